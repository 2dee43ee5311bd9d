package com.sydera.myids.network;

import com.sydera.myids.coreapplication.network.NetworkChangeCallback;

public final class NetworkDefaultsKt {

    public static boolean isNetworkAllowed() {
        // The alert argument takes its Kotlin default (false).
        return NetworkChangeCallback.Companion.checkNetworkAndAlert();
    }
}
