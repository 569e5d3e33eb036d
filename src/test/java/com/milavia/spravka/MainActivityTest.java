/*
 * Checks that MainActivity's button1 opens a DatePickerDialog and writes the chosen date into
 * textView_dat as day.month.year.
 */
package com.milavia.spravka;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void pickedDateShowsAsDayMonthYear() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.button1).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 7 March 2020 shows as 7.3.2020, without zero padding.
        dialog.updateDate(2020, 2, 7);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets posted work finish before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7.3.2020", ((TextView) activity.findViewById(R.id.textView_dat)).getText().toString());
    }
}
