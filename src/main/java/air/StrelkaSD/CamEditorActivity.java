/*
 * Edits one camera record, a new one when the cameraID extra is 0, otherwise an existing one
 * loaded from CamDatabase. Its state lives in plain fields that onCreate fills from the saved
 * bundle on recreation, or else from intent extras and the database; the initial* fields keep the
 * starting values beside the edited ones. onCreate builds one ItemCamType row per
 * CameraTypes.typeIds entry and wires seven buttons to CamEditorClickListener codes 0–6.
 * updateViews redraws the type selection, icon, speed box and direction buttons from the fields
 * alone, and runs at the end of onCreate and again in onStart and onResume.
 */
package air.StrelkaSD;

import app.ui.CamEditorClickListener;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.DataBase.CamDatabase;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Views.ItemCamType;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import listeners.CamTypeClickListener;

import belmelia.CameraTypes;

import geo.GeoUtils;

import model.ActiveObject;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

public class CamEditorActivity extends AppCompatActivity {

    /** Camera mode given to a new camera. */
    public int defaultCamMode = 0;

    /**
     * Index i of camTypeItems shows type id camTypeIds[i]. The items exist only after onCreate, so
     * updateViews depends on onCreate having run.
     */
    public final int[] camTypeIds = CameraTypes.typeIds;
    public final ItemCamType[] camTypeItems = new ItemCamType[camTypeIds.length];

    /**
     * 0 means no speed control; updateViews then shows the no-speed box. A new camera starts at
     * 60, with camType 5 and dirType 1.
     */
    public int speedLimit = 60;

    public final int speedStep = 1;
    public int cameraId = 0;
    public int camType = 5;
    public int initialSpeed = 0;
    public int initialSpeedControlId = 0;
    public int initialCamType = 0;
    public int direction = 0;
    public float latitude = 0;
    public float longitude = 0;
    /**
     * updateViews highlights the rear button for 3, front-and-rear for 4, and the front button for
     * any other value.
     */
    public int dirType = 1;
    public int initialDirType = 1;

    public TextView speedNoControlText;
    public TextView speedValueText;

    public ImageButton speedUpButton;
    public ImageButton speedDownButton;
    public ImageButton frontModeButton;
    public ImageButton rearModeButton;
    public ImageButton frontAndRearModeButton;

    public Button cancelButton;
    public Button saveButton;

    public ImageView speedBox;
    public ImageView camIcon;

    public final AppSettings settings = AppSettings.getInstance();


    /**
     * Saves eleven values. Each key must match the one read in onCreate, or the restored value
     * silently becomes 0.
     */
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("speed", speedLimit);
        savedInstanceState.putInt("type", camType);
        savedInstanceState.putInt("cameraID", cameraId);
        savedInstanceState.putInt("dir", direction);
        savedInstanceState.putFloat("latitude", latitude);
        savedInstanceState.putFloat("longitude", longitude);
        savedInstanceState.putInt("initialSpeed", initialSpeed);
        savedInstanceState.putInt("initialSpeedControlID", initialSpeedControlId);
        savedInstanceState.putInt("initialType", initialCamType);
        savedInstanceState.putInt("initialDirType", initialDirType);
        savedInstanceState.putInt("dirType", dirType);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cam_editor);

        // Keeps the display from sleeping while this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));

        speedNoControlText = (TextView) findViewById(R.id.speed_no_control_description);
        speedValueText = (TextView) findViewById(R.id.speed_value);

        speedUpButton = (ImageButton) findViewById(R.id.btn_speed_up);
        speedDownButton = (ImageButton) findViewById(R.id.btn_speed_down);
        frontModeButton = (ImageButton) findViewById(R.id.btn_front_mode);
        rearModeButton = (ImageButton) findViewById(R.id.btn_rear_mode);
        frontAndRearModeButton = (ImageButton) findViewById(R.id.btn_front_and_rear_mode);

        cancelButton = (Button) findViewById(R.id.btn_cancel);
        saveButton = (Button) findViewById(R.id.btb_save);

        speedBox = (ImageView) findViewById(R.id.speed_box);
        camIcon = (ImageView) findViewById(R.id.cam_icon);

        // On recreation every field comes from the bundle, skipping the intent and the database,
        // so the user's unsaved edits survive a rotation.
        if (savedInstanceState != null) {

            speedLimit = savedInstanceState.getInt("speed");
            camType = savedInstanceState.getInt("type");
            cameraId = savedInstanceState.getInt("cameraID");
            direction = savedInstanceState.getInt("dir");
            latitude = savedInstanceState.getFloat("latitude");
            longitude = savedInstanceState.getFloat("longitude");
            initialSpeedControlId = savedInstanceState.getInt("initialSpeedControlID");
            initialSpeed = savedInstanceState.getInt("initialSpeed");
            initialCamType = savedInstanceState.getInt("initialType");
            dirType = savedInstanceState.getInt("dirType");
            initialDirType = savedInstanceState.getInt("initialDirType");

        } else {

            // Missing extras read as 0, and a cameraId of 0 makes this a new object.
            cameraId = getIntent().getIntExtra("cameraID", 0);
            latitude = getIntent().getFloatExtra("latitude", 0);
            longitude = getIntent().getFloatExtra("longitude", 0);
            direction = getIntent().getIntExtra("dir", 0);

        }

        // The database is read only for an existing camera on first creation. The id must exist,
        // because the returned object is used without a null check.
        if (cameraId != 0 && savedInstanceState == null) {
            ActiveObject activeObject = CamDatabase.INSTANCE.getCamById(cameraId);
            initialCamType = activeObject.getType();
            initialDirType = activeObject.getDirType();

            // Types 4, 41 and 42 take speed slot [1] and control selector 2; all others take slot
            // [0] and selector 1. For example, type 41 with region speeds {60, 90} starts at 90.
            if (initialCamType == 4 || initialCamType == 41 || initialCamType == 42) {
                initialSpeed = activeObject.getSpeeds(settings.getRegion())[1];
                initialSpeedControlId = activeObject.getSpeedControlId(settings.getRegion(), (byte) 2);
            } else {
                initialSpeed = activeObject.getSpeeds(settings.getRegion())[0];
                initialSpeedControlId = activeObject.getSpeedControlId(settings.getRegion(), (byte) 1);
            }

            // The editable values start equal to the loaded ones.
            camType = initialCamType;
            speedLimit = initialSpeed;
            dirType = initialDirType;

        }

        TextView text = (TextView) findViewById(R.id.editor_header);
        text.setText(getString(cameraId == 0 ? R.string.editor_title_new_object : R.string.editor_title_edit_object));

        TextView warningText = (TextView) findViewById(R.id.text_only_local_mode);
        LinearLayout warningLine = (LinearLayout) findViewById(R.id.local_mode_horizontal_border);

        // The local-only warning and its border line show only when pro is not active; the line
        // copies the text's visibility.
        boolean isActive = settings.isProActive();
        warningText.setVisibility(isActive ? View.GONE : View.VISIBLE);
        warningLine.setVisibility(warningText.getVisibility());

        LinearLayout belmeLiaLayout = (LinearLayout) findViewById(R.id.cam_types_container);
        // Clearing first stops a recreated activity from stacking a second set of rows.
        belmeLiaLayout.removeAllViews();

        for (int i = 0; i < camTypeItems.length; i++) {
            camTypeItems[i] = new ItemCamType(this);
            camTypeItems[i].setText(CameraTypes.getLabel(this, camTypeIds[i]));
            camTypeItems[i].setImage(CameraTypes.getIconId(this, camTypeIds[i]));
            // Each listener gets the row index i, not the type id, plus the constant 1.
            camTypeItems[i].setOnClickListener(new CamTypeClickListener(this, i, 1));
            // The notification-mode label of the shared row view stays hidden in this editor.
            camTypeItems[i].notificationModeText.setVisibility(View.GONE);
            belmeLiaLayout.addView(camTypeItems[i]);
        }
        // Marks the current camType as selected in the freshly built rows.
        updateViews();

        // Listener codes: 0 speed up, 1 speed down, 2 front, 3 rear, 4 front and rear, 5 save, 6
        // cancel.
        speedUpButton.setOnClickListener(new CamEditorClickListener(this, 0));
        speedDownButton.setOnClickListener(new CamEditorClickListener(this, 1));
        frontModeButton.setOnClickListener(new CamEditorClickListener(this, 2));
        rearModeButton.setOnClickListener(new CamEditorClickListener(this, 3));
        frontAndRearModeButton.setOnClickListener(new CamEditorClickListener(this, 4));
        saveButton.setOnClickListener(new CamEditorClickListener(this, 5));
        cancelButton.setOnClickListener(new CamEditorClickListener(this, 6));

    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public final void onResume() {

        super.onResume();

        // Redraws after returning, so the screen matches the fields even if they changed while it
        // was hidden.
        updateViews();

    }

    @Override
    public final void onStart() {
        super.onStart();

        updateViews();

    }

    /**
     * Exactly one row is selected when camType appears in typeIds; otherwise none is selected.
     */
    public final void updateViews() {
        for (int i = 0; i < camTypeItems.length; i++) {
            camTypeItems[i].setSelected(camTypeIds[i] == camType);
        }

        camIcon.setImageResource(CameraTypes.getIconId(this, camType));
        // A limit of 0 hides the number and shows the no-speed box. Any other value, for example
        // 60, is shown as text over the normal speed box.
        if (speedLimit != 0) {
            speedNoControlText.setVisibility(View.GONE);
            speedValueText.setVisibility(View.VISIBLE);
            speedValueText.setText(String.valueOf(speedLimit));
            speedBox.setImageDrawable(GeoUtils.getDrawable(this, R.drawable.cam_speed_box));
        } else {
            speedNoControlText.setVisibility(View.VISIBLE);
            speedValueText.setVisibility(View.GONE);
            speedBox.setImageDrawable(GeoUtils.getDrawable(this, R.drawable.cam_no_speed_box));
        }

        // Exactly one direction button is tinted red and the others light gray. For example,
        // dirType 1 or 2 tints the front button.
        if (dirType != 3 && dirType != 4) {
            frontModeButton.setColorFilter(ContextCompat.getColor(this, R.color.colorRedLight),
                    PorterDuff.Mode.SRC_IN);
            rearModeButton.setColorFilter(ContextCompat.getColor(this, R.color.colorLightGray),
                    PorterDuff.Mode.SRC_IN);
            frontAndRearModeButton.setColorFilter(ContextCompat.getColor(this, R.color.colorLightGray),
                    PorterDuff.Mode.SRC_IN);
        } else if (dirType == 3) {
            frontModeButton.setColorFilter(ContextCompat.getColor(this, R.color.colorLightGray),
                    PorterDuff.Mode.SRC_IN);
            rearModeButton.setColorFilter(ContextCompat.getColor(this, R.color.colorRedLight),
                    PorterDuff.Mode.SRC_IN);
            frontAndRearModeButton.setColorFilter(ContextCompat.getColor(this, R.color.colorLightGray),
                    PorterDuff.Mode.SRC_IN);
        } else {
            frontModeButton.setColorFilter(ContextCompat.getColor(this, R.color.colorLightGray),
                    PorterDuff.Mode.SRC_IN);
            rearModeButton.setColorFilter(ContextCompat.getColor(this, R.color.colorLightGray),
                    PorterDuff.Mode.SRC_IN);
            frontAndRearModeButton.setColorFilter(ContextCompat.getColor(this, R.color.colorRedLight),
                    PorterDuff.Mode.SRC_IN);
        }
    }
}
