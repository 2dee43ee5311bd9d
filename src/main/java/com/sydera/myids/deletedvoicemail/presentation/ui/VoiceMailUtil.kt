package com.sydera.myids.deletedvoicemail.presentation.ui

import android.app.Application
import com.sydera.myids.R
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.vvm.datalayer.provider.MessageEntity

object VoiceMailUtil {
    const val TAG="VoiceMailUtil"
    /**
     * The checks run in a fixed order. A display name of just "W" in any case wins even over a
     * private number. Next comes the blocked label, then the non-blank name, then a known
     * number. Anything else falls back to the Wi-Fi calls label.
     */
    fun getDisplayName(model: MessageEntity, app: Application): String? {
        MLog.i(
            TAG,
            "getDisplayName fun called"
        )
        val displayName = model.displayName

        if (displayName != null && displayName.isNotBlank() && displayName.equals(
                "W", ignoreCase = true
            )
        ) {
            return app.resources.getString(R.string.contact_type_wifi_calls)
        }

        val phoneNumber = model.phoneNumber

        // This is null when MessagingHelper has no instance.
        val ownNumber =
            MessagingHelper.getInstance()?.resolveOwnNumber(UserCache.user)

        if (ContactsUtil.isPrivateNumber(
                phoneNumber, ownNumber
            )
        ) {
            return app.resources.getString(R.string.blocked_contact_at_specified_uri)
        }

        if (displayName != null && displayName.isNotBlank()) {
            return displayName
        }

        val phoneNumber2 = model.phoneNumber
        if (phoneNumber2 != null && phoneNumber2.isNotBlank() && !ContactsUtil.isUnknownString(model.phoneNumber)) {
            return model.phoneNumber
        }

        return app.resources.getString(R.string.contact_type_wifi_calls)
    }

}
