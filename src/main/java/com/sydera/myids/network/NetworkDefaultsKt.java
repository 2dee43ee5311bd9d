package com.sydera.myids.network;

import com.sydera.myids.coreapplication.network.NetworkChangeCallback;

public final class NetworkDefaultsKt {

    public static boolean isNetworkAllowed() {
        // Mask 1 makes the first argument take its Kotlin default, so false is ignored.
        return NetworkChangeCallback.Companion.isNetworkAllowed$default(NetworkChangeCallback.Companion, false, 1, null);
    }
}
