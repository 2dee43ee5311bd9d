/*
 * Shows the user's message threads as a paged list with filter buttons, multi-select deletion and
 * inline voicemail playback. A search or filter change calls viewModel.searchMessages, whose
 * PagingData from getSearchResults goes into MessageListPagingAdapter. The adapter's page-update
 * listener then drives the empty view, the filter buttons and the delete menu group. The host
 * activity must implement four callback interfaces, which onAttach casts and onCreateView already
 * uses. Playback state lives in the companion flags, which click handlers, FlowBus events and the
 * PlaybackCallback classes all change. The broadcast receivers are registered in onResume and
 * unregistered in onPause.
 */
package com.sydera.myids.messaging.messagestab.presentation.ui

import contract.PlaybackCallback
import analytics.AnalyticsManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import callbacks.ContactCallback
import callbacks.DeleteViewCallback
import callbacks.FabController
import callbacks.FragmentRecreationCallback
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.databinding.RefreshListBinding
import com.sydera.myids.datacalls.util.ProximityManager
import com.sydera.myids.deletedvoicemail.presentation.ui.DeletedVoiceMailActivity
import com.sydera.myids.messaging.manage.datalayer.receiver.BRVoicemailNotFound
import com.sydera.myids.messaging.manage.datalayer.receiver.BRVoicemailPausedCompleted
import com.sydera.myids.messaging.manage.datalayer.receiver.BRVoicemailPlayCompleted
import com.sydera.myids.messaging.manage.domainlayer.ReOnBoardSyncHandler
import com.sydera.myids.messaging.messagestab.datalayer.MessageFilter
import com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel
import com.sydera.myids.messaging.messagestab.domainlayer.VoiceMailMessageViewHolder
import com.sydera.myids.messaging.messagestab.presentation.adapters.MessageListPagingAdapter
import com.sydera.myids.messaging.messagestab.presentation.viewmodels.MessagesTabViewModel
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.messaging.util.helper.MessagesUtil
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.networkframework.service.receivers.HeadphoneControlReceiver
import com.sydera.myids.networkframework.service.receivers.MessageCountMonitor
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.FlowBus
import com.sydera.myids.util.events.ClearSearchEvent
import com.sydera.myids.util.events.DeleteAllMessagesEvent
import com.sydera.myids.util.events.DisableFilterButtonsEvent
import com.sydera.myids.util.events.EmptyMessagesEvent
import com.sydera.myids.util.events.EnableFilterButtonsEvent
import com.sydera.myids.util.events.HideDeleteMenuEvent
import com.sydera.myids.util.events.MarkAsReadEvent
import com.sydera.myids.util.events.MessagesSyncCompletedEvent
import com.sydera.myids.util.events.ReloadMessagesEvent
import com.sydera.myids.util.events.SelectionModeExitedEvent
import com.sydera.myids.util.events.ShowErrorDialogEvent
import com.sydera.myids.util.events.VoicemailNotFoundEvent
import com.sydera.myids.util.events.VoicemailPausedEvent
import com.sydera.myids.util.events.VoicemailPlayCompletedEvent
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible
import com.sydera.myids.util.showLongToast
import com.sydera.myids.util.showShortSnackBar
import com.sydera.myids.util.showShortToast
import com.sydera.myids.views.MTextView
import com.sydera.myids.vvm.datalayer.provider.MessageEntity
import com.sydera.myids.vvm.domainlayer.imap.ImapInterfaceService
import com.sydera.myids.vvm.domainlayer.util.EncryptUtil
import com.sydera.myids.vvm.domainlayer.util.MediaPlayerUtil
import com.sydera.myids.vvm.domainlayer.util.MyIDHelperUtil
import com.sydera.myids.vvm.domainlayer.util.VoiceMailUtils
import com.sydera.myids.vvm.domainlayer.util.VvmMessageRepository
import dagger.hilt.android.AndroidEntryPoint
import dialog.DialogCallback
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.messaging.callbacks.SingleThreadListener
import org.json.JSONObject
import app.vvm.prefs.ResourcePrefs
import compat.ResourceCompat
import app.ui.screens.FragmentScreen

/**
 * Hilt injects the view model. The class implements SingleThreadListener because onViewCreated
 * hands `this` to the adapter, so every row action (play, speaker, delete, contact, callback)
 * calls back into the overrides below.
 */
@AndroidEntryPoint
class MessagesTabFragment : Hilt_MessagesTabFragment(), SingleThreadListener {

    // region Companion & Constants
    companion object {
        private const val TAG = "MessagesFragment"
        private const val LEGACY_FLAG = 0

        /**
         * Set to the adapter's itemCount after each page update. Because it sits in the companion,
         * it outlives any single fragment instance.
         */
        var messageCount = 0
        /**
         * Shared by all instances. The play branch of onPlayPauseClick sets it and
         * isShowingPauseIcon to true together. Completion, pause, collapse and the not-found event
         * clear it. onToggleSpeaker restarts audio only while both flags are true.
         */
        var isPlaying = false
        var isShowingPauseIcon = false
        /**
         * The four filter handlers toggle this, and it returns to FILTER_ALL_MESSAGE when the
         * active filter is clicked again. The page-update listener enables or disables the filter
         * buttons only while it equals FILTER_ALL_MESSAGE.
         */
        var filterType = MessageFilter.FILTER_ALL_MESSAGE
        var selectedMessages = ArrayList<MessageSingleThreadModel>()
    }
    // endregion

    // region Fields & Bindings
    private val viewModel: MessagesTabViewModel by viewModels()
    /**
     * Assigned in onCreateView. Every view helper below reads it, so none of them may run before
     * the view exists.
     */
    private lateinit var binding: RefreshListBinding

    /**
     * Set when a filter is toggled back to all messages. The loadStateFlow collector clears it on
     * the next idle refresh and scrolls the list to the top once.
     */
    private var isRefreshPending = false
    /**
     * Holds only the unread threads (is_read == 0) from the latest voiceMailMessages delivery.
     * onMarkAsRead walks this snapshot, and its size goes into updateDeleteView.
     */
    private var messageList: List<MessageSingleThreadModel> = ArrayList()
    private lateinit var messagesThreadRvAdapter: MessageListPagingAdapter
    /**
     * Reassigned on every onPlayPauseClick, so completion and pause handlers always update the row
     * that was played last. Callers other than pauseGreeting check isInitialized before using it.
     */
    private lateinit var voiceMailMessageViewHolder: VoiceMailMessageViewHolder
    private var alertDialog: AlertDialog? = null
    // endregion

    // region Voice Mail Managers & Receivers
    private val dataCallsManager: ProximityManager? by lazy { ProximityManager.getInstance(requireActivity()) }
    private val voiceMailPlayer: MediaPlayerUtil? by lazy { MediaPlayerUtil.instance }
    /**
     * Stores the audio output preference as the strings "0" and "1". onToggleSpeaker flips it, and
     * configureAudioOutput and onVVMCollapse write "1".
     */
    private val audioHelper: ResourcePrefs by lazy { ResourcePrefs() }

    /**
     * The three filters are built in onCreate from fixed action strings and paired with the
     * matching receivers in registerPlaybackReceivers.
     */
    private lateinit var voiceMailPlayingIsCompleted: IntentFilter
    private lateinit var vmPlayingPaused: IntentFilter
    private lateinit var intentNoMediaFound: IntentFilter

    private var voiceMailPlayCompletedReceiver: BroadcastReceiver = BRVoicemailPlayCompleted()
    private var voiceMailPausedReceiver: BroadcastReceiver = BRVoicemailPausedCompleted()
    private val noMediaFoundReceiver: BroadcastReceiver = BRVoicemailNotFound()
    // endregion

    // region Callbacks
    private lateinit var onInvokeDeleteView: DeleteViewCallback
    private lateinit var contactCallback: ContactCallback
    private lateinit var onInvokeFabButton: FabController
    private lateinit var fragmentRecreationCallBack: FragmentRecreationCallback
    // endregion

    // region Playback Listeners
    class PlayPausePlayback(
        private val viewHolder: VoiceMailMessageViewHolder,
        private val fragment: MessagesTabFragment
    ) : PlaybackCallback {
        /**
         * Passed to startPlayback by onPlayPauseClick. When playback ends it stops proximity
         * listening, clears both companion flags and puts back on ivPlay the drawable used
         * whenever isPlaying is cleared.
         */
        override fun onCompletion(completed: Boolean) {
            fragment.stopDataCalls()
            isPlaying = false
            isShowingPauseIcon = false
            viewHolder.binding.ivPlay.setImageDrawable(ResourceCompat.getDrawable(fragment.requireContext(), 2131231185))
        }
    }

    /**
     * Passed to startPlayback when onToggleSpeaker restarts audio. On completion it resets the
     * same state as PlayPausePlayback: proximity listening, both flags and the ivPlay drawable.
     */
    class ToggleSpeakerPlayback(
        private val viewHolder: VoiceMailMessageViewHolder,
        private val fragment: MessagesTabFragment
    ) : PlaybackCallback {
        override fun onCompletion(completed: Boolean) {
            fragment.stopDataCalls()
            isPlaying = false
            isShowingPauseIcon = false
            viewHolder.binding.ivPlay.setImageDrawable(ResourceCompat.getDrawable(fragment.requireContext(), 2131231185))
        }
    }
    // endregion

    // region Lifecycle & Setup
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RefreshListBinding.inflate(inflater, container, false)
        // Registers this instance with the host under the MESSAGE_FRAGMENT ordinal. This depends
        // on onAttach, which runs earlier, having assigned fragmentRecreationCallBack.
        fragmentRecreationCallBack.registerFragment(FragmentScreen.MESSAGE_FRAGMENT.ordinal, this)
        return binding.root
    }

    override fun onAttach(context: Context) {
        try {
            super.onAttach(context)
            // Throws ClassCastException when the host does not implement the interface. The catch
            // below logs the exception instead of rethrowing it.
            onInvokeDeleteView = context as DeleteViewCallback
            contactCallback = context as ContactCallback
            onInvokeFabButton = context as FabController
            fragmentRecreationCallBack = context as FragmentRecreationCallback
        } catch (e: Exception) {
            MLog.e(TAG, "Exception onAttach :: ${e.message}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MLog.d(TAG, "onCreate: ")
        voiceMailPlayingIsCompleted = IntentFilter("Player_Completion")
        vmPlayingPaused = IntentFilter("Player_Paused")
        intentNoMediaFound = IntentFilter("NoMediaFound")
        // Starts with an empty list, so alertForDeleteAllMessages finds nothing to delete until an
        // observer supplies data.
        viewModel.localMessagesList = ArrayList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MLog.d(TAG, "onViewCreated: ")
        // The adapter must exist before registerMenuProvider and observedViewModelVariables run,
        // because onCreateMenu and the page listener both read messagesThreadRvAdapter, a lateinit
        // property.
        messagesThreadRvAdapter = MessageListPagingAdapter()
        messagesThreadRvAdapter.setMessageViewModel(viewModel)
        messagesThreadRvAdapter.setActivity(requireActivity())
        messagesThreadRvAdapter.setListener(this)
        binding.recyclerView.apply {
            this.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            // supportsChangeAnimations is turned off on the next line so that
            // notifyItemRangeChanged, which selection mode uses to rebind every row, does not
            // cross-fade each changed item.
            this.adapter = messagesThreadRvAdapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        setupButtonListeners()

        MLog.d(TAG, "onCreateView")
        setupSwipeRefresh()
        MessageCountMonitor.getInstance().refreshFromMain(requireActivity())
        setTitleText()
        // The progress view stays visible until the page-update listener, a sync-completed event
        // or one of the delete observers calls hideProgress.
        showProgress()
        val syncHandler = ReOnBoardSyncHandler()
        syncHandler.setContext(requireActivity())
        registerMenuProvider()
        observedViewModelVariables()
    }

    override fun onResume() {
        MLog.v(TAG, "onResume()")
        super.onResume()
        // registerPlaybackReceivers shows the FAB as its first step, so the selection-mode check
        // has to come after it to hide the FAB again.
        registerPlaybackReceivers()
        if (viewModel.selectionMode) {
            hideFabButton()
        }
    }

    override fun onPause() {
        super.onPause()
        MLog.d(TAG, "onPause: ")
        // Runs first so audio is routed back, playback is paused and the receivers are gone before
        // the view model removes the decrypted temp files.
        onPauseCleanup()
        viewModel.removeDecyptedFiles()
    }

    override fun onStart() {
        super.onStart()
        MLog.d(TAG, "onStart: ")
    }

    override fun onStop() {
        super.onStop()
        MLog.d(TAG, "onStop: ")
    }
    // endregion

    // region Menu
    private val menuProvider = object : MenuProvider {
        // Keeps the Menu in the view model so helpers such as hideDeleteMenu and
        // showDeleteMenuGroup can change it later. The delete group starts hidden when selection
        // mode is active or the adapter holds no rows.
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            MLog.d(TAG, "onCreateMenu: ")
            viewModel.menu = menu
            menuInflater.inflate(2131623955, menu)
            if (viewModel.selectionMode) {
                hideDeleteMenu()
            }
            if (messagesThreadRvAdapter.itemCount == 0) {
                hideDeleteMenu()
            }
        }

        // Handles two item ids. The first opens DeletedVoiceMailActivity. The second enters
        // selection mode: it hides the first item, sets selectionMode and refreshing, rebinds all
        // rows and gives the adapter an empty checked list. Any other id returns false, so other
        // providers can handle it.
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            MLog.d(TAG, "onMenuItemSelected: ")
            return when (menuItem.itemId) {
                2131296726 -> {
                    val context = requireContext()
                    val intent = Intent(context, DeletedVoiceMailActivity::class.java)
                    context.startActivity(intent)
                    true
                }
                2131297245 -> {
                    viewModel.menu?.findItem(2131296726)?.isVisible = false
                    viewModel.selectionMode = true
                    viewModel.refreshing = true
                    val selectedList = ArrayList<MessageSingleThreadModel>()
                    messagesThreadRvAdapter.notifyItemRangeChanged(0, messagesThreadRvAdapter.itemCount)
                    messagesThreadRvAdapter.updateCheckedMessages(selectedList)
                    true
                }
                else -> false
            }
        }
    }
    // endregion

    // region ViewModel Observers
    private fun observedViewModelVariables() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The block runs again each time the view reaches STARTED, so coming back to this
            // screen queries again with the search text that was stored last.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.searchMessages(viewModel.searchText)
            }
        }

        // Each FlowBus subscription runs in viewLifecycleOwner's scope, so it is cancelled when
        // the view is destroyed and subscribed again in the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            FlowBus.subscribe<VoicemailPlayCompletedEvent> {
                stopDataCalls()
                isPlaying = false
                isShowingPauseIcon = false
                // The event can arrive before any row was played in this instance, and then the
                // holder is still uninitialized.
                if (::voiceMailMessageViewHolder.isInitialized) {
                    voiceMailMessageViewHolder.binding.ivPlay.setImageDrawable(ResourceCompat.getDrawable(requireContext(), 2131231185))
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            FlowBus.subscribe<VoicemailPausedEvent> {
                isShowingPauseIcon = false
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            FlowBus.subscribe<VoicemailNotFoundEvent> {
                // Shows ivPlay again in place of the progress indicator on the last played row,
                // then stops proximity listening.
                resetVoiceMailView()
                stopDataCalls()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            FlowBus.subscribe<MessagesSyncCompletedEvent> {
                hideRefreshIndicator()
                hideProgress()
            }
        }

        viewModel.getSearchResults().observe(viewLifecycleOwner) { pagingData ->
            if (pagingData != null) {
                MLog.i(TAG, "getMessages() : submitData to Adapter")
                // Submitting with the view lifecycle ties the paging work to the view. The
                // page-update listener below reacts to each new page set.
                messagesThreadRvAdapter.submitData(viewLifecycleOwner.lifecycle, pagingData)
            }
        }

        // Example: with FILTER_ALL_MESSAGE and 0 items, the empty view is shown, all four filter
        // buttons are disabled and the delete group is hidden. With FILTER_VOICEMAIL and 0 items,
        // the buttons keep their current state, so the user can still click the active filter
        // again to leave it.
        messagesThreadRvAdapter.addOnPagesUpdatedListener {
            MLog.d(TAG, "observedViewModelVariables: addOnPagesUpdatedListener count --- ${messagesThreadRvAdapter.itemCount}")
            messageCount = messagesThreadRvAdapter.itemCount
            hideProgress()
            updateButtonVisibility()
            if (messagesThreadRvAdapter.itemCount == 0) {
                updateEmptyView(false)
                if (filterType == MessageFilter.FILTER_ALL_MESSAGE) {
                    disableActionButtons()
                }
                hideDeleteMenu()
            } else {
                updateEmptyView(true)
                if (filterType == MessageFilter.FILTER_ALL_MESSAGE) {
                    enableActionButtons()
                }
                // The delete group returns only outside selection mode, because selection mode
                // uses the host's delete view.
                if (!viewModel.selectionMode) {
                    showDeleteMenuGroup()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            messagesThreadRvAdapter.loadStateFlow.collect { loadStates ->
                if (isRefreshPending && loadStates.refresh is LoadState.NotLoading) {
                    isRefreshPending = false
                    reloadMessages()
                }
            }
        }

        viewModel.updateStatus.observe(viewLifecycleOwner) { messageDeleteResponse ->
            if (messageDeleteResponse != null) {
                MLog.d(TAG, "deleteMessage observedViewModelVariables: $messageDeleteResponse")
                // A finished delete closes the host's delete view, leaves selection mode and hides
                // the progress started by deleteSelectedMessages.
                onInvokeDeleteView.dismissDeleteView()
                clearSelection()
                hideProgress()
            }
        }

        viewModel.error.observe(viewLifecycleOwner) { deleteError ->
            if (deleteError != null) {
                MLog.d(TAG, "deleteMessage observedViewModelVariables: $deleteError")
                onInvokeDeleteView.dismissDeleteView()
                clearSelection()
                hideProgress()
                // The error path clears the same state as the success path and then lets
                // MessageUtils report the response message.
                MessageUtils.getLdApiResponseMessage(deleteError, requireContext(), TAG)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            FlowBus.subscribe<ReloadMessagesEvent> {
                // Queries again with the current search text, then scrolls to the top after the
                // one-second delay in reloadMessages.
                viewModel.searchMessages(viewModel.searchText)
                reloadMessages()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            FlowBus.subscribe<ClearSearchEvent> {
                clearSearchQuery()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            FlowBus.subscribe<EnableFilterButtonsEvent> {
                enableActionButtons()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            FlowBus.subscribe<DisableFilterButtonsEvent> {
                disableActionButtons()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            FlowBus.subscribe<ShowErrorDialogEvent> { event ->
                showErrorDialog(event.message)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            FlowBus.subscribe<SelectionModeExitedEvent> {
                onVoiceMailCollapsed()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            FlowBus.subscribe<MarkAsReadEvent> {
                onMarkAsRead()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            FlowBus.subscribe<DeleteAllMessagesEvent> {
                alertForDeleteAllMessages()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            FlowBus.subscribe<EmptyMessagesEvent> {
                updateEmptyView(false)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            FlowBus.subscribe<HideDeleteMenuEvent> {
                hideDeleteMenu()
            }
        }

        // Example: in selection mode, a delivery of 5 threads with 2 unread, one of which is A2P
        // and not a system message, calls updateDeleteView(2, 5, MESSAGE_FRAGMENT, true, 4).
        // Outside selection mode the lists are stored and nothing else changes.
        viewModel.voiceMailMessages.observe(viewLifecycleOwner) { list: List<MessageSingleThreadModel>? ->
            if (list != null) {
                viewModel.localMessagesList = list
                messageList = list.filter { it.is_read == 0 }
                // A thread counts as deletable unless its thread_type passes
                // isA2pCode and it is not a system message.
                val deletableMessages = list.filterNot {
                    MessageUtils.isA2pCode(it.thread_type) && !isSystemMessage(it)
                }
                if (viewModel.selectionMode) {
                    // Hides the first menu item (the one that opens DeletedVoiceMailActivity)
                    // while rows are being selected.
                    viewModel.menu?.findItem(2131296726)?.isVisible = false
                    onInvokeDeleteView.updateDeleteView(messageList.size, list.size, FragmentScreen.MESSAGE_FRAGMENT, messageList.isNotEmpty(), deletableMessages.size)
                    hideDeleteMenu()
                    hideFabButton()
                }
            }
        }

        viewModel.messages.observe(viewLifecycleOwner) { list: List<MessageSingleThreadModel>? ->
            hideProgress()
            if (list != null) {
                viewModel.localMessagesList = list
                // Every non-null delivery stores the list and then starts the delete-all checks
                // and dialog on it.
                alertForDeleteAllMessages()
            }
        }

        // Splits the server's deleted threads in two. Threads with no messages are deleted whole,
        // keyed by id. Threads with messages add each message id, and each multimedia id that is
        // present, to lists that are deleted in batches.
        viewModel.deletedMessages.observe(viewLifecycleOwner) { response ->
            if (response != null) {
                MLog.d(TAG, "GetDeletedMessageResponse deleteMessageDelta observer: $response")
                val deleteMessagesIdList = ArrayList<String>()
                val deletedThreadList = HashMap<String, String>()
                val deleteMultimediaIdList = ArrayList<String>()
                response.threads?.filter {
                    it.messages.isNullOrEmpty()
                }?.map {
                    // deleted_for is parsed as a JSON object, and the value under its first key
                    // becomes the timestamp. Malformed JSON throws JSONException, and an empty
                    // object throws NoSuchElementException from next().
                    val deletedFor = JSONObject(it.deleted_for)
                    val currentUserTimeStamp = deletedFor.optString(deletedFor.keys().next())
                    MLog.i(TAG, "updated on timestamp deleted_for :: $currentUserTimeStamp")
                    // map is used here only for its put side effect. Example: threads A and B with
                    // no messages give a map of two entries, which goes to
                    // deleteThreadsWithServerId.
                    deletedThreadList.put(it.id, currentUserTimeStamp)
                }
                MLog.i(TAG, "observedViewModelVariables: deletedThreadList: $deletedThreadList")
                if (deletedThreadList.isNotEmpty()) {
                    viewModel.deleteThreadsWithServerId(deletedThreadList)
                }
                response.threads?.toList()?.forEach { deletedThread ->
                    if (!deletedThread.messages.isNullOrEmpty()) {
                        deletedThread.messages?.takeIf {
                            it.isNotEmpty()
                        }?.forEach { message ->
                            deleteMessagesIdList.add(message.id.toString())
                            // A message without a multimedia_id still has its id deleted, but no
                            // file is removed for it.
                            message.multimedia_id?.let { multimediaId -> deleteMultimediaIdList.add(multimediaId) }
                        }
                    }
                }
                MLog.i(TAG, "GetDeletedMessageResponse deleteMessagesIdList: $deleteMessagesIdList")
                if (deleteMultimediaIdList.isNotEmpty()) {
                    viewModel.deleteMultimediaFileFromId(deleteMultimediaIdList)
                }
                if (deleteMessagesIdList.isNotEmpty()) {
                    viewModel.deleteMessagesWithServerIds(deleteMessagesIdList)
                }
            }
            // Runs even when the response is null, so any selection always ends when this LiveData
            // emits.
            clearSelection()
            hideProgress()
        }
    }
    // endregion

    // region Message Deletion & CRUD
    private fun alertForDeleteAllMessages() {
        // Example: with 12 counted threads (type 0, type 1, or A2P system), the size is above 10,
        // so a toast shows the limit and nothing is deleted. Exactly 10 goes on to the dialog.
        val messagesSizeWarningAlert = 10
        val showWarningAlertList: List<MessageSingleThreadModel> = viewModel.localMessagesList.filter {
            // Counts threads of type 0 or 1, plus system messages whose type passes
            // isA2pCode.
            it.thread_type == 0 || it.thread_type == 1 || (MessageUtils.isA2pCode(it.thread_type) && isSystemMessage(it))
        }
        MLog.i(TAG, "alertForDeleteAllMessages: showWarningAlertList: ${showWarningAlertList.size}, actual list size: ${viewModel.localMessagesList.size}")
        if (showWarningAlertList.size > messagesSizeWarningAlert) {
            MLog.i(TAG, "alertForDeleteAllMessages: size is exceeded than 10, and warning will show")
            requireContext().showShortToast(String.format(getString(2131952018), messagesSizeWarningAlert))
            return
        }
        // The dialog opens only when at least one thread is selected; otherwise the
        // call just logs.
        if (viewModel.localMessagesList.isNotEmpty()) {
            // Checks connectivity before the dialog opens, so the dialog never appears while
            // offline.
            if (!NetworkChangeCallback.isNetworkAvailable(requireContext())) {
                showNetworkUnreachableSnackbar()
                return
            }
            // A different message is used when some threads will be left out, such as A2P threads
            // that are not system messages and so were not counted.
            val deleteMsg = if (showWarningAlertList.size != viewModel.localMessagesList.size) {
                getString(2131952065)
            } else {
                getString(2131952062)
            }
            AlertUtil.showTitledPopup(getString(2131952055), deleteMsg, true, getString(2131952055), getString(2131951900), object : DialogCallback {
                override fun onNegative() {
                    MLog.d(TAG, "onNegative: ")
                }

                override fun onNeutral() {
                    MLog.d(TAG, "onNeutral: ")
                }

                // Example: a list of two type 1, three type 0 and one A2P non-system thread sends
                // 2 threads as voicemail and 3 as the selection. The A2P non-system thread is left
                // out.
                override fun onPositive() {
                    val selectionMessagesList = ArrayList<MessageSingleThreadModel>()
                    val vvmResultList = viewModel.localMessagesList.filter {
                        it.thread_type == 1
                    }
                    val mmlResultList = viewModel.localMessagesList.filter {
                        it.thread_type == 0 || (MessageUtils.isA2pCode(it.thread_type) && isSystemMessage(it))
                    }
                    MLog.i(TAG, "singleItemSelected onPositive: vvmResultSize: ${vvmResultList.size}, mmlResultSize: ${mmlResultList.size}")
                    selectionMessagesList.addAll(mmlResultList)
                    deleteSelectedMessages(vvmResultList, selectionMessagesList)
                }
            }, requireContext(), true, 2131231188)
        } else {
            MLog.e(TAG, "alertForDeleteAllMessages: delete singleItemSelected false")
        }
    }

    private fun isSystemMessage(messageSingleThreadModel: MessageSingleThreadModel): Boolean {
        // True only for these three msg_system_type_value codes. The delete filters use it to
        // decide which A2P threads to include.
        return messageSingleThreadModel.msg_system_type_value == 33 || messageSingleThreadModel.msg_system_type_value == 37 || messageSingleThreadModel.msg_system_type_value == 26
    }

    private fun showNetworkUnreachableSnackbar() {
        binding.root.showShortSnackBar(getString(2131952729)) {
            MLog.i(TAG, "network_unreachable")
        }
    }

    private fun clearSearchQuery() {
        // Called without an argument. viewModel.searchText is not changed here.
        viewModel.searchMessages()
        refreshConnectionState()
    }

    private fun deleteSelectedMessages(vvmList: List<MessageSingleThreadModel>, selectionList: ArrayList<MessageSingleThreadModel>) {
        // While offline this only logs, so no progress is shown and nothing is deleted. The
        // progress shown here is hidden by the updateStatus or error observers.
        if (NetworkChangeCallback.isConnected()) {
            showProgress()
            viewModel.deleteThread(selectionList, vvmList)
            MLog.i(TAG, "deleteSelectedMessages: noInternet false")
        } else {
            MLog.i(TAG, "deleteSelectedMessages: noInternet true")
        }
    }

    override fun onDeleteRequest(messageSingleThreadModel: MessageSingleThreadModel) {
        // Only threads with an attachment path can be deleted from a row. For any other thread a
        // notice appears and nothing is deleted.
        if (!messageSingleThreadModel.attachment.isNullOrEmpty()) {
            showDeleteVoiceMailDialog(messageSingleThreadModel)
            return
        }
        AlertUtil.showSimplePopup(getString(2131953352), getString(2131952071), positiveButtonText = getString(2131952803), context = requireContext())
    }

    private fun showDeleteVoiceMailDialog(deleteRequest: MessageSingleThreadModel) {
        AlertUtil.showTitledPopup(getString(2131952349), getString(2131952348), true, getString(2131952055), getString(2131951900),
            object : DialogCallback {
                override fun onNegative() {}

                override fun onNeutral() {}

                override fun onPositive() {
                    // The thread goes in as the voicemail list with an empty selection list, so
                    // only this one thread is deleted.
                    deleteSelectedMessages(listOf(deleteRequest), ArrayList())
                }
            }, requireContext())
    }
    // endregion

    // region Menus & Selection UI
    private fun showDeleteMenuGroup() {
        // The menu exists only while resumed, because the provider is registered with the RESUMED
        // state. Calls at other times are ignored.
        if (isResumed) {
            viewModel.menu?.let { menu ->
                menu.findItem(2131296726)?.isVisible = true
                menu.setGroupVisible(2131297242, true)
            }
        }
    }

    /**
     * Hides only the group, so the first item's visibility is left to showDeleteMenuGroup and the
     * selection code.
     */
    private fun hideDeleteMenu() { viewModel.menu?.setGroupVisible(2131297242, false) }

    private fun hideFabButton() { onInvokeFabButton.setFabVisible(false) }

    private fun showFabButton() { onInvokeFabButton.setFabVisible(true) }

    private fun clearSelection() {
        // Leaves adapter selection mode, then queries again so rows rebind without checkboxes.
        messagesThreadRvAdapter.exitSelectionMode()
        viewModel.searchMessages()
    }
    // endregion

    // region Public Actions
    fun onMarkAsRead() {
        // Walks the unread snapshot. Voicemail threads (type 1) are marked locally and the message
        // count is refreshed once per thread. All other threads are marked through the API by _id.
        messageList.forEach { threadModel ->
            MLog.d(TAG, "onMarkAsReadEventListener: " + threadModel._id)
            if (threadModel.thread_type == 1) {
                MLog.d(TAG, "onMarkAsReadEventListener:voicemail " + threadModel.display_name)
                viewModel.markAsRead(threadModel)
                refreshConnectionState()
            } else {
                MLog.d(TAG, "onMarkAsReadEventListener:normal message " + threadModel.display_name)
                viewModel.markAsReadAPI(threadModel._id)
            }
        }
        onInvokeDeleteView.dismissDeleteView()
        clearSelection()
    }

    fun onVoiceMailCollapsed() {
        // Clearing refreshing and the selection, then showing the menu group and the FAB, undoes
        // everything the selection menu item had set.
        viewModel.refreshing = false
        clearSelection()
        showDeleteMenuGroup()
        showFabButton()
    }

    fun onSearchQuery(queryText: String) {
        MLog.i(TAG, "SearchString: $queryText, fragment is isDetached: $isDetached")
        // Ignored after detach. Otherwise the query is stored, so the STARTED re-run and the
        // filter handlers reuse it.
        if (!isDetached) {
            showProgress()
            viewModel.searchText = queryText
            viewModel.searchMessages(queryText)
        }
    }

    fun onDeleteSelected() { alertForDeleteAllMessages() }
    // endregion

    // region Thread Listener Callbacks
    override fun onThreadAlphaCheck(messageSingleThreadModel: MessageSingleThreadModel) {
        // Checks only single-recipient threads not yet flagged. The result is stored on the model,
        // so later binds of the same thread skip the lookup.
        if (messageSingleThreadModel.rc_count == 1 && !messageSingleThreadModel.isThisAlphaNumericThread) {
            messageSingleThreadModel.isThisAlphaNumericThread = viewModel.isCurrentUserNumber(messageSingleThreadModel.phone_number)
        }
    }

    override fun onContactClick(messageSingleThreadModel: MessageSingleThreadModel, messageView: View) {
        // Opens the conversation only when ContactsUtil.isValidEmail accepts phone_number for the
        // current ISO code and the number is not empty. Otherwise a popup is shown.
        if (ContactsUtil.isValidEmail(messageSingleThreadModel.phone_number, AppPreferences.settings.getIsoCode()) && !TextUtils.isEmpty(messageSingleThreadModel.phone_number)) {
            openContactDetails(messageSingleThreadModel)
        } else {
            AlertUtil.showTitledPopup(
                getString(2131951705),
                getString(2131952916),
                positiveButtonText = getString(2131953244),
                context = requireContext()
            )
        }
    }

    override fun onVVMCollapse() {
        MLog.i(TAG, "onVVMCollapse Called...")
        stopDataCalls()
        // Writes "1" to the preference, releases and resets the shared player and clears
        // isPlaying. isShowingPauseIcon is not changed here.
        audioHelper.savePrimaryValue("1")
        voiceMailPlayer?.releasePlayer()
        if (::voiceMailMessageViewHolder.isInitialized) {
            voiceMailMessageViewHolder.binding.ivPlay.setImageDrawable(ResourceCompat.getDrawable(requireContext(), 2131231185))
        }
        voiceMailPlayer?.reset()
        isPlaying = false
    }

    override fun onCallbackClick(position: Int, isCallback: Boolean, model: MessageSingleThreadModel, resetAudioOutput: Boolean) {
        // The row asks for this when it needs speakerphone turned off and the "1" preference
        // restored before handling the click.
        if (resetAudioOutput) {
            configureAudioOutput()
        }
        if (isCallback) {
            // With a callback number, the message count is refreshed and a notification is shown
            // for that number. Without one, a toast appears.
            if (!TextUtils.isEmpty(model.callback_number)) {
                refreshConnectionState()
                MyIDHelperUtil.showNotification(model.callback_number, requireContext())
            } else {
                requireContext().showShortToast(getString(2131951905))
            }
        } else if (ContactsUtil.isValidEmail(model.phone_number, AppPreferences.settings.getIsoCode())) {
            // When isCallback is false, a number accepted by the same check opens the thread
            // through MessagingHelper.
            MessagingHelper.instance?.openThread(requireContext(), model.phone_number, model.contact_id)
        } else {
            requireContext().showLongToast(getString(2131952914))
        }
    }

    /**
     * Chooses one of three row states. With an attachment, ivPlay is shown and the uid leaves
     * selectedIds. If no attachment exists but the uid is in selectedIds, a download is in
     * progress and the progress indicator shows. Otherwise ivPlay gets a different drawable.
     */
    override fun onUpdateUIOnExpand(position: Int, model: MessageSingleThreadModel, holder: VoiceMailMessageViewHolder) {
        isShowingPauseIcon = false
        isPlaying = false
        MLog.i(TAG, "updateUIonExpand Called...")
        if (model.isExpanded) {
            // -1 records that no row is expanded.
            MessagesTabViewModel.setSavedPosition(model.uid)
        } else {
            MessagesTabViewModel.setSavedPosition(-1)
        }
        if (!model.attachment.isNullOrEmpty()) {
            showPlayButton(holder)
            holder.binding.ivPlay.setImageDrawable(ResourceCompat.getDrawable(requireContext(), 2131231185))
            viewModel.removeIdFromSet(model.uid)
        } else if (viewModel.selectedIds.contains(model.uid)) {
            showProgressIndicator(holder)
        } else {
            showPlayButton(holder)
            holder.binding.ivPlay.setImageDrawable(ResourceCompat.getDrawable(requireContext(), 2131231145))
        }
        if (model.is_read == 0) {
            refreshConnectionState()
        }
    }

    override fun onItemClick(messageSingleThreadModel: MessageSingleThreadModel) {
        MessagesUtil.viewMessage2(messageSingleThreadModel._id, requireContext(), false, messageSingleThreadModel.thread_type)
    }

    override fun onShareMessage(messageSingleThreadModel: MessageSingleThreadModel) {
        AppPreferences.shareMessage(messageSingleThreadModel, requireContext())
    }

    /**
     * Flips the audio preference. Example: with "0" the speaker icon depends on whether a
     * Bluetooth headset is connected and "1" is saved. With any other value a third icon is shown
     * and "0" is saved. If audio is playing, playback then restarts from the decrypted file.
     */
    override fun onToggleSpeaker(viewHolder: VoiceMailMessageViewHolder, position: Int, messageSingleThreadModel: MessageSingleThreadModel) {
        val attachment = messageSingleThreadModel.attachment
        // Changes the default audio output when the loud speaker button is clicked.
        val defaultAudioSetting = audioHelper.primaryValue
        MLog.i(TAG, "toggleSpeaker() - Change defaultAudioSetting: $defaultAudioSetting")
        if (defaultAudioSetting == "0") {
            val headphoneReceiver = HeadphoneControlReceiver.headphoneControlReceiver
            if (headphoneReceiver != null && headphoneReceiver.isBluetoothHeadsetConnected) {
                viewHolder.binding.ivSpeaker.setImageDrawable(ResourceCompat.getDrawable(requireContext(), 2131231103))
            } else {
                viewHolder.binding.ivSpeaker.setImageDrawable(ResourceCompat.getDrawable(requireContext(), 2131231346))
            }
            audioHelper.savePrimaryValue("1")
        } else {
            viewHolder.binding.ivSpeaker.setImageDrawable(ResourceCompat.getDrawable(requireContext(), 2131231347))
            audioHelper.savePrimaryValue("0")
        }
        MLog.d(TAG, "toggleSpeaker: isPlaying: $isPlaying, isShowingPauseIcon: $isShowingPauseIcon")
        if (isPlaying && isShowingPauseIcon) {
            MLog.i(TAG, "toggleSpeaker() - Playing voice message is true")
            // Pausing and resetting before startPlayback makes the player start over from the same
            // decrypted file.
            voiceMailPlayer?.pausePlayer()
            voiceMailPlayer?.reset()
            viewHolder.binding.seekBar.isEnabled = true
            // True only when the attachment path contains the marker substring. The value selects
            // the decryption mode.
            val isNorrizo: Boolean = messageSingleThreadModel.attachment != null && messageSingleThreadModel.attachment!!.contains("NorrizoVoiceMail")
            val audioFilePath = EncryptUtil.decryptFile(attachment, isNorrizo).decryptedFilePath
            if (!TextUtils.isEmpty(audioFilePath)) {
                voiceMailPlayer?.startPlayback(audioFilePath!!, requireContext(), viewHolder.binding.seekBar, viewHolder.binding.elapsedTime, viewHolder.binding.ivPlay, ToggleSpeakerPlayback(viewHolder, this), viewHolder.binding.remainingTime)
            } else {
                // When decryption yields no path, the temp files in the temp folder's parent
                // directory are removed. A null inbox folder name throws here.
                val tmpFolder = VoiceMailUtils.helper.getInboxMailbox()!!
                // A voicemail path is built under the inbox folder, and its parent directory is
                // the one cleared of temp files.
                val filePath = VoiceMailUtils.createVoicemailFilePath(tmpFolder)
                MLog.d(TAG, "File not found: $attachment")
                val parentTmpFolder = File(filePath).parent
                if (parentTmpFolder != null) {
                    EncryptUtil.deleteTempFiles(parentTmpFolder)
                }
            }
        } else {
            MLog.e(TAG, "toggleSpeaker() - Playing voice message is false")
        }
    }

    /**
     * Has three branches when not playing: an attachment starts playback, a callback number only
     * gives a toast, and anything else downloads the attachment. While playing, pauseGreeting runs
     * instead.
     */
    override fun onPlayPauseClick(viewHolder: VoiceMailMessageViewHolder, position: Int, messageSingleThreadModel: MessageSingleThreadModel) {
        val vmEntity = MessageEntity()
        voiceMailMessageViewHolder = viewHolder
        // isNorrizo stays false unless the attachment path contains the marker string.
        var isNorrizo = false
        AlertUtil.isRetryRequested = false
        MLog.i(TAG, "onPlayPauseClick isPlaying $isPlaying")
        // Toggles between play and pause for the selected voicemail.
        if (!isPlaying) {
            if (messageSingleThreadModel.attachment != null) {
                MLog.i(TAG, "VoiceMail audio is not null")
                // Marking as read runs on the IO dispatcher so the click is not blocked.
                lifecycleScope.launch(Dispatchers.IO) {
                    viewModel.markAsRead(messageSingleThreadModel, false)
                }
                // Both flags and the icon change before decryption. The failure branch below sets
                // them back if no path comes out.
                isPlaying = true
                MLog.i(TAG, "isPlaying true")
                isShowingPauseIcon = true
                viewHolder.binding.ivPlay.setImageDrawable(ResourceCompat.getDrawable(requireContext(), 2131231324))
                viewHolder.binding.seekBar.isEnabled = true
                // Starts proximity listening for the duration of playback. Every completion, pause
                // and failure path calls stopDataCalls.
                startDataCalls()
                if (messageSingleThreadModel.attachment != null && messageSingleThreadModel.attachment!!.contains("NorrizoVoiceMail")) {
                    isNorrizo = true
                }
                val audioFilePath = EncryptUtil.decryptFile(messageSingleThreadModel.attachment, isNorrizo).decryptedFilePath
                if (!TextUtils.isEmpty(audioFilePath)) {
                    voiceMailPlayer?.startPlayback(audioFilePath!!, requireContext(), viewHolder.binding.seekBar, viewHolder.binding.elapsedTime, viewHolder.binding.ivPlay, PlayPausePlayback(viewHolder, this), viewHolder.binding.remainingTime)
                } else {
                    // Decryption gave no path, so the UI is reset to idle and the temp folder is
                    // cleared the same way as in onToggleSpeaker.
                    stopDataCalls()
                    isPlaying = false
                    isShowingPauseIcon = false
                    viewHolder.binding.ivPlay.setImageDrawable(ResourceCompat.getDrawable(requireContext(), 2131231185))
                    val tmpFolder = VoiceMailUtils.helper.getInboxMailbox()!!
                    val filePath = VoiceMailUtils.createVoicemailFilePath(tmpFolder)
                    val parentTmpFolder = File(filePath).parent
                    if (parentTmpFolder != null) {
                        EncryptUtil.deleteTempFiles(parentTmpFolder)
                    }
                }
                // The read status is updated in storage and on the in-memory model (is_read = 1).
                // This keeps the rebound row and onUpdateUIOnExpand, which refreshes the message
                // count only for unread threads, consistent.
                VvmMessageRepository(requireContext()).updateReadStatus("" + messageSingleThreadModel.uid, true, messageSingleThreadModel.identity_id)
                refreshConnectionState()
                messageSingleThreadModel.is_read = 1
                viewModel.markVvmAsRead(messageSingleThreadModel.uid, messageSingleThreadModel.identity_id)
            } else if (!TextUtils.isEmpty(messageSingleThreadModel.callback_number)) {
                stopDataCalls()
                MLog.i(TAG, "VoiceMail auido is null")
                requireContext().showShortToast(getString(2131952753))
            } else {
                // No audio and no callback number, so the attachment is downloaded.
                try {
                    MLog.d(TAG, "uid:${messageSingleThreadModel.uid}")
                    VvmMessageRepository(requireContext()).updateReadStatus("" + messageSingleThreadModel.uid, true, messageSingleThreadModel.identity_id)
                    refreshConnectionState()
                    MLog.i(TAG, "ivProgress visible")
                    showProgressIndicator(viewHolder)
                    vmEntity.uid = messageSingleThreadModel.uid
                    vmEntity.displayName = messageSingleThreadModel.display_name
                    // The uid is added to selectedIds after the download is queued, so
                    // onUpdateUIOnExpand shows the progress indicator until the row has an
                    // attachment.
                    downloadAttachment(vmEntity)
                    viewModel.selectedIds.add(vmEntity.uid)
                } catch (e: Exception) {
                    MLog.e(TAG, "Exception :" + e.message)
                }
            }
        } else {
            pauseGreeting()
        }
    }
    // endregion

    // region Voice Mail & Audio
    private fun startDataCalls() { dataCallsManager?.onCreate2(this) }

    /**
     * Pairs with startDataCalls. Both act only when ProximityManager.getInstance returned a
     * non-null manager.
     */
    private fun stopDataCalls() { dataCallsManager?.stopListening() }

    private fun downloadAttachment(entity: MessageEntity) {
        val intent = Intent(requireContext(), ImapInterfaceService::class.java)
        // The service reads the work type from the enum ordinal, and the uid, user number and
        // mailbox type from the extras.
        intent.putExtra("com.sydera.SERVICE_SELECTION", VoiceMailUtils.ServiceSelection.SERVICE_SELECTION_DOWNLOAD_ATTACHMENTS.ordinal)
        intent.putExtra("com.norrizo.ATTACHED_INBOX", entity.uid)
        intent.putExtra("slsNumber", UserCache.user.number)
        intent.putExtra("com.norrizo.ATTACHED_TYPE", "INBOX")
        MLog.i(TAG, "uid :" + entity.uid)
        ImapInterfaceService.enqueueWork(requireContext(), intent)
    }

    private fun pauseGreeting() {
        try {
            // Only acts while playing. It uses the holder without a check, and the catch turns any
            // exception into a log line.
            if (isPlaying) {
                stopDataCalls()
                isPlaying = false
                isShowingPauseIcon = false
                voiceMailMessageViewHolder.binding.ivPlay.setImageDrawable(ResourceCompat.getDrawable(requireContext(), 2131231185))
                voiceMailPlayer?.pausePlayer()
            }
        } catch (e: Exception) {
            MLog.e(TAG, "pauseGreeting exception: ${e.message}")
        }
    }

    private fun configureAudioOutput() {
        val audioManager = requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Turns off speakerphone, sets the current player to STREAM_MUSIC and stores "1". onPause
        // calls this, and so do clicks that ask for resetAudioOutput.
        audioManager.isSpeakerphoneOn = false
        val currentPlayer = MediaPlayerUtil.mediaPlayer
        currentPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
        audioHelper.savePrimaryValue("1")
    }

    private fun resetVoiceMailView() {
        // The not-found event can arrive before any row was played, so the holder is checked
        // first.
        if (::voiceMailMessageViewHolder.isInitialized) {
            voiceMailMessageViewHolder.binding.ivPlay.setVisible()
            voiceMailMessageViewHolder.binding.ivProgress.setGone()
        } else {
            MLog.e(TAG, "voiceMailMessageViewHolder is not initialized.")
        }
    }

    private fun showPlayButton(vHolder: VoiceMailMessageViewHolder) {
        // ivProgress and ivPlay are always shown one at a time. This helper and
        // showProgressIndicator swap them.
        vHolder.binding.ivProgress.setGone()
        vHolder.binding.ivPlay.setVisible()
    }

    private fun showProgressIndicator(vHolder: VoiceMailMessageViewHolder) {
        vHolder.binding.ivProgress.setVisible()
        vHolder.binding.ivPlay.setGone()
    }
    // endregion

    // region UI Helpers
    private fun setTitleText(title: String = getString(2131952457)) {
        // The default argument calls getString, so the fragment must be attached whenever it is
        // called without an argument.
        binding.headerSection.title.text = title
    }

    private fun setupButtonListeners() {
        // The binding names do not match the filters: firstLabel sets the voicemail filter, and
        // footerText, secondLabel and captionText set the other three.
        binding.firstLabel.setOnClickListener { v -> onVoicemailFilterClick(v) }
        binding.footerText.setOnClickListener { v -> onWechatFilterClick(v) }
        binding.secondLabel.setOnClickListener { v -> onWhatsappFilterClick(v) }
        binding.captionText.setOnClickListener { v -> onLineFilterClick(v) }
    }

    /**
     * Both calls launch on lifecycleScope's main dispatcher, so callers on other threads still
     * change the header on the main thread.
     */
    private fun showProgress() { lifecycleScope.launch { binding.headerSection.container.setVisible() } }
    private fun hideProgress() { lifecycleScope.launch { binding.headerSection.container.setGone() } }

    private fun onVoicemailFilterClick(view: View) {
        showProgress()
        enableActionButtons()
        // Example: from FILTER_ALL_MESSAGE, a click selects FILTER_VOICEMAIL. A second click
        // returns to FILTER_ALL_MESSAGE and sets isRefreshPending, so the list scrolls to the top
        // once the refresh is done.
        if (filterType != MessageFilter.FILTER_VOICEMAIL) {
            filterType = MessageFilter.FILTER_VOICEMAIL
            AnalyticsManager.trackEvent(AnalyticsEventNames.dashboardMessagesBtnFilterVoiceMail)
        } else {
            filterType = MessageFilter.FILTER_ALL_MESSAGE
            isRefreshPending = true
            AnalyticsManager.trackEvent(AnalyticsEventNames.dashboardMessagesBtnFilterAll)
        }
        MLog.i(TAG, "getMessages() : initView start")
        viewModel.searchMessages(viewModel.searchText)
    }

    private fun onWechatFilterClick(view: View) {
        enableActionButtons()
        // Same toggle as the voicemail filter. Clicking the active filter again resets to all
        // messages and schedules the scroll to the top.
        if (filterType != MessageFilter.FILTER_WECHAT) {
            filterType = MessageFilter.FILTER_WECHAT
            AnalyticsManager.trackEvent(AnalyticsEventNames.dashboardMessagesBtnFilterWechat)
        } else {
            filterType = MessageFilter.FILTER_ALL_MESSAGE
            isRefreshPending = true
            AnalyticsManager.trackEvent(AnalyticsEventNames.dashboardMessagesBtnFilterAll)
        }
        viewModel.searchMessages(viewModel.searchText)
    }

    private fun onWhatsappFilterClick(view: View) {
        showProgress()
        enableActionButtons()
        if (filterType != MessageFilter.FILTER_WHATSAPP) {
            filterType = MessageFilter.FILTER_WHATSAPP
            AnalyticsManager.trackEvent(AnalyticsEventNames.dashboardMessagesBtnFilterWhatsapp)
        } else {
            filterType = MessageFilter.FILTER_ALL_MESSAGE
            isRefreshPending = true
            AnalyticsManager.trackEvent(AnalyticsEventNames.dashboardMessagesBtnFilterAll)
        }
        viewModel.searchMessages(viewModel.searchText)
    }

    private fun onLineFilterClick(view: View) {
        enableActionButtons()
        if (filterType != MessageFilter.FILTER_LINE) {
            filterType = MessageFilter.FILTER_LINE
            AnalyticsManager.trackEvent(AnalyticsEventNames.dashboardMessagesBtnFilterLine)
        } else {
            filterType = MessageFilter.FILTER_ALL_MESSAGE
            isRefreshPending = true
        }
        viewModel.searchMessages(viewModel.searchText)
    }

    private fun enableButton(iconRes: Int, button: MTextView) {
        button.setBackground(ContextCompat.getDrawable(requireContext(), 2131230870))
        button.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(button.getResources(), iconRes, null), null, null, null)
        button.setAlpha(1.0f)
        button.setClickable(true)
    }

    private fun disableButton(iconRes: Int, button: MTextView) {
        button.setAlpha(0.5f)
        button.setBackground(ContextCompat.getDrawable(requireContext(), 2131230871))
        button.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(button.getResources(), iconRes, null), null, null, null)
    }

    /**
     * Always applies the same background resource. Only the alpha, the icon and clickability tell
     * the enabled and disabled states apart.
     */
    private fun setButtonEnabled(button: MTextView, iconRes: Int, enabled: Boolean, alpha: Float = 1.0f) {
        button.setAlpha(alpha)
        button.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(button.getResources(), iconRes, null), null, null, null)
        button.setBackground(ContextCompat.getDrawable(requireContext(), 2131230871))
        button.setClickable(enabled)
    }

    private fun disableActionButtons() {
        // The disabled state uses half alpha, makes the buttons not clickable and uses a second
        // set of icons. enableActionButtons restores full alpha and the first set.
        setButtonEnabled(binding.secondLabel, 2131231362, false, 0.5f)
        setButtonEnabled(binding.footerText, 2131231360, false, 0.5f)
        setButtonEnabled(binding.firstLabel, 2131231358, false, 0.5f)
        setButtonEnabled(binding.captionText, 2131231162, false, 0.5f)
    }

    private fun enableActionButtons() {
        setButtonEnabled(binding.secondLabel, 2131231361, true)
        setButtonEnabled(binding.footerText, 2131231359, true)
        setButtonEnabled(binding.firstLabel, 2131231357, true)
        setButtonEnabled(binding.captionText, 2131231160, true)
    }

    private fun updateButtonVisibility() {
        // Each button is visible only when the view model reports that its kind of thread or
        // feature exists, so hidden filters cannot be clicked.
        binding.secondLabel.visibility = if (viewModel.threadsAvailable) View.VISIBLE else View.GONE
        binding.footerText.visibility = if (viewModel.hasThreadTypeFive()) View.VISIBLE else View.GONE
        binding.captionText.visibility = if (viewModel.hasThreadTypeFour()) View.VISIBLE else View.GONE
        binding.firstLabel.visibility = if (viewModel.vvmEnabled) View.VISIBLE else View.GONE
    }
    // endregion

    // region Private Helpers
    private fun registerPlaybackReceivers() {
        // Shows the FAB and registers the three receivers as not exported. If registration throws,
        // the rest of it is skipped and the error is only logged.
        try {
            showFabButton()
            ContextCompat.registerReceiver(requireActivity(), voiceMailPlayCompletedReceiver, voiceMailPlayingIsCompleted, ContextCompat.RECEIVER_NOT_EXPORTED)
            ContextCompat.registerReceiver(requireActivity(), voiceMailPausedReceiver, vmPlayingPaused, ContextCompat.RECEIVER_NOT_EXPORTED)
            ContextCompat.registerReceiver(requireActivity(), noMediaFoundReceiver, intentNoMediaFound, ContextCompat.RECEIVER_NOT_EXPORTED)
        } catch (e: Exception) {
            MLog.e(TAG, "onResume() - Exception: ${e.message}")
        }
    }

    private fun onPauseCleanup() {
        // Steps run in order: route audio back, release adapter playback, pause, unregister the
        // receivers and hide the refresh spinner. An exception such as IllegalArgumentException
        // for a receiver that is not registered skips every later step.
        try {
            configureAudioOutput()
            messagesThreadRvAdapter.releasePlayback()
            pauseGreeting()
            requireContext().unregisterReceiver(voiceMailPlayCompletedReceiver)
            requireContext().unregisterReceiver(voiceMailPausedReceiver)
            requireContext().unregisterReceiver(noMediaFoundReceiver)
            hideRefreshIndicator()
        } catch (e: Exception) {
            MLog.e(TAG, "onPause() - Exception: ${e.message}")
        }
    }

    private fun refreshConnectionState() {
        MessageCountMonitor.getInstance().refreshFromMain(requireContext())
    }

    private fun updateEmptyView(hasMessages: Boolean) {
        // With messages, both empty views are hidden. With no messages, the no-results label shows
        // while searchText is not empty, and the scroll view shows otherwise.
        if (hasMessages) {
            binding.scrollView.setGone()
            binding.thirdLabel.setGone()
        } else if (viewModel.searchText.length > 0) {
            binding.thirdLabel.setVisible()
            binding.scrollView.setGone()
        } else {
            binding.thirdLabel.setGone()
            binding.scrollView.setVisible()
        }
    }

    private fun hideRefreshIndicator() { binding.refreshLayout.isRefreshing = false }

    private fun reloadMessages() {
        lifecycleScope.launch {
            try {
                MLog.i(TAG, "reloadMessages: b4")
                // Waits one second before scrolling to the first row. The scroll runs in
                // lifecycleScope, so the wait ends if the fragment is destroyed.
                delay(1000)
                binding.recyclerView.smoothScrollToPosition(0)
                MLog.i(TAG, "smoothScrollToPosition Calling")
            } catch (e: Exception) {
                MLog.e(TAG, "reloadMessages: exception: ${e.message}")
            }
        }
    }

    private fun setupSwipeRefresh() {
        binding.refreshLayout.setColorSchemeResources(2131100443)
        // While offline the spinner just stops. With no cached id, the spinner stops, a re-onboard
        // sync starts and the refresh continues. If SMS is enabled, deleted messages are also
        // fetched, and the deletedMessages observer handles them.
        binding.refreshLayout.setOnRefreshListener {
            if (NetworkChangeCallback.isConnected()) {
                if (UserCache.instance.getCachedId() == null) {
                    hideRefreshIndicator()
                    lifecycleScope.launch { ReOnBoardSyncHandler().startSync() }
                    refreshMessagesIfConnected()
                } else {
                    refreshMessagesIfConnected()
                }
                if (UserCache.getUser().getSmsEnabled()) {
                    lifecycleScope.launch { viewModel.getDeletedMessagesData() }
                }
            } else {
                hideRefreshIndicator()
            }
        }
    }

    private fun refreshMessagesIfConnected() {
        if (AppPreferences.settings.isVvmEnabled()) {
            val networkType = NetworkChangeCallback.getConnectivityState(MyIDsApplication.getInstance())
            // With voicemail enabled but no Wi-Fi connection, the user gets a toast and the
            // spinner stops. Otherwise an inbox sync starts, and its spinner is hidden by
            // MessagesSyncCompletedEvent.
            if (NetworkChangeCallback.isConnected() && networkType != NetworkChangeCallback.ConnectivityType.WIFI.code) {
                requireContext().showShortToast(getString(2131953378))
                hideRefreshIndicator()
            } else {
                MyIDHelperUtil.startInboxSync(activity)
            }
        } else {
            hideRefreshIndicator()
        }
    }

    private fun registerMenuProvider() {
        // The menu exists only while the view is resumed and is removed when the view lifecycle
        // ends.
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    private fun openContactDetails(threadModel: MessageSingleThreadModel) {
        // A null phone_number skips the call, so nothing opens.
        threadModel.phone_number?.let {
            MessagesUtil.openConversationForNumber(
                0,
                requireContext(),
                threadModel.identity_id,
                threadModel.display_name,
                it,
                threadModel.profile_pic,
                -1L,
                threadModel.contact_id,
                0
            )
        }
    }

    private fun showErrorDialog(message: String) {
        // Shows the message from ShowErrorDialogEvent in a simple popup with a single button.
        AlertUtil.showSimplePopup(getString(2131953352), message, positiveButtonText = getString(2131952803), context = requireContext())
    }
    // endregion
}
