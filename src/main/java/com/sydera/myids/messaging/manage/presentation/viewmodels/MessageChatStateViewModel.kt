/*
 * Holds the chat screen's mutable UI state as plain properties with defaults. The values last as
 * long as this ViewModel does, so they survive configuration changes. Nothing here validates or
 * observes writes.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels

import androidx.lifecycle.ViewModel
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.fragment.app.Fragment

@HiltViewModel
class MessageChatStateViewModel @Inject constructor() : ViewModel() {
    var searchText: String = ""
    var loading: Boolean = false
    var groupName: String? = null
    var selectionMode: Boolean = false
    var recipients: ArrayList<RecipientContact> = arrayListOf()
    var lastUpdateTime: Long = 0
    var unreadCount: Int = 0
    var threadId: Long = 0
    var messageText: String = ""
    var contactNumber: String = ""
    var blocked: Boolean = false
    var draftMessage: String = ""
    var chatFragment: Fragment? = null
}
