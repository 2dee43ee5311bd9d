package com.sydera.myids.messaging.util.helper

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.branding.domainlayer.services.BackgroundTask
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.messaging.manage.datalayer.model.MessageThreadModel
import com.sydera.myids.networkframework.service.events.DataUpdateNotices
import com.sydera.myids.networkframework.service.receivers.MessageCountMonitor

class UpdateMessageReadStatusTask(
  private val threadId: Long,
  private val messageId: Long
) : BackgroundTask<Void?, Void?, Void?>("UpdateMessageReadStatus") {
  override fun doInBackground(vararg params: Void?): Void? {
    val model = MessageThreadModel()
    try {
      if (threadId > 0) {
        model.obtainDB(true).execSQL(model.upDateReadStatus(messageId, threadId))
      } else {
        model.obtainDB(true).execSQL(model.upDateReadStatus(messageId))
      }
    } catch (ex: Exception) {
      MLog.i("MessageHelper", "Updating message status got exception")
    } finally {
      model.close()
    }
    return null
  }

  override fun onPostExecute(r: Void?) {
    super.onPostExecute(r)
    MessageCountMonitor.getInstance().updateUnreadCount(MyIDsApplication.getAppContext())
    DataUpdateNotices.postUpdateToRefreshThreadList()
  }
}
