/*
 * Single-method callback that delivers one boolean reachability result to its caller.
 */
package com.sydera.myids.networkframework.service.network;

public interface ConnectivityCallback {
    void onResult(boolean isReachable);
}
