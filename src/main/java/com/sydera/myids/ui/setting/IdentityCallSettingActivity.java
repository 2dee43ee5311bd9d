/*
 * Runs the call settings screen for one account identity: the caller-ID switch, the wifi-only
 * switch and the inbound and outbound call-route controls. Server replies arrive as EventBus
 * events (AniResultEvent, AniUpdateEvent, CallMechanismEvent). Each handler writes the outcome
 * into mIdentity with save(snapshot()) and then re-syncs the checkbox, toggle and radio controls
 * it gets from findControlView. onResume loads mIdentity and then refreshes every control, and
 * most methods here dereference mIdentity, so they depend on onResume having run first.
 * checkLocationSettings runs on resume and on every window focus change; when GPS is off it shows
 * a dialog or forces calls to minutes, and onActivityResult applies or rolls back a pending choice
 * when the location settings screen returns.
 */
package com.sydera.myids.ui.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.service.settings.CallSettingsSync;
import com.sydera.myids.service.settings.CallerIdUpdater;
import com.sydera.myids.service.settings.WifiOnlyUpdater;
import com.sydera.myids.ui.setting.control.widget.CheckBoxSetting;
import com.sydera.myids.ui.setting.control.widget.RadioSetting;
import com.sydera.myids.ui.setting.control.widget.SettingTitle;
import com.sydera.myids.ui.setting.control.widget.ToggleSetting;
import com.sydera.myids.util.CallerIdState;
import com.sydera.myids_vvm.sms.NetworkUtil;
import com.sprint.multiline.R;

import sdk.core.common.log.Logger2;
import sdk.core.client.events.AniResultEvent;
import sdk.core.client.events.AniUpdateEvent;
import sdk.core.client.events.CallMechanismEvent;
import sdk.core.client.model.AccountSettings;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity for modifying the settings for an identity.
 */
public class IdentityCallSettingActivity extends SettingActivity {

    /**
     * Log tag shared by every Logger2 and android.util.Log call in this class.
     */
    private static final String TAG = "IdentityCallSetting";
    /**
     * Identity whose settings this screen edits. It is assigned in onResume from getIdentity() and
     * is null before that; the event handlers and loaders below dereference it without a null
     * check.
     */
    private AccountSettings mIdentity;
    // Cleared once the server reports the caller ID feature as unavailable (-404)
    private boolean mCallerIdAvailable = true;
    /**
     * Holds the single location dialog. Null means none has been created since the last onResume,
     * and checkLocationSettings shows a new one only while this is null.
     */
    private AlertDialog mLocationDialog = null;

    /**
     * Shows the location permission setting dialog
     * 
     * @param message
     */
    private void showLocationDialog(String message) {
        // Builds the dialog only when the call settings report location access. The GPS provider
        // query here discards its result and swallows any exception. The dialog is not cancelable,
        // and pressing OK dismisses it but leaves mLocationDialog non-null, so
        // checkLocationSettings will not show another one until onResume clears the reference.
        if (MyIDsApplication.getConfiguration().getCallSettings().hasLocationAccess()) {
            LocationManager service = (LocationManager)getSystemService(LOCATION_SERVICE);
            try {
                service.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception e) {
            }
            Logger2.debug(TAG, "You don't have location access enabled, therefore the outbound and inbound is set to minutes");
            mLocationDialog = new AlertDialog.Builder(appContext).create();
            mLocationDialog.setMessage(message);
            mLocationDialog.setCancelable(false);
            mLocationDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                    getResources().getString(R.string.text_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Logger2.debug(TAG, "pressed ok in dialer activity");
                            dialog.dismiss();
                        }
                    });
            mLocationDialog.show();
        }
    }

    /**
     * Handles the action based on user selection
     */
    @Override
    public boolean handleAction2(RingtoneChannel channel, String value) {
        // Only IdentityShowCallerId is handled here, and that case always returns true. When
        // caller ID is available, the value goes through Boolean.parseBoolean, so only "true" in
        // any case sends true; with a null identity nothing is sent. When the server has reported
        // the feature unavailable, the setting is persisted back to true and the user is told it
        // is unavailable.
        switch (channel) {
            case IdentityShowCallerId:
                if (mCallerIdAvailable) {
                    AccountSettings identity = getIdentity();
                    if (identity != null) {
                        CallerIdUpdater.update(Boolean.parseBoolean(value),
                                identity.getAccountId(),
                                identity.getPhoneNumber());
                        showToastMessage(R.string.setting_caller_id_updating,
                                Toast.LENGTH_SHORT);
                    }
                } else {
                    showToastMessage(R.string.feature_unavailable, Toast.LENGTH_LONG);
                    persistSetting(channel, true);
                }
                return true;
        }
        // Every other channel, including WifiOnly and the inbound and outbound channels called
        // from this class, is handled by the parent activity.
        return super.handleAction2(channel, value);
    }

    /**
     * Event listener for handling network response received from ANI update
     * 
     * @param resultEvent
     */
    @Subscribe
    public void getAllowAniResult(AniResultEvent resultEvent) {
        // Subscribed without a threadMode, so EventBus runs it on the thread that posts the event.
        // Only result codes -404 and 0 are acted on; any other code is ignored.
        AccountSettings account = getIdentity();
        switch (resultEvent.resultCode){
        case -404:
        	// Once cleared, the flag stays false for the life of this activity instance, so every
        	// later caller-ID toggle takes the feature-unavailable path in handleAction2.
        	mCallerIdAvailable = false;
        	if(account != null){
        		RingtoneResolver.storeValue(RingtoneChannel.IdentityShowCallerId, account, String.valueOf(true));
        	}
        	break;
        case 0:
        	if(account != null){
        		boolean isCallerIdEnabled=resultEvent.callerIdShown;
        		// Writes only when the server differs from the stored value. For example, server
        		// callerIdShown false against stored "true" stores "false"; server true against
        		// stored "true" writes nothing.
        		if (isCallerIdEnabled != Boolean.parseBoolean(RingtoneResolver.resolveValue(RingtoneChannel.IdentityShowCallerId,account))){
        				RingtoneResolver.storeValue(RingtoneChannel.IdentityShowCallerId, account, String.valueOf(isCallerIdEnabled));
        		}
        	}
        	break;
        }
    }
    /**
     * Event listener for handling network response received from Call Mechanism 
     * 
     * @param resultEvent
     */
    private static long previousCallState;
    /**
     * Pending-choice flags, read only in onActivityResult to pick which location-gated setting to
     * apply or roll back, and cleared there after RESULT_OK or RESULT_CANCELED.
     */
    public static boolean pendingLoadInAndOut; 
    public static boolean pendingWifiOnly;
    public static boolean pendingInboundData;
    public static boolean pendingTryDataOtherwise;
    /**
     * Both flags steer the hotspot-failure path in getCallMechanismSetIn and are reset to false at
     * the end of every call to it.
     */
    public static boolean wifiHotspotFailure;
    public static boolean wifiOnlyClicked;
    
    /**
     * Runs on the main thread because it touches views. It branches first on whether the identity
     * is stored as wifi-only, then on whether the event completed with a response or failed. An
     * event that is neither leaves the settings untouched and only resets the two static flags at
     * the end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCallMechanismSetIn(CallMechanismEvent resultEvent) {
        Log.i(TAG, "Current controll ID: " + IdentityCallSettingActivity.wifiHotspotFailure);
        Log.i(TAG, "Wifi only clicked status: " + IdentityCallSettingActivity.wifiOnlyClicked);
    	// Wifi-only branch: status "0" confirms wifi-only; any other status or a failed event
    	// rolls wifi-only back and unchecks the switch.
    	if(mIdentity.isWifiOnly())
    	{
    		if((resultEvent != null) && (resultEvent.completed) && (resultEvent.responseReceived)) 
    		{
    			// TextUtils.equals also accepts a null status, which simply does not match "0" and
    			// so counts as a failure.
    			if(TextUtils.equals(resultEvent.status, "0"))
    			{
    				/*Update the DB with WifiOnly properties*/
    				Logger2.info(TAG, "Wifi only responce is 0");
    				// The mappers turn the code 0 into the stored call types;
    				// loadInAndOutCallSettings2 treats outbound type 0 as TDM.
    				mIdentity.setOutboundCallType(RingtoneResolver.
    						getOutboundMapper().toValue(Integer.valueOf("0")));
    				mIdentity.setInboundCallType(RingtoneResolver.
    						getInboundMapper().toValue(Integer.valueOf("0")));
    				mIdentity.setWifiOnly(true);
    				mIdentity.save(mIdentity.snapshot());
        			showToastMessage(R.string.setting_wifi_only_success, Toast
                            .LENGTH_SHORT);
        			// Since this class only handles the caller-ID channel, WifiOnly is forwarded
        			// to the parent handleAction2.
        			handleAction2(RingtoneChannel.WifiOnly, String.valueOf(true));
        		} else {
        			showToastMessage(R.string.setting_wifi_only_failed, Toast
                            .LENGTH_LONG);
        			/*if WifiOnly not set, then we need to reset to previous status ,Uncheck the switch*/
        			mIdentity.setWifiOnly(false);
    				mIdentity.save(mIdentity.snapshot());
        			// The control may not be on screen, so the lookup can return null and the
        			// uncheck is skipped.
        			CheckBoxSetting WifiOnlySwitch = (CheckBoxSetting) 
        					findControlView(RingtoneChannel.WifiOnly);
                	if (WifiOnlySwitch != null) {
                		Logger2.info(TAG, "Wifi only switch is not null , so setting " +
                				"WifiOnlySwitch.setChecked(false)");
        				WifiOnlySwitch.setChecked(false);
                	}
        			handleAction2(RingtoneChannel.WifiOnly, String.valueOf(false));
        		}
    		} else if((resultEvent != null) && (resultEvent.failed)) {
    			showToastMessage(R.string.setting_wifi_only_failed, Toast
                        .LENGTH_LONG);
    			/*if WifiOnly not set, then we need to reset to previous status ,Uncheck the switch*/
    			mIdentity.setWifiOnly(false);
				mIdentity.save(mIdentity.snapshot());
    			CheckBoxSetting WifiOnlySwitch = (CheckBoxSetting) 
    					findControlView(RingtoneChannel.WifiOnly);
            	if (WifiOnlySwitch != null) {
            		Logger2.info(TAG, "Wifi only switch is not null , so setting " +
            				"WifiOnlySwitch.setChecked(false)");
    				WifiOnlySwitch.setChecked(false);
            	}
    			handleAction2(RingtoneChannel.WifiOnly, String.valueOf(false));
    		}
    	}
    	else
    	{        
            // Not wifi-only: the reply concerns inbound and outbound call types.
            if((resultEvent != null) && (resultEvent.completed) && (resultEvent.responseReceived)) 
    		{
    			
    			if(TextUtils.equals(resultEvent.status, "0"))
    			{
    				Logger2.info(TAG, "Inbound calls as setted successfully");
    				// Success and failure toasts for inbound calls are suppressed while calling is
    				// blocked.
    				if(!MyIDsApplication.getConfiguration().getCallSettings().isCallingBlocked()){
    					showToastMessage(R.string.setting_inbound_calls_success, Toast
    							.LENGTH_SHORT);
    				}
    			}
    			else
    			{
    				// Hotspot failure: if wifiOnlyClicked was still false, it is set and the
    				// identity is switched to wifi-only with both call types set from code 0;
    				// otherwise wifi-only is rolled back. Either way, the shared code after this
    				// block still unchecks the switch and forwards WifiOnly false.
    				if (wifiHotspotFailure) {
                        Logger2.info(TAG, "Wifi only settings got failed with , in case of hotspot wifi(turn off, still wifi symbol is there)");
                        showToastMessage(R.string.setting_wifi_only_failed, Toast
                                .LENGTH_LONG);
                    	if (!wifiOnlyClicked) {
							wifiOnlyClicked = true;
					    	mIdentity.setOutboundCallType(RingtoneResolver.
					    			getOutboundMapper().toValue(Integer.valueOf("0")));
							mIdentity.setInboundCallType(RingtoneResolver.
									getInboundMapper().toValue(Integer.valueOf("0")));
	        				mIdentity.setWifiOnly(true);
	        				mIdentity.save(mIdentity.snapshot());
	                		handleAction2(RingtoneChannel.WifiOnly, String.valueOf(true));
						} else {
							/*Update DB with the settings*/
							mIdentity.setWifiOnly(false);
		    				mIdentity.save(mIdentity.snapshot());
		        			CheckBoxSetting WifiOnlySwitch = (CheckBoxSetting) findControlView(RingtoneChannel.WifiOnly);
		                	if (WifiOnlySwitch != null) {
		                		Logger2.info(TAG, "Wifi only switch is not null , so setting WifiOnlySwitch.setChecked(false)");
		                		WifiOnlySwitch.setChecked(false);
		                	}
		    				handleAction2(RingtoneChannel.WifiOnly, String.valueOf(false));
						}
    				} else {
    					Logger2.info(TAG, "Inbound calls as not setted...");
    					// Re-syncs the inbound radios from the stored inbound type, so the UI
    					// shows what is actually saved after the failure.
    					loadInboundCallSettings();
                    	if(!MyIDsApplication.getConfiguration().getCallSettings().isCallingBlocked()){
                    		showToastMessage(R.string.setting_inbound_calls_failed, Toast.LENGTH_LONG);
                    	}
    				}
    			}
    			
    			// When location access applies and GPS is off or its query throws, both call types
    			// are set from code 1 before saving. The save happens even when GPS is on.
    			if(!MyIDsApplication.getConfiguration().getCallSettings().isCallingBlocked()){
					if(MyIDsApplication.getConfiguration().getCallSettings().hasLocationAccess()) {
						LocationManager service = (LocationManager)getSystemService(LOCATION_SERVICE);
						boolean enabledGps = false;
						try {
							enabledGps = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
						} catch (Exception e) {
						}		
						if(!enabledGps) {
							Logger2.info(TAG, "GPS Location is not enabled ,set back to minutes for both IB, OB calls");
							mIdentity.setOutboundCallType(RingtoneResolver.
									getOutboundMapper().toValue(Integer.valueOf("1")));
							mIdentity.setInboundCallType(RingtoneResolver.
									getInboundMapper().toValue(Integer.valueOf("1")));
						}
						/*Update DB with the settings*/
						mIdentity.save(mIdentity.snapshot());
					}
				}
            	// Runs after every completed response in the non-wifi-only branch: the wifi-only
            	// switch is unchecked and WifiOnly false is forwarded.
            	CheckBoxSetting WifiOnlySwitch = (CheckBoxSetting) findControlView(RingtoneChannel.WifiOnly);
            	if (WifiOnlySwitch != null) {
            		Logger2.info(TAG, "Wifi only switch is not null , so will do some action here");
    				WifiOnlySwitch.setChecked(false);
            	}
				handleAction2(RingtoneChannel.WifiOnly, String.valueOf(false));
    		} else if((resultEvent != null) && (resultEvent.failed)) {
    			// Failed event: same handling as a failed response above, except that the
    			// non-hotspot path shows the toast without reloading the inbound radios.
    			if (wifiHotspotFailure) {
    				Logger2.info(TAG, "Wifi only settings got failed with , in case of hotspot wifi(turn off, still wifi symbol is there)");
    				showToastMessage(R.string.setting_wifi_only_failed, Toast
                            .LENGTH_LONG);
                	if (!wifiOnlyClicked) {
						wifiOnlyClicked = true;
				    	mIdentity.setOutboundCallType(RingtoneResolver.
				    			getOutboundMapper().toValue(Integer.valueOf("0")));
						mIdentity.setInboundCallType(RingtoneResolver.
								getInboundMapper().toValue(Integer.valueOf("0")));
        				mIdentity.setWifiOnly(true);
        				mIdentity.save(mIdentity.snapshot());
                		handleAction2(RingtoneChannel.WifiOnly, String.valueOf(true));
					} else {
						/*Update DB with the settings*/
						mIdentity.setWifiOnly(false);
	    				mIdentity.save(mIdentity.snapshot());
	        			CheckBoxSetting WifiOnlySwitch = (CheckBoxSetting) findControlView(RingtoneChannel.WifiOnly);
	                	if (WifiOnlySwitch != null) {
	                		Logger2.info(TAG, "Wifi only switch is not null , so setting WifiOnlySwitch.setChecked(false)");
	                		WifiOnlySwitch.setChecked(false);
	                	}
	    				handleAction2(RingtoneChannel.WifiOnly, String.valueOf(false));
					}
				} else {
    				Logger2.info(TAG, "Inbound calls as not setted...");
                	if(!MyIDsApplication.getConfiguration().getCallSettings().isCallingBlocked()){
                		showToastMessage(R.string.setting_inbound_calls_failed, Toast.LENGTH_LONG);
                	}
				}
                if(!MyIDsApplication.getConfiguration().getCallSettings().isCallingBlocked()){
                    if(MyIDsApplication.getConfiguration().getCallSettings().hasLocationAccess()) {
                        LocationManager service = (LocationManager)getSystemService(LOCATION_SERVICE);
                        boolean enabledGps = false;
                        try {
                            enabledGps = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        } catch (Exception e) {
                        }       
                        if(!enabledGps) {
                            Logger2.info(TAG, "GPS Location is not enabled ,set back to minutes for both IB, OB calls");
                            mIdentity.setOutboundCallType(RingtoneResolver.
                                    getOutboundMapper().toValue(Integer.valueOf("1")));
                            mIdentity.setInboundCallType(RingtoneResolver.
                                    getInboundMapper().toValue(Integer.valueOf("1")));
                        }
                        /*Update DB with the settings*/
                        mIdentity.save(mIdentity.snapshot());
                    }
                }
            	CheckBoxSetting WifiOnlySwitch = (CheckBoxSetting) findControlView(RingtoneChannel.WifiOnly);
            	if (WifiOnlySwitch != null) {
            		Logger2.info(TAG, "Wifi only switch is not null , so will do some action here");
    				WifiOnlySwitch.setChecked(false);
            	}
				handleAction2(RingtoneChannel.WifiOnly, String.valueOf(false));
    		}
    	}
    	// Reset after every event, including ignored ones, so each flag applies to at most one
    	// call-mechanism reply.
    	wifiHotspotFailure = false;
    	wifiOnlyClicked = false;
    }

 // check location permission
    public void checkLocationSettings()
    {
    	
    	// Acts only when the call settings grant location access. A GPS query that throws counts
    	// as GPS off. With GPS on, a showing dialog is dismissed and its reference cleared.
    	if(MyIDsApplication.getConfiguration().getCallSettings().hasLocationAccess()) {
    		Logger2.info(TAG, "Client is supporting E911");
    		LocationManager service = (LocationManager)getSystemService(LOCATION_SERVICE);
    		boolean enabledGps = false;
    		try {
    			enabledGps = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
    		}catch (Exception e) {
    		}
    		if(enabledGps){    			
    			if( (mLocationDialog != null) && (mLocationDialog.isShowing()) ) {
    				Logger2.info(TAG, "Dismiss the Alert dialog");
    				mLocationDialog.dismiss();
    				mLocationDialog = null;
    			}
    		}
    		// The first branch needs E911 support and a non-empty account name, and it only shows
    		// the dialog. Any other case with GPS off falls to the else-if branch, which also
    		// changes the settings.
    		if (!enabledGps && MyIDsApplication.getConfiguration().getClient().isE911Supported() &&
    				MyIDsApplication.getConfiguration().getCallSettings().hasLocationAccess() &&
    				!TextUtils.isEmpty(MyIDsApplication.getAppSettings().getAccountName())) 
    		{

                    // Fires when location state is 1 and some setting is not the default: outbound
                    // type not 0, inbound type not 0, try-data-otherwise off, or wifi-only on. For
                    // example, outbound 1 with GPS off and location state 1 shows the dialog.
                    if(!enabledGps && (mIdentity.getLocationState() == 1) && 
                    		((mIdentity.getOutboundCallType() != 0) || 
                    				(mIdentity.getInboundCallType() != 0) ||
                    				!mIdentity.hasTryDataOtherwise() || mIdentity.isWifiOnly())) 
                    {
                        Logger2.debug(TAG, "You don't have location access enabled,Don't do any thing here");
                        if( mLocationDialog == null ) {
                            showLocationDialog(getResources().getString(R.string.location_permission_check_orbic));
                        }
                    }
    			
    		} else if (!enabledGps && (mIdentity.getLocationState() == 1) &&
    				((mIdentity.getOutboundCallType() != 0) || 
            				(mIdentity.getInboundCallType() != 0) ||
            				!mIdentity.hasTryDataOtherwise() || mIdentity.isWifiOnly())) 
    		{			
    			Logger2.debug(TAG, "You don't have location access enabled, therefore the outbound and inbound is set to minutes");
    			// Both the inbound-minutes radio and the outbound-minutes toggle must be on
    			// screen, or nothing in this branch changes.
    			RingtoneChannel channel3=RingtoneChannel.InboundMinutes;
    			RadioSetting InboundMintues = (RadioSetting) findControlView(channel3);			
    			RingtoneChannel channel=RingtoneChannel.OutboundMinutes;
    			ToggleSetting toggleSwitch = (ToggleSetting) findControlView(channel);
    			if((InboundMintues != null) && (toggleSwitch != null)) {
    				// Wifi-only is turned off. Minutes is then stored, applied through
    				// handleAction2 and checked for inbound and for outbound, in that order.
    				if (mIdentity.isWifiOnly()) {
						Logger2.info(TAG, "You have enabled Wifi only , so set the values according to Wifi only");
    					mIdentity.setWifiOnly(false);
    					mIdentity.save(mIdentity.snapshot());
    					RingtoneResolver.storeValue(channel3, mIdentity,String.valueOf(true));
    					handleAction2(channel3, String.valueOf(true));
    					InboundMintues.setChecked(true);
    					RingtoneResolver.storeValue(channel, mIdentity,String.valueOf(true));
    					handleAction2(channel, String.valueOf(true));
    					toggleSwitch.setChecked(true);
					}
    				// The dialog is shown after the wifi-only rollback and before the outbound
    				// check, and only if none exists yet.
    				if(mLocationDialog == null) {
    					showLocationDialog(getResources().getString(R.string.e911_lbs_off_set_minutes));
    					
    				}
    				// This reads the outbound type after any handleAction2 calls above. A type
    				// still other than 0 is forced to outbound minutes even when wifi-only was
    				// off.
    				if (mIdentity.getOutboundCallType() != 0) {
						Logger2.info(TAG, "Outbound callsettings not TDM, sot please make sure change the settings the TDM");
						RingtoneResolver.storeValue(channel, mIdentity,String.valueOf(true));
						handleAction2(channel, String.valueOf(true));
						toggleSwitch.setChecked(true);
					}
    			}
    		}
    	}
    }
    /* Remembers the current outbound call type */
    public void recordPreviousCallState() {
    	// Stored in a static field, so the value is shared by all instances and outlives this one.
    	previousCallState = mIdentity.getOutboundCallType();
		Logger2.info(TAG, " previousCallState : " + previousCallState);
    }

	/**
	 * Requests a CallSettingsSync first, then mirrors the stored outbound type onto three toggles:
	 * 0 checks minutes, 1 checks mobile data, and 2 checks choose-on-dialer, unchecking the other
	 * two each time. Any other type, or a missing toggle, leaves the controls as they are.
	 */
	public void loadInAndOutCallSettings2() {

				CallSettingsSync.sync();
				Logger2.verbose(TAG, "loadInAndOutCallSettings()");
				ToggleSetting mobiledataSwitch = (ToggleSetting) findControlView(RingtoneChannel.OutboundMobileData);
				ToggleSetting OutboundSwitch = (ToggleSetting) findControlView(RingtoneChannel.ChooseOnDialer);
				ToggleSetting MinutesSwitch = (ToggleSetting) findControlView(RingtoneChannel.OutboundMinutes);
				if(mobiledataSwitch != null && MinutesSwitch != null && OutboundSwitch != null) {					
					if(mIdentity.getOutboundCallType() == 0) // TDM
					{
						Logger2.info(TAG, "Identity oubound call status is TDM");
						mobiledataSwitch.setOtherCheckBox(false);
						mobiledataSwitch.setChecked(false);
						OutboundSwitch.setOtherCheckBox(false);
						OutboundSwitch.setChecked(false);
						MinutesSwitch.setOtherCheckBox(false);
						MinutesSwitch.setChecked(true);
					} else if(mIdentity.getOutboundCallType() == 1) { // SIP
						Logger2.info(TAG, "Identity oubound call status is SIP");
						/*Identity mobile data should be checked and remaining two should be unchecked*/
						MinutesSwitch.setOtherCheckBox(false);
						MinutesSwitch.setChecked(false);
						OutboundSwitch.setOtherCheckBox(false);
						OutboundSwitch.setChecked(false);
						mobiledataSwitch.setOtherCheckBox(false);
						mobiledataSwitch.setChecked(true);
					} else if(mIdentity.getOutboundCallType() == 2) { // Both

						Logger2.info(TAG, "Identity oubound call status is BOTH");
						/*Choose on dialer should be checked and remaining two should be unchecked*/
						MinutesSwitch.setOtherCheckBox(false);
						MinutesSwitch.setChecked(false);
						mobiledataSwitch.setOtherCheckBox(false);
						mobiledataSwitch.setChecked(false);
						OutboundSwitch.setOtherCheckBox(false);
						OutboundSwitch.setChecked(true);
					}
				}
	}

	/**
	 * All eight controls must be present or the method returns without changing anything. They are
	 * then shown or hidden together: hidden when the identity is wifi-only, visible otherwise.
	 */
	public void setInOutAvailability() {    			
		Logger2.info(TAG, "setInOutAvailiabilty() - Check before loading Makecalls and Receive calls , whether wifi only status is" + mIdentity.isWifiOnly());
		SettingTitle MakeCallsTitle = (SettingTitle)findControlView(RingtoneChannel.MakeCallsTitle);
		SettingTitle ReceiveCallsTitle = (SettingTitle)findControlView(RingtoneChannel.ReceiveCallsTitle);
		RadioSetting TryDataOtherwiseMintues = (RadioSetting) findControlView(RingtoneChannel.TryDataOtherwiseMinutes);
		RadioSetting InboundMobileData = (RadioSetting)findControlView(RingtoneChannel.InboundMobileData);
		RadioSetting InboundMintues =  (RadioSetting) findControlView(RingtoneChannel.InboundMinutes);
		ToggleSetting OutboundMobileData = (ToggleSetting) findControlView(RingtoneChannel.OutboundMobileData);
		ToggleSetting OutboundONDialer = (ToggleSetting)findControlView(RingtoneChannel.ChooseOnDialer);
		ToggleSetting OutboundMintues = (ToggleSetting) findControlView(RingtoneChannel.OutboundMinutes);
		
		if ((TryDataOtherwiseMintues == null) || (InboundMobileData == null) || (InboundMintues == null)
				|| (OutboundMobileData == null) || (OutboundONDialer == null) || (OutboundMintues == null)
				|| (MakeCallsTitle == null) || (ReceiveCallsTitle == null))
			return;
    				Logger2.info(TAG, "Trydatafirst, inboundmobiledata and inboundMobileMintes is true");
    				boolean bMakeCallsAndReceiveCallsVisibility;
    		
    				if(mIdentity.isWifiOnly()) {
    					Logger2.info(TAG, "Wifi is true");
    					bMakeCallsAndReceiveCallsVisibility = false;
    				} else {
    					Logger2.info(TAG, "Wifi is false");
    					bMakeCallsAndReceiveCallsVisibility = true;
    				}
    				TryDataOtherwiseMintues.setVisibility(
    						bMakeCallsAndReceiveCallsVisibility ? View.VISIBLE : View.GONE);
    				InboundMobileData.setVisibility(
    						bMakeCallsAndReceiveCallsVisibility ? View.VISIBLE : View.GONE);
    				InboundMintues.setVisibility(
    					bMakeCallsAndReceiveCallsVisibility ? View.VISIBLE : View.GONE);
    				OutboundMobileData.setVisibility(
    						bMakeCallsAndReceiveCallsVisibility ? View.VISIBLE : View.GONE);
    				OutboundONDialer.setVisibility(
        					bMakeCallsAndReceiveCallsVisibility ? View.VISIBLE : View.GONE);
    				OutboundMintues.setVisibility(
        					bMakeCallsAndReceiveCallsVisibility ? View.VISIBLE : View.GONE);
    				MakeCallsTitle.setVisibility(
    						bMakeCallsAndReceiveCallsVisibility ? View.VISIBLE : View.GONE);
    				ReceiveCallsTitle.setVisibility(
    						bMakeCallsAndReceiveCallsVisibility ? View.VISIBLE : View.GONE);
    }
    
	public void loadInboundCallSettings(){
		
		// With a location state above 0, the inbound type is reconciled from the two inbound
		// flags. Minutes alone saves code 1, mobile data alone saves code 0, and both or neither
		// leave the type unchanged.
		if((mIdentity.getLocationState() > 0)) {
			if (mIdentity.isInboundMinutes() && !mIdentity.isInboundMobileData()) {
				mIdentity.setInboundCallType(RingtoneResolver.
    					getInboundMapper().toValue(Integer.valueOf("1")));
				mIdentity.save(mIdentity.snapshot());
			} else if(!mIdentity.isInboundMinutes() && mIdentity.isInboundMobileData()) {
				mIdentity.setInboundCallType(RingtoneResolver.
    					getInboundMapper().toValue(Integer.valueOf("0")));
				mIdentity.save(mIdentity.snapshot());
			}
		}
		RadioSetting TryDataOtherwiseMintues = (RadioSetting) findControlView(
				RingtoneChannel.TryDataOtherwiseMinutes);
		RadioSetting InboundMobileData = (RadioSetting) 
				findControlView(RingtoneChannel.InboundMobileData);
		RadioSetting InboundMinutes = (RadioSetting) 
				findControlView(RingtoneChannel.InboundMinutes);
		// String.valueOf never yields null, so value can be compared below. A label other than
		// "0", "1" or "2" leaves all three radios as they are.
		String value = String.valueOf(RingtoneResolver.getInboundMapper().toLabel(
				mIdentity.getInboundCallType()));
		if((TryDataOtherwiseMintues != null) && (InboundMobileData != null) &&
				(InboundMinutes != null)) {
			
			// Exactly one radio ends up checked: "1" is minutes, "0" is mobile data and "2" is
			// try-data-otherwise.
			if(value.equalsIgnoreCase("1")) {
				Logger2.info(TAG, "Identity calls InboundMinutes status = " + value);
				InboundMinutes.setChecked(true);

				InboundMobileData.setOtherCheckBox(false);
				TryDataOtherwiseMintues.setOtherCheckBox(false);

				InboundMobileData.setChecked(false);
				TryDataOtherwiseMintues.setChecked(false);
				
			} else if(value.equalsIgnoreCase("0")) {
				Logger2.info(TAG, "Identity calls InboundMobileData status = " + value);
				InboundMobileData.setChecked(true);
				
				InboundMinutes.setOtherCheckBox(false);
				TryDataOtherwiseMintues.setOtherCheckBox(false);
				
				InboundMinutes.setChecked(false);
				TryDataOtherwiseMintues.setChecked(false);
				
			} else if(value.equalsIgnoreCase("2")) {
				Logger2.info(TAG, "Identity calls TryDataOtherwiseMinutes status = " + value);
				TryDataOtherwiseMintues.setChecked(true);
				
				InboundMinutes.setOtherCheckBox(false);
				InboundMobileData.setOtherCheckBox(false);
				
				InboundMinutes.setChecked(false);
				InboundMobileData.setChecked(false);
				
			}
		}
	}
    
	/**
	 * Mirrors the stored wifi-only flag onto the switch when it is on screen.
	 */
	public void loadWifiOnlySwitch() {
		CheckBoxSetting WifiOnlySwitch = (CheckBoxSetting) findControlView(RingtoneChannel.WifiOnly);
		if (WifiOnlySwitch != null) {
			WifiOnlySwitch.setChecked(mIdentity.isWifiOnly());
		}
	}
	
    /**
     * Handles the requestcode and resultcode response from the location
     * settings
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        // Only request code 4 is handled. For any result other than OK or CANCELED the method
        // returns before the pending flags are cleared, so they stay set.
        switch (requestCode) {
            case 4: // location settings request
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // All required changes were successfully made
                        Logger2.info(TAG, "User agreed to make required location settings changes.");
                        RingtoneChannel channel = RingtoneChannel.TryDataOtherwiseMinutes;
            			RadioSetting TryDataOtherwiseMintues = (RadioSetting) findControlView(channel);
            			channel = RingtoneChannel.InboundMobileData;
            			RadioSetting InboundMobileData = (RadioSetting) findControlView(channel);
            			channel = RingtoneChannel.InboundMinutes;
            			RadioSetting InboundMintues =  (RadioSetting) findControlView(channel);
                        // Only the first pending flag that is set is acted on, in this order: load
                        // in/out, wifi-only, inbound data, try-data-otherwise. All four are
                        // cleared afterwards. For example, with both pendingWifiOnly and
                        // pendingInboundData true, only wifi-only is applied and both flags are
                        // cleared.
                        if (pendingLoadInAndOut) {
                        	mIdentity.setOutboundCallType(RingtoneResolver.
                					getOutboundMapper().toValue(Integer.valueOf("0")));
                        	mIdentity.save(mIdentity.snapshot());  
                        	handleAction2(RingtoneChannel.OutboundMobileData,
                        			String.valueOf(true));
                        } else if (pendingWifiOnly) {
                        	/*Update DB with the settings*/
	                		mIdentity.setWifiOnly(Boolean.valueOf("true"));
		    				mIdentity.save(mIdentity.snapshot());     
                        	loadWifiOnlySwitch();
                        	// The switch is refreshed from the saved flag before the server update
                        	// is sent with the new snapshot.
                        	WifiOnlyUpdater.update(mIdentity.snapshot(), true);
                        	handleAction2(RingtoneChannel.WifiOnly,
                        			String.valueOf(true));
                        } else if (pendingInboundData) {
                        	RingtoneResolver.storeValue(RingtoneChannel.InboundMobileData, mIdentity,String.valueOf(true));
    						handleAction2(RingtoneChannel.InboundMobileData,String.valueOf(true));
                        } else if (pendingTryDataOtherwise) {
                        	RingtoneResolver.storeValue(RingtoneChannel.TryDataOtherwiseMinutes, mIdentity,String.valueOf(true));
    						handleAction2(RingtoneChannel.TryDataOtherwiseMinutes,String.valueOf(true));
                        }
                        break;
                    case Activity.RESULT_CANCELED:
                        Logger2.info(TAG, "User chose not to make required location settings changes.");
                        // Reset the previous settings
                        channel = RingtoneChannel.TryDataOtherwiseMinutes;
             			TryDataOtherwiseMintues = (RadioSetting) findControlView(channel);
             			channel = RingtoneChannel.InboundMobileData;
             			InboundMobileData = (RadioSetting) findControlView(channel);
             			channel = RingtoneChannel.InboundMinutes;
             			InboundMintues =  (RadioSetting) findControlView(channel);
                        // On cancel, the controls for the pending choice are reloaded from stored
                        // state, which undoes the unsaved change in the UI.
                        if (pendingLoadInAndOut) {
							loadInAndOutCallSettings2();
						} else if (pendingWifiOnly) {
								loadWifiOnlySwitch();
						} else if (pendingInboundData || pendingTryDataOtherwise){
							loadInboundCallSettings();
						}
                        break;
                    default:
                        return;
                }
                pendingWifiOnly = false;
                pendingLoadInAndOut = false;
                pendingInboundData = false;
                pendingTryDataOtherwise =false;       
                break;
        }
    }
    
    /**
     * Reloads the identity and refreshes the call setting controls
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the reference lets checkLocationSettings show a fresh dialog after each resume.
        mLocationDialog = null;
        mIdentity = getIdentity();
        if (mIdentity == null) {
            // With no identity, none of the controls are refreshed.
            return;
        }
        Logger2.verbose(TAG, "onResume() identity: " + mIdentity.getIdentityName());
        // The location check runs before the controls are refreshed, so any minutes fallback it
        // stores is reflected by the loaders at the end.
        checkLocationSettings();
        // Show message if application is offline
        if ((mIdentity != null) && !NetworkUtil.isReachable()) {
            Toast.makeText(this, R.string.setting_network_unreachable, Toast.LENGTH_SHORT)
                    .show();
        }
        ToggleSetting cfSwitch1 = (ToggleSetting) findControlView(RingtoneChannel.ChooseOnDialer);
		ToggleSetting cfSwitch2 = (ToggleSetting) findControlView(RingtoneChannel.OutboundMinutes);
		ToggleSetting cfSwitch3 = (ToggleSetting) findControlView(RingtoneChannel.OutboundMobileData);
		Logger2.info(TAG, "cfSwitch1"+cfSwitch1+"cfSwitch2"+cfSwitch2+"cfSwitch3"+cfSwitch3);
		// All three outbound toggles must exist. When isFromOutboundMobileData() is true and the
		// mobile-data toggle is on, mobile data becomes the only checked toggle.
		if(cfSwitch1 != null && cfSwitch2 != null && cfSwitch3 != null){
			Logger2.info(TAG, "Three switches fallowing id is true");
			if (isFromOutboundMobileData()) {
					if(cfSwitch3.isOn()) {
					cfSwitch3.setOtherCheckBox(true);
					cfSwitch3.setChecked(true);
					cfSwitch2.setOtherCheckBox(false);
					cfSwitch2.setChecked(false);
					cfSwitch1.setOtherCheckBox(false);
					cfSwitch1.setChecked(false);
				}
			} else {
				if (isFromOutboundMobileDataFlag())
					{
						// Otherwise, when isFromOutboundMobileDataFlag() is true, the outbound
						// type is recorded. If mobile data is on, its check moves to
						// choose-on-dialer if that is on, else to minutes, and a checked wifi-only
						// switch is cleared and saved as false.
						recordPreviousCallState();
						if(cfSwitch3.isOn())
						{
							Logger2.info(TAG, " Dialer : " + cfSwitch1.isOn() +" Minutes : " + cfSwitch2.isOn() +" Data : "+ cfSwitch3.isOn());
							if (cfSwitch1.isOn())
							{
								cfSwitch1.setOtherCheckBox(true);
								cfSwitch1.setChecked(true);
								cfSwitch3.setOtherCheckBox(false);
								cfSwitch3.setChecked(false);
							}
						
							else if (cfSwitch2.isOn())
							{
								cfSwitch2.setOtherCheckBox(true);
								cfSwitch2.setChecked(true);
								cfSwitch3.setOtherCheckBox(false);
								cfSwitch3.setChecked(false);
							}
						}
						if(mIdentity.isWifiOnly())
	                	{
	                		CheckBoxSetting WifiOnlySwitch = (CheckBoxSetting) findControlView(RingtoneChannel.WifiOnly);
	                		if (WifiOnlySwitch.isChecked()) {
	                			Logger2.info(TAG, "Check box is making false");
								WifiOnlySwitch.setChecked(false);
								mIdentity.setWifiOnly(false);
							    mIdentity.save(mIdentity.snapshot());
							}
	                	}
					}
				}
		}
		// These run last and set visibility, the inbound radios, the outbound toggles and the
		// wifi-only switch from mIdentity's stored values, after the toggle changes above.
		setInOutAvailability();
		loadInboundCallSettings();
        loadInAndOutCallSettings2();
        loadWifiOnlySwitch();
    }
       
    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger2.info(TAG, "Window Focus changed: " + hasFocus);
        // Runs on every focus gain or loss, so the GPS state is re-checked when the user comes
        // back from system screens or closes the dialog.
        checkLocationSettings();
    }
    
    /**
     * Event listener for handling network response received from ANI update
     * 
     * @param resultEvent
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setAllowAniResult(AniUpdateEvent resultEvent) {
        // Runs on the main thread. Code -404 is ignored. Code 0 saves caller ID enabled as the
        // inverse of callerIdShown; for example, callerIdShown true saves false. Any other code
        // marks CallerIdState.updateFailed, flips the stored flag and sets the checkbox to the
        // opposite of the new flag: stored false becomes true with the box unchecked.
        switch(resultEvent.resultCode){
			case -404:
				break;
			case 0:
				mIdentity.setCallerIdEnabled(!resultEvent.callerIdShown);
	            mIdentity.save(mIdentity.snapshot());
				showToastMessage(R.string.setting_caller_id_success, Toast
	                    .LENGTH_SHORT);
			break;
			default:
				showToastMessage(R.string.setting_caller_id_failed , Toast
	                    .LENGTH_LONG);
					
				CallerIdState.updateFailed=true;
				if(!mIdentity.isCallerIdEnabled()){
					mIdentity.setCallerIdEnabled(true);
		            mIdentity.save(mIdentity.snapshot());
		            CheckBoxSetting checkBox =(CheckBoxSetting) findControlView(RingtoneChannel.IdentityShowCallerId);
					checkBox.setChecked(false);
				}else{
					mIdentity.setCallerIdEnabled(false);
		            mIdentity.save(mIdentity.snapshot());
		            CheckBoxSetting checkBox =(CheckBoxSetting) findControlView(RingtoneChannel.IdentityShowCallerId);
					checkBox.setChecked(true);
				}
			break;
		}
    }
}
