/*
 * Publishes a "HeartBeat" event on FlowBus about once a second until stopped. start2 posts the
 * Beater runnable on a main-looper Handler. Each run launches a coroutine that publishes the event
 * and then posts the Beater again, so the chain continues only while isRunning is true. stop
 * clears that flag and, from another coroutine, cancels the current beat's job and any pending
 * callback.
 */
package com.sydera.myids.datacalls.calldeatils.datalayer.services

import android.os.Handler
import android.os.Looper
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.networkframework.service.events.EventConstants
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.FlowBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object HeartBeat {

    private class Beater : Runnable {
        override fun run() {
            // This flag is checked on every beat, so clearing it ends the chain even when a Beater
            // is already queued.
            if (isRunning) {
                job = AppPreferences.scope.launch(Dispatchers.Default) {
                    MLog.i(HeartBeatConstants.TAG, "FlowBus.publish called")
                    FlowBus.publish(EventConstants.INSTANCE, "HeartBeat")
                    // The Beater is posted again only after publishing, so beats are spaced by the
                    // interval plus the time the publish takes.
                    handler.postDelayed(this@Beater, HeartBeatConstants.BEAT_INTERVAL_MS)
                }
            }
        }
    }

    private val beater: Beater = Beater()

    private val handler = Handler(Looper.getMainLooper())

    var job: Job? = null

    private var isRunning: Boolean = false

    fun start2() {
        if (job?.isActive == true) {
            job?.cancel()
        }
        isRunning = true
        MLog.d(HeartBeatConstants.TAG, "HeartBeat start() Called")
        handler.removeCallbacks(beater)
        handler.postDelayed(beater, HeartBeatConstants.BEAT_INTERVAL_MS)
    }

    fun stop() {
        if (isRunning) {
            isRunning = false
            AppPreferences.scope.launch(Dispatchers.Default) {
                if (job?.isActive == true) {
                    MLog.i(HeartBeatConstants.TAG, "FlowBus Cancelling")
                    job?.cancel()
                    handler.removeCallbacks(beater)
                }
            }
        }
    }

    fun isJobActive(): Boolean {
        return job?.isActive == true
    }

    object HeartBeatConstants {
        const val TAG = "Beat"
        const val BEAT_INTERVAL_MS = 1000L
    }
}
