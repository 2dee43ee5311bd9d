/*
 * Gathers shared literals for a weekly schedule: day names and indices, time bounds and format
 * patterns, bundle keys and labels, and the separators of a compact week encoding.
 */
package app.schedule

class ScheduleConstants {
    companion object {
        const val TUESDAY: String = "Tuesday"
        const val WEDNESDAY: String = "Wednesday"
        const val THURSDAY: String = "Thursday"
        const val FRIDAY: String = "Friday"
        const val SATURDAY: String = "Saturday"
        const val SUNDAY: String = "Sunday"
        /**
         * A whole day runs from this value to END_OF_DAY_TIME, as in every range of
         * WEEK_SCHEDULE_TEMPLATE.
         */
        const val START_OF_DAY_TIME: String = "00:00"
        const val END_OF_DAY_TIME: String = "23:59"
        /**
         * hh pads the hour and h does not, so 9:05 morning renders as 09:05 AM or 9:05 AM; HH uses
         * the 0 to 23 clock.
         */
        const val TWELVE_HOUR_PATTERN: String = "hh:mm a"
        const val SHORT_TWELVE_HOUR_PATTERN: String = "h:mm a"
        const val TWENTY_FOUR_HOUR_PATTERN: String = "HH:mm"
        const val ZERO_TWO_DIGITS: String = "00"
        const val MIDNIGHT_LABEL: String = "12:00 AM"
        const val LAST_MINUTE_LABEL: String = "11:59 PM"
        const val SCHEDULE_DATE_KEY: String = "ScheduleDate"
        const val CURRENT_SCHEDULE_KEY: String = "currentSchedule"
        const val INDEX_KEY: String = "index"
        const val SELECT_START_TIME_TITLE: String = "Select Start Time"
        const val SELECT_END_TIME_TITLE: String = "Select End Time"
        const val MATERIAL_PICKER_TAG: String = "materialPicker"
        const val SUCCESS_LABEL: String = "Success"
        /**
         * Seven ranges joined by RANGE_SEPARATOR, each written as prefix PLUS_SIGN start
         * DASH_SEPARATOR prefix PLUS_SIGN end, covering Monday to Sunday all day.
         */
        const val WEEK_SCHEDULE_TEMPLATE: String =
            "_Mon+00:00-_Mon+23:59|_Tue+00:00-_Tue+23:59|_Wed+00:00-_Wed+23:59" +
                "|_Thu+00:00-_Thu+23:59|_Fri+00:00-_Fri+23:59|_Sat+00:00-_Sat+23:59" +
                "|_Sun+00:00-_Sun+23:59"
        const val MONDAY_PREFIX: String = "_Mon"
        const val TUESDAY_PREFIX: String = "_Tue"
        const val WEDNESDAY_PREFIX: String = "_Wed"
        const val THURSDAY_PREFIX: String = "_Thu"
        const val FRIDAY_PREFIX: String = "_Fri"
        const val SATURDAY_PREFIX: String = "_Sat"
        const val SUNDAY_PREFIX: String = "_Sun"
        const val RANGE_SEPARATOR: String = "|"
        const val DASH_SEPARATOR: String = "-"
        const val PLUS_SIGN: String = "+"
        const val COLON: String = ":"
        /**
         * Backslash-escaped dash for use where a regex matches a literal DASH_SEPARATOR.
         */
        const val DASH_ESCAPED_PATTERN: String = "\\-"
        const val TO_WORD: String = "to"
        const val OPEN_PAREN: String = "("
        const val CLOSE_PAREN: String = ")"
        /**
         * Indices run from 0 for Monday to 6 for Sunday, the same order as the template's ranges;
         * NONE_INDEX of -1 lies outside them.
         */
        const val MONDAY_INDEX: Int = 0
        const val TUESDAY_INDEX: Int = 1
        const val WEDNESDAY_INDEX: Int = 2
        const val THURSDAY_INDEX: Int = 3
        const val FRIDAY_INDEX: Int = 4
        const val SATURDAY_INDEX: Int = 5
        const val SUNDAY_INDEX: Int = 6
        const val MAX_HOUR: Int = 23
        const val MINUTES_PER_HOUR: Int = 60
        const val MAX_MINUTE: Int = 59
        const val MILLIS_PER_SECOND: Int = 1000
        const val EMPTY_STRING: String = ""
        const val TWELVE_STRING: String = "12"
        const val TWENTY_FOUR_STRING: String = "24"
        const val MONDAY: String = "Monday"
        const val ZERO_VALUE: Int = 0
        const val ZERO_STRING: String = "0"
        const val NONE_INDEX: Int = -1
    }
}
