package com.sydera.myids.coreapplication.corevoip.sip

import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.util.AppPreferences

// Offline messaging is refused only when one of the restrictions applies and there is no connection.
fun offlineMessagingCheckCoroutine():Boolean {
           // Example: no restriction returns false even offline; restricted but connected also
           // returns false.
           return   (AppPreferences.getSettings().isOfflineMessagingDisabled() || UserCache.getInstance().isOfflineMessagingRestricted()) && !NetworkChangeCallback.isConnected()
}
