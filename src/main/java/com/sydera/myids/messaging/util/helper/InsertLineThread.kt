/*
 * Sends the VIEW_TYPE_LINE_THREAD key to EventDispatcher.publish, tagged MessageHelper.
 */
package com.sydera.myids.messaging.util.helper

import com.sydera.myids.util.EventDispatcher

internal suspend fun insertLineThread() {
  EventDispatcher.publish("VIEW_TYPE_LINE_THREAD", "MessageHelper")
}
