package com.sydera.myids.wear

import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.IBinder
import com.norrizo.android.common.utils.MLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Registers the call that TelecomCallManager.addCall reports (action "incoming_call", extras
 * "extra_name" and "extra_uri") with telecom through TelecomCallRepository, so a connected watch
 * sees it, and stops once the call is over.
 */
class TelecomCallService : Service() {

    companion object {
        private const val TAG = "TelecomCallService"
        const val ACTION_INCOMING_CALL = "incoming_call"
        const val ACTION_OUTGOING_CALL = "outgoing_call"
        const val EXTRA_NAME = "extra_name"
        const val EXTRA_URI = "extra_uri"
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var callJob: Job? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        MLog.i(TAG, "onStartCommand action = ${intent?.action}")
        when (intent?.action) {
            ACTION_INCOMING_CALL -> registerCall(intent, true)
            ACTION_OUTGOING_CALL -> registerCall(intent, false)
            else -> if (callJob?.isActive != true) stopSelf(startId)
        }
        return START_NOT_STICKY
    }

    private fun registerCall(intent: Intent, incoming: Boolean) {
        // One call at a time: the repository refuses a second registration while one is active.
        if (callJob?.isActive == true) {
            MLog.i(TAG, "registerCall: a call is already registered")
            return
        }
        val name = intent.getStringExtra(EXTRA_NAME) ?: ""
        val uri: Uri = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_URI, Uri::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(EXTRA_URI)
        }) ?: return
        val repository = TelecomCallRepository.getInstance()
            ?: TelecomCallRepository.create3(applicationContext)
        callJob = scope.launch {
            try {
                // Suspends while the call is registered; returns once it is disconnected.
                repository.registerCall(name, uri, incoming)
            } catch (e: Exception) {
                MLog.e(TAG, "registerCall exception: ${e.message}")
            } finally {
                stopSelf()
            }
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
