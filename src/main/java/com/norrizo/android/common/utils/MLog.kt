/*
 * Masks sensitive values in log messages, strips line breaks, copies each message to a file
 * through logFileHelper, then prints it to logcat. Each public level method sends the message
 * first through secureLogBeforePrinting, then through makeSafe, then to the matching Log call. The
 * log* and info methods are @JvmStatic aliases for Java callers. secureLogBeforePrinting picks one
 * masking rule by the shape of the message: URL-like text, text with START_TAG, or text containing
 * VVM. The sensitiveKeys list drives both URL and START_TAG masking.
 */
package com.norrizo.android.common.utils

import android.util.Log
import android.webkit.URLUtil
import kotlin.jvm.JvmStatic

object MLog {

    private val TAG = "MLog"

    /**
     * Text put in place of every masked value.
     */
    private val REPLACE_WITH = "xxxxx"

    /**
     * Created on first read. Assigning null makes the next read build a fresh LogFileHelper, and
     * makeSafe's !! relies on this getter.
     */
    var logFileHelper: LogFileHelper? = null
        get() {
            if (field == null) field = LogFileHelper()
            return field
        }

    /**
     * Key names whose values get masked. URL masking compares each trimmed query key exactly,
     * while stringContainsItemFromList matches these names as substrings anywhere in the message,
     * so "otp" also matches inside longer words.
     */
    private val sensitiveKeys = mutableListOf<String>()

    init {
        sensitiveKeys.add("sip_password")
        sensitiveKeys.add("password")
        sensitiveKeys.add("pwd")
        sensitiveKeys.add("stun_address")
        sensitiveKeys.add("sip_address")
        sensitiveKeys.add("sip_username")
        sensitiveKeys.add("userid")
        sensitiveKeys.add("myid_token")
        sensitiveKeys.add("adk_address")
        sensitiveKeys.add("ami_server")
        sensitiveKeys.add("ami_host")
        sensitiveKeys.add("otp")
        sensitiveKeys.add("user_name")
        sensitiveKeys.add("username")
    }

    // Unmasked logging is turned off, so messages are always masked before printing
    fun isLogsAllowedToPrint(): Boolean {
        return false
    }

    /**************************************************************************/
    //****************** Private methods *****************************************
    private fun handelADKResponseString(message: String): String {
        try {
            // When any sensitive key appears anywhere, the text after the last colon is masked;
            // e.g. "START_TAG user_name: bob" splits into ["START_TAG user_name", " bob"] and
            // becomes "START_TAG user_name:xxxxx". With no colon, the whole message becomes xxxxx.
            val isResponseContainSensitiveInfo = stringContainsItemFromList(message)
            return if(isResponseContainSensitiveInfo) {
                val allEntries = message.split(":").toTypedArray()
                // replace swaps every occurrence of that last segment, not only the trailing one.
                message.replace(allEntries[allEntries.size - 1], REPLACE_WITH)
            }else message
        } catch (e: Exception) {
            // Any failure drops the whole message rather than printing it unmasked.
            return ""
        }
    }

    /**
     * Content URLs are dropped entirely. Otherwise each query parameter whose trimmed key is in
     * sensitiveKeys has its value masked.
     */
    private fun handelIfURLValid(message: String): String {
        var message = message
        if (URLUtil.isContentUrl(message) || message.contains("content://com")) {
            return ""
        } else {
            val splitQuery = message.split(Regex("[&,?]")).toTypedArray<String?>()
            return if (splitQuery.isNotEmpty()) {
                splitQuery[0] = null
                for (param in splitQuery) {
                    if (param != null) {
                        try {
                            val allEntries = param.split("=").toTypedArray()
                            val key = allEntries[0]
                            // A segment without "=" makes this index throw, and the catch below
                            // then returns "" for the whole message.
                            val value = allEntries[1]

                            if (sensitiveKeys.contains(key.trim { it <= ' ' })) {
                                if (isStringValid(value.trim { it <= ' ' })) {
                                    // Replaces every occurrence of the value in the whole message,
                                    // including matches outside this parameter.
                                    message = message.replace(value.trim { it <= ' ' }, REPLACE_WITH)
                                }
                            }
                        } catch (e: Exception) {
                            return ""
                        }

                    }
                }
                message
            } else {
                ""
            }
        }
    }

    private fun handelVVMString(message: String): String {
        try {
            // Only called when "VVM" is already present, so on that path the result is always "".
            return if (message.contains("VVM")) {
                ""
            } else message
        } catch (e: Exception) {
            return ""
        }
    }

    private fun isStringValid(string: String?): Boolean {
        return !string.equals("", ignoreCase = true) && string != null
    }

    private fun isUrlPattern(message: String?): Boolean {
        return if (URLUtil.isValidUrl(message)) {
            true
        } else message!!.contains("content://com")
    }

    /**
     * Removing line breaks before both the file write and the returned text keeps one call on one
     * line; a null message becomes the text "null". If the file write throws, the error goes
     * through e and the original message is returned with its line breaks.
     */
    private fun makeSafe(level: Int, tag: String?, message: String?): String {
        return try {
            val msg = message?.replace("\\n".toRegex(), "")?.replace("\\r".toRegex(), "")
            logFileHelper!!.writeAppLogs(level, tag.toString(), msg)
            "$msg"
        } catch (ex: Exception) {
            e(TAG, "" + ex.message)
            "$message"
        }
    }

    /**
     * Only the first matching rule applies, in the order URL, START_TAG, VVM, so a URL containing
     * START_TAG gets URL masking only. Messages matching none pass through unchanged, and null
     * stays null.
     */
    private fun secureLogBeforePrinting(message: String?): String? {
        try {
            var secureMessage = message
            if (message != null) {
                if (isUrlPattern(message)) {
                    secureMessage = handelIfURLValid(message)
                } else if (message.contains("START_TAG")) {
                    secureMessage = handelADKResponseString(message)
                } else if (message.contains("VVM")) {
                    secureMessage = handelVVMString(message)
                }
            }
            return secureMessage
        } catch (e: Exception) {
            // Goes straight to Log.e, so this line is neither masked nor written to the file; the
            // original, unmasked message is then returned.
            Log.e(TAG, "secureLogBeforePrinting() - Exception: " + e.message)
            return message
        }

    }

    /**
     * Substring test that stops at the first sensitive key found.
     */
    private fun stringContainsItemFromList(string: String): Boolean {
        sensitiveKeys.forEach {
            if (string.contains(it)) return true
        }
        return false
    }
    //****************** Private methods *****************************************
    /**************************************************************************/


    fun d(tag: String, message: String?): Int {
        // Each level method returns what its Log call returns, the number of bytes written. While
        // isLogsAllowedToPrint is false, only the masked branch runs.
        return if (isLogsAllowedToPrint()) {
            Log.d(tag, makeSafe(Log.DEBUG, tag, message))
        } else Log.d(tag, makeSafe(Log.DEBUG, tag, secureLogBeforePrinting(message)))
    }

    /**
     * Error messages pass through secureLogBeforePrinting, then line breaks are stripped.
     */
    fun e(tag: String, message: String?): Int {
        //Errors and warning are always printed
        return Log.e(tag, makeSafe(Log.ERROR, tag, secureLogBeforePrinting(message)))
    }

    /**
     * While isLogsAllowedToPrint is false this returns 0 and nothing reaches logcat or the file,
     * since the file write happens inside makeSafe.
     */
    fun g(tag: String, message: String?): Int {
        return if (isLogsAllowedToPrint()) {
            Log.i(tag, makeSafe(Log.INFO, tag, message))
        } else 0
    }

    fun i(tag: String, message: String?): Int {
        return if (isLogsAllowedToPrint()) {
            Log.i(tag, makeSafe(Log.INFO, tag, message))
        } else Log.i(tag, makeSafe(Log.INFO, tag, secureLogBeforePrinting(message)))
    }

    /**
     * Prints through Log.i and records INFO in the file, not VERBOSE.
     */
    fun v(tag: String, message: String?): Int {
        return if (isLogsAllowedToPrint()) {
            Log.i(tag, makeSafe(Log.INFO, tag, message))
        } else {
            Log.i(tag, makeSafe(Log.INFO, tag, secureLogBeforePrinting(message)))
        }
    }

    fun w(tag: String, message: String?): Int {
        //Errors and warning are always printed
        return if (isLogsAllowedToPrint()) {
            Log.w(tag, makeSafe(Log.WARN, tag, message))
        } else Log.w(tag, makeSafe(Log.WARN, tag, secureLogBeforePrinting(message)))
    }

    /**
     * The throwable goes only to logcat; makeSafe writes just the message to the file.
     */
    fun e(tag: String, message: String?, throwable: Throwable?): Int {
        //Errors and warning are always printed
        return Log.e(tag, makeSafe(Log.ERROR, tag, secureLogBeforePrinting(message)), throwable)
    }

    fun g(tag: String, message: String?, throwable: Throwable?): Int {
        return if (isLogsAllowedToPrint()) {
            Log.i(tag, makeSafe(Log.INFO, tag, message), throwable)
        } else 0
    }

    fun d(tag: String, message: String?, throwable: Throwable?): Int {
        return if (isLogsAllowedToPrint()) {
            Log.d(tag, makeSafe(Log.DEBUG, tag, message), throwable)
        } else {
            Log.d(tag, makeSafe(Log.DEBUG, tag, secureLogBeforePrinting(message)), throwable)
        }
    }

    fun i(tag: String, message: String?, throwable: Throwable?): Int {
        return if (isLogsAllowedToPrint()) {
            Log.i(tag, makeSafe(Log.INFO, tag, message), throwable)
        } else {
            Log.i(tag, makeSafe(Log.INFO, tag, secureLogBeforePrinting(message)), throwable)
        }
    }

    /**
     * Records VERBOSE in the file but prints through Log.i, unlike the two-argument v.
     */
    fun v(tag: String, message: String?, throwable: Throwable?): Int {
        return if (isLogsAllowedToPrint()) {
            Log.i(tag, makeSafe(Log.VERBOSE, tag, message), throwable)
        } else {
            Log.i(tag, makeSafe(Log.VERBOSE, tag, secureLogBeforePrinting(message)), throwable)
        }
    }

    fun w(tag: String, message: String?, throwable: Throwable?): Int {
        //Errors and warning are always printed
        return if (isLogsAllowedToPrint()) {
            Log.w(tag, makeSafe(Log.WARN, tag, message), throwable)
        } else Log.w(tag, makeSafe(Log.WARN, tag, secureLogBeforePrinting(message)), throwable)
    }

    /**
     * Same as the two-argument g, exposed as a static method for Java.
     */
    @JvmStatic
    fun g_java(tag: String, message: String?): Int {
        return if (isLogsAllowedToPrint()) { Log.i(tag, makeSafe(Log.INFO, tag, message))  } else 0
    }

    // The log* names callers use: logInfo/logError/logDebug/logVerbose/logWarning are i/e/d/v/w,
    // the IfAllowed forms print only while logs are allowed (like g).
    @JvmStatic
    fun logInfo(tag: String, message: String?): Int = i(tag, message)

    @JvmStatic
    fun logInfo(tag: String, message: String?, throwable: Throwable?): Int = i(tag, message, throwable)

    @JvmStatic
    fun logInfoJava(tag: String, message: String?): Int = i(tag, message)

    @JvmStatic
    fun logInfoIfAllowed(tag: String, message: String?): Int = g(tag, message)

    @JvmStatic
    fun logInfoIfAllowed(tag: String, message: String?, throwable: Throwable?): Int = g(tag, message, throwable)

    @JvmStatic
    fun logError(tag: String, message: String?): Int = e(tag, message)

    @JvmStatic
    fun logError(tag: String, message: String?, exception: Throwable?): Int = e(tag, message, exception)

    @JvmStatic
    fun logDebug(tag: String, message: String?): Int = d(tag, message)

    @JvmStatic
    fun logDebug(tag: String, message: String?, throwable: Throwable?): Int = d(tag, message, throwable)

    /**
     * Returns 0 without calling d while logs are not allowed.
     */
    @JvmStatic
    fun logDebugIfAllowed(tag: String, message: String?): Int =
        if (isLogsAllowedToPrint()) d(tag, message) else 0

    @JvmStatic
    fun logVerbose(tag: String, message: String?): Int = v(tag, message)

    @JvmStatic
    fun logWarning(tag: String, message: String?): Int = w(tag, message)

    @JvmStatic
    fun logWarning(tag: String, message: String?, throwable: Throwable?): Int = w(tag, message, throwable)

    @JvmStatic
    fun info(tag: String, message: String?): Int = i(tag, message)
}
