/*
 * Runs one of many unrelated jobs, chosen by the integer kind and applied to the target and
 * argument objects given at construction. Each branch of run() casts target and argument to the
 * types that kind expects, so a caller must pair each kind with matching objects or run() throws
 * ClassCastException. Kinds 0 and 1 fill a CamDatabase from the app's files: camera lists and user
 * edits, then bump files. Most of the other kinds forward to a library or activity object, some
 * under that object's lock. Any kind without its own case, such as 8 or 21, reaches the default
 * branch.
 */
package air.StrelkaSD.DataBase;

import air.StrelkaSD.MainApplication;
import org.greenrobot.eventbus.EventBus;
import air.StrelkaSD.OnboardingActivity;
import air.StrelkaSD.ProfileActivity;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;

import component.h0_2;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.internal.measurement.m1_2;
import com.google.firebase.messaging.FirebaseMessaging;

import com.google.common.util.concurrent.ListenableFuture;

import model.ActiveObject;
import model.AmbushHeat;
import model.UserInfo;

import h2.g_2;

import i3.s_2;

import i8.y_2;

import j2.k_2;
import j2.l_2;
import j2.n_2;
import j2.q_2;

import j3.i_2;

import j7.m_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;

import com.google.gson.Gson;

import pb.d0_2;

import r.r_2;

import s3.j_2;
import s3.u_2;

import xa.h_2;

import y2.p_2;

import z2.c0_2;
import z2.g0_2;
import z2.i0_2;
import z2.v_2;

import app.ui.TaggedCallback;

import events.CamCountEvent;

public final class DataBaseTask implements Runnable {
    /**
     * Selects the branch of run(); it is fixed at construction.
     */
    public final int kind;
    /**
     * The object the chosen branch acts on. Its type depends on kind.
     */
    public final Object target;
    /**
     * The second input for the chosen branch. Its type also depends on kind, and for kind 12 the
     * roles of target and argument are swapped compared with kind 6.
     */
    public final Object argument;

    /**
     * The parameter order (target, kind, argument) differs from the field order, so check it when
     * adding callers.
     */
    public DataBaseTask(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 0: loads the camera file, then overlays the user camera, deleted camera, id change and
     * ambush heat lists from the app files directory. Only after all of that does it flip the sync
     * and loading flags and post the camera count.
     */
    private final void loadCameraLists() {
        CamDatabase database = (CamDatabase) target;
        String fileName = (String) argument;
        database.getClass();
        Context context = MainApplication.appContext;
        // The file checked is the name g0_2.A derives from fileName; prepareDatabaseFile runs only
        // when that file is missing.
        if (!new File(context.getFilesDir(), g0_2.A(fileName)).exists()) {
            CamDatabase.prepareDatabaseFile(fileName);
        }
        database.loadCameras(fileName);
        File file = new File(MainApplication.appContext.getFilesDir(), "user_cams.json");
        if (file.exists()) {
            String userCamsJson = d0_2.o(file);
            // Starts empty so that a corrupted file leaves userCams as an empty list instead of
            // failing the load; if user_cams.json is absent, userCams is not touched.
            ArrayList userCams = new ArrayList();
            Gson gson = new Gson();
            try {
                Object parsed = gson.fromJson(userCamsJson, new UserCamsFileType().getType());
                userCams = (ArrayList) parsed;
            } catch (Exception e2) {
                Log.e("HUD_Speed", "DataBase: ... jsonString is corrupted... " + e2.getMessage());
            }
            database.userCams = userCams;
            // Gson's fromJson returns null for empty input, so the null check still guarantees a
            // list.
            if (userCams == null) {
                database.userCams = new ArrayList<>();
            }
        }
        File file2 = new File(MainApplication.appContext.getFilesDir(), "deleted_cams.json");
        if (file2.exists()) {
            String deletedCamsJson = d0_2.o(file2);
            ArrayList deletedCams = new ArrayList();
            Gson gson2 = new Gson();
            try {
                Object parsed2 = gson2.fromJson(deletedCamsJson, new DeletedCamsFileType().getType());
                deletedCams = (ArrayList) parsed2;
            } catch (Exception e3) {
                Log.e("HUD_Speed", "... jsonString is corrupted... " + e3.getMessage());
            }
            database.deletedCams = deletedCams;
            if (deletedCams == null) {
                database.deletedCams = new ArrayList<>();
            }
        }
        File file3 = new File(MainApplication.appContext.getFilesDir(), "id_changes.json");
        if (file3.exists()) {
            Gson gson3 = new Gson();
            try {
                Object parsed3 = gson3.fromJson(d0_2.o(file3), new IdChangesFileType().getType());
                // Assigned directly from the parse. On a parse exception idChanges keeps whatever
                // value it held before.
                database.idChanges = (ArrayList) parsed3;
            } catch (Exception e4) {
                Log.e("HUD_Speed", "... jsonString is corrupted... " + e4.getMessage());
            }
        }
        // Clearing and refilling heatAmbushes happens while holding the database's own lock, so
        // code locking the same object sees the two steps as one.
        synchronized (database) {
            database.heatAmbushes.clear();
            File file4 = new File(MainApplication.appContext.getFilesDir(), "ambushes_heat.json");
            if (file4.exists()) {
                for (ActiveObject camera : (ArrayList<ActiveObject>) CamDatabase.readCamsFile("ambushes_heat.json")) {
                    database.heatAmbushes.add(new AmbushHeat(camera));
                }
                database.heatAmbushes.size();
            }
        }
        // The flags are set only after every list above is in place, so anything reading them sees
        // a finished load.
        database.isSyncing = Boolean.TRUE;
        database.isLoading = Boolean.FALSE;
        // Posts the camera count on the default EventBus so subscribers can update without polling
        // the database.
        EventBus.getDefault().post(new CamCountEvent(database.cameras.size(), 0, (byte) 1));
    }

    /**
     * Kind 11: notifies every non-remote observer registered in tracker.j about the given table
     * names.
     */
    private final void notifyTableObservers() {
        q_2 runner = (q_2) this.target;
        String[] tables = (String[]) this.argument;
        int mode = j2.o_2.c;
        h_2.k(runner, "this$0");
        h_2.k(tables, "$tables");
        l_2 tracker = runner.b;
        // The wrappers receive a copy of the table names, so later changes to the caller's array
        // do not reach them.
        String[] tablesCopy = Arrays.copyOf(tables, tables.length);
        tracker.getClass();
        h_2.k(tablesCopy, "tables");
        // Iterating under tracker.j's lock keeps the map from changing while observers are being
        // notified.
        synchronized (tracker.j) {
            Iterator iterator = tracker.j.iterator();
            z.e_2 entries = (z.e_2) iterator;
            while (entries.hasNext()) {
                Map.Entry next = (Map.Entry) entries.next();
                h_2.j(next, "(observer, wrapper)");
                n_2 observer = (n_2) next.getKey();
                k_2 wrapper = (k_2) next.getValue();
                if (!observer.isRemote()) {
                    wrapper.notifyByTableNames(tablesCopy);
                }
            }
        }
    }

    /**
     * Kind 17: under worker.g's lock, either completes worker.i with a new p_2 when worker.h is
     * set, or hands innerFuture to worker.i.
     */
    private final void completeConstraintFuture() {
        ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.target;
        ListenableFuture innerFuture = (ListenableFuture) this.argument;
        h_2.k(worker, "this$0");
        h_2.k(innerFuture, "$innerFuture");
        // Checking worker.h and completing the future under one lock means the two paths cannot
        // both run for the same worker.
        synchronized (worker.g) {
            if (worker.h) {
                i_2 future = worker.i;
                h_2.j(future, "future");
                String tag = l3.a_2.a;
                future.k(new p_2());
            } else {
                worker.i.m(innerFuture);
            }
        }
    }

    /**
     * Kind 19: accepts the provider once. A second call fails because deferred.b no longer equals
     * the d7.q_2.d marker.
     */
    private final void provideDeferred() {
        d7.q_2 deferred = (d7.q_2) this.target;
        c8.c_2 provider = (c8.c_2) this.argument;
        if (deferred.b != d7.q_2.d) {
            throw new IllegalStateException("provide() can be called only once.");
        }
        c8.a_2 handler;
        // Swaps out the waiting handler and stores the provider as one locked step; setting
        // deferred.a to null means the handler is taken only once.
        synchronized (deferred) {
            handler = deferred.a;
            deferred.a = null;
            deferred.b = provider;
        }
        // The handler is called after the lock is released.
        handler.c(provider);
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                loadCameraLists();
                return;
            // Appends the bumps from every listed file to loadedBumps, then derives the longitude
            // step.
            case 1: {
                CamDatabase database = (CamDatabase) this.target;
                ArrayList paths = (ArrayList) this.argument;
                database.getClass();
                Iterator it = paths.iterator();
                while (it.hasNext()) {
                    String path = (String) it.next();
                    // Each file gets a fresh list, so a failure in one file drops only that file's
                    // bumps.
                    ArrayList cams = new ArrayList<>();
                    File file = new File(path);
                    StringBuilder sb = new StringBuilder();
                    BufferedReader bufferedReader = null;
                    try {
                        bufferedReader = new BufferedReader(new FileReader(file));
                        // The first line is the JSON header; the other lines are parsed in chunks behind it
                        String header = "";
                        while (true) {
                            String line = bufferedReader.readLine();
                            if (line == null) {
                                break;
                            }
                            if (header.equals("")) {
                                header = line;
                                continue;
                            }
                            // After 2500 bumps only the closing "]}" is still appended, so later
                            // records of a large file are skipped.
                            if (cams.size() < 2500 || line.equals("]}")) {
                                sb.append(line);
                            }
                            // Once the buffer passes 25000 characters it is parsed as its own
                            // document. If the current line is the closing "]}", the text is
                            // complete. Otherwise the last character is dropped and "]}" appended,
                            // so a buffer ending "{...}," is parsed as header + "{...}]}".
                            if (sb.length() > 25000) {
                                cams.addAll(line.equals("]}") ? CamDatabase.parseCams(header + sb) : CamDatabase.parseCams(header + sb.substring(0, sb.length() - 1) + "]}"));
                                sb.setLength(0);
                            }
                        }
                        // Parses whatever is left after the last chunk; in a complete file this
                        // part ends with the "]}" line.
                        if (sb.length() > 0) {
                            cams.addAll(CamDatabase.parseCams(header + sb));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        cams = new ArrayList<>();
                    } finally {
                        if (bufferedReader != null) {
                            try {
                                bufferedReader.close();
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                    database.loadedBumps.addAll(cams);
                }
                // Scales 111320 m per degree by the cosine of the latitude, with radians taken as
                // latitude × 3.14 / 180, then by 0.088. For latitude 60: cos ≈ 0.5004, 0.5004 ×
                // 111320 × 0.088 ≈ 4902, truncated to int. At latitude 0 it gives 9796.
                database.longitudeStepMeters = (int) (Math.cos((database.currentLatitude * 3.14d) / 180.0d) * 111320.0d * 0.088f);
                // Cleared only after every file's bumps have been appended.
                database.isLoadingFiles = false;
                return;
            }
            case 2: {
                f.d_2 connection = (f.d_2) this.target;
                Handler handler = (Handler) this.argument;
                Context context = connection.a;
                // Stays 0 when there is no context or resolver, the query throws or returns null,
                // the cursor is empty, or the CarConnectionState column is missing.
                int state = 0;
                if (context != null) {
                    ContentResolver contentResolver = context.getContentResolver();
                    if (contentResolver != null) {
                        Cursor cursor;
                        try {
                            Uri uri = f.d_2.b;
                            String[] projection = {"CarConnectionState"};
                            cursor = contentResolver.query(uri, projection, null, null, null);
                        } catch (Exception ignored) {
                            cursor = null;
                        }
                        if (cursor != null) {
                            if (cursor.getCount() >= 1) {
                                if (cursor.moveToFirst()) {
                                    int columnIndex = cursor.getColumnIndex("CarConnectionState");
                                    if (columnIndex >= 0) {
                                        state = cursor.getInt(columnIndex);
                                    }
                                }
                            }
                            // The cursor is closed whenever the query returned one, whether or not
                            // a value was read.
                            cursor.close();
                        }
                    }
                }
                // The result is handed to the given Handler, so the f.c_2 runnable runs on that
                // handler's thread.
                handler.post(new f.c_2(state));
                return;
            }
            case 3: {
                ProfileActivity holder = (ProfileActivity) this.target;
                Context context = (Context) this.argument;
                // Starts OnboardingActivity from the given context, then finish() removes this
                // ProfileActivity.
                holder.startActivity(new Intent(context, (Class<?>) OnboardingActivity.class));
                holder.finish();
                return;
            }
            case 4: {
                TaggedCallback callback = (TaggedCallback) this.target;
                UserInfo userInfo = (UserInfo) this.argument;
                ProfileActivity activity = (ProfileActivity) callback.target;
                // The new data is stored before refreshViews so the views show it, and
                // onUserDataLoaded runs only after the refresh.
                activity.userData = userInfo.data;
                activity.refreshViews();
                ProfileActivity.onUserDataLoaded((ProfileActivity) callback.target);
                return;
            }
            case 5: {
                component.q_2 activity = (component.q_2) this.target;
                h0_2 dispatcher = (h0_2) this.argument;
                h_2.k(activity, "this$0");
                h_2.k(dispatcher, "$dispatcher");
                component.q_2._access$addObserverForBackInvoker(activity, dispatcher);
                return;
            }
            case 6: {
                r_2 executor = (r_2) this.target;
                Runnable runnable = (Runnable) this.argument;
                executor.getClass();
                try {
                    // Because b() sits in finally, it runs even when the runnable throws. Kind 12
                    // does the same with target and argument swapped.
                    runnable.run();
                    return;
                } finally {
                    executor.b();
                }
            }
            case 7:
                ((y0.n_2) this.target).k((Typeface) this.argument);
                return;
            case 9: {
                String message = (String) this.argument;
                w1.e_2 violation = (w1.e_2) this.target;
                w1.b_2 policy = w1.c_2.a;
                h_2.k(violation, "$violation");
                // This kind always ends by throwing the violation after logging it, so the thread
                // running it fails. The second constructor builds this kind.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + message, violation);
                throw violation;
            }
            case 10: {
                ProfileInstallerInitializer initializer = (ProfileInstallerInitializer) this.target;
                Context context = (Context) this.argument;
                initializer.getClass();
                // From API 28 the main-thread Handler comes from g_2.a; older versions use a plain
                // Handler on the main looper.
                Handler mainHandler = Build.VERSION.SDK_INT >= 28 ? g_2.a(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // Math.max(1000, 1) is 1000, so the delay is 5000 plus 0 to 999 ms, giving a value
                // from 5000 to 5999 ms.
                int delay = new Random().nextInt(Math.max(1000, 1)) + 5000;
                mainHandler.postDelayed(new f.i_2(context, 3), delay);
                return;
            }
            case 11:
                notifyTableObservers();
                return;
            case 12: {
                Runnable command = (Runnable) this.target;
                r_2 executor = (r_2) this.argument;
                h_2.k(command, "$command");
                h_2.k(executor, "this$0");
                try {
                    command.run();
                    return;
                } finally {
                    executor.b();
                }
            }
            case 13: {
                i0_2 workerWrapper = (i0_2) this.target;
                Future future = (ListenableFuture) this.argument;
                // Cancels the future with interruption only when workerWrapper.r.b is a j3.a_2;
                // otherwise the task does nothing.
                if (workerWrapper.r.b instanceof j3.a_2) {
                    future.cancel(true);
                    return;
                }
                return;
            }
            case 14: {
                a3.d_2 launcher = (a3.d_2) this.target;
                v_2 token = (v_2) this.argument;
                h_2.k(launcher, "this$0");
                h_2.k(token, "$token");
                ((c0_2) launcher.c).a(token, 3);
                return;
            }
            case 15: {
                List listeners = (List) this.target;
                f3.f_2 tracker = (f3.f_2) this.argument;
                h_2.k(listeners, "$listenersList");
                h_2.k(tracker, "this$0");
                Iterator listenerIterator = listeners.iterator();
                // Every listener gets the same tracker.e value, in list order.
                while (listenerIterator.hasNext()) {
                    ((e3.b_2) listenerIterator.next()).a(tracker.e);
                }
                return;
            }
            case 16: {
                s_2 foregroundRunnable = (s_2) this.target;
                i_2 future = (i_2) this.argument;
                // When foregroundRunnable.b.b is a j3.a_2 the future is cancelled; otherwise it is
                // given the result of getForegroundInfoAsync().
                if (foregroundRunnable.b.b instanceof j3.a_2) {
                    future.cancel(true);
                    return;
                } else {
                    future.m(foregroundRunnable.e.getForegroundInfoAsync());
                    return;
                }
            }
            case 17:
                completeConstraintFuture();
                return;
            case 18: {
                JobService jobService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.argument;
                int schedulerFlag = JobInfoSchedulerService.b;
                // Passing false to jobFinished tells the JobScheduler that the job does not need
                // rescheduling.
                jobService.jobFinished(jobParameters, false);
                return;
            }
            case 19:
                provideDeferred();
                return;
            case 20: {
                d7.p_2 providers = (d7.p_2) this.target;
                c8.c_2 provider = (c8.c_2) this.argument;
                // Under the providers' lock: while providers.b is null the provider itself is
                // queued in providers.a. Once b exists, provider.get() is called right away and
                // its result is added to b.
                synchronized (providers) {
                    if (providers.b == null) {
                        providers.a.add(provider);
                    } else {
                        providers.b.add(provider.get());
                    }
                }
                return;
            }
            case 22: {
                e7.a_2 threadConfig = (e7.a_2) this.target;
                Runnable runnable = (Runnable) this.argument;
                // Priority and StrictMode policy are applied to the current thread before the
                // runnable starts, so the runnable runs under them. A null policy leaves the
                // thread's policy unchanged.
                android.os.Process.setThreadPriority(threadConfig.c);
                StrictMode.ThreadPolicy threadPolicy = threadConfig.d;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;
            }
            case 23: {
                Callable callable = (Callable) this.target;
                q4.s_2 source = (q4.s_2) this.argument;
                try {
                    // The callable's result goes to task.j and any Exception goes to task.k.
                    // Errors are not caught and propagate.
                    Object result = callable.call();
                    e7.g_2 task = (e7.g_2) source.c;
                    int taskFlag = e7.g_2.j;
                    task.j(result);
                    return;
                } catch (Exception e5) {
                    e7.g_2 failedTask = (e7.g_2) source.c;
                    int failedTaskFlag = e7.g_2.j;
                    failedTask.k(e5);
                    return;
                }
            }
            case 24:
                ((m_2) this.target).c((String) this.argument, Boolean.FALSE);
                return;
            case 25: {
                j7.q_2 worker = (j7.q_2) this.target;
                Throwable throwable = (Throwable) this.argument;
                j7.m_2 controller = worker.g;
                Thread currentThread = Thread.currentThread();
                controller.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                j7.s_2 exceptionHandler = controller.n;
                // Nothing is recorded while controller.n exists and its e flag is set.
                if (exceptionHandler == null || !exceptionHandler.e.get()) {
                    // Whole seconds from the current time in ms; for example, 12345678 ms gives
                    // 12345.
                    long timestampSeconds = currentTimeMillis / 1000;
                    String sessionId = controller.d();
                    // The throwable is recorded under "error" only when controller.d() returns a
                    // session id.
                    if (sessionId != null) {
                        controller.m.p(throwable, currentThread, sessionId, "error", timestampSeconds, false);
                    }
                }
                return;
            }
            case 26: {
                p7.c_2 sender = (p7.c_2) this.target;
                CountDownLatch countDownLatch = (CountDownLatch) this.argument;
                sender.getClass();
                try {
                    s3.s_2 transport = sender.h;
                    p3.d_2 priority = p3.d_2.HIGHEST;
                    if (transport instanceof s3.s_2) {
                        j_2 transportContext = transport.a.c(priority);
                        u_2.a().d.a(transportContext, 1);
                    } else if (Log.isLoggable(s.e_2.r("ForcedSender"), 5)) {
                        String.format("Expected instance of `TransportImpl`, got `%s`.", transport);
                    }
                } catch (Exception ignored) {
                }
                // Runs after the try block whatever happens inside it, so a thread waiting on the
                // latch is always released.
                countDownLatch.countDown();
                return;
            }
            case 27:
                ((m1_2) this.target).a((Intent) this.argument);
                return;
            case 28: {
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                z5.h_2 completionSource = (z5.h_2) this.argument;
                y_2 store = FirebaseMessaging.k;
                firebaseMessaging.getClass();
                try {
                    // The completion source receives either the result of firebaseMessaging.a() or
                    // the Exception it threw.
                    completionSource.b(firebaseMessaging.a());
                    return;
                } catch (Exception e6) {
                    completionSource.a(e6);
                    return;
                }
            }
            default: {
                i8.p_2 tokenSource = (i8.p_2) this.target;
                z5.h_2 completionSource = (z5.h_2) this.argument;
                tokenSource.getClass();
                try {
                    // Covers every kind not matched above. The completion source gets
                    // tokenSource.a()'s result, or its Exception.
                    completionSource.b(tokenSource.a());
                    return;
                } catch (Exception e7) {
                    completionSource.a(e7);
                    return;
                }
            }
        }
    }

    /**
     * Builds a kind 9 task, which logs the violation and throws it when run.
     */
    public DataBaseTask(String message, w1.e_2 violation) {
        this.kind = 9;
        this.argument = message;
        this.target = violation;
    }
}
