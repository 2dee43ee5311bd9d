/*
 * Receives SMS Retriever broadcasts and forwards their outcome to a registered OtpEventListener. A
 * timeout status triggers onSmsTimeout. A success status reads the message text, pulls the first
 * six-digit run out of it and passes it to onOtpReceived. setListener must be called before a
 * broadcast arrives, because events that arrive with no listener are dropped.
 */
package com.sydera.myids.onboarding.presentation.ui.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import callbacks.OtpEventListener
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.norrizo.android.common.utils.MLog
import java.util.regex.Pattern

class NewSmsBroadcastReceiver : BroadcastReceiver() {

    private var listener: OtpEventListener? = null
    private val tag = NewSmsBroadcastReceiver::class.java.simpleName

    fun setListener(listener: OtpEventListener?) {
        this.listener = listener
    }


    override fun onReceive(context: Context, intent: Intent) {
        MLog.d(tag, "onReceive: ")
        when {
            "com.google.android.gms.auth.api.phone.SMS_RETRIEVED" == intent.action -> {
                val extras = intent.extras
                val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
                // Status codes other than TIMEOUT and SUCCESS fall through with no callback.
                when (status.statusCode) {
                    //failure
                    CommonStatusCodes.TIMEOUT -> {
                        MLog.d(tag, "onReceive: failure")
                        listener?.onSmsTimeout()
                    }
                    //success
                    CommonStatusCodes.SUCCESS -> {
                        val smsMessage = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE)
                        MLog.d(tag, "onReceive: SUCCESS")
                        listener?.let { otpListener ->
                            extractOtp(smsMessage)?.takeIf { it.isNotEmpty() }?.let { otp -> otpListener.onOtpReceived(otp.trim()) }
                        }
                    }
                }
            }
        }
    }

    private fun extractOtp(smsText: String?): String? {
        // Matches the first run of six digits anywhere in the text; for "Code 1234567" it yields
        // "123456". When nothing matches it returns an empty string, which the caller filters out.
        val regex = Pattern.compile("(\\d{6})")
        val matchedOtpMessage = regex.matcher(smsText)
        return if (matchedOtpMessage.find()) matchedOtpMessage.group(0) else ""
    }

}
