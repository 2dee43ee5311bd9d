/*
 * Shows the user's deleted voicemails in a pull-to-refresh list and lets them play, restore or
 * permanently delete them, keeping the list in step with IMAP sync results. onCreateView builds
 * the adaptor, reads the stored deleted list through the view model and enqueues a sync job on
 * ImapInterfaceService. Results come back as FlowBus events, and their collectors hide the
 * progress overlay and reload the list, which reaches the adaptor through the view model's
 * LiveData. Playback goes through the shared MediaPlayerUtil and is tracked by the companion flags
 * isPlaying and isShowingPauseIcon, which any code reading the companion also sees. Receivers for
 * playback completion, pause and missing media are registered in onResume and removed in onPause,
 * which first pauses any message that is playing.
 */
package com.sydera.myids.deletedvoicemail.presentation.ui

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.callback.OnEnabledListener
import app.vvm.prefs.ResourcePrefs
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.databinding.RecyclerRefreshBinding
import com.sydera.myids.datacalls.util.ProximityManager
import com.sydera.myids.deletedvoicemail.presentation.adaptor.DeletedVoiceMailAdaptor
import com.sydera.myids.deletedvoicemail.presentation.adaptor.DeletedVoiceMailAdapterListener
import com.sydera.myids.deletedvoicemail.presentation.viewmodel.DeletedVoiceViewModel
import com.sydera.myids.messaging.manage.datalayer.receiver.BRVoicemailNotFound
import com.sydera.myids.messaging.manage.datalayer.receiver.BRVoicemailPausedCompleted
import com.sydera.myids.messaging.manage.datalayer.receiver.BRVoicemailPlayCompleted
import com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel
import com.sydera.myids.messaging.util.helper.MessagesUtil
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.networkframework.service.receivers.HeadphoneControlReceiver
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.FlowBus
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible
import com.sydera.myids.util.showLongToast
import com.sydera.myids.util.showShortToast
import com.sydera.myids.vvm.datalayer.provider.MessageEntity
import com.sydera.myids.vvm.domainlayer.imap.ImapInterfaceService
import com.sydera.myids.vvm.domainlayer.util.EncryptUtil
import com.sydera.myids.vvm.domainlayer.util.MediaPlayerUtil
import com.sydera.myids.vvm.domainlayer.util.MyIDHelperUtil
import com.sydera.myids.vvm.domainlayer.util.VoiceMailUtils
import dagger.hilt.android.AndroidEntryPoint
import compat.ResourceCompat
import java.io.File
import kotlinx.coroutines.launch
import dialog.DialogCallback

/**
 * The host context must implement OnEnabledListener. The adaptor reports taps through
 * DeletedVoiceMailAdapterListener, and the bodies here set what each callback does, whatever its
 * name: onDeleteClick plays or pauses, onPlayClick restores, onDownloadClick deletes one message,
 * onMarkReadClick toggles the speaker route, onRefresh releases the player and onItemLongClick
 * clears the playback flags.
 */
@AndroidEntryPoint
class DeletedVoiceMailFragment : Hilt_DeletedVoiceMailFragment(), DeletedVoiceMailAdapterListener {

    private val viewModel : DeletedVoiceViewModel by viewModels()
    private val prefs : ResourcePrefs by lazy { ResourcePrefs() }
    /**
     * A shared player helper. It is nullable, so every use goes through ?. and is skipped when the
     * instance is null.
     */
    private val mediaPlayerUtil: MediaPlayerUtil? by lazy { MediaPlayerUtil.instance }
    /**
     * Set only in onDeleteClick, so that unRegisterBroadcasts can later pause the row that started
     * playback.
     */
    private lateinit var voiceMailMessageViewHolder: DeletedVoiceMailAdaptor.ViewHolder
    /**
     * Built lazily from the activity, so its first access has to happen while the fragment is
     * attached.
     */
    private val proximityManager : ProximityManager? by lazy { ProximityManager.getInstance(requireActivity()) }

    private lateinit var binding : RecyclerRefreshBinding
    private lateinit var deletedVoiceMailAdaptor : DeletedVoiceMailAdaptor

    /**
     * These three filters are created in initRecyclerView, called from onCreateView, and read in
     * registerBroadCasts from onResume. onCreateView runs before onResume, so they exist by the
     * time the receivers are first registered.
     */
    private lateinit var voiceMailPlayingIsCompleted: IntentFilter
    private lateinit var vmPlayingPaused: IntentFilter
    private lateinit var intentNoMediaFound: IntentFilter
    /**
     * Assigned by the cast in onAttach. It is told false after a successful delete and true on
     * every list emission while VVM is registered.
     */
    private lateinit var onInvokeSelectionView: OnEnabledListener
    /**
     * Each receiver is created once per fragment instance, so the same objects are registered on
     * every onResume and unregistered on every onPause.
     */
    private val playCompletedReceiver: BroadcastReceiver = BRVoicemailPlayCompleted()
    private val pausedCompletedReceiver: BroadcastReceiver = BRVoicemailPausedCompleted()
    private val notFoundReceiver: BroadcastReceiver = BRVoicemailNotFound()

    /**
     * The companion fields are per process and shared by every instance of this fragment. They
     * outlive view recreation, which is why initClickOnListener clears the selection.
     */
    companion object{
        private const val TAG : String = "DeletedVoiceMailFragment"
        // The bulk-delete selection. Its size is compared with the adaptor's row count to choose
        // the button label and dialog wording. For example, 3 of 5 rows gives the "m selected"
        // label with 3, and 5 of 5 gives "delete all".
        var voiceMailMessages = arrayListOf<MessageSingleThreadModel>()
        // Set true only when onDeleteClick starts a decrypted file. toggleSpeaker restarts
        // playback only while this flag and isShowingPauseIcon are both true.
        var isPlaying : Boolean = false
        var isShowingPauseIcon : Boolean = false
    }

    /**
     * On the positive button, a Wi-Fi-only user without Wi-Fi gets a toast and the popup is
     * dismissed without deleting. Every other case passes the list to removeVoiceMailFromServer.
     * The outcome comes back through the readStatus observer. The list is either the shared
     * selection itself or a one-item list built by onDownloadClick.
     */
    private fun showDeleteConfirmation(messages : ArrayList<MessageSingleThreadModel>){
        AlertUtil.showRetryAlert(
            getDeleteTitle(),
            getDeleteMessage(),
            true,
            getString(R.string.delete),
            getString(R.string.cancel),
            object : DialogCallback{
                // The negative and neutral buttons only log; closing the dialog is left to
                // AlertUtil.
                override fun onNegative() {
                    MLog.d(TAG,"onNegative")
                }
                override fun onNeutral() {
                    MLog.d(TAG,"onNeutral")
                }
                override fun onPositive() {
                    // Only Wi-Fi-only users are checked here. Everyone else goes straight to the
                    // server delete, with no connectivity check in this callback.
                    if (UserCache.getUserCache().isWifiOnly){
                        if (!NetworkChangeCallback.isWifiConnected(context)){
                            MLog.i(TAG, "Wifi is not connected")
                            Toast.makeText(
                                context,
                                resources.getString(R.string.wifi_connection),
                                Toast.LENGTH_SHORT
                            ).show()
                            AlertUtil.dismissPopupAlert()
                        }else{
                            MLog.i(TAG, "Wifi/cellular data is connected")
                            viewModel.removeVoiceMailFromServer(messages)
                        }
                    }else{
                        MLog.i(TAG, "Wifi/cellular data is connected")
                        viewModel.removeVoiceMailFromServer(messages)
                    }
                }
            },
            requireContext(),
            false
        )
    }

    /**
     * The wording follows the shared selection rather than the list being deleted. For example, a
     * selection of 2 out of 7 rows gives the "selected" string, and 7 out of 7 gives the "all
     * messages" string. getDeleteTitle applies the same rule.
     */
    private fun getDeleteMessage() : String{
        return if (voiceMailMessages.size != deletedVoiceMailAdaptor.itemCount){
            getString(R.string.all_selected_messages)
        }else{
            getString(R.string.all_messages)
        }
    }

    private fun getDeleteTitle() : String{
        return if (voiceMailMessages.size != deletedVoiceMailAdaptor.itemCount){
            getString(R.string.delete_all_selected_messages)
        }else{
            getString(R.string.delete_all_messages)
        }
    }

    /**
     * Enqueues a download-attachments job for one uid from the INBOX folder, identified by the
     * user's number. The service selection is sent as an enum ordinal, so reordering
     * ServiceSelection changes which job the service runs. A null entity throws at the !!.
     * Completion arrives as DOWNLOAD_ATTACHMENT_ACTION, handled in handleDeleteEvent.
     */
    private fun getAudioFromServer(entity: MessageEntity?) {
        MLog.i(TAG, "getAudioFromServer() fun is called ")
        val intent = Intent(requireContext(), ImapInterfaceService::class.java)
        intent.putExtra(
            "com.sydera.SERVICE_SELECTION",
            VoiceMailUtils.ServiceSelection.SERVICE_SELECTION_DOWNLOAD_ATTACHMENTS.ordinal
        )
        intent.putExtra("com.norrizo.ATTACHED_INBOX", entity!!.uid)
        intent.putExtra("slsNumber", UserCache.getUserCache().number)
        intent.putExtra("com.norrizo.ATTACHED_TYPE", "INBOX")
        MLog.d("..inbox frag..", "uid :" + entity.uid)
        ImapInterfaceService.enqueueWork(requireContext(), intent)
    }

    /**
     * Clears the overlay title because the download path in onDeleteClick reuses this same
     * container with a "synchronising" title. That path shows the container directly and does not
     * set the activity flag. hideProgressBar below clears the flag.
     */
    private fun showProgressBar() {
        binding.includedLayout.title.text = ""
        binding.includedLayout.container.setVisible()
        DeletedVoiceMailActivity.backgroundOperationRunning = true
    }

    private fun hideProgressBar() {
        binding.includedLayout.container.setGone()
        DeletedVoiceMailActivity.backgroundOperationRunning = false
    }

    private fun initClickOnListener(){
        MLog.i(TAG,"initClickOnListener() fun is called")
        // The selection lives in the companion, so without this clear a recreated view would
        // inherit the previous view's selection.
        voiceMailMessages.clear()
        binding.refreshLayout.setOnRefreshListener {
            handleRefresh()
        }
    }

    /**
     * The checks run in this order: any connection, then whether a VVM server address is stored,
     * then the Wi-Fi-only rule. With no stored address, VVM registration is requested instead of a
     * sync. The swipe spinner is stopped in every branch, and the overlay from
     * startImapServiceFetchForTrash shows progress instead. Exceptions are logged and not
     * rethrown.
     */
    private fun handleRefresh() {
        try {
            if (NetworkChangeCallback.isConnected()) {
                MLog.d(TAG,"internet connection available")
                val user = UserCache.getUserCache()
                // TextUtils.isEmpty is also true for null, so a missing address takes the
                // registration branch.
                if (TextUtils.isEmpty(user.vvmServerAddress)) {
                    MLog.d(TAG,"registerVvmApiCall")
                    viewModel.registerVvmApiCall()
                    binding.refreshLayout.isRefreshing = false
                } else {
                    if (user.isWifiOnly) {
                        if (!NetworkChangeCallback.isWifiConnected()) {
                            Toast.makeText(
                                MyIDsApplication.appContext,
                                R.string.wifi_connected_msg,
                                Toast.LENGTH_SHORT
                            ).show()
                            binding.refreshLayout.isRefreshing = false
                        } else {
                            MLog.d(TAG,"startImapServiceFetchForTrashInTrashFragment")
                            binding.refreshLayout.isRefreshing = false
                            startImapServiceFetchForTrash()
                        }
                    } else {
                        MLog.d(TAG,"startImapServiceFetchForTrashInTrashFragment")
                        binding.refreshLayout.isRefreshing = false
                        startImapServiceFetchForTrash()
                    }
                }
            } else {
                MLog.i(TAG, "internet connection not available")
                Toast.makeText(
                    requireContext(),
                    R.string.no_internet_header,
                    Toast.LENGTH_SHORT
                ).show()
                binding.refreshLayout.isRefreshing = false
            }
        } catch (e: Exception) {
            MLog.e(TAG,"setOnRefreshListener - onRefresh Exception: ${e.message}")
        }
    }

    /**
     * Resets the activity's background flag, then wires the delete button and adaptor. The adaptor
     * gets the view model and the private-number setting.
     */
    private fun initRecyclerView(){
        DeletedVoiceMailActivity.backgroundOperationRunning = false
        binding.button.setOnClickListener { onDeleteButtonClick() }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        deletedVoiceMailAdaptor = DeletedVoiceMailAdaptor(requireContext(), viewModel, viewModel.isPrivateNumberEnabled)
        deletedVoiceMailAdaptor.setListener(this)
        binding.recyclerView.adapter = deletedVoiceMailAdaptor
        // The stored list is read first so rows appear while the sync started on the next line
        // runs. Because both happen here, every view creation also triggers a server sync.
        loadDeletedVoiceMail()
        startImapServiceFetchForTrash()
        voiceMailPlayingIsCompleted = IntentFilter("Player_Completion")
        vmPlayingPaused = IntentFilter("Player_Paused")
        intentNoMediaFound = IntentFilter("NoMediaFound")
    }

    private fun onDeleteButtonClick(){
        // Bulk delete does nothing when the selection is empty. Otherwise it hands the shared list
        // itself to the confirmation dialog.
        if (voiceMailMessages.size > 0){
            showDeleteConfirmation(voiceMailMessages)
        }
    }

    /**
     * The LiveData observers and the four FlowBus.events collectors are bound to the view
     * lifecycle, so they end when the view is destroyed. Each collector receives every event and
     * filters for its own. Unlike the last collector, these keep collecting while the view is
     * stopped.
     */
    private fun initViewModelListeners() {
        MLog.i(TAG,"initViewModelListener() fun is called")
        viewModel.voiceMailLiveData.observe(viewLifecycleOwner) { loadVoiceMail(it) }
        viewModel.readStatus.observe(viewLifecycleOwner) {
            MLog.i(TAG,"deletedVoiceMailMessage response ${it.second}")
            // readStatus is a pair. Only a true second value leaves selection mode, disables the
            // host's selection view and reloads; false is only logged.
            if (it.second) {
                onInvokeSelectionView.onEnabledChanged(false)
                resetAfterDelete()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            FlowBus.events.collect { event -> handleMessagesEvent(this@DeletedVoiceMailFragment, event) }
        }

        viewModel.voiceMailList.observe(viewLifecycleOwner) {
            // While VVM is not registered, list emissions change neither the button nor the host's
            // selection view. setVvmNotRegistered and collectFragmentState flip this flag.
            if (viewModel.isVvmRegistered) {
                if (voiceMailMessages.size > 0) {
                    binding.button.visibility = View.VISIBLE
                        if (voiceMailMessages.size != deletedVoiceMailAdaptor.itemCount) {
                            binding.button.text = String.format(getString(R.string.m_selected), voiceMailMessages.size)
                        } else {
                            binding.button.text = getString(R.string.delete_all_m)
                        }
                } else {
                    binding.button.visibility = View.GONE
                }

                onInvokeSelectionView.onEnabledChanged(true)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            FlowBus.events.collect { event -> handleSelectionEvent(this@DeletedVoiceMailFragment, event) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            FlowBus.events.collect { event -> handleDeleteEvent(this@DeletedVoiceMailFragment, event) }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            FlowBus.events.collect { event -> handleLoadingEvent(this@DeletedVoiceMailFragment, event) }
        }

        // This is tied to the view lifecycle. Collection restarts each time the view reaches
        // STARTED and stops below it.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { collectFragmentState(this@DeletedVoiceMailFragment) }
        }
    }

    /**
     * Replaces all adaptor rows with the emitted list.
     */
    private fun loadVoiceMail(voiceMails : ArrayList<MessageSingleThreadModel>){
        MLog.i(TAG,"RecentDetailSize${voiceMails.size}")
        deletedVoiceMailAdaptor.setData(voiceMails)
    }
    /**
     * Turns the speakerphone off and sets the shared player's content type to music, then stores
     * "1". "1" is the same value toggleSpeaker stores when switching away from "0". Called from
     * unRegisterBroadcasts while playing, and from onCallClick when the adaptor asks for it.
     */
    private fun keepLoudSpeakerOff(){
        MLog.i(TAG,"keepLoudSpeakerOff() fun is called")
        val audioManager: AudioManager =
            requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.isSpeakerphoneOn = false
        // The player is null until something has been prepared. In that case only the speakerphone
        // and the stored value change.
        val socket: MediaPlayer? = MediaPlayerUtil.mediaPlayer
        socket?.setAudioAttributes(
            AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        )
        prefs.savePrimaryValue("1")
    }

    private fun loadDeletedVoiceMail(){
        MLog.i(TAG,"loadDeletedVoiceMail() fun is called")
        viewModel.getDeletedVoiceMail()
    }

    /**
     * Shared by the delete result and setVvmNotRegistered. It hides the bulk button, leaves
     * adaptor selection mode and reads the list again.
     */
    private fun resetAfterDelete(){
        binding.button.visibility = View.GONE
        deletedVoiceMailAdaptor.exitSelectionMode()
        loadDeletedVoiceMail()
    }
    /**
     * Does nothing unless isPlaying is set. The sensor is stopped and both flags are cleared
     * before the icon changes and the player pauses. An exception at any step is logged and the
     * rest are skipped.
     */
    private fun pauseVVMPlaying(holder: DeletedVoiceMailAdaptor.ViewHolder){
        MLog.i(TAG,"pauseVVMPlaying() fun is called")
        try {
            if (isPlaying) {
                stopProximitySensor()
                isPlaying = false
                isShowingPauseIcon = false
                holder.binding.ivPlay.setImageDrawable(ResourceCompat.getDrawable(requireContext(), R.drawable.play_icon))
                mediaPlayerUtil?.pausePlayer()
            }
        } catch (e: Exception) {
            MLog.e(TAG,"pauseGreeting exception: ${e.message}")
        }
    }
    private fun redirectToMessageDetails(model: MessageSingleThreadModel) {
        MLog.i(TAG,"redirectToMessageDetails() fun is called")
        val number = model.phone_number
        // With a null number no conversation opens. The other arguments are fixed values passed
        // through unchanged.
        if (number != null) {
            MessagesUtil.openConversationForNumber(
                0,
                requireContext(),
                model.identity_id,
                model.display_name,
                number,
                model.profile_pic,
                -1,
                0,
                0
            )
        }
    }

    /**
     * The receivers are registered on the activity as not exported, so only broadcasts from inside
     * the app reach them. An exception is logged, and any receiver after the failing one stays
     * unregistered until the next onResume.
     */
    @SuppressLint("WrongConstant")
    private fun registerBroadCasts() {
        MLog.i(TAG,"registerBroadCasts fun called")
        try {
            ContextCompat.registerReceiver(
                requireActivity(),
                playCompletedReceiver,
                voiceMailPlayingIsCompleted,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
            ContextCompat.registerReceiver(
                requireActivity(),
                pausedCompletedReceiver,
                vmPlayingPaused,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
            ContextCompat.registerReceiver(
                requireActivity(),
                notFoundReceiver,
                intentNoMediaFound,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        } catch (e: Exception) {
            MLog.e(TAG,"onResume() - Exception: ${e.message}")
        }
    }

    /**
     * Shows the overlay and enqueues an INBOX_SYNC job for the user's number. The overlay stays up
     * until handleMessagesEvent or handleLoadingEvent hides it.
     */
    private fun startImapServiceFetchForTrash() {
        MLog.d(TAG,"startImapServiceFetchForTrashInTrashFragment fun called")
        showProgressBar()
        val intent = Intent(requireContext(), ImapInterfaceService::class.java)
        intent.putExtra("slsNumber", UserCache.getUserCache().number)
        intent.putExtra(
            "com.sydera.SERVICE_SELECTION",
            VoiceMailUtils.ServiceSelection.SERVICE_SELECTION_INBOX_SYNC.ordinal
        )
        ImapInterfaceService.enqueueWork(requireContext(), intent)
    }

    /**
     * Started only when onDeleteClick begins playback. It is stopped on pause, on a failed
     * decrypt, on a callback-only message and in onRefresh.
     */
    private fun startProximitySensor() {
        MLog.i(TAG, "startProximitySensor() fun is called ")
        proximityManager?.onCreate2(this)
    }

    private fun stopProximitySensor() {
        MLog.i(TAG, "stopProximitySensor() fun is called ")
        proximityManager?.stopListening()
    }

    /**
     * While playing, the speaker is forced off, the expanded row collapses and playback pauses
     * through the holder stored by onDeleteClick. Then the three receivers are unregistered.
     * Android throws when a receiver is not registered; that exception is logged here, and the
     * receivers after it are left as they are.
     */
    private fun unRegisterBroadcasts() {
        MLog.i(TAG,"unRegisterBroadcasts fun is called")
        try {
            if (isPlaying) {
                keepLoudSpeakerOff()
                deletedVoiceMailAdaptor.collapseCurrentView()
                pauseVVMPlaying(voiceMailMessageViewHolder)
            }
            requireContext().unregisterReceiver(playCompletedReceiver)
            requireContext().unregisterReceiver(pausedCompletedReceiver)
            requireContext().unregisterReceiver(notFoundReceiver)
        } catch (e: Exception) {
            MLog.e(TAG,"onPause() - Exception: ${e.message}")
        }
    }

    /**
     * Restores one message. Any running playback is paused first. With a usable network, and Wi-Fi
     * if the user is Wi-Fi-only, the row collapses, the overlay shows and the view model restores
     * by uid, user id, number and position. The row is removed from the adaptor at once, without
     * waiting for the result.
     */
    override fun onPlayClick(
        viewHolder: DeletedVoiceMailAdaptor.ViewHolder,
        position: Int,
        messageSingleThreadModel: MessageSingleThreadModel
    ) {
        MLog.i(TAG,"onRestoreMessage() fun is called")
        if (isPlaying) {
            mediaPlayerUtil?.pausePlayer()
        }

        if (NetworkChangeCallback.isNetworkAvailable(context)) {
            if (UserCache.getUserCache().isWifiOnly){
                if (!NetworkChangeCallback.isWifiConnected()) {
                    MLog.i(TAG, "Wifi is not connected")
                    Toast.makeText(
                        context,
                        resources.getString(R.string.wifi_not_connected),
                        Toast.LENGTH_SHORT
                    ).show()
                }else{
                    MLog.i(TAG, "Wifi/cellular data is connected")
                    val user = UserCache.getUserCache()
                    viewHolder.binding.expandableLayout.setExpanded(false)
                    showProgressBar()
                    viewModel.restoreDeletedVoiceMail(messageSingleThreadModel.uid,user._id,
                        user.number, position)
                    deletedVoiceMailAdaptor.removeItem(position)
                }
            }else{
                MLog.i(TAG, "Wifi/cellular data is connected")
                val user = UserCache.getUserCache()
                viewHolder.binding.expandableLayout.setExpanded(false)
                showProgressBar()
                viewModel.restoreDeletedVoiceMail(messageSingleThreadModel.uid,user._id,
                    user.number, position)
                deletedVoiceMailAdaptor.removeItem(position)
            }
        }else {
            Toast.makeText(
                requireContext(),
                resources.getString(R.string.no_internet),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Plays or pauses a message. When nothing is playing and the row has an attachment path, the
     * flags, pause icon, seek bar and proximity sensor are set up before decrypting. Playback
     * starts only if decryption returns a non-empty path; otherwise all of that is undone. A row
     * with no attachment shows a toast if it has a callback number, and otherwise downloads its
     * audio.
     */
    override fun onDeleteClick(
        viewHolder: DeletedVoiceMailAdaptor.ViewHolder,
        position: Int,
        messageSingleThreadModel: MessageSingleThreadModel
    ) {
        MLog.i(TAG,"onPlayPauseClick fun is called")
        voiceMailMessageViewHolder = viewHolder
        if (!isPlaying) {
            val audio: String? = messageSingleThreadModel.attachment
            if (audio != null) {
                MLog.i(TAG,"VoiceMail audio is not null")
                isPlaying = true
                MLog.i(TAG,"isPlaying true")
                isShowingPauseIcon = true
                viewHolder.binding.ivPlay.setImageDrawable(ResourceCompat.getDrawable(
                    requireContext(),
                    R.drawable.baseline_pause_24
                ))
                viewHolder.binding.seekBar.isEnabled = true
                startProximitySensor()
                // A path containing the fixed marker string is passed to decryptFile as encrypted;
                // any other path is passed with false.
                val isAttachmentEncrypt = audio.contains("NorrizoVoiceMail")
                val result = EncryptUtil.decryptFile(audio, isAttachmentEncrypt).decryptedFilePath
                if (!TextUtils.isEmpty(result)) {
                    mediaPlayerUtil?.startPlayback(
                        result!!, requireContext(),
                        viewHolder.binding.seekBar,
                        viewHolder.binding.elapsedTime,
                        viewHolder.binding.ivPlay,
                        PlaybackCompletionCallback(viewHolder, this),
                        viewHolder.binding.remainingTime
                    )
                } else {
                    isPlaying = false
                    isShowingPauseIcon = false
                    viewHolder.binding.ivPlay.setImageDrawable(ResourceCompat.getDrawable(requireContext(), R.drawable.play_icon))
                    stopProximitySensor()
                    // The !! throws if there is no trash mailbox path. The directory is only
                    // logged for diagnosis, and nothing is retried.
                    val path = VoiceMailUtils.helper.getTrashMailbox()!!
                    val destDirPath =
                        VoiceMailUtils.createVoicemailFilePath(path)
                    val folder = File(destDirPath).parent
                    if (folder != null) {
                        EncryptUtil.logDirectory(folder)
                    }
                }
            } else {
                val entity = MessageEntity()
                if (!TextUtils.isEmpty(messageSingleThreadModel.callback_number)){
                    stopProximitySensor()
                    MLog.i(TAG,"VoiceMail audio is null")
                    requireContext().showShortToast(getString(R.string.call_back_voice_message_toast))
                }else{
                    // Reuses the progress container with a title, without setting the activity's
                    // background flag. handleDeleteEvent hides it when the download finishes, and
                    // the user must tap again to play.
                    binding.includedLayout.title.text = getString(R.string.synchronising)
                    binding.includedLayout.container.visibility = View.VISIBLE
                    entity.uid = messageSingleThreadModel.uid
                    entity.displayName = messageSingleThreadModel.display_name
                    getAudioFromServer(entity)
                }
            }

            // Reached on every start attempt, including a failed decrypt and the download path.
            // The row is marked read locally and on the server. Pausing in the else branch does
            // not mark anything.
            messageSingleThreadModel.is_read = 1
            viewModel.updateReadStatusIntoServer(messageSingleThreadModel.uid)
        } else {
            MLog.i(TAG,"isPlaying false")
            pauseVVMPlaying(viewHolder)
        }
    }

    /**
     * Releases and resets the shared player and stores "1". It clears isPlaying but leaves
     * isShowingPauseIcon as it was.
     */
    override fun onRefresh() {
        MLog.i(TAG,"onVVMCollapse fun called")
        stopProximitySensor()
        prefs.savePrimaryValue("1")
        mediaPlayerUtil?.releasePlayer()
        mediaPlayerUtil?.reset()
        DeletedVoiceMailFragment.isPlaying = false
    }

    /**
     * keepSpeakerOff forces the speaker off before anything else. A callback message with a
     * callback number raises a notification for that number. A normal message opens its thread
     * only if ContactsUtil allows the number under the private-number setting; otherwise a toast
     * explains why.
     */
    override fun onCallClick(
        position: Int,
        isCallback: Boolean,
        model: MessageSingleThreadModel,
        keepSpeakerOff: Boolean
    ) {
        MLog.i(TAG,"onCallClick() fun is called")
        if (keepSpeakerOff){
            keepLoudSpeakerOff()
        }

        if (isCallback){
            if (!TextUtils.isEmpty(model.callback_number)){
                MyIDHelperUtil.showNotification(
                    model.callback_number,
                    requireContext()
                )
            }else{
                requireContext().showShortToast(getString(R.string.call_msg))
            }
        } else {
            if (ContactsUtil.isNumberAllowedCallOrMessage(
                    model.phone_number,
                    viewModel.getPrivateNumber()
                )
            ) {
                MessagingHelper.getInstance()?.openMessageThread(
                    requireContext(),
                    model.phone_number,
                    model.contact_id
                )
            } else {
                showLongToast(requireContext(), getString(R.string.private_contact_error))
            }
        }
    }

    override fun onOverflowClick(
        messageView: View,
        messageSingleThreadModel: MessageSingleThreadModel
    ) {
        MLog.i(TAG,"onMessageClick() fun is called")
        /* If message is allowed*/
        if (ContactsUtil.isNumberAllowedCallOrMessage(messageSingleThreadModel.phone_number, viewModel.getPrivateNumber()) &&
            !TextUtils.isEmpty(messageSingleThreadModel.phone_number)){
            redirectToMessageDetails(messageSingleThreadModel)
        } else {
            val heading = getString(R.string.know_more)
            val messageText = getString(R.string.private_contact_error_time)
            val positiveBtnText = getString(R.string.ok)
            AlertUtil.showSimplePopup(
                heading, messageText,
                positiveButtonText = positiveBtnText, context = requireContext())
        }
    }

    override fun onMarkReadClick(
        viewHolder: DeletedVoiceMailAdaptor.ViewHolder,
        position: Int,
        messageSingleThreadModel: MessageSingleThreadModel
    ) {
        MLog.i(TAG,"onToggleSpeaker() fun is called")
        toggleSpeaker(messageSingleThreadModel, viewHolder)
    }
    /**
     * Flips the stored route value and the row's speaker icon. Playback restarts only while a
     * message is playing with the pause icon shown, in which case the player is paused, reset and
     * started again from the decrypted file with PlaybackStopCallback.
     */
    private fun toggleSpeaker(messageSingleThreadModel: MessageSingleThreadModel,viewHolder: DeletedVoiceMailAdaptor.ViewHolder) {
        val audio = messageSingleThreadModel.attachment
        var defValue = prefs.primaryValue
        MLog.i(TAG,"toggleSpeaker() - Change defaultAudioSetting: $defValue")
        // Worked values: a stored "0" becomes "1" and gets the Bluetooth or volume icon. Any other
        // stored value, including "1", becomes "0" and gets the speaker icon.
        if (defValue == "0") {
            val isHeadset: Boolean =
                HeadphoneControlReceiver.peekInstance()?.isBluetoothHeadsetConnected == true
            defValue = "1"
            if (isHeadset) {
                viewHolder.binding.ivSpeaker.setImageDrawable(ResourceCompat.getDrawable(
                    requireContext(),
                    R.drawable.bluetooth
                ))
            } else {
                viewHolder.binding.ivSpeaker.setImageDrawable(ResourceCompat.getDrawable(
                    requireContext(),
                    R.drawable.volume_up_24px
                ))
            }
            prefs.savePrimaryValue(defValue)
        } else {
            defValue = "0"
            viewHolder.binding.ivSpeaker.setImageDrawable(ResourceCompat.getDrawable(
                requireContext(),
                R.drawable.speaker_24dp
            ))
            prefs.savePrimaryValue(defValue)
        }

        MLog.d(TAG,"toggleSpeaker: isPlaying: $isPlaying, isShowingPauseIcon: $isShowingPauseIcon")
        if (isPlaying && isShowingPauseIcon) {
            MLog.i(TAG,"toggleSpeaker() - Playing voice message is true")
            mediaPlayerUtil?.pausePlayer()
            mediaPlayerUtil?.reset()
            viewHolder.binding.seekBar.isEnabled = true
            val isAttachmentEncrypt =
                messageSingleThreadModel.attachment?.contains("NorrizoVoiceMail") ?: false
            val result = EncryptUtil.decryptFile(audio, isAttachmentEncrypt).decryptedFilePath
            if (!TextUtils.isEmpty(result)) {
                mediaPlayerUtil?.startPlayback(
                    result!!, requireContext(),
                    viewHolder.binding.seekBar,
                    viewHolder.binding.elapsedTime,
                    viewHolder.binding.ivPlay,
                    PlaybackStopCallback(viewHolder, this),
                    viewHolder.binding.remainingTime
                )
            } else {
                // The !! throws if no trash mailbox path exists. The missing file is only logged,
                // and playback stays stopped.
                val path = VoiceMailUtils.helper.getTrashMailbox()!!
                val destDirPath =
                    VoiceMailUtils.createVoicemailFilePath(path)
                MLog.d(TAG,"File not found: $audio")
                val folder = File(destDirPath).parent
                if (folder != null) {
                    EncryptUtil.logDirectory(folder)
                }
            }
        } else {
            MLog.e(TAG,"toggleSpeaker() - Playing voice message is false")
        }
    }

    override fun onAttach(context: Context) {
        try {
            super.onAttach(context)
            // The cast throws if the host does not implement OnEnabledListener. The exception is
            // logged here.
            onInvokeSelectionView = context as OnEnabledListener
        }catch (e : Exception){
            MLog.e(TAG, e.toString())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding comes first because every init step uses it. initRecyclerView must run
        // before initViewModelListeners because the observers read deletedVoiceMailAdaptor, which
        // is lateinit.
        binding = RecyclerRefreshBinding.inflate(inflater, container, false)
        initRecyclerView()
        initViewModelListeners()
        initClickOnListener()
        return binding.root
    }

    override fun onPause() {
        MLog.i(TAG,"onPause fun called")
        super.onPause()
        // Runs after super.onPause, so any playing message is paused and the speaker turned off
        // each time the screen is left.
        unRegisterBroadcasts()
    }

    override fun onResume() {
        MLog.i(TAG,"onResume fun called")
        super.onResume()
        registerBroadCasts()
    }
    override fun onItemLongClick(
        position: Int,
        messageSingleThreadModel: MessageSingleThreadModel
    ) {
        // Only the two playback flags are cleared. The player itself is not paused, so
        // toggleSpeaker will not restart it afterwards.
        MLog.i(TAG,"updateUIonExpand fun called")
        isShowingPauseIcon = false
        isPlaying = false
    }

    /**
     * Deletes a single message. Any playback is paused first, and the row is wrapped in a new
     * one-item list so the shared selection is untouched.
     */
    override fun onDownloadClick(
        viewHolder: DeletedVoiceMailAdaptor.ViewHolder,
        position: Int,
        messageSingleThreadModel: MessageSingleThreadModel
    ) {
        MLog.i(TAG,"onDeleteVM() fun is called")
        if (isPlaying){
            mediaPlayerUtil?.pausePlayer()
        }
        val messages = arrayListOf<MessageSingleThreadModel>()
        messages.add(messageSingleThreadModel)
        showDeleteConfirmation(messages)
    }

    /**
     * Marks VVM unregistered so list emissions stop updating the bulk button, then clears
     * selection mode and reloads.
     */
    fun setVvmNotRegistered() {
        viewModel.isVvmRegistered = false
        resetAfterDelete()
    }

    /**
     * Unlike setVvmNotRegistered, this also clears the delete-in-progress flag and the shared
     * selection, but leaves the views and adaptor as they are.
     */
    fun onVvmDeactivated() {
        viewModel.isVvmRegistered = false
        viewModel.isDeleteInProgress = false
        voiceMailMessages.clear()
    }

    // The FlowBus handlers the collectors in initViewModelListeners call.

    /**
     * A trash sync finished (first or later), or the inbox sync this screen starts (startImapServiceFetchForTrash):
     * the progress goes and the deleted list is read again.
     */
    private fun handleMessagesEvent(fragment: DeletedVoiceMailFragment, event: Any) {
        if (event is voicemail.data.VvmImapEvent &&
            (event.intentActionString == com.sydera.myids.vvm.domainlayer.constants.VvmConstants.TRASH_SYNC_DONE_ACTION ||
                event.intentActionString == com.sydera.myids.vvm.domainlayer.constants.VvmConstants.INBOX_SYNC_DONE_ACTION ||
                event.intentActionString == com.sydera.myids.vvm.domainlayer.constants.VvmConstants.FIRST_TRASH_SYNC_DONE_ACTION)
        ) {
            // transactionStatus is only logged, so a failed sync hides the overlay and reloads
            // just as a successful one does.
            MLog.i(TAG, "handleMessagesEvent: ${event.intentActionString}, status: ${event.transactionStatus}")
            fragment.hideProgressBar()
            fragment.loadDeletedVoiceMail()
        }
    }

    /** Read flags were updated on the server: the rows are read again with their new state. */
    private fun handleSelectionEvent(fragment: DeletedVoiceMailFragment, event: Any) {
        if (event is voicemail.data.VvmImapEvent &&
            event.intentActionString == com.sydera.myids.vvm.domainlayer.constants.VvmConstants.FLAG_UPDATE_ACTION
        ) {
            // The overlay is left as it is here; only the rows are read again.
            fragment.loadDeletedVoiceMail()
        }
    }

    /** An audio download finished: the list is read again so the row finds its file. */
    private fun handleDeleteEvent(fragment: DeletedVoiceMailFragment, event: Any) {
        if (event is voicemail.data.VvmImapEvent &&
            event.intentActionString == com.sydera.myids.vvm.domainlayer.constants.VvmConstants.DOWNLOAD_ATTACHMENT_ACTION
        ) {
            // This also hides the synchronising overlay shown by onDeleteClick's download path.
            fragment.hideProgressBar()
            fragment.loadDeletedVoiceMail()
        }
    }

    /** The IMAP side found no network: the sync progress goes and the user is told. */
    private fun handleLoadingEvent(fragment: DeletedVoiceMailFragment, event: Any) {
        // Matched by equality with a constant rather than by type. The swipe spinner is also
        // stopped, in case a refresh is still showing it.
        if (event == com.sydera.myids.util.AppConstants.NO_INTERNET_KEY) {
            fragment.hideProgressBar()
            fragment.binding.refreshLayout.isRefreshing = false
            showShortToast(fragment.requireContext(), fragment.getString(R.string.no_internet_header))
        }
    }

    /** While started: the VVM status changing off leaves the list unregistered, on reloads it. */
    private suspend fun collectFragmentState(fragment: DeletedVoiceMailFragment) {
        // The event's value is ignored; each emission re-reads the remote config. A missing
        // config, or a status other than true, takes the setVvmNotRegistered branch.
        FlowBus.on<com.sydera.myids.vvm.domainlayer.util.ValueLiterals>().collect {
            if (MyIDsApplication.getRemoteConfig()?.globalSettings?.isVvmStatus() == true) {
                fragment.viewModel.isVvmRegistered = true
                fragment.loadDeletedVoiceMail()
            } else {
                fragment.setVvmNotRegistered()
            }
        }
    }
}
