/*
 * Logs, then hands a new AppendBroadcastTask to FlowBus.publish along with the same
 * "NewLocalDbCreator" string that restoreTrashMessagesTask sends.
 */
package com.sydera.myids.vvm.datalayer

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.util.FlowBus
import com.sydera.myids.vvm.domainlayer.imap.ImapInterface
import voicemail.data.AppendBroadcastTask

suspend fun syncInboxTask() {
    MLog.d(ImapInterface.tag, "sendAppendBroadcastMsg publish:: ${ImapInterface.tag}")
    FlowBus.publish(AppendBroadcastTask(), "NewLocalDbCreator")
}
