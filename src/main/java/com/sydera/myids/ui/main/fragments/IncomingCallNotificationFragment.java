/*
 * Shows the incoming-call screen for one caller and routes the user from it. Answer tells
 * SipManager to answer and asks the hosting CallScreenHost to switch to the ongoing-call screen;
 * Dismiss declines and finishes the activity. The fragment listens on the default EventBus from
 * onCreate to onDestroy, and a CallEndedEvent closes the activity. Each onResume keeps the screen
 * on and either posts an incoming-call notification that leads back here or, when
 * ActiveCallRegistry reports no calls, finishes and opens HomeActivity.
 */
package com.sydera.myids.ui.main.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.service.receivers.ActiveCallRegistry;
import com.sydera.myids.service.sip.SipManager;
import com.sydera.myids.ui.main.HomeActivity;
import com.sydera.myids.ui.util.CircularImageView;
import com.sydera.myids.ui.util.ActivityState;
import com.sydera.myids.util.AppUtils2;
import com.sydera.myids.util.NotificationHelper;
import com.sydera.myids.util.EmmProxy;
import com.sprint.multiline.R;

import sdk.core.base.logging.Logger2;
import sdk.core.call.events.CallConnectedEvent;
import sdk.core.call.events.CallEndedEvent;
import sdk.core.call.ui.CallScreenHost;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class IncomingCallNotificationFragment extends CallScreenFragment {
	private static final String TAG8 = "IncCallNotifFragment";

	/**
	 * Packs the caller details into the fragment's arguments under fixed keys, so they live in the
	 * argument bundle and not in constructor parameters.
	 */
	public static IncomingCallNotificationFragment newInstance(long aAccountID,
															   String aContactName, String aPhotoURI, String aPhone,
															   long aContactId) {

		IncomingCallNotificationFragment f = new IncomingCallNotificationFragment();

		// Supply args as input
		Bundle args = new Bundle();

		args.putString("PhoneNumber", aPhone);
		args.putString("ContactName", aContactName);
		args.putString("PhotoURI", aPhotoURI);
		args.putLong("Identity", aAccountID);
		args.putLong("ContactID", aContactId);

		f.setArguments(args);
		return f;

	}

	private void handleAnswerButton2(View aView) {
		Logger2.debug(TAG8, "handleAnswerButton(" + phoneNumber + ")");

		// The call is answered before the screen switch, so the ongoing screen opens on a call
		// that is already accepted.
		SipManager.answerCall(phoneNumber);

		// The bundle repeats this screen's identity, number, name, photo and contact ID, so the
		// ongoing screen shows the same caller; the cast requires the host activity to implement
		// CallScreenHost.
		final Bundle o_theButtonClickedBundle = ActivityState
				.createOngoingCallBundle(identity.getId(), phoneNumber,
						contactName, photoUri, contactId);
		((CallScreenHost) getActivity()).switchScreen(
				o_theButtonClickedBundle, CallScreenHost.CallScreen.ONGOING);

		return;
	}

	private void handleDismissButton2(View aView) {
		Logger2.debug(TAG8, "handleDismissButton()");

		// The call is declined first, so it ends even when the activity is already finishing and
		// finish is skipped.
		SipManager.declineCall(phoneNumber);

		if (!(getActivity().isFinishing()))
			getActivity().finish();
	}

	@Subscribe
	public void callConnected(CallConnectedEvent event) {
		Logger2.info(TAG8, "got call confirmed");
	}

	/**
	 * Runs on the main thread because it finishes the activity; the null check covers an event
	 * that arrives after the fragment has lost its activity, and any exception is only logged.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void callEnded(CallEndedEvent event) {
		try {
			Logger2.info(TAG8, "got call end");
			if (getActivity() != null && !getActivity().isFinishing())
				getActivity().finish();
		} catch (Exception e) {
			Logger2.error(TAG8, "callEnded exception: " + e);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger2.info(TAG8, "registering bus");

		// Paired with the unregister in onDestroy; without it, neither callConnected nor callEnded
		// would receive events.
		EventBus.getDefault().register(this);

	}

	@Override
	public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer,
							 Bundle aInstance) {

		// Set before calling the superclass so the value is already in place when
		// super.onCreateView runs; the returned root must hold both buttons and the contact icon
		// looked up below.
		layoutId = R.layout.fragment_incoming_call_notification;
		final View o_rootView = super.onCreateView(aInflater, aContainer,
				aInstance);

		View o_dismissButton = o_rootView.findViewById(R.id.ics_call_button_notification_dismiss);

		o_dismissButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View aView) {
				handleDismissButton2(aView);
			}
		});

		View o_answerButton = o_rootView.findViewById(R.id.ics_call_button_notification_answer);

		o_answerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View aView) {
				handleAnswerButton2(aView);
			}
		});

		CircularImageView o_icon = (CircularImageView) o_rootView
				.findViewById(R.id.ics_contact_icon);

		// Only a positive contact ID loads a photo; 0 or a negative ID leaves the icon as the
		// layout defines it.
		if (contactId > 0) {
			ActivityState.loadContactPhoto(getActivity(), o_icon, contactId);
		}

		return o_rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger2.info(TAG8, "un-registering bus");
		EventBus.getDefault().unregister(this);
		// Removes the keep-screen-on flag that onResume adds.
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public void onResume() {
		super.onResume();

		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The active-call count decides between refreshing the notification and leaving for the
		// home screen.
		long aActiveCalls = ActiveCallRegistry.getCallCount();
		Logger2.debug(TAG8, "onResume() call count=" + aActiveCalls);

		// --Is there still a call to route to?

		if (aActiveCalls > 0) {
			// Add a notification with the most recent state so that we return to this activity when we come back
			final Bundle theButtonClickedBundle = ActivityState.createIncomingCallBundle(identity.getId(),
					phoneNumber, contactName, photoUri, contactId);

			// The name falls back to the phone number when no contact name is known, and a private
			// number replaces both with the private_number string.
			String displayName = contactName;

			if (displayName == null) {
				displayName = phoneNumber;
			}

			NotificationHelper notificationHelper = new NotificationHelper(getActivity());
			if (notificationHelper.isPrivateNumber(phoneNumber)) {
				Context context = MyIDsApplication.getAppContext();
				displayName = context.getString(R.string.private_number);
			}


			boolean vibrate = true;
			boolean playSound = false;

			// Sound replaces vibration only when the ringer is on and EmmProxy has not disabled
			// it; for example, a silent ringer gives vibrate=true and playSound=false.
			if (AppUtils2.isRingerOn() && !EmmProxy.ringerDisabled) {
				vibrate = false;
				playSound = true;
			}

			// The notification targets this activity's own class with the incoming-call bundle, so
			// tapping it brings the user back to this screen.
			notificationHelper.showCallNotification(262018, R.string.notification_call_incoming, displayName, getActivity().getClass(), theButtonClickedBundle, identity, vibrate, playSound);
		} else {
			Logger2.debug(TAG8, "No calls. Return to Home.");
			if (!(getActivity().isFinishing()))
				getActivity().finish();
			// With no call left, this activity closes and HomeActivity opens with CLEAR_TOP, which
			// clears activities stacked above an existing home instance.
			final Intent theHomeGoing = new Intent(getActivity(),
					HomeActivity.class);
			theHomeGoing.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(theHomeGoing);
		}

		return;
	}

}
