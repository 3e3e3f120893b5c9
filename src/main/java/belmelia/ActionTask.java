/*
 * Runs one of several small jobs chosen by the integer code given at construction. Codes 0 and 1
 * show a long toast with a fixed string resource, and code 2 runs a one-time locale step. Code 3
 * hands a new task with code 4 to a fresh background thread, and every other code, 4 included,
 * goes to the call in the default branch. The context is kept for the task's whole life and is
 * passed on to every branch.
 */
package belmelia;

import air.StrelkaHUDFREE.R;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.LocaleList;
import android.widget.Toast;

import b1.j_2;
import b1.m_2;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import r.i0_2;
import r.p_2;
import r.q_2;
import r.t_2;

public final class ActionTask implements Runnable {
    public final Context context;
    /**
     * Selects the branch in run. Any value other than 0 to 3 falls through to the default branch.
     */
    public final int actionId;

    public ActionTask(Context context, int actionId) {
        this.actionId = actionId;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0:
                Toast.makeText(
                        context,
                        context
                                .getResources()
                                .getString(R.string.menu_toast_browser_not_found),
                        Toast.LENGTH_LONG
                ).show();
                return;
            case 1:
                Toast.makeText(
                        context,
                        context
                                .getResources()
                                .getString(R.string.profile_sign_in_error_message),
                        Toast.LENGTH_LONG
                ).show();
                return;
            case 2:
                updateSupportedLocales(context);
                return;
            case 3:
                // With a core size of 0 and an unbounded queue, ThreadPoolExecutor starts at most
                // one worker for the queued task. The zero keep-alive lets that thread end as soon
                // as the queue is empty, so no thread stays behind once code 4 has run.
                ExecutorService executorService = new ThreadPoolExecutor(
                        0,
                        1,
                        0L,
                        TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue()
                );

                // Code 4 has no case of its own, so this task reaches the default branch, which
                // here runs off the calling thread.
                executorService.execute(
                        new ActionTask(context, 4)
                );
                return;
            // Reached for code 4 queued by case 3, and for any code outside 0 to 3 when run is
            // called directly.
            default:
                h2.d_2.p(
                        context,
                        new y.a_2(12),
                        h2.d_2.a_5,
                        false
                );
        }
    }

    // если у LocaleManager языки не заданы, ставим сохранённые и включаем сервис
    private static void updateSupportedLocales(Context context) {
        // Only API 33 and later do any locale work. On older releases the whole block is skipped
        // and only the flag at the end is set.
        if (Build.VERSION.SDK_INT >= 33) {
            ComponentName componentName = new ComponentName(
                    context,
                    "androidx.appcompat.app.AppLocalesMetadataHolderService"
            );

            // The enabled state of this component marks that the step has already run. Once it is
            // enabled below, later calls skip straight to the flag, so stored locales are applied
            // at most once unless that setting is reset.
            if (context.getPackageManager().getComponentEnabledSetting(componentName) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                j_2 localesFromConfig;
                if (Build.VERSION.SDK_INT >= 33) {
                    Object delegateLocaleManager = null;

                    // Takes the locale service from the first entry whose weak reference is still
                    // live and whose l context is non-null. Cleared or context-less entries are
                    // skipped, and if none is left the static j_2.b is used instead.
                    Iterator iterator = t_2.h.iterator();
                    while (iterator.hasNext()) {
                        t_2 delegate = (t_2) ((WeakReference) iterator.next()).get();
                        if (delegate == null) {
                            continue;
                        }

                        Context delegateContext = ((i0_2) delegate).l;
                        if (delegateContext == null) {
                            continue;
                        }

                        // "locale" is the name of the platform locale manager service, available
                        // from API 33.
                        delegateLocaleManager = delegateContext.getSystemService("locale");
                        break;
                    }

                    if (delegateLocaleManager != null) {
                        LocaleList localeList = q_2.a(delegateLocaleManager);
                        localesFromConfig = new j_2(new m_2(localeList));
                    } else {
                        localesFromConfig = j_2.b;
                    }
                } else {
                    localesFromConfig = t_2.d;
                    if (localesFromConfig == null) {
                        localesFromConfig = j_2.b;
                    }
                }

                // Locales are written only when the collected list is empty, so an existing
                // non-empty list is left untouched. The string from w0.g_2.b is converted by p_2.a
                // into the form that q_2.b takes.
                if (localesFromConfig.a.isEmpty()) {
                    String systemLocales = w0.g_2.b(context);
                    Object mLocaleManager = context.getSystemService("locale");
                    if (mLocaleManager != null) {
                        q_2.b(mLocaleManager, p_2.a(systemLocales));
                    }
                }

                // DONT_KILL_APP keeps the process running while the component state changes.
                // Enabling the component here is what makes the check above fail on the next call.
                context.getPackageManager()
                        .setComponentEnabledSetting(
                                componentName,
                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                PackageManager.DONT_KILL_APP
                        );
            }
        }

        // Set on every path, including older releases and calls where the component was already
        // enabled.
        t_2.g = true;
    }
}
