/*
 * Ties a set of receivers to the activity's visible lifetime and asks for missing runtime
 * permissions. Each receiver is created lazily by its getter and kept in a field, so onResume
 * registers, and onStop unregisters, the same instance. A separate local receiver for
 * PENDING_EVENT_VVM_SYNC lives from onCreate to onDestroy and hands off to
 * AppUtils2.handlePendingVvmSync. onStart builds one permission request from several independent
 * checks, and onRequestPermissionsResult passes denials of request code 1130 on for handling. Both
 * skip subclasses whose simple class name is DialerActivity, HomeActivity or OnboardingActivity.
 */
package com.sydera.myids.ui.main;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.service.receivers.BootReceiver;
import com.sydera.myids.service.receivers.ExchangeQueueReceiver;
import com.sydera.myids.service.receivers.HeadphoneControlReceiver;
import com.sydera.myids.service.receivers.MmsBroadcastReciever;
import com.sydera.myids.service.receivers.OnNetworkChangeAlarm;
import com.sydera.myids.service.receivers.SmsBroadcastReceiver;
import com.sydera.myids.util.AppUtils2;
import com.sydera.myids.util.splitbilling.SplitBillingAlarmReceiver;
import com.sydera.myids_vvm.receivers.VVMReceiver;
import com.sydera.myids_vvm.sms.SMSReceiver;

import shared.core.common.logging.Logger2;
import shared.core.app.permissions.PermissionUtils;
import shared.core.app.permissions.groups.AudioPermissionCodes;
import shared.core.app.permissions.groups.ContactsPermissions;
import shared.core.app.permissions.groups.LocationPermissions;
import shared.core.app.permissions.groups.PermissionRequester;
import shared.core.app.permissions.groups.PhonePermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base activity that registers the app's broadcast receivers while it is visible
 * and asks for missing runtime permissions.
 */
public class NorrizoAppCompactActivity extends AppBarActivity {

    /**
     * Action of the local broadcast handled by pendingEventReceiver. Senders must go through
     * LocalBroadcastManager, because that is the only place the receiver is registered.
     */
    public static final String PENDING_EVENT_VVM_SYNC = "pending-event-VVMSync";
    private final String logTag = "NorrizoAppCompactActivity";
    private VVMReceiver vvmReceiver;
    private SMSReceiver smsReceiver;
    private ExchangeQueueReceiver exchangeQueueReceiver;
    private SmsBroadcastReceiver smsBroadcastReceiver;
    private MmsBroadcastReciever mmsReceiver;
    private SplitBillingAlarmReceiver splitBillingAlarmReceiver;
    private OnNetworkChangeAlarm networkChangeAlarm;
    private BootReceiver bootReceiver;
    private HeadphoneControlReceiver headphoneControlReceiver;
    /**
     * Set at the start of onResume's registration and cleared in onStop. While it is true,
     * onResume returns at once and skips every registration, so resuming twice without a stop does
     * not register the receivers again.
     */
    private boolean receiversRegistered;

    /**
     * Convenience method which always gets a SMSReceiver so when this activity
     * sets up and tears down it will have one hooked.
     *
     * @return The SMSReceiver
     */
    private SMSReceiver getSmsReceiver() {
        if (smsReceiver == null) {
            smsReceiver = new SMSReceiver();
        }

        return smsReceiver;
    }

    /**
     * Convenience method which always gets a VVMReceiver to receive and handle VVM activity
     *
     * @return The VVMReceiver to receive and handle
     */
    private VVMReceiver getVvmReceiver() {
        if (vvmReceiver == null) {
            vvmReceiver = new VVMReceiver();
        }

        return vvmReceiver;
    }

    /**
     * Unregisters each receiver in its own try block, so one failure is logged and does not stop
     * the rest. A failure here can be a receiver that never got registered because its onResume
     * block threw. The getters create an instance when none exists; such a fresh instance was
     * never registered, so unregistering it throws and is logged.
     */
    private void unregisterAllReceivers() {
        try {
            unregisterReceiver(getVvmReceiver());
        } catch (Exception ex) {
            // The numbers in these log labels match the onResume(n) labels of the corresponding
            // registrations; 8 is unused in both places.
            Logger2.error(logTag, "onStop(1) - Exception: " + ex.getMessage());
        }
        try {
            unregisterReceiver(getSmsReceiver());
        } catch (Exception ex) {
            Logger2.error(logTag, "onStop(2) - Exception: " + ex.getMessage());
        }
        try {
            unregisterReceiver(getExchangeQueueReceiver());
        } catch (Exception ex) {
            Logger2.error(logTag, "onStop(3) - Exception: " + ex.getMessage());
        }
        try {
            unregisterReceiver(getSmsBroadcastReceiver());
        } catch (Exception ex) {
            Logger2.error(logTag, "onStop(4) - Exception: " + ex.getMessage());
        }
        try {
            unregisterReceiver(getMmsReceiver());
        } catch (Exception ex) {
            Logger2.error(logTag, "onStop(5) - Exception: " + ex.getMessage());
        }
        try {
            unregisterReceiver(getSplitBillingAlarmReceiver());
        } catch (Exception ex) {
            Logger2.error(logTag, "onStop(6) - Exception: " + ex.getMessage());
        }
        try {
            unregisterReceiver(getNetworkChangeAlarm());
        } catch (Exception ex) {
            Logger2.error(logTag, "onStop(7) - Exception: " + ex.getMessage());
        }
        try {
            unregisterReceiver(getBootReceiver());
        } catch (Exception ex) {
            Logger2.error(logTag, "onStop(9) - Exception: " + ex.getMessage());
        }
        try {
            unregisterReceiver(getHeadphoneControlReceiver());
        } catch (Exception ex) {
            Logger2.error(logTag, "onStop(10) - Exception: " + ex.getMessage());
        }
    }

    /**
     * Like every receiver getter here, it creates the instance on first use and returns that same
     * instance afterwards. The object callers get is therefore the one registered in onResume.
     */
    public HeadphoneControlReceiver getHeadphoneControlReceiver() {
        if (headphoneControlReceiver == null) {
            headphoneControlReceiver = new HeadphoneControlReceiver();
        }
        return headphoneControlReceiver;
    }

    public MmsBroadcastReciever getMmsReceiver() {
        if (mmsReceiver == null) {
            mmsReceiver = new MmsBroadcastReciever();
        }
        return mmsReceiver;
    }

    public OnNetworkChangeAlarm getNetworkChangeAlarm() {
        if (networkChangeAlarm == null) {
            networkChangeAlarm = new OnNetworkChangeAlarm();
        }

        return networkChangeAlarm;
    }

    public SmsBroadcastReceiver getSmsBroadcastReceiver() {
        if (smsBroadcastReceiver == null) {
            smsBroadcastReceiver = new SmsBroadcastReceiver();
        }
        return smsBroadcastReceiver;
    }

    public SplitBillingAlarmReceiver getSplitBillingAlarmReceiver() {
        if (splitBillingAlarmReceiver == null) {
            splitBillingAlarmReceiver = new SplitBillingAlarmReceiver();
        }
        return splitBillingAlarmReceiver;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.debug(logTag, "onCreate");

        // Registered with the local broadcast manager rather than the context, so only in-process
        // broadcasts sent through LocalBroadcastManager reach it. It stays active from creation to
        // destruction, unlike the receivers managed in onResume and onStop.
        LocalBroadcastManager.getInstance(this).
                registerReceiver(pendingEventReceiver, new IntentFilter(PENDING_EVENT_VVM_SYNC));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate. Without it, the manager would keep this inner
        // receiver, and through it the destroyed activity, reachable.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pendingEventReceiver);
    }

    /**
     * A field initializer, so it exists before onCreate registers it. The intent's contents are
     * ignored; every delivery simply passes this activity to AppUtils2.handlePendingVvmSync.
     */
    private BroadcastReceiver pendingEventReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            AppUtils2.handlePendingVvmSync(NorrizoAppCompactActivity.this);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1130 is handled here, and only when PermissionUtils.allGranted reports
        // that not every result was granted.
        if (requestCode == 1130
                && !PermissionUtils.allGranted(grantResults)) {

            // Matched by exact simple class name, so only subclasses with exactly these names are
            // exempt from the denial handling.
            if (!Arrays.asList("DialerActivity", "HomeActivity", "OnboardingActivity").contains(getClass().getSimpleName())) {

                PermissionUtils.handleDeniedPermissions(this, requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onResume() {
        try {
            // super.onResume() sits inside the try, so anything thrown from it or from the first
            // registration is logged rather than propagated.
            super.onResume();
            if (receiversRegistered) {
                return;
            }
            receiversRegistered = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.sydera.BROADCAST_ACTION_FOR_INBOX_SYNC_FINISH");
            intentFilter.addAction("com.sydera.BROADCAST_ACTION_FOR_FIRST_TIME_GREETINGS_SYNC_FINISH");
            intentFilter.addAction("com.sydera.BROADCAST_ACTION_FOR_FIRST_TIME_INBOX_SYNC_FINISH");
            intentFilter.addAction("com.sydera.BROADCAST_ACTION_FOR_FIRST_TIME_TRASH_SYNC_FINISH");
            intentFilter.addAction("com.sydera.BROADCAST_ACTION_FOR_BG_BODY_DOWNLOAD_FINISH");
            intentFilter.addAction("com.sydera.BROADCAST_ACTION_FOR_TRASH_SYNC_FINISH");
            intentFilter.addAction("com.sydera.BROADCAST_ACTION_FOR_DOWNLOAD_ATTACHMENT");
            intentFilter.addAction("com.sydera.BROADCAST_ACTION_FOR_FLAG_UPDATE");
            intentFilter.addAction("Login_Done");
            // Registered as not exported, so only broadcasts from inside this app reach the VVM
            // receiver. Its filter collects the app's sync-finished, download, flag-update and
            // Login_Done actions.
            ContextCompat.registerReceiver(this, getVvmReceiver(), intentFilter,
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception ex) {
            Logger2.error(logTag, "onResume(1) - Exception: " + ex.getMessage());
        }

        try {
            IntentFilter smsIntentFilter = new IntentFilter();
            smsIntentFilter.addAction("android.intent.action.DATA_SMS_RECEIVED");
            // The receivers for system broadcasts below use the plain registerReceiver overload,
            // with no export flag.
            registerReceiver(getSmsReceiver(), smsIntentFilter);
        } catch (Exception ex) {
            Logger2.error(logTag, "onResume(2) - Exception: " + ex.getMessage());
        }

        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            // The same connectivity-change action is also registered for getNetworkChangeAlarm
            // below; each receiver gets its own delivery of every matching broadcast.
            registerReceiver(getExchangeQueueReceiver(), intentFilter);
        } catch (Exception ex) {
            Logger2.error(logTag, "onResume(3) - Exception: " + ex.getMessage());
        }

        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.provider.Telephony.SMS_DELIVER");
            registerReceiver(getSmsBroadcastReceiver(), intentFilter);
        } catch (Exception ex) {
            Logger2.error(logTag, "onResume(4) - Exception: " + ex.getMessage());
        }

        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.provider.Telephony.WAP_PUSH_DELIVER");
            registerReceiver(getMmsReceiver(), intentFilter);
        } catch (Exception ex) {
            Logger2.error(logTag, "onResume(5) - Exception: " + ex.getMessage());
        }

        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("SPLIT_BILLING_RECEIVER");
            // Like the VVM receiver, this one is registered as not exported, so it only hears the
            // app's own SPLIT_BILLING_RECEIVER broadcasts.
            ContextCompat.registerReceiver(this, getSplitBillingAlarmReceiver(), intentFilter,
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception ex) {
            Logger2.error(logTag, "onResume(6) - Exception: " + ex.getMessage());
        }

        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(getNetworkChangeAlarm(), intentFilter);
        } catch (Exception ex) {
            Logger2.error(logTag, "onResume(7) - Exception: " + ex.getMessage());
        }

        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SHUTDOWN);
            filter.addAction(Intent.ACTION_BOOT_COMPLETED);
            filter.addAction("android.intent.action.QUICKBOOT_POWEROFF");
            filter.addAction("android.intent.action.QUICKBOOT_POWERON");
            // One receiver takes both the shutdown actions and the boot actions, including the
            // QUICKBOOT variants, and only while it is registered between onResume and onStop.
            registerReceiver(getBootReceiver(), filter);
        } catch (Exception ex) {
            Logger2.error(logTag, "onResume(9) - Exception: " + ex.getMessage());
        }

        try {
            IntentFilter filter = new IntentFilter();

            filter.addAction(Intent.ACTION_HEADSET_PLUG);
            filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

            // Headset plugging, Bluetooth link connect and disconnect events, and adapter state
            // changes all reach this one receiver, each with its own action.
            registerReceiver(getHeadphoneControlReceiver(), filter);
        } catch (Exception ex) {
            Logger2.error(logTag, "onResume(10) - Exception: " + ex.getMessage());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Each check runs against the application context rather than this activity. Location
        // requires the location preference to be on, and record requires a non-zero voice line id
        // on the current identity. Location, record and phone are suppressed when the permission
        // check is skipped, but contacts is checked regardless. For example, with location off, a
        // voice line set, the skip flag off, and contacts and phone already granted, only the
        // audio group is requested.
        if (!Arrays.asList("DialerActivity", "HomeActivity", "OnboardingActivity").contains(getClass().getSimpleName())) {

            boolean needLocation, needRecord, needContacts, needPhone;

            ArrayList<String> missingRuntimePermissions = new ArrayList<>();

            Context targetContext = MyIDsApplication.getAppContext();

            needLocation = MyIDsApplication.getConfiguration2().getPreferences().isLocationEnabled() &&
                    !MyIDsApplication.getConfiguration2().getPreferences().isPermissionCheckSkipped() &&
                    ContextCompat.checkSelfPermission(targetContext, "android.permission.ACCESS_COARSE_LOCATION")
                            == PackageManager.PERMISSION_DENIED;

            needRecord = MyIDsApplication.loadCurrentIdentity().getVoiceLineId() != 0L &&
                    !MyIDsApplication.getConfiguration2().getPreferences().isPermissionCheckSkipped() &&
                    ContextCompat.checkSelfPermission(targetContext, "android.permission.RECORD_AUDIO")
                            == PackageManager.PERMISSION_DENIED;

            needContacts = ContextCompat.checkSelfPermission(targetContext, "android.permission.READ_CONTACTS")
                    == PackageManager.PERMISSION_DENIED;

            needPhone = !MyIDsApplication.getConfiguration2().getPreferences().isPermissionCheckSkipped() &&
                    ContextCompat.checkSelfPermission(targetContext, "android.permission.READ_PHONE_STATE")
                            == PackageManager.PERMISSION_DENIED;


            if (needLocation) {
                List<String> permissions = Arrays.asList(LocationPermissions.PERMISSIONS);
                missingRuntimePermissions.addAll(permissions);
            }
            if (needRecord) {
                List<String> permissions = Arrays.asList(AudioPermissionCodes.PERMISSIONS);
                missingRuntimePermissions.addAll(permissions);
            }
            if (needContacts) {
                List<String> permissions = Arrays.asList(ContactsPermissions.PERMISSIONS);
                missingRuntimePermissions.addAll(permissions);
            }
            if (needPhone) {
                List<String> permissions = Arrays.asList(PhonePermissions.PERMISSIONS);
                missingRuntimePermissions.addAll(permissions);
            }

            if (!missingRuntimePermissions.isEmpty()) {
                // Nothing is requested when the list is empty. Otherwise all missing groups go out
                // in one call, in location, audio, contacts, phone order.
                PermissionRequester.request(this, missingRuntimePermissions.toArray(new String[0]));
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared before unregistering so the next onResume registers every receiver again.
        receiversRegistered = false;
        unregisterAllReceivers();
    }

    /**
     * Created lazily and then reused, so the instance unregistered in onStop is the one registered
     * in onResume.
     */
    public BootReceiver getBootReceiver() {
        if (bootReceiver == null) {
            bootReceiver = new BootReceiver();
        }

        return bootReceiver;
    }

    public ExchangeQueueReceiver getExchangeQueueReceiver() {
        if (exchangeQueueReceiver == null) {
            exchangeQueueReceiver = new ExchangeQueueReceiver();
        }
        return exchangeQueueReceiver;
    }

}
