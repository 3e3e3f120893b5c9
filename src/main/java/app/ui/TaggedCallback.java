/*
 * Bundles many unrelated callbacks into one class, where the kind fixed at construction and a
 * single target field decide what each instance wraps. Each callback method casts target to the
 * type it expects, so an instance must only be used through the interface that matches how it was
 * built; a mismatch fails with ClassCastException. onError, onStateChanged and toString also
 * switch on the kind to choose a screen or an output format. Constructors either take the target
 * directly or build it from the kind, such as a map of font families or an insets builder chosen
 * by SDK level.
 */
package app.ui;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.AboutProActivity;
import air.StrelkaSD.ProfileActivity;
import air.StrelkaSD.RewardUpdateYandexActivity;
import air.StrelkaSD.API.ProfileCallback;
import air.StrelkaSD.DataBase.TaggedRunnable;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.widget.TextView;

import u0.CoordinatorLayout;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.gms.internal.ads.gy0;
import com.google.android.gms.internal.ads.q6_2;
import com.google.android.gms.internal.ads.s6_2;
import com.google.android.gms.internal.ads.t41;
import com.google.android.gms.internal.ads.tt;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;

import com.google.common.util.concurrent.ListenableFuture;

import f1.a2_2;
import f1.c2_2;
import f1.q1_2;
import f1.s1_2;
import f1.t1_2;
import f1.u1_2;

import model.UserInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class TaggedCallback
implements ProfileCallback, RewardedAdEventListener, f1.x_2, z0.m_2, c1.c_2, f1.f_2, h2.c_2, g1.t_2, g4.b_2, q6_2, gy0, t41 {
    /**
     * Fixed per instance; every constructor sets it, and the switching methods read it.
     */
    public final int kind;
    /**
     * Holds whatever the kind needs, such as an activity, a content provider client, a
     * ContentInfo, a map or a deque. It is null for kinds 22, 23 and 24, and can be null for kind
     * 9. It is not final because setProductList replaces it.
     */
    public Object target;

    public TaggedCallback() {
        this.kind = 22;
    }

    /**
     * Picks the entry closest to the requested style: bit 0 asks for bold (700 instead of 400), bit 1 for italic.
     */
    public static Object selectBestMatch(Object[] objectArray, int weight, z0.m_2 scorer) {
        // Bit 0 of the style picks 700 or 400, and bit 1 asks for italic; the other bits are
        // ignored.
        int targetWeight = (weight & 1) == 0 ? 400 : 700;
        boolean targetItalic = (weight & 2) != 0;
        Object bestMatch = null;
        int bestScore = Integer.MAX_VALUE;
        for (Object obj : objectArray) {
            // Weight distance counts double and an italic mismatch adds 1, so weight dominates.
            // For style 1 (700, upright), a 400 upright entry scores 600, while a 700 italic entry
            // scores 1 and wins. Only a strictly lower score replaces the best, so ties keep the
            // earlier entry, and an empty array returns null.
            int score = Math.abs(scorer.k(obj) - targetWeight) * 2 + (scorer.l(obj) == targetItalic ? 0 : 1);
            if (bestMatch == null || bestScore > score) {
                bestMatch = obj;
                bestScore = score;
            }
        }
        return bestMatch;
    }

    public final void setProductList(List productList) {
        if (productList == null || productList.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        HashSet productTypeSet = new HashSet();
        Iterator iterator = productList.iterator();
        while (iterator.hasNext()) {
            String type = ((com.android.billingclient.api.QueryProductDetailsParams.Product) iterator.next()).getProductType();
            // Products of type play_pass_subs are left out of the type check, so they can be mixed
            // with any one other type.
            if ("play_pass_subs".equals(type)) continue;
            productTypeSet.add(type);
        }
        // Two distinct types, such as one in-app and one subscription product, are rejected; the
        // list is stored only after it passes this check.
        if (productTypeSet.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        // A copy, so later changes to the caller's list don't reach it.
        this.target = java.util.Collections.unmodifiableList(new java.util.ArrayList(productList));
    }

    /**
     * The error code is ignored. Kind 0 refreshes an about screen, kind 1 does nothing, and every
     * other kind posts a plain view refresh (ProfileRunnable kind 1) to the profile activity's UI
     * thread.
     */
    @Override
    public final void onError(int code) {
        switch (this.kind) {
            case 0: {
                AboutProActivity aboutProActivity = (AboutProActivity)this.target;
                aboutProActivity.updateViews();
                return;
            }
            case 1:
                break;
            default:
                ((ProfileActivity)this.target).runOnUiThread(new ProfileRunnable((ProfileActivity)this.target, 1));
                break;
        }
    }

    /**
     * b, n, o and q all read the wrapped ContentInfo, so they apply only to kind 10 instances.
     */
    @Override
    public final ClipData b() {
        return ((ContentInfo)this.target).getClip();
    }

    @Override
    public final void c() {
    }

    /**
     * The target is the provider client acquired by the Uri constructor, which can be null, so it
     * is checked before release.
     */
    @Override
    public final void close() {
        ContentProviderClient contentProviderClient = (ContentProviderClient)this.target;
        if (contentProviderClient != null) {
            contentProviderClient.release();
        }
    }

    /**
     * Reports the code with the milliseconds elapsed since startTime; m does the same and adds a
     * message.
     */
    @Override
    public final void d(int code, long startTime) {
        ((h4.f_2)this.target).i.c(code, System.currentTimeMillis() - startTime);
    }

    /**
     * Takes the item one before the given view's current item and moves the provider's pager f
     * there with animation, but only when that pager's s flag is set. It returns true in either
     * case.
     */
    @Override
    public final boolean e(View view) {
        x2.q_2 pager = (x2.q_2)view;
        x2.k_2 provider = (x2.k_2)this.target;
        int item = pager.getCurrentItem() - 1;
        x2.q_2 targetPager = provider.f;
        if (targetPager.s) {
            targetPager.e(item, true);
        }
        return true;
    }

    @Override
    public final void f(s6_2 input) {
        ((tt)this.target).d(input);
    }

    /**
     * The code is forwarded first, then set as this receiver's broadcast result code.
     */
    @Override
    public final void g(int code, Object data) {
        h2.d_2.b.g(code, data);
        ((ProfileInstallReceiver)this.target).setResultCode(code);
    }

    /**
     * Queries with the fixed selection "query = ?", so selectionArgs must supply the one
     * placeholder value. A null client or a RemoteException yields null rather than an exception.
     */
    @Override
    public final Cursor h(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient contentProviderClient = (ContentProviderClient)this.target;
        if (contentProviderClient == null) {
            return null;
        }
        try {
            return contentProviderClient.query(uri, projection, "query = ?", selectionArgs, null, null);
        }
        catch (RemoteException remoteException) {
            return null;
        }
    }

    @Override
    public final ListenableFuture i_5() {
        q4.b_2 loader = (q4.b_2)this.target;
        return (ListenableFuture)loader.Z3(loader.d, null, "BANNER", null, null).N.d();
    }

    /**
     * Work is done only when the insets differ from the stored ones. p records whether d() is
     * positive, and the layout skips drawing only when p is false and it has no background. The
     * given insets are returned as received.
     */
    @Override
    public final c2_2 j(View view, c2_2 insets) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout)this.target;
        if (!Objects.equals(coordinatorLayout.o, insets)) {
            coordinatorLayout.o = insets;
            boolean hasTopInset = insets.d() > 0;
            coordinatorLayout.p = hasTopInset;
            boolean willNotDraw = !coordinatorLayout.p && coordinatorLayout.getBackground() == null;
            coordinatorLayout.setWillNotDraw(willNotDraw);
            a2_2 impl = insets.a;
            if (!impl.m()) {
                int childCount = coordinatorLayout.getChildCount();
                for (int index = 0; index < childCount; ++index) {
                    View childView = coordinatorLayout.getChildAt(index);
                    WeakHashMap viewMap = f1.z0_2.a;
                    if (childView.getFitsSystemWindows() && ((u0.d_2)childView.getLayoutParams()).a_5 != null && impl.m()) {
                        break;
                    }
                }
            }
            coordinatorLayout.requestLayout();
        }
        return insets;
    }

    /**
     * Supplies the weight that selectBestMatch compares with 400 or 700; l supplies the italic
     * flag.
     */
    @Override
    public final int k(Object object) {
        return ((c1.j_2)object).c;
    }

    @Override
    public final boolean l(Object object) {
        return ((c1.j_2)object).d;
    }

    @Override
    public final void m(long startTime, int code, String message) {
        ((h4.f_2)this.target).i.d(code, System.currentTimeMillis() - startTime, null, null, message);
    }

    @Override
    public final int n() {
        return ((ContentInfo)this.target).getFlags();
    }

    @Override
    public final ContentInfo o() {
        return (ContentInfo)this.target;
    }

    @Override
    public final void onAdClicked() {
    }

    /**
     * Restores the show button and loads the next ad, so the button can be used again.
     */
    @Override
    public final void onAdDismissed() {
        ((RewardUpdateYandexActivity)this.target).showAdButton.setText(R.string.btn_show_ad_and_update);
        ((RewardUpdateYandexActivity)this.target).showAdButton.setEnabled(true);
        ((RewardUpdateYandexActivity)this.target).loadAd();
    }

    /**
     * A failed show reports an error using the database download strings, then resets the button
     * and reloads, just as on dismissal.
     */
    @Override
    public final void onAdFailedToShow(AdError adError) {
        RewardUpdateYandexActivity.showErrorDialog((RewardUpdateYandexActivity)this.target, ((RewardUpdateYandexActivity)this.target).getString(R.string.database_download_error_title), ((RewardUpdateYandexActivity)this.target).getString(R.string.database_download_error_message), ((RewardUpdateYandexActivity)this.target).getString(R.string.btn_close));
        ((RewardUpdateYandexActivity)this.target).showAdButton.setText(R.string.btn_show_ad_and_update);
        ((RewardUpdateYandexActivity)this.target).showAdButton.setEnabled(true);
        ((RewardUpdateYandexActivity)this.target).loadAd();
    }

    @Override
    public final void onAdImpression(ImpressionData impressionData) {
    }

    @Override
    public final void onAdShown() {
    }

    /**
     * Finishes with RESULT_OK and a result extra naming the earned reward, which the caller reads
     * from the returned Intent.
     */
    @Override
    public final void onRewarded(Reward reward) {
        Intent intent = new Intent();
        intent.putExtra("result", "RESULT_CODE_REWARD_EARNED");
        ((RewardUpdateYandexActivity)this.target).setResult(Activity.RESULT_OK, intent);
        ((RewardUpdateYandexActivity)this.target).finish();
    }

    /**
     * The default kind updates a profile screen's settings, and kind 0 updates an about screen's
     * settings.
     */
    @Override
    public final void onStateChanged(UserInfo userInfo) {
        switch (this.kind) {
            default: {
                // Login state is read before userInfo is applied, so only a change from logged out
                // to logged in clears the pending-login flag.
                boolean wasLoggedIn = ((ProfileActivity)this.target).settings.isLoggedIn();
                if (userInfo.success) {
                    ((ProfileActivity)this.target).settings.setUserName(userInfo.userName);
                    ((ProfileActivity)this.target).settings.setUserId(userInfo.userId);
                    ((ProfileActivity)this.target).settings.setProStatus(userInfo.proType, userInfo.proExpiry);
                    ((ProfileActivity)this.target).settings.setSubscription(userInfo.subscriptionType, userInfo.subscriptionExpiry);
                } else {
                    ((ProfileActivity)this.target).settings.clearUser();
                }
                if (!wasLoggedIn && ((ProfileActivity)this.target).settings.isLoggedIn()) {
                    ((ProfileActivity)this.target).settings.setLoginPending(Boolean.FALSE);
                }
                // The UI refresh is posted only while the profile screen is marked active.
                if (ProfileActivity.isActive) {
                    ((ProfileActivity)this.target).runOnUiThread(new TaggedRunnable(this, 4, userInfo));
                }
                return;
            }
            case 0: 
        }
        AboutProActivity activity = (AboutProActivity)this.target;
        // Views refresh here, before the settings change, so this refresh shows the old values.
        activity.updateViews();
        if (userInfo.success) {
            ((AboutProActivity)this.target).settings.setUserName(userInfo.userName);
            ((AboutProActivity)this.target).settings.setUserId(userInfo.userId);
            ((AboutProActivity)this.target).settings.setProStatus(userInfo.proType, userInfo.proExpiry);
            ((AboutProActivity)this.target).settings.setSubscription(userInfo.subscriptionType, userInfo.subscriptionExpiry);
        } else {
            ((AboutProActivity)this.target).settings.clearUser();
        }
        // A logged-in user on a live activity clears the pending flag and closes the screen.
        // Otherwise, including after a failed login, an AboutProTask is posted to the UI thread.
        if (!(!((AboutProActivity)this.target).settings.isLoggedIn() || ((AboutProActivity)this.target).isFinishing() || ((AboutProActivity)this.target).isDestroyed())) {
            ((AboutProActivity)this.target).settings.setLoginPending(Boolean.FALSE);
            ((AboutProActivity)this.target).finish();
            return;
        }
        AboutProActivity aboutProActivity = (AboutProActivity)this.target;
        aboutProActivity.runOnUiThread(new AboutProTask(aboutProActivity, 0));
    }

    @Override
    public final int q() {
        return ((ContentInfo)this.target).getSource();
    }

    public final c2_2 buildInsets() {
        return ((u1_2)this.target).b();
    }

    public Typeface createFromFontInfo(Context context, y0.f_2 family, Resources resources, int style) {
        k8.c_2 styleResolver = new k8.c_2(9, this);
        y0.g_2 entry = (y0.g_2)TaggedCallback.selectBestMatch(family.a, style, styleResolver);
        if (entry == null) {
            return null;
        }
        int resourceId = entry.f;
        String path = entry.a;
        // The resource font is written to a temporary file and loaded from it; a loaded typeface
        // is cached under a key built from resource id, path and style.
        Typeface typeface = z0.g_2.a.createFromResources(context, resources, resourceId, path, style);
        if (typeface != null) {
            String key = z0.g_2.b(resources, resourceId, path, 0, style);
            z0.g_2.b.c(key, typeface);
        }
        // A zero handle, from a null typeface or a failed reflective read, skips the family map,
        // so only typefaces with a known native handle are recorded. The put needs the
        // ConcurrentHashMap that the kind 8 constructor creates.
        long nativeInstance = 0L;
        if (typeface != null) {
            // The native handle keys the family in the cache.
            try {
                Field field = Typeface.class.getDeclaredField("native_instance");
                field.setAccessible(true);
                nativeInstance = ((Number)field.get(typeface)).longValue();
            }
            catch (NoSuchFieldException | IllegalAccessException illegalAccessException) {
                Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", illegalAccessException);
            }
        }
        if (nativeInstance != 0L) {
            ((ConcurrentHashMap)this.target).put(nativeInstance, family);
        }
        return typeface;
    }

    public Typeface createFromFontFamilyFiles(Context context, c1.j_2[] fonts, int style) {
        // An empty font list returns null before any stream is opened. The stream comes from the
        // chosen font's a Uri, and an IOException also returns null.
        if (fonts.length < 1) {
            return null;
        }
        c1.j_2 font = this.findBestFont(style, fonts);
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(font.a);
            Typeface typeface = this.createFromInputStream(context, inputStream);
            return typeface;
        }
        catch (IOException iOException) {
            return null;
        }
        finally {
            // Runs on every path, including when opening failed and inputStream is still null.
            pb.d0_2.d(inputStream);
        }
    }

    public String toString() {
        switch (this.kind) {
            default: {
                return super.toString();
            }
            // Kind 10 prints the wrapped ContentInfo inside ContentInfoCompat{...}; every other
            // kind uses Object's default.
            case 10: 
        }
        StringBuilder stringBuilder = new StringBuilder("ContentInfoCompat{");
        stringBuilder.append(this.target);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    public Typeface createFromInputStream(Context context, InputStream inputStream) {
        // The font bytes are copied to a temporary file because Typeface.createFromFile takes a
        // path. A null file, a failed copy or a RuntimeException while loading returns null.
        File file = pb.d0_2.q(context);
        if (file == null) {
            return null;
        }
        try {
            if (pb.d0_2.g(file, inputStream)) {
                Typeface typeface = Typeface.createFromFile(file.getPath());
                return typeface;
            }
        }
        catch (RuntimeException runtimeException) {
            return null;
        }
        finally {
            // The temporary file is deleted on every exit, after the typeface has been created
            // from it.
            file.delete();
        }
        return null;
    }

    public Typeface createFromResources(Context context, Resources resources, int resourceId, String path, int style) {
        File file = pb.d0_2.q(context);
        if (file == null) {
            return null;
        }
        try {
            // Uses the same file-based loading as createFromInputStream, but takes the bytes from
            // the resource id; path and style are not used here.
            if (pb.d0_2.f(file, resources, resourceId)) {
                Typeface typeface = Typeface.createFromFile(file.getPath());
                return typeface;
            }
        }
        catch (RuntimeException runtimeException) {
            return null;
        }
        finally {
            file.delete();
        }
        return null;
    }

    public c1.j_2 findBestFont(int style, c1.j_2[] fonts) {
        // A kind 7 instance serves as the scorer, reading each font's weight and italic fields
        // through k and l.
        return (c1.j_2)TaggedCallback.selectBestMatch(fonts, style, new TaggedCallback(7, this));
    }

    public final fragment.k0_2 getFragmentManager() {
        return ((fragment.s_2)this.target).g;
    }

    public final void markStateNotSaved() {
        ((fragment.s_2)this.target).g.L();
    }

    /**
     * Kind 8 gets a font-family map, 11 gets an insets builder chosen by SDK level, 23 and 24
     * leave target null, and every other kind gets an empty ArrayDeque.
     */
    public TaggedCallback(int kind) {
        this.kind = kind;
        int type = this.kind;
        if (type == 8) {
            this.target = new ConcurrentHashMap();
            return;
        }
        if (type != 11) {
            if (type == 23) {
                return;
            }
            if (type == 24) {
                this.target = null;
                return;
            }
            this.target = new ArrayDeque();
            return;
        }
        // API 30 and above, API 29, and older levels each get their own builder class.
        if (Build.VERSION.SDK_INT >= 30) {
            this.target = new t1_2();
            return;
        }
        if (Build.VERSION.SDK_INT >= 29) {
            this.target = new s1_2();
            return;
        }
        this.target = new q1_2();
    }

    public TaggedCallback(int kind, Object object) {
        this.kind = kind;
        this.target = object;
    }

    public TaggedCallback(Context context, Uri uri) {
        this.kind = 9;
        // The client is null when no provider serves the Uri, which close and h check for.
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    public TaggedCallback(ContentInfo contentInfo) {
        this.kind = 10;
        // getClass() throws NullPointerException on a null argument, so a null ContentInfo fails
        // here.
        contentInfo.getClass();
        this.target = contentInfo;
    }

    public TaggedCallback(View view) {
        this.kind = 19;
        this.target = view.getOverlay();
    }

    public TaggedCallback(TextView textView) {
        this.kind = 15;
        // The null check runs before wrapping, so a kind 15 instance never wraps a null view.
        if (textView == null) {
            throw new NullPointerException("textView cannot be null");
        }
        this.target = new u1.i_2(textView);
    }

    public TaggedCallback(c2_2 insets) {
        this.kind = 11;
        // Builds from the given insets, with the builder class chosen by SDK level as in the kind
        // 11 branch of the int constructor.
        if (Build.VERSION.SDK_INT >= 30) {
            this.target = new t1_2(insets);
            return;
        }
        if (Build.VERSION.SDK_INT >= 29) {
            this.target = new s1_2(insets);
            return;
        }
        this.target = new q1_2(insets);
    }
}
