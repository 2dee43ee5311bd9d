package com.sydera.myids.messaging.manage.presentation.ui.fragments

import analytics.AnalyticsManager
import android.content.Intent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.MenuProvider
import androidx.recyclerview.widget.LinearLayoutManager
import chat.ChatUiState
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.cache.SatelliteHelper
import com.sydera.myids.databinding.ListScreenBinding
import com.sydera.myids.messaging.manage.datalayer.model.ChatMessage
import com.sydera.myids.messaging.manage.presentation.adapter.ChatMessageAdapter
import com.sydera.myids.messaging.manage.presentation.ui.MessageDetailsActivityNew
import com.sydera.myids.messaging.manage.presentation.viewmodels.MessageChatScreenBaseViewModel
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.showShortSnackBar
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
open class MessageChatScreenBaseFragment : Hilt_MessageChatScreenBaseFragment() {

    private lateinit var linearLayoutManager: LinearLayoutManager
    private var binding: ListScreenBinding? = null
    private lateinit var adapter: ChatMessageAdapter
    private lateinit var listener: ChatUiState

    private lateinit var messageChatScreenBaseViewModel: MessageChatScreenBaseViewModel

    private val createOptionsMenu = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            MLog.d(TAG, "onCreateMenu: ")
            // Cleared before inflating so a rebuilt menu never holds the same items twice.
            menu.clear()
            menuInflater.inflate(R.menu.chat_details_menu, menu)
            // Delete mode is one-shot: the flag is reset here, so this build shows an empty menu
            // and the next rebuild inflates the full menu again.
            if (messageChatScreenBaseViewModel.isDeleteModeEnabled) {
                messageChatScreenBaseViewModel.isDeleteModeEnabled = false
                menu.clear()
            } else {
                messageChatScreenBaseViewModel.prepareMenu(menu)
            }
        }

        override fun onPrepareMenu(menu: Menu) {
            val menuItemCall = menu.findItem(R.id.menu_call_contact)
            val isSatelliteRestricted = SatelliteHelper.isSatelliteRestricted()
            // Only the icon is dimmed when satellite is restricted (130 of 255, about half
            // opacity). The item stays tappable, so the click handler checks the restriction
            // again.
            menuItemCall.icon?.alpha = if (isSatelliteRestricted) 130 else 255
            super.onPrepareMenu(menu)
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            MLog.d(TAG, "onMenuItemSelected: ")
            val itemId = menuItem.itemId
            when (itemId) {
                R.id.menu_block_contact -> {
                    MLog.i(TAG, "onMenuItemSelected: menu_block_contact ")
                    updateBlockState(true)
                    AnalyticsManager.trackEvent(AnalyticsEventNames.getDashboardMessageDetailsBtnBlockContact())
                    return true
                }
                R.id.menu_unblock_contact -> {
                    MLog.i(TAG, "onMenuItemSelected: menu_unblock_contact ")
                    updateBlockState(false)
                    return true
                }
                R.id.menu_view_details -> {
                    MLog.i(TAG, "onMenuItemSelected: menu_view_details ")
                    this@MessageChatScreenBaseFragment.onRefreshRequested()
                    AnalyticsManager.trackEvent(AnalyticsEventNames.getDashboardMessageDetailsBtnInfo())
                    return true
                }
                R.id.menu_call_contact -> {
                    MLog.i(TAG, "onMenuItemSelected: menu_call_contact")
                    val satelliteHelper = SatelliteHelper
                    if (satelliteHelper.isSatelliteRestricted()) {
                        // A satellite restriction shows a snackbar instead of placing the call.
                        // Nothing is shown if the binding is already gone.
                        binding?.recyclerView?.let { satelliteHelper.showSnackbar(requireContext(), it) }
                    } else {
                        this@MessageChatScreenBaseFragment.refreshMessages()
                        AnalyticsManager.trackEvent(AnalyticsEventNames.getDashboardMessageDetailsBtnCall())
                    }
                    return true
                }
                R.id.menu_delete -> {
                    MLog.i(TAG, "onMenuItemSelected: menu_delete")
                    // A thread id above zero means there is a stored thread to delete. Otherwise
                    // the screen is simply left.
                    if (messageChatScreenBaseViewModel.threadIdValue > 0) {
                        this@MessageChatScreenBaseFragment.onDeleteAllRequested()
                    } else {
                        requireActivity().onBackPressed()
                    }
                    return true
                }
            }
            // Ids not handled above are still reported as consumed.
            return true
        }
    }

    private fun updateDetailsScreen(visible: Boolean) {
        (requireActivity() as MessageDetailsActivityNew).setMultilineIdentifierVisible(visible)
    }

    private fun updateBlockState(isBlocked: Boolean) {
        val participantString = messageChatScreenBaseViewModel.getBlockedNumbersString(isBlocked)
        // The label comes from the current blocked state, not from the isBlocked argument.
        val action = if (messageChatScreenBaseViewModel.isContactBlocked) "unblock" else "block"
        // Blocking goes through a confirmation step. Unblocking is applied directly.
        if (isBlocked) {
            this@MessageChatScreenBaseFragment.confirmBlockCallerNumber(participantString, action)
        } else {
            this@MessageChatScreenBaseFragment.setBlockStatus(participantString, action)
        }
    }

    private fun showSnackbar() {
        // Does nothing when the view binding has been released.
        binding?.root?.let {  showShortSnackBar(it, getString(R.string.max_uploads_reached)) {}  }
    }

    private fun toggleDeleteSelectionAt(position: Int) {
        val selectedMessage = messageChatScreenBaseViewModel.chatMessages[position] as ChatMessage
        // At most 10 messages can be selected at once. The same 10 is put into the error text.
        if (messageChatScreenBaseViewModel.selectedCount() >= 10) {
            // At the cap, a new message is refused: its checkbox is unset and redrawn, and a toast
            // is shown. Returning early skips the toolbar update.
            if (!messageChatScreenBaseViewModel.selectedMessages().containsKey(selectedMessage.msgId)) {
                selectedMessage.setDeleteCBoxSelected(false)
                adapter.notifyItemChanged(position)
                val str =
                    String.format(getString(R.string.message_delete_selection_error), 10)
                AppPreferences.showToastMessage(requireContext(), str)
                return
            } else {
                // At the cap, an already selected message can still be deselected.
                messageChatScreenBaseViewModel.selectedMessages().remove(selectedMessage.msgId)
                selectedMessage.setDeleteCBoxSelected(false)
            }
        } else if (messageChatScreenBaseViewModel.selectedMessages().containsKey(selectedMessage.msgId)) {
            messageChatScreenBaseViewModel.selectedMessages().remove(selectedMessage.msgId)
            selectedMessage.setDeleteCBoxSelected(false)
        } else {
            messageChatScreenBaseViewModel.selectedMessages().put(selectedMessage.msgId, selectedMessage)
            selectedMessage.setDeleteCBoxSelected(true)
        }
        setToolbarName("handleDeleteCheckBoxClick")
        MLog.i(
            TAG,
            "handleDeleteCheckBoxClick: size: " + messageChatScreenBaseViewModel.selectedCount() + ",  list: " + messageChatScreenBaseViewModel.selectedMessages()
        )
        // Redraws the row so its checkbox matches the selection map.
        adapter.notifyItemChanged(position)
    }

    private fun onImageLongClick(position: Int, view: View) {
        val selectedMessage = messageChatScreenBaseViewModel.chatMessages[position] as ChatMessage
        // Long press is ignored while selection mode is active, so it cannot start a second action
        // over a selection.
        if (!messageChatScreenBaseViewModel.isSelectionModeActive()) {
            val messageId = selectedMessage.msgId
            handleTextMessageLongClick(
                messageId,
                selectedMessage.msg_local_extras ?: "",
                true,
                view,
                "ImageMessageLongClick",
                position
            )
        }
    }

    private fun updateMenuVisibility() {
        // Any failure while looking up or changing items is only logged, so some items may already
        // have changed when it stops.
        try {
            if (!messageChatScreenBaseViewModel.isAlphaNumericThread()) {
                MLog.i(TAG, "handleManuOption: thisNotAAlphaNumericThread: false")
                // In this branch isAlphaNumericThread() is false, so all five items are hidden.
                messageChatScreenBaseViewModel.optionsMenu().findItem(R.id.menu_call_contact).isVisible = messageChatScreenBaseViewModel.isAlphaNumericThread()
                messageChatScreenBaseViewModel.optionsMenu().findItem(R.id.menu_block_contact).isVisible = messageChatScreenBaseViewModel.isAlphaNumericThread()
                messageChatScreenBaseViewModel.optionsMenu().findItem(R.id.menu_unblock_contact).isVisible = messageChatScreenBaseViewModel.isAlphaNumericThread()
                messageChatScreenBaseViewModel.optionsMenu().findItem(R.id.menu_delete).isVisible = messageChatScreenBaseViewModel.isAlphaNumericThread()
                messageChatScreenBaseViewModel.optionsMenu().findItem(R.id.menu_view_details).isVisible = messageChatScreenBaseViewModel.isAlphaNumericThread()
            } else {
                MLog.i(TAG, "handleManuOption: thisNotAAlphaNumericThread: true")
                // Delete follows the app settings flag. Block and unblock are hidden for WhatsApp
                // threads.
                messageChatScreenBaseViewModel.optionsMenu().findItem(R.id.menu_delete).isVisible = AppPreferences.getSettings()
                    .isEnabled()
                messageChatScreenBaseViewModel.optionsMenu().findItem(R.id.menu_block_contact).isVisible = !messageChatScreenBaseViewModel.isWhatsAppThread()
                messageChatScreenBaseViewModel.optionsMenu().findItem(R.id.menu_unblock_contact).isVisible = !messageChatScreenBaseViewModel.isWhatsAppThread()

                if (messageChatScreenBaseViewModel.isWhatsAppThread()){
                    MLog.i(TAG, "handleManuOption: isWhatsAppThread: true")
                    enableWhatsAppRelatedOptionMenu()
                } else if (MessageUtils.isA2pCode(messageChatScreenBaseViewModel.threadType)){
                    MLog.i(TAG, "handleManuOption: else if")
                    configureMmlThreadOptions()
                    setupSpecialImUi()
                } else {
                    MLog.i(TAG, "handleManuOption: else")
                    configureMmlThreadOptions()
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "handleManuOption: Exception: " + e.message)
        }
    }

    /**
     * The result launchers are registered as property initializers because
     * registerForActivityResult must be called before the fragment reaches STARTED.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        this@MessageChatScreenBaseFragment.onCameraPermissionResult(isGranted)
    }

    private var galleryLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        this@MessageChatScreenBaseFragment.handleImageResult(result)
    }

    private var activityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        this@MessageChatScreenBaseFragment.handleDeleteImageResult(result)
    }

    companion object {
        /**
         * 23 characters, which fits the Android log tag length limit on older API levels.
         */
        private const val TAG = "MessageChatScreenBaseFr"
    }
}
