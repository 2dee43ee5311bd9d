/*
 * Maps a route string to its screen-title string resource. A string that matches none of the three
 * routes falls back to the call-settings title.
 */
package com.sydera.myids.settings.settingstab.callsettings.domainlayer.util

import com.sydera.myids.R

fun String.getRouteResId(): Int =
    when (this) {

        CallRoute.CallSettings.route -> R.string.label_call_settings_screen
        CallRoute.CallForwarding.route -> R.string.label_call_forwarding
        CallRoute.CallHandling.route -> R.string.label_call_handling
        else -> R.string.label_call_settings_screen

    }
