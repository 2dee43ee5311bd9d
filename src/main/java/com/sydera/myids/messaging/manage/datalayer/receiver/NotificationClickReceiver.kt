/*
 * Handles taps and inline replies from notifications, keyed by the thread id extra. The two
 * extreme Long values mark call notifications: accept opens the call screen and decline dismisses
 * the SIP call. Either one queues a pending Telecom action on a registered call that is not yet
 * active. Any other id is a message thread: its notification is cancelled, then an inline reply is
 * queued, the thread is opened, or the app goes home.
 */
package com.sydera.myids.messaging.manage.datalayer.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telecom.DisconnectCause
import androidx.core.app.RemoteInput
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.corevoip.sip.SipHelper
import com.sydera.myids.messaging.util.helper.MessagesUtil
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.networkframework.service.proclets.SendMessageProclet
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.CallUtil
import com.sydera.myids.util.NotificationHelper
import com.sydera.myids.wear.TelecomCallAction
import com.sydera.myids.wear.TelecomCallRepository
import com.sydera.myids.wear.TelecomCallState

class NotificationClickReceiver : BroadcastReceiver() {
  private val tag =
    NotificationClickReceiver::class.java.simpleName

  /**
   * These sentinel thread ids are compared in onReceive to send a tap down the call path instead
   * of the message path.
   */
  companion object {
    const val ACCEPT_SENTINEL = Long.MAX_VALUE
    const val DECLINE_SENTINEL = Long.MIN_VALUE
  }

  override fun onReceive(context: Context, intent: Intent) {

    val bundle = RemoteInput.getResultsFromIntent(intent)

    // These defaults stay if reading the extras throws; a threadId of 0 then ends in moveToHome.
    var threadId = 0L
    var threadType = -1

    try {
      threadId = intent.getLongExtra("keyintentthreadid", -1L)
      threadType = intent.getIntExtra("keyintentthreadtype", -1)
      MLog.logInfoIfAllowed(tag, "threadId   $threadId")
    } catch (e: Exception) {
      MLog.logInfoIfAllowed(tag, "threadId not found")
    }

    if (threadId == ACCEPT_SENTINEL || threadId == DECLINE_SENTINEL) {
      val receivedRemoteNumber = intent.getStringExtra("phone_number")

      // Creates a repository when getInstance returns null, so the current call state can still be
      // read.
      val callRepository = TelecomCallRepository.getInstance() ?: TelecomCallRepository.create3(context)
      val currentCall = callRepository.callStateFlow.value
      val action = if (threadId == ACCEPT_SENTINEL) "ACCEPT_CALL" else "DECLINE_CALL"

      if (threadId == ACCEPT_SENTINEL) {
        val mycallScreenBundle = intent.getBundleExtra("bundle")
        // The accept notification must carry a "bundle" extra; it is reused to pass accept_call
        // and the number to the call screen.
        mycallScreenBundle!!.putBoolean("accept_call", true)
        mycallScreenBundle.putString("PhoneNumber", receivedRemoteNumber)
        CallUtil.startManageCallScreen(context, mycallScreenBundle)

        MLog.logInfo(tag, "Telecom - $tag - $action - Current Call = $currentCall")

        // Answer is queued only for a registered call that is not yet active; other states get
        // only the call screen.
        if (currentCall is TelecomCallState.Registered && !currentCall.isActive) {
          currentCall.setPendingAction(TelecomCallAction.Answer)
        }
      } else {

        SipHelper.dismissCall(receivedRemoteNumber)

        MLog.logInfo(tag, "Telecom - $tag - $action - Current Call = $currentCall")

        // Decline queues a local disconnect on the same condition, after SIP has dismissed the
        // call.
        if (currentCall is TelecomCallState.Registered && !currentCall.isActive) {
          currentCall.setPendingAction(TelecomCallAction.Disconnect(DisconnectCause(DisconnectCause.LOCAL)))
        }
      }
    } else {
      val message = bundle?.getCharSequence("NotificationReply")
      if (threadId > 0) {
        MLog.logInfoIfAllowed(tag, "cancelNotification : $threadId")
        // The notification id is the thread id converted with toInt, which keeps only its low 32
        // bits.
        NotificationHelper.cancelNotificationById(threadId.toInt())
      } else {
        MLog.logInfoIfAllowed(tag, "threadId $threadId")
      }

      // Either account flag sends the user home and skips both reply and open-thread handling; a
      // null config counts as neither.
      if (MyIDsApplication.remoteConfig?.globalSettings?.isAccountNotActive == true || MyIDsApplication.remoteConfig?.globalSettings?.isAccountSuspended == true) {
        MessagingHelper.getInstance()?.moveToHome(context)
      } else {

        // For example, threadId 42 and type 0 with reply text queue a send, while the same extras
        // without text open the thread.
        if (message != null && threadId > 0 && threadType >= 0) {
          MLog.logInfoIfAllowed(
              tag,
              "if threadId" + threadId + " message : " + message + " threadType : " + threadType
          )
          val isNotAllowed =
            MyIDsApplication.remoteConfig?.globalSettings?.isCertificateNotValid
          // Sends unless the certificate flag is exactly true; a null config or a null flag still
          // sends.
          if (isNotAllowed != true) {
            val selfmsisdn = MyIDsApplication.getIdentityId()
            // The reply is queued through the proclet rather than sent inline, and is marked as
            // coming from a notification.
            SendMessageProclet.enqueueSendMessage(
                context,
                threadType,
                selfmsisdn,
                threadId,
                null,
                message.toString(),
                true,
                fromNotification = true
            )
          } else {
            MLog.logInfo(tag, "certificate is not valid not sending SMS")
          }

        } else if (threadId > 0 && threadType >= 0) {
          MLog.logInfoIfAllowed(tag, "else if threadId" + threadId)

          if (threadId > 0) {
            // Copies the remote password-lock setting into local settings before the thread is
            // opened.
            if (MyIDsApplication.remoteConfig?.globalSettings?.isPasswordScreenLock() == true) {
              AppPreferences.settings.setPasswordScreenLock(true)
            }
            MessagesUtil.viewMessage2(threadId, context, true, threadType)
          }
        } else {
          MessagingHelper.getInstance()?.moveToHome(context)
        }
      }
    }
  }


}
