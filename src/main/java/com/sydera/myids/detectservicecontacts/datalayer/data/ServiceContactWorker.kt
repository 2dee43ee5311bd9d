/*
 * Background job that checks relationship numbers against the device's contacts through
 * ServiceContactHelper and saves the result in preferences. The matches map is stored first, then
 * a flag is set from whether it is empty, an analytics event is sent, and a sync timestamp is
 * written.
 */
package com.sydera.myids.detectservicecontacts.datalayer.data

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import analytics.AnalyticsManager
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.model.Relationship
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.AppPreferences

class ServiceContactWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result  {
        try {
            val mContentResolver = applicationContext.contentResolver
            val relNumberList = Relationship().relationNumbers
            val c_name = ServiceContactHelper.getDisplayName(applicationContext)
            MLog.d(TAG, "Service contact name:: $c_name")
            MLog.d(TAG, "relationshit number length:: ${relNumberList.size}")


            // An empty number list returns failure and leaves the stored list, flag and timestamp
            // unchanged, so WorkManager will not retry this run.
            if (relNumberList.isNotEmpty()) {
                val numberMatchmap = ServiceContactHelper.findDuplicateContacts(relNumberList,mContentResolver)
                // The map is stored even when empty, so an empty one replaces any earlier match
                // list.
                AppPreferences.e911XmlHandler().setStoredItemList(numberMatchmap)
                if (numberMatchmap.isNotEmpty()) {
                    MLog.d(TAG, "Found duplicate numbers:  ${numberMatchmap.size}")
                    AppPreferences.e911XmlHandler().setDuplicateServiceContactFlag(true)
                    AnalyticsManager.trackEvent(AnalyticsEventNames.contactsCheckNumberIssueFound)
                } else {
                    AppPreferences.e911XmlHandler().setDuplicateServiceContactFlag(false)
                    AnalyticsManager.trackEvent(AnalyticsEventNames.contactsCheckNumberNoIssuesFound)
                }
                // This is reached only after one of the two branches above, so the timestamp marks
                // a completed check.
                AppPreferences.e911XmlHandler().setLastSyncStamp(System.currentTimeMillis());
            }else {
                return Result.failure()
            }
            return Result.success()
        } catch (e: Exception) {
            e.printStackTrace()
            MLog.e(LOG_TAG, "Exception is $Unit")
            MLog.e(LOG_TAG, "Exception is ${e.message}")
            return Result.failure()
        }
    }

    companion object {
        const val TAG = "ServiceContactWorker"
        const val LOG_TAG = "ServiceContactWorker"
    }
}
