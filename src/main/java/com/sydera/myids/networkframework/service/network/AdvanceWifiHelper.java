/*
 * Checks server reachability with a ping and, if the ping fails, moves traffic onto cellular data.
 * checkConnectivity starts the ping and passes onConnectivityResult as the callback. A false
 * result calls switchToMobileDataOnPoorWifi, which can also be called directly. No state is kept
 * between calls.
 */
package com.sydera.myids.networkframework.service.network;

import org.jetbrains.annotations.NotNull;

import androidx.compose.runtime.internal.StabilityInferred;

import com.norrizo.android.common.utils.MLog;

import kotlin.Unit;

@StabilityInferred(parameters = 1)
public final class AdvanceWifiHelper {

    @NotNull
    private static final String TAG = "AdvanceWifiHelper";
    public static final int STABILITY = 0;
    @NotNull
    public static final AdvanceWifiHelper INSTANCE = new AdvanceWifiHelper();


    private AdvanceWifiHelper() {
    }

    /**
     * Returns Unit in both branches so it can serve as the ping callback; a true result is only
     * logged.
     */
    private static final Unit onConnectivityResult(boolean isConnected) {
        MLog log = MLog.INSTANCE;
        log.i(TAG, "SSL pinging isInternet connected :: " + isConnected);
        if (!isConnected) {
            log.i(TAG, "user already select not show advance wifi popup again ....");
            INSTANCE.switchToMobileDataOnPoorWifi();
        }
        return Unit.INSTANCE;
    }

    public final void checkConnectivity() {
        MLog.INSTANCE.i(TAG, "handleConnectivityCheck");
        new NetworkPingHandler().pingSipServerCoroutine(AdvanceWifiHelper::onConnectivityResult);
    }

    public final void switchToMobileDataOnPoorWifi() {
        MLog.INSTANCE.i(TAG, "switchToMobileDataOnPoorWifi");
        new NetworkBindHelper().forceToCellularIfZombieWifi(TAG);
    }
}
