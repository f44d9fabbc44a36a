/*
 * Runs a fraction-to-decimal drill. generateQuestion picks a random fraction, stores its value
 * rounded to three places in decimalValue and shows the numerator and denominator. Pressing Enter
 * compares the typed number with that stored value and updates the correct or wrong tally; only a
 * correct answer moves on to a new fraction. An interstitial ad gets a one-in-eight chance at
 * launch and after each Enter, and a fresh ad is loaded whenever one closes. settingsDisplay opens
 * SettingsActivity with the current bound, and onActivityResult applies the returned bound by
 * starting a new question.
 */
package com.dorrelio.fractiontodecimalpractice;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class MainActivity extends AppCompatActivity
{

    /**
     * Running tallies shown in the two count views; they are not written to the saved-instance
     * Bundle, so a recreated activity starts them again at zero.
     */
    private int correctCount = 0;
    private int wrongCount = 0;
    private TextView numeratorView;
    private TextView denominatorView;
    private EditText answerInput;
    private TextView correctCountView;
    private TextView wrongCountView;
    /**
     * Upper bound for both numerator and denominator; it starts at 10 and is replaced by the value
     * SettingsActivity returns.
     */
    int maxNumber = 10;
    /**
     * The current answer, already rounded to three decimals, which onKeyUp compares the guess
     * against.
     */
    double decimalValue = 0;
    /**
     * Replaced by a new instance on every loadAd call, so showAd always checks the most recently
     * requested ad.
     */
    private InterstitialAd interstitialAd;

// Create the interstitial.
    private InterstitialAd createAd()
    {
        InterstitialAd ad = new InterstitialAd(this);
        ad.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        // After an ad is shown and closed, loadAd swaps in a newly loading instance, so a later
        // chance has an ad ready.
        ad.setAdListener(new AdListener()
        {
            // Load a fresh ad when the listener fires.
            @Override
            public void onAdClosed()
            {
                loadAd();
            }
        });
        return ad;
    }

// Show the ad (if available), and load another.
    private void showAd()
    {
        // An instance that is not loaded yet, such as the one created in onCreate, only triggers a
        // new load here, so nothing appears on this chance.
        if(interstitialAd != null && interstitialAd.isLoaded())
        {
            interstitialAd.show();
        } else
            {
            loadAd();
        }
    }

// Load an ad
    private void loadAd()
    {
// Create the interstitial.
        interstitialAd = createAd();

// Begin loading your interstitial.
        AdRequest request = new AdRequest.Builder()
                .addTestDevice("android_studio:ad_template").build();
        interstitialAd.loadAd(request);
    }

// Display the fraction on screen.
    public void showFraction(int numerator, int denominator)
    {
        // The views are looked up again on every call rather than once in onCreate.
        numeratorView = findViewById(R.id.txtNumerator);
        denominatorView = findViewById(R.id.txtDenominator);
        denominatorView.setText(Integer.toString(denominator));
        numeratorView.setText(Integer.toString(numerator));
    }

    public void showResultDialog(String message)
    {
        AlertDialog.Builder resultDialogBuilder = new AlertDialog.Builder(
                this);

        TextView messageText = new TextView(this);
        messageText.setText(message);
        messageText.setTextSize(30);
        if(message == "Good job.")
        {
            messageText.setTextColor(Color.GREEN);
        }
        if(message == "Sorry try again.")
        {
            messageText.setTextColor(Color.RED);
        }
        messageText.setGravity(Gravity.CENTER_HORIZONTAL);

        resultDialogBuilder.setView(messageText);

        // The back key can dismiss the dialog, and OK simply cancels it; neither path changes the
        // question or the counts.
        resultDialogBuilder.setCancelable(true);
        resultDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int id)
                    {
                        dialog.cancel();
                    }
                });

        AlertDialog resultDialog = resultDialogBuilder.create();
        resultDialog.show();
    }

    public void generateQuestion(int maxNumber)
    {
        Random questionGenerator = new Random();
        // nextInt(maxNumber) + 1 spans 1 to maxNumber inclusive; with maxNumber 10, both parts
        // fall in 1 to 10.
        int numerator = questionGenerator.nextInt(maxNumber) + 1;
        int denominator = questionGenerator.nextInt(maxNumber) + 1;
        // The cast comes before the division so it is not done in integers: 2/3 gives 0.6666…, and
        // the rounding below turns it into 0.667.
        decimalValue = (double)numerator / denominator;
// Round the value to 3 decimal places.
        decimalValue = Math.round(decimalValue * 1000.0) / 1000.0;
// Weed out the easy questions like 8/2 = 4.
        if(decimalValue % 1 == 0)
        {
            // Each redraw is a new recursive call, and the screen keeps the previous fraction
            // until a value with a fractional part is found.
            generateQuestion(maxNumber);
        } else
            {
            showFraction(numerator, denominator);
        }
    }

// Randomly show an ad if the logic works out.
    public void maybeShowAd()
    {
        Random adChance = new Random();
// This is a number 1 to 8.
        int willShowAd = adChance.nextInt(8) + 1;
        // Only one of the eight equally likely values passes, so an ad is attempted about once in
        // eight calls.
        if(willShowAd == 1)
        {
            showAd();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnedIntent)
    {
        super.onActivityResult(requestCode, resultCode, returnedIntent);
        // A cancelled return, such as backing out of settings, keeps the current bound and
        // question. Otherwise the returned bound takes effect at once with a new question, and it
        // falls back to 10 if the extra is missing.
        if(resultCode != RESULT_CANCELED)
        {
            maxNumber = returnedIntent.getIntExtra("maxNumber", 10);
            generateQuestion(maxNumber);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The ad is created but not loaded here, so the maybeShowAd call below can at most start a
        // load.
        interstitialAd = createAd();
        maybeShowAd();
        correctCountView = findViewById(R.id.txtCorrectCount);
        wrongCountView = findViewById(R.id.txtWrongCount);
        answerInput = findViewById(R.id.editUserAnswer);

        correctCountView.setText(String.valueOf(correctCount));

        wrongCountView.setText(String.valueOf(wrongCount));

        generateQuestion(maxNumber);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        switch(keyCode)
        {
            case KeyEvent.KEYCODE_ENTER:
                double userGuess;
                try
                {
                    userGuess = Double.parseDouble(answerInput.getText().toString());
                    // The guess must exactly match the three-place rounded value: for 1/3, "0.333"
                    // parses to the same double as Math.round(333.33…)/1000.0, while "0.3333"
                    // counts as wrong.
                    if(userGuess == decimalValue)
                    {
                        correctCount += 1;
                        correctCountView.setText(String.valueOf(correctCount));
                        answerInput.setText("");
                        // The next question is generated before the dialog opens, so the new
                        // fraction is already behind it.
                        generateQuestion(maxNumber);
                        this.showResultDialog("Good job.");
                    } else
                        {
                        wrongCount += 1;
                        wrongCountView.setText(String.valueOf(wrongCount));
                        // A wrong answer keeps the same fraction and leaves the typed text in
                        // place for another try.
                        this.showResultDialog("Sorry try again.");
                    }
// Only listen if this is a real number.
                } catch(NumberFormatException nfe)
                {
                }
                // These steps run whether or not the text parsed, so the field keeps focus and the
                // keyboard stays up after every Enter.
                answerInput.requestFocus();
                InputMethodManager keyboard = (InputMethodManager)this.getSystemService
                        (MainActivity.this.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(answerInput, InputMethodManager.SHOW_IMPLICIT);
                maybeShowAd();

                // Enter is consumed here and not passed on to the superclass.
                return true;

        }
        return super.onKeyUp(keyCode, event);
    }

    public void settingsDisplay(View view)
    {
        Intent intent = new Intent(this, SettingsActivity.class);
        // The current bound is passed so the settings field can be prefilled; onActivityResult
        // does not check request code 1.
        intent.putExtra("maxNumber", maxNumber);
        startActivityForResult(intent, 1);
    }

}
