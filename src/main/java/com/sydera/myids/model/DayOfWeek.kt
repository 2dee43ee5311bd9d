/*
 * Gives each day of the week its own bit, so any set of days fits in one Int, and converts between
 * those bits, three-letter abbreviations and localized names. parseDays turns an "_"-separated
 * abbreviation string into a combined mask through the DAY_BY_ABBR table, which the companion's
 * init block fills. fromBitmask maps back only from a single bit. Display names come from string
 * resources, so getDisplayName needs a Context.
 */
package com.sydera.myids.model

import android.content.Context
import android.text.TextUtils
import com.sydera.myids.R

/**
 * Each bit is a distinct power of two, so OR-ing days never loses one.
 */
enum class DayOfWeek(val bitmask: Int) {
    MONDAY(0x01),
    TUESDAY(0x02),
    WEDNESDAY(0x04),
    THURSDAY(0x08),
    FRIDAY(0x10),
    SATURDAY(0x20),
    SUNDAY(0x40);

    companion object {

        /**
         * Matches only one exact bit: a combined mask such as 0x05 (Monday and Wednesday), or 0,
         * gives null, so a multi-day mask must be split into single bits first.
         */
        fun fromBitmask(bitmask: Int): DayOfWeek? =
            when (bitmask) {
                0x01 -> MONDAY
                0x02 -> TUESDAY
                0x04 -> WEDNESDAY
                0x08 -> THURSDAY
                0x10 -> FRIDAY
                0x20 -> SATURDAY
                0x40 -> SUNDAY
                else -> null
            }

        // Combines the bitmasks of all "_"-separated day abbreviations
        fun parseDays(day: String): Int {
            // Example: "Mon_Wed" splits into "Mon" and "Wed", giving 0x01 or 0x04 = 0x05, while an
            // empty string returns 0.
            var days = 0
            if (!TextUtils.isEmpty(day)) {
                val st: List<String> = day.split(Regex("[_]"))
                if(!st.isEmpty()) {
                    for (s in st) {
                        // Empty pieces from doubled or trailing underscores, as in "Mon__Fri_",
                        // are skipped. Tokens not in the table, including other casings such as
                        // "mon", add no bit.
                        if(!TextUtils.isEmpty(s)) {
                            DayOfWeek.DAY_BY_ABBR.get(s)?.let {
                                days = days or it.bitmask;
                            }
                        }
                    }
                }
            }
            return days
        }

        fun getAbbreviation(context: Context?, day: DayOfWeek?): String? {
            return when(day) {
                MONDAY -> MON_ABBR
                TUESDAY -> TUE_ABBR
                WEDNESDAY -> WED_ABBR
                THURSDAY -> THU_ABBR
                FRIDAY -> FRI_ABBR
                SATURDAY -> SAT_ABBR
                SUNDAY -> SUN_ABBR
                else -> {
                    return null
                }
            }
        }

        /**
         * Each name is read from resources at call time, so it follows the Context's current
         * configuration; a null day gives null.
         */
        fun getDisplayName(mContext: Context, day: DayOfWeek?): String? {
            return when(day) {
                MONDAY -> mContext.resources.getString(R.string.day_of_week_monday)
                TUESDAY -> mContext.resources.getString(R.string.day_of_week_tuesday)
                WEDNESDAY -> mContext.resources.getString(R.string.day_of_week_wednesday)
                THURSDAY -> mContext.resources.getString(R.string.day_of_week_thursday)
                FRIDAY -> mContext.resources.getString(R.string.day_of_week_friday)
                SATURDAY -> mContext.resources.getString(R.string.day_of_week_saturday)
                SUNDAY -> mContext.resources.getString(R.string.day_of_week_sunday)
                else -> {
                    return null
                }
            }
        }

        /**
         * Declared above the init block because companion properties and init blocks run in source
         * order, so the map exists before init fills it.
         */
        private var DAY_BY_ABBR = HashMap<String, DayOfWeek>()

        private const val MON_ABBR = "Mon"
        private const val TUE_ABBR = "Tue"
        private const val WED_ABBR = "Wed"
        private const val THU_ABBR = "Thu"
        private const val FRI_ABBR= "Fri"
        private const val SAT_ABBR = "Sat"
        private const val SUN_ABBR = "Sun"

        init {
            DAY_BY_ABBR[MON_ABBR] = MONDAY
            DAY_BY_ABBR[TUE_ABBR] = TUESDAY
            DAY_BY_ABBR[WED_ABBR] = WEDNESDAY
            DAY_BY_ABBR[THU_ABBR] = THURSDAY
            DAY_BY_ABBR[FRI_ABBR] = FRIDAY
            DAY_BY_ABBR[SAT_ABBR] = SATURDAY
            DAY_BY_ABBR[SUN_ABBR] = SUNDAY
        }

        // Callers name these lookups in other words: fromValue reads a stored bitmask, parseMask
        // the "_"-joined abbreviations, getShortName the abbreviation, getFullName the display name.
        fun fromValue(value: Int): DayOfWeek? = fromBitmask(value)

        fun parseMask(day: String): Int = parseDays(day)

        /**
         * The !! cannot throw, because day is non-null and getAbbreviation returns a value for
         * every constant.
         */
        fun getShortName(context: Context?, day: DayOfWeek): String = getAbbreviation(context, day)!!

        fun getFullName(context: Context, day: DayOfWeek): String? = getDisplayName(context, day)
    }

    /** The day's bit, which the schedule table stores in its "days" column. */
    val mask: Int
        get() = bitmask

    /** The value a day is stored and looked up by: its bit. */
    val index: Int
        get() = bitmask
}
