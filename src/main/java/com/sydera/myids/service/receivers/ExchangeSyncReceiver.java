/*
 * Handles a periodic Exchange sync alarm for the identity in the "_id" extra. After checking that
 * the identity loads, contacts use Exchange and a network is up, it picks one of three syncs by
 * configuration. A full ExchangeSyncTask runs when direct or EAS sync is on, an Intune sync when
 * Intune is enabled, and a plain sync otherwise.
 */
package com.sydera.myids.service.receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.ui.util.IntuneHelper;

import lib.common.base.log.Logger2;
import lib.common.core.exchange.ExchangeSyncTask;
import lib.common.core.model.ContactSource;
import lib.common.core.db.AccountSettings;

public class ExchangeSyncReceiver extends BroadcastReceiver {

    private static final String TAG = "ExchangeSyncReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.debug(TAG, "Starting sync at interval: " + System.currentTimeMillis());

        long identity = intent.getLongExtra("_id", -1);
        if ( identity == -1 ) {
            // This return comes before the try, so a missing id neither computes a next sync time
            // nor opens settings.
            return;
        }
        Logger2.debug(TAG, "onReceive() - identity: " + identity);

        AccountSettings as = new AccountSettings();
        try {
            // only process if the identity can be loaded
            if (!as.load(identity)) {
                // Returning inside the try still runs the finally block, so the next sync time is
                // computed and the settings are closed.
                return;
            }
            // only sync contacts if exchange is in use
            if (MyIDsApplication.getCurrentContactsUse() != ContactSource.Exchange.getValue()) {
                return;
            }


            if (!ConnectivityReceiver.isNetworkAvailable(context)) {
                return;
            }

            if (MyIDsApplication.getConfiguration2().getExchangeConfig().isDirectSyncEnabled() ||
                    MyIDsApplication.getConfiguration2().getExchangeConfig().isEasSyncEnabled()) {
                // A sync already in progress for this identity is left untouched; the next time is
                // still computed in finally.
                if (!MyIDsApplication.getAppSettings().isSyncInProgress(identity)) {
                    //Clear Sync Key to perform a full sync
                    as.setSyncKey("0");
                    as.save(identity);
                    // The contacts and calendar synced flags are both cleared before the task
                    // starts, matching the reset sync key.
                    MyIDsApplication.getAppSettings().setContactsSynced(identity, false);
                    MyIDsApplication.getAppSettings().setCalendarSynced(identity, false);
                    new ExchangeSyncTask((Activity) context, as,
                            2);
                }
            } else if (MyIDsApplication.getConfiguration2().getExchangeConfig().isIntuneEnabled()) {
                IntuneHelper.startIntuneSync(context, as);
            } else {
                IntuneHelper.startSync(context, as);
            }

        } catch (Exception e) {
            Logger2.error(TAG, "ExchangeSyncReceiverexception : " + e.getMessage());
        } finally {
            // Runs on every path past the id check, including early returns and exceptions, so the
            // next sync time is recomputed from the settings before they are closed.
            MyIDsApplication.computeNextSyncTime(context, as);
            as.close();
        }
    }
}
