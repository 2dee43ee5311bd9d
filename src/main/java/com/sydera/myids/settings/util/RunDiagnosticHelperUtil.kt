/*
 * Works out why an identity may not receive calls, for diagnostic output. getControlId maps
 * today's weekday to a day control id. getCurrentTimeAvailability compares the current clock time
 * with that day's start and end times from ScheduleUtil. getFailureCaseLogs picks a message and a
 * reason from the identity's do-not-disturb, call-forward, wifi-only and caller-id flags. The
 * application context must be set before any of these run, because the !! on it throws otherwise.
 */
package com.sydera.myids.settings.util

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import com.sydera.myids.util.DateUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class RunDiagnosticHelperUtil {

    companion object {
        const val TAG = "RunDiagnostic"

        /**
         * Delegates to DateUtils.parseTime, so the current time and both schedule bounds go
         * through the same parser.
         */
        private fun parseDate(time: String): Date? {
            return DateUtils.parseTime(time)
        }

        fun getControlId(): SettingControlId {
            val calendar = Calendar.getInstance()
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so on a Wednesday the
            // value 4 selects IdentityAvailabilityWed. All seven values are covered, so the Sunday
            // default is only a fallback.
            val weekofTheDay = calendar[Calendar.DAY_OF_WEEK]
            var controlID = SettingControlId.IdentityAvailabilitySun
            when (weekofTheDay) {
                1 -> {
                    controlID = SettingControlId.IdentityAvailabilitySun
                }
                2 -> {
                    controlID = SettingControlId.IdentityAvailabilityMon
                }
                3 -> {
                    controlID = SettingControlId.IdentityAvailabilityTue
                }
                4 -> {
                    controlID = SettingControlId.IdentityAvailabilityWed
                }
                5 -> {
                    controlID = SettingControlId.IdentityAvailabilityThu
                }
                6 -> {
                    controlID = SettingControlId.IdentityAvailabilityFri
                }
                7 -> {
                    controlID = SettingControlId.IdentityAvailabilitySat
                }
            }
            return controlID
        }

        fun getCurrentTimeAvailability(
            identityId: Long,
            weekofTheDay: SettingControlId
        ): Boolean {
            val context = MyIDsApplication.appContext!!
            val calenderInstance = Calendar.getInstance()
            MLog.i(TAG, "Week of the day ControllID: $weekofTheDay")
            // 1 = start time, 2 = end time
            MLog.i(
                TAG,
                "CallSchedule startTime : " + ScheduleUtil.getScheduleDateStr(
                    context, identityId, weekofTheDay, 1
                )
            )
            MLog.i(
                TAG,
                "CallSchedule endTime : " + ScheduleUtil.getScheduleDateStr(
                    context, identityId, weekofTheDay, 2
                )
            )
            val startTime = ScheduleUtil.getScheduleDateStr(
                context, identityId, weekofTheDay, 1
            )
            val endTime = ScheduleUtil.getScheduleDateStr(
                context, identityId, weekofTheDay, 2
            )
            // The current time is formatted with an unpadded hour and two-digit minutes, for
            // example 9:05, before it is parsed.
            val df: DateFormat = SimpleDateFormat("H:mm", Locale.getDefault())
            val formattedDate = df.format(calenderInstance.time)
            MLog.i(TAG, "Formatted Date: $formattedDate")
            try {
                val time: Date? = parseDate(formattedDate)
                val fromTime: Date? = parseDate(startTime)
                val toTime: Date? = parseDate(endTime)
                // Both comparisons are strict: with a start of 9:00 and an end of 17:00, a current
                // time of exactly 9:00 or 17:00 returns false. A null parse result makes the !!
                // throw, which is logged and also gives false.
                if (fromTime!!.before(time) && toTime!!.after(time)) {
                    MLog.i(TAG, "Current time is in between start and end time")
                    return true
                }
            } catch (e: Exception) {
                MLog.e(TAG, "Exception :" + e.message)
            }
            return false
        }

        /**
         * Returns Pair(number, reason): first the identity number plus a schedule message, then
         * the reason text, which is empty in every case after the first five. The checks run top
         * to bottom, and the first match wins.
         */
        fun getFailureCaseLogs(
            identity: Identity,
            flag: Boolean,
            webPortalVisibilityFlag: Boolean
        ): Pair<String, String> {
            val context = MyIDsApplication.appContext!!
            var reason = ""
            var number = ""
            // The first five branches cover three cases. Do-not-disturb alone pairs with
            // call_schedule_log_2, and call forward alone pairs with call_schedule_log_3, whatever
            // the flag value. The third case, neither set with flag true, gives
            // reason_not_receive.
            if (identity != null && !identity.doNotDisturb && !identity.callForward && flag == true) {
                reason = context.getResources().getString(R.string.reason_not_receive)
                number =
                    identity.number + ": " + context.getResources().getString(R.string.call_schedule_log)
            } else if (identity != null && identity.doNotDisturb && !identity.callForward && flag == true) {
                reason = context.getResources().getString(R.string.reason_not_do_not_disturb)
                number =
                    identity.number + ": " + context.getResources().getString(R.string.call_schedule_log_2)
            } else if (identity != null && !identity.doNotDisturb && identity.callForward && flag == true) {
                reason = context.getResources().getString(R.string.reason_not_do_not_disturb)
                number =
                    identity.number + ": " + context.getResources().getString(R.string.call_schedule_log_3)
            } else if (identity != null && !identity.doNotDisturb && identity.callForward && flag == false) {
                reason = context.getResources().getString(R.string.reason_not_do_not_disturb)
                number =
                    identity.number + ": " + context.getResources().getString(R.string.call_schedule_log_3)
            } else if (identity != null && identity.doNotDisturb && !identity.callForward && flag == false) {
                reason = context.getResources().getString(R.string.reason_not_do_not_disturb)
                number =
                    identity.number + ": " + context.getResources().getString(R.string.call_schedule_log_2)
            } else if (identity.wifiOnly && webPortalVisibilityFlag) {
                reason = ""
                number =
                    identity.number + ": " + context.getResources().getString(R.string.call_schedule_log_4)
            } else if (identity.blockCallerId) {
                reason = ""
                number =
                    identity.number + ": " + context.getResources().getString(R.string.call_schedule_log_6)
            } else if (ScheduleUtil.isScheduleAlwaysOn(identity._id)) {
                // An always-on schedule returns two empty strings, so no failure text is produced.
                reason = ""
                number = ""
            } else {
                // Example: an identity with no flags set, flag false, and a schedule that is not
                // always on gets its number followed by call_schedule_log_1, with an empty reason.
                reason = ""
                number =
                    identity.number + ": " + context.getResources().getString(R.string.call_schedule_log_1)
            }
            return Pair(number, reason)
        }


    }
}
