/*
 * Computes dates for popup and billing schedules as yyyy-MM-dd strings, each shifted by the remote
 * settings' timeOffsetMinutes. The monthly, weekly and yearly updaters each work out the next due
 * date from a setting and write it into settings.regionCode. They therefore change the shared
 * GlobalSettings object and need it to be present. The remaining helpers compare dates or count
 * minutes until a timestamp.
 */
package com.sydera.myids.util

import android.text.format.DateFormat
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.GlobalSettings
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap

object PopupMessageUtil {
    const val DATE_PATTERN = "yyyy-MM-dd"
    const val DAY_UNIT = "DAY"
    const val WEEK_UNIT = "WEEK"
    const val MONTH_UNIT = "MONTH"
    const val YEAR_UNIT = "YEAR"

    /**
     * Read once, when PopupMessageUtil is first used; remote config loaded later is not seen, and
     * with no config all offsets are skipped.
     */
    private val settings: GlobalSettings? = MyIDsApplication.getRemoteConfig()?.globalSettings

    fun getCurrentDateString(): String {
        val now = Calendar.getInstance()
        settings?.let {
            now.add(Calendar.MINUTE, it.timeOffsetMinutes)
        }
        return SimpleDateFormat(DATE_PATTERN).format(now.time)
    }

    /**
     * Returns whole minutes from now until a "yyyy-MM-dd HH:mm:ss" timestamp, truncated toward
     * zero and negative for past times.
     */
    fun minutesUntil(executionTime: String?): Int {
        val sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        try {
            val future = sdf.parse(executionTime)
            // Formatting now and parsing it back drops the milliseconds, so both values are whole
            // seconds.
            val current = sdf.parse(sdf.format(Calendar.getInstance().time))

            // Convert the difference to minutes
            return ((future.time - current.time) / (1000 * 60)).toInt()
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // A parse failure returns 0, the same as a timestamp equal to now.
        return 0
    }

    /**
     * Compares era, year and day of year, ignoring the time of day; each Calendar uses its own
     * time zone.
     */
    fun isSameDay(cal1: Calendar?, cal2: Calendar?): Boolean {
        require(cal1 != null && cal2 != null) { "The dates must not be null" }
        return cal1!![Calendar.ERA] == cal2!![Calendar.ERA] &&
                cal1[Calendar.YEAR] == cal2[Calendar.YEAR] &&
                cal1[Calendar.DAY_OF_YEAR] == cal2[Calendar.DAY_OF_YEAR]
    }

    fun isSameDate(date1: Date?, date2: Date?): Boolean {
        require(date1 != null && date2 != null) { "The dates must not be null" }
        val cal1: Calendar = Calendar.getInstance()
        cal1.time = date1
        val cal2: Calendar = Calendar.getInstance()
        cal2.time = date2
        return isSameDay(cal1, cal2)
    }

    /**
     * Due date for a monthly cycle: billingDay of this month if today is on or before it,
     * otherwise of next month. For example, billingDay 15 on the 20th gives next month's 15th, and
     * on the 10th gives this month's 15th. settings and billingDay must be non-null.
     */
    fun updateMonthlyDate() {
        val dt: Date = Calendar.getInstance().time
        val printDay = DateFormat.format("dd", dt) as String
        val date = settings?.billingDay
        val printMonth = DateFormat.format("MM", dt) as String
        val printYear = DateFormat.format("yyyy", dt) as String
        val endCal = Calendar.getInstance()
        // Calendar is lenient by default, so a billingDay past the month's end rolls into the next
        // month, such as 31 in April giving May 1.
        endCal[printYear.toInt(), printMonth.toInt() - 1] = date!!.toInt()
        if (printDay.toInt() > date.toInt()) {
            endCal.add(Calendar.MONTH, 1)
        } else {
            endCal.add(Calendar.MONTH, 0)
        }
        // The offset is added after the day is chosen, so a large offset can move the stored date
        // across midnight.
        endCal.add(Calendar.MINUTE, settings!!.timeOffsetMinutes)

        val formatter = SimpleDateFormat(DATE_PATTERN)
        val endDate = endCal.time
        val stringExpDate: String = formatter.format(endDate)
        settings.regionCode = stringExpDate
    }

    /**
     * Stores the next weekly date, formatted yyyy-MM-dd.
     */
    fun updateWeeklyDate() {
        // selectedOperator is read as a three-letter day name from "Sun" to "Sat"; any other value
        // maps to 0.
        val billingDate = settings?.selectedOperator
        val days: HashMap<String, Int> = object : HashMap<String, Int>() {
            init {
                put("Sun", 1)
                put("Mon", 2)
                put("Tue", 3)
                put("Wed", 4)
                put("Thu", 5)
                put("Fri", 6)
                put("Sat", 7)
            }
        }

        val billDate = if(days.containsKey(billingDate)) days[billingDate]!! else 0

        val dt: Date = Calendar.getInstance().time
        // "EEE" gives the locale's day abbreviation; outside an English locale it may not be a
        // key, and the day id becomes 0.
        val dayOfWeek: String = DateFormat.format("EEE", dt) as String
        val dayOfWeekId = if(days.containsKey(dayOfWeek)) days[dayOfWeek]!! else 0

        val endCal = Calendar.getInstance()
        endCal.time = Date()
        // Days until the target weekday, from 0 to 6: on a Thursday (5) with "Mon" (2), (7 + 2 -
        // 5) % 7 = 4; the same day gives 0, meaning today.
        endCal.add(Calendar.DATE, (7 + billDate - dayOfWeekId)%7)
        settings?.let {
            endCal.add(Calendar.MINUTE, it.timeOffsetMinutes)
        }

        val formatter = SimpleDateFormat(DATE_PATTERN)
        val endDate = endCal.time
        val stringExpDate: String = formatter.format(endDate)
        settings?.regionCode = stringExpDate
    }

    fun updateYearlyDate() {
        val dt: Date = Calendar.getInstance().time

        val printDay = DateFormat.format("dd", dt) as String
        val date = settings?.billingDay

        val printMonth = DateFormat.format("MM", dt) as String
        val printYear = DateFormat.format("yyyy", dt) as String
        // sharedLink is read as a month name from "Jan" to "Dec"; an unknown value falls back to
        // 0, January.
        val intMonth = settings?.sharedLink

        val endCal = Calendar.getInstance()

        val months: HashMap<String, Int> = object : HashMap<String, Int>() {
            init {
                put("Jan", 0)
                put("Feb", 1)
                put("Mar", 2)
                put("Apr", 3)
                put("May", 4)
                put("Jun", 5)
                put("Jul", 6)
                put("Aug", 7)
                put("Sep", 8)
                put("Oct", 9)
                put("Nov", 10)
                put("Dec", 11)
            }
        }

        val arrValue = if(months.containsKey(intMonth)) months[intMonth]!! else 0

        // Sets the target to the current year, the configured month and billingDay, keeping the
        // current time of day.
        endCal[printYear.toInt(), arrValue] = date!!.toInt()

        // If the target month is already past, the date moves to next year: for example, May (5)
        // against "Mar" (2 + 1 = 3).
        if(printMonth.toInt() > (arrValue+1)){
            endCal.add(Calendar.YEAR, 1)
        }else if(printMonth.toInt() == (arrValue+1)){
            // In the target month itself, only a day past billingDay moves the date to next year;
            // on billingDay it stays this year.
            if (printDay.toInt() > date.toInt()) {
                endCal.add(Calendar.YEAR, 1)
            }
        }else{
            endCal.add(Calendar.YEAR, arrValue)
        }

        settings?.let {
            endCal.add(Calendar.MINUTE, it.timeOffsetMinutes)
            val formatter = SimpleDateFormat(DATE_PATTERN)
            val endDate = endCal.time
            val stringExpDate: String = formatter.format(endDate)
            it.regionCode = stringExpDate
        }
    }
}
