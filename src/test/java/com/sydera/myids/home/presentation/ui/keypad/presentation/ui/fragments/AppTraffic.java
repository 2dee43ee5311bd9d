package com.sydera.myids.home.presentation.ui.keypad.presentation.ui.fragments;

import android.net.TrafficStats;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTrafficStats;

/** The phone's traffic counters of the app since boot (Robolectric's TrafficStats has none for an app: -1). */
@Implements(TrafficStats.class)
public class AppTraffic extends ShadowTrafficStats {
    static long received;
    static long sent;

    @Implementation
    protected static long getUidRxBytes(int uid) {
        return received;
    }

    @Implementation
    protected static long getUidTxBytes(int uid) {
        return sent;
    }
}
