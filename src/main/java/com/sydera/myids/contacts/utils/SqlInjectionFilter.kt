/*
 * Prepares strings for SQL text by doubling single quotes, stripping semicolons, commas or spaces
 * with regexes, keeping only phone characters, or replacing a value with its parsed long. Two
 * helpers convert between arrays and mutable lists. Every function stands alone; the only shared
 * values are the pattern constants.
 */
package com.sydera.myids.contacts.utils

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.util.TypeUtils

/**
 * Validates strings being used in SQL to guard against injection attacks.
 */
object SqlInjectionFilter {
    private const val SEMI_SPACE_COMMA_PATTERN = "[; ,]"
    private const val SEMI_COMMA_PATTERN = "[;,]"
    private const val SEMI_SPACE_PATTERN = "[; ]"
    private const val SEMI_PATTERN = "[;]"
    /**
     * Matches any character except '+', digits, space, hyphen and parentheses, so "tel:555-0100"
     * becomes "555-0100".
     */
    private const val NON_PHONE_CHARS_PATTERN = "[^+0-9 \\-()]"
    fun toList(ss: Array<String>?):MutableList<String>{
        return if(ss != null) ArrayList(ss.asList()) else ArrayList<String>()
    }
    fun toArray2(list:List<String>?): Array<String>{
        val myArray: Array<String> = arrayOf()
        MLog.logInfoIfAllowed("CHECK"," $list")
        return list?.toTypedArray() ?: myArray
    }

    fun escapeQuotes(aString: String?): String? {
        var sval = aString
        if (sval != null)
            sval = aString?.replace("'".toRegex(), "''")
        return sval
    }

    fun encodeValue(value: String?): String {
        var sval = value
        if (sval != null)
            // The string is replaced by the decimal text of TypeUtils.parseLongOrMinusOne, so "42"
            // gives "42". A null input reaches the !! on the return and throws.
            sval = "" + TypeUtils.parseLongOrMinusOne(sval)
        return sval!!
    }

    fun removeEscapedSemicolonsAndCommas(s: String?): String? {
        var sval = s ?: return null
        // Quotes are doubled before stripping, so "O'Brien;x" becomes "O''Brienx".
        sval = escapeQuotes(sval)!!
        return sval.replace(SEMI_COMMA_PATTERN.toRegex(), "")
    }

    fun removeSemicolonsAndSpaces(s: String?): String? {
        var sval = s ?: return null
        sval = escapeQuotes(sval)!!
        return sval.replace(SEMI_SPACE_PATTERN.toRegex(), "")
    }

    fun stripNonPhoneChars(s: String?): String? {
        return if (s != null) s.replace(NON_PHONE_CHARS_PATTERN.toRegex(), "") else null
    }

    /**
     * Unlike the functions above, a null input throws at !! here instead of returning null.
     */
    fun removeSemicolonsSpacesAndCommas(value: String?): String {
        return value!!.replace(SEMI_SPACE_COMMA_PATTERN.toRegex(), "")
    }

    fun removeSemicolonsAndCommas(value: String?): String {
        return value!!.replace(SEMI_COMMA_PATTERN.toRegex(), "")
    }
}
