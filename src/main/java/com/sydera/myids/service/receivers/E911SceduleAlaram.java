/*
 * When the alarm fires, clears the E911-acknowledged flag of the current identity and saves it
 * under the loaded row's id.
 */
package com.sydera.myids.service.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sydera.myids.app.MyIDsApplication;

import lib.common.base.log.Logger2;
import lib.common.core.db.AccountSettings;

/**
 * This Receiver receives the E911 alarm and resets the E911 flag of the current identity.
 *
 */
public class E911SceduleAlaram extends BroadcastReceiver
{
    private static String TAG= "E911SceduleAlaram";

	@Override
	public void onReceive(Context context, Intent intent) {

		AccountSettings accountSettings = new AccountSettings();
		// If the identity cannot be loaded, nothing is saved or closed, and only the log line
		// runs.
		if(accountSettings.load(MyIDsApplication.getCurrentIdentityId())){
			accountSettings.setE911Acknowledged(false);
			accountSettings.save(accountSettings.getId());
			accountSettings.close();
		}
		
		Logger2.info(TAG, " E911 Alarm ");
	}
}
