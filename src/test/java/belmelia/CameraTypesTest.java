/*
 * Robolectric tests of the CameraTypes lookups for config, label, short label and icon. They cover
 * the fallback for an unknown id and the fallback from a short label to the full label.
 */
package belmelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import air.StrelkaHUDFREE.R;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraTypesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void unknownIdFallsBackToTypeZero() {
        // Id 6 has no own config, so the type-0 config comes back with label key cam_type_0 and
        // primaryFlag false. The label and icon lookups follow it to the type-0 resources.
        CameraTypeConfig config = CameraTypes.getConfig(6);
        assertEquals("cam_type_0", config.labelKey);
        assertFalse(config.primaryFlag);
        assertEquals(context.getString(R.string.cam_type_0), CameraTypes.getLabel(context, 6));
        assertEquals(R.drawable.cam_type_0, CameraTypes.getIconId(context, 6));
    }

    @Test
    public void shortLabelFallsBackToTheLabel() {
        assertEquals(context.getString(R.string.cam_type_15_short), CameraTypes.getShortLabel(context, 15));

        // resources without any "_short" string
        Resources base = context.getResources();
        // getIdentifier returns 0 for any name ending in "_short", which is the value Resources
        // gives for a missing name. getShortLabel must then fall back to the full label.
        Resources noShort = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String defType, String defPackage) {
                return name.endsWith("_short") ? 0 : super.getIdentifier(name, defType, defPackage);
            }
        };
        // The wrapper swaps in only the altered Resources, so every other call still reaches the
        // application context.
        Context withoutShort = new ContextWrapper(context) {
            @Override
            public Resources getResources() {
                return noShort;
            }
        };
        assertEquals(context.getString(R.string.cam_type_15), CameraTypes.getShortLabel(withoutShort, 15));
    }
}
