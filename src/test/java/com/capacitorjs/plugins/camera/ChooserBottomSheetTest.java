/*
 * Drives ChooserBottomSheet on a real Robolectric activity. show() builds a sheet with a title,
 * the given app names and a SharedListener wrapping the shared PluginCall, then shows it. rows()
 * walks from the dialog's behaviour view two levels down to the row container. The test covers row
 * layout, hiding through the behaviour, a row tap, a cancel and an empty list in turn.
 */
package com.capacitorjs.plugins.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.function.IntConsumer;

import filechooser.PluginCall;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooserBottomSheetTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final PluginCall call = new PluginCall();

    ChooserBottomSheet show(String... names) {
        ChooserBottomSheet sheet = new ChooserBottomSheet();
        sheet.title = "Choose";
        sheet.appNames = Arrays.asList(names);
        sheet.listener = new SharedListener(call);
        sheet.show(activity);
        return sheet;
    }

    static ViewGroup rows(ChooserBottomSheet sheet) {
        // The container holds the title at child 0 and one TextView per app name after it.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) sheet.dialog.behavior.view).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void rowsHiddenStateRowTapCancelAndEmptyList() {
        ChooserBottomSheet sheet = show("Camera", "Photos");
        // Two names give three children: the title plus two rows.
        assertEquals(3, rows(sheet).getChildCount());
        assertEquals("Choose", ((TextView) rows(sheet).getChildAt(0)).getText().toString());
        assertEquals("Photos", ((TextView) rows(sheet).getChildAt(2)).getText().toString());
        // Setting the behaviour to state 5 dismisses the dialog.
        sheet.dialog.behavior.setState(5);
        assertFalse(sheet.dialog.isShowing());

        sheet = show("Camera", "Photos");
        int[] tapped = {-1};
        sheet.selectionListener = new SharedListener((IntConsumer) row -> tapped[0] = row);
        // Child 2 is the second app, so the listener receives its list index 1 rather than the
        // child index, and the tap also dismisses the sheet.
        rows(sheet).getChildAt(2).performClick();
        assertEquals(1, tapped[0]);
        assertFalse(sheet.dialog.isShowing());

        sheet = show("Camera");
        // The cancel reaches the call as an error only once the main looper drains.
        sheet.dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("User cancelled photos app", call.errorMessage);

        sheet = show();
        // With no names, nothing is put into the dialog's content view.
        assertEquals(0, ((ViewGroup) sheet.dialog.findViewById(android.R.id.content)).getChildCount());
    }
}
