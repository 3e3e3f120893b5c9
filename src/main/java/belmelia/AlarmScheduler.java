package belmelia;

import app.ui.SystemTime;

import events.FinesUpdateEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The fines news that push messages bring. The push token goes only to the fines service (with the
 * fines page), so each push tells of a new fine: reset adds it to FinesState as unseen, and flush
 * saves the state and tells the main screen (FinesUpdateEvent), whose drawer shows the count.
 */
public final class AlarmScheduler {

    public static final AlarmScheduler INSTANCE = new AlarmScheduler();

    /** When the fines page was last opened (epoch ms), for FinesState; a push sets 0: not seen. */
    public long lastRunTime;

    public void reset() {
        FinesState fines = FinesState.INSTANCE;
        fines.load();
        fines.count++;
        fines.requested = true;
        fines.pendingTime = SystemTime.now();
        fines.lastRequestTime = lastRunTime;
    }

    public void flush() {
        FinesState.INSTANCE.save();
        EventBus.getDefault().post(new FinesUpdateEvent());
    }
}
