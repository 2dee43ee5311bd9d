/*
 * Backs a screen of deleted voicemails. It loads them from a repository into LiveData, asks a use
 * case to delete chosen entries from the server and publishes the pair it returns, restores an
 * entry through a database helper, and marks a message read through a VVM helper. It can also
 * register visual voicemail when the global settings and user state allow it. Each asynchronous
 * call runs in viewModelScope, so it is cancelled when the view model is cleared. Each call
 * catches Exception and only logs it, which leaves the LiveData unchanged on failure.
 */
package com.sydera.myids.deletedvoicemail.presentation.viewmodel

import android.app.Application
import android.content.Context
import android.media.AudioManager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.voicemail.deleted.DeletedVoiceDbHelper
import app.voicemail.deleted2.DeletedVoiceMailRepo
import deletedvoiceusecase.DeletedVoiceMailUseCase

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.home.presentation.viewmodels.SatelliteViewModel
import com.sydera.myids.home.repo.StatusRepository
import com.sydera.myids.messaging.messagestab.datalayer.ActivationResponseHandler
import com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.model.GlobalSettings
import com.sydera.myids.onboarding.domainlayer.RegisterVvmUseCase
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.vvm.domainlayer.util.VvmUtil

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Built by Hilt with the use case, repository, database helper and application context, and passes
 * the status repository up to SatelliteViewModel.
 */
@HiltViewModel
class DeletedVoiceViewModel @Inject constructor(
    private val deletedVoiceMailUseCase: DeletedVoiceMailUseCase,
    private val deletedVoiceMailRepo: DeletedVoiceMailRepo,
    private val deletedVoiceDbHelper: DeletedVoiceDbHelper,
    satelliteRepo: StatusRepository,
    val appContext: Application
) : SatelliteViewModel(satelliteRepo) {

    companion object {
        private const val TAG = "DeletedVoiceViewModel"
    }

    /**
     * Field-injected, so it is set only after the constructor runs, and no initializer of this
     * class may read it.
     */
    @Inject
    lateinit var registerVvmUseCase: RegisterVvmUseCase

    @Inject
    lateinit var registerVvmADKHelper: ActivationResponseHandler

    var isVvmRegistered: Boolean = false
    var isDeleteInProgress: Boolean = false
    var voiceMailList: MutableLiveData<List<MessageSingleThreadModel>> = MutableLiveData()
    /**
     * Read once when the view model is created, so later changes in UserCache are not reflected
     * here.
     */
    var isPrivateNumberEnabled: Boolean = UserCache.getInstance().blockCallerId

    /**
     * VvmUtil is built from the application context only on the first updateReadStatusIntoServer
     * call.
     */
    private val lazyVoiceMailHelper: Lazy<VvmUtil> = lazy { VvmUtil(appContext) }
    private val voiceMailHelper: VvmUtil get() = lazyVoiceMailHelper.value

    /**
     * Replaced as a whole by each successful getDeletedVoiceMail call and exposed, still mutable,
     * through voiceMailLiveData.
     */
    private val _voiceMailList = MutableLiveData<ArrayList<MessageSingleThreadModel>>()
    val voiceMailLiveData: MutableLiveData<ArrayList<MessageSingleThreadModel>> get() = _voiceMailList

    /**
     * A snapshot taken at construction, whereas registerVvmApiCall reads the global settings
     * afresh on each call.
     */
    val settings: GlobalSettings = AppPreferences.getGlobalSettings()

    private val lazyAudioManager: Lazy<AudioManager> =
        lazy { appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    private val audioManager: AudioManager get() = lazyAudioManager.value

    /**
     * Holds the pair returned by deleteVoiceMails and is written only when that call succeeds.
     */
    private val _readStatus = MutableLiveData<Pair<Int, Boolean>>()
    val readStatus: LiveData<Pair<Int, Boolean>> = _readStatus


    fun getDeletedVoiceMail() {
        MLog.i(TAG, "getDeletedVoiceMail fun is called")
        // viewModelScope runs on the main dispatcher, which is required here because
        // LiveData.value may only be assigned on the main thread.
        viewModelScope.launch {
            try {
                // Load the deleted voice mails from the repository
                _voiceMailList.value = deletedVoiceMailRepo.getDeletedVoiceMails()
            } catch (e: Exception) {
                MLog.e(TAG, "getDeletedVoiceMailException: ${e.message}")
            }

        }
    }


    fun getPrivateNumber(): String? {
        MLog.i(TAG, "getPrivateNumber fun is called")
        // Yields null when MessagingHelper has no instance, as well as when resolveOwnNumber
        // returns null.
        return MessagingHelper.getInstanceOrNull()
            ?.resolveOwnNumber(UserCache.getInstance())
    }

    fun registerVvmApiCall() {
        MLog.i(TAG, "registerVvmApiCall fun VvmAPI called")
        // VVM must be enabled, the user active and call sync completed, all checked on each call,
        // or nothing else happens after the log line.
        if (AppPreferences.getGlobalSettings().isEnableVvm && UserCache.getInstance().getActive() && AppPreferences.getGlobalSettings().isCallSyncCompleted()) {
            // Nothing in this coroutine writes LiveData, so it can run on the IO dispatcher.
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    registerVvmUseCase.registerVvmApi()
                } catch (e: Exception) {
                    MLog.i(TAG, "registerVvmApiCallException: ${e.message} ")
                }
            }
        }

    }

    fun removeVoiceMailFromServer(voiceMailList: List<MessageSingleThreadModel>) {
        MLog.i(TAG, "removeVoiceMailFromServer fun is called")
        viewModelScope.launch {
            try {
                // Call the usecase to remove the voice mail from server
                _readStatus.value = deletedVoiceMailUseCase.deleteVoiceMails(voiceMailList)
            } catch (e: Exception) {
                MLog.e(TAG, "removeVoiceMailFromServerException: ${e.message}")
            }

        }

    }

    /**
     * Only rowId, timestamp and number reach the helper, and nothing is published afterwards, so
     * the list refreshes only when getDeletedVoiceMail is called again.
     */
    fun restoreDeletedVoiceMail(rowId: Int, timestamp: Long, number: String?, isLocal: Int) {
        MLog.i(TAG, "restoreDeletedVoiceMail fun is called $rowId")
        viewModelScope.launch {
            try {
                // Restore the deleted voice mail through the db helper
                deletedVoiceDbHelper.restoreDeletedVoiceMail(rowId, timestamp, number)
            } catch (e: Exception) {
                MLog.e(TAG, "restoreDeletedVoiceMailException: ${e.message}")
            }
        }
    }

    fun setSpeakerPhoneOnOff() {
        MLog.i(TAG, "setSpeakerPhoneOnOff fun is called")
        // Only turns the speaker off when it is on. If the speaker is already off, nothing
        // changes.
        if (audioManager.isSpeakerphoneOn) {
            MLog.d(TAG, "onReceive() - turn off the speaker")
            audioManager.isSpeakerphoneOn = false
        }
    }


    /**
     * Failures are only logged, and no read state is published to observers.
     */
    fun updateReadStatusIntoServer(messageId: Int) {
        MLog.i(TAG, "updateReadStatusIntoServer fun is called")
        viewModelScope.launch {
            try {
                // Mark the voice mail as read through the VVM helper
                voiceMailHelper.markMessageAsRead(messageId)
            } catch (e: Exception) {
                MLog.e(TAG, "updateReadStatusIntoServerException: ${e.message}")
            }
        }
    }
}
