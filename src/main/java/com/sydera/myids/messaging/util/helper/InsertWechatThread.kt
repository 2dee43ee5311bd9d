/*
 * Sends the VIEW_TYPE_WECHAT_THREAD key to EventDispatcher.publish, tagged MessageHelper.
 */
package com.sydera.myids.messaging.util.helper

import com.sydera.myids.util.EventDispatcher

internal suspend fun insertWechatThread() {
  EventDispatcher.publish("VIEW_TYPE_WECHAT_THREAD", "MessageHelper")
}
