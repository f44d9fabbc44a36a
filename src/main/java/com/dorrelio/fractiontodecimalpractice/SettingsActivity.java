/*
 * Lets the user change the largest number used in the fractions. onCreate fills the text field
 * with the bound passed in by the caller, or 20 if none is given, and places the cursor at its
 * end. On Enter, the text is parsed, and a whole number of at least 10 is returned to the caller
 * with RESULT_OK before the activity closes. Any other input, including text that is not an
 * integer, shows the same error dialog and refocuses the field with the keyboard so the user can
 * try again.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class SettingsActivity extends AppCompatActivity
{
    EditText maxNumberInput;
    /**
     * Holds the last value parsed from the field, or the value passed in from the intent before
     * any Enter.
     */
    int maxNumber = 0;

    public void showErrorDialog()
    {
        AlertDialog.Builder errorDialogBuilder = new AlertDialog.Builder(
                this);

        TextView messageText = new TextView(this);
        messageText.setText("Maximum value must be 10 or more.");
        messageText.setTextSize(25);
        messageText.setTextColor(Color.RED);
        messageText.setGravity(Gravity.CENTER_HORIZONTAL);

        errorDialogBuilder.setView(messageText);

        errorDialogBuilder.setCancelable(true);
        errorDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int id)
                    {
                        dialog.cancel();
                    }
                });

        // create alert dialog
        AlertDialog resultDialog = errorDialogBuilder.create();
// show it
        resultDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        maxNumberInput = findViewById(R.id.editMaxNumber);
        Intent intent = getIntent();
        maxNumber = intent.getIntExtra("maxNumber", 20);
        maxNumberInput.setText(Integer.toString(maxNumber));
        // Moving the cursor to the end lets the user append digits or backspace over the old
        // value.
        maxNumberInput.setSelection(maxNumberInput.getText().length());
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        switch(keyCode)
        {
            case KeyEvent.KEYCODE_ENTER:
                try
                {
                    maxNumber = Integer.parseInt(maxNumberInput.getText().toString());
                    // 10 is the lowest accepted bound, so an entry of 9 goes to the error branch.
                    if(maxNumber >= 10)
                    {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("maxNumber",maxNumber);
                        // RESULT_OK is what makes MainActivity read the extra; leaving with the
                        // back key returns a cancelled result and no bound.
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    } else
                        {
                        showErrorDialog();
                        maxNumberInput.requestFocus();
                        InputMethodManager keyboard = (InputMethodManager)this.getSystemService
                                (SettingsActivity.this.INPUT_METHOD_SERVICE);
                        keyboard.showSoftInput(maxNumberInput, InputMethodManager.SHOW_IMPLICIT);
                    }
                } catch(NumberFormatException nfe)
                {
                    // Reached for empty text or non-integers such as "12.5", with the same
                    // recovery as a value below 10.
                    showErrorDialog();
                    maxNumberInput.requestFocus();
                    InputMethodManager keyboard = (InputMethodManager)this.getSystemService
                            (SettingsActivity.this.INPUT_METHOD_SERVICE);
                    keyboard.showSoftInput(maxNumberInput, InputMethodManager.SHOW_IMPLICIT);
                }
        }
        // Unlike MainActivity, Enter is not consumed here, so every key, Enter included, also
        // reaches the superclass.
        return super.onKeyUp(keyCode, event);
    }
}
