/*
 * Turns a "Player_Completion" broadcast that carries extras into a "VoicemailPlayCompleted" event.
 * The event is published on the application coroutine scope, so onReceive returns without waiting
 * for it.
 */
package com.sydera.myids.messaging.manage.datalayer.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.EventDispatcher
import kotlinx.coroutines.launch

class BRVoicemailPlayCompleted : BroadcastReceiver() {
  companion object {
    const val TAG = "VoicemailPlayCompleted"

  }
  override fun onReceive(context: Context, intent: Intent) {
    MLog.logDebug(TAG, "onReceive")
    // equals on a null action returns false, so an intent without an action is ignored.
    if (intent.extras != null && intent.action.equals(
            "Player_Completion"
        )
      ) {
      MLog.logDebug(TAG, "onReceive() - playing voicemail is completed")
      AppPreferences.applicationScope.launch {
        EventDispatcher.publish("VoicemailPlayCompleted", TAG)
      }
    }
  }


}
