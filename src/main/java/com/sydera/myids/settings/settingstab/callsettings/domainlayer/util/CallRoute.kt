/*
 * Closed set of navigation destinations, each with the route string that getRouteResId matches on.
 */
package com.sydera.myids.settings.settingstab.callsettings.domainlayer.util

sealed class CallRoute(val route: String) {
    data object CallSettings : CallRoute("callSettings")
    data object CallForwarding : CallRoute("callForwarding")
    data object CallHandling : CallRoute("callHandling")
}
