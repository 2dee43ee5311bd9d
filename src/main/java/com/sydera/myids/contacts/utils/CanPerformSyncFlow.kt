/*
 * Emits one Boolean that says whether enough time has passed since the last recorded sync. It
 * reads the stored sync time as a millisecond string from the global settings and the interval
 * from the cached user, then compares them in whole hours and logs each step. Each collection
 * reads the preferences and the clock again.
 */
package com.sydera.myids.contacts.utils

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.util.AppPreferences
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object CanPerformSyncFlow {
    private const val TAG = "ContactsUtil"

    fun canPerformSync(): Flow<Boolean> = flow<Boolean> {

        val userPref = MyIDsApplication.getPreferences()?.globalSettings!!
        val lastSync: String? = userPref.getSyncTime()
        var canPerformSync = false
        // With no stored sync time, or an empty one, the result stays false.
        if (lastSync != null && lastSync.isNotEmpty()) {
            MLog.i(
                TAG,
                "canPerformSync - lastSync = ${AppPreferences.formatTimestamp(lastSync.toLong())}"
            )
            val syncInterval: Long = UserCache.getUser().getExchangeSyncInterval()

            MLog.i(
                TAG,
                "canPerformSync - Sync Interval[in millis] = $syncInterval"
            )
            // An interval of zero or less leaves the result false, whatever time has passed.
            if (syncInterval > 0) {
                val currentTimeMillis = System.currentTimeMillis()
                val lastSyncMillis = lastSync.toLong()
                val differenceInMillis = currentTimeMillis - lastSyncMillis
                // Both values are truncated to whole hours before the comparison. Example: an
                // interval of 3,600,000 ms is 1 hour; a difference of 5,400,000 ms (1.5 h) becomes
                // 1, and 1 < 1 is false, so a sync is allowed. A difference of 3,599,999 ms
                // becomes 0 hours, and the sync is refused.
                val differenceInHours: Long = TimeUnit.MILLISECONDS.toHours(differenceInMillis)
                // An interval shorter than one hour truncates to 0, so any non-negative difference
                // allows a sync.
                val syncIntervalHours: Long = TimeUnit.MILLISECONDS.toHours(syncInterval)
                MLog.i(
                    TAG,
                    "canPerformSync - Current Time =  ${
                        AppPreferences.formatTimestamp(currentTimeMillis)
                    }"
                )
                MLog.i(
                    TAG,
                    "canPerformSync - Sync Interval[Hours] = $syncIntervalHours"
                )
                MLog.i(
                    TAG,
                    "canPerformSync - Difference in Hours = $differenceInHours"
                )
                canPerformSync = !(differenceInHours < syncIntervalHours)
            }
        }
        MLog.i(TAG, "canPerformSync  = $canPerformSync")
        // The flow emits exactly once and then completes.
        emit(canPerformSync)

    }

}
