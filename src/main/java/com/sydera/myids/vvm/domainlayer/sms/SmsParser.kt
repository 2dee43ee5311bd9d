package com.sydera.myids.vvm.domainlayer.sms

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.vvm.domainlayer.util.WrappedMessageData
import messages.StatusMessage
import messages.SyncMessage
import messages.VvmMessage
import app.vvm.prefs.ResponseSharedPref
import java.text.DateFormat
import java.util.Arrays

/**
 * Class to parse the body of an OMTP SMS message into a [VvmMessage].
 */
class SmsParser(private var dateFormat: DateFormat?) {
    private var helper: ResponseSharedPref? = null

    /**
     * Parse an SMS message and returns a [VvmMessage] object representing the
     * message.  If the message body could not be parsed by this
     * class, an [OmtpParseException] will be thrown; a null body throws
     * an [IllegalArgumentException].
     */
    @Throws(OmtpParseException::class)
    fun parse(message: String?): VvmMessage {
        var message = message
        if (null == helper) {
            helper = ResponseSharedPref()
        }
        MLog.logDebug(TAG, "Parser is called !!")

        if (message != null) {
            var statusMessage: VvmMessage
            // STATUS is tested first, so a body holding both prefixes parses as a status message.
            if (message.contains("//VVM:STATUS:")) {
                val statusIndex = message.indexOf("//VVM:STATUS:")
                if (statusIndex >= 0) {
                    // Cutting at the prefix drops any leading text and lets parseStatus strip
                    // exactly the 13 prefix characters.
                    message = message.substring(statusIndex)
                }
                MLog.logDebug(TAG, "Substring Status Message = $message")
                statusMessage = StatusMessage(parseStatus(message))  //Status message
                return statusMessage
            } else if (message.contains("//VVM:SYNC:")) {
                val syncIndex = message.indexOf("//VVM:SYNC:")
                if (syncIndex >= 0) {
                    // Cutting here lets parseSync strip exactly the 11 prefix characters.
                    message = message.substring(syncIndex)
                }
                MLog.logDebug(TAG, "Substring sync Message = $message")
                val vm = SyncMessage(parseSync(message))
                return vm //VM message
            } else {
                throw OmtpParseException(
                    "UnRecognized OMTP message (neither Sync nor Status message): "
                            + message
                )
            }
        } else {
            MLog.logDebug(TAG, "Message is null !!")
            throw IllegalArgumentException("Null SMS Body")
        }
    }

    /**
     * Wrap all the key-value pairs from the status message.
     */
    @Throws(OmtpParseException::class)
    private fun parseStatus(message: String): WrappedMessageData {
        // Trim the "//VVM:STATUS:" prefix and parse the rest of the message.
        val rest = message.substring(13)
        val map = parseKeyValues(rest)
        // A null dateFormat throws NullPointerException here, after the key-value pairs have
        // parsed.
        return WrappedMessageData(map, dateFormat!!)
    }

    /**
     * Wrap all the key-value pairs from the sync message.
     */
    @Throws(OmtpParseException::class)
    private fun parseSync(message: String): WrappedMessageData {
        // Trim the "//VVM:SYNC:" prefix and parse the rest of the message.
        val rest = message.substring(11)
        val map = parseKeyValues(rest)
        return WrappedMessageData(map, dateFormat!!)
    }

    /**
     * Message parsing helper function: building up the map of key-value pairs describing status.
     */
    @Throws(OmtpParseException::class)
    private fun parseKeyValues(rest: String): Map<String, String> {
        val map = HashMap<String, String>()
        // An empty remainder, as in a body ending right after the prefix, yields an empty entry
        // that is rejected with OmtpParseException.
        val alphaSemi = rest.trim().takeLast(1)
        // The trailing ";" is tested on and cut from the trimmed text. For
        // example, "vs=1;m=2;" becomes "vs=1;m=2", which splits into two entries.
        val splitString: String = if (alphaSemi == ";") {
            rest.trim().substring(0, rest.trim().length - 1)
        } else {
            rest.trim().substring(0, rest.trim().length)
        }
        MLog.logInfoIfAllowed("entries", "splitCommaSeparator: $splitString")
        val entries = splitString.split(";").toTypedArray()
        MLog.logInfoIfAllowed("entries", Arrays.toString(entries))
        // Trim each key and value before adding them to the map.
        for (entry in entries) {
            val keyValue = entry.split("=", limit = 2).toTypedArray()
            MLog.logInfoIfAllowed("keyValue", Arrays.toString(keyValue))
            // Each entry is split at its first "=", so a value may itself contain "=".
            if (keyValue.size != 2) {
                throw OmtpParseException("Cannot extract key-value from: $entry")
            }
            val key = keyValue[0].trim { it <= ' ' }
            val value = keyValue[1].trim { it <= ' ' }
            // A repeated key keeps its last value.
            map[key] = value
        }
        return map
    }

    companion object {
        private const val TAG = "SmsParser"
    }
}
