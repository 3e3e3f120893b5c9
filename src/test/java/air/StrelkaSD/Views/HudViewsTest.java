/*
 * Robolectric tests that build the HUD widgets straight from the application context, drive them
 * through their setters and read back child text, visibility or colour. The onboard computer and
 * radar views draw themselves, so those tests hand draw() a Canvas subclass that records drawText
 * or filled drawCircle calls instead of rendering. Those two tests depend on static state:
 * AppSettings.appContext, MainApplication.appContext and the OnboardComputer.instance fields are
 * set before each view is created.
 */
package air.StrelkaSD.Views;

import static org.junit.Assert.assertEquals;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.MainApplication;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Settings.OnboardSlots;
import air.StrelkaSD.Statistics.OnboardComputer;

import android.app.Application;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.core.content.ContextCompat;

import files.FileUtil;

import geo.GeoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.ActiveObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HudViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cameraHudShowsTheFixDistanceAndTime() {
        CameraHudInfoView hud = new CameraHudInfoView(context, null);
        // about 111 m north of the car, which drives at 10 m/s
        hud.updateHud(60, 0, 1, 3, 0f, 55.001f, 37f, 55f, 37f, 10f, false);

        // The expected strings are rebuilt with GeoUtils.distance and the same format, so they
        // follow its rounding. For example, 0.001 degree of latitude gives 111 m, and 111 / 10f
        // prints as "11.1". String.format uses the default locale, as the view's output is
        // compared against it.
        int distance = GeoUtils.distance(55.001f, 37f, 55f, 37f);
        assertEquals(distance + " " + context.getString(R.string.meters), hud.distanceValue.getText().toString());
        assertEquals(String.format("%.1f", distance / 10f) + " " + context.getString(R.string.sec), hud.timeValue.getText().toString());
        assertEquals("60", hud.speedText.getText().toString());
        assertEquals(context.getString(R.string.distance_to_cam_key), hud.distanceKey.getText().toString());
        assertEquals(View.VISIBLE, hud.backDirIcon.getVisibility());

        // an object type, and a direction type without a back direction
        hud.updateHud(0, 0, 61, 0, 0f, 55.001f, 37f, 55f, 37f, 0f, false);
        assertEquals(context.getString(R.string.distance_to_obj_key), hud.distanceKey.getText().toString());
        // With a speed of 0 the time becomes the infinity string instead of a division by zero.
        assertEquals(context.getString(R.string.time_to_cam_infinity), hud.timeValue.getText().toString());
        assertEquals(View.GONE, hud.backDirIcon.getVisibility());
    }

    @Test
    public void nextCameraLineShowsBothSpeedsAndItsCaption() {
        CameraNextInfoView next = new CameraNextInfoView(context, null);
        // With the last flag true the speed container stays hidden. With false and speeds 60 and
        // 40 both containers show, and the second speed lands in the average text.
        next.updateDisplay(1, 0, 0, true);
        assertEquals(View.GONE, next.speedContainer.getVisibility());
        next.updateDisplay(1, 60, 40, false);
        assertEquals(View.VISIBLE, next.speedContainer.getVisibility());
        assertEquals(View.VISIBLE, next.multipleSpeedContainer.getVisibility());
        assertEquals("40", next.averageSpeedText.getText().toString());
        assertEquals(context.getString(R.string.prev_cam), next.nextCamText.getText().toString());
    }

    @Test
    public void ambushHeatAndAverageSectionShowTheirLevels() {
        AmbushHeatView heat = new AmbushHeatView(context, null);
        // A level of 0.7 lights the second bolt but not the third.
        heat.setHeatLevel(0.7f);
        assertEquals(View.VISIBLE, heat.lightning2.getVisibility());
        assertEquals(View.GONE, heat.lightning3.getVisibility());

        AverageSectionView section = new AverageSectionView(context, null);
        section.setAverageSectionDistance(350);
        assertEquals("350 " + context.getString(R.string.meters_short), section.distanceText.getText().toString());
        // A negative distance hides the text rather than printing "-1".
        section.setAverageSectionDistance(-1);
        assertEquals(View.GONE, section.distanceText.getVisibility());
    }

    @Test
    public void speedometerShowsTheSpeedInTheHudColour() {
        SpeedometerView speedometer = new SpeedometerView(context, null);
        speedometer.setSpeed((short) 87);
        // Colour code 3 maps to hudRed.
        speedometer.setColor((byte) 3);
        assertEquals("87", speedometer.speedText.getText().toString());
        assertEquals(ContextCompat.getColor(context, R.color.hudRed), speedometer.speedText.getCurrentTextColor());
        // outside 1-10 the colour stays
        speedometer.setColor((byte) 0);
        assertEquals(ContextCompat.getColor(context, R.color.hudRed), speedometer.speedText.getCurrentTextColor());
    }

    @Test
    public void bumpIndicatorShowsDistanceAndGroupSize() {
        NearestBumpView bump = new NearestBumpView(context, null);
        bump.setDistance(120);
        // The caption is the plain indicator text until a count is set, after which setCount(3)
        // appends " x3".
        assertEquals(context.getString(R.string.indicator_bump), bump.caption);
        bump.setCount(3);
        assertEquals(context.getString(R.string.indicator_bump) + " x3", bump.caption);
        assertEquals("120 " + context.getString(R.string.meters_short), bump.value);
    }

    @Test
    public void onboardComputerShowsTheChosenSlots() {
        AppSettings.appContext = context;
        MainApplication.appContext = context;
        AppSettings settings = AppSettings.getInstance();
        settings.load();
        // The none slot draws nothing, so the expected list holds three label/value pairs. Worked
        // values: 12345 shows as "12.3", and 3900 as "1:05", which is 65 minutes written as hours
        // and minutes.
        settings.onboardSlots = new OnboardSlots[]{OnboardSlots.distance, OnboardSlots.none, OnboardSlots.max_speed, OnboardSlots.movement_time};
        OnboardComputer.instance.pathLength = 12345;
        OnboardComputer.instance.maxSpeed = 30f;
        OnboardComputer.instance.movementTime = 3900;

        OnboardComputerView onboard = new OnboardComputerView(context, null);
        // The view is never attached, so layout gives it the 400x80 size that draw() works with.
        onboard.layout(0, 0, 400, 80);
        final List<String> texts = new ArrayList<>();
        // Overriding drawText captures every label and value in the order they are drawn.
        onboard.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        assertEquals(Arrays.asList(context.getString(R.string.slot_distance), "12.3", context.getString(R.string.slot_max_speed), String.valueOf(FileUtil.roundSpeed(30f)),
                context.getString(R.string.slot_movement_time), "1:05"), texts);
    }

    @Test
    public void radarDrawsTheActiveCameras() {
        AppSettings.appContext = context;
        // The radar reads AppSettings, so its context is set before the view is built.
        RadarView radar = new RadarView(context, null);
        radar.latitude = 55f;
        radar.longitude = 37f;
        ActiveObject cam = new ActiveObject();
        cam.latitude = 55.002;
        cam.longitude = 37;
        radar.activeCams.add(cam);
        ActiveObject far = new ActiveObject();
        far.latitude = 55.02;
        far.longitude = 37;
        radar.cams.add(far);
        radar.layout(0, 0, 200, 200);
        final List<float[]> dots = new ArrayList<>();
        final List<Integer> colors = new ArrayList<>();
        radar.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                // Only filled circles are recorded, so the stroked range rings are not counted as
                // cameras.
                if (paint.getStyle() == Paint.Style.FILL) {
                    dots.add(new float[]{cx, cy});
                    colors.add(paint.getColor());
                }
            }
        });
        // 222 m straight ahead on a 1000 m radius of 90 px: 20 px above the centre; 2.2 km is
        // beyond the outer ring
        assertEquals(1, dots.size());
        assertEquals(100f, dots.get(0)[0], 0.5f);
        assertEquals(80f, dots.get(0)[1], 0.5f);
        // The active camera is drawn in colorRedLight.
        assertEquals(ContextCompat.getColor(context, R.color.colorRedLight), (int) colors.get(0));
    }
}
