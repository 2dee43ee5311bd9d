/*
 * Turns call timestamps into display strings and builds SimpleDateFormat objects in a locale
 * chosen from the device language. The Long overload of formatDateForCall prints the time with the
 * long weekday pattern. The String overload then parses that text back and shows "HH:mm" for a
 * call dated today, or a month-day-year date otherwise. Every formatter except the one in
 * convertLongToTime comes from getSimpleDateFormatInstance, so formatting and parsing share a
 * locale.
 */
package com.norrizo.android.common.utils

import android.text.TextUtils
import com.norrizo.android.common.utils.CommonConstants.DATE_FORMAT_MONTH_DAY_YEAR
import com.norrizo.android.common.utils.CommonConstants.DATE_TIME_FORMAT_LONG_WEEKDAY
import com.norrizo.android.common.utils.CommonConstants.INVALID_DATE
import com.norrizo.android.common.utils.CommonConstants.LANGUAGE_CODE_PORTUGUESE
import com.norrizo.android.common.utils.CommonConstants.LANGUAGE_CODE_SPANISH
import com.norrizo.android.common.utils.CommonConstants.TIME_FORMAT_12_HOUR_WITH_AM_PM
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateTimeUtils {
    fun formatDateForCall(longDate: Long): String {
        val weekdayFormatter = getSimpleDateFormatInstance(DATE_TIME_FORMAT_LONG_WEEKDAY)
        // The round trip through text drops seconds, because the pattern holds only hours and
        // minutes, but the calendar day checked below stays the same.
        return formatDateForCall(weekdayFormatter.format(Date(longDate)))
    }

    @Throws(ParseException::class)
    fun formatDateForCall(strDate: String?): String {
        // Null or empty input returns "Invalid date" without parsing; text that does not fit the
        // pattern throws ParseException.
        if (TextUtils.isEmpty(strDate)) {
            return INVALID_DATE
        }
        val sdf: SimpleDateFormat = getSimpleDateFormatInstance(DATE_TIME_FORMAT_LONG_WEEKDAY)
        val dateObj: Date? = sdf.parse(strDate)

        val callDateCalendar = Calendar.getInstance()
        callDateCalendar.time = dateObj

        val yesterdayCalendar = Calendar.getInstance()
        val todayCalendar = Calendar.getInstance()
        yesterdayCalendar.add(Calendar.DATE, -1)


        // A call made before today shows its date, e.g. "Mar 5,2020".
        if (callDateCalendar[Calendar.YEAR] != todayCalendar[Calendar.YEAR] ||
            callDateCalendar[Calendar.DAY_OF_YEAR] != todayCalendar[Calendar.DAY_OF_YEAR]
        ) {
            return getSimpleDateFormatInstance(DATE_FORMAT_MONTH_DAY_YEAR).format(callDateCalendar.time)
        }
        // The year and day-of-year both match today here, so only the 24-hour time is shown; for
        // example, 14:05 gives "14:05".
        val formatter: SimpleDateFormat = getSimpleDateFormatInstance("HH:mm")
        return formatter.format(callDateCalendar.time)
    }


    fun convertLongToTime(time: Long): String {
        val date = Date(time)
        // Built without a Locale, so this uses the device default rather than
        // getSimpleDateFormatInstance's choice; 14:05 gives "02:05 PM" in English.
        val format = SimpleDateFormat(
            TIME_FORMAT_12_HOUR_WITH_AM_PM
        )
        return format.format(date)
    }

    fun getSimpleDateFormatInstance(pattern: String): SimpleDateFormat {
        val languageCode = Locale.getDefault().language
        var formatterDate: SimpleDateFormat
        // Spanish and Portuguese get their own locale, matched case-insensitively. Any other
        // language, an empty language, or any exception falls back to Locale.US.
        if (!TextUtils.isEmpty(languageCode)) {
            try {
                formatterDate =
                    if (languageCode.equals(LANGUAGE_CODE_SPANISH, ignoreCase = true)) {
                        SimpleDateFormat(pattern, Locale.forLanguageTag(LANGUAGE_CODE_SPANISH))
                    } else if (languageCode.equals(LANGUAGE_CODE_PORTUGUESE, ignoreCase = true)) {
                        SimpleDateFormat(pattern, Locale.forLanguageTag(LANGUAGE_CODE_PORTUGUESE))
                    } else {
                        SimpleDateFormat(pattern, Locale.US)
                    }
            } catch (ex: java.lang.Exception) {
                formatterDate = SimpleDateFormat(pattern, Locale.US)
            }
        } else {
            formatterDate = SimpleDateFormat(pattern, Locale.US)
        }
        return formatterDate
    }
}
