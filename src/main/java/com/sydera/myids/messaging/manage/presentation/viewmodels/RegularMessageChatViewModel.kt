/*
 * Decides whether the message thread is enabled. For several recipients it follows the group
 * messaging setting, and for one it follows that contact's type.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.home.repo.StatusRepository
import com.sydera.myids.util.AppPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class RegularMessageChatViewModel @Inject constructor(
    satelliteNetworkStateRepository: StatusRepository) : MessageChatScreenBaseViewModel(satelliteNetworkStateRepository){

    var threadEnabled: Boolean = false
    /**
     * With one recipient the result is true unless the contact is of a special type, and it is
     * cached in the field. With no recipients the last cached value is returned, which is false at
     * first. The local val shadows that field.
     */
    override fun isThreadEnabled(): Boolean {
        val threadEnabled: Boolean
        if (recipientContacts.size > 1) {
            threadEnabled = AppPreferences.getUserPreferences().isGroupMessageEnabled
        } else {
            if (!recipientContacts.isEmpty()) {
                val isSpecialMode = !ContactsUtil.isSpecialContactType(recipientContacts[0])
                this.threadEnabled = isSpecialMode
            }
            threadEnabled = this.threadEnabled
        }
        MLog.i(TAG29, "getThreadEnabledValue: $threadEnabled")
        return threadEnabled
    }


    companion object {
        private const val TAG29 = "RegularMessageChatViewM"
    }
}
