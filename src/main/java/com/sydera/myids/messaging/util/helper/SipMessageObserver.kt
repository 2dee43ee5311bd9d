/*
 * Routes an incoming SIP text message to storage. Every message first runs the E911 XML handler
 * and is then offered to CallTransferParser; if the parser consumes the business address,
 * processing stops. Messages with a mapping ID are inserted through MessageDomainService on the
 * main looper after the offline delay from MessagingHelper. Messages without a mapping ID are only
 * logged.
 */
package com.sydera.myids.messaging.util.helper

import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import app.renriro.FarNumberFromURI

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.CallTransferParser
import com.sydera.myids.messaging.manage.domainlayer.MessageDomainService
import com.sydera.myids.util.AppPreferences

object SipMessageObserver {

    private const val LOG_TAG = "SIPMessageObserver"

    fun handleIncomingSipMessage(
        mappingID: String?, businessAddress: String?,
        farNumber: FarNumberFromURI?,
        destinationAddress: String?,
        messageId: String,
        messageBody: String?,
        messageCreationTime: String?,
        isMessageRequest: Boolean,
        mimeType: String?,
        mimePart: String?,
        uRLContent: String?,
        tsCreated: String?,
        threadID: String?,
        messageMetaInfo: String?,
        a2pOptionalParams: String = ""
    ) {
        var stopProcessing = false
        run {
            // Both steps run for every message before any other check, including messages that are
            // later dropped.
            AppPreferences.E911XmlHandler.handler().process()
            if (CallTransferParser.orCreateInstance!!.consume(businessAddress)) {
                stopProcessing = true
            }
        }

        if (stopProcessing)
            return

        if (!TextUtils.isEmpty(mappingID)) {
            // A null delay, whether the helper instance or its value is missing, means the message
            // is never inserted.
            val delayInSeconds = MessagingHelper.getInstance()?.getOfflineDelay()
            MLog.i(LOG_TAG, "insertIncomingNewMessage : delayInSeconds >> $delayInSeconds")
            val mainHandler = Handler(Looper.getMainLooper())

            if (delayInSeconds != null) {
                // Insert the message after the delay; the flag is cleared once the insert is done
                mainHandler.postDelayed(
                    {
                        try {
                            // The flag is set only for a positive delay. The finally block clears
                            // it even if the insert throws; a null messageBody is inserted as an
                            // empty body.
                            MessagingHelper.setFlag(delayInSeconds > 0)
                            MessageDomainService.getInstance()?.insertIncomingNewMessage(
                                farNumber, businessAddress, mappingID, destinationAddress,
                                messageId, messageBody ?: "", messageCreationTime, isMessageRequest,
                                mimeType, mimePart, uRLContent, tsCreated, threadID, messageMetaInfo, a2pOptionalParams
                            )
                        } finally {
                            MessagingHelper.setFlag(false)
                        }
                    },
                    delayInSeconds * 1000L
                )
            }
        } else {
            MLog.w(
                LOG_TAG,
                "No SLS in incoming SIP message. Tell server folks to fix this! messageId : $messageId"
            )

        }

    }

}
