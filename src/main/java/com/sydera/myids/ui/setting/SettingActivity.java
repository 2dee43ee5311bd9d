/*
 * Runs a settings screen whose controls are built from a template chosen by the launching intent.
 * onCreate reads the extras (template, layout, titles, identity), picks the scroll or no-scroll
 * container, styles the toolbar and hands the control container to SettingControlBuilder. Control
 * actions arrive through handleAction2, which routes by RingtoneChannel: some ids start a network
 * request and show a loading indicator when online, and the rest go to
 * FeedbackReporter.handleSetting. controlLayout is looked up in onResume and cleared in onPause
 * and onDestroy. The activity is registered on the default EventBus from onCreate to onDestroy and
 * gets alert, toast and message events on the main thread.
 */
package com.sydera.myids.ui.setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.service.tasks.BatteryOptimizationHelper;
import com.sydera.myids.service.tasks.BlockedNumberRegistrar;
import com.sydera.myids.service.tasks.CallSettingsSyncRequest;
import com.sydera.myids.service.tasks.E911AddressRequest;
import com.sydera.myids.service.tasks.ManageAvailabilityRequest;
import com.sydera.myids.service.tasks.RingtoneStore;
import com.sydera.myids.service.tasks.SipPortService;
import com.sydera.myids.service.receivers.ConnectivityReceiver;
import com.sydera.myids.ui.main.NorrizoAppCompactActivity;
import com.sydera.myids.ui.setting.control.views.CheckBoxSetting;
import com.sydera.myids.ui.setting.control.views.SettingItem;
import com.sydera.myids.ui.util.ActivityState;
import com.sydera.myids.ui.util.PopupManager;
import com.sydera.myids.ui.util.RingtoneAudio;
import com.sydera.myids.util.AppUtils;
import com.sydera.myids.util.ThemeUtils;
import com.sprint.multiline.R;

import shared.common.base.ThemeColors;
import shared.common.base.log.Logger2;
import shared.common.data.events.AlertEvent;
import shared.common.data.events.ToastEvent;
import shared.common.data.messaging.bus.MessageEvent;
import shared.common.data.model.AccountSettings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Displays Setting controls
 */
public class SettingActivity extends NorrizoAppCompactActivity {

	private static final String TAG = "SettingActivity";
	public static final int REQUEST_CODE = 200;

	/**
	 * Loaded in onCreate when an IdentityId extra is present, reloaded by getIdentity2 and
	 * loadIdentity2, and closed and cleared in onDestroy.
	 */
	protected AccountSettings identity;
	protected String title;
	protected String screenTitle;
	protected int titleResId;
	/**
	 * Stays -1 when the intent has no IdentityId extra; getIdentity2 and loadIdentity2 load only
	 * for positive values.
	 */
	protected long identityId;
	/**
	 * Overwritten in onCreate from the "TemplateId" extra, which getSerializableExtra returns as
	 * null when the extra is absent.
	 */
	private RingtoneKey templateId = RingtoneKey.Undefined;
	private boolean showMenu;
	/**
	 * Switched to alt_control_layout in no-scroll mode; onCreate, onResume and onActivityResult
	 * all look up the container through this id.
	 */
	private int controlLayoutId = R.id.control_layout;
	private int layoutResId = R.layout.settings_activity;
	/**
	 * Both flags are static, so a value set through one instance is seen by every SettingActivity
	 * and by the static getter.
	 */
	private static boolean fromOutboundMobileData;
	private static boolean fromOutboundMobileDataFlag;

	protected LinearLayout controlLayout;
	protected Menu menu;
	protected TextView titleDetailView;
	protected boolean enabled = false;

	/**
	 * Holds only the toast from showToastMessage, so the next call or onPause can cancel it.
	 */
	private Toast toast = null;

	private ProgressDialog progressDialog = null;
	
	/**
	 * True from onResume until onPause.
	 */
	public boolean isResumed = false;
	/**
	 * Constructor
	 */
	public SettingActivity() {
		super();
		// Configures the base class before onCreate; themeResId is read here and applied in
		// onCreate through setTheme.
		setSubtitleEnabled(false);
		profileIconEnabled = false;
		setContentLayout(R.layout.settings_activity);
		themeResId = ThemeUtils.getThemeResId();
	}

	/**
	 * @return the isFromOutboundMobileData
	 */
	public static boolean isFromOutboundMobileData() {
		return fromOutboundMobileData;
	}

	/**
	 * Opens the E911 Emergency Address settings form
	 */
    public void openEmergencyAddress(SettingActivity activity, RingtoneChannel id, String value, boolean enabled) {
    	long identityId = activity.getIdentityId();
    	Logger2.info(TAG, "Identity ID :" + identityId);
		// An id of -1 means the activity has no identity, so the application default identity is
		// used instead.
		if(identityId == -1)
		{
			identityId = MyIDsApplication.getDefaultIdentityId();
		}
		AccountSettings identity = new AccountSettings();
		identity.load(identityId);
    	Logger2.info(TAG, "SLS NUMBER: "+ identity.getSlsNumber());
    	int E911Status = identity.getE911Status();
		identity.getE911Id();
    	// For a status other than 0 or 2 with a network, the address request is sent, a loading
    	// indicator is shown and the method returns without calling handleSetting. Offline, only a
    	// toast is shown and control falls through to handleSetting. Status 0 or 2 always goes
    	// straight to handleSetting.
    	if(E911Status != 0 && E911Status != 2)
		{
			final Context context = MyIDsApplication.getAppContext();

			if (ConnectivityReceiver.isNetworkAvailable(context) == false) {
                Toast.makeText(context, R.string.setting_network_unreachable, Toast.LENGTH_SHORT).show();
                Logger2.info(TAG, "There is no internet connection , please check the internet connection");
            }
            else {
                E911AddressRequest.send(identity.getSlsNumber(),identity.getPhoneNumber(),MyIDsApplication.getSessionManager().getSessionId());
                identity.close();
                AppUtils.showLoading(activity,getResources().getString(R.string.loading_emergency_address));
                return;
            }
		}
    	// Closed before handing off. The online branch above closes it itself before returning.
    	identity.close();
    	FeedbackReporter.handleSetting(SettingActivity.this, id, value, enabled);
    }

	public void cancelToast() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}
	
	public View findControlInLayout(LinearLayout linearLayout, RingtoneChannel id) {
		try {

			// Scans only the direct children and returns the first one whose control id matches. A
			// LinearLayout child that is not a SettingItem fails the cast, and the catch logs it
			// and returns null.
			for (int index = 0; index < linearLayout.getChildCount(); index++) {

				if (linearLayout.getChildAt(index) instanceof  LinearLayout) {

					SettingItem control = (SettingItem) linearLayout.getChildAt(index);
					if (control != null && control.getControlId() == id) {
						return control;
					}
				}
			}
		}catch(Exception e)
		{
			Logger2.error(TAG, "findViewByControlId2 exception : " +e.getMessage());
		}
		return null;
	}

	/**
	 * Finds the view in the sub layout that represents the parameter
	 * control Id.
	 */
	public View findControlView(RingtoneChannel id) {
		try {
			// controlLayout is null between onPause and onResume and after onDestroy, so the
			// lookup then returns null.
			if (controlLayout != null) {
				for (int index = 0; index < controlLayout.getChildCount(); index++) {

					if (controlLayout.getChildAt(index) instanceof  LinearLayout) {

						SettingItem control = (SettingItem) controlLayout.getChildAt(index);
						if (control != null && control.getControlId() == id) {
							return control;
						}
					}
				}
			}
		}catch(Exception e)
		{
			Logger2.error(TAG, "findViewByControlId1 exception : " +e.getMessage());
		}
		return null;
	}

	public View findControlByTag(RingtoneChannel id) {

		// Matches by reference to the view tag rather than by control id, and casts every child,
		// not only LinearLayouts.
		for (int index = 0; index < controlLayout.getChildCount(); index++) {
			SettingItem button  = (SettingItem)controlLayout.getChildAt(index);
			if (button  != null) {
				if (button.getTag() == id) {
					return button;
				}
			}
		}
		return null;
	}


	public AccountSettings getIdentity2() {

		// Created on demand. When identityId is positive it is reloaded on each call, so repeated
		// calls in handleAction2 each reload it. Otherwise an unloaded object is returned.
		if (identity == null) {
			identity = new AccountSettings();
		}

		if (identityId > 0) {
			identity.load(identityId);
		}
		Logger2.verbose(TAG, "getIdentity() - ID: "+identityId);
		return identity;
	}
	
	public long getIdentityId() {
		return identityId;
	}

	/**
	 * @return the isFromOutboundMobileData
	 */
	public boolean isFromOutboundMobileDataFlag() {
		return fromOutboundMobileDataFlag;
	}

	protected RingtoneKey getTemplateId() {
		return templateId;
	}
	
	/**
	 * Displays dialog to obtain setting criteria
	 * @param id - control id
	 * @param param - parameter
	 * @param value - value entered
	 */
	public void showSettingDialog(RingtoneChannel id, String param, String value) {
		FeedbackReporter.showSettingDialog(SettingActivity.this, id, param, value);
	}

	public boolean handleAction2(RingtoneChannel id, String value) {
		String format = id.toString();
        final Context context = MyIDsApplication.getAppContext();
        // Connectivity is checked once and shared by every branch below. Each path returns true.
        boolean networkStatus = ConnectivityReceiver.isNetworkAvailable(context);
		Logger2.info(TAG, "handleAction() - ID: "+ format +"   Value: "+value);
		if((id == RingtoneChannel.OutboundMobileData) || (id == RingtoneChannel.WifiOnly))
		{
			// These two ids are the only ones that pass true as the last argument to
			// handleSetting.
			FeedbackReporter.handleSetting(SettingActivity.this, id, value, true);
		}
		else if (id == RingtoneChannel.E911PersonelInformation) {
			openEmergencyAddress(this, id, value,false);
		} else if (id == RingtoneChannel.IdentityAvailability) {

			// Online, business hours are requested and loading is shown, and handleSetting is
			// skipped. Offline, the setting is handled locally instead.
			if (networkStatus == true) {

				RingtoneAudio.requestBusinessHours(this, getIdentity2());
				AppUtils.showLoading(this,getResources().getString(R.string.loading_business_hours));
				return true;
			}
			FeedbackReporter.handleSetting(SettingActivity.this, id, value, false);
		} else if (id == RingtoneChannel.ManageCalls) {

			if (networkStatus == true) {
				AppUtils.showLoading(this,getResources().getString(R.string.loading_manage_availability));
				ManageAvailabilityRequest.send(this,MyIDsApplication.getSessionManager().getSessionId(),getIdentity2().getPhoneNumber(),getIdentity2().getSlsNumber());
				return true;
			}
			FeedbackReporter.handleSetting(SettingActivity.this, id, value, false);
		} else if (id == RingtoneChannel.IdentityText) {

			if (networkStatus == true) {

				AppUtils.showLoading(this,getResources().getString(R.string.loading_call_settings));
				SipPortService.requestCallSettings(this, MyIDsApplication.getSessionManager().getSessionId(),
						getIdentityId());

				// With the config flag enabled only the SipPortService request is made. Otherwise
				// CallSettingsSyncRequest is also sent.
				if (MyIDsApplication.getConfigManager().getConfig().isEnabled()) {
					return true;
				}
				CallSettingsSyncRequest.send(getIdentity2().getSlsNumber(), getIdentity2().getPhoneNumber());
				return true;
			}
			FeedbackReporter.handleSetting(SettingActivity.this, id, value, false);
		}
		else if (id == RingtoneChannel.IdentityBlockCallers) {
			// Registration happens only when online, but handleSetting runs in both cases.
			if (networkStatus == true) {
				BlockedNumberRegistrar.register(getIdentity2().getId(), getIdentity2().getSlsNumber(), getIdentity2().getPhoneNumber(), MyIDsApplication.getSessionManager().getSessionId());
			}
			FeedbackReporter.handleSetting(SettingActivity.this, id, value, false);
		}
        else {
			FeedbackReporter.handleSetting(SettingActivity.this, id, value, false);
		}
		return true;
	}

	/**
	 * Shows the network unreachable message and reverts the state of the Setting control
	 *
	 * @param id      - enumeration of the control
	 *
	 */
	public void showNetworkUnreachable(RingtoneChannel id, boolean enabled) {
		Toast.makeText(this, R.string.setting_network_unreachable, Toast.LENGTH_SHORT).show();

		// Only IdentityDoNotDisturb is reverted: its check box is set to the inverse of enabled,
		// so enabled true leaves it unchecked. Other ids get only the toast.
		switch (id) {
			case IdentityDoNotDisturb:
				CheckBoxSetting control0 = (CheckBoxSetting) findControlView(id);
				if (control0 != null) {
					control0.setSelected(!enabled);
				}
		}
	}

	public boolean isFlagSet() {
		return enabled;
	}

	public void loadIdentity2(long id) {
		// Ids of zero or less are ignored, keeping the previous identity and identityId.
		if (id > 0) {
			this.identityId = id;
			this.identity = new AccountSettings();
			identity.load(id);
			Logger2.debug(TAG, "loadIdentity() - name: " + identity.getName());
		}
	}

	public void setIdentityId(long id) {
		// Stores the id even when it is not positive, although loadIdentity2 then loads nothing.
		this.identityId = id;
		this.loadIdentity2(id);
	}

	/**
	 * Sets the flag indicating that the SettingActivity is used for outbound mobile data purpose or not
	 * @param isFromOutboundMobileData - the flag
	 */
  	public void setFromOutboundMobileDataFlag(boolean isFromOutboundMobileData){
		Logger2.info(TAG, "setIsFromOutboundMobileData() - status: "+isFromOutboundMobileData);
		this.fromOutboundMobileDataFlag = isFromOutboundMobileData;
	}

	public void setFromOutboundMobileData(boolean isFromOutboundMobileData){
		Logger2.info(TAG, "setIsFromOutboundMobileData() - status: "+isFromOutboundMobileData);
		this.fromOutboundMobileData = isFromOutboundMobileData;
	}

	public void setEnabled2(boolean enabled) {
		this.enabled = enabled;
	}

	public void showToastMessage(int resId, int toastLength){
		// Cancelling first keeps at most one toast from this method on screen.
		cancelToast();

		toast = Toast.makeText(this, resId, toastLength);
		toast.show();
	}

	public void showProgress(int resId) {
		// Dismissing first keeps a single dialog referenced, so dismissProgress can always reach
		// the one showing.
		dismissProgress();

		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(resId));
		progressDialog.show();
	}

	public void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
	}

	public void saveSetting(RingtoneChannel id, boolean enabled) {
		 // Writes the value as the text "true" or "false", first through RingtoneResolver and then
		 // through RingtoneStore.
		 RingtoneResolver.setValue(id, String.valueOf(enabled));
		 RingtoneStore.save(this,id, String.valueOf(enabled));
	}

	public void persistSetting(RingtoneChannel id, boolean enabled) {

		// Performs the same two writes, in the same order, as saveSetting.
		RingtoneResolver.setValue(id, String.valueOf(enabled));
		RingtoneStore.save(this,id, String.valueOf(enabled));
	}

	public boolean useNoScrollLayout() {
		// Subclasses return true to select the no-scroll container in onCreate.
		return false;
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// onActivityResult runs before onResume, so controlLayout is still null from onPause, and
		// the container is looked up by controlLayoutId instead. When battery optimizations are
		// now ignored, the BatteryOptimizationCheck control is hidden and then removed.
		if (requestCode == 5532) {
			if (BatteryOptimizationHelper.isIgnoringBatteryOptimizations(MyIDsApplication.getAppContext())) {
				RingtoneChannel id = RingtoneChannel.BatteryOptimizationCheck;
				LinearLayout layout = (LinearLayout) findViewById(controlLayoutId);
				View view = findControlInLayout(layout, id);
				if (view != null) {
					view.setVisibility(View.INVISIBLE);
				}
				if (layout != null) {
					layout.removeView(findControlInLayout(layout, id));
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onAlertEvent(  AlertEvent alert) {
		// Any open progress dialog is dismissed before the alert is shown.
		dismissProgress();
		AppUtils.showAlert(this, alert.title, alert.message);
	}
	
	@Override
	public void onBackPressed() {
		// Back is ignored while ActivityState reports busy. Otherwise FeedbackReporter is told
		// that the template closed before the activity finishes.
		if (ActivityState.isBusy()) {
			return;
		}

		FeedbackReporter.onTemplateClosed(SettingActivity.this, templateId);
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pairs with unregister in onDestroy; events can reach the handlers from this point on.
		EventBus.getDefault().register(this);
		setSuppressUpdates(true);
		setTheme(themeResId);

		this.templateId = (RingtoneKey) getIntent().getSerializableExtra("TemplateId");
		layoutResId = getIntent().getIntExtra("LayoutResId", R.layout.settings_activity);
		title = getIntent().getStringExtra("Title");
		// Zero means no title resource, so screenTitle stays null.
		titleResId = getIntent().getIntExtra("titleResourceID", 0);

		if (titleResId != 0) {
			screenTitle = getResources().getString(titleResId);
			Logger2.info(TAG, "onCreate() - Screen Title: "+ screenTitle);
		}

		showMenu = getIntent().getBooleanExtra("Menu", false);
		// -1 marks "no identity"; identity is loaded only for any other value.
		identityId = getIntent().getLongExtra("IdentityId", -1);
		if (identityId != -1) {
			identity = new AccountSettings();
			identity.load(identityId);
			Logger2.debug(TAG, "onCreate() - Identity Name: " + identity.getName());
		}

		// finish() does not stop this method, so the layout below is still built after the
		// IdentityText control is opened.
		if (getIntent().getBooleanExtra("CallSettings", false)) {
			FeedbackReporter.openControl(this, FeedbackReporter.controls.get(RingtoneChannel.IdentityText), String.valueOf(1), false);
			this.finish();
		}

		// Hides the scroll container, shows the no-scroll one, removes the content padding and
		// redirects controlLayoutId. This must happen before controlLayout is looked up at the end
		// of onCreate.
		if (useNoScrollLayout() || templateId == RingtoneKey.IdentityCallHandling) {
			Logger2.info(TAG, "onCreate() - NoScrollLayout");
			LinearLayout scrollLayout = (LinearLayout) findViewById(R.id.scroll_content);
			LinearLayout noScrollLayout = (LinearLayout) findViewById(R.id.no_scroll_content);
			scrollLayout.setVisibility(View.GONE);
			noScrollLayout.setVisibility(View.VISIBLE);
			LinearLayout contentLayout = (LinearLayout) findViewById(R.id.content_layout);
			if (contentLayout != null) {
				contentLayout.setPadding(0,0,0,0);
			}
			controlLayoutId = R.id.alt_control_layout;
		}

		// A custom layout replaces the content view, so the later findViewById calls search that
		// layout.
		if (layoutResId != R.layout.settings_activity) {
			Logger2.info(TAG, "onCreate() - mLayoutResId != settings_activity");
			setContentView(layoutResId);
		}
		else {
			Logger2.info(TAG, "onCreate() - standard settings_activity");
		}

		appBarLayout = (AppBarLayout)findViewById(R.id.appbar);
		ColorDrawable window = null;

		if(appBarLayout != null) {
			// The ACTION_BAR drawable is cast to ColorDrawable and applied only when non-null.
			window = (ColorDrawable) ThemeColors
					.getDrawable(ThemeColors.ThemeColorKey.ACTION_BAR);
			if (window != null) {
				appBarLayout.setBackground(window);
			}
		}

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		titleDetailView = (TextView) findViewById(R.id.title_detail);

		if (toolbar != null) {
			updateNavigationIcon();

			toolbar.setBackground(ThemeColors.getDrawable(ThemeColors.ThemeColorKey.ACTION_BAR));
			setSupportActionBar(toolbar);

			int textColor = ThemeUtils.getTitleTextColor(this, getTheme());
			toolbar.setTitleTextColor(textColor);

			// Titles are set only when the Title extra is non-empty. screenTitle wins over title:
			// with title "A" and a titleResId, the resource string is shown. It goes to
			// title_detail when that view exists, otherwise to the toolbar title.
			if (!TextUtils.isEmpty(title)) {
				if (titleDetailView != null) {
					// set the detailed title
					if (!TextUtils.isEmpty(screenTitle)) {
						titleDetailView.setText(screenTitle);

					} else {
						titleDetailView.setText(title);
					}

					titleDetailView.setTextColor(textColor);
				} else {
					if (!TextUtils.isEmpty(screenTitle)) {
						toolbar.setTitle(screenTitle);
					} else {
						toolbar.setTitle(title);
					}
				}
			}
		}

		controlLayout = (LinearLayout) findViewById(controlLayoutId);
		// identityId may be -1 here when the intent named no identity.
		SettingControlBuilder.getInstance().build(this, controlLayout, templateId, identityId);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the identity, drops the container reference, dismisses popups and leaves the
		// event bus.
		if (identity != null) {
			identity.close();
			identity = null;
		}
		controlLayout = null;
		PopupManager.dismissAll();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(final MessageEvent event) {
		switch (event.getType()) {
			// Type 1121 removes the BatteryOptimizationCheck control the same way as
			// onActivityResult, but through controlLayout. Other event types are ignored.
			case 1121:
				if(BatteryOptimizationHelper.isIgnoringBatteryOptimizations(MyIDsApplication.getAppContext())){
					RingtoneChannel refId = RingtoneChannel.BatteryOptimizationCheck;
					View view = findControlView(refId);
					if(view != null)
					view.setVisibility(View.INVISIBLE);

					if (controlLayout != null) {
						controlLayout.removeView(findControlView(refId));
					}
				}
				break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {
			// The home arrow goes through onBackPressed, so the busy check and the template-closed
			// notice apply. Other items return false.
			case android.R.id.home:
				onBackPressed();
				return true;
		}

		return false;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Clears the resumed flag and drops popups, the loading indicator and any toast from
		// showToastMessage.
		isResumed = false;
		PopupManager.dismissAll();
		AppUtils.hideLoading();
		cancelToast();
		// controlLayout is cleared on pause and looked up again in onResume. Until then
		// findControlView returns null and onMessageEvent skips removing the view.
		controlLayout = null;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
        isResumed = true;
		// Restores the container reference that onPause cleared, using the id chosen in onCreate.
		controlLayout = (LinearLayout)findViewById(controlLayoutId);
	}

	/**
	 * Sets the themed back icon on the toolbar.
	 */
	@Override
	protected void updateNavigationIcon() {

		// The existing navigation icon is kept when the theme has no themedNavigationBarBack
		// drawable.
		if(toolbar != null) {
			Drawable navIcon = ThemeUtils.getThemedDrawable(this,  getTheme(), R.attr.themedNavigationBarBack);
			if (navIcon != null) {
				toolbar.setNavigationIcon(navIcon);
			}
		}
	}

	@Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
	public void showToast(  ToastEvent alert) {
		// Not stored in the toast field, so cancelToast and onPause do not cancel it.
		Toast.makeText(this ,alert.message, Toast.LENGTH_LONG).show();
	}
}
