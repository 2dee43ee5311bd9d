/*
 * Decides how the app behaves on a satellite link, using two inputs: the satellite network state
 * saved in app preferences and the feature flags on the identity returned by UserCache.getUser().
 * Every check reads those sources again each time, so nothing is stored here and each answer
 * follows the latest preferences and cached identity. When the link is not satellite or the
 * feature is off, the restriction check answers false and both sync checks answer true, so normal
 * behaviour applies. setSatelliteConnected publishes the resulting connection state on FlowBus,
 * and the popup helpers show satellite messages anchored to a view.
 */
package com.sydera.myids.coreapplication.cache

import android.content.Context
import android.view.View
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.network.NetworkChangeCallback.SatelliteConstraint
import com.sydera.myids.model.Identity
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.FlowBus
import com.sydera.myids.util.showPopupMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SatelliteHelper {
    private const val TAG = "SatelliteHelper"

    private val isDataAllowedOnSatellite: Boolean
        get() {
            val allowDataSatellite = settings.allowDataSatelliteCalls
            MLog.d(TAG, "mAllowDataSatelliteCalls: $allowDataSatellite")
            return allowDataSatellite
        }

    private val isContactSyncAllowedOnSatellite: Boolean
        get() {
            val contactSyncAllowed = settings.allowDataSatelliteContactSync
            MLog.d(TAG, "allowExchangeContactSyncSatellite: $contactSyncAllowed")
            return contactSyncAllowed
        }

    private val isMliSyncEnabledOnSatellite: Boolean
        get() {
            val mliSyncEnabled = settings.allowDataSatelliteMli
            MLog.d(TAG, "enableMLISyncSatellite: $mliSyncEnabled")
            return mliSyncEnabled
        }

    /**
     * Each access calls UserCache.getUser(), which loads the identity on first use and falls back
     * to a default Identity when nothing is loaded, so the flag getters above never see null.
     */
    private val settings: Identity
        get() {
            return UserCache.getUser()
        }

    private val isNetworkNotConstrained: Boolean
        get() {
            val prefs = AppPreferences.getPreferences()
            val constraint = prefs.getSatelliteNetworkState()
            val notConstrained = constraint ==
                    SatelliteConstraint.NOT_CONSTRAINED.code
            MLog.d(TAG, "isSatelliteNetworkNotConstrained : $notConstrained")
            return notConstrained
        }

    /**
     * Is true only when all three hold: the link is satellite, the feature is on, and data calls
     * are not allowed. For example, connected with the feature on and allowDataSatelliteCalls
     * false gives true, while the same state with the feature off gives false.
     */
    val isSatelliteRestricted: Boolean
        get() {
            return if (isConnectedToStarlink && isSatelliteFeatureEnabled) {
                !isDataAllowedOnSatellite
            } else false
        }

    /**
     * With the satellite gate closed, this and isMliSyncOnSatellite both answer true, so sync is
     * never blocked off satellite.
     */
    val isContactSyncOnSatellite: Boolean
        get() {
            return if (isConnectedToStarlink && isSatelliteFeatureEnabled) {
                val syncEnabled = isContactSyncAllowedOnSatellite
                MLog.d(TAG, "enableContactSyncOnSatellite : $syncEnabled")
                syncEnabled
            } else {
                true // Default to true if not connected or feature not enabled
            }
        }


    val isMliSyncOnSatellite: Boolean
        get() {
            return if (isConnectedToStarlink && isSatelliteFeatureEnabled) {
                val mliSyncEnabled = isMliSyncEnabledOnSatellite
                MLog.d(TAG, "enableMliSyncOnSatellite : $mliSyncEnabled")
                mliSyncEnabled
            } else {
                true // Default to true when not connected
            }
        }


    val isSatelliteFeatureEnabled: Boolean
        get() {
            val enabled = settings.allowSatelliteFeature
            MLog.d(TAG, "enableSatelliteFeature: $enabled")
            return enabled
        }


    /**
     * Any stored state code other than NOT_CONNECTED's counts as connected, whatever constraint it
     * reports.
     */
    val isConnectedToStarlink: Boolean
        get() {
            val prefs = AppPreferences.getPreferences()
            val isConnect = prefs.getSatelliteNetworkState()
            MLog.d(TAG, "isNetworkConnectToStarlink : $isConnect")
            val isConnectToStarlink = isConnect != SatelliteConstraint.NOT_CONNECTED.code
            MLog.d(TAG, "isNetworkConnectToStarlink : $isConnectToStarlink")
            return isConnectToStarlink
        }

    /**
     * A connected report only becomes CONNECTED when the satellite feature is enabled. With the
     * feature off, isConnected = true still publishes NOT_CONNECTED.
     */
    fun setSatelliteConnected(isConnected: Boolean) {
        val featureEnabled = isSatelliteFeatureEnabled
        val state = if (isConnected && featureEnabled) {
            SatelliteConnectionState.CONNECTED
        } else {
            SatelliteConnectionState.NOT_CONNECTED
        }
        MLog.d(TAG, "setSatelliteConnected: $state")
        // Publishing runs in a new coroutine on the multi-threaded Default dispatcher, so this
        // method returns before the state is published. Two quick calls are not guaranteed to
        // publish in call order.
        CoroutineScope(Dispatchers.Default).launch {
            FlowBus.publish(state, TAG)
        }
    }

    fun showSnackbar(
        context: Context,
        view: View,
        message: String = "",
        horizontalOffset: Int = 0,
        verticalOffset: Int = 0
    ) {
        var finalMessage = message
        // Omitting the message or passing "" shows the starlink_network string instead. Both
        // offsets default to 0.
        if (finalMessage.isEmpty()) {
            finalMessage = context.getString(R.string.starlink_network)
        }
        view.showPopupMessage(
            message = finalMessage,
            backgroundColor = context.getColor(R.color.dialerButtonBackgroundColor),
            textColor = context.getColor(R.color.appBackgroundColor),
            cornerRadiusDp = context.resources.getDimension(R.dimen.popup_snackbar_corner_radius),
            x = horizontalOffset,
            y = verticalOffset
        )
    }

    /** On a satellite link with the satellite feature on: calls are restricted. */
    fun isSatelliteMode(): Boolean = isConnectedToStarlink && isSatelliteFeatureEnabled

    fun isSatelliteEnabled(): Boolean = isSatelliteFeatureEnabled

    fun isSatelliteConnected(): Boolean = isConnectedToStarlink

    /** Tells the user that calls are restricted on the satellite link. */
    fun showSatelliteRestriction(context: Context, view: View) {
        // Uses the call-restriction text with zero offsets, so the popup appears at
        // showPopupMessage's default position over the view.
        showSnackbar(context, view, context.getString(R.string.satellite_call_restriction_toast))
    }

    /** This object, for callers that reach it through an instance. */
    val instance: SatelliteHelper
        get() = this

    /** Shows [text] in a small popup at window position ([x], [y]) over [anchor]; a touch outside closes it. */
    fun showTooltip(context: Context, anchor: View, text: String, x: Int, y: Int) {
        com.sydera.myids.util.AppPreferences.tooltipPopup(context, text)
            .showAtLocation(anchor, android.view.Gravity.NO_GRAVITY, x, y)
    }
}
