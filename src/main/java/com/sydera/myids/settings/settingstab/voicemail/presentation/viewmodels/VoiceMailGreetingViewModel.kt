/*
 * Records, saves and activates voicemail greetings for the phone identity read at construction.
 * startRecording points a MediaRecorder at a temp audio path and starts a one-second Timer; each
 * tick updates timerText and, once the limit is passed, stops the timer and posts
 * greetingEnabledState. stopRecording or stopRecordingAndSave then release the recorder.
 * onRecordingSaved or onSaveClicked work out the final path, read the duration and pass everything
 * to GreetingRepository. saveOrActivateGreeting checks the database for the chosen type and
 * publishes activateGreetingState or falls back to preSelectedGreetingType. activateGreeting and
 * deactivatePreviousGreeting enqueue work for ImapInterfaceService.
 */
package com.sydera.myids.settings.settingstab.voicemail.presentation.viewmodels

import android.app.Application
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norrizo.android.common.utils.BrandingLibrary
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.GlobalSettings
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.vvm.domainlayer.constants.VvmConstants
import com.sydera.myids.vvm.domainlayer.imap.ImapInterfaceService
import com.sydera.myids.vvm.domainlayer.util.EncryptUtil
import com.sydera.myids.vvm.domainlayer.util.VoiceMailUtils
import app.vvm.DatabaseHelper
import greeting.GreetingRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shared state such as greetingType, currentFilePath, recordedFilePath and the timer lives in
 * fields, so calls change the result of later calls.
 */
@HiltViewModel
class VoiceMailGreetingViewModel @Inject constructor(
    app: Application
) : AndroidViewModel(app) {
    /**
     * Used as the Context for MediaRecorder, MediaMetadataRetriever and the ImapInterfaceService
     * intents.
     */
    private val application: Application = app
    var fileName: String? = null
    /**
     * Set to false when a recording starts and to true only after the recorder stops without
     * throwing.
     */
    var saved = false
    private var recorder: MediaRecorder? = null
    /**
     * Incremented once per tick by TimerTickTask, set back to zero by resetTimer and formatted
     * into timeText.
     */
    private var elapsedSeconds = 0L
    var timeText: String? = null

    /**
     * Set through onGreetingTypeChanged. It decides the greeting name, how the duration is read
     * and whether the recording limit is 4 or 60 seconds.
     */
    var greetingType = 0 // 0 None, 1 Spoken 2 Custom
    private var recordingLimit = 0

    /**
     * Only getIsRecording and setIsRecording touch this flag; the recorder methods leave it as it
     * is.
     */
    private var isRecording = false
    private var greetingName: String? = null
    private var isTemporary = false
    private var isLocal = false
    var isSelected = false
    /**
     * Either the file the recorder is writing or the attachment path loaded from the database.
     * Duration reads and saves both use it.
     */
    private var currentFilePath: String? = null
    /**
     * Copied from currentFilePath only after recorder.start() succeeds; finalizeRecordedFile
     * copies from this path.
     */
    private var recordedFilePath: String? = null

    /**
     * Kept between calls, so if reading metadata fails readDurationSeconds returns the previous
     * value.
     */
    private var durationSeconds = 0
    var greetingEnabledState = MutableLiveData(false)
    /**
     * A java.util.Timer cannot schedule again after cancel(), so stopTimer and startRecording
     * replace it with a new instance.
     */
    private var timer = Timer()
    /**
     * Filled by saveOrActivateGreeting, e.g. id 7, type 2 and identity 3 give "_id=7 AND type=2
     * AND identity=3"; an empty string means no greeting.
     */
    var activeGreetingQuery = ""
    /**
     * -1 means no spoken or custom greeting is active.
     */
    private var activeGreetingType = -1
    var activeGreetingId = 0L

    fun getIsRecording(): Boolean {
        return isRecording
    }

    fun setIsRecording(isRecording: Boolean) {
        this.isRecording = isRecording
    }

    fun getRecordedFilePath(): String? {
        return recordedFilePath
    }

    fun setRecordedFilePath(recordedFilePath: String?) {
        this.recordedFilePath = recordedFilePath
    }

    // Phone identity
    val userSettings: GlobalSettings = AppPreferences.getGlobalSettings()
    /**
     * Read once when the view model is created; every database lookup and activation query uses
     * this value.
     */
    val identity: Long = userSettings.currentIdentity
    /**
     * -1 until a lookup stores the id from getExistingGreetingId.
     */
    private var lastRowId = -1L

    //databaseHelper
    private var databaseHelper: DatabaseHelper? = DatabaseHelper(app)

    // LiveData
    val timerText = MutableLiveData<String>()
    /**
     * Only the view model writes the mutable LiveData; observers get the read-only view below it.
     */
    private val preSelectedGreetingTypeData = MutableLiveData<Int>()
    val preSelectedGreetingType: LiveData<Int>
        get() = preSelectedGreetingTypeData
    /**
     * Set to true on the main thread by saveOrActivateGreeting when the chosen greeting can be
     * activated.
     */
    private val activateGreetingStateData = MutableLiveData<Boolean>()
    val activateGreetingState: LiveData<Boolean>
        get() = activateGreetingStateData

    /**
     * For "server", removes every case-sensitive "_temp" from the path, copies the recording to
     * that name and deletes the temp file. For example, ".../g_temp.amr" becomes ".../g.amr". For
     * "local" the path is returned unchanged. Any other type, or a null path, gives "".
     */
    private fun finalizeRecordedFile(type: String, filePath: String?): String {
        var modifiedFilePath = ""
        MLog.d(TAG, "here we are modifying file and deleting old file path")
        if (type == "server") {
            if (filePath != null) {
                modifiedFilePath = filePath.replace("_temp", "", ignoreCase = false)
                // The copy uses recordedFilePath, not filePath; onRecordingSaved passes
                // recordedFilePath, so both are the same file.
                val tempFile = if (recordedFilePath != null) File(
                    recordedFilePath!!
                ) else null
                val finalFile = recordedFilePath?.replace("_temp", "", ignoreCase = false)?.let { File(it) }
                if (tempFile != null && finalFile != null) {
                    try {
                        copyFile(tempFile, finalFile)
                    } catch (e: IOException) {
                        MLog.e(TAG, "copy File Exception: ${e.message}")
                        // Returning early skips the delete, so when the copy fails the temp
                        // recording is kept and its path is saved.
                        return filePath
                    }
                }
                // the temporary recording is no longer needed once copied
                File(filePath).delete()
            }
        } else if (type == "local") {
            if (filePath != null) modifiedFilePath = filePath
        }
        MLog.i(TAG, "record file name $modifiedFilePath")
        return modifiedFilePath
    }

    /**
     * A spoken name is read straight from currentFilePath. Any other type is first decrypted
     * through getCustomGreetingName. Any exception is only logged.
     */
    private fun readDurationSeconds(): Int {
        MLog.d(TAG, "click save button from menu  to get file time duration ")
        try {
            if (greetingType == 1) {
                currentFilePath?.let {
                    val uriPath: Uri? = Uri.parse(it)
                    if (uriPath != null) {
                        // The retriever is released in finally, so it is freed even when
                        // setDataSource or extractMetadata throws.
                        val retriever = MediaMetadataRetriever()
                        try {
                            retriever.setDataSource(application, uriPath)
                            val time =
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                            if (time != null) {
                                // METADATA_KEY_DURATION is reported in milliseconds, so a 4.2 s file
                                // stores 4.
                                durationSeconds = time.toInt() / 1000
                            }
                        } finally {
                            retriever.release()
                        }
                    }
                }
            } else {
                // Type 0 also takes this branch, so it tries to decrypt whatever currentFilePath
                // holds.
                val path = getCustomGreetingName(currentFilePath)
                if (path != null) {
                    val uriPath: Uri? = Uri.parse(path)
                    if (uriPath != null) {
                        val retriever = MediaMetadataRetriever()
                        try {
                            retriever.setDataSource(application, uriPath)
                            val time =
                                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                            if (time != null) {
                                durationSeconds = time.toInt() / 1000
                            }
                        } finally {
                            retriever.release()
                        }
                        // Runs after the retriever is released and clears the decrypted copy; if
                        // the folder path is null, the !! throws and the outer catch logs it.
                        removeDecryptedGreetings()
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            MLog.e(TAG, "getting exception in recorded file duration  :" + e.message)
        }
        return durationSeconds
    }

    /**
     * Type 1 gives "SpokenName"; every other type, 0 included, gives "CustomGreeting", and the
     * result is also kept in greetingName.
     */
    private fun getGreetingName(): String {
        MLog.i(
            TAG,
            "getting greeting name base on mGreetingRelatedType :$greetingType"
        )
        greetingName = if (greetingType == 1) {
            "SpokenName"
        } else {
            "CustomGreeting"
        }
        return greetingName as String
    }

    /**
     * Deletes the contents of the application's "Greetings" folder.
     */
    private fun removeDecryptedGreetings() {
        MLog.d(TAG, "removeDecryptedGreetings called()")
        val greetingPath = VvmConstants.getApplicationFolderPath(BrandingLibrary.getContext(), "Greetings")
        EncryptUtil.clearDirectory(greetingPath!!)
    }

    /**
     * This cancels the current timer without replacing it. After stopTimer it cancels the new one
     * too, so startRecording must create a fresh Timer before scheduling.
     */
    private fun resetTimer() {
        MLog.d(TAG, "reset timer called")
        timer.cancel()
        elapsedSeconds = 0
        // postValue is used because this can run on the Timer thread as well as the main thread.
        timerText.postValue("00:00")
    }

    /**
     * Runs on the Timer's background thread once per second. With limit 4, the counter reads 0, 1,
     * 2 and 3 on the ticks at 1 to 4 s. The tick at 5 s finds 4, stops the timer and posts
     * greetingEnabledState, then still increments, so the display ends at "00:05". It does not
     * touch the recorder.
     */
    internal class TimerTickTask(
        private val counter: Ref.IntRef,
        private val limit: Int,
        private val viewModel: VoiceMailGreetingViewModel
    ) : TimerTask() {
        override fun run() {
            if (counter.element == limit) {
                viewModel.stopTimer()
                viewModel.greetingEnabledState.postValue(true)
            }
            viewModel.elapsedSeconds++
            counter.element++
            MainScope().launch {
                withContext(Dispatchers.Default) {
                    // For example, 75 elapsed seconds give 1 minute and 15 seconds, shown as
                    // "01:15".
                    val minutes = viewModel.elapsedSeconds / 60
                    val seconds = viewModel.elapsedSeconds % 60
                    val recordedTime =
                        "%02d:%02d".format(
                            Locale.US,
                            minutes,
                            seconds
                        )
                    viewModel.timeText = recordedTime

                    MLog.i(
                        TAG,
                        "run: recordedTime: minutes: $minutes, seconds: $seconds"
                    )
                }
                viewModel.timerText.postValue(viewModel.timeText.toString())
            }
        }
    }

    /**
     * Every call makes a new counter starting at 0. The first tick comes after 1000 ms and then
     * one every 1000 ms. Scheduling on a cancelled Timer throws IllegalStateException.
     */
    private fun startTimer(limit: Int) {
        val timerCounter = Ref.IntRef()
        timer.schedule(TimerTickTask(timerCounter, limit, this), 1000, 1000)
    }

    private fun stopTimer() {
        MLog.d(TAG, "timer stopped  called")
        try {
            // cancel() lets a tick that is already running finish; the next startTimer uses the
            // new Timer.
            timer.cancel()
            timer = Timer()
        } catch (e: IllegalStateException) {
            MLog.e(TAG, "Exception: stop timer  ${e.message}")
        }
    }

    @Throws(IOException::class)
    private fun copyFile(sourceFile: File, destinationFile: File) {
        MLog.d(TAG, "file copying...")
        Files.copy(sourceFile.toPath(), destinationFile.toPath(), StandardCopyOption.REPLACE_EXISTING)
    }

    /**
     * Finds the latest greeting id for the type and identity, then its attachment path. The path
     * is stored in currentFilePath, so a following onSaveClicked saves it. A null id makes the !!
     * throw.
     */
    fun getFilePathFromDatabase(greetingType: Int): String? {
        MLog.d(TAG, "getting single file path  from database ")
        lastRowId = databaseHelper?.getExistingGreetingId(greetingType, identity)!!
        val modifiedLastRowId = lastRowId
        currentFilePath = databaseHelper?.getAttachment(greetingType, identity, modifiedLastRowId)
        return currentFilePath
    }

    /**
     * Runs in a new scope on Dispatchers.IO, not tied to the view model's lifecycle, and the
     * caller does not wait for it.
     */
    fun removeDecFiles() {
        CoroutineScope(Dispatchers.IO).launch {
            val path = MyIDsApplication.getAppContext()?.filesDir?.parentFile?.absolutePath + "/NorrizoVoiceMailGreetings/"
            EncryptUtil.clearDirectory(path)
        }
    }

    /**
     * Nothing is written to the database here; it only stops and releases the recorder, resets the
     * timer and sets saved. Database writes happen in onRecordingSaved or onSaveClicked.
     */
    fun stopRecordingAndSave() {
        MLog.d(TAG, "stop record and save recorded file to DB")
        try {
            // If `stop()` throws, the remaining steps are skipped: `saved` stays false and the
            // timer keeps running; the recorder is released in the catch below.
            if (recorder != null) {
                recorder?.stop()
                recorder?.release()
                stopTimer()
                resetTimer()
                recorder = null
                saved = true
            }
        } catch (ex: Exception) {
            MLog.e(TAG, "Exception: start recording ${ex.message}")
            recorder?.release()
            recorder = null
        }
    }

    /**
     * Type 0 clears the active-greeting fields and activates at once. Types 1 and 2 activate only
     * when a stored attachment exists; otherwise preSelectedGreetingType is reloaded. Any other
     * value does nothing. Uses LiveData.setValue, so it must run on the main thread.
     */
    fun saveOrActivateGreeting() {
        MLog.d(TAG, "saveOrActivateGreetingInServer called()")
        if (greetingType == 0) {
            // The looked-up id is not used, but a null result still makes the !! throw.
            databaseHelper?.getGreetingId(0, identity)!!
            activeGreetingQuery = ""
            activeGreetingType = -1
            activeGreetingId = 0
            activateGreetingStateData.value = true
            MLog.d(TAG, "activating default greeting on main Ui")
        } else if (greetingType == 1) {
            lastRowId =
                databaseHelper?.getExistingGreetingId(1, identity)!!
            var modifiedLastRowId = lastRowId
            currentFilePath =
                databaseHelper?.getAttachment(1, identity, modifiedLastRowId)
            if (currentFilePath != null) {
                MLog.d(TAG, "spoken greeting path from database is not null")
                activeGreetingId =
                    databaseHelper?.getGreetingId(1, identity)!!
                activeGreetingQuery =
                    "_id=" + activeGreetingId + " AND type=1 AND identity=" + identity
                activeGreetingType = 1
                activateGreetingStateData.value = true
                MLog.d(TAG, "activating spoken greeting on main Ui")
            } else {
                MLog.d(TAG, "spoken greeting path from database  is null")
                // Publishes the type that is active in the database instead of the one that was
                // asked for.
                loadPreSelectedGreeting()
            }
        } else if (greetingType == 2) {
            lastRowId =
                databaseHelper?.getExistingGreetingId(2, identity)!!
            var modifiedLastRowId = lastRowId
            currentFilePath =
                databaseHelper?.getAttachment(2, identity, modifiedLastRowId)
            if (currentFilePath != null) {
                MLog.d(TAG, "custom greeting path from database is not null")
                activeGreetingId =
                    databaseHelper?.getGreetingId(2, identity)!!
                activeGreetingQuery =
                    "_id=" + activeGreetingId + " AND type=2 AND identity=" + identity
                activeGreetingType = 2
                activateGreetingStateData.value = true
                MLog.d(TAG, "activating custom greeting on main Ui")
            } else {
                MLog.d(TAG, "custom greeting path from database  is null")
                loadPreSelectedGreeting()
            }
        }
    }

    /**
     * The type must be "server" or "local" for a path to be saved. The path is finalized before
     * readDurationSeconds, because that method reads currentFilePath.
     */
    fun onRecordingSaved(type: String) {
        MLog.d(TAG, "recorded file path  from local  before modified $recordedFilePath")
        currentFilePath = finalizeRecordedFile(type, recordedFilePath)
        MLog.d(TAG, "recorded file path  from local  after modified $currentFilePath")
        isTemporary = false
        val modifiedTimestamp = System.currentTimeMillis()
        durationSeconds = readDurationSeconds()
        GreetingRepository.saveGreeting(
            currentFilePath,
            getGreetingName(),
            modifiedTimestamp,
            durationSeconds,
            isTemporary,
            isLocal,
            greetingType,
            isSelected
        )
    }

    /**
     * Saves currentFilePath as it stands, such as a path from getFilePathFromDatabase, with no
     * "_temp" removal or copy.
     */
    fun onSaveClicked() {
        MLog.i(
            TAG,
            "click save button from menu  file path before modified $currentFilePath"
        )
        isTemporary = false
        val modifiedTimestamp = System.currentTimeMillis()
        durationSeconds = readDurationSeconds()
        GreetingRepository.saveGreeting(
            currentFilePath,
            getGreetingName(),
            modifiedTimestamp,
            durationSeconds,
            isTemporary,
            isLocal,
            greetingType,
            isSelected
        )
    }

    /**
     * Ids other than 0, 1 and 2 leave greetingType unchanged.
     */
    fun onGreetingTypeChanged(id: Int) {
        MLog.d(
            TAG,
            "user changed greeting and updating selected type of greeting"
        )
        when (id) {
            0 -> greetingType = 0
            1 -> greetingType = 1
            2 -> greetingType = 2
        }
    }

    /**
     * A null result, 0, or any value other than 1 and 2 is published as 0.
     */
    fun loadPreSelectedGreeting() {
        MLog.d(TAG, "getting pre selected greeting from database")
        val selectedGreetingType = databaseHelper?.getActiveType(identity)
        if (selectedGreetingType == null || selectedGreetingType == 0) {
            preSelectedGreetingTypeData.value = 0
        } else if (selectedGreetingType == 1) {
            preSelectedGreetingTypeData.value = 1
        } else if (selectedGreetingType == 2) {
            preSelectedGreetingTypeData.value = 2
        } else {
            preSelectedGreetingTypeData.value = 0
        }
    }

    /**
     * MediaRecorder needs its audio source before the output format, and the format before the
     * encoder and prepare(). On failure the recorder is released, no timer starts and saved stays
     * false.
     */
    fun startRecording() {
        MLog.d(TAG, "recording started")
        try {
            currentFilePath =
                if (greetingType == 1) {
                    VvmConstants.createTempAudioPath(application, "Greetings")
                } else {
                    VvmConstants.createTempAudioPath(application, "Greetings")
                }
            MLog.i(TAG, "start recording file path $currentFilePath")
            saved = false
            recorder =
                if (!AppPreferences.isBelowAndroidS()) {
                    MediaRecorder(application)
                } else
                    MediaRecorder()
            recorder?.setAudioSource(MediaRecorder.AudioSource.DEFAULT)
            recorder?.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
            recorder?.setAudioSamplingRate(VoiceMailUtils.audioSamplingRate)
            recorder?.setAudioEncodingBitRate(VoiceMailUtils.audioEncodingBitRate)
            recorder?.setOutputFile(currentFilePath)
            recorder?.setOutputFile(currentFilePath)
            recorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            recorder?.prepare()
            recorder?.start()

            // Save recorded file path locally
            recordedFilePath = currentFilePath

            MLog.i(TAG, "start recording new file path $recordedFilePath")
            // Needed because the stop path leaves a cancelled Timer, and startTimer would throw on
            // it.
            timer.cancel()
            timer = Timer()
            // recording limit in seconds: spoken name is short, custom greeting up to a minute
            recordingLimit =
                if (greetingType == 1) 4 else 60
            startTimer(recordingLimit)
            MLog.d(TAG, "start timer for recording")
        } catch (ex: Exception) {
            MLog.e(TAG, "getting exception in  start recording  ${ex.message}")
            recorder?.release()
            recorder = null
        }
    }

    /**
     * MediaRecorder.stop() throws when no valid audio was captured, for example when stopped right
     * after starting; the catch then releases the recorder without setting saved.
     */
    fun stopRecording() {
        MLog.d(TAG, "stop recording() called")
        try {
            if (recorder != null) {
                recorder?.stop()
                recorder?.release()
                stopTimer()
                resetTimer()
                recorder = null
                saved = true
            }
        } catch (ex: Exception) {
            MLog.e(TAG, "Exception: stop recording  ${ex.message}")
            recorder?.release()
            recorder = null
        }
    }

    /**
     * The row id is narrowed with toInt(), so ids beyond the Int range wrap. Right after
     * enqueueing, without waiting for the service, every greeting of the identity is deactivated
     * locally. Rows matching whereClauseCondition are activated only when that count is above 0.
     */
    fun activateGreeting(active_hidden_id: Long, whereClauseCondition: String, selectedPhoneNumber: String?) {
        MLog.d(TAG, "activating selected greeting to server or Imap")
        val intent = Intent(application, ImapInterfaceService::class.java)
        intent.putExtra("slsNumber", selectedPhoneNumber)
        intent.putExtra(
            "com.sydera.SERVICE_SELECTION",
            VoiceMailUtils.ServiceSelection.SERVICE_SELECTION_ACTIVATE_DEACTIVATE_GREETING.ordinal
        )
        val bundle = Bundle()
        bundle.putInt("ID", active_hidden_id.toInt())
        bundle.putBoolean("ActivateGreeting", true)
        bundle.putBoolean(
            "DeactivateGreeting",
            false
        )
        intent.putExtras(bundle)
        ImapInterfaceService.enqueueWork(application, intent)
        val isDeactivateSuccess = databaseHelper?.deactivateGreetings(identity)
        if (isDeactivateSuccess!! > 0) {
            databaseHelper?.activateBySelection(whereClauseCondition)
        }
    }

    /**
     * Sends the same service selection with both flags false and no ID, and changes nothing in the
     * local database.
     */
    fun deactivatePreviousGreeting(selectedPhoneNumber: String?) {
        MLog.d(TAG, "deactivatePreviousActiveGreeting called()")
        val intent = Intent(application, ImapInterfaceService::class.java)
        intent.putExtra("slsNumber", selectedPhoneNumber)
        intent.putExtra(
            "com.sydera.SERVICE_SELECTION",
            VoiceMailUtils.ServiceSelection.SERVICE_SELECTION_ACTIVATE_DEACTIVATE_GREETING.ordinal
        )
        val bundle = Bundle()
        bundle.putBoolean("ActivateGreeting", false)
        bundle.putBoolean("DeactivateGreeting", false)
        intent.putExtras(bundle)
        ImapInterfaceService.enqueueWork(application, intent)
    }

    /**
     * Returns the path of the decrypted copy that readDurationSeconds reads before it clears the
     * "Greetings" folder.
     */
    fun getCustomGreetingName(path: String?): String? {
        MLog.d(TAG, "getCustomGreetingName called()")
        var decryptedGreetingPath = path
        if (path != null) {
            // The second argument to `decryptFile` is true only for paths containing
            // "NorrizoVoiceMail". A null path is returned as null without decrypting.
            val deleteEncrypted = path.contains("NorrizoVoiceMail", ignoreCase = false)
            val decryptedData = EncryptUtil.decryptFile(path, deleteEncrypted)
            decryptedGreetingPath = decryptedData.decryptedFilePath
        }
        return decryptedGreetingPath
    }

    companion object {
        private const val TAG = "VoiceMailGreetingViewModel"
    }
}
