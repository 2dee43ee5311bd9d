/*
 * Lenient conversion of strings into booleans, numbers and epoch times. Each parser falls back to
 * a default (-1, a value from the caller, 0, or a fixed hex value) instead of throwing, and logs
 * failures through MLog. The integer parsers first strip everything except digits, commas and
 * minus signs, so an input like "12 kg" parses as 12. parseDateTime rewrites the time zone offset
 * into the four-digit form that the Z pattern reads before it parses.
 */
package com.sydera.myids.util

import android.text.TextUtils
import com.norrizo.android.common.utils.MLog
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Useful methods for checking/setting values
 */
object TypeUtils {
    private val TAG = TypeUtils::class.java.simpleName

    /**
     * Checks whether the first character, upper-cased, is T, Y or 1.
     */
    fun startsWithTypeCode(`in`: String): Boolean {
        if (!TextUtils.isEmpty(`in`)) {
            // Only the first character is checked, so "yes", "True" and "1abc" give true, and "no"
            // gives false.
            val trimmed = `in`.uppercase(Locale.getDefault()).substring(0,1)
            if (trimmed.matches("[TY1]".toRegex())) {
                return true
            }
        }
        return false
    }

    /**
     * Parses a date time string with a time zone offset into epoch milliseconds.
     * Returns 0 when the input is empty or can't be parsed.
     */
    fun parseDateTime(input: String): Long {
        // A result of 0 stands for empty, too short or unparsable input.
        var parsedDate: Long = 0
        if (!TextUtils.isEmpty(input)) {
            MLog.v(TAG, "Parsing:$input")
            // Input shorter than 11 characters can't hold the date and space, so it gives 0.
            if (input.length < 11) return parsedDate
            // The first 11 characters hold the "yyyy-MM-dd " date and its trailing space, and the
            // rest starts at the hour.
            val yyyyMMddSlash = input.substring(0, 11) // includes space after the date
            val hhMMssDotMsPlusTxxyy = input.substring(11) //start with hh

            // sign of the time zone offset
            var prefix = "+"
            // The whole input is searched for "+". Without one, the offset is taken as negative.
            if (!input.contains("+")) {
                prefix = "-"
            }

            // For example, "10:30:00.123+02" splits into ["10:30:00", "123", "02"]. The fraction
            // is dropped, the offset is padded to "0200", and the time becomes "10:30:00+0200".
            // Likewise, "10:30:00-05" becomes "10:30:00-0500".
            val hhMMssDotMsPlusTxxyyArray =
                hhMMssDotMsPlusTxxyy.split("[+.-]".toRegex()).toTypedArray()
            // Any other piece count leaves the input unchanged for the parser.
            var startDate = input
            if (hhMMssDotMsPlusTxxyyArray.size == 2) { // time and offset
                while (hhMMssDotMsPlusTxxyyArray[1].length < 4) { // pad the offset to four digits
                    hhMMssDotMsPlusTxxyyArray[1] = hhMMssDotMsPlusTxxyyArray[1] + "0"
                }
                startDate = yyyyMMddSlash + hhMMssDotMsPlusTxxyyArray[0] + prefix + hhMMssDotMsPlusTxxyyArray[1]
            }
            if (hhMMssDotMsPlusTxxyyArray.size == 3) { // time, fraction and offset
                while (hhMMssDotMsPlusTxxyyArray[2].length < 4) { // pad the offset to four digits
                    hhMMssDotMsPlusTxxyyArray[2] = hhMMssDotMsPlusTxxyyArray[2] + "0"
                }
                startDate = yyyyMMddSlash + hhMMssDotMsPlusTxxyyArray[0] + prefix + hhMMssDotMsPlusTxxyyArray[2]
            }
            MLog.v(TAG, "Parsing modified:$startDate")

            // Fractions have already been removed above, so the pattern ends at seconds followed
            // by the offset. The pattern uses the default locale.
            val sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ")
            try {
                val dateObjectFromString = sdf.parse(startDate)
                parsedDate = dateObjectFromString.time
                MLog.v(TAG, "Got date time:" + sdf.format(dateObjectFromString))
            } catch (e: ParseException) {
                MLog.e(TAG, "parseDateTimeTz ParseException:" + e.message)
            } catch (e: Exception) {
                MLog.e(TAG, "parseDateTimeTz exception:" + e.message)
            }
        }
        return parsedDate
    }

    fun parseDoubleOrDefault(`in`: String, defaultValue: Double): Double {
        var value = defaultValue
        if (!TextUtils.isEmpty(`in`)) {
            try {
                value = `in`.toDouble()
            } catch (e: NumberFormatException) {
                MLog.e(TAG, "Couldn't parse: ${`in`}", e)
            }
        }
        return value
    }

    fun parseFloatOrDefault(`in`: String, defaultValue: Float): Float {
        var value = defaultValue
        if (!TextUtils.isEmpty(`in`)) {
            try {
                value = `in`.toFloat()
            } catch (e: NumberFormatException) {
                MLog.e(TAG, "Couldn't parse: ${`in`}", e)
            }
        }
        return value
    }

    fun parseIntOrMinusOne(`in`: String): Int {
        val defaultValue = -1
        if (TextUtils.isEmpty(`in`)) {
            return defaultValue
        }
        // Only digits, commas and minus signs survive. "12 kg" gives 12, but "1,234" keeps its
        // comma and fails, which returns -1.
        val digits = `in`.replace("""[^0-9,-]""".toRegex(), "")
        var value = defaultValue
        try {
            value = digits.toInt()
        } catch (e: NumberFormatException) {
            MLog.e(TAG, "Couldn't parse: $digits", e)
        }
        return value
    }

    /**
     * This works like parseIntOrMinusOne, except that all failures, including input with no digits
     * at all, give the caller's default.
     */
    fun parseIntOrDefault(`in`: String, defaultValue: Int): Int {
        if (TextUtils.isEmpty(`in`)) {
            return defaultValue
        }
        val digits = `in`.replace("""[^0-9,-]""".toRegex(), "")
        var value = defaultValue
        try {
            value = digits.toInt()
        } catch (e: NumberFormatException) {
            MLog.e(TAG, "Couldn't parse: $digits", e)
        } catch (e: Exception) {
            MLog.e(TAG, "parseInt Couldn't parse: $digits", e)
        }
        return value
    }

    fun parseLongOrMinusOne(`in`: String): Long {
        val defaultValue: Long = -1
        if (TextUtils.isEmpty(`in`)) {
            return defaultValue
        }
        val digits = `in`.replace("""[^0-9,-]""".toRegex(), "")
        var value = defaultValue
        try {
            // When no digits remain, the method returns -1 without logging anything.
            if (!TextUtils.isEmpty(digits)) {
                value = digits.toLong()
            }
        } catch (e: NumberFormatException) {
            MLog.e(TAG, "Couldn't parse: $digits", e)
        } catch (e: Exception) {
            MLog.e(TAG, "parseLong Couldn't parse: $digits", e)
        }
        return value
    }

    /**
     * Parse long. Will return the default value if parsing was not successful
     */
    fun parseLongOrDefault(`in`: String, defaultValue: Long): Long {
        if (TextUtils.isEmpty(`in`)) {
            return defaultValue
        }
        // Uses the same stripping as the other integer parsers, so "1,000" fails and gives the
        // default.
        val digits = `in`.replace("""[^0-9,-]""".toRegex(), "")
        var value = defaultValue
        try {
            value = digits.toLong()
        } catch (e: NumberFormatException) {
            MLog.e(TAG, "Couldn't parse: $digits", e)
        }
        return value
    }

    fun parseHexLong(`in`: String): Long {
        // The input is read as plain base 16, so "FF0000" gives 16711680. A "#" or "0x" prefix
        // fails to parse and gives this default.
        val defaultValue = -0x448834L // Purple
        if (TextUtils.isEmpty(`in`)) {
            return defaultValue
        }
        var value = defaultValue
        try {
            if (!TextUtils.isEmpty(`in`)) {
                value = `in`.toLong(16)
            }
        } catch (e: NumberFormatException) {
            MLog.e(TAG, "Couldn't parse: ${`in`}", e)
        }
        return value
    }

    fun digitsOnly(original: String): String {
        // Keeps digits only, so "a1b2" gives "12".
        return original.replace("""[^\d]""".toRegex(), "")
    }

    /**
     * Returns a new array holding the given values, in the same order.
     */
    fun copyLongs(vararg objects: Long): LongArray {
        val copy = LongArray(objects.size)
        for (i in objects.indices) {
            copy[i] = objects[i]
        }
        return copy
    }

    /**
     * "1" and "true" (any case) give true; anything else, false.
     */
    fun toBoolean(`in`: String?): Boolean = `in` == "1" || "true".equals(`in`, ignoreCase = true)

    /**
     * Follows the same rules as toBoolean.
     */
    fun parseBoolean(`in`: String?): Boolean = toBoolean(`in`)
}
