/*
 * Blocks the user until a valid password is entered. The OK button and the keyboard's send action
 * both check the text with ActivityTracker.isValidPassword and pass the result to
 * handlePasswordResult. A correct password sets AppUtils.passwordVerified and finishes. Each wrong
 * one increments failedAttempts, which survives recreation through the saved state, and the fifth
 * sets the password-locked preference and calls finishAffinity. When a
 * FLAG_ACTIVITY_REORDER_TO_FRONT intent brought it forward, finish also moves its task back to the
 * front.
 */
package com.sydera.myids.ui.main;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.util.ActivityTracker;
import com.sydera.myids.util.AppUtils;
import com.sydera.myids.util.AppUtils2;
import com.sydera.myids.util.ThemeUtils;
import com.sprint.multiline.R;

import shared.core.common.ThemeColors;
import shared.core.common.logging.Logger2;

public class PasswordActivity extends AppCompatActivity {

    private static final String logTag = "PasswordActivity";
    /**
     * Bundle key under which failedAttempts is saved and restored.
     */
    private static final String KEY_FAILED_ATTEMPTS = "failedAttempts";
    // Number of the current password attempt
    int failedAttempts = 1;
    private EditText passwordField;
    private ActionBar actionBar;
    /**
     * Set by onNewIntent on a reorder-to-front intent and read in finish; the shown code never
     * clears it.
     */
    private boolean moveToFrontOnFinish = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the count after recreation, so rotating the screen does not reset the
            // attempts; the current value is the fallback when the key is absent.
            failedAttempts = savedInstanceState.getInt(KEY_FAILED_ATTEMPTS, failedAttempts);
        }

        if (Logger2.isSecureBuild() && AppUtils2.isScreenCaptureDisabled()) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.fragment_new_password);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(ThemeUtils.isLightTheme() ? Color.BLACK : Color.WHITE);
        setSupportActionBar(toolbar);

        // Style the action bar:
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.T(ThemeColors.getDrawable(ThemeColors.ThemeColorKey.ACTION_BAR));
            actionBar.z0(R.string.security_setting_title);
            actionBar.C0();
        }

        Button confirmOk = findViewById(R.id.ok_enter);
        confirmOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty field only shows a toast and does not count as a failed attempt.
                if (TextUtils.isEmpty(passwordField.getText().toString())) {
                    Toast.makeText(MyIDsApplication.getAppContext(), R.string.security_enter_password_toast, Toast.LENGTH_SHORT).show();
                } else {
                    boolean validPassword = ActivityTracker.isValidPassword(passwordField.getText().toString()) ? true : false;
                    handlePasswordResult(validPassword);
                }
            }
        });

        // Submit the password from the keyboard's send action.
        passwordField = (EditText) findViewById(R.id.passcode);
        // Only IME_ACTION_SEND is consumed, and only with non-empty text. Returning false
        // otherwise leaves the event to the default handling.
        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEND: {
                        if (TextUtils.isEmpty(v.getText().toString())) {
                            Toast.makeText(MyIDsApplication.getAppContext(), R.string.security_enter_password_toast, Toast.LENGTH_SHORT).show();
                        } else {
                            boolean validPassword = ActivityTracker.isValidPassword(v.getText().toString()) ? true : false;
                            handlePasswordResult(validPassword);
                            handled = true;
                        }
                        break;
                    }
                }

                return handled;
            }
        });

        // Setup logic to show/hide the password:
        CheckBox visibleOff = (CheckBox) findViewById(R.id.visible_off);
        visibleOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox visible = (CheckBox) view;
                if (visible.isChecked()) {
                    visible.setBackgroundResource(R.drawable.visible_on);
                    // A null transformation shows the text as typed, and a new
                    // PasswordTransformationMethod masks it again.
                    passwordField.setTransformationMethod(null);
                } else {
                    visible.setBackgroundResource(R.drawable.visible_off);
                    passwordField.setTransformationMethod(new PasswordTransformationMethod());
                }
                // Puts the cursor back at the end of the text after the display mode changes.
                passwordField.setSelection(passwordField.length());
            }
        });

        // Setup logic to move to forgot password screen.
        TextView forgotPin = (TextView) findViewById(R.id.forgot_password);
        forgotPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent passwordHintViewIntent = new Intent(PasswordActivity.this, PasswordHintActivity.class);
                startActivity(passwordHintViewIntent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Do nothing; the user has to enter the password.
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_FAILED_ATTEMPTS, failedAttempts);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only a reorder-to-front intent sets the flag; other new intents leave it unchanged.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
            moveToFrontOnFinish = true;
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The task is brought forward only when the reorder flag is set and other activities
            // sit below this one in the task. MOVE_TASK_NO_USER_ACTION marks the move as not
            // started by the user.
            if (!isTaskRoot() && moveToFrontOnFinish) {
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                activityManager.moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_NO_USER_ACTION);
            }
        }
    }

    private void handlePasswordResult(boolean validPassword) {
        // The isFinishing check stops a second valid submission, for example from both the button
        // and the send key, from calling finish again.
        if (validPassword) {
            // Now its ok to resume:
            if (!isFinishing()) {
                // Ok to finish now and return to resume the app.
                AppUtils.passwordVerified = true;
                finish();
            }
        } else {
            // Failures one to four show the invalid-password toast with 5 - failedAttempts
            // remaining, so the first failure shows 4 and the fourth shows 1. The fifth locks the
            // password in the preferences, and finishAffinity closes this activity and those below
            // it in the task with the same affinity.
            if (failedAttempts == 1 || failedAttempts == 2 || failedAttempts == 3 || failedAttempts == 4) {
                Toast.makeText(MyIDsApplication.getAppContext(), getString(R.string.security_setting_invalid_password_toast) + "\n" + (5 - failedAttempts) + "\t" + getString(R.string.security_setting_two_attempts_toast), Toast.LENGTH_SHORT).show();
            } else if (failedAttempts == 5) {
                Toast.makeText(MyIDsApplication.getAppContext(), R.string.security_setting_invalid_password_toast, Toast.LENGTH_SHORT).show();
                MyIDsApplication.getConfiguration2().getPreferences().setPasswordLocked(true);
                finishAffinity();
            }
            // Runs on every failure, including the fifth. Counts above five match neither branch,
            // so no toast appears.
            failedAttempts++;
            passwordField.setText("");
        }
    }
}
