package com.sydera.myids.datacalls.util

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.corevoip.sip.SipHelper
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.model.DialInfo
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.FlowBus
import com.sydera.myids.util.TypeUtils
import kotlinx.coroutines.launch
import java.util.regex.Pattern

/**
 * Parses dial strings made of a primary number followed by extension segments and sends them as
 * DTMF. In these strings "," is a pause and ";" starts a further segment.
 */
class ConferenceDialHelper {
        private val tag = "ConferenceDialHelper"

        /**
         * Finds a specific [separator] in a given phone number.
         *
         * @param phoneNumber The phone number to check, which may be null.
         * @param separator The separator to search for within the phone number.
         * @return The index of the first occurrence of the [separator] in the [phoneNumber],
         *         or -1 if the [phoneNumber] is null or does not contain the [separator].
         */
        private fun indexOfSeparator(phoneNumber: String?, separator: String): Int {
            return if (phoneNumber != null && phoneNumber.contains(separator)) {
                phoneNumber.indexOf(separator)
            } else {
                -1
            }
        }

        /**
         * Extracts extension numbers from a given string using a specific separator.
         *
         * @param receivedString The input string containing extension numbers.
         * @return A concatenated string of extension numbers separated by the original separator (";" or ","), or null if no valid separator is found.
         */
        private fun extractExtensionNumbers(receivedString: String?): String? {
            var extensionNumbers: String? = null
            var separatorUsed = ','

            if (receivedString != null) {
                var semicolonIndex = indexOfSeparator(receivedString, ";")
                var commaIndex = indexOfSeparator(receivedString, ",")

                // A missing separator is moved to the string's end so it ranks after any separator
                // that is present. When neither exists, both equal the length, no branch splits,
                // and the result is null.
                if (commaIndex == -1)
                    commaIndex = receivedString.length
                if (semicolonIndex == -1)
                    semicolonIndex = receivedString.length

                // Whichever separator occurs first decides the split. Example: "5551234;99,1" has
                // ";" at 7 and "," at 10, so it splits on ";" into "5551234" and "99,1".
                val parts =
                    if (commaIndex > semicolonIndex && receivedString.contains(";")) {
                        separatorUsed = ';'
                        receivedString.split(";".toRegex()).toTypedArray()
                    } else if (semicolonIndex > commaIndex && receivedString.contains(",")) {
                        separatorUsed = ','
                        receivedString.split(",".toRegex()).toTypedArray()
                    } else {
                        null
                    }

                if (parts != null) {
                    if (parts.isNotEmpty()) {
                        // Index 0 is the primary number and is skipped. Every later part is
                        // prefixed with the separator, so the result always starts with it.
                        // Example: "18005550100,,1234" splits on "," into ["18005550100", "",
                        // "1234"] and yields ",,1234"; the empty part keeps the double pause.
                        for (i in 1 until parts.size) {
                            if (extensionNumbers == null) {
                                extensionNumbers = separatorUsed.toString() + parts[i]
                            } else {
                                extensionNumbers += separatorUsed.toString() + parts[i]
                            }
                        }
                    }
                    if (extensionNumbers != null) {
                        // "+" is stripped only from the extension part; the primary number keeps
                        // it.
                        extensionNumbers = extensionNumbers.replace("+", "")
                    }
                }
            }
            return extensionNumbers
        }

        /**
         * Extracts the primary phone number from a given string.
         *
         * This function splits the input string based on the presence of either a comma (,) or semicolon (;).
         * It considers the position of the separators and returns the first part before the separator
         * that appears first in the string.
         *
         * @param receivedString The string containing the primary phone number.
         * @return The primary phone number as a string, or an empty string "" if no valid number is found.
         */
        private fun extractPrimaryNumber(receivedString: String?): String {
            if (receivedString != null) {
                var semicolonIndex = indexOfSeparator(receivedString, ";")
                var commaIndex = indexOfSeparator(receivedString, ",")

                // Same ranking as in extractExtensionNumbers, but ties go to ",", so with no
                // separator at all the whole string comes back unchanged. Example: "5551234;99,1"
                // gives "5551234".
                if (commaIndex == -1)
                    commaIndex = receivedString.length
                if (semicolonIndex == -1)
                    semicolonIndex = receivedString.length

                val parts =
                    if (commaIndex <= semicolonIndex) {
                        receivedString.split(",".toRegex()).toTypedArray()
                    } else if (semicolonIndex <= commaIndex) {
                        receivedString.split(";".toRegex()).toTypedArray()
                    } else {
                        null
                    }

                // An input that starts with a separator yields "" here.
                return if (parts != null && parts.isNotEmpty()) parts[0] else ""
            }

            return ""
        }

        private fun sendDtmfDigit(digit: String, suffix: String?) {
            SipHelper.sendDtmf(digit, suffix)
        }

        /**
         * Publishes a one-click conference dial event on the application coroutine scope.
         */
        private fun fireEventForOneClickConference(conferenceNumber: String, farNumber: String?) {
            // Runs on the application scope, so the event is published after the caller has
            // returned. A null farNumber is published as an empty string.
            AppPreferences.coroutineScope.launch {
                MLog.d(tag, "fireEventForOneClickConference fun Called")
                FlowBus.publish(DialInfo(conferenceNumber, farNumber.orEmpty(), false), "onClickConference")
            }
        }

        /**
         * Sends DTMF (Dual-Tone Multi-Frequency) digits asynchronously.
         *
         * This function takes a string containing digits to be sent as DTMF tones,
         * along with an optional suffix (passed along with each digit).
         * It removes any '+' characters from the input string and then sends each digit individually.
         * There is a slight delay between sending each digit to ensure proper DTMF tone reception.
         * If any exception occurs during digit sending, an error message is logged.
         *
         * @param accessCode The string containing the digits to be sent as DTMF tones.
         * @param suffix An optional suffix to be passed with each digit.
         */
        private fun sendDtmfAsync(accessCode: String, suffix: String?) {
            MLog.v(tag,"DTMF access_code..."+accessCode)
            // "+" is dropped. A "," is never sent but becomes a 2000 ms pause, and every other
            // character waits 200 ms before being sent. Example: "12,3" takes 200 + 200 + 2000 +
            // 200 = 2600 ms.
            val code = accessCode.replace("+", "").toCharArray()
            if (code.isNotEmpty()) {
                val suffixAsync = if (suffix != null) {
                    // The suffix is reduced to its digits before any digit is sent; null stays
                    // null.
                    val filteredSuffix = TypeUtils.digitsOnly(suffix)
                    filteredSuffix
                } else {
                    suffix
                }

                // Runs on a new thread so the caller returns at once. A failure on one digit is
                // logged and the loop goes on with the next.
                Thread {

                    for (digit in code) {
                        try {
                            if (digit.toString().equals(COMMA_SEPARATOR, ignoreCase = true)) {
                                MLog.v(tag,"DTMF access_code...ONE_CLICK_PAUSE"+digit)
                                Thread.sleep(2000L)
                            } else {
                                Thread.sleep(200L)
                                sendDtmfDigit(digit.toString(), suffixAsync)
                            }
                        } catch (e: Exception) {
                            MLog.e(tag, "sendDTMF digit , wait" + e.message)
                        }
                    }
                }.start()
            }
        }

        /**
         * Sends DTMF (Dual-Tone Multi-Frequency) digits synchronously.
         *
         * This function takes a string containing digits to be sent as DTMF tones,
         * along with an optional suffix (passed along with each digit).
         * It removes any '+' characters from the input string and then sends each digit individually.
         * There is a slight delay between sending each digit to ensure proper DTMF tone reception.
         * If any exception occurs during digit sending, an error message is logged.
         *
         * @param accessCode The string containing the digits to be sent as DTMF tones.
         * @param suffix An optional suffix to be passed with each digit.
         */
        private fun sendDtmf(accessCode: String, suffix: String?) {
            // Same timing and filtering as sendDtmfAsync, but it sleeps on the calling thread and
            // holds it for the whole sequence.
            MLog.v(tag,"DTMF access_code..."+accessCode)
            val code = accessCode.replace("+", "").toCharArray()
            if (code.isNotEmpty()) {
                var newSuffix = suffix
                if (suffix != null) {
                    val filteredSuffix = TypeUtils.digitsOnly(suffix)
                    newSuffix = filteredSuffix
                }
                for (digit in code) {
                    try {
                        if (digit.toString().equals(COMMA_SEPARATOR, ignoreCase = true)) {
                            MLog.v(tag,"DTMF access_code...ONE_CLICK_PAUSE"+digit)
                            Thread.sleep(2000L)
                        } else {
                            Thread.sleep(200L)
                            sendDtmfDigit(digit.toString(), newSuffix)
                        }
                    } catch (e: Exception) {
                        MLog.e(tag, "sendDTMF digit , wait" + e.message)
                    }
                }
            }
        }

        /**
         * Splits a conference number string based on predefined separators and stores the extracted information.
         *
         * This function takes a string representing a conference number and processes it if it contains a separator
         * (`,` for ONE_CLICK_PAUSE timing or `;` for further segmentation).
         * Whether the string contains a `;` and the extracted extension numbers are then stored in preferences for later use.
         *
         * @param recipient The conference number string to be split.
         */

        fun splitConferenceNumber(recipient: String) {
            try {
                if (containsSeparator(recipient)) {
                    // Old values are cleared first so a previous recipient's extensions do not
                    // survive. A recipient without "," or ";" leaves the stored values untouched.
                    clearConferencePrefs()
                    val flagKey =
                        MyIDsApplication.getRemoteConfig()?.globalSettings
                    val hasSecondaryNumber =
                        countSeparators(recipient, SEMICOLON_SEPARATOR)
                    // The key is the callbackUrl value, and the stored flag is true when the
                    // recipient has at least one ";". Without global settings nothing is stored.
                    flagKey?.let {
                        it.prefStore?.putBoolean(
                            it.callbackUrl,
                            hasSecondaryNumber > 0
                        )
                    }

                    // Stored under the appId value. When no extension segment is found nothing is
                    // stored, so the cleared key stays absent.
                    val extensionNumber = getExtensionNumbers(recipient)
                    extensionNumber?.let {flagKey?.let { it1 ->
                        it1.prefStore?.putString(
                            it1.appId,
                            it
                        )
                    }
                    }
                }
            } catch (ex: Exception) {
                // Any failure is logged and swallowed; the prefs may then hold only the cleared
                // state or the flag alone.
                MLog.e("conferenceNumberSplitter", "" + ex.message)
            }
        }

        /**
         * Clears any previously stored conference-related preferences.
         *
         * This function retrieves the global settings from the remote configuration and clears
         * the stored values for the ID and callback URL.
         */
        fun clearConferencePrefs() {
            val flagKey =
                MyIDsApplication.getRemoteConfig()
                    ?.globalSettings
            flagKey?.let { it.prefStore?.remove(it.appId) }
            flagKey?.let { it.prefStore?.remove(it.callbackUrl) }
        }

        /**
         * Dials the primary number of a conference call from the global settings.
         *
         * If the `isOneClickConferenceEnabled` flag in the global settings is set to true, the first
         * semicolon-separated segment is sent as DTMF digits and a one-click conference event is fired
         * with the remaining segments, or with the whole primary number if none remain.
         * Otherwise, it directly sends the entire primary number as DTMF digits.
         *
         * @param farNumber The far party's number, which selects the call.
         */
        fun dialConference(farNumber: String?) {
            val globalSettings =
                MyIDsApplication.getRemoteConfig()?.globalSettings
            val primaryNumber = globalSettings?.primaryKey
            // A null or blank primary key dials nothing. trim { it <= ' ' } treats every control
            // character as blank, like String.trim.
            if (primaryNumber != null && primaryNumber.trim { it <= ' ' }.isNotEmpty()) {
                globalSettings?.let {
                    if (it.isOneClickConferenceEnabled) {
                        // This call blocks until the segment before the first ";" has been sent as
                        // DTMF, about 200 ms per digit and 2000 ms per ",".
                        val remainingSegments =
                            dialAndJoinRemaining(primaryNumber, farNumber)

                        if (remainingSegments != null && remainingSegments.isNotEmpty()) {
                            fireEventForOneClickConference(remainingSegments, farNumber)
                        } else {
                            // With no ";" the whole primary number was already sent as DTMF above,
                            // and it is also handed on in the event.
                            fireEventForOneClickConference(primaryNumber, farNumber)
                        }
                    } else {
                        // Here farNumber becomes the DTMF suffix, reduced to its digits.
                        sendDtmfIfNotBlank(farNumber, primaryNumber)
                    }
                }
            }
        }

        /**
         * Sends DTMF (Dual-Tone Multi-Frequency) digits if the input string is not blank.
         *
         * This function takes the far party's number and a phone number string.
         * It checks if the phone number string is not blank. If it is not blank,
         * it calls the sendDtmfAsync function to send the number as DTMF digits and logs an error in case of exception.
         * @param farNumber The far party's number.
         * @param stringOfDtmfDigits string of dtmf number.
         */
        fun sendDtmfIfNotBlank(farNumber: String?, stringOfDtmfDigits: String?) {
            // Blank strings send nothing. Digit failures are logged inside the sending thread, not
            // caught here.
            if (stringOfDtmfDigits != null && stringOfDtmfDigits.trim { it <= ' ' }.isNotEmpty()) {
                try {
                    sendDtmfAsync(stringOfDtmfDigits,farNumber)
                } catch (e: Exception) {
                    MLog.e(tag, e.message.toString())
                }
            }
        }

        /**
         * Counts the number of occurrences of the specified separator within a trimmed version of the string.
         *
         * @param original The input string to process.
         * @param separator The character to search for within the string.
         * @return The number of times the separator appears in the trimmed string.
         *         Returns 0 if the string is empty or blank after trimming whitespace.
         */
        fun countSeparators(original: String, separator: String?): Int {
            // Only single characters are compared, so a separator longer than one character, or a
            // null one, always gives 0. Example: "1;2;3" with ";" gives 2.
            val trimmed = original.trim { it <= ' ' }
            if (trimmed.isNotEmpty()) {
                val chars = trimmed.toCharArray()
                var count = 0
                for (ch in chars) {
                    if (ch.toString().equals(separator, ignoreCase = true)) {
                        count++
                    }
                }
                return count
            }
            return 0
        }

        /**
         * Extracts the primary phone number from a given string and returns it.
         *
         * This function extracts the primary phone number from a string containing one or more phone numbers separated by commas or semicolons.
         * It prioritizes the first number encountered.
         *
         * @param receivedString The string containing one or more phone numbers.
         * @return The primary phone number as a string, or null if it cannot be extracted.
         */
        fun getPrimaryNumber(receivedString: String?): String? {
            // A string without "," or ";" returns null even though it is itself a number. So does
            // one starting with a separator, such as ",123".
            if (containsSeparator(receivedString)) {
                val primaryNumber =
                    extractPrimaryNumber(receivedString)

                if (!primaryNumber.equals("", ignoreCase = true)) {
                    return primaryNumber
                }
            }

            return null
        }

        /**
         * Extracts the extension numbers from a given string.
         *
         * This function parses the input string, which is expected to contain a primary phone number
         * followed by one or more extension numbers separated by commas or semicolons.
         *
         * @param receivedString The string containing the primary phone number and extension numbers.
         * @return A string containing the extension numbers, or null if no extension numbers are found.
         */
        fun getExtensionNumbers(receivedString: String?): String? {
            if (containsSeparator(receivedString)) {
                val extensionNumber =
                    extractExtensionNumbers(receivedString)

                // Null when there is no separator or no segment follows the primary number.
                if (extensionNumber != null && !extensionNumber.equals("", ignoreCase = true)) {
                    return extensionNumber
                }
            }

            return null
        }

        /**
         * Dials a numeric string by splitting it and re-joining the remaining parts after the first occurrence of a semicolon.
         *
         * This function takes a numeric string that is expected to follow the format: [digits];[alphanumeric]. It splits the string based on the semicolon, sends the leading segment as DTMF and discards it. It then re-joins the remaining parts, preserving the semicolon separator.
         *
         * @param splitString The numeric string to be processed.
         * @param remoteId The remote identifier used for the call.
         * @return The string with the segment before the first semicolon removed, or null if no valid string can be formed
         */

        fun dialAndJoinRemaining(splitString: String, remoteId: String?): String? {
            val splitStringArray =
                splitString.split((";").toRegex()).toTypedArray()
            var joinedNumber: String? = null
            var dialedNumber: String? = null

            // split always returns at least one element, so this takes the segment before the
            // first ";", or the whole string when there is none.
            for (telNumber in splitStringArray) {
                if (dialedNumber == null) {
                    dialedNumber = telNumber
                    break
                }
            }


            // Send the first segment as DTMF
            if (dialedNumber != null && dialedNumber.isNotEmpty()) {
                // A separate thread is started but joined right away, so the caller still waits
                // for every digit.
                val thread1 = Thread(DtmfRunnable(dialedNumber, remoteId), "t1")
                thread1.start()
                try {
                    thread1.join() // Wait for thread1 to complete
                } catch (e: InterruptedException) {
                    MLog.e(tag, e.message)
                    // On interrupt the flag is restored, and the remaining segments are returned
                    // without waiting for the digits to finish.
                    Thread.currentThread().interrupt() // Restore the interrupted status
                }
            }

            // Re-join the remaining parts
            val strArray =
                splitString.split((";").toRegex()).toTypedArray()
            // Example: "8005550100,,12;5678;99" sends "8005550100,,12" and returns "5678;99".
            // Empty segments are kept, so "1;;2" returns ";2". Without any ";" the result is null.
            for (i in 1 until strArray.size) {
                if (strArray[i] != null) {
                    joinedNumber =
                        if (joinedNumber != null) joinedNumber + SEMICOLON_SEPARATOR + strArray[i] else strArray[i]
                }
            }
            return joinedNumber
        }

        /**
         * Sends DTMF (Dual-Tone Multi-Frequency) digits based on a numeric string.
         *
         * This private class implements `Runnable` and is used to send DTMF digits in a separate thread.
         *
         * @property access_code The string containing the numeric digits to be sent as DTMF.
         * @property remoteId The remote identifier for the call.
         */
        private inner class DtmfRunnable(private val access_code: String, private val remoteId: String?) :
            Runnable {
            /**
             * The run() method is invoked when this runnable is started by a Thread.
             * It sends the DTMF digits by calling the sendDtmf() method with the provided numeric string and remote ID.
             */
            override fun run() {
                sendDtmf(access_code, remoteId)
            }
        }

        /**
         * Checks if a non-blank string ends with a specified character.
         *
         * @param string The string to check.
         * @param character The character to search for at the end of the string.
         * @return True if the string is not blank after trimming and its last character is the specified character, false otherwise.
         */
        fun endsWithSeparator(string: String?, character: String?): Boolean {
            if (string != null) {
                val incomingNumber =
                    string.trim { it <= ' ' }

                // Only the trimmed copy is checked for emptiness, while the last character comes
                // from the original string. So "12; " ends in a space and returns false.
                if (incomingNumber.isNotEmpty() && string.last()
                        .toString()
                        .equals(character, ignoreCase = true)
                ) {
                    return true
                }
            }

            return false
        }

        /**
         * Checks if a string contains a specific separator, specifically a comma or a semicolon.
         *
         * @param string The string to check for the separator.
         * @return `true` if the string contains a comma or a semicolon, `false` otherwise.
         */
        fun containsSeparator(string: String?): Boolean {
            return string != null && (string.contains((",")) || string.contains(
                (";")
            ))
        }

        /**
         * Checks if a string contains a semicolon separator.
         *
         * @param string The string to check.
         * @return `true` if the string is not null and contains a semicolon, `false` otherwise.
         */
        fun containsSemicolon(string: String?): Boolean {
            return string != null && string.contains((";"))
        }

        /**
         * Validates whether a given string is a valid phone number.
         *
         * @param input The string to be validated.
         * @return True if the input is valid, false otherwise.
         */
        fun isValidPhoneNumber(input: String?): Boolean {
            return ContactsUtil.isValidNumber(input)
        }

        /**
         * Checks if a string contains at least one digit.
         *
         * @param str The string to be checked.
         * @return True if the string contains at least one digit, false otherwise.
         */
        fun containsDigit(str: String?): Boolean {
            var result = false
            try {
                // Pattern.matcher throws on null input, and the empty catch turns that into false.
                val pattern = Pattern.compile("(.)*(\\d)(.)*")
                val matcher = pattern.matcher(str)
                result = matcher.matches()
            } catch (ex: Exception) {
            }
            return result
        }

        companion object {
            private var instance: ConferenceDialHelper? = null
            const val COMMA_SEPARATOR = ","
            const val SEMICOLON_SEPARATOR = ";"

            fun getInstance(): ConferenceDialHelper? {
                // Created on first call and reused afterwards; the result is never actually null.
                if (instance == null) {
                    instance = ConferenceDialHelper()
                }
                return instance
            }
        }
}
