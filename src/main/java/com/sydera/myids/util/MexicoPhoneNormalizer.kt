/*
 * Normalizes numbers whose digits the country lookup maps to MX by turning a leading 521 or +521
 * into 52 or +52. It also reports a fixed national length of 10 for those numbers.
 */
package com.sydera.myids.util

import android.text.TextUtils
import com.sydera.myids.datacalls.util.E164NumberRules
import java.util.regex.Pattern

class MexicoPhoneNormalizer {
    companion object {
        var mexicoPrefixPattern: Pattern = Pattern.compile("(^521)")
        var plusMexicoPrefixPattern: Pattern = Pattern.compile("(^\\+521)")

        // For Mexican numbers, rewrites a leading 521 / +521 to 52 / +52.
        fun normalizeMexicanNumber(call: String?): String? {
            if (TextUtils.equals(E164NumberRules.findCountryCode(PhoneUtil.keepDigits(call)), "MX")) {
                return mexicoPrefixPattern.matcher(call).replaceFirst("52")
                    .let { plusMexicoPrefixPattern.matcher(it).replaceFirst("+52") }
            }
            return call
        }

        /**
         * Returns -1 for numbers that are not MX, so check for it before using the result as a
         * length.
         */
        fun getMexicoNumberLength(call: String?): Int {
            if (TextUtils.equals(E164NumberRules.findCountryCode(PhoneUtil.keepDigits(call)), "MX")) {
                return 10
            }
            return -1
        }

        fun formatSms(sms: String): String {
            return sms
        }

        fun formatCall(call: String): String {
            return call
        }

        fun formatCallId(call: String): String{
            return call
        }
    }
}
