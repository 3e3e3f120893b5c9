/*
 * Bundles many unrelated callback roles in one class, chosen by the int type and by what each
 * constructor stores in the two untyped slots, primary and secondary. Each method casts those
 * slots to the types its role needs, so a handler must only be used through the methods matching
 * the constructor that built it. Roles include reporting sign-in results to a
 * ProfileLoginActivity, opening radar map URLs, a synchronized linked queue of WaitNode (push,
 * poll, take), crash-report consent, reflective object and backend-factory creation, ViewPager
 * inset merging, purchase result dispatch and a cache of availability results.
 */
package air.StrelkaSD.ApiCallbacks;

import core.InsetsBuilder;
import app.ui.ProfileUiTask;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.API.ProfileListener;
import air.StrelkaSD.API.ResponseListener;
import air.StrelkaSD.API.UserInfoListener;
import air.StrelkaSD.MainActivity;
import air.StrelkaSD.ProfileLoginActivity;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Rect;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.internal.ads.jt;
import com.google.android.gms.internal.ads.q6_2;
import com.google.android.gms.internal.ads.s6_2;
import com.google.android.gms.internal.measurement.c0_2;
import com.google.android.gms.tasks.Task;

import insets.InsetsBuilderImpl;
import insets.InsetsCompat;
import insets.InsetsUtil;
import insets.OnApplyInsetsListener;

import config.DataCollectionConfig;

import request.RequestBuilder;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import helpers.MapHelper;

import model.UserInfo;

import queue.WaitNode;

import data.HandlerQueue;

import loader.LoadCallback;

import purchase.PurchaseCallback;

import persistence.FileStore;
import persistence.ReportPersistence;

import adapter.MapWrapper;

import api.ApiSettings;

import availability.ApiAvailability;
import availability.AvailabilityChecker;

import client.ApiClient;

import crash.CrashController;
import crash.ReportFilter;

import async.CompletionSource;
import async.SuccessStep;
import async.TaskResult;

import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;

import billing.CallbackTask;
import billing.PurchaseResult;

import runnable.ErrorTask;

import graphics.InsetValues;

import fragment.FragmentHost;

import callback.ResultCallback;

public final class ActionHandler implements ResponseListener, ProfileListener, UserInfoListener, OnApplyInsetsListener, q6_2, ResultCallback, c0_2, SuccessStep, ObjectConstructor {
    public final int type;
    public Object primary;
    public Object secondary;

    /**
     * Role 11: primary is the version-to-result cache and secondary the checker that
     * resolveVersion consults on a cache miss.
     */
    public ActionHandler() {
        this.type = 11;
        this.primary = new SparseIntArray();
        ApiAvailability compatibility = ApiAvailability.INSTANCE;
        this.secondary = compatibility;
    }

    /**
     * Role 8: primary is the URL being loaded and secondary the callback that f notifies with null
     * on failure.
     */
    public ActionHandler(String target, LoadCallback callback) {
        this.type = 8;
        this.primary = target;
        this.secondary = callback;
    }

    /**
     * Role 7: secondary starts null so findBackendFactory builds its name-to-class map on first
     * use and caches it there.
     */
    public ActionHandler(Context context) {
        this.type = 7;
        this.secondary = null;
        this.primary = context;
    }

    /**
     * Role 0: the secondary FragmentCallback is bound to this handler and the same fragment host.
     */
    public ActionHandler(FragmentHost fragmentManager) {
        this.type = 0;
        this.primary = fragmentManager;
        this.secondary = new FragmentCallback(this, fragmentManager, 3);
    }

    /**
     * Generic form: first argument goes to primary and second to secondary.
     */
    public ActionHandler(Object param, Object param2, int extra) {
        this.type = extra;
        this.primary = param;
        this.secondary = param2;
    }

    /**
     * Same as the previous constructor but with the slots swapped: the first argument goes to
     * secondary, the last to primary.
     */
    public ActionHandler(Object param, int extra, Object param2) {
        this.type = extra;
        this.secondary = param;
        this.primary = param2;
    }

    /**
     * Role 4: primary is a scratch Rect that onApplyWindowInsets reuses on every call to hold the
     * merged insets.
     */
    public ActionHandler(ViewPager viewPager) {
        this.type = 4;
        this.secondary = viewPager;
        this.primary = new Rect();
    }

    /**
     * Both slots stay null, which is what createHandler's defaults and an empty WaitNode queue
     * expect.
     */
    public ActionHandler(int type2) {
        this.type = type2;
    }

    /**
     * The second argument is ignored.
     */
    public ActionHandler(int type2, int extra) {
        this.type = type2;
    }

    /**
     * Each slot holds a Long only when its key is present, else null; e.g. {"startTimeMillis":5}
     * gives primary 5L and secondary null.
     */
    public ActionHandler(JSONObject object) {
        this.type = 5;
        this.primary = object.has("startTimeMillis") ? Long.valueOf(object.optLong("startTimeMillis")) : null;
        this.secondary = object.has("endTimeMillis") ? Long.valueOf(object.optLong("endTimeMillis")) : null;
    }

    /**
     * Type 1 opens the radar map page; every other type treats secondary as the login screen and
     * primary as the Context used to show the dialog.
     */
    @Override
    public void showLoginError(int error) {
        switch (type) {
            default:
                ProfileLoginActivity context;
                int messageId;
                ProfileLoginActivity activity = (ProfileLoginActivity) secondary;
                activity.hideProgress();
                ProfileLoginActivity activity2 = (ProfileLoginActivity) secondary;
                // With closeOnSuccess set, a ProfileUiTask is also queued on the UI thread before
                // the error dialog is shown.
                if (ProfileLoginActivity.closeOnSuccess) {
                    activity2.runOnUiThread(new ProfileUiTask(activity2, 0));
                }
                // Server error codes map to specific messages, e.g. 2 gives the wrong-password
                // text; any code not listed, including 0, falls back to the generic sign-in error.
                switch (error) {
                    case -32602:
                        context = (ProfileLoginActivity) secondary;
                        messageId = R.string.profile_please_check_login_and_password;
                        break;
                    case 1:
                        context = (ProfileLoginActivity) secondary;
                        messageId = R.string.profile_user_not_found;
                        break;
                    case 2:
                        context = (ProfileLoginActivity) secondary;
                        messageId = R.string.profile_wrong_password;
                        break;
                    case 9:
                        context = (ProfileLoginActivity) secondary;
                        messageId = R.string.profile_email_not_confirmed;
                        break;
                    case 10:
                        context = (ProfileLoginActivity) secondary;
                        messageId = R.string.profile_sign_up_suspended;
                        break;
                    default:
                        context = (ProfileLoginActivity) secondary;
                        messageId = R.string.profile_sign_in_error_message;
                        break;
                }
                String message = context.getString(messageId);
                String dismissButtonText = ((ProfileLoginActivity) secondary).getString(R.string.btn_close);
                context.showMessage((Context) primary, message, dismissButtonText);
                break;
            case 1:
                StringBuilder urlBuilder = new StringBuilder();
                // Test mode selects the beta base URL; the fixed map path is then appended to it.
                urlBuilder.append(((MainActivity) secondary).getString(((MainActivity) secondary).settings.isTestMode() ? R.string.url_radar_base_beta : R.string.url_radar_base));
                urlBuilder.append("map/actual/55/35/5?hmanw");
                String url = urlBuilder.toString();
                MapHelper.openUrl((Context) primary, url, "RadarBase.info", true);
                break;
        }
    }

    /**
     * Missing parts are filled with defaults (a HandlerQueue of 10 and the main looper) and stored
     * back, so repeated calls reuse the same objects.
     */
    public ApiSettings createHandler() {
        if ((HandlerQueue) primary == null) {
            primary = new HandlerQueue(10);
        }
        if ((Looper) secondary == null) {
            secondary = Looper.getMainLooper();
        }
        return new ApiSettings((HandlerQueue) primary, (Looper) secondary);
    }

    /**
     * E.g. query "abc" yields base + "?ql=abc&goto=/map/actual/", with the base chosen by test
     * mode as in showLoginError.
     */
    @Override
    public void openRadarMap(String query) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(((MainActivity) secondary).getString(((MainActivity) secondary).settings.isTestMode() ? R.string.url_radar_base_beta : R.string.url_radar_base));
        urlBuilder.append("?ql=");
        urlBuilder.append(query);
        urlBuilder.append("&goto=/map/actual/");
        String url = urlBuilder.toString();
        MapHelper.openUrl((Context) primary, url, "RadarBase.info", true);
    }

    /**
     * Registers the callback under the name held in secondary and returns the same builder so
     * calls can be chained.
     */
    @Override
    public RequestBuilder d(com.google.android.gms.internal.measurement.n_2 callback) {
        ((RequestBuilder) primary).register((String) secondary, callback);
        return (RequestBuilder) primary;
    }

    /**
     * primary is the head and secondary the tail; both are null when the queue is empty and both
     * non-null otherwise.
     */
    public final synchronized void push(WaitNode node) {
        if ((WaitNode) secondary != null) {
            ((WaitNode) secondary).next = node;
            secondary = node;
        } else if ((WaitNode) primary == null) {
            secondary = node;
            primary = node;
        } else {
            throw new IllegalStateException("Head present, but no tail");
        }
        // Wakes a thread blocked in take so it can poll the new node.
        notifyAll();
    }

    @Override
    public void f(s6_2 error) {
        // Logs the failed URL with the error text, then tells the callback the load produced
        // nothing by passing null.
        String errorName = error.toString();
        jt.f("Failed to load URL: " + ((String) primary) + "\n" + errorName);
        ((LoadCallback) secondary).onLoaded(null);
    }

    @Override
    public TaskResult applyConsent(Object newValue) {
        Boolean value = (Boolean) newValue;
        // True grants collection: completes the granted signal and chains follow-up work on the
        // worker's executor; false discards every stored report.
        if (value) {
            DataCollectionConfig config = ((CrashController) secondary).dataCollection;
            if (!value) {
                throw new IllegalStateException("An invalid data collection token was used.");
            }
            ((CompletionSource) config.dataCollectionGranted).setResult(null);
            return ((Task) primary).i(((CrashController) secondary).worker.executor, new MapWrapper(19, this));
        } else {
            // Declining deletes filtered files from the root directory and everything in the
            // normal, priority and native report directories, then resolves the unsent-reports
            // task.
            CrashController controller = (CrashController) secondary;
            ReportFilter filter = CrashController.REPORT_FILTER;
            for (File file : (List<File>) FileStore.safeList(((File) controller.storage.rootDir).listFiles(filter))) {
                file.delete();
            }
            FileStore store = ((ReportPersistence) ((CrashController) secondary).reportingCoordinator.persistence).store;
            ReportPersistence.deleteFiles(FileStore.safeList(((File) store.reportsDir).listFiles()));
            ReportPersistence.deleteFiles(FileStore.safeList(((File) store.priorityReportsDir).listFiles()));
            ReportPersistence.deleteFiles(FileStore.safeList(((File) store.nativeReportsDir).listFiles()));
            ((CrashController) secondary).unsentReportsTask.setResult(null);
            return TaskResult.completedTask(null);
        }
    }

    @Override
    public Object construct() {
        try {
            // Creates the instance of the Class in primary without running any of its
            // constructors; any failure is rethrown as a RuntimeException naming the class.
            UnsafeAllocator visitor = UnsafeAllocator.INSTANCE;
            return visitor.newInstance((Class) primary);
        } catch (Exception e) {
            throw new RuntimeException("Unable to create instance of " + ((Class) primary) + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
        }
    }

    public final CctBackendFactory findBackendFactory(String backendName) {
        // The name-to-factory-class map is built only once, from the discovery service's metadata,
        // and cached in secondary.
        if ((Map) secondary == null) {
            Context context = (Context) primary;
            BaseBundle metaData;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    // 128 is PackageManager.GET_META_DATA, needed for serviceInfo.metaData to be
                    // filled; a missing component or manager leaves an empty map.
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context,
                            TransportBackendDiscovery.class), 128);
                    if (serviceInfo != null) {
                        metaData = serviceInfo.metaData;
                    } else {
                        metaData = null;
                    }
                } else {
                    metaData = null;
                }
            } catch (PackageManager.NameNotFoundException e) {
                metaData = null;
            }
            Map<String, String> backends;
            if (metaData == null) {
                backends = Collections.emptyMap();
            } else {
                // Each "backend:<factory class>" entry lists comma-separated backend names
                HashMap<String, String> found = new HashMap<>();
                // E.g. key "backend:a.B" with value "cct, x," maps "cct" and "x" to "a.B":
                // substring(8) strips the 8-character prefix, and the empty piece kept by
                // split(",", -1) is skipped. A name listed under two keys keeps whichever is read
                // last.
                for (String key : metaData.keySet()) {
                    Object entry = metaData.get(key);
                    if (entry instanceof String && key.startsWith("backend:")) {
                        String[] names = ((String) entry).split(",", -1);
                        for (String name : names) {
                            String trimmed = name.trim();
                            if (!trimmed.isEmpty()) {
                                found.put(trimmed, key.substring(8));
                            }
                        }
                    }
                }
                backends = found;
            }
            secondary = backends;
        }
        // Unknown backend names give null without any reflection.
        String factoryName = (String) ((Map) secondary).get(backendName);
        if (factoryName == null) {
            return null;
        }
        try {
            // The class must be a CctBackendFactory with a no-argument constructor; every
            // reflection failure below yields null instead of throwing.
            Class<?> clazz = Class.forName(factoryName);
            Object newInstance = clazz.asSubclass(CctBackendFactory.class).getDeclaredConstructor().newInstance();
            return (CctBackendFactory) newInstance;
        } catch (ClassNotFoundException e) {
            String.format("Class %s is not found.", factoryName);
            return null;
        } catch (IllegalAccessException e) {
            String.format("Could not instantiate %s.", factoryName);
            return null;
        } catch (InstantiationException e) {
            String.format("Could not instantiate %s.", factoryName);
            return null;
        } catch (NoSuchMethodException e) {
            String.format("Could not instantiate %s", factoryName);
            return null;
        } catch (InvocationTargetException e) {
            String.format("Could not instantiate %s", factoryName);
            return null;
        }
    }

    @Override
    public InsetsCompat onApplyWindowInsets(View v, InsetsCompat insets) {
        // The pager takes the insets first; if it consumed them, the children get nothing to
        // merge.
        InsetsCompat insets2 = InsetsUtil.applyInsets(v, insets);
        if (insets2.impl.isConsumed()) {
            return insets2;
        }
        // Starts from the pager's insets, then lowers each side to the smallest value any child
        // reports.
        Rect rect = (Rect) primary;
        rect.left = insets2.getLeft();
        rect.top = insets2.getTop();
        rect.right = insets2.getRight();
        rect.bottom = insets2.getBottom();
        ViewPager viewPager2 = (ViewPager) secondary;
        int i = 0;
        while (i < viewPager2.getChildCount()) {
            InsetsCompat childInsets = InsetsUtil.dispatchInsets(viewPager2.getChildAt(i), insets2);
            // E.g. pager top 50 and children reporting top 0 and 50 leave top 0, so the pager
            // passes on only what no child used.
            rect.left = Math.min(childInsets.getLeft(), rect.left);
            rect.top = Math.min(childInsets.getTop(), rect.top);
            rect.right = Math.min(childInsets.getRight(), rect.right);
            rect.bottom = Math.min(childInsets.getBottom(), rect.bottom);
            i++;
        }
        // The merged Rect replaces the system window insets in a copy of the pager's insets.
        InsetsBuilder builder = new InsetsBuilder(insets2);
        InsetValues values = InsetValues.of(rect.left, rect.top, rect.right, rect.bottom);
        ((InsetsBuilderImpl) builder.impl).setSystemWindowInsets(values);
        return builder.build();
    }

    /**
     * Posts to the Handler in secondary so the PurchaseCallback runs on that handler's thread, not
     * on the caller's.
     */
    public void dispatchEvent(PurchaseResult event) {
        int error = event.responseCode;
        // Response code 0 delivers the purchase list; any other code is passed to the error task
        // unchanged.
        if (error == 0) {
            PurchaseCallback callback = (PurchaseCallback) primary;
            Handler handler = (Handler) secondary;
            handler.post(new CallbackTask(this, callback, event.purchases, 0));
        } else {
            PurchaseCallback callback = (PurchaseCallback) primary;
            Handler handler = (Handler) secondary;
            handler.post(new ErrorTask(this, callback, error, 3));
        }
    }

    /**
     * Returns null on an empty queue; otherwise detaches the head.
     */
    public final synchronized WaitNode poll() {
        WaitNode head = (WaitNode) primary;
        if ((WaitNode) primary == null) {
            return head;
        }
        primary = head.next;
        // Removing the last node also clears the tail, keeping head and tail both null together.
        if (primary == null) {
            secondary = null;
        }
        return head;
    }

    public final synchronized WaitNode take() throws InterruptedException {
        // Waits once for at most one second, ended early by push's notifyAll, then polls; it can
        // still return null if nothing arrived in time.
        if ((WaitNode) primary == null) {
            wait(1000);
        }
        return poll();
    }

    public int resolveVersion(Context context, ApiClient helper) {
        BitmapUtils.checkNotNull(context);
        BitmapUtils.checkNotNull(helper);
        // Results are cached per minimum version; -1 marks a version not yet in the cache.
        int version = helper.getMinVersion();
        int existingVersion = ((SparseIntArray) primary).get(version, -1);
        if (existingVersion != -1) {
            return existingVersion;
        }
        // A higher version already known to be available (0) makes this one available too
        int newVersion = -1;
        // E.g. with {20:0} cached, asking for 15 finds 20 > 15 marked 0 and stores 15 as 0 without
        // calling the checker.
        for (int i = 0; i < ((SparseIntArray) primary).size(); i++) {
            int nextVersion = ((SparseIntArray) primary).keyAt(i);
            if (nextVersion > version && ((SparseIntArray) primary).get(nextVersion) == 0) {
                newVersion = 0;
                break;
            }
        }
        if (newVersion == -1) {
            newVersion = ((AvailabilityChecker) secondary).getAvailability(context, version);
        }
        ((SparseIntArray) primary).put(version, newVersion);
        return newVersion;
    }

    @Override
    public void applyState(UserInfo userInfo) {
        // The account's token (login reply) signs the later requests.
        ((ProfileLoginActivity) secondary).prefs.authToken = userInfo.data.get("token").getAsString();
        ((ProfileLoginActivity) secondary).prefs.setUserId(userInfo.userId);
        ((ProfileLoginActivity) secondary).prefs.setUserName(userInfo.userName);
        ((ProfileLoginActivity) secondary).prefs.setEmail(userInfo.email);
        ((ProfileLoginActivity) secondary).prefs.setSubscription(userInfo.subscriptionType, userInfo.subscriptionExpiry);
        ((ProfileLoginActivity) secondary).prefs.setProStatus(userInfo.proType, userInfo.proExpiry);
        ((ProfileLoginActivity) secondary).hideProgress();
        // A pending-login flag is cleared once the sign-in has succeeded.
        if (((ProfileLoginActivity) secondary).prefs.isLoginPending()) {
            ((ProfileLoginActivity) secondary).prefs.setLoginPending(false);
        }
        // With closeOnSuccess set, the login screen closes itself after saving the user.
        if (ProfileLoginActivity.closeOnSuccess) {
            ((ProfileLoginActivity) secondary).finish();
        }
    }

    /** A sign-in reply (ApiCallback kind 1): the user goes to applyState. */
    @Override
    public void onUserInfo(UserInfo userInfo) {
        applyState(userInfo);
    }

    /** A refused sign-in: the server's error code goes to showLoginError. */
    @Override
    public void onError(int code) {
        showLoginError(code);
    }
}
