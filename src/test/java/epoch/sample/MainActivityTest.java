/*
 * Robolectric tests that drive MainActivity through its views and check what it shows. The Config
 * shadow makes the start check pass, so the activity finishes setup instead of exiting. JUnit
 * builds a fresh instance for each test, so each test gets its own activity. The helpers click a
 * view or confirm a dialog, then run the main looper, so posted work is done before the asserts
 * run.
 */
package epoch.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import epoch.sample.epochtimeconverter.R;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.TimeZone;

import np._u30e;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/**
 * Registers PassedCheck for this class, so every activity built here sees the check return true.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.PassedCheck.class)
public class MainActivityTest {

    /** Passes the start check for these tests alone; the stand-in in stubs/ refuses. */
    @Implements(_u30e.class)
    public static class PassedCheck {
        @Implementation
        protected static boolean _̍(Context context) {
            return true;
        }
    }

    /**
     * setup() runs create, start and resume before any test body reads a view.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * The cast assumes the id names a TextView or a subclass such as EditText.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs the messages the click posted, so dialogs and text updates exist before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * DatePickerDialog and TimePickerDialog both extend AlertDialog, so this presses their OK
     * button.
     */
    private void confirmLatestDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsWithActionBarAndEveryView() {
        assertTrue(activity.getSupportActionBar().isShowing());
        for (int id : new int[] {R.id.et_dateTotime, R.id.et_time, R.id.et_epochtimeTodate,
                R.id.tv_epoch_to_date, R.id.tv_epoch_to_date_milli, R.id.tv_epoc_to_date_ist,
                R.id.tv_epoc_to_date_gmt, R.id.button_date_totimestamp, R.id.button_timestamp_to_date}) {
            assertNotNull(activity.findViewById(id));
        }
    }

    @Test
    public void convertsEpochToDeviceZoneAndGmt() {
        TimeZone saved = TimeZone.getDefault();
        // Kolkata is UTC+5:30, so 1000050400 gives 15:46:40 in GMT and 21:16:40, shown as 09:16:40
        // PM, locally.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        TextView epochField = activity.findViewById(R.id.et_epochtimeTodate);
        try {
            click(R.id.button_timestamp_to_date);
            assertEquals("Field Can not be empty", epochField.getError());

            // Twenty digits is too large for a long, and the app should reject it with an error.
            epochField.setText("99999999999999999999");
            click(R.id.button_timestamp_to_date);
            assertEquals("Not a valid epoch timestamp", epochField.getError());

            epochField.setText("1000050400");
            click(R.id.button_timestamp_to_date);
            assertEquals("Sep 09, 2001 at 09:16:40 PM", text(R.id.tv_epoc_to_date_ist));
            assertEquals("Sep 09, 2001 at 15:46:40", text(R.id.tv_epoc_to_date_gmt));
        } finally {
            // Restoring in finally keeps a failed assert from leaking the zone into later tests.
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void convertsPickedDateAndTimeToEpoch() {
        click(R.id.button_date_totimestamp);
        // With no date or time picked, the result fields stay empty.
        assertEquals("", text(R.id.tv_epoch_to_date));
        assertEquals("", text(R.id.tv_epoch_to_date_milli));

        click(R.id.et_dateTotime);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2021, 0, 15);
        confirmLatestDialog();
        click(R.id.et_time);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(13, 5);
        confirmLatestDialog();
        assertEquals("15-1-2021", text(R.id.et_dateTotime));
        // The minute is not zero-padded, so 5 is shown rather than 05.
        assertEquals("13:5:PM", text(R.id.et_time));

        click(R.id.button_date_totimestamp);
        // The expected seconds use the runner's zone, so the test holds on any machine.
        long seconds = LocalDateTime.of(2021, 1, 15, 13, 5).atZone(ZoneId.systemDefault()).toEpochSecond();
        assertEquals("Epoch timestamp: " + seconds, text(R.id.tv_epoch_to_date));
        assertEquals("In milliseconds: " + seconds * 1000, text(R.id.tv_epoch_to_date_milli));
    }
}
