package com.sydera.myids.util

import android.app.AlarmManager
import android.content.Context
import android.os.Build
import com.norrizo.android.common.utils.MLog

/**
 * Util singleton class for handling [AlarmManager]
 */
object AlarmManagerUtil {
    private val TAG = AlarmManagerUtil::class.java.simpleName

    /**
     * method for getting [AlarmManager]
     */
    fun getAlarmManager(context: Context): AlarmManager {
        return context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }

    /**
     * Method for checking if app has permission for [AlarmManager.setExact] or [AlarmManager.setExactAndAllowWhileIdle]
     * @param context Context for [AlarmManager]
     * @param tag tag for debugging purposes
     * @param alarmManager provide alarm manager for checking permission
     */
    fun checkExactAlarmPermission(
        context: Context,
        tag: String,
        alarmManager: AlarmManager = getAlarmManager(context)
    ): Boolean {
        val sdkVersion = Build.VERSION.SDK_INT
        // Before Android 12 (API 31) exact alarms need no permission and the AlarmManager has no
        // canScheduleExactAlarms, so the answer is true; from API 31 it is the AlarmManager's. The
        // caller's tag and the SDK version only go into the log, so the log shows which caller asked.
        return (sdkVersion < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()).also { 
            MLog.i(TAG, "from tag: $tag alarmManagerPermission $it, SDK version - $sdkVersion")
        }
    }
}
