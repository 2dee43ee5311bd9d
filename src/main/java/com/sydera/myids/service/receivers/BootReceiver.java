/*
 * On boot, including QUICKBOOT_POWERON, starts SIP asynchronously, realigns the stored mobile-data
 * byte counters, tells split billing about the boot and schedules Exchange syncs. On shutdown,
 * including QUICKBOOT_POWEROFF, it only notifies split billing. Any other action does nothing.
 */
package com.sydera.myids.service.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.service.sip.SipService;
import com.sydera.myids.util.splitbilling.SplitBillingManager2;

import lib.common.base.log.Logger2;
import lib.common.core.model.ContactSource;
import lib.common.core.db.AppPreferences;

/**
 * Starts the sip service after boot and schedules the Exchange syncs.
 * Notifies split billing on boot and shutdown.
 */
public class BootReceiver extends BroadcastReceiver {
    private static final String TAG = "BootReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)
                || intent.getAction().equals("android.intent.action.QUICKBOOT_POWERON")) {
            Logger2.trace(TAG, "Start Sip Service");
            SipService.runAsyncThenEnqueue(context, false, false, null);

            AppPreferences pref = MyIDsApplication.getConfiguration2().getPreferences();
            Logger2.trace(TAG, "Boot sd rx: " + pref.getStoredRxBytes() + " tx:" + pref.getStoredTxBytes());
            Logger2.trace(TAG, "Boot lu rx: " + pref.getLastUpdateRxBytes() + " tx:" + pref.getLastUpdateTxBytes());
            // Each offset is set to the negated gap between the stored total and the last-update
            // total. Example: stored tx 5000 and last-update tx 3000 give a tx offset of -2000.
            pref.setTxBytesOffset(-(pref.getStoredTxBytes() - pref.getLastUpdateTxBytes()));
            pref.setRxBytesOffset(-(pref.getStoredRxBytes() - pref.getLastUpdateRxBytes()));
            Logger2.trace(TAG, "Adjusted mobile data bytes across boot rx: " + pref.getLastUpdateRxBytes() + " tx:" + pref.getLastUpdateTxBytes());

            SplitBillingManager2.getInstance(context).onBoot();


            // When direct or EAS sync is enabled, syncs are scheduled only if the current
            // identity's contacts source is Exchange; with both disabled they are scheduled
            // unconditionally.
            if (MyIDsApplication.getConfiguration2().getExchangeConfig().isDirectSyncEnabled() ||
                    MyIDsApplication.getConfiguration2().getExchangeConfig().isEasSyncEnabled()) {
                if (MyIDsApplication.loadCurrentIdentity().getContactsSource() ==
                        ContactSource.Exchange.getValue()) {
                    MyIDsApplication.scheduleExchangeSyncs(context);
                }
            } else {
                MyIDsApplication.scheduleExchangeSyncs(context);
            }
        } else if (intent.getAction().equals("android.intent.action.ACTION_SHUTDOWN") || intent.getAction().equals("android.intent.action.QUICKBOOT_POWEROFF")) {
            Logger2.trace(TAG, "SHUTTING DOWN! BYE BYE!");
            SplitBillingManager2.getInstance(context).onShutdown();
        }
    }
}
