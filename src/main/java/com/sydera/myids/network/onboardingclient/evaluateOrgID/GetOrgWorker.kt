/*
 * Runs the organization-details request as a WorkManager job whose dependencies Hilt injects.
 * addTask stores the task values in companion fields and, only when the device is online, passes
 * the "getOrgDetails" request name to WorkScheduler. doWork later reads those same fields, hands
 * them to the ADK helper, builds the request and collects the use case's flow. On success the
 * payload is applied to the helper and a relationship number lookup may follow. The companion
 * fields are shared across the process, so addTask must run before doWork and a later addTask
 * overwrites earlier values.
 */
package com.sydera.myids.network.onboardingclient.evaluateOrgID

import app.onboarding.org.GetOrgDetailsADKHelper
import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.messaging.util.WorkScheduler
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.getRelationNumber.GetRelationshipNumberWorker
import com.sydera.myids.network.onboardingclient.evaluateOrgID.domainLayer.GetOrgUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

@HiltWorker
class GetOrgWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    var getOrgUseCase: GetOrgUseCase,
    var adkHelper: GetOrgDetailsADKHelper
) :
    CoroutineWorker(appContext, workerParams) {

    companion object {
        private val TAG = "GetOrgWorker"

        /**
         * These are held only in memory, so after a process restart doWork would read null and
         * false.
         */
        private var orgId: String? = null
        private var orgName: String? = null
        private var isEulaAccepted: Boolean = false
        private var ip: String? = null

        fun getOrgName(): String? {
            return orgName
        }

        fun setOrgName(value: String?) {
            this.orgName = value
        }

        /**
         * Returns the EULA flag stored by addTask, under a different name.
         */
        fun isRelationPending(): Boolean {
            return isEulaAccepted
        }

        fun setRelationPending(value: Boolean) {
            this.isEulaAccepted = value
        }

        fun getIp(): String? {
            return ip
        }

        fun setIp(value: String?) {
            this.ip = value
        }

        /**
         * The values are stored even when offline, but in that case this method enqueues nothing.
         */
        fun addTask(orgId: String?, orgName: String?, ip: String, isEulaAccepted: Boolean) {
            MLog.logInfo(TAG, "addTask")
            this.orgId = orgId
            setOrgName(orgName)
            setIp(ip)
            setRelationPending(isEulaAccepted)
            val application = MyIDsApplication
            val isConnected = NetworkChangeCallback.isConnected(application.getAppContext())
            if (isConnected) {
                val request = "getOrgDetails"
                WorkScheduler.enqueueApiRequest(application.getAppContext(), request)
            }
        }
    }

    override suspend fun doWork(): Result {
        MLog.logDebug(TAG, "doWork:started ")

        // pass the task parameters to the ADK helper
        adkHelper.orgName = orgId
        adkHelper.orgId = orgName
        adkHelper.orgDomain = ip
        adkHelper.isEulaAccepted = isEulaAccepted

        // build the request for the org details call
        val requestOrgID = adkHelper.buildOrgDetails()

        // use the use case to call the API
        val response = getOrgUseCase.getOrgDetailsApi(requestOrgID)
        // collect suspends until the flow completes, so every emitted result is handled before
        // doWork returns.
        response.collect() {
            when(it.resultStatus){
                ApiResult.Status.SUCCESS -> {
                    // A SUCCESS with a null payload is skipped, so no response is applied and no
                    // relation check runs.
                    it.payload?.let {
                        MLog.logInfoIfAllowed(tag = TAG, message = "doWork success: $it")
                        adkHelper.evaluateOrgIDResponse = it
                        adkHelper.applyEvaluateOrgResponse()
                        // The relation check runs only after the response has been applied to the
                        // helper.
                        runRelationCheck()
                    }
                }
                ApiResult.Status.ERROR -> {
                    // An error is only logged, and the log includes no detail from the result.
                    MLog.logError(tag = TAG, message = "doWork: error:")
                }
            }
        }
        // Success is returned whatever the API outcome, so WorkManager does not retry a failed
        // call.
        return Result.success()
    }


    /**
     * Reads the companion flag when called, so it sees the latest addTask value rather than the
     * one copied into the helper at the start of doWork.
     */
    private fun runRelationCheck() {
        if (isEulaAccepted) {
            // only schedule the relationship number lookup when the flag is set
            GetRelationshipNumberWorker.addTask()
        }
    }
}
