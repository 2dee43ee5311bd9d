/*
 * Background job that refreshes the device's relationship numbers and water marks, using either a
 * newer number API or an older range-and-sync path. addTask enqueues the work only when the device
 * is connected, onboarding is not data-only, and no earlier run is still flagged. doWork clears
 * that flag in its finally block, so the next addTask can enqueue again. doWork takes the older
 * path when configuration hasn't been fetched or relation sync is disabled, or when the newer API
 * answers 25016. A return of 0 stores the numbers, saves the new water marks on the cached user
 * and triggers service contact auto sync.
 */
package com.sydera.myids.network.getRelationNumber

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.relationship.sync.SyncRelationsResponse
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.detectservicecontacts.datalayer.data.ServiceContactHelper
import com.sydera.myids.messaging.util.WorkScheduler
import com.sydera.myids.model.Relationship
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.onboardingclient.getrelationrange.GetRelationRangeWorker
import com.sydera.myids.networkframework.service.proclets.CheckRelationRangeProclet
import com.sydera.myids.onboarding.domainlayer.GetRelationshipNumberUseCase
import com.sydera.myids.onboarding.domainlayer.SyncRelationUseCase
import com.sydera.myids.util.AppPreferences
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.FlowCollector

@HiltWorker
class GetRelationshipNumberWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val relationshipNumberUseCase: GetRelationshipNumberUseCase,
    private val syncRelationUseCase: SyncRelationUseCase
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Returns success whether the body completes or an Exception is caught, so failures reach only
     * the log and are not reported to WorkManager as failed work.
     */
    override suspend fun doWork(): Result {
        try {
            // Either an unfetched configuration or disabled relation sync goes straight to the
            // older model without calling the newer API.
            if (!AppPreferences.userSettings.fetchConfigured() || !AppPreferences.userSettings.isRelationSyncEnabled()) {
                MLog.logDebug(TAG, "doWork: main else ")
                fallBackToOldModel()
            } else {
                relationshipNumberUseCase.getRelationshipNumberApi()
                    .collect(object : FlowCollector<ApiResult<RelationshipNumberResponse?>> {
                        override suspend fun emit(value: ApiResult<RelationshipNumberResponse?>) {
                            when (value.resultStatus) {
                                ApiResult.Status.SUCCESS -> {
                                    MLog.logDebug(TAG, "doWork:getRelationshipNumberApi success ")
                                    // A success with a null payload does nothing beyond the debug
                                    // log.
                                    value.payload?.let { it ->
                                        if (it.retValue == "0") {
                                            val rel = Relationship()
                                            rel.deviceNum = AppPreferences.userSettings.deviceNumber
                                            rel.syncRelationshipNumberToDB2(it)
                                            val user = UserCache.user
                                            // Missing or non-numeric water marks throw here. The
                                            // outer catch logs the error.
                                            user.lowWaterMark = it.lowWater!!.toInt()
                                            user.highWaterMark = it.highWater!!.toInt()
                                            AppPreferences.saveIdentity(
                                                user,
                                                "GetRelNumWorker"
                                            )
                                            ServiceContactHelper.checkAndTriggerAutoSync()
                                        } else if (it.retValue == "25016") {
                                            MLog.logDebug(
                                                TAG,
                                                "doWork: fallBackToOldModel CONSTANT_VALUE_25016"
                                            )
                                            fallBackToOldModel()
                                        }
                                    }
                                }

                                // An error from the newer API is only logged and does not fall
                                // back to the older model.
                                ApiResult.Status.ERROR -> {
                                    MLog.logDebug(TAG, "doWork: getRelationshipNumberApi failed")
                                }
                            }
                        }
                    })
            }
        } catch (e: java.lang.Exception) {
            MLog.logError(TAG, "executeOnExecutor : " + e.message)
        } finally {
            // Runs even after an exception, so taskInProgress never stays set after a run and
            // later addTask calls are not blocked.
            onPostExecute()
        }

        return Result.success()
    }

    /**
     * Each collect suspends until its flow completes, so the relation sync finishes before
     * CheckRelationRangeProclet.start runs.
     */
    private suspend fun fallBackToOldModel() {
        AppPreferences.userSettings.setRelationRangeInProgress(false)
        GetRelationRangeWorker.addTask()
        syncRelationUseCase.syncRelationApi()
            .collect(SyncRelationCollector)
        CheckRelationRangeProclet.start()
    }

    /**
     * Holds no state of its own, so one shared object can serve every sync collection.
     */
    private object SyncRelationCollector :
        FlowCollector<ApiResult<SyncRelationsResponse>> {
        override suspend fun emit(value: ApiResult<SyncRelationsResponse>) {
            when (value.resultStatus) {
                ApiResult.Status.SUCCESS -> {
                    // A success without a payload throws here; the exception leaves collect and is
                    // caught and logged by doWork.
                    val response = value.payload!!
                    MLog.logInfoIfAllowed(TAG, "syncRelation $response")
                    val relationship = Relationship()
                    relationship.deviceNum = AppPreferences.userSettings.deviceNumber
                    relationship.adkSyncRelations2(response)
                }

                ApiResult.Status.ERROR -> {
                    MLog.logError(TAG, "syncRelation Error " + value.messageText)
                }
            }
        }
    }

    companion object {
        private const val TAG = "GetRelNumWorker"
        /**
         * Kept in the companion, so every worker instance in the process shares it, and it starts
         * as false again after a process restart.
         */
        private var taskInProgress = false
        fun addTask() {
            if (!AppPreferences.userSettings.isDataOnlyOnboarding) {
                MLog.logInfo(TAG, "addTask :  doesTaskInProgress $taskInProgress")
                // When offline or while a run is flagged, the call is dropped rather than queued
                // for later.
                if (NetworkChangeCallback.isConnected(MyIDsApplication.context) && !taskInProgress) {
                    taskInProgress = true
                    WorkScheduler.enqueueApiRequest(MyIDsApplication.context, "getRelationshipNumbers")
                }
            } else {
                MLog.logInfo(TAG, "dataOnly onboarding no need to call getrelationrange Api")
            }
        }

        private fun onPostExecute() {
            taskInProgress = false
            MLog.logInfo(TAG, "onPostExecute jobFinished")
        }
    }
}
