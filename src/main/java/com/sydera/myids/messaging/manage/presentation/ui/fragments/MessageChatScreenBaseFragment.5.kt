package com.sydera.myids.messaging.manage.presentation.ui.fragments

import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.sydera.myids.R
import com.sydera.myids.messaging.manage.datalayer.model.Error
import com.sydera.myids.messaging.manage.presentation.viewmodels.MessageChatScreenBaseViewModel
import com.sydera.myids.util.FlowBus
import dagger.hilt.android.AndroidEntryPoint
import databinding.MessageChatScreenBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

@AndroidEntryPoint
open class MessageChatScreenBaseFragment : Hilt_MessageChatScreenBaseFragment() {


    private lateinit var binding: MessageChatScreenBinding
    private lateinit var messageChatScreenBaseViewModel: MessageChatScreenBaseViewModel

    // Wires view model LiveData, view model flows and FlowBus events to the fragment's handlers.
    private fun setupLiveData() {

        messageChatScreenBaseViewModel.chatMessageListItems.observe(
            viewLifecycleOwner,
            { chatMessageListItems -> updateChatMessageListItems(chatMessageListItems) })


        // This collector is scoped to the fragment rather than its view, so it keeps running until
        // the fragment is destroyed and never pauses while stopped.
        lifecycleScope.launch {
            // With collectLatest, a newer event cancels a handler for the previous one that is
            // still suspended.
            FlowBus.events.filterIsInstance<MessageUpdated>().collectLatest {
                updateChatMessageListItems(it.chatMessageListItems)
            }
        }

        lifecycleScope.launch {
            // Plain collect handles events one at a time, in the order they are emitted.
            messageChatScreenBaseViewModel.messageEvents.collect {
                when (it) {
                    is Loading -> {
                        hideKeyboard()
                        startTransition()
                    }

                    is MessageSent -> {
                        establishBitMapForThumbNail()
                        label.text = ""
                        log(TAG, "message sent event received: ${it.data?.messagingId}")
                        // Both ids are set before onNewMessageCreatedEvent so they hold the new
                        // values when it runs; each becomes null when data is null.
                        messagingId.set(it.data?.messagingId)
                        chatIdentifier.set(it.data?.chatId)
                        onNewMessageCreatedEvent(it.data)
                    }

                    is FailedEvent -> {
                        failureAnimationFlow()
                        errorHandler(it.error)
                    }

                    is OnlineStatus -> {

                        if (it.isOnline) {
                            onlineIndicatorStatus(it.userPresence)
                        } else {
                            offLineStatusIndicator(it.userPresence)
                        }
                    }

                    is BlockedEvent -> {
                        // The screen closes only when the removal completes; on error it stays
                        // open.
                        removeSharedObject(object : NetworkDataListener {
                            override fun onDownloadCompleted(
                                downloadUri: Uri?,
                                localFileUrl: String?
                            ) {
                                // activity?.finish() does nothing once the fragment is detached.
                                activity?.finish()
                            }

                            override fun onDownloadError(error: Error?) {

                            }

                        })


                    }
                    else -> {}
                }
            }
        }

        lifecycleScope.launch {
            // Presence collection is cancelled below STARTED and restarted on each start, so
            // events arriving in the background are not shown.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                messageChatScreenBaseViewModel.presenceEvents.collect {
                    when (it) {
                        is TypingIndication -> {
                            presenceStatusView.text = getString(R.string.typing_upper_case)
                        }

                        is IdleIndication -> {
                            // While offlineEnabled is set, the existing status text is left
                            // unchanged.
                            if (!offlineEnabled) {
                                val indicator =
                                    "$ONLINE ${getLastSyncDate(requireContext(), it.userPresence)}"
                                presenceStatusView.text = indicator
                            }
                        }

                    }
                }
            }
        }

        messageChatScreenBaseViewModel.deleteViewEnabled.observe(viewLifecycleOwner, { enableDeleteView(it) })

        viewLifecycleOwner.lifecycleScope.launch {
            FlowBus.events.filterIsInstance<BroadCastMessage>().collectLatest {}
        }

        messageChatScreenBaseViewModel.imageDeleteResult.observe(viewLifecycleOwner, {
            handleDeleteImageResult(it)
        })

        messageChatScreenBaseViewModel.removedMessageIds.observe(viewLifecycleOwner, {
            onMessageRemoved(it)
        })

        messageChatScreenBaseViewModel.chatUpdateEvents.observe(viewLifecycleOwner, {
            onChatUpdated(it)
        })

        messageChatScreenBaseViewModel.messageIdEvents.observe(viewLifecycleOwner, {
            onMessageIdReceived(it)
        })

        messageChatScreenBaseViewModel.menuEvents.observe(viewLifecycleOwner, {
            onMenuPrepared(it)
        })

        messageChatScreenBaseViewModel.blockedState.observe(viewLifecycleOwner, {
            applyBlockedState(it)
        })


        // View model chat events and FlowBus MessagingEvents both go to onNewMessageEvent.
        messageChatScreenBaseViewModel.chatEvents.observe(viewLifecycleOwner, {
            onNewMessageEvent(it)
        })

        lifecycleScope.launch {
            FlowBus.events.filterIsInstance<MessagingEvent>().collectLatest {
                onNewMessageEvent(it)
            }
        }

        messageChatScreenBaseViewModel.errorEvents.observe(viewLifecycleOwner, { handleErrors(it) })

        messageChatScreenBaseViewModel.ldApiFailure.observe(
            viewLifecycleOwner,
            { response -> onLdApiFailureReceived(response) })

    }


}
