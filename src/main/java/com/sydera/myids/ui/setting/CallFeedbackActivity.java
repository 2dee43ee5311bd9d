/*
 * Collects call-quality feedback: a star rating, free-text comments and a comma-separated list of
 * reasons from the preferences. Listeners copy the rating and the comment text into fields as they
 * change. Submit only sets submitted and finishes, so the actual send through FeedbackReporter
 * happens in onDestroy. onCreate also secures the window in release mode when either of two
 * capture checks requires it, and shows the white or the coloured toolbar depending on the theme.
 * A permission result for any request code other than 1126 offers to open the app's settings page.
 */
package com.sydera.myids.ui.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.ui.util.IntuneHelper;
import com.sydera.myids.util.AppUtils2;
import com.sydera.myids.util.ThemeUtils;
import com.sprint.multiline.R;

import ext.common.core.ThemeColors;
import ext.common.core.log.Logger2;

public class CallFeedbackActivity extends AppCompatActivity {


	/**
	 * Reasons are split on this character, so "a,b" gives {"a", "b"}; an empty preference leaves
	 * reasons null.
	 */
	private static final String ITEM_SEPARATOR = ",";
	private static final String LOG_TAG = "CallFeedbackActivity";
	protected Context context;
	private AppBarLayout appBar;
	private Toolbar whiteToolbar;
	private Toolbar toolbar;
	protected int themeResId = R.style.Theme_NoActionBarTheme;
	private MenuItem nextMenuItem;
	/**
	 * Stays "" until the bar changes; after that it holds String.valueOf of the float, so four
	 * stars gives "4.0".
	 */
	String rating = "";
	String[] reasons = null;
	String comments = "";
	/**
	 * Only the Submit button sets this; leaving by back or home keeps it false, so onDestroy sends
	 * nothing.
	 */
	public boolean submitted = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The two checks are independent, and either one adds FLAG_SECURE, which keeps the window
		// out of screenshots and non-secure displays.
		if (Logger2.isReleaseMode() && AppUtils2.isScreenCaptureBlocked()) {
			getWindow().setFlags(LayoutParams.FLAG_SECURE,
					LayoutParams.FLAG_SECURE);
		}

		if (Logger2.isReleaseMode() && AppUtils2.isIntuneEnabled()
				&& !IntuneHelper.isScreenCaptureAllowed(this)) {
			getWindow().setFlags(LayoutParams.FLAG_SECURE,
					LayoutParams.FLAG_SECURE);
		}
        themeResId = ThemeUtils.getThemeResId() ;
		Logger2.debug(LOG_TAG, "onCreate()");
		setContentView(R.layout.feedback_layout);
		appBar = (AppBarLayout) findViewById(R.id.appbar);

		appBar.setBackground(ThemeColors.getBackground(ThemeColors.ThemeColorKey.ACTION_BAR));
		whiteToolbar = (Toolbar) findViewById(R.id.toolbar_white);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		// Exactly one toolbar is visible and becomes the support action bar: the white one when
		// the action bar is not coloured, each paired with its own navigation drawable. The title
		// is then set on whichever toolbar is showing.
		if (!ThemeUtils.isColoredActionBar()) {
			whiteToolbar.setVisibility(View.VISIBLE);
			toolbar.setVisibility(View.GONE);
			setSupportActionBar(whiteToolbar);
			getSupportActionBar().k0(
					R.drawable.navigation_bar_back_dark);
		} else {
			toolbar.setVisibility(View.VISIBLE);
			whiteToolbar.setVisibility(View.GONE);
			setSupportActionBar(toolbar);
			getSupportActionBar().k0(
					R.drawable.navigation_bar_back_light);
		}
        (ThemeUtils.isColoredActionBar() ? toolbar : whiteToolbar).setTitle(R.string.call_feedback);
		getSupportActionBar().Y(true);
		String feedback_reasons = MyIDsApplication.getConfiguration2().getPreferences().getFeedbackReasons();
		if (!TextUtils.isEmpty(feedback_reasons)) {
			reasons = feedback_reasons.split(ITEM_SEPARATOR);

		}
		RatingBar bar = (RatingBar) findViewById(R.id.ratingBar1);
		EditText etComment = (EditText) findViewById(R.id.etComments);
		Button btSubmit = (Button) findViewById(R.id.btSubmitFeedback);

		bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float value,
					boolean arg2) {
				// Overwritten on every change, so only the last value is sent.
				rating = String.valueOf(value);
			}
		});

		btSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag must be set before finish, because onDestroy reads it to decide whether
				// to send.
				submitted = true;
				if (!isFinishing()) {
					finish();
				}
			}
		});
		etComment.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Holds the full current text after each edit, so the send uses whatever is in the
				// field when the screen closes.
				comments = s.toString();
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.security_menu, menu);
		nextMenuItem = menu.findItem(R.id.security_next);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger2.info(LOG_TAG, "ONDestroy called");
		// The subject is the call_quality_report string, "-" and the current identity's phone
		// number. reasons may be null, and rating and comments stay "" if they were never touched.
		if (submitted)
			FeedbackReporter.sendFeedback(this, reasons, rating, comments,
					getString(R.string.call_quality_report)
							+ "-"
							+ MyIDsApplication.loadCurrentIdentity()
									.getPhoneNumber());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Home goes through onBackPressed, which finishes without sending; the method returns true
		// for every item.
		if (id == android.R.id.home) {
			onBackPressed();
		}
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		Logger2.info(LOG_TAG, "MenuPrepare called");
		// The menu inflates a shared item that has no use here, so it is disabled and hidden each
		// time the menu is prepared.
		nextMenuItem = menu.findItem(R.id.security_next);
		nextMenuItem.setEnabled(false);
		nextMenuItem.setVisible(false);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// For any code except 1126, shows a dialog that cannot be cancelled. OK opens this app's
		// details page in system settings through a "package:" URI, starting it for a result under
		// the same request code, and Disagree just closes the dialog.
		if (requestCode != 1126) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
					String.format(getString(R.string.storage_permission_needed),
							getString(R.string.alert_button_bb)))
					.setTitle(R.string.storage_needed_title)
					.setCancelable(false)
					.setPositiveButton(R.string.text_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									Intent intent = new Intent();
									intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
									Uri uri = Uri.fromParts("package", getPackageName(), null);
									intent.setData(uri);
									startActivityForResult(intent, requestCode);
								}
							})
					.setNegativeButton(R.string.permissions_Disagree,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

								}
							});

			// Create the AlertDialog object and show it
			builder.create().show();
		}


	}

}
