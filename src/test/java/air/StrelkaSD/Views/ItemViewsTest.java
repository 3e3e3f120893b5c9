/*
 * Robolectric tests for the settings row views. Each row is built from an attribute set made with
 * Robolectric.buildAttributeSet, and the test checks how the custom attributes map onto child text
 * and visibility. For the description row and the switch row it also checks what lock() changes.
 */
package air.StrelkaSD.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import air.StrelkaHUDFREE.R;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ItemViewsTest {
    // the rows are themed like the settings screens
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void descriptionRowReadsItsAttributes() {
        // Attribute values are passed as strings, with "true" for booleans. Only itemLineTop is
        // set, so topLine shows while topMiddleLine and bottomLine stay gone. With no description
        // or icon given, both of those are hidden.
        ItemMenuDescriptionView row = new ItemMenuDescriptionView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.itemTitle, "Alerts")
                .addAttribute(R.attr.itemLineTop, "true")
                .addAttribute(R.attr.itemBadge, "true")
                .build());
        assertEquals("Alerts", row.titleView.getText().toString());
        assertEquals(View.GONE, row.descriptionView.getVisibility());
        assertEquals(View.GONE, row.iconView.getVisibility());
        assertEquals(View.GONE, row.topMiddleLine.getVisibility());
        assertEquals(View.VISIBLE, row.topLine.getVisibility());
        assertEquals(View.VISIBLE, row.badgeView.getVisibility());
        assertEquals(View.GONE, row.bottomLine.getVisibility());
        // the licence lock replaces icon and arrow with the pro badge
        row.lock();
        assertEquals(View.VISIBLE, row.proBadgeView.getVisibility());
        assertEquals(View.GONE, row.arrowView.getVisibility());
    }

    @Test
    public void switchRowReadsItsAttributesAndLockHidesTheSwitch() {
        // Here the description is given and only the bottom line is requested, so lineTop stays
        // gone.
        ItemMenuBooleanView row = new ItemMenuBooleanView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.itemTitle, "Keep screen on")
                .addAttribute(R.attr.itemDescription, "While driving")
                .addAttribute(R.attr.itemLineBottom, "true")
                .build());
        assertEquals("Keep screen on", row.titleText.getText().toString());
        assertEquals("While driving", row.descriptionText.getText().toString());
        assertEquals(View.VISIBLE, row.lineBottom.getVisibility());
        assertEquals(View.GONE, row.lineTop.getVisibility());
        // Locking hides the toggle switch and shows the pro badge.
        row.lock();
        assertEquals(View.GONE, row.toggleSwitch.getVisibility());
        assertEquals(View.VISIBLE, row.proBadge.getVisibility());
    }

    @Test
    public void camTypePermissionAndGroupRowsReadTheirAttributes() {
        // camTypeSelected "true" checks the row's radio button.
        ItemCamType camType = new ItemCamType(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.camTypeName, "Type 1")
                .addAttribute(R.attr.camTypeSelected, "true")
                .build());
        assertEquals("Type 1", camType.nameText.getText().toString());
        assertTrue(camType.radioButton.isChecked());
        // no icon attribute: the icon is removed
        assertEquals(View.GONE, camType.icon.getVisibility());

        // A permission row built with only a title keeps its radio button gone.
        ItemPermissionView permission = new ItemPermissionView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.itemTitle, "Location")
                .build());
        assertEquals("Location", permission.nameView.getText().toString());
        assertEquals(View.GONE, permission.radioButton.getVisibility());

        ItemMenuGroupTitle group = new ItemMenuGroupTitle(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.itemTitle, "About")
                .build());
        assertEquals("About", group.titleView.getText().toString());
    }
}
