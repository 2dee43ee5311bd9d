package com.sydera.myids.util

import com.sydera.myids.datacalls.util.E164NumberRules

/** Formats numbers as the dialer shows them. */
object PhoneNumberFormatter {

    /** The number in its display form; empty for a null or empty number. */
    @JvmStatic
    fun format(number: String?): String =
        if (number.isNullOrEmpty()) "" else E164NumberRules.formatNumberForDisplay(number)

    /** The number in the phone library's international form, or its national form; empty for none. */
    @JvmStatic
    fun formatNumber(number: String?, context: android.content.Context?, international: Boolean): String =
        if (number.isNullOrEmpty()) "" else E164NumberRules.formatNumber(number, isInternational = international)
}
