/*
 * Reacts to a player broadcast by stopping the ProximityManager obtained for the receiving
 * context. It also logs a debug line when the action is "Player_Paused" and extras are present.
 */
package com.sydera.myids.messaging.manage.datalayer.receiver

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.datacalls.util.ProximityManager

class BRVoicemailPausedCompleted : BroadcastReceiver() {

  companion object {
    const val TAG = "VoicemailPausedCompleted"

  }

  override fun onReceive(context: Context, intent: Intent) {
    // The lazy delegate creates the instance on its first read, which is the stopListening call
    // below.
    val player: ProximityManager? by lazy {
      ProximityManager.getInstance(context as Activity)
    }
    player?.stopListening()

    if (intent.extras != null && intent.action.equals(
        "Player_Paused"
      )
    ) {
      MLog.logDebug(TAG, "onReceive() - playing voicemail is paused")
    }
  }
}
