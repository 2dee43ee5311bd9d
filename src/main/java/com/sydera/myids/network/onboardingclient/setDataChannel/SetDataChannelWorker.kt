/*
 * Stores data channel settings in companion state and runs a background job that sends them to the
 * server. configure must run first, because doWork reads only the companion fields; configure
 * enqueues the job only when the device is connected. doWork copies the fields into the helper,
 * sends the built request through the use case, and handles each emitted result. A "0" return
 * publishes the ring-on-multiline flag on FlowBus; any other outcome goes to handleError, which
 * publishes an error string. Neither publish happens when the request value is "data-channel".
 */
package com.sydera.myids.network.onboardingclient.setDataChannel

import app.datachannel.SetDataChannelAdkHelper
import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.corevoip.sip.SipHelper
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.messaging.util.WorkScheduler
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.onboardingclient.setDataChannel.domainlayer.SetDataChannelUseCase
import com.sydera.myids.util.FlowBus
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch

/**
 * Worker Class - SetDataChannelWorker
 *
 * This worker sends the configured data channel settings to the server and
 * publishes the ring-on-multiline result on the FlowBus.
 */
@HiltWorker
class SetDataChannelWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val adkHelper: SetDataChannelAdkHelper,
    private val setDataChannelUseCase: SetDataChannelUseCase, //server api
) : CoroutineWorker(appContext, workerParams) {
    companion object {
        private const val TAG = "SetDataChannelWorker"

        /**
         * These fields are shared by every worker instance; configure writes them and doWork reads
         * them, so a run before configure uses these defaults.
         */
        private var isDataChannelAllowed = false
        private var isDataChannelForced = false
        private var dataChannelId: String? = null
        private var isRingOnMultiLine=false
        private var dataChannelOverride: Boolean? = null
        /**
         * Stays at -1 until configure supplies a timeout.
         */
        private var dataChannelTimeout = -1L

        fun configure(
            timeoutDefault: Long,
            dContinued: Boolean,
            dForced: String? = "",
            dForcedMessaging: Boolean = false,
            isRingOnMultiLine: Boolean= false,
            dOverride: Boolean? = null // if this has a value then it becomes useRawValue in the SetDataChannelAdkHelper object.
        ) {
            dataChannelTimeout = timeoutDefault
            isDataChannelAllowed = dContinued
            dataChannelId = dForced
            isDataChannelForced = dForcedMessaging
            Companion.isRingOnMultiLine = isRingOnMultiLine
            dataChannelOverride = dOverride
            // When offline, the settings are stored but no job is scheduled, so nothing is sent
            // until configure is called again while connected.
            if(NetworkChangeCallback.isConnected(MyIDsApplication.appContext())){
                WorkScheduler.enqueueApiRequest(MyIDsApplication.appContext(),"setDataChannel")
            }

        }
    }

    /**
     * task to do in bg
     */
    override suspend fun doWork(): Result {
        return try {
            adkHelper.channel = dataChannelId
            adkHelper.timeoutMillis = dataChannelTimeout
            adkHelper.userSelectedWifiOnly = isDataChannelAllowed
            adkHelper.wifiOnly = isDataChannelForced
            adkHelper.statusFlag = isRingOnMultiLine
            // Reset on every run so an override from an earlier configure call does not carry
            // over; only a non-null override replaces it.
            adkHelper.useRawValue = false
            // if override is set in config, dOverride value becomes useRawValue
            dataChannelOverride?.let {
                adkHelper.useRawValue = it
            }

            val mSTags = "SetDataChannelWorker"

            MLog.d(mSTags, "doWork:started ")

            val response = setDataChannelUseCase.setDataChannelApi(adkHelper.buildRequest())
            var isRingOnMultiLineCalled = true
            // buildRequest is called a second time here, building a fresh request from the same
            // helper fields to read its value.
            if(adkHelper.buildRequest().value == "data-channel"){
                isRingOnMultiLineCalled = false
            }
            // collect suspends until the flow completes, handling each emission in order, so one
            // run may publish more than once.
            response.collect {
                when (it.resultStatus) {
                    ApiResult.Status.SUCCESS -> {
                        adkHelper.handleApiResponse(it.payload)
                        // Only a return of "0" counts as success; a null payload or return
                        // fails this check and goes to handleError.
                        if (it.payload?._return.equals("0", ignoreCase = true)) {
                            MLog.i(mSTags, "testingRing SUCCESS isRingOnMultiLineCalled Value is ${isRingOnMultiLineCalled}")
                            if (isRingOnMultiLineCalled){
                                MLog.i(mSTags, "testingRing Inside FlowBus Success RingOnMultiline ${isRingOnMultiLine}")
                                // Launched in the SIP helper's scope so collection does not wait
                                // for the publish to finish.
                                SipHelper.getCoroutineScope().launch {
                                    FlowBus.publish(isRingOnMultiLine,TAG)
                                }
                            }
                        } else { // improper error response
                            handleError(isRingOnMultiLineCalled)
                        }
                    }

                    ApiResult.Status.ERROR -> {
                        handleError( isRingOnMultiLineCalled)
                    }
                }
            }
            // Returned even after an API error or a non-"0" return; only a thrown exception yields
            // failure.
            Result.success()
        } catch (e: Exception) {
            MLog.e(TAG, "SetDataChannelWorker doWork Exception : " + e.message)
            // A failure result marks the work as failed rather than retried.
            Result.failure()
        }

    }

    /**
     * Passes null to the helper as the error response and publishes a fixed error string instead
     * of the flag when the ring-on-multiline path applies.
     */
    private fun handleError(isRingOnMultiLineCalled: Boolean) {
        adkHelper.handleApiResponse(null)
        if(isRingOnMultiLineCalled) {
            MLog.i(TAG, "testingRing Inside RingOnMultiline Error ${isRingOnMultiLine}")
            SipHelper.getCoroutineScope().launch {
                FlowBus.publish("RingOnMulitlineError", TAG)
            }
        }
    }
}
