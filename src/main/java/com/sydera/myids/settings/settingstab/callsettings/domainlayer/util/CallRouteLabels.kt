/*
 * Resolves a route to its localized title through getRouteResId, with the same fallback.
 */
package com.sydera.myids.settings.settingstab.callsettings.domainlayer.util

import android.content.Context

fun Context.getRouteLabel(route: String): String =
    getString(route.getRouteResId())
