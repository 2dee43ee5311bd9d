/*
 * Keeps a foreground notification (id 262022, channel "com.sydera.Calls.Background") posted from
 * creation and from every start command. When the app's task is removed, the service stays only if
 * SIP is started, location access is absent and calls are active. stopForegroundService is the
 * single exit path: it cancels that notification, leaves the foreground state and stops the
 * service.
 */
package com.sydera.myids.service;

import android.content.Intent;
import android.os.Build;

import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.service.receivers.ActiveCallRegistry;
import com.sydera.myids.service.sip.SipService;
import com.sydera.myids.util.NotificationHelper;

import lib.common.base.log.Logger2;

import java.util.ArrayList;

/**
 * Foreground service that stays alive while calls are active.
 **/
public class TdmCallService extends ForegroundServiceBase {
    private static final String TAG = "TdmCallService";

    public void stopForegroundService() {
        Logger2.log(TAG, "stopForegroundService");
        NotificationHelper.cancel(262022);
        if (Build.VERSION.SDK_INT >= 24) {
            stopForeground(STOP_FOREGROUND_REMOVE);
        }
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Posting here puts the service in the foreground as soon as it exists; onStartCommand
        // repeats it with the same id, so each start re-asserts one shared notification.
        startForegroundNotification(262022,
                "com.sydera.Calls.Background");
        Logger2.log(TAG, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.log(TAG, "onStartCommand");
        startForegroundNotification(262022,
                "com.sydera.Calls.Background");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Logger2.log(TAG, "onTaskRemoved");
        // The active-call list is consulted only when location access is missing and SIP is
        // started; any other combination stops the service at once.
        if (!MyIDsApplication.hasLocationAccess() && SipService.isSipStarted()) {
            ArrayList<?> call = ActiveCallRegistry.getActiveCalls();
            Logger2.log(TAG, "callsize : " + call.size());
            // With at least one active call the service stays up and SIP is asked to re-register;
            // with an empty list it stops.
            if (call.size() > 0) {
                Logger2.log(TAG, "starting sip amd starting notification");
                SipService.requestReregister(true);
            } else {
                stopForegroundService();
            }
        } else {
            stopForegroundService();
        }
        super.onTaskRemoved(rootIntent);
    }
}
