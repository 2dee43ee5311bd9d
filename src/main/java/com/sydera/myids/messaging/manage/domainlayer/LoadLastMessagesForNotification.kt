/*
 * Reads the notification rows for one thread from NotificationView, turns each row into a
 * NotificationDataModel and hands the list to NotificationHelper when the task finishes.
 * restartLoad stores the thread id and replaces the previous instance after cancelling it. The
 * thread id and the list live in the companion, so every instance shares them.
 */
package com.sydera.myids.messaging.manage.domainlayer

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.permissions.PermissionsUtil
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.messaging.manage.datalayer.model.NotificationDataModel
import com.sydera.myids.messaging.manage.datalayer.model.NotificationView
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.FlavorUtils
import com.sydera.myids.util.NotificationHelper

/**
 * Loads the latest messages for a conversation for displaying notifications.
 */
class LoadLastMessagesForNotification :
    CustomCoroutine<Void?, Void?, Void?>() {
    private val TAG = "LoadLastMesssagesForNotification"


    public companion object {
        private var instance: LoadLastMessagesForNotification? = null
        
        /**
         * Overwritten by restartLoad before the new task is created; doInBackground and
         * onPostExecute both read it.
         */
        private var pendingThreadId: Long = 0
        
        /**
         * Stays null until a load returns rows; later empty or failed loads clear the list instead
         * of replacing it, so onPostExecute may pass either null or an empty list.
         */
        private var notifications: ArrayList<NotificationDataModel>? = null

        /**
         * Only constructs the task and starts nothing, so the caller must run the returned
         * instance. For example, restartLoad(42) while a load for thread 7 exists sets the id to
         * 42, cancels the old task and returns a fresh one.
         */
        fun restartLoad(threadId: Long): LoadLastMessagesForNotification? {
            pendingThreadId = threadId
            if (instance == null) {
                instance = LoadLastMessagesForNotification()
            } else {
                instance?.cancel()
                instance = LoadLastMessagesForNotification()
            }
            return instance
        }
    }

    override fun doInBackground(vararg voids: Void?): Void? {
        val view = NotificationView()
        try {
            if (view.get(view.getSelectionOfIdentity(pendingThreadId), null, null)) {
                if (view.mCursor != null && view.mCursor!!.count > 0) {
                    MLog.i(
                        TAG,
                        "NotificationView is success with count : " + view.mCursor!!.count
                    )
                    notifications = ArrayList()
                    // The do-while reads the current row before advancing, so the cursor must
                    // already sit on the first row after get; rows with a thread id of 0 or less
                    // are skipped.
                    do {
                        val model = NotificationDataModel()
                        model.bindFrom(view.mCursor!!)

                        if (model.threadId > 0) {
                            // For guest or A2P threads, the display name and count come from the
                            // group built for the thread and replace what the row supplied.
                            val isGuestOrA2pConversation =
                                MessagingHelper.getInstance()
                                    ?.isGuestType(model.thread_type)!! || MessageUtils.isA2pCode(
                                    model.thread_type
                                )
                            if (isGuestOrA2pConversation) {
                                val group = MessagingHelper.buildGroupForThread(
                                    model.threadId,
                                    false
                                )
                                model.display_name = group.groupName
                                model.rc_count = group.group_rc_count
                            }
                            notifications!!.add(model)
                        }
                    } while (view.moveNextCursor())
                } else {
                    notifications?.clear()
                    MLog.i(TAG, "NotificationView is success with count is zero")
                }
            } else {
                notifications?.clear()
                MLog.i(TAG, "NotificationView is failed  count is zero")
            }
        } catch (e: Exception) {
            notifications?.clear()
            MLog.i(TAG, "NotificationView is failed : " + e.message)
        } finally {
            // Runs on success, on empty results and on exceptions alike, so the view is always
            // closed.
            view.close()
        }
        return null
    }

    override fun onCancelled(aVoid: Void?) {
        super.onCancelled(aVoid)
        MLog.i(TAG, " onCancelled NotificationView is success with count : ")
    }


    override fun onPostExecute(aVoid: Void?) {
        super.onPostExecute(aVoid)
        // When Intune is enabled and the account name equals BLOCKED, nothing is shown at all.
        if (AppPreferences.isIntuneEnabled && FlavorUtils.getInstance()!!
                .getAccountName(MyIDsApplication.get()) == "BLOCKED") {
            MLog.i(TAG, "Notification is blocked from policy")
        } else {
            // When this returns true, notifications appear only if POST_NOTIFICATIONS is granted,
            // and the method returns either way; otherwise they are shown with no permission
            // check.
            if (PermissionsUtil.isPermissionCheckNotRequired()) {
                // Notifications are only shown once the runtime permission is granted
                val context: Context? = MyIDsApplication.get()
                if (context != null && ContextCompat.checkSelfPermission(
                        context, Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    NotificationHelper.getInstance()?.showMessageNotifications(
                        notifications, pendingThreadId
                    )
                }
                return
            }
            NotificationHelper.getInstance()?.showMessageNotifications(
                notifications,
                pendingThreadId
            )
        }

    }
}
