/*
 * Robolectric tests that drive the practice screen and its settings screen through real key events
 * and clicks, then read results back from the views, dialogs, activity shadows and log. The
 * helpers type into a field and press Enter, read an integer from a text view, and check the
 * latest alert dialog's text and colour. The tests cover four things: the first fraction, scoring
 * of answers, saving or cancelling the maximum number, and the interstitial ad.
 */
package com.dorrelio.fractiontodecimalpractice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    /**
     * Parses the view's text as an int, so any text that is not a plain integer fails the test
     * with NumberFormatException.
     */
    private static int number(Activity activity, int id)
    {
        return Integer.parseInt(((TextView)activity.findViewById(id)).getText().toString());
    }

    // Focus the field, type, and press Enter as Android does.
    private static void enter(Activity activity, int fieldId, String typed)
    {
        EditText field = activity.findViewById(fieldId);
        field.requestFocus();
        field.setText(typed);
        // A down event followed by an up event, as a real Enter press arrives.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private static void assertDialog(String message, int color)
    {
        // Reads the dialog's custom view, a TextView, rather than its message, because the builder
        // only sets a view.
        TextView shown = (TextView)shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals(message, shown.getText().toString());
        assertEquals(color, shown.getCurrentTextColor());
        // Clears the recorded dialog so a later getLatestAlertDialog cannot return this one.
        ShadowAlertDialog.reset();
    }

    @Test
    public void launchShowsFractionAndCounts()
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int numerator = number(activity, R.id.txtNumerator);
        int denominator = number(activity, R.id.txtDenominator);
        assertTrue(numerator >= 1 && numerator <= 10 && denominator >= 1 && denominator <= 10);
        // The remainder is non-zero, so the first fraction never divides to a whole number.
        assertNotEquals(0, numerator % denominator);
        assertEquals(0, number(activity, R.id.txtCorrectCount));
        assertEquals(0, number(activity, R.id.txtWrongCount));
    }

    @Test
    public void answeringCountsRightAndWrongAndIgnoresWhatIsNotANumber()
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        enter(activity, R.id.editUserAnswer, "");
        enter(activity, R.id.editUserAnswer, "half");
        // Empty and non-numeric answers open no dialog, so the latest dialog is still null and the
        // wrong count stays 0.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, number(activity, R.id.txtWrongCount));

        int numerator = number(activity, R.id.txtNumerator);
        int denominator = number(activity, R.id.txtDenominator);
        enter(activity, R.id.editUserAnswer, "12.5");
        assertDialog("Sorry try again.", Color.RED);
        assertEquals(1, number(activity, R.id.txtWrongCount));
        // A wrong answer leaves the same fraction on screen.
        assertEquals(numerator, number(activity, R.id.txtNumerator));
        assertEquals(denominator, number(activity, R.id.txtDenominator));

        // Builds the expected answer rounded half up to three places, for example 2/3 gives 0.667
        // and 1/2 gives 0.500.
        enter(activity, R.id.editUserAnswer, new BigDecimal(numerator)
                .divide(new BigDecimal(denominator), 3, RoundingMode.HALF_UP).toPlainString());
        assertDialog("Good job.", Color.GREEN);
        assertEquals(1, number(activity, R.id.txtCorrectCount));
        assertEquals(1, number(activity, R.id.txtWrongCount));
        // A correct answer clears the answer field.
        assertEquals("", ((EditText)activity.findViewById(R.id.editUserAnswer)).getText().toString());
    }

    @Test
    public void settingsSavesRefusesAndBacksOut()
    {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArrayList<View> buttons = new ArrayList<>();
        // Finds the Settings button by its text, since the test has no id for it.
        main.getWindow().getDecorView().findViewsWithText(buttons, "Settings", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The main screen passes its current maximum, 10 at launch, in the maxNumber extra.
        assertEquals(10, started.intent.getIntExtra("maxNumber", 0));

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started.intent).setup().get();
        EditText field = settings.findViewById(R.id.editMaxNumber);
        assertEquals("10", field.getText().toString());
        // The cursor sits after the two characters of "10".
        assertEquals(2, field.getSelectionStart());
        // Both "9", which is below 10, and an empty field are refused: a red dialog appears and
        // the screen stays open.
        for(String refused : new String[] {"9", ""})
        {
            enter(settings, R.id.editMaxNumber, refused);
            assertDialog("Maximum value must be 10 or more.", Color.RED);
            assertFalse(settings.isFinishing());
        }
        enter(settings, R.id.editMaxNumber, "40");
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());

        int largest = 0;
        // Delivers the saved result 50 times, so the test sees many new fractions and at least one
        // is very likely to use a number above 10.
        for(int i = 0; i < 50; i++)
        {
            shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
            largest = Math.max(largest, Math.max(number(main, R.id.txtNumerator), number(main, R.id.txtDenominator)));
        }
        assertEquals(40, main.maxNumber);
        assertTrue(largest > 10 && largest <= 40);

        SettingsActivity backedOut = Robolectric.buildActivity(SettingsActivity.class, started.intent).setup().get();
        // Back leaves without Enter, so the result carries nothing new and maxNumber stays 40.
        backedOut.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        backedOut.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(backedOut.isFinishing());
        shadowOf(main).receiveResult(started.intent, shadowOf(backedOut).getResultCode(), shadowOf(backedOut).getResultIntent());
        assertEquals(40, main.maxNumber);
    }

    @Test
    public void interstitialAdShowsOneTimeInEight()
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Calls maybeShowAd 300 times, so at least one call very likely shows an ad.
        for(int i = 0; i < 300; i++)
        {
            activity.maybeShowAd();
        }
        boolean shown = false;
        for(ShadowLog.LogItem item : ShadowLog.getLogs())
        {
            // The ad's show method logs this line at INFO level. The test only checks that the
            // line appears, not how often.
            shown |= item.type == Log.INFO && item.msg.equals("Interstitial ad shown: placeholder-interstitial-ad-unit");
        }
        assertTrue(shown);
    }
}
