/*
 * Drives the terms step of onboarding: it shows terms HTML fetched by TermsService, and on
 * agreement asks IdentityCreator to create one identity per stored IdentityRecord, or a single
 * auto-created identity when none are stored. Results arrive as EventBus events on the main
 * thread, and onCreatedIdentity counts them against totalCount and calls goToNextScreen once
 * enough have come back. Failure codes re-enable the agree button in some cases and show alerts or
 * toasts. Declining wipes the stored registration data and closes the activity. Events are handled
 * only between registration in onCreateView and unregistration in onDestroyView.
 */
package com.sydera.myids.ui.onboarding.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.service.requests.CallForwardHelper;
import com.sydera.myids.service.requests.VvmRegistrar;
import com.sydera.myids.service.requests.IdentityCreator;
import com.sydera.myids.service.requests.TermsService;
import com.sydera.myids.service.requests.IdentityUpdater;
import com.sydera.myids.service.receivers.ConnectivityReceiver;
import com.sydera.myids.ui.main.HomeActivity;
import com.sydera.myids.ui.util.IdentityType;
import com.sydera.myids.util.AppUtils;
import com.sydera.myids.util.AppUtils2;
import com.sydera.myids.util.PhoneNumberFormatter;
import com.sydera.myids_vvm.sms.NetworkUtil;
import com.sprint.multiline.R;

import core.sdk.common.log.Logger;
import core.sdk.client.events.IdentityCreatedEvent;
import core.sdk.client.events.TermsResponseEvent;
import core.sdk.client.data.AppSettings;
import core.sdk.client.data.AppPreferences;
import core.sdk.client.data.IdentityRecord;
import core.sdk.client.data.LineInfo;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AcceptTermsFragment extends OnboardingFragment {

	private static final String TAG = "AcceptTermsFragment";

	TextView notAgreeView;
	TextView agreeView;
	Toast toast;
	WebView termsWebView;
	/**
	 * When true, onCreateView shows the connection-error text directly instead of requesting the
	 * terms.
	 */
	private boolean hasConnectionError = false;
	String pendingNumber = null;
	String pendingCode = null;
	/**
	 * Number of IdentityCreatedEvent results received since the last agree tap, failures included;
	 * compared with totalCount to decide when to advance.
	 */
	int createdCount = 0;
	/**
	 * Number of identities requested by the last agree tap; it stays 0 on the auto-create path.
	 * For example, with three stored records totalCount is 3, and if the first result fails and
	 * the next two succeed, the screen advances on the third result, when createdCount reaches 3.
	 */
	int totalCount = 0;

	/**
	 * Cancels any toast still showing from an earlier call, so quick successive messages replace
	 * each other instead of queueing.
	 */
	private void showToast(String message) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(MyIDsApplication.getAppContext(), message,
				Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * Sends the created identity's numbers, together with the device identity stored in
	 * preferences, to IdentityUpdater; called once per successful creation.
	 */
	private void registerDevice(String deviceNumber, String actualUserNumber,
			String appName) {
		String identityDI = MyIDsApplication.getConfiguration().getPreferences()
				.getDeviceIdentity();
		IdentityUpdater.update(deviceNumber,
				actualUserNumber, appName, identityDI);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String gdpr_tcs = getString(R.string.gdpr_terms_n_conditions_n_privacy_policy);
		setActionBarTitle(gdpr_tcs);
		setCustomActionBarTitle(gdpr_tcs);
	}

	@Override public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(
				R.layout.fragment_accept_terms, container,
				false);
		AppCompatActivity activity = (AppCompatActivity) getActivity();
		activity.getSupportActionBar().C0();

		currentScreen = TAG;

		notAgreeView = (TextView) rootView.findViewById(R.id.accept_terms_not_agree);
		agreeView = (TextView) rootView.findViewById(R.id.accept_terms_agree);
		termsWebView = (WebView) rootView.findViewById(R.id.webview);

		// The terms are requested asynchronously; the HTML arrives later in onTermsAndConditions,
		// which fills termsWebView.
		if (hasConnectionError){
			String message = getActivity().getResources().getString(R.string.accept_terms_connection_error);
			termsWebView.loadDataWithBaseURL(null, message, "text/html; charset=utf-8", "utf-8", null);
		}else {
			TermsService.requestTerms();
		}

		agreeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// With no network the tap only shows a message (skipped when the client check is
				// true) and returns, leaving the agree button enabled.
				if (!NetworkUtil.isNetworkAvailable()) {
					Logger.info(TAG,
							"There is no internet connection");
					if (MyIDsApplication.getConfiguration().getClientInfo()
							.isOrbicClient()) {
						Logger.info(TAG,
								"This is Orbic Client don't show this message");
					} else {
						AppUtils.showMessage(
								getString(
										R.string.setting_network_unreachable)
										.toString());
					}
					return;
				}

				// Counters are reset on every tap so results from a new round are not compared
				// against an earlier total.
				createdCount = 0;
				totalCount = 0;
				if (MyIDsApplication.getConfiguration().getPreferences()
						.shouldShowProgressMessage()) {
					if (MyIDsApplication.getConfiguration().getClientInfo()
							.isOrbicClient()) {
						Logger.info(TAG,
								"This is Orbic Client don't show this message");
					} else {
						AppUtils.showMessage(
								getString(
										R.string.processing_please_wait)
										.toString());
					}
				}
				// A failed connectivity check only shows a toast; when connected, the agree button
				// is disabled unless the client check is true, and stays disabled until a failure
				// code in onCreatedIdentity re-enables it.
				if (!ConnectivityReceiver.isConnected()) {
					if (!MyIDsApplication.getConfiguration().getClientInfo()
							.isOrbicClient()) {
						showToast(getString(
								R.string.network_unreachable)
								.toString());
					} else {
						Logger.info(TAG,
								"This is Orbic Client don't show this message");
					}
				} else {
					if (!MyIDsApplication.getConfiguration().getClientInfo()
							.isOrbicClient()) {
						agreeView.setEnabled(false);
					} else {
						Logger.info(TAG,
								"This is Orbic Client don't show this message");
					}
				}
				ArrayList<IdentityRecord> idRecords = MyIDsApplication
						.getIdentities();
				// Each stored record is submitted with its number in international form and its
				// own type code, name and line id; the results come back through
				// onCreatedIdentity.
				if (idRecords != null && idRecords.size() > 0) {
					totalCount = idRecords.size();
					for (IdentityRecord idRecord : idRecords) {
						String phoneNumber = idRecord.getPhoneNumber();
						int identityType = idRecord.getType()
								.getCode();
						String identityName = idRecord.getName();
						IdentityCreator
								.create(
										PhoneNumberFormatter
												.toInternational(phoneNumber),
										MyIDsApplication.getConfiguration().getPreferences()
												.getDeviceNumberCode(),
										MyIDsApplication.getAppSettings()
												.getDeviceNumber(),
										"true",
										MyIDsApplication.getAppSettings().getTelephonyId(), identityType,
										identityName,
										idRecord.getLineId());
					}

					AppCompatActivity activity = (AppCompatActivity) getActivity();
					activity.getSupportActionBar().C0();
				} else {
					// The device-maker name is lowercased before the substring test, so the match
					// ignores case.
					boolean client  = false;
					String appName = AppUtils2.getDeviceMaker().toLowerCase();
					if (appName.contains("plus1") || appName.contains("orbic")) {
						client = true;
					}

					// With no stored identities, auto-create submits one FREE identity for the
					// device's own number, named with the onboarding_fragment_work string and
					// using the line id from app settings.
					if (MyIDsApplication.getConfiguration().getPreferences()
							.isAutoCreateIdentity()) {
						String _deviceNumber = MyIDsApplication.getAppSettings()
								.getDeviceNumber();
						int type = IdentityType.FREE.getCode();
						String name = getActivity()
								.getResources()
								.getString(
										R.string.onboarding_fragment_work);
						String _deviceNumberFormatted = PhoneNumberFormatter
								.toInternational(_deviceNumber);
						String devNumberCode = MyIDsApplication.getConfiguration().getPreferences()
								.getDeviceNumberCode();

						String product_first_number = MyIDsApplication.getAppSettings()
								.getDeviceNumber();

						String telephony_id = MyIDsApplication.getAppSettings().getTelephonyId();

						LineInfo lineInfo = new LineInfo();

						lineInfo.getLineId();
						IdentityCreator.create(_deviceNumberFormatted, devNumberCode,
								product_first_number, "true", telephony_id, type, name,
								MyIDsApplication.getAppSettings().getLineId());
					} else {
						// Without auto-create, matching devices go back to the previous onboarding
						// screen, while others stay here with a toast asking for an identity.
						if (client){
							getFragmentManager().popBackStack();
						}
						else{
							Toast.makeText(getActivity(),
									R.string.must_add_id, Toast.LENGTH_LONG).show();
						}
					}
				}

			}
		});

		notAgreeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clear the stored registration data before leaving
				AppSettings settings = MyIDsApplication.getAppSettings();
				// Device and user numbers live in both AppSettings and AppPreferences, so each is
				// cleared in both places.
				AppPreferences preferences = MyIDsApplication
						.getConfiguration().getPreferences();

				settings.setDeviceNumber(null);
				preferences.setDeviceNumber(null);

				settings.setUserNumber(null);
				preferences.setUserNumber(null);

				settings.setCustomerId(null);
				settings.setCustomerName(null);
				settings.setCustomerEmail(null);
				settings.setCustomerPhone(null);
				settings.setRegistrationCode(null);
				settings.setRegistrationToken(null);

				boolean client  = false;
				String appName = AppUtils2.getDeviceMaker().toLowerCase();
				if (appName.contains("plus1") || appName.contains("orbic")) {
					client = true;
				}

				// On matching devices the activity is finished and the home screen launched; the
				// later finish is guarded by isFinishing so it is not requested twice.
				if (client) {
					if (!getActivity().isFinishing()) {
						getActivity().finish();
					}
					Intent startMain = new Intent(Intent.ACTION_MAIN);
					startMain.addCategory(Intent.CATEGORY_HOME);
					startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(startMain);
				}

				if (!getActivity().isFinishing()) {
					getActivity().finish();
				}
				// Runs on every decline path, after this activity has been asked to finish.
				HomeActivity.closeInstance();
			}
		});
		// Paired with unregister in onDestroyView; EventBus throws if the same subscriber
		// registers twice, so the pair must stay balanced.
		EventBus.getDefault().register(this);

		return rootView;
	}

	/**
	 * Handles each identity-creation result on the main thread.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCreatedIdentity(IdentityCreatedEvent event){
		// Incremented before the result code is checked, so failed creations also count toward
		// totalCount.
		createdCount++;
		if (TextUtils.equals(event.resultCode, "0")) {
			Logger.trace(TAG, "Identity Created: " + event.identity.getIdentityNumber() + " " + event.identity.getDisplayName());
			String numberOfDevice = MyIDsApplication.getAppSettings().getDeviceNumber();
			// For SMS-only clients the forwarding number saved earlier (an empty string if none)
			// is sent for the new identity, then the stored value is cleared and saved so it is
			// not applied again to the next identity.
			if (MyIDsApplication.getConfiguration().getPreferences().isSmsOnlyClient()) {
				String cfNumber = MyIDsApplication.getConfiguration().getPreferences().getCallForwardingNumber();
				Logger.info(TAG, "Locally saved CF number: " + cfNumber);

				CallForwardHelper.setForwardingNumber(
						MyIDsApplication.getAppContext(),
						MyIDsApplication.getAppSettings().getDeviceNumber(),
						event.identity.getIdentityCode(), event.identity.getIdentityNumber(), cfNumber == null ? "" : cfNumber);

				MyIDsApplication.getConfiguration().getPreferences().setCallForwardingNumber("");
				MyIDsApplication.getConfiguration().getPreferences().save();
			}
			boolean isNotifAllowed = MyIDsApplication.getConfiguration().getPreferences().isNotificationAllowed();
			// Voicemail registration needs notifications allowed, voicemail both allowed and
			// enabled on the identity, and a client that is not SMS-only.
			if (isNotifAllowed) {
				Logger.debug("VVM", ":" + event.identity.getVoicemailStatus());
				if (event.identity.isVoicemailAllowed()) {
					if (event.identity.isVoicemailEnabled()) {
						if (MyIDsApplication.getConfiguration().getPreferences().isSmsOnlyClient()) {
							Logger.info(TAG, "Don't call RegisterVVM adk for SMS only client");
						} else {
							VvmRegistrar.register(getActivity(), numberOfDevice, event.identity.getIdentityCode(), event.identity.getIdentityNumber());
						}
					}
				} else {
					Logger.warn(TAG, "VoiceMail not allowed");
				}
			}
			String userNumber = event.identity.getIdentityCode();
			String appName = event.identity.getIdentityNumber();
			// The identity code is passed as the user number and the identity number as the app
			// name.
			registerDevice(numberOfDevice, userNumber, appName);
			// Uses >= rather than ==, so with totalCount 0 from the auto-create path the first
			// success, at createdCount 1, still advances.
			if (createdCount >= totalCount) {
				goToNextScreen();
			}
		} else {
			String errorMessage = "";
			// Six result codes map to specific alert strings; the first three leave the agree
			// button disabled, the last three re-enable it.
			if (TextUtils.equals(event.resultCode, "23013")) {
				errorMessage = getString(R.string.device_number_same);
			} else if (TextUtils.equals(event.resultCode, "23014")) {
				errorMessage = getString(R.string.mml_already_in_use);
			} else if (TextUtils.equals(event.resultCode, "13000")) {
				errorMessage = getString(R.string.invalid_device_number);
			} else if (TextUtils.equals(event.resultCode, "23009")) {
				agreeView.setEnabled(true);
				errorMessage = getString(R.string.create_identity_nonumber).toString();
			} else if (TextUtils.equals(event.resultCode, "23008")) {
				agreeView.setEnabled(true);
				errorMessage = getString(R.string.create_identity_many_ids).toString();
			} else if (TextUtils.equals(event.resultCode, "23006")) {
				agreeView.setEnabled(true);
				errorMessage = getString(R.string.create_identity_invalid).toString();
			} else {
				// Result "-1" shows the network toast and returns without re-enabling the agree
				// button; any other unmapped code re-enables it, logs the code and message, and
				// shows a generic toast instead of an alert.
				if (TextUtils.equals(event.resultCode, "-1")) {
					showToast(
							getString(R.string.network_unreachable)
									.toString());
					return;
				}
				agreeView.setEnabled(true);
				Logger.warn(TAG,
						"Create Identity Failed: " + event.resultCode + " - " + event.resultMessage);
				showToast(
						getString(R.string.could_not_create_identity)
								.toString());
				return;
			}

			// Reached only for the six mapped codes, since every other code has already returned.
			AppUtils.showAlert(errorMessage, getActivity());
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops event delivery once the WebView and buttons the handlers touch are gone.
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTermsAndConditions(TermsResponseEvent event) {
		// The error text is loaded when the result is non-zero or the body is null.
		if (event.result != 0 || event.body == null) {
			Logger.info(TAG, "Response is not 0 or body is null");
			String message = getResources().getString(R.string.accept_terms_connection_error);
			Logger.trace(TAG, message);
			termsWebView.loadDataWithBaseURL(null, message, "text/html; charset=utf-8", "utf-8", null);
		} else {
			// The body is loaded as UTF-8 HTML with a null base URL, the same way as the error
			// text.
			termsWebView.loadDataWithBaseURL(null, event.body, "text/html; charset=utf-8", "utf-8", null);
		}
	}

}
