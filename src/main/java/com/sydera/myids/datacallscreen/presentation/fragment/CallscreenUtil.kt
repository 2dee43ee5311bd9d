package com.sydera.myids.datacallscreen.presentation.fragment

import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.util.PhoneUtil

/** Number helpers of the in-call screen. */
object CallscreenUtil {

    /** The digits of the number ("" for none). */
    fun removeNonDigits(number: String): String = PhoneUtil.keepDigits(number) ?: ""

    /** The number (digits, with or without "+") starts with a country code that the phone library knows. */
    fun checkNRemoveCountryCode(number: String): Boolean =
        !E164NumberRules.getCountryCode(E164NumberRules.addPlusPrefix(removeNonDigits(number))).isNullOrEmpty()

    /** The number's digits without its leading country code ("+44 7700 900123" gives "447700900123" less "44"). */
    fun removeCountryCode(number: String): String {
        val digits = removeNonDigits(number)
        val countryCode = E164NumberRules.getCountryCode(E164NumberRules.addPlusPrefix(digits)) ?: return digits
        return digits.removePrefix(countryCode)
    }
}
