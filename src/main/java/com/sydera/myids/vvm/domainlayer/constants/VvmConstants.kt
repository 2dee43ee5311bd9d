/*
 * Holds the shared keys and numbers used by the voicemail code, plus a few helpers built on them.
 * One helper builds the per-mailbox folder path under the app's data directory, and another
 * creates that folder and names a new timestamped temporary .AMR file in it. A third styles a
 * TextView as two coloured lines, and a fourth posts a VvmImapEvent onto FlowBus. The path helpers
 * catch and log every exception, so callers get null or an empty string rather than a throw.
 */
package com.sydera.myids.vvm.domainlayer.constants

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.FlowBus
import kotlinx.coroutines.launch
import voicemail.data.VvmImapEvent
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

object VvmConstants{
    const val SERVER_SOURCE = "server"
    const val LOCAL_SOURCE = "local"
    const val ID_COLUMN = "_id"

    const val STATUS_UNKNOWN = 0

    const val STATUS_PENDING = 2

    const val STATUS_SYNCED = 5

    const val STATUS_FAILED = 6

    const val MESSAGE_ID_KEY ="messageId"

    const val GREETINGS_FOLDER_KEY = "Greetings"
    const val SPOKEN_NAME_KEY = "SpokenName"
    const val TEMP_SUFFIX = "_temp"
    const val SYNC_MODE_NONE = 0
    const val GREETINGS_DIR = "/NorrizoVoiceMailGreetings/"
    const val CUSTOM_GREETING_KEY = "CustomGreeting"
    const val TEMP_SOURCE = "temp"
    const val ACTIVATE_GREETING_KEY = "ActivateGreeting"
    const val DEACTIVATE_GREETING_KEY = "DeactivateGreeting"
    const val TOOLBAR_SAVE_ACTION = "toolbarSave"
    const val DEFAULT_TIME = "00:00"

    const val TYPE_GREETING = 0
    const val TYPE_INBOX = 1

    const val LOG_TAG ="VVMConstant"

    /**
     * Joined to the mailbox name with no separator in between, so mailbox "A" gives a folder named
     * myids_vvmA.
     */
    private const val MAILBOX_DIR_PREFIX ="myids_vvm"

    /**
     * Returns the package's data directory, then a separator, the prefix and the mailbox name. A
     * null context, or any exception from the package lookup, returns null.
     */
    fun getApplicationFolderPath(context: Context?, mMailBoxName: String) : String?{
        var finalPath : String? = null
        try{
            context?.let {
                val dataDir = context.packageManager.getPackageInfo(context.packageName, 0).applicationInfo?.dataDir
                finalPath = dataDir + File.separator + MAILBOX_DIR_PREFIX + mMailBoxName
            }

        } catch (e: Exception){
            MLog.e(LOG_TAG,"getApplicationFolderPath exception : ${e.message}")
        }
        return finalPath
    }

    /**
     * Creates the mailbox folder if it is missing and returns a new path inside it; the file
     * itself is not created. Any exception, including a null folder path reaching the File
     * constructor, leaves the result as an empty string.
     */
    fun createTempAudioPath(context: Context?, mMailBoxName: String) : String{
        var customGreetingsPath = ""
        try{
            val root = File(VvmConstants.getApplicationFolderPath(context, mMailBoxName))
            if (!root.exists()) {
                // mkdir creates only this last folder level, so the data directory above it must
                // already exist.
                root.mkdir()
            }

            val timeInMilliseconds = System.currentTimeMillis()
            val msgDateRecieved = Date(timeInMilliseconds)
            // The resulting name has the form Voicemail_temp_AMR_<date>_<time>_<milliseconds
            // padded to six digits>.AMR, so two calls within the same millisecond produce the same
            // path.
            val mDateFormat: DateFormat = SimpleDateFormat("'AMR'_yyyyMMdd_HHmmss_SSSSSS")
            customGreetingsPath = root.absolutePath + File.separator +
                    "Voicemail" + VvmConstants.TEMP_SUFFIX + "_" +
                    mDateFormat.format(msgDateRecieved) + ".AMR"
            MLog.i(LOG_TAG, "Greeting file name: $customGreetingsPath")

        }catch (e : Exception){
            MLog.e(LOG_TAG, "presentTempAudioPath exception : ${e.message}")

        }
        return customGreetingsPath
    }

    const val TYPE_TRASH = 2
    const val DOWNLOAD_ATTACHMENT_ACTION ="download_attachment"
    const val INBOX_DIR = "/NorrizoVoiceMailINBOX/"


    const val INBOX_SYNC_DONE_ACTION = "inbox_sync_finish"
    const val FIRST_INBOX_SYNC_DONE_ACTION = "first_time_inbox_sync_finish"
    const val TRASH_SYNC_DONE_ACTION = "trash_sync_finish"
    const val FIRST_TRASH_SYNC_DONE_ACTION = "first_time_trash_sync_finish"
    const val FIRST_GREETINGS_SYNC_DONE_ACTION = "first_time_greetings_sync_finish"
    const val FLAG_UPDATE_ACTION = "flag_update"

    const val LOGIN_DONE_ACTION = "Login_Done"

    const val MAX_RETRY_COUNT = 4

    const val RETRY_DELAY_SECONDS = 60


    const val DEACTIVATE_STATE = "Deactivate"
    const val ACTIVATE_STATE = "Activate"

    const val ID_KEY = "ID"

    const val TYPE_KEY = "type"



    private fun getPrimaryColor(context: Context): Int {
        return ContextCompat.getColor(context, R.color.greeting_toggle_on_color)
    }

    private fun getSecondaryColor(context: Context): Int {
        return ContextCompat.getColor(context, R.color.colorPrimaryDark)
    }

    /**
     * Sets the text to the primary line in greeting_toggle_on_color and the secondary line in
     * colorPrimaryDark, each scaled by its own multiplier (0.8 by default, 80% of the TextView's
     * size). It is declared inside the object, so callers need VvmConstants in scope to use it.
     */
    fun TextView.setTwoLineText(
        primaryText: String,
        secondaryText: String,
        line1SizeMultiplier: Float = 0.8f,
        line2SizeMultiplier: Float = 0.8f
    ) {
        val spannable = SpannableStringBuilder()

        fun addSpan(text: String, color: Int, sizeMultiplier: Float) {
            val span = SpannableString(text)
            span.setSpan(
                ForegroundColorSpan(color),
                0,
                text.length,
                0
            )
            span.setSpan(
                RelativeSizeSpan(sizeMultiplier),
                0,
                text.length,
                0
            )
            spannable.append(span)
        }

        addSpan(primaryText, getPrimaryColor(context), line1SizeMultiplier)
        // The newline is appended unstyled between the two styled pieces.
        spannable.append("\n")
        addSpan(secondaryText, getSecondaryColor(context), line2SizeMultiplier)

        text = spannable
    }


    /**
     * Publishes from the application scope, so the call returns before the event is delivered. The
     * tag is appended to the source label passed to FlowBus.
     */
    fun publishVvmImapEvent(
        intentAction: String?,
        transactionStatus: Boolean?=null,
        tag:String=""
    ) {
        val vvmImapEvent = VvmImapEvent()
        vvmImapEvent.intentActionString = intentAction
        vvmImapEvent.transactionStatus = (transactionStatus)
        AppPreferences.getApplicationScope().launch {
            FlowBus.publish(vvmImapEvent, "VVMConstant->publishVvmImapEvent->$tag")
        }
    }
}
