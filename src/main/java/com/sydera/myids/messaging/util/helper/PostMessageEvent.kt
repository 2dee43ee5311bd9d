/*
 * Logs a thread model under the MessageHelper tag, then passes it to EventDispatcher.publishModel.
 */
package com.sydera.myids.messaging.util.helper

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.messaging.manage.datalayer.model.MessageThreadModel
import com.sydera.myids.util.EventDispatcher

suspend fun postMessageEvent(model: MessageThreadModel) {
  // Logged first, so the entry appears even if publishing throws.
  MLog.d("MessageHelper", "postMessageEvent: $model")
  EventDispatcher.publishModel(model)
}
