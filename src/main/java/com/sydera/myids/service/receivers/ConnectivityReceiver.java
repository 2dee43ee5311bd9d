package com.sydera.myids.service.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.messaging.client.MessagingClient;
import com.sydera.myids.service.network.DataAvailabilityChecker;
import com.sydera.myids.service.network.NetworkPolicy;
import com.sydera.myids.service.workers.ConnectionRefresher;
import com.sydera.myids.service.workers.SyncTrigger;
import com.sydera.myids.service.sip.SipManager;
import com.sydera.myids.util.AppUtils2;
import com.sydera.myids.util.NotificationCleaner;
import com.sydera.myids.util.splitbilling.SplitBillingManager2;
import com.sprint.multiline.R;

import org.greenrobot.eventbus.EventBus;

import lib.common.base.log.Logger2;
import lib.common.core.events.AlertEvent;
import lib.common.core.events.NetworkChangedEvent;
import lib.common.core.utils.PermissionUtils;

import java.util.HashMap;

/*
 Monitors network connectivity changes and updates the sip registration and
 network binding accordingly
 */

public class ConnectivityReceiver extends BroadcastReceiver {

    private static final String TAG = "ConnectivityReceiver";

    /**
     * These values are the only keys in CONNECTIVITY_NAMES, so getConnectivityName returns null
     * for any other int.
     */
    public static final int NOT_CONNECTED = 0;
    public static final int WIFI = 1;
    public static final int MOBILE = 2;
    public static final int VPN = 3;

    static final HashMap<Integer, String> CONNECTIVITY_NAMES = new HashMap<>();
    static {
        CONNECTIVITY_NAMES.put(NOT_CONNECTED, "NOT_CONNECTED");
        CONNECTIVITY_NAMES.put(WIFI, "WIFI");
        CONNECTIVITY_NAMES.put(MOBILE, "MOBILE");
        CONNECTIVITY_NAMES.put(VPN, "VPN");
    }

    /**
     * This holds the value from the previous onReceive. It is written only at the end of
     * onReceive, so during handling it still shows the old state.
     */
    public static int currentConnectivity = NOT_CONNECTED;
    /**
     * The fields are static so their values survive across broadcasts, which may each use a new
     * receiver instance.
     */
    private static String lastWifiName = null;
    private static long lastCheckTime = 0;

    /**
     * Check if the connectivity change event should be handled.
     * The action must be CONNECTIVITY_CHANGE, the WiFi name must have changed
     * and at least 10 seconds must have elapsed since the last check.
     */
    private boolean shouldHandleConnectivityChange(String action, Context context) {

        // Order matters. The name check updates lastWifiName before the debounce runs, so a new
        // name that then fails the debounce is still recorded. lastCheckTime moves only when the
        // name check passes.
        Logger2.log(TAG, action);
        // Only handle CONNECTIVITY_CHANGE events
        if (!action.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
            return false;
        }

        // Check if WiFi name has changed
        if (!checkWifiNameChanged(context)) {

            return false;
        }

        // Debounce: skip events that arrive within the debounce window
        if (!isDebounceElapsed()) {

            return false;
        }

        return true;
    }

    /**
     * Check if the current WiFi network has changed from the last known network.
     * This is used to determine if we should process the connectivity event.
     * @param context Application context
     * @return true if WiFi network changed or no name is known, false if same network
     */
    private boolean checkWifiNameChanged(Context context) {
        // A null name, from a null context or any lookup exception, counts as changed and leaves
        // lastWifiName untouched. Names are compared case-insensitively.
        String currentWifi = getCurrentWifiName(context);
       

        if (currentWifi != null) {
            if (lastWifiName != null && currentWifi.equalsIgnoreCase(lastWifiName)) {
                // Same WiFi name - this is likely a duplicate event

                lastWifiName = currentWifi;  // Update for tracking
                return false;
            }

            // Name changed or first time - allow processing
            lastWifiName = currentWifi;
        }
        return true;
    }

    /**
     * Check if debounce period (10 seconds) has elapsed since last check.
     * @return true if 10+ seconds have elapsed, false if within debounce window
     */
    private boolean isDebounceElapsed() {
        // lastCheckTime is updated on every call, including rejected ones. A stream of events less
        // than 10 s apart therefore keeps being rejected.
        long currentTime = System.currentTimeMillis();

        if (lastCheckTime == 0) {
            // First check - allow
            lastCheckTime = currentTime;
            return true;
        }

        // Integer division truncates. A gap of 9999 ms gives 9 and is rejected; 10000 ms gives 10
        // and passes. A clock set backwards gives a negative diff, which is rejected.
        long diff = (currentTime - lastCheckTime) / 1000;  // Convert to seconds
        lastCheckTime = currentTime;

        final int DEBOUNCE_INTERVAL_SEC = 10;
        if (diff < DEBOUNCE_INTERVAL_SEC) {
            // Within debounce window - likely duplicate
           
            return false;
        }

        // Debounce elapsed - allow processing
        return true;
    }

    /**
    * This method checks to cellular network binding is there. If cellular binding is not found,
    * and it notifyIfAbsent, then user is notified.
    *
    * @param context Application context
    * @param notifyIfAbsent Whether to notify user if cellular binding is absent
    * @return true if cellular binding exists, false otherwise
    */
    public static boolean checkCellularBinding(Context context, boolean notifyIfAbsent){
        // The binding counts as present whenever preferences do not require cellular binding.
        boolean bindingExists = true;
        if(MyIDsApplication.getConfiguration2().getPreferences().isCellularBindingRequired() && !NotificationCleaner.isBoundToCellular() ) {
            bindingExists = false;
        }
        if ( bindingExists == false && notifyIfAbsent ) {
             NotificationCleaner.notifyCellularBindingMissing(context);
        }
        return bindingExists;
    }

    /**
    * Ensures that network is available, e.g. before making a call.
    * If Network is not available it posts an AlertEvent
    */
    public static boolean checkNetworkAndNotify(){
        // The alert is posted on the default EventBus only when the network is unavailable.
        // Availability is returned in both cases.
        Context context = MyIDsApplication.getAppContext();
        boolean available = isNetworkAvailable(context);
        if (! available ) {
            AlertEvent alertEvent = new AlertEvent();
            alertEvent.title = context.getString(R.string.call_network_unreachable);
            alertEvent.message =context.getString(R.string.network_unreachable);
            EventBus.getDefault().post(alertEvent);
        }
        return available;
    }

    public static String getConnectivityName(int connectivity) {
        return CONNECTIVITY_NAMES.get(connectivity);
    }

    /**
     * Returns the current connectivity type.
     *
     * @param context - Context to check connectivity against.
     * @return int - Enumerated connectivity type.
     */
    public static int getConnectivityType(Context context) {
        return detectConnectivityType(context, false);
    }

    /**
     * Later checks override earlier ones. Cellular binding first sets MOBILE, but an active WiFi
     * or VPN network replaces it. A connected network of any other type, without cellular binding,
     * yields NOT_CONNECTED. With checkAvailable, a found type is downgraded to NOT_CONNECTED when
     * DataAvailabilityChecker reports no data.
     */
    public static int detectConnectivityType(Context context, boolean checkAvailable) {

        int connectionType;
        ConnectivityManager cm;
        NetworkInfo activeNetwork;
        boolean isConnected = false;

        // no context, don't bother because we can't get anything without it.
        if (context == null) {
            return NOT_CONNECTED;
        }

        cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {
            isConnected = activeNetwork.isConnected();
            if (isConnected) {
                connectionType = NOT_CONNECTED;
               if(NotificationCleaner.isBoundToCellular() == true )
               {
                   Logger2.trace(TAG, "Bound to Celluar - connected");
                   connectionType = MOBILE;
               }
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    Logger2.trace(TAG, "WiFi connected");
                    connectionType = WIFI;
                }
                if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    Logger2.trace(TAG, "Mobile Data connected");
                    connectionType = MOBILE;
                }
                if (activeNetwork.getType() == ConnectivityManager.TYPE_VPN) {
                    Logger2.trace(TAG, "VPN connected");
                    connectionType = VPN;
                }

                if ( (connectionType != NOT_CONNECTED) && checkAvailable ) {
                    DataAvailabilityChecker dataChecker = new DataAvailabilityChecker();
                    if ( dataChecker.isDataAvailable() == false ) {
                        connectionType = NOT_CONNECTED;
                    }
                }
            } else {
                // getActiveNetworkInfo is not null and not connected
                connectionType = NOT_CONNECTED;
            }
        } else { // getActiveNetworkInfo is null
            connectionType = NOT_CONNECTED;
        }

        Logger2.trace(TAG, "Connectivity: " + CONNECTIVITY_NAMES.get(connectionType));

        return connectionType;
    }

    private String getCurrentWifiName(Context context) {
        String ssid = null;
        if (context == null) {
            return null;
        }

        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().
                    getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            Logger2.log(TAG, "getCurrentWIFIName .." + info.getSSID());
            ssid = info.getSSID();
        } catch (Exception exception) {
            return null;
        }

        return ssid;
    }

    /**
     * Calls with checkAvailable false, so this reflects only the link state, not whether data
     * actually flows.
     */
    public static boolean isNetworkAvailable(Context context) {
        return NOT_CONNECTED != getConnectivityType(context);
    }

    public static boolean isAirplaneModeOn(Context context) {
        // Any nonzero value counts as on. A missing setting defaults to off.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static boolean isMobileConnected(Context context) {
        return MOBILE == getConnectivityType(context);
    }

    public static boolean isWifiConnected(Context context) {
        return WIFI == getConnectivityType(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.trace(TAG, "onReceive().." + intent.getAction());

        String action = intent.getAction();
        int newConnectivity;
        NetworkPolicy networkPolicy = new NetworkPolicy();

        // VPN and NOT_CONNECTED take the default branch but still reach the refresh and
        // split-billing steps below.
        newConnectivity = ConnectivityReceiver.getConnectivityType(context);
        switch(newConnectivity) {
            case ConnectivityReceiver.WIFI:
                Logger2.trace(TAG, "WIFI");
                checkCellularBinding(context, false);
                if (PermissionUtils.isWifiCallingEnabled() && !networkPolicy.isWifiOnly()) {
                    if (!NotificationCleaner.isBoundToCellular()) {
                        // The name is recorded without the debounce, so a later event on the same
                        // network counts as a duplicate.
                        checkWifiNameChanged(context);  // Track network change
                        Logger2.trace(TAG, "WIFI - Connecting to Zombi WiFi");
                        networkPolicy.connect(context, 2);
                    } else {
                        // Already bound - re-bind only for a genuine network change
                        if (shouldHandleConnectivityChange(action, context)) {
                            Logger2.trace(TAG, "WIFI -  bindToWiFi");
                            NotificationCleaner.bindToWifi(context);
                        }
                    }
                } else {
                    Logger2.trace(TAG, "WIFI -  registerSipIfOnlyWifi");
                    networkPolicy.registerSipIfOnlyWifi(context, newConnectivity);
                }
                break;

            case ConnectivityReceiver.MOBILE:
                Logger2.trace(TAG, "MOBILE");
                // When registered under a WiFi-only policy, registration stops and the method
                // returns. That return skips the reconnect block, split billing and the
                // currentConnectivity update.
                if (networkPolicy.isRegistered()) {
                    if (networkPolicy.isWifiOnly()) {
                        SipManager.stopRegistration();
                        return;
                    }
                }
                networkPolicy.registerSipOnMobile(context, newConnectivity);
                break;

            default:
                Logger2.trace(TAG, "onReceive() UNKNOWN CONNECTIVITY STATUS");
                break;
        }

        // The full refresh runs only on a transition from NOT_CONNECTED to a connected type,
        // because currentConnectivity still holds the previous value.
        if (newConnectivity != NOT_CONNECTED && currentConnectivity == NOT_CONNECTED) {
            ConnectionRefresher.refresh();
            MessagingClient.getInstance().reconnect();

            AppUtils2.refreshIdentityState(MyIDsApplication.loadCurrentIdentity());
            AppUtils2.refreshNetworkState(context);

            NetworkChangedEvent event = new NetworkChangedEvent();
            EventBus.getDefault().post(event);

            new SyncTrigger().start();
        } else if (WIFI == newConnectivity
                && MyIDsApplication.loadCurrentIdentity().shouldRefreshOnWifi()) {
            AppUtils2.refreshNetworkState(context);
        }

        // Split billing receives both the new and the previous value, so it must run before the
        // overwrite below.
        SplitBillingManager2.getInstance(context).onConnectivityChanged(context, newConnectivity,currentConnectivity);

        // must store AFTER we trigger process above
        ConnectivityReceiver.currentConnectivity = newConnectivity;
    }
}
