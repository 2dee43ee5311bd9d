/*
 * Sends the VIEW_TYPE_WHATS_APP_THREAD key to EventDispatcher.publish, tagged MessageHelper.
 */
package com.sydera.myids.messaging.util.helper

import com.sydera.myids.util.EventDispatcher

internal suspend fun insertWhatsAppThread() {
  EventDispatcher.publish("VIEW_TYPE_WHATS_APP_THREAD", "MessageHelper")
}
