/*
 * Sends the VIEW_TYPE_VVM key to EventDispatcher.publish, tagged MessageHelper.
 */
package com.sydera.myids.messaging.util.helper

import com.sydera.myids.util.EventDispatcher

internal suspend fun insertVvmThread() {
  EventDispatcher.publish("VIEW_TYPE_VVM", "MessageHelper")
}
