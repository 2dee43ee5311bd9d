/*
 * Runs the Exchange queue processor for one identity: the "_id" extra, or the current identity
 * when that extra is absent (-1). Nothing happens unless the identity loads and a network is
 * available.
 */
package com.sydera.myids.service.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.service.workers.ExchangeQueueProcessor;

import lib.common.base.log.Logger2;
import lib.common.core.db.AccountSettings;

public class ExchangeQueueReceiver extends BroadcastReceiver {

    private static final String TAG = "ExchangeQueueReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        long identity = intent.getLongExtra("_id", -1);
        if ( identity == -1 ) {
            identity = MyIDsApplication.getCurrentIdentityId();
        }
        Logger2.debug(TAG, "onReceive() - identity: " + identity);

        AccountSettings as = new AccountSettings();
        try {
            if (as.load(identity)) {
                if (ConnectivityReceiver.isNetworkAvailable(context)) {
                    // The server URL and credentials come from the loaded row, and the row id is
                    // narrowed to int for the processor.
                    ExchangeQueueProcessor.process(context, as.getServerUrl(),
                            as.getUsername(), as.getPassword(), (int) as.getId(), false);
                }
            }
        } catch (Exception e) {
            Logger2.error(TAG, "ExchangeQueueReceiverexception : " + e.getMessage());
        } finally {
            // Closes the settings on every path, including a failed load or a thrown exception.
            as.close();
        }
    }
}
