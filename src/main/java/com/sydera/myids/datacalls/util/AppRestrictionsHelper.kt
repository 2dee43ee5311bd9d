/*
 * Starts activities only after checking that the package manager can resolve them, and registers
 * one shared receiver for application-restrictions-changed broadcasts. Calls to
 * registerRestrictionsReceiver and unregisterRestrictionsReceiver must be paired on the same
 * context.
 */
package com.sydera.myids.datacalls.util

import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.RestrictionsManager
import androidx.core.content.ContextCompat

@TargetApi(21)
object AppRestrictionsHelper {
    private val restrictionsFilter = IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED)

    var restrictionsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val restrictionsManager = context.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager
            restrictionsManager.applicationRestrictions
        }
    }
    /**
     * resolveActivity returns null when no installed component matches, which is the case where
     * startActivity would throw ActivityNotFoundException.
     */
    fun canResolveActivity(starter: Context, intent: Intent): Boolean {
        return intent.resolveActivity(starter.packageManager) != null
    }

    // Nothing is done when no activity can handle the intent.
    private fun onActivityNotFound(context: Context, action: String?) {

    }

    /**
     * Resolving first avoids that exception; an unresolved intent is passed to onActivityNotFound
     * with its action instead.
     */
    fun startActivitySafely(starter: Context, intent: Intent) {
        if (canResolveActivity(starter, intent)) {
            starter.startActivity(intent)
            return
        }
        onActivityNotFound(starter, intent.action)
    }

    fun startActivityWithLabel(starter: Context, intent: Intent, label: String?) {
        startActivitySafely(starter, intent)
    }

    fun isAvailable(context: Context?, feature: String?): Boolean {
        return true
    }

    fun registerRestrictionsReceiver(context: Context) {

        // With RECEIVER_NOT_EXPORTED, other apps cannot deliver broadcasts to this receiver.
        ContextCompat.registerReceiver(context, restrictionsReceiver, restrictionsFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    fun unregisterRestrictionsReceiver(context: Context) {
        // Android throws IllegalArgumentException if this receiver is not currently registered on
        // the context.
        context.unregisterReceiver(restrictionsReceiver)
    }

    const val PSTN_CALLING = "pstnCalling"
}
