package air.StrelkaSD;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import air.StrelkaSD.API.ApiClient;
import air.StrelkaSD.API.ApiStorage;
import air.StrelkaSD.DataBase.CamDatabase;
import air.StrelkaSD.Settings.AppSettings;

import android.app.Application;
import android.os.Looper;

import events.CamCountEvent;

import java.io.IOException;
import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import radar.AppFlags;
import server.ApiServer;

/**
 * Runs the app's database and API code against the stand-in server on 127.0.0.1:8765 (the test
 * server the url resources name), with the test-server setting on and the shared database and
 * client emptied.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class ServerTest {

    public ApiServer server;
    public CamDatabase db;
    public ApiClient api;
    public final List<CamCountEvent> events = new ArrayList<>();

    @Before
    public void startServer() {
        MainApplication.appContext = RuntimeEnvironment.getApplication();
        AppSettings.appContext = MainApplication.appContext;
        AppSettings.instance = null;
        AppSettings.getInstance().load();
        AppSettings.getInstance().useTestServer = true;
        AppSettings.getInstance().save();
        db = CamDatabase.INSTANCE;
        api = ApiClient.INSTANCE;
        ApiStorage.filesDirPath = "";
        ApiStorage.bumpTilesDir = "";
        db.isLoading = false;
        db.cameras = new ArrayList();
        db.userCams = new ArrayList();
        db.deletedCams = new ArrayList();
        db.idChanges = new ArrayList();
        db.globalAmbushes = new ArrayList();
        db.heatAmbushes.clear();
        db.loadedBumps.clear();
        db.isReady = false;
        db.isLoadingFiles = false;
        api.pendingUrls.clear();
        api.readyFiles.clear();
        api.isBusy = false;
        api.database = db;
        api.syncQueue.clear();
        api.isSyncing = false;
        api.updateTask = null;
        api.lastAmbushFetch = 0;
        api.lastAddObjectTime = 0;
        AppFlags.INSTANCE.speedActivated = true;
        EventBus.getDefault().register(this);
        restartServer();
    }

    /**
     * A new stand-in, with the data files as they were at start, for one that was stopped. The port
     * is fixed (the url resources name it), so a run elsewhere on this host that holds it is waited
     * out for up to a minute.
     */
    public void restartServer() {
        for (long end = System.currentTimeMillis() + 60000; ; ) {
            try {
                server = new ApiServer(8765);
                server.start();
                return;
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) throw new RuntimeException(e);
                sleep();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @After
    public void stopServer() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onCamCount(CamCountEvent event) {
        synchronized (events) {
            events.add(event);
        }
    }

    /** Runs the main looper (its delayed posts too) until the condition holds, for at most 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** The first posted CamCountEvent of the type, once it came. */
    public CamCountEvent awaitEvent(int type) {
        await(() -> event(type) != null);
        return event(type);
    }

    private CamCountEvent event(int type) {
        synchronized (events) {
            for (CamCountEvent event : events) {
                if (event.type == type) return event;
            }
        }
        return null;
    }
}
