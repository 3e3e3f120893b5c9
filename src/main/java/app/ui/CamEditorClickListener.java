/*
 * Handles the buttons of the camera editor screen, with the kind fixed at construction selecting
 * the action. Kinds 0 and 1 step the speed limit, kinds 2 to 4 set the direction type, kind 5
 * saves, and any other kind just closes the screen. Each edit writes into the activity's fields
 * and calls updateViews, so all editor state lives in the activity. Saving adds a new user camera
 * when cameraId is 0. For an existing camera, it applies any changed type, speed or direction,
 * queues a server sync for a logged-in user, persists the user cameras and posts a count event.
 * The screen then finishes with a result that says whether anything changed.
 */
package app.ui;

import air.StrelkaSD.CamEditorActivity;
import org.greenrobot.eventbus.EventBus;
import air.StrelkaSD.API.ApiClient;
import air.StrelkaSD.API.ApiStorage;
import air.StrelkaSD.DataBase.CamDatabase;
import air.StrelkaSD.Settings.AppSettings;

import belmelia.CameraTypes;

import events.CamCountEvent;

import model.ActiveObject;
import model.AmbushChange;
import model.SpeedControl;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public final class CamEditorClickListener
implements View.OnClickListener {
    /**
     * Editor whose fields are read and written directly; the listener keeps no copy of its state.
     */
    public final CamEditorActivity activity;
    /**
     * Selects the action in onClick; values 0 to 5 have their own case and any other value only
     * finishes the activity.
     */
    public final int kind;

    public CamEditorClickListener(CamEditorActivity camEditorActivity, int kind) {
        this.kind = kind;
        this.activity = camEditorActivity;
    }

    public void onClick(View view) {
        int kind = this.kind;
        CamEditorActivity activity = this.activity;
        switch (kind) {
            case 0: {
                // Speed limit cycles 0, 20, 30 ... 130 and wraps around.
                if ((activity.speedLimit += 10) > 130) {
                    activity.speedLimit = 0;
                }
                // The step up from 0 lands on 10, which is never offered, so it becomes 20; from
                // 130 the step gives 140, which the check above wraps to 0.
                if (activity.speedLimit == 10) {
                    activity.speedLimit = 20;
                }
                activity.updateViews();
                return;
            }
            case 1: {
                // The downward step mirrors the upward cycle: 20 becomes 10 and is turned into 0,
                // while 0 becomes -10, which the next check wraps to 130.
                if ((activity.speedLimit -= 10) == 10) {
                    activity.speedLimit = 0;
                }
                if (activity.speedLimit < 0) {
                    activity.speedLimit = 130;
                }
                activity.updateViews();
                return;
            }
            case 2: {
                // Direction types 1, 3 and 4 are the only values set here; each button replaces
                // the previous choice.
                activity.dirType = 1;
                activity.updateViews();
                return;
            }
            case 3: {
                activity.dirType = 3;
                activity.updateViews();
                return;
            }
            case 4: {
                activity.dirType = 4;
                activity.updateViews();
                return;
            }
            case 5: {
                AppSettings settings = activity.settings;
                boolean loggedIn = settings.isLoggedIn();
                int camType = activity.camType;
                int speedType;
                // Camera types 4, 41 and 42 store their speed control with type 2, and every other
                // type uses type 1; the same value is used for new and edited cameras.
                if (camType != 4 && camType != 41 && camType != 42) {
                    speedType = 1;
                } else {
                    speedType = 2;
                }
                int cameraId = activity.cameraId;
                // A cameraId of 0 means the editor was opened for a new camera, so no change check
                // is done and the camera is always added.
                if (cameraId == 0) {
                    ActiveObject activeObject = new ActiveObject();
                    activeObject.initDefaults();
                    // Both distances come from the per-type configuration, with nearDistance
                    // stored as category and farDistance as radius.
                    activeObject.setCategory(CameraTypes.getConfig(activity.camType).nearDistance);
                    activeObject.setRadius(CameraTypes.getConfig(activity.camType).farDistance);
                    activeObject.setIconType(18);
                    activeObject.setDirType(activity.dirType);
                    activeObject.markUserObject();
                    activeObject.setDirection(activity.direction);
                    activeObject.setLongitude(activity.longitude);
                    activeObject.setLatitude(activity.latitude);
                    activeObject.setCamType(activity.camType);
                    activeObject.setCamMode(activity.defaultCamMode);
                    SpeedControl speedControl = new SpeedControl();
                    speedControl.setSpeed(activity.speedLimit);
                    speedControl.setType(speedType);
                    activeObject.addSpeedControl(speedControl);
                    CamDatabase.INSTANCE.addUserCam(activeObject, settings.getAccountId(), settings.getAccountToken(), settings.getProFlag(), loggedIn);
                } else if (camType != activity.initialCamType || activity.speedLimit != activity.initialSpeed || activity.dirType != activity.initialDirType) {
                    CamDatabase database = CamDatabase.INSTANCE;
                    int dirType = activity.dirType;
                    // Index of the speed control the editor loaded, or -1 when the camera had
                    // none; it decides below whether a control is overwritten or added.
                    int speedControlIndex = activity.initialSpeedControlId;
                    int speedLimit = activity.speedLimit;
                    String accountId = settings.getAccountId();
                    String accountToken = settings.getAccountToken();
                    Boolean proFlag = settings.getProFlag();
                    // The id may have been remapped since the editor opened, so the current id is
                    // looked up before searching the stores.
                    if (database.isIdChanged(cameraId)) {
                        cameraId = database.getMappedId(cameraId);
                    }
                    boolean isUserCam = database.containsUserCamId(cameraId);
                    ApiClient api = database.api;
                    update: {
                        // A user camera is edited in place inside userCams. If no entry with the
                        // id is found, the whole update is skipped, though the save and event
                        // below still run.
                        if (isUserCam) {
                            Iterator iterator = database.userCams.iterator();
                            ActiveObject activeObject;
                            do {
                                if (!iterator.hasNext()) {
                                    break update;
                                }
                                activeObject = (ActiveObject) iterator.next();
                            } while (activeObject.getId() != cameraId);
                            boolean camTypeChanged;
                            if (activeObject.getCamType() != camType) {
                                activeObject.setCamType(camType);
                                camTypeChanged = true;
                            } else {
                                camTypeChanged = false;
                            }
                            boolean dirTypeChanged;
                            if (activeObject.getDirType() != dirType) {
                                activeObject.setDirType(dirType);
                                dirTypeChanged = true;
                            } else {
                                dirTypeChanged = false;
                            }
                            boolean speedChanged;
                            // A speed of 0 removes every speed control and counts as a change only
                            // if there were some to remove. Otherwise a missing control (-1) is
                            // added, and an existing one is overwritten and counts as changed only
                            // if speed or type differs: stored 60 type 1 against new 60 type 1
                            // gives false.
                            if (speedLimit != 0) {
                                if (speedControlIndex == -1) {
                                    SpeedControl speedControl = new SpeedControl();
                                    speedControl.setSpeed(speedLimit);
                                    speedControl.setType(speedType);
                                    activeObject.addSpeedControl(speedControl);
                                    speedChanged = true;
                                } else {
                                    boolean limitChanged = activeObject.getSpeedControl(speedControlIndex).getSpeed() != speedLimit;
                                    speedChanged = activeObject.getSpeedControl(speedControlIndex).getType() != speedType ? true : limitChanged;
                                    activeObject.setSpeedLimit(speedControlIndex, speedLimit);
                                    activeObject.setSpeedType(speedControlIndex, speedType);
                                }
                            } else {
                                speedChanged = activeObject.getSpeedControls().size() > 0;
                                activeObject.clearSpeedControls();
                            }
                            // User cameras sync only when their id is positive and the user is
                            // logged in. Type and speed changes go through enqueueObject together,
                            // while a direction change is queued separately.
                            if (activeObject.getId() > 0 && loggedIn) {
                                if (camTypeChanged || speedChanged) {
                                    database.api.enqueueObject(activeObject, camTypeChanged, speedChanged, accountId, accountToken, proFlag);
                                }
                                if (dirTypeChanged) {
                                    boolean pro = proFlag;
                                    if (activeObject.getId() >= 0) {
                                        // A direction change is queued as change code 7. The queue
                                        // is persisted through ApiStorage before startSyncIfIdle,
                                        // so the stored queue already holds the change when
                                        // syncing begins.
                                        AmbushChange change = new AmbushChange((byte) 7, activeObject, accountId, accountToken, pro);
                                        ArrayList syncQueue = api.syncQueue;
                                        syncQueue.add(change);
                                        ApiStorage.saveSyncQueue(syncQueue);
                                        api.startSyncIfIdle();
                                    }
                                }
                            }
                        } else {
                            // A camera that is not a user camera is fetched from the main
                            // database, edited the same way, and then stored as a user camera
                            // through addUserCam.
                            ActiveObject activeObject = database.getCamById(cameraId);
                            boolean camTypeChanged;
                            if (activeObject.getCamType() != camType) {
                                activeObject.setCamType(camType);
                                camTypeChanged = true;
                            } else {
                                camTypeChanged = false;
                            }
                            boolean dirTypeChanged;
                            if (activeObject.getDirType() != dirType) {
                                activeObject.setDirType(dirType);
                                dirTypeChanged = true;
                            } else {
                                dirTypeChanged = false;
                            }
                            boolean speedChanged;
                            if (speedLimit != 0) {
                                if (speedControlIndex == -1) {
                                    SpeedControl speedControl = new SpeedControl();
                                    speedControl.setSpeed(speedLimit);
                                    speedControl.setType(speedType);
                                    activeObject.addSpeedControl(speedControl);
                                    speedChanged = true;
                                } else {
                                    boolean limitChanged = activeObject.getSpeedControl(speedControlIndex).getSpeed() != speedLimit;
                                    speedChanged = activeObject.getSpeedControl(speedControlIndex).getType() != speedType ? true : limitChanged;
                                    activeObject.setSpeedLimit(speedControlIndex, speedLimit);
                                    activeObject.setSpeedType(speedControlIndex, speedType);
                                }
                            } else {
                                speedChanged = activeObject.getSpeedControls().size() > 0;
                                activeObject.clearSpeedControls();
                            }
                            // Unlike the user-camera branch, this sync depends only on login, not
                            // on a positive id; the direction change still requires an id of 0 or
                            // more.
                            if (loggedIn) {
                                if (camTypeChanged || speedChanged) {
                                    database.api.enqueueObject(activeObject, camTypeChanged, speedChanged, accountId, accountToken, proFlag);
                                }
                                if (dirTypeChanged) {
                                    boolean pro = proFlag;
                                    if (activeObject.getId() >= 0) {
                                        AmbushChange change = new AmbushChange((byte) 7, activeObject, accountId, accountToken, pro);
                                        ArrayList syncQueue = api.syncQueue;
                                        syncQueue.add(change);
                                        ApiStorage.saveSyncQueue(syncQueue);
                                        api.startSyncIfIdle();
                                    }
                                }
                            }
                            database.addUserCam(activeObject, accountId, accountToken, proFlag, loggedIn);
                        }
                    }
                    // Runs after either branch, including the skipped lookup, and the event
                    // carries the size of the camera list.
                    database.saveUserCams();
                    EventBus.getDefault().post(new CamCountEvent(database.cameras.size(), 0, (byte) 4));
                }
                // RESULT_CANCELED is returned only when an existing camera was saved with all
                // three values unchanged; a new camera always returns RESULT_OK. The check uses
                // the activity's original cameraId, not the remapped one.
                activity.setResult(activity.cameraId != 0 && activity.camType == activity.initialCamType && activity.speedLimit == activity.initialSpeed && activity.dirType == activity.initialDirType ? Activity.RESULT_CANCELED : Activity.RESULT_OK, null);
                activity.finish();
                return;
            }
            default: {
                // Any kind without its own case closes the editor without saving or setting a
                // result.
                activity.finish();
                return;
            }
        }
    }
}
