/*
 * Dispatches one Runnable over many unrelated targets. The constructor stores an integer kind and
 * an untyped target, and run() casts the target to the type that kind expects before acting on it.
 * The creator must pair kind and target correctly; a mismatch fails with a ClassCastException when
 * run() executes, not at construction. The actions include UI updates, activity recreation,
 * delegation of constraint-tracked WorkManager work, lifecycle event dispatch and preference
 * persistence; the higher kinds forward to library methods. runConstrainedWork creates a kind-14
 * TaskRunnable itself, which cancels the constraint-monitoring job once the worker's future
 * completes.
 */
package air.StrelkaSD.API;

import app.ui.RewardedAdLoadListener;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.DataBase.ActionRunnable;
import air.StrelkaSD.PermissionActivity;
import air.StrelkaSD.RewardUpdateYandexActivity;
import air.StrelkaSD.Views.MapView;
import air.StrelkaSD.Views.SpeedometerView;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import lifecycle.h0_2;
import androidx.work.CoroutineWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import checks.NullChecks;

import com.google.common.util.concurrent.ListenableFuture;
import com.yandex.div.core.view2.Div2View;
import com.yandex.div.core.view2.DivVisibilityActionTracker;
import com.yandex.div.core.view2.animations.DivTransitionHandler;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

import constraints.ConstraintJobFactory;
import constraints.WorkConstraintsTracker;

import coroutines.ConstraintMonitorJob;
import coroutines.CoroutineJob;
import coroutines.TaskDispatcher;

import dispatch.CallbackRunnable;

import futures.CancelledState;
import futures.SettableFuture;

import holders.ObservableHolder;

import io.appmetrica.analytics.impl.j2_2;
import io.appmetrica.analytics.impl.p1_2;
import io.appmetrica.analytics.impl.t0_2;
import io.appmetrica.analytics.modulesapi.internal.client.ClientContext;
import io.appmetrica.analytics.reporterextension.internal.ReporterExtensionClientModuleEntryPoint;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import messaging.ActionHandler;

import metadata.SessionMetadata;

import metastore.KeysMap;
import metastore.MetadataStore;

import r.s_2;

import recreation.ActivityHelper;
import recreation.RecreateHelper;
import recreation.RecreationCallbacks;

import reports.PendingReportHolder;

import session.SessionController;

import signal.PendingSignal;

import storage.StringListStore;

import taskexec.WorkTaskExecutor;

import tasks.TaskExecutor;

import trackers.TrackerSet;

import work.BaseWorker;
import work.FailureResult;
import work.Logger;
import work.RetryResult;

import workimpl.WorkManagerImpl;

import worklog.WorkerLogTags;

import air.StrelkaSD.ApiCallbacks.WorkSpec;
import air.StrelkaSD.ApiCallbacks.WorkSpecDao;

/**
 * Runs one of several deferred actions on its target; the kind selects the action.
 */
public final class TaskRunnable
  implements Runnable
{
  /**
   * Kinds 0 to 7 and 9 to 28 have their own branch; 8 and any other value fall to the default
   * branch.
   */
  public final int kind;
  /**
   * Its runtime type must match what the branch for kind expects.
   */
  public final Object target;
  
  public TaskRunnable(int paramInt, Object paramObject)
  {
    this.kind = paramInt;
    this.target = paramObject;
  }
  
  /**
   * The flag is cleared and the listener notified while the signal's lock is held, so both are
   * ordered with any other code that synchronizes on that lock.
   */
  private final void resetFlag()
  {
    PendingSignal signal = (PendingSignal)this.target;
    synchronized (signal.lock)
    {
      signal.pending = false;
      signal.listener.onChanged();
    }
  }
  
  /**
   * Resolves the worker's future to FailureResult when there is no delegate class name, the
   * factory yields no delegate, or no WorkSpec exists. It sets RetryResult when constraints are
   * unmet, and RetryResult or FailureResult when startWork throws. Otherwise it returns with the
   * future still unset, leaving completion to the delegate's listener.
   */
  private final void runConstrainedWork()
  {
    ConstraintTrackingWorker worker = (ConstraintTrackingWorker)this.target;
    NullChecks.checkParameterNotNull(worker, "this$0");
    // A worker already cancelled is left untouched; nothing is set on its future.
    if (!(worker.future.value instanceof CancelledState))
    {
      Object className = worker.getInputData().a.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
      String delegateClassName;
      // A non-String value under the key is treated as if no class name were given.
      if (className instanceof String) {
        delegateClassName = (String)className;
      } else {
        delegateClassName = null;
      }
      Logger logger = Logger.get();
      NullChecks.checkValueNotNull(logger, "get()");
      SettableFuture future;
      FailureResult failure;
      // An empty string counts as missing, the same as null.
      if ((delegateClassName != null) && (delegateClassName.length() != 0))
      {
        // The delegate is stored on the worker and tested in one step, so a null factory result
        // leaves delegate null and leads to failure.
        if ((worker.delegate = worker.getWorkerFactory().a(worker.getApplicationContext(), delegateClassName, worker.f)) == null)
        {
          String tag = WorkerLogTags.TAG;
          future = worker.future;
          NullChecks.checkValueNotNull(future, "future");
          failure = new FailureResult();
        }
        else
        {
          WorkManagerImpl workManager = WorkManagerImpl.getInstance(worker.getApplicationContext());
          WorkSpecDao workSpecDao = workManager.workDatabase.workSpecDao();
          String id = worker.getId().toString();
          NullChecks.checkValueNotNull(id, "id.toString()");
          // A null WorkSpec means the worker has no database record, which ends in FailureResult
          // below.
          WorkSpec workSpec = workSpecDao.getWorkSpec(id);
          if (workSpec != null)
          {
            TrackerSet trackers = workManager.trackers;
            NullChecks.checkValueNotNull(trackers, "workManagerImpl.trackers");
            WorkConstraintsTracker tracker = new WorkConstraintsTracker(trackers);
            TaskDispatcher dispatcher = ((WorkTaskExecutor)workManager.workTaskExecutor).taskCoroutineDispatcher;
            NullChecks.checkValueNotNull(dispatcher, "workManagerImpl.workTask\u2026r.taskCoroutineDispatcher");
            // Monitoring starts before the constraints are checked. The kind-14 listener added
            // next cancels this job whenever the worker's future completes, whatever its outcome.
            ConstraintMonitorJob job = ConstraintJobFactory.listen(tracker, workSpec, dispatcher, worker);
            worker.future.addListener(new TaskRunnable(14, job), new s_2(1));
            // Only when every constraint already holds is the delegate started; otherwise the path
            // falls through to RetryResult.
            if (tracker.areAllConstraintsMet(workSpec))
            {
              String tag = WorkerLogTags.TAG;
              try
              {
                BaseWorker delegate = worker.delegate;
                NullChecks.checkNotNull(delegate);
                ListenableFuture innerFuture = delegate.startWork();
                NullChecks.checkValueNotNull(innerFuture, "delegate!!.startWork()");
                // No result is set on worker.future here. The delegate's future is observed by an
                // ActionRunnable run on the worker's background executor.
                innerFuture.addListener(new ActionRunnable(worker, 17, innerFuture), worker.getBackgroundExecutor());
                return;
              }
              catch (Throwable e)
              {
                String errorTag = WorkerLogTags.TAG;
                // Under lock g, flag h decides whether a startWork exception becomes a retry or a
                // permanent failure.
                synchronized (worker.g)
                {
                  if (worker.h)
                  {
                    SettableFuture result = worker.future;
                    NullChecks.checkValueNotNull(result, "future");
                    result.set(new RetryResult());
                  }
                  else
                  {
                    SettableFuture result = worker.future;
                    NullChecks.checkValueNotNull(result, "future");
                    result.set(new FailureResult());
                  }
                  return;
                }
              }
            }
            String tag = WorkerLogTags.TAG;
            SettableFuture result = worker.future;
            NullChecks.checkValueNotNull(result, "future");
            result.set(new RetryResult());
            return;
          }
          future = worker.future;
          NullChecks.checkValueNotNull(future, "future");
          String tag = WorkerLogTags.TAG;
          failure = new FailureResult();
        }
      }
      else
      {
        logger.a(WorkerLogTags.TAG, "No worker to delegate to.");
        future = worker.future;
        NullChecks.checkValueNotNull(future, "future");
        failure = new FailureResult();
      }
      // The three failure paths share this single set call.
      future.set(failure);
    }
  }
  
  /**
   * Writes the holder's keys only if the marked reference is flagged. The mark is cleared under
   * the holder lock, and the write happens after that lock is released, so store I/O never runs
   * while holding it.
   */
  private final void flushPendingMap()
  {
    PendingReportHolder holder = (PendingReportHolder)this.target;
    AtomicReference pendingWrite = (AtomicReference)holder.pendingWrite;
    Map keys = null;
    pendingWrite.set(null);
    synchronized (holder)
    {
      if (((AtomicMarkableReference)holder.keysRef).isMarked())
      {
        keys = ((KeysMap)((AtomicMarkableReference)holder.keysRef).getReference()).getKeys();
        AtomicMarkableReference keysRef = (AtomicMarkableReference)holder.keysRef;
        // The same KeysMap stays referenced but unmarked, so a second flush with no new mark
        // writes nothing.
        keysRef.set((KeysMap)keysRef.getReference(), false);
      }
    }
    // keys stays null when the mark was not set.
    if (keys != null)
    {
      SessionMetadata metadata = (SessionMetadata)holder.metadata;
      ((MetadataStore)metadata.store).writeKeys((String)metadata.sessionId, keys, holder.internal);
    }
  }
  
  @Override
  public final void run()
  {
    switch (this.kind)
    {
    case 0: 
      ((ApiTask)this.target).execute();
      return;
    case 1: 
      {
        PermissionActivity activity = (PermissionActivity)this.target;
        int requestCode = PermissionActivity.REQUEST_CODE;
        activity.proceed();
        return;
      }
    case 2: 
      {
        RewardUpdateYandexActivity activity = (RewardUpdateYandexActivity)this.target;
        // The button is disabled and progress shown before loading starts; the loader is kept on
        // the activity and its listener receives the load outcome.
        activity.showAdButton.setText(R.string.btn_preparing_for_update);
        activity.showAdButton.setEnabled(false);
        activity.showProgress();
        (activity.rewardedAdLoader = new RewardedAdLoader(activity)).setAdLoadListener(new RewardedAdLoadListener(activity));
        activity.rewardedAdLoader.loadAd(new AdRequestConfiguration.Builder(activity.getString(R.string.yandex_ad_code)).build());
        return;
      }
    case 3: 
      ((MapView)this.target).refreshMap();
      return;
    case 4: 
      {
        SpeedometerView view = (SpeedometerView)this.target;
        // The speed is shown as its plain decimal string, for example 57 becomes "57", with no
        // unit.
        view.speedText.setText(String.valueOf(view.speed));
        return;
      }
    case 5: 
      {
        // Same as kind 4: PeriodicTask is the receivers' timer and holds no view.
        SpeedometerView view = (SpeedometerView)this.target;
        view.speedText.setText(String.valueOf(view.speed));
        return;
      }
    case 6: 
      {
        component.m_2 executor = (component.m_2)this.target;
        NullChecks.checkParameterNotNull(executor, "this$0");
        // The pending task runs at most once per assignment. It is cleared only after it returns,
        // so if it throws, c stays set.
        Runnable pending = executor.c;
        if (pending != null)
        {
          pending.run();
          executor.c = null;
        }
        return;
      }
    case 7: 
      component.s_2.a((component.s_2)this.target);
      return;
    case 9: 
      {
        Activity activity = (Activity)this.target;
        int flags = ActivityHelper.flags;
        // A finishing activity is not recreated at all.
        if (!activity.isFinishing())
        {
          int sdk = Build.VERSION.SDK_INT;
          // API 28 and above always use the plain recreate.
          if (sdk >= 28)
          {
            Class threadClass = RecreateHelper.threadClass;
            activity.recreate();
          }
          else
          {
            Class threadClass = RecreateHelper.threadClass;
            // On API 26 and 27 the reflected relaunch method replaces recreate().
            boolean relaunchNeeded = (sdk == 26) || (sdk == 27);
            Method relaunchMethod = RecreateHelper.relaunchMethod;
            // The reflective path is taken only if the relaunch method exists when required and at
            // least one performStop variant was found; otherwise control goes to the plain
            // recreate at the end.
            if (((!relaunchNeeded) || (relaunchMethod != null)) && ((RecreateHelper.performStopLegacyMethod != null) || (RecreateHelper.performStopMethod != null))) {
              try
              {
                Object token = RecreateHelper.tokenField.get(activity);
                // A null token or a null main thread also falls through to the plain recreate.
                if (token != null)
                {
                  Object mainThread = RecreateHelper.mainThreadField.get(activity);
                  if (mainThread != null)
                  {
                    Application application = activity.getApplication();
                    RecreationCallbacks callbacks = new RecreationCallbacks(activity);
                    // The callbacks are registered before recreation starts, and the kind-2
                    // CallbackRunnable carrying the token is posted before it too.
                    application.registerActivityLifecycleCallbacks(callbacks);
                    Handler mainHandler = RecreateHelper.mainHandler;
                    mainHandler.post(new CallbackRunnable(callbacks, token, 2));
                    try
                    {
                      if (!relaunchNeeded)
                      {
                        activity.recreate();
                      }
                      else
                      {
                        // Nine arguments in the order the reflected method takes: the token first,
                        // then nulls, an int 0 and Boolean.FALSE flags.
                        Object[] args = new Object[9];
                        args[0] = token;
                        args[1] = null;
                        args[2] = null;
                        args[3] = 0;
                        Boolean no = Boolean.FALSE;
                        args[4] = no;
                        args[5] = null;
                        args[6] = null;
                        args[7] = no;
                        args[8] = no;
                        relaunchMethod.invoke(mainThread, args);
                      }
                    }
                    finally
                    {
                      // Posted in finally, so the kind-3 runnable for the application and
                      // callbacks runs even if recreate or invoke throws.
                      mainHandler.post(new CallbackRunnable(application, callbacks, 3));
                    }
                    return;
                  }
                }
              }
              catch (Throwable e)
              {
                // falls back to a plain recreate below
              }
            }
            // Every path that does not return above ends here.
            activity.recreate();
          }
        }
        return;
      }
    case 10: 
      {
        h0_2 owner = (h0_2)this.target;
        h0_2 instance = h0_2.j;
        NullChecks.checkParameterNotNull(owner, "this$0");
        // Both checks run in sequence, so with c and b both 0 a single run dispatches ON_PAUSE and
        // then ON_STOP.
        if (owner.c == 0)
        {
          owner.d = true;
          owner.g.c(Lifecycle.Event.ON_PAUSE);
        }
        // ON_STOP requires d, which is set either here or earlier, so a stop is never dispatched
        // without a prior pause.
        if ((owner.b == 0) && (owner.d))
        {
          owner.g.c(Lifecycle.Event.ON_STOP);
          owner.e = true;
        }
        return;
      }
    case 11: 
      resetFlag();
      return;
    case 12: 
      {
        CoroutineWorker worker = (CoroutineWorker)this.target;
        NullChecks.checkParameterNotNull(worker, "this$0");
        // Cancellation of the future g is propagated to f; a future that completed normally leaves
        // f running.
        if (worker.g.value instanceof CancelledState) {
          worker.f.cancel(null);
        }
        return;
      }
    case 13: 
      runConstrainedWork();
      return;
    case 14: 
      {
        CoroutineJob job = (CoroutineJob)this.target;
        NullChecks.checkParameterNotNull(job, "$job");
        // The job is the constraint-monitoring job that runConstrainedWork attached to the
        // worker's future.
        job.cancel(null);
        return;
      }
    case 15: 
      {
        ObservableHolder holder = (ObservableHolder)this.target;
        holder.getClass();
        // The holder is handed to a kind-11 carapp.b_2, which runs on the holder's own executor
        // rather than the current thread.
        carapp.b_2 action = new carapp.b_2(11, holder);
        ((TaskExecutor)holder.executor).execute(action);
        return;
      }
    case 16: 
      flushPendingMap();
      return;
    case 17: 
      {
        SessionController controller = (SessionController)this.target;
        Object lock = SessionController.LOCK;
        // The refresh is requested with false.
        controller.refresh(false);
        return;
      }
    case 18: 
      {
        StringListStore store = (StringListStore)this.target;
        // The deque lock is held across building and committing, so items cannot change mid-write.
        // commit() is synchronous, so the lock stays held until the preference is stored.
        synchronized ((ArrayDeque)store.items)
        {
          SharedPreferences.Editor editor = ((SharedPreferences)store.prefs).edit();
          String key = (String)store.key;
          StringBuilder builder = new StringBuilder();
          for (String item : (ArrayDeque<String>)store.items)
          {
            builder.append(item);
            // Each item is followed by the separator, so "a" and "b" with "," are stored as
            // "a,b,"; an empty deque stores "".
            builder.append((String)store.separator);
          }
          editor.putString(key, builder.toString()).commit();
          return;
        }
      }
    case 19: 
      {
        ActionHandler handler = (ActionHandler)this.target;
        handler.intent.getAction();
        // The completion is resolved with null, whatever the intent action is.
        handler.completion.setResult(null);
        return;
      }
    case 20: 
      // Kinds 20 to 28 only forward the target to a library method.
      com.monetization.ads.mediation.banner.e_2.b((com.monetization.ads.mediation.banner.d_2)this.target);
      return;
    case 21: 
      Div2View.a((Div2View)this.target);
      return;
    case 22: 
      DivVisibilityActionTracker.a((DivVisibilityActionTracker)this.target);
      return;
    case 23: 
      DivTransitionHandler.a((DivTransitionHandler)this.target);
      return;
    case 24: 
      ((io.appmetrica.analytics.impl.e_2)this.target).a();
      return;
    case 25: 
      j2_2.a((j2_2)this.target);
      return;
    case 26: 
      p1_2.a((Object[])this.target);
      return;
    case 27: 
      ((p1_2)this.target).e();
      return;
    case 28: 
      ((t0_2)this.target).o();
      return;
    // Kind 8 and any unlisted kind arrive here, so their target must be a ClientContext.
    default: 
      ReporterExtensionClientModuleEntryPoint.b((ClientContext)this.target);
      return;
    }
  }
}
