/*
 * Converts a WhatsApp thread-creation result into a SipServiceApi wrapper for the UI. A non-empty
 * thread id makes MessagingHelper create a local thread with one recipient built from the given
 * number; otherwise two known return codes become an alert carrying the server's code and
 * description.
 */
package com.sydera.myids.contactAndRecentDetail.datalayer

import android.text.TextUtils
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.messaging.manage.datalayer.model.CreateWhatsappThreadResponse
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.messaging.manage.datalayer.model.whatsapp.WhatsAppThreadResult
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.onboarding.datalayer.DisplayMode
import com.sydera.myids.onboarding.datalayer.SipServiceApi
import java.util.ArrayList
import javax.inject.Inject

class WhatsAppAdkHelper @Inject constructor() {

    companion object {
        private const val TAG = "WhatsAppAdkHelper"
        var duplicateThreadCode: Int = 29002

    }

    fun buildThreadResponse(
        response: WhatsAppThreadResult?,
        e911Number: String
    ): SipServiceApi<CreateWhatsappThreadResponse> {
        MLog.i(TAG, "getSuccessResponse fun called")
        val data = CreateWhatsappThreadResponse()
        val e911 = UserCache.user
        // The lone recipient pairs the passed number with the cached user's id, or 0 when no user
        // is cached.
        val buddies = RecipientContact(e911Number, e911?._id ?: 0L)
        buddies.guest_contact_type = MessageUtils.A2pSenderNames.platformFlag

        val recipientGuestContactList: MutableList<RecipientContact> =
            ArrayList<RecipientContact>()

        recipientGuestContactList.add(buddies)


        // Every path returns this object with the success flag and string, so failure shows only
        // through the model's fields and displayType.
        val baseResponse = SipServiceApi<CreateWhatsappThreadResponse>(true, R.string.success)

        // A non-empty threadId wins over returnVal, so a response with both goes down the creation
        // path.
        if (!TextUtils.isEmpty(response?.threadId)) {
            val threadData = MessagingHelper.getInstance()?.createThread(
                3,
                response?.threadId,
                recipientGuestContactList,
                MessagingHelper.getInstance()!!.getSenderNumber(),
                UserCache.user._id,
                null,
                true
            )

            data.isExistingThread = threadData!!.isExistingThread
            data.isThreadCreatedSuccessFully = true
            data.threadId = threadData.threadId
            data.serverThreadId = response?.threadId
            data.errorCode = response?.returnVal
            baseResponse.model = data

            // An existing thread is shown as an alert, and a newly created one switches to message
            // text.
            if (data.isExistingThread) baseResponse.displayType = DisplayMode.ALERT
            else baseResponse.displayType = DisplayMode.MESSAGE_TEXT

        } else if (response?.returnVal == duplicateThreadCode) {

            data.isThreadCreatedSuccessFully = false
            data.errorCode = response?.returnVal
            data.desc = response?.desc
            baseResponse.model = data

            baseResponse.displayType = DisplayMode.ALERT
        } else if (response?.returnVal == 25001) {

            data.isThreadCreatedSuccessFully = false
            data.errorCode = response?.returnVal
            data.desc = response?.desc
            baseResponse.model = data

            baseResponse.displayType = DisplayMode.ALERT
        }

        // If the id is empty and returnVal matches neither code, or response is null, no model or
        // display type is set.
        return baseResponse
    }

}
