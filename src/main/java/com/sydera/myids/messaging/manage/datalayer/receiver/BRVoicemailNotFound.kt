/*
 * Handles a broadcast about a missing voicemail file. It publishes events through EventDispatcher
 * on the application coroutine scope. It then tries to decrypt the file at the given path and,
 * when nothing comes back, logs the inbox voicemail directory.
 */
package com.sydera.myids.messaging.manage.datalayer.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.EventDispatcher
import com.sydera.myids.vvm.domainlayer.util.EncryptUtil
import com.sydera.myids.vvm.domainlayer.util.VoiceMailUtils
import java.io.File
import kotlinx.coroutines.launch

class BRVoicemailNotFound : BroadcastReceiver() {
  companion object {
    const val TAG = "BRVoicemailNotFound"

  }

  override fun onReceive(context: Context, intent: Intent) {
    // Both extras reads assert that the bundle exists, so a broadcast without extras throws here.
    var path = intent.extras!!.getString("path")
    var fileid = intent.extras!!.getInt("uId")
    MLog.logInfo(TAG, " path " + path + "uId " + fileid)


    // getInt yields 0 when "uId" is absent, so NoMediaFound is published only for a positive id.
    if (fileid > 0) {
      AppPreferences.applicationScope.launch {
        EventDispatcher.publish("NoMediaFound", TAG)

      }
    }

    if (path != null) {
      MLog.logDebug(TAG, "........SUCCESS......")

      AppPreferences.applicationScope.launch {
        EventDispatcher.publish("BRVoicemailNotFound", TAG)

      }

      // Paths containing "NorrizoVoiceMail" are decrypted with the visual voicemail flag set.
      val isVVM = path.contains("NorrizoVoiceMail")
      var content = EncryptUtil.decryptFile(path, isVVM)
      // The check is true when decryptedData is null or empty; only then is the inbox directory
      // logged.
      if (content.decryptedData?.isEmpty() != false) {
        val voiceMailPath = VoiceMailUtils.helper.getInboxMailbox()!!
        val voiceMailFilePath = VoiceMailUtils.createVoicemailFilePath(voiceMailPath)
        MLog.logInfo(TAG, "File not found: $path")
        File(voiceMailFilePath).parent?.let { EncryptUtil.logDirectory(it) }
      }
    } else {
      MLog.logDebug(TAG, "........FAILURE......")
    }

  }
}
