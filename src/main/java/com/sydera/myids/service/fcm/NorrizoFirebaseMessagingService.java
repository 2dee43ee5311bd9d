/*
 * Receives Firebase Cloud Messaging data pushes and token refreshes. onMessageReceived takes the
 * "message" and "type" entries from the data map and passes a non-empty message to
 * handlePushMessage. That method routes it by the first matching keyword, in this order: push
 * test, call wake-up, plain wake-up, SMS read status, TDM call, E911, and otherwise a text
 * message. onNewToken stores a changed token. For a logged-in user with VVM enabled, it also
 * re-initializes the account and registers VVM for each qualifying identity. Exceptions on both
 * paths are caught and logged, so they do not propagate out of these callbacks.
 */
package com.sydera.myids.service.fcm;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.service.workers.AccountInitializer;
import com.sydera.myids.service.workers.E911Handler;
import com.sydera.myids.service.workers.VvmRegistrar;
import com.sydera.myids.service.receivers.TdmCallReceiver;
import com.sydera.myids.service.sip.SipService;
import com.sydera.myids.ui.setting.RunDiagnosticsActivity;
import com.sydera.myids_vvm.sms.SMSReceiver;

import lib.common.base.log.Logger2;
import lib.common.core.events.SmsReadStatusHandler;
import lib.common.core.db.AppPreferences;
import lib.common.core.db.AccountSettings;

import java.util.Date;

public class NorrizoFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MessagingService";
    private static final String PUSHTEST_KEY = "PUSHTEST";
    private static final String WAKEUP_KEY = "WAKEUP";
    private static final String TDM_CALL_PUSH_KEY = "TDMCALL";
    private static final String WAKEUP_CALL_KEY = "WAKEUP_CALL";
    private static final String E911_KEY = "E911";
    public static final String SMS_READSTATUS_PREFIX = "SMS:READSTATUS:";

    /**
     * Matching uses contains, so branch order decides the route. The WAKEUP-with-type check must
     * come before the plain WAKEUP check, or call wake-ups would be handled as ordinary ones.
     * Example: message "WAKEUP" with type "WAKEUP_CALL" calls onFcmPush(true); the same message
     * with a null type calls onFcmPush(false).
     */
    private void handlePushMessage(String message, String type) {
        if (message == null) {
            return;
        }
        try {
            if (message.contains(PUSHTEST_KEY)) {
                Logger2.log(TAG, "##FCM Message inside FCM_PUSHTEST loop");
                // A push test only sets this static flag on RunDiagnosticsActivity; nothing else
                // is done for it here.
                RunDiagnosticsActivity.pushTestPending = true;
            } else if (message.contains(WAKEUP_KEY) && (type != null &&
                    type.contains(WAKEUP_CALL_KEY))) {
                Logger2.log(TAG, "##FCM Message inside FCMWAKE_call loop");
                SipService.onFcmPush(true);
            } else if (message.contains(WAKEUP_KEY)) {
                Logger2.log(TAG, "##FCM Message inside FCMWAKE loop");
                SipService.onFcmPush(false);
            } else if (message.contains(SMS_READSTATUS_PREFIX)) {
                Logger2.log(TAG, "##FCM Message inside FCM_SMS_READSTATUS loop");
                SmsReadStatusHandler.handleReadStatus(this, message);
            } else if (message.contains(TDM_CALL_PUSH_KEY)) {
                Logger2.log(TAG, "##FCM Message inside FCM TDM_CALL_PUSH loop");
                TdmCallReceiver.handlePush(message);
            } else if (message.contains(E911_KEY)) {
                Logger2.log(TAG, "##FCM Message inside FCM E911 24hrs loop");
                // The E911 check runs only while the current identity has not yet acknowledged
                // E911.
                if (!MyIDsApplication.loadCurrentIdentity().isE911Acknowledged()) {
                    E911Handler.checkE911();
                }
            } else {
                Logger2.log(TAG, "##FCM Message inside handleTextMessage");
                // Any message without a known keyword goes to SMSReceiver, except for SMS-only
                // clients, where it is dropped.
                if (!MyIDsApplication.getConfiguration2().getPreferences().isSmsOnlyClient()) {
                    SMSReceiver.handleTextMessage(message, this);
                }
            }
        } catch (Exception e) {
            Logger2.error(TAG, "##FCM Message exception: " + e);
        }
    }

    /**
     * Work is done only when the refreshed token differs from the stored one; TextUtils.equals
     * treats two nulls as equal, so a null refresh over a null stored token does nothing.
     */
    private void registerVvmOnTokenRefresh(String refreshedToken) {
        Logger2.info(TAG, "Token refresh started");
        AccountSettings accountSettings = new AccountSettings();
        AppPreferences pref = null;
        String token = null;
        boolean tokenStored = false;
        try {
            pref = MyIDsApplication.getConfiguration2().getPreferences();
            token = pref.getFcmToken();
            Logger2.debug(TAG, "afterStart FCM: " + new Date().getTime());
            if (!TextUtils.equals(token, refreshedToken)) {
                pref.setFcmToken(refreshedToken);
                // Marks that the preference now holds the new token, so the catch block knows
                // whether it has to roll the value back.
                tokenStored = true;
                if (MyIDsApplication.getConfiguration2().getPreferences().isLoggedIn()) {
                    AccountInitializer.initialize();
                    if (MyIDsApplication.getConfiguration2()
                            .getPreferences().isVvmEnabled()) {
                        // The same DID from app settings is used for every identity's
                        // registration; only the VVM account and credential vary per row.
                        String did = MyIDsApplication.getAppSettings().getDid();
                        // A true result is taken to mean a current row exists. The do/while
                        // handles that row before next() advances, and it stops when next()
                        // returns false.
                        if (accountSettings.query(null, null, null)) {
                            do {
                                if (!accountSettings.isVvmEnabled() || !accountSettings.isVvmAllowed()) {
                                    Logger2.log(TAG, "Identity doesn't allow VVM");
                                } else {
                                    //SMS only Clients dont have VVM Registered
                                    if (MyIDsApplication.getConfiguration2()
                                            .getPreferences().isSmsOnlyClient()) {
                                        Logger2.log("IdenityAddActivity", "Don't call RegisterVVM adk for SMS only client");
                                    } else {
                                        VvmRegistrar.register(
                                                MyIDsApplication.getAppContext(),
                                                did,
                                                accountSettings.getVvmAccount(),
                                                accountSettings.getVvmCredential());
                                    }
                                }
                            } while (accountSettings.next());
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (tokenStored) {
                // Restore the previous token so this refresh is run again for the new one.
                pref.setFcmToken(token);
            }
            Logger2.error(TAG, "Failed to complete token refresh: " + e.getLocalizedMessage());
        } finally {
            // Runs on every path, including an unchanged token and a caught exception.
            accountSettings.close();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Logger2.log(TAG, "FCM onMessageReceived");
        try {
            // A missing or empty data map is ignored, so notification-only messages reach no
            // handler.
            if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
                Logger2.info(TAG, "Message data payload: " + remoteMessage.getData());
                Logger2.info(TAG, "Message data whole payload: " + remoteMessage.toString());
                String message = remoteMessage.getData().get("message");
                String type = remoteMessage.getData().get("type");

                // An empty message is skipped; a null type is passed on and handled in
                // handlePushMessage.
                if (!TextUtils.isEmpty(message)) {
                    handlePushMessage(message, type);
                }
            }
        } catch (Exception e) {
            Logger2.error(TAG, "onMessageReceived exception: " + e.getMessage());
        }
    }

    @Override
    public void onNewToken(String s) {
        Logger2.info(TAG, "Refreshed token received");
        // Every new token goes through the refresh routine, which skips all work when the token
        // matches the stored one.
        registerVvmOnTokenRefresh(s);
    }
}
