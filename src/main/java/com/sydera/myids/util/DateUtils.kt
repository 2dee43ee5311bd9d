/*
 * Formats and parses dates for call history, logs and diagnostics, and runs the E911 24-hour alarm
 * window. checkElapsedTime measures how long the window has been open. Under a day, it asks
 * scheduleE911Alarm to fire after the time left. Otherwise it clears the 24-hour flag on the
 * current Identity record. scheduleE911Alarm sets that flag, stores the call time in preferences
 * and keeps the AlarmManager and PendingIntent it builds in this object's fields. formatCallTime
 * and toRelativeDayLabel share one pattern and createDateFormat's locale choice, so text formatted
 * by one can be parsed back by the other.
 */
package com.sydera.myids.util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.os.SystemClock
import android.text.TextUtils
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.receivers.E911SceduleAlaram
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils {

    private val TAG: String = DateUtils::class.java.simpleName

    private const val LONG_DATE_PATTERN = "EEEE,MMMM d,yyyy h:mm,a"
    private const val MILLIS_PER_SECOND: Long = 1_000L
    private const val SECONDS_PER_MINUTE: Long = 60L

    /**
     * 24 × 60 minutes. checkElapsedTime compares whole elapsed minutes against it to decide
     * whether the window has run out.
     */
    private const val MINUTES_PER_DAY: Long = 1440L
    /**
     * Set by each scheduleE911Alarm call and replaced by the next one.
     */
    private var alarmManager: AlarmManager?=null
    private var alarmIntent: PendingIntent?=null

    /**
     * Public pattern also used by getUtcTimestamp and getCurrentDateTimeString.
     */
    const val DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss"
    private const val TIME_ZONE_ID = "UTC"
    /**
     * Spanish and Portuguese get a language-only locale, with no region. Any other or empty
     * language uses the default locale, and an exception also falls back to it. The result's month
     * and weekday names therefore follow the device language.
     */
    private fun createDateFormat(pattern: String): SimpleDateFormat {
        val local = Locale.getDefault().language
        MLog.logInfoIfAllowed(TAG, "getSimpleDateFormatInstance local :$local")
        val dateFormat = if (!TextUtils.isEmpty(local)) {
            try {
                if (local.equals("es", ignoreCase = true)
                ) {
                    SimpleDateFormat(pattern, Locale.forLanguageTag("es"))
                } else if (local.equals("pt", ignoreCase = true)) {
                    SimpleDateFormat(pattern, Locale.forLanguageTag("pt"))
                } else {
                    SimpleDateFormat(pattern, Locale.getDefault())
                }
            } catch (e: Exception) {
                MLog.logError(TAG, "getSimpleDateFormatInstance " + e.message)
                SimpleDateFormat(pattern, Locale.getDefault())
            }
        } else {
            SimpleDateFormat(pattern, Locale.getDefault())
        }
        return dateFormat
    }


    /**
     * The full window length. checkElapsedTime subtracts elapsed time from it to get the remaining
     * alarm delay.
     */
    var alarmInterval: Long = 86_400_000  // 24 hours in msec

    /**
     * Stores the wall-clock time, not elapsed realtime. It is reached only after scheduleE911Alarm
     * has set the identity's 24-hour flag.
     */
    private fun updateE911CalledTime() {
        val timestamp = System.currentTimeMillis()
        AppPreferences.getE911Settings().setCalledTimeStamp(timestamp)
        MLog.logDebug(TAG, "updateE911CalledTimeStamp : $timestamp")
    }

    /**
     * Converts seconds to milliseconds, so 1 gives a Date 1000 ms after the epoch. The Date itself
     * carries no time zone.
     */
    fun fromEpochSeconds(seconds: Long): Date {
        val date = Date(seconds * MILLIS_PER_SECOND)
        val sdf = SimpleDateFormat(LONG_DATE_PATTERN, Locale.ENGLISH).apply {
            timeZone = TimeZone.getTimeZone(TIME_ZONE_ID)
        }
        return date
    }

     /**
      * Integer division truncates each unit. A 3,600,000 ms gap is 60 minutes, so the alarm fires
      * in 86,400,000 − 3,600,000 = 82,800,000 ms. A 90,000,000 ms gap is 1500 minutes, which is
      * 1440 or more, so the flag is cleared instead. An end before the start gives negative
      * minutes and a delay longer than alarmInterval.
      */
     fun checkElapsedTime(startDate: Date, endDate: Date) {

        try {
            // Get the difference in milliseconds
            val diffInMillis = endDate.time - startDate.time

            // Convert difference to seconds, minutes, hours
            val seconds = diffInMillis / 1000
            val minutes = diffInMillis / (1000 * 60)
            val hours = diffInMillis / (1000 * 60 * 60)
            MLog.logInfoIfAllowed(TAG, "Elapsed Seconds = $seconds")
            MLog.logInfoIfAllowed(TAG,  "Elapsed Minutes = $minutes")
            MLog.logInfoIfAllowed(TAG,  "Elapsed Hours = $hours")
            MLog.logInfoIfAllowed(TAG,  "Elapsed Milli Seconds = $diffInMillis")

            if(minutes<MINUTES_PER_DAY)
                scheduleE911Alarm(alarmInterval - diffInMillis)
            else {
                // The indexed get loads the record for the current identity id, and the update
                // runs only when that lookup succeeds. The finally block releases the record even
                // when the update throws.
                val identity= Identity()
                try {
                    if (identity[MyIDsApplication.getIdentityId()]) {
                        identity.setE911Enabled24Hrs(false)  // disable 24 hrs status
                        MLog.logDebug(TAG, "e911_24hrs_Enabled  set false")
                        identity.update(identity._id)
                        identity.close()
                    }
                } catch (e: Exception) {
                    MLog.logInfoIfAllowed(TAG, e.message)
                } finally {
                    identity.close()
                }
            }



        }
        catch (e:Exception){
            // Any failure, including one thrown while scheduling the alarm, is only logged, and
            // the method returns normally.
            MLog.logInfoIfAllowed(TAG, e.message)
        }

    }

    fun getUtcTimestamp(): String {
        val timestampMillis = System.currentTimeMillis()
        val sdf = SimpleDateFormat(
            DATE_TIME_PATTERN,
            Locale.getDefault()
        )
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestampMillis
        calendar.timeZone = TimeZone.getTimeZone(TIME_ZONE_ID)
        // UTC output comes from the formatter's zone. The Calendar's zone does not change the Date
        // instant it returns.
        sdf.timeZone = TimeZone.getTimeZone(TIME_ZONE_ID)
        return sdf.format(calendar.time)
    }

    /**
     * Formats the timestamp with the same pattern toRelativeDayLabel parses. The round trip drops
     * seconds, but the label depends only on the day.
     */
    fun formatCallTime(timestampMillis: Long): String {
        val inputPattern = "EEE h:mma MMM d, yyyy" // Format shared with toRelativeDayLabel
        val sdf = createDateFormat(inputPattern)

        // Format the timestamp, then convert it to a relative day label
        val date = Date(timestampMillis)
        var formattedDate = sdf.format(date)
        formattedDate = toRelativeDayLabel(formattedDate)
        return formattedDate
    }

    /**
     * Converts a given date-time string to a relative day label:
     * "Today", "Yesterday", the weekday name (e.g., "Monday") within the last week,
     * or the date for older days.
     *
     * @param inputDateTime The date-time string in "EEE h:mma MMM d, yyyy" format.
     * @return A relative day label such as "Today", "Yesterday", or "Monday".
     */
    fun toRelativeDayLabel(inputDateTime: String?): String {
        // The parameter is shadowed so the unknown-time text can be assigned on the fallback
        // paths.
        var inputDateTime = inputDateTime
        if (TextUtils.isEmpty(inputDateTime)) {

            // Used for null or empty input. If there is no app context, toString() on the null
            // result yields the text "null".
            inputDateTime = MyIDsApplication.getAppContext()?.getString(R.string.call_time_unknown).toString()
        } else {
            try {
                val inputFormat: SimpleDateFormat = createDateFormat("EEE h:mma MMM d, yyyy")
                val inputCalendar = Calendar.getInstance()
                inputCalendar.time = inputFormat.parse(inputDateTime)

                // Get current date
                val currentTime = Calendar.getInstance()
                // Subtracting one calendar day handles year boundaries. On January 1, yesterday is
                // December 31 of the previous year, and YEAR plus DAY_OF_YEAR still match.
                val yesterday = Calendar.getInstance().apply {
                    add(Calendar.DATE, -1)
                }

                // Check if the input date is today
                if (inputCalendar[Calendar.YEAR] == currentTime[Calendar.YEAR] &&
                    inputCalendar[Calendar.DAY_OF_YEAR] == currentTime[Calendar.DAY_OF_YEAR]
                ) {
                    return MyIDsApplication.getAppContext()?.resources?.getString(R.string.today)
                        .toString()
                }

                if (inputCalendar[Calendar.YEAR] == yesterday[Calendar.YEAR] &&
                    inputCalendar[Calendar.DAY_OF_YEAR] == yesterday[Calendar.DAY_OF_YEAR]
                ) {
                    return MyIDsApplication.getAppContext()?.resources?.getString(R.string.yesterday).toString()
                }

                // Extract day name from the parsed calendar
                val dateFormat = DateFormatSymbols(CallUtil.getDefaultLocale())
                // The array is indexed by Calendar.DAY_OF_WEEK values 1 (Sunday) to 7. It uses
                // CallUtil's locale, which can differ from the parse locale.
                val weekDays = dateFormat.weekdays

                val listofDays: MutableList<Calendar> = ArrayList<Calendar>()
                // Builds calendars for 2 to 6 days ago. Together with today and yesterday, this
                // gives weekday names for the last week. Any older or future date falls through to
                // the dated format.
                var i = -2

                while (i >= -6) {
                    val calendar = Calendar.getInstance()
                    calendar.add(Calendar.DATE, i)
                    listofDays.add(calendar)
                    i--
                }

                for (calendar in listofDays) {
                    if (inputCalendar[Calendar.YEAR] == calendar[Calendar.YEAR] &&
                        inputCalendar[Calendar.DAY_OF_YEAR]
                        == calendar[Calendar.DAY_OF_YEAR]
                    ) {
                        return weekDays[calendar[Calendar.DAY_OF_WEEK]]
                    }
                }

                // Dates outside the last week, such as "Mar 5,2024", render in the locale from
                // createDateFormat.
                val outputPattern = "MMM d,yyyy"
                val inputDate = createDateFormat(outputPattern)
                return inputDate.format(inputCalendar.time)


            } catch (e: Exception) {
                // A parse failure, such as text made with another locale or pattern, yields the
                // unknown-time text.
                MLog.logError(TAG, " Exception : " + e.message)
                inputDateTime = MyIDsApplication.getAppContext()?.getString(R.string.call_time_unknown).toString()
            }
        }

        return inputDateTime
    }



    fun formatMonthDayTime(timestamp: Long): String {
        // Always uses English month names and the device's current zone, for example "March 5,
        // 3:07 PM".
        val formatter = DateTimeFormatter.ofPattern("MMMM d, h:mm a",Locale.ENGLISH)
        val dateTime = Instant.ofEpochMilli(timestamp)
            .atZone(ZoneId.systemDefault())
        return dateTime.format(formatter)
    }

    fun getCurrentDateTimeString(): String {
        val formatter = DateTimeFormatter.ofPattern(DATE_TIME_PATTERN)
        // Local wall-clock time, unlike the UTC getUtcTimestamp.
        return LocalDateTime.now().format(formatter)
    }


    fun parseTime(time: String?): Date {
        // Parses 24-hour text like "14:30" into that time on January 1, 1970, in the default time
        // zone.
        val sdf = SimpleDateFormat("H:mm", Locale.US)
        return try {
            sdf.parse(time)
        } catch (e: ParseException) {
            MLog.logError(
                "RunDiagnostic",
                "Date Parsing Exception :" + e.message
            )
            // A ParseException returns the epoch, so callers cannot tell it apart from a parsed
            // "0:00" in a UTC zone.
            Date(0)
        }
    }
    // Sets the E911 alarm to trigger after the given interval
    fun scheduleE911Alarm(interval: Long) {
        val identity = Identity()
        try {
            // The flag and timestamp are written only when the identity is found. The alarm is
            // still scheduled when it is not.
            if (identity[MyIDsApplication.getIdentityId()]) {
                identity.setE911Enabled24Hrs(true)
                identity.update(identity._id)
                identity.close()
                updateE911CalledTime()
            }
            MLog.logWarning(TAG,"set emergency 24 hrs Alarm")
            alarmManager =
                AlarmManagerUtil.getAlarmManager(MyIDsApplication.getAppContext()!!)
            val context= MyIDsApplication.getAppContext()!!
            // Without exact-alarm permission, no alarm is set, even though the flag may already be
            // true.
            if(AlarmManagerUtil.checkExactAlarmPermission(context,"DateUtils - setAlarm",alarmManager!!)) {
                val intent =
                    Intent(MyIDsApplication.getAppContext(), E911SceduleAlaram::class.java)
                // Request code 0 and the same target yield the same PendingIntent each time.
                // Cancelling it and setting it again leaves one pending alarm.
                alarmIntent = PendingIntent.getBroadcast(
                    MyIDsApplication.getAppContext(),
                    0,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                alarmManager?.let {
                    it.cancel(alarmIntent!!)
                    // Elapsed realtime counts from boot, so wall-clock changes do not shift the
                    // alarm. The WAKEUP type wakes the device to deliver it.
                    it[AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval] =
                    alarmIntent!!
                }
            }
        } catch (e: Exception) {
            MLog.logInfoIfAllowed(TAG, e.message)
        } finally {
            identity.close()
        }


    }


    /** Now, in UTC, as "yyyy-MM-dd HH:mm:ss". */
    val utcTimestamp: String
        /**
         * The JVM name avoids a clash with the getUtcTimestamp() function, whose JVM signature
         * this getter would otherwise share. A new formatter is built on every read.
         */
        @JvmName("utcTimestampValue") get() = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US)
            .apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }
            .format(java.util.Date())
}
