/*
 * Handles an incoming text by building a fresh SmsParser with a "dd/MM/yyyy HH:mm z" format in the
 * default locale, wrapping it in a new SmsHandlerImpl, and processing the body.
 */
package com.sydera.myids.vvm.domainlayer.sms

import android.content.Context
import com.norrizo.android.common.utils.MLog
import java.text.SimpleDateFormat
import java.util.Locale

class SmsMessageBody {

    companion object {

        private const val TAG = "SMSMessageBody"

        fun handleTextMessage(messageBody: String?, context: Context?) {
            MLog.d(TAG, "call handleTextMessage")
                val mDateFormat
                        = SimpleDateFormat("dd/MM/yyyy HH:mm z", Locale.getDefault())
                // A null body does nothing, and the context parameter is not used.
                messageBody?.let { SmsHandlerImpl(SmsParser(mDateFormat)).processMessageBody(it) }

        }
    }

}
