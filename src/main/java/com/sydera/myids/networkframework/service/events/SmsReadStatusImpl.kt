/*
 * Handles a read-status push for SMS in two steps. enqueueStatusUpdate registers a
 * SmsReadStatusImpl proclet under ACTION if none exists, then starts BackProcessorService with the
 * raw push text as an extra. handleIntent reads that extra back and hands it to processSmsStatus.
 * processSmsStatus parses the text into a fresh instance's fields, not the registered proclet's,
 * then uses the parsed destination to find the local thread and mark it read. Parsing must run
 * before updateMessageStatusDb, because the update reads only the fields that parsing fills.
 */
package com.sydera.myids.networkframework.service.events

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.messaging.util.helper.MessagesUtil
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.messaging.util.helper.UpdateMessageReadStatusTask
import com.sydera.myids.networkframework.service.BackProcessorService
import com.sydera.myids.networkframework.service.proclets.BaseProclet

/**
 * Generic push notification for message status events (message read)
 */
class SmsReadStatusImpl() : BaseProclet() {

    //SMS:READSTATUS:t=<thread-id>;s=<source-id>;d=<destination-id>;sq=<sequence-id>;ts=<timestamp>
    //threadId, source, destination, seq, ts
    var mThreadId: String? = null
    var mSource: String? = null
    var mDestination: String? = null
    var mSeq: String? = null
    /**
     * Stays 0 when no ts= token is present or its value fails to parse, and this value is then
     * passed on as the read time.
     */
    var mReadMsgTimeMillis: Long = 0

    /**
     * A null bundle or missing extra gives a null message, which parsing ignores, yet the database
     * step in processSmsStatus still runs with every field unset.
     */
    override fun handleIntent(intent: Bundle?) {
        val smsMessage = intent?.getString("com.sydera.myids.networkframework.service.extra.SMSMESSAGE_PUSH")
        processSmsStatus(smsMessage)
    }

    private fun parseStatusMessage(smsMessage: String?) {
        // Null, empty, or text without this exact prefix leaves every field untouched.
        if (!TextUtils.isEmpty(smsMessage) && smsMessage!!.startsWith(SMS_READ_STATUS_PREFIX)) {
            // Removes every occurrence of the prefix, so "SMS:READSTATUS:t=12;d=15551234567;ts=X"
            // becomes "t=12;d=15551234567;ts=X" and then splits into three tokens.
            var smsMessageBody = smsMessage.replace(SMS_READ_STATUS_PREFIX.toRegex(), "")
            val statusTokens = smsMessageBody.split(
                DELIMITER.toRegex()
            ).toTypedArray()

            // Tokens are matched by key prefix in any order, unknown keys are ignored, and a
            // repeated key overwrites the earlier value; ts= and sq= do not begin with t= or s=,
            // so each reaches its own branch.
            for (i in statusTokens.indices) {
                if (statusTokens[i].startsWith(KEY_TIMESTAMP)) {
                    // Unlike the other values below, the timestamp is not trimmed before parsing.
                    val timestamp = statusTokens[i].replace(KEY_TIMESTAMP.toRegex(), "")
                    // A value that MessagesUtil.parseTimestamp rejects is only printed, leaving
                    // the read time as it was.
                    try {
                        mReadMsgTimeMillis = MessagesUtil.parseTimestamp(timestamp)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (statusTokens[i].startsWith(KEY_THREAD_ID)) {
                    // Every occurrence of the key inside the token is removed, not just the
                    // leading one, and surrounding spaces are then trimmed.
                    mThreadId = statusTokens[i].replace(KEY_THREAD_ID.toRegex(), "").trim()
                } else if (statusTokens[i].startsWith(KEY_SOURCE)) {
                    mSource = statusTokens[i].replace(KEY_SOURCE.toRegex(), "").trim()
                } else if (statusTokens[i].startsWith(KEY_DESTINATION)) {
                    mDestination = statusTokens[i].replace(KEY_DESTINATION.toRegex(), "").trim()
                } else if (statusTokens[i].startsWith(KEY_SEQ)) {
                    mSeq = statusTokens[i].replace(KEY_SEQ.toRegex(), "").trim()
                }
            }
        }
    }

    private fun updateMessageStatusDb() {
        try {
            // Convert destination into a conforming phone number before storing
            val destination = mDestination
            val normalizedNumber = if (destination != null) E164NumberRules.normalizeNumber(destination) else null
            // A plus sign is added only to a non-empty normalized value that lacks one, so
            // 15551234567 becomes +15551234567, while a null or empty value passes through
            // unchanged.
            val phoneNumber =
                if (normalizedNumber != null && !TextUtils.isEmpty(normalizedNumber) && !normalizedNumber.startsWith("+")) {
                    "+$normalizedNumber"
                } else {
                    normalizedNumber
                }
            // A null getInstance() throws here, and like any failure in this method it is caught
            // and logged below rather than reaching processSmsStatus.
            val threadData = MessagingHelper.getInstance()!!.predictThreadForContact(
                phoneNumber,
                MyIDsApplication.identityId(),
                0
            )
            // Nothing is marked unless a thread with a positive id is found for the number.
            if (threadData != null && threadData.threadId > 0) {
                MessagingHelper.getInstance()!!.ensureOfflineSend(
                    threadData.threadId,
                    MyIDsApplication.identityId(),
                    mReadMsgTimeMillis
                )
                // The task takes the read time first and the thread second: it marks the thread's
                // messages up to that time read (all of them when the time is 0).
                UpdateMessageReadStatusTask(mReadMsgTimeMillis, threadData.threadId).execute()
            }
        } catch (e: Exception) {
            MLog.e(TAG, "updateMessageStatusDB() - Exception : " + e.message)
        }
    }

    companion object {
        private const val TAG = "SmsReadStatusImpl"
        /**
         * Serves both as the intent action and as the key under which enqueueStatusUpdate
         * registers the proclet.
         */
        private const val ACTION = "com.sydera.myids.networkframework.service.action.SmsReadStatusImpl"

        private const val SMS_READ_STATUS_PREFIX = "SMS:READSTATUS:"
        private const val KEY_THREAD_ID = "t="
        private const val KEY_SOURCE = "s="
        private const val KEY_DESTINATION = "d="
        private const val KEY_SEQ = "sq="
        private const val KEY_TIMESTAMP = "ts="
        private const val DELIMITER = ";"

        /**
         * Process push message
         */
        fun processSmsStatus(smsMessage: String?) {
            // A new instance per message keeps fields parsed from an earlier push out of this one.
            val smsReadStatusImpl = SmsReadStatusImpl()
            smsReadStatusImpl.parseStatusMessage(smsMessage)
            smsReadStatusImpl.updateMessageStatusDb()
            // Logs the parsed fields after the update has run, whether or not a thread was found.
            MLog.v(
                TAG, "SmsReadStatusImpl [mThreadId=" + smsReadStatusImpl.mThreadId +
                        ", mSource=" + smsReadStatusImpl.mSource +
                        ", mDestination=" + smsReadStatusImpl.mDestination +
                        ", mSeq=" + smsReadStatusImpl.mSeq +
                        ", mReadMsgTimeMillis=" + smsReadStatusImpl.mReadMsgTimeMillis + "]"
            )
        }

        /**
         * Starts BackProcessorService to process the push message.
         */
        fun enqueueStatusUpdate(
            context: Context?,
            destination: String?
        ) {
            val intent = Intent(context, BackProcessorService::class.java)
            intent.action = ACTION
            // The value passed as destination is the whole push text, stored under the same extra
            // key that handleIntent reads.
            intent.putExtra("com.sydera.myids.networkframework.service.extra.SMSMESSAGE_PUSH", destination)

            // ensure Proclet is registered
            BackProcessorService.ServiceHelper.let {
                // Registers at most one proclet per ACTION so repeated pushes reuse it, and
                // registration happens before startAction is called.
                if (!it.hasProclet(ACTION)) {
                    it.registerProclet(ACTION, SmsReadStatusImpl())
                }
                it.startAction(context, intent)
            }
        }

        private const val DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSSSSS"
    }
}
