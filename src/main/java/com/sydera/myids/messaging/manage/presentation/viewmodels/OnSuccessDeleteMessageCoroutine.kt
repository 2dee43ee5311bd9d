/*
 * Applies a successful delete. A conversation delete is tracked in analytics with serverThreadId
 * and signalled through deleteSuccessLiveData. A message delete walks selectedMessages, removes
 * each one by key with removeThread and appends each non-empty local extras path to the caller's
 * list.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels

import analytics.AnalyticsManager
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.util.AnalyticsEventNames

fun MessageChatScreenBaseViewModel.onSuccessDeleteMessageCoroutine(
    deleteConversation: Boolean,
    deletedImagePathList: ArrayList<String>
) {
    if (deleteConversation) {
        AnalyticsManager.trackEvent(
            AnalyticsEventNames.dashboardMessageDetailsBtnDelete,
            mutableMapOf("threadId" to serverThreadId)
        )
        deleteSuccessLiveData().value = true
    } else {
        for (message in selectedMessages) {
            if (message.value.msg_local_extras.isNullOrEmpty()) {
                MLog.i(
                    "MessageChatViewModel",
                    "onSuccessDeleteMessage: msg_local_extras: is null or empty"
                )
            } else {
                // Paths are only gathered here; the caller owns the list, and no file is removed
                // in this function.
                deletedImagePathList.add(message.value.msg_local_extras!!)
            }
            MLog.i(
                "MessageChatViewModel",
                "onSuccessDeleteMessage: deleteSelectedMessageList loop: ${message.key}"
            )
            removeThread(message.key)
        }
    }
}
