/*
 * Runs a chat thread screen as a base fragment. It reads the thread's arguments into a view model
 * that a subclass supplies, fills a reversed list through ChatMessageAdapter, and keeps the
 * toolbar menu, block state, delete selection and picture flows in step with that view model. Most
 * events flow one way: the view model posts LiveData, and setupLiveData routes each stream to a
 * handler that edits chatMessages and then tells the adapter. The view model holds chatMessages
 * and chatMessageMap, and the list, the popups and the delete paths all share them, so each edit
 * must be mirrored in the adapter. Subclasses must call setViewModel and setBinding before
 * onViewCreated runs. Picture, camera, file and preview flows go through activity-result launchers
 * registered as fields, and each launcher hands its result back into the same view model.
 */
package com.sydera.myids.messaging.manage.presentation.ui.fragments

import analytics.AnalyticsManager
import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.messaging.callbacks.AppNotice
import app.messaging.callbacks.ThreadActionListener
import callbacks.ChatUiState
import dialog.DialogCallback
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.BuildConfig
import com.sydera.myids.R
import com.sydera.myids.contacts.manage.data.model.BlockedContact
import com.sydera.myids.contacts.utils.BlockListHandler
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.SatelliteHelper
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.databinding.ListScreenBinding
import com.sydera.myids.messaging.manage.datalayer.model.ChatMessage
import com.sydera.myids.messaging.manage.datalayer.model.Error
import com.sydera.myids.messaging.manage.datalayer.model.PromotionalMessageModel
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.messaging.manage.presentation.adapter.ChatMessageAdapter
import com.sydera.myids.messaging.manage.presentation.ui.ImageProcessingActivity
import com.sydera.myids.messaging.manage.presentation.ui.MessageDetailsActivityNew
import com.sydera.myids.messaging.manage.presentation.ui.MessageViewDetailsActivity
import com.sydera.myids.messaging.manage.presentation.ui.PreviewImageActivity
import com.sydera.myids.messaging.manage.presentation.viewmodels.MessageChatScreenBaseViewModel
import com.sydera.myids.messaging.util.helper.ErrorHelper
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.permissionutils.permissions.CameraPermissions
import com.sydera.myids.permissionutils.permissions.PermissionCallback
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.NotificationHelper
import com.sydera.myids.util.PhotoFileManager
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible
import com.sydera.myids.util.showShortSnackBar
import com.sydera.myids.util.showShortToast
import com.sydera.myids.views.ClipboardAccessor
import com.sydera.myids.views.NorrizoCopyEditText
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Hilt injects into this fragment, so the host activity must also be a Hilt entry point. The class
 * is open so screen variants can override the empty hooks further down.
 */
@AndroidEntryPoint
open class MessageChatScreenBaseFragment : Hilt_MessageChatScreenBaseFragment() {

    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Null until a subclass calls setBinding. Every view access goes through ?., so a call made
     * before that does nothing instead of throwing.
     */
    private var binding: ListScreenBinding? = null
    private lateinit var adapter: ChatMessageAdapter
    /**
     * Assigned in onAttach from the host context. If the host is not a ChatUiState, the cast
     * fails, the error is only logged, and any later use throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: ChatUiState

    /**
     * Must be assigned through setViewModel before onViewCreated, because nearly every method here
     * reads it.
     */
    private lateinit var messageChatScreenBaseViewModel: MessageChatScreenBaseViewModel

    /**
     * Builds the host activity's toolbar menu. attachMenuProvider registers it against the view
     * lifecycle, so it is removed when the view is destroyed.
     */
    private val createOptionsMenu = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            MLog.d(TAG, "onCreateMenu: ")
            menu.clear()
            menuInflater.inflate(R.menu.chat_details_menu, menu)
            // isDeleteModeEnabled is consumed once. When it is set, it is reset and the freshly
            // inflated menu is cleared, so this pass shows no items and the next rebuild takes the
            // normal path through prepareMenu.
            if (messageChatScreenBaseViewModel.isDeleteModeEnabled) {
                messageChatScreenBaseViewModel.isDeleteModeEnabled = false
                menu.clear()
            } else {
                messageChatScreenBaseViewModel.prepareMenu(menu)
            }
        }

        override fun onPrepareMenu(menu: Menu) {
            val menuItemCall = menu.findItem(R.id.menu_call_contact)
            val isSatelliteRestricted = SatelliteHelper.isSatelliteRestricted
            // 255 is full opacity. Under satellite restriction the call icon is drawn at 130 of
            // 255, dimmed but still selectable, and the tap itself is refused in
            // onMenuItemSelected. The ?. chain skips this when the item or its icon is missing.
            menuItemCall?.icon?.alpha = if (isSatelliteRestricted) 130 else 255
            super.onPrepareMenu(menu)
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            MLog.d(TAG, "onMenuItemSelected: ")
            val itemId = menuItem.itemId
            when (itemId) {
                R.id.menu_block_contact -> {
                    MLog.i(TAG, "onMenuItemSelected: menu_block_contact ")
                    updateBlockState(true)
                    AnalyticsManager.trackEvent(AnalyticsEventNames.dashboardMessageDetailsBtnBlockContact)
                    return true
                }
                R.id.menu_unblock_contact -> {
                    MLog.i(TAG, "onMenuItemSelected: menu_unblock_contact ")
                    updateBlockState(false)
                    return true
                }
                R.id.menu_view_details -> {
                    MLog.i(TAG, "onMenuItemSelected: menu_view_details ")
                    this@MessageChatScreenBaseFragment.openMessageViewDetails()
                    AnalyticsManager.trackEvent(AnalyticsEventNames.dashboardMessageDetailsBtnInfo)
                    return true
                }
                R.id.menu_call_contact -> {
                    MLog.i(TAG, "onMenuItemSelected: menu_call_contact")
                    val satelliteHelper = SatelliteHelper
                    // Under satellite restriction no call is placed. A snackbar is anchored to the
                    // list instead, and only when the binding is present.
                    if (satelliteHelper.isSatelliteRestricted) {
                        binding?.recyclerView?.let { satelliteHelper.showSnackbar(requireContext(), it) }
                    } else {
                        this@MessageChatScreenBaseFragment.callContact()
                        AnalyticsManager.trackEvent(AnalyticsEventNames.dashboardMessageDetailsBtnCall)
                    }
                    return true
                }
                R.id.menu_delete -> {
                    MLog.i(TAG, "onMenuItemSelected: menu_delete")
                    // A thread id above 0 means a stored thread whose messages can be deleted. For
                    // 0 or less the screen is simply closed.
                    if (messageChatScreenBaseViewModel.threadId > 0) {
                        this@MessageChatScreenBaseFragment.deleteAllMessages()
                    } else {
                        requireActivity().onBackPressed()
                    }
                    return true
                }
            }
            // Ids not matched above also report handled, so the event is consumed here and is not
            // passed on to other menu providers.
            return true
        }
    }

    /**
     * Casts the host to MessageDetailsActivityNew. Under any other activity this throws
     * ClassCastException.
     */
    private fun updateDetailsScreen(visible: Boolean) {
        (requireActivity() as MessageDetailsActivityNew).setMultilineIdentifierVisible(visible)
    }

    /**
     * Both paths send the same participant string and action text. Only blocking asks the user
     * first, through confirmBlockCallerNumber; unblocking goes straight to the API. The action
     * text is read from the view model's isContactBlocked flag, which applyBlockedState keeps in
     * step with the blockStatus stream.
     */
    private fun updateBlockState(isBlocked: Boolean) {
        val participantString = messageChatScreenBaseViewModel.getTargetBlockNumber(isBlocked)
        val action = if (messageChatScreenBaseViewModel.isContactBlocked) "unblock" else "block"
        if (isBlocked) {
            this@MessageChatScreenBaseFragment.confirmBlockCallerNumber(participantString, action)
        } else {
            this@MessageChatScreenBaseFragment.updateBlockStatus(participantString, action)
        }
    }

    private fun showSnackbar() {
        binding?.root?.let {  showShortSnackBar(it, getString(R.string.max_uploads_reached)) {}  }
    }

    /**
     * Toggles one row in the delete selection, capped at 10 selected messages. Example: with 10
     * ids in chatMessageMap, tapping an unselected row unticks it again and shows the error
     * formatted with 10, while tapping a selected row removes it and leaves 9. Below 10 entries, a
     * tap adds the id if absent or removes it if present.
     */
    private fun toggleDeleteSelectionAt(position: Int) {
        val selectedMessage = messageChatScreenBaseViewModel.chatMessages[position]
        if (messageChatScreenBaseViewModel.getChatMessageMapSize() >= 10) {
            if (!messageChatScreenBaseViewModel.chatMessageMap.containsKey(selectedMessage.msgId)) {
                // The flag is cleared and the row redrawn so its checkbox matches the map. The
                // method then returns without refreshing the title.
                selectedMessage.isDeleteCBoxSelected = false
                adapter.notifyItemChanged(position)
                val errorText =
                    String.format(getString(R.string.message_delete_selection_error), 10)
                requireContext().showShortToast(errorText)
                return
            } else {
                messageChatScreenBaseViewModel.chatMessageMap.remove(selectedMessage.msgId)
                selectedMessage.isDeleteCBoxSelected = false
            }
        } else if (messageChatScreenBaseViewModel.chatMessageMap.containsKey(selectedMessage.msgId)) {
            messageChatScreenBaseViewModel.chatMessageMap.remove(selectedMessage.msgId)
            selectedMessage.isDeleteCBoxSelected = false
        } else {
            messageChatScreenBaseViewModel.chatMessageMap.put(selectedMessage.msgId, selectedMessage)
            selectedMessage.isDeleteCBoxSelected = true
        }
        // Runs only after an accepted change, rebuilding the title through the activity listener
        // before the row is redrawn.
        setToolbarName("handleDeleteCheckBoxClick")
        MLog.i(
            TAG,
            "handleDeleteCheckBoxClick: size: " + messageChatScreenBaseViewModel.getChatMessageMapSize() + ",  list: " + messageChatScreenBaseViewModel.chatMessageMap
        )
        adapter.notifyItemChanged(position)
    }

    /**
     * Image rows use the same popup as text rows. The row's local path (empty when null) is passed
     * as the body with isPictureMessage true, so Copy appears only while that file exists. Nothing
     * happens while selection mode is on.
     */
    private fun onImageLongClick(position: Int, view: View) {
        val selectedMessage = messageChatScreenBaseViewModel.chatMessages[position]
        if (!messageChatScreenBaseViewModel.isSelectionMode) {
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

    /**
     * Applies the menu rules to the Menu held in the view model's menuOption. For a thread that is
     * not alphanumeric, each assignment in the first branch receives false, so call, block,
     * unblock, delete and details are all hidden. Otherwise delete follows the stored delete
     * setting, block and unblock are hidden for WhatsApp threads, and the thread kind picks the
     * extra setup. Any failure, such as findItem returning null for an item the menu lacks, is
     * caught and logged, and the items after it are left unchanged.
     */
    private fun updateMenuVisibility() {
        try {
            if (!messageChatScreenBaseViewModel.isAlphaNumericThread()) {
                MLog.i(TAG, "handleManuOption: thisNotAAlphaNumericThread: false")
                messageChatScreenBaseViewModel.menuOption.findItem(R.id.menu_call_contact).isVisible = messageChatScreenBaseViewModel.isAlphaNumericThread()
                messageChatScreenBaseViewModel.menuOption.findItem(R.id.menu_block_contact).isVisible = messageChatScreenBaseViewModel.isAlphaNumericThread()
                messageChatScreenBaseViewModel.menuOption.findItem(R.id.menu_unblock_contact).isVisible = messageChatScreenBaseViewModel.isAlphaNumericThread()
                messageChatScreenBaseViewModel.menuOption.findItem(R.id.menu_delete).isVisible = messageChatScreenBaseViewModel.isAlphaNumericThread()
                messageChatScreenBaseViewModel.menuOption.findItem(R.id.menu_view_details).isVisible = messageChatScreenBaseViewModel.isAlphaNumericThread()
            } else {
                MLog.i(TAG, "handleManuOption: thisNotAAlphaNumericThread: true")
                messageChatScreenBaseViewModel.menuOption.findItem(R.id.menu_delete).isVisible = AppPreferences.getSettings()
                    .getDeleteMessageFlag()
                messageChatScreenBaseViewModel.menuOption.findItem(R.id.menu_block_contact).isVisible = !messageChatScreenBaseViewModel.isWhatsAppThread
                messageChatScreenBaseViewModel.menuOption.findItem(R.id.menu_unblock_contact).isVisible = !messageChatScreenBaseViewModel.isWhatsAppThread

                if (messageChatScreenBaseViewModel.isWhatsAppThread){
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
     * Registered as a field so it exists before the fragment starts, which the Activity Result API
     * requires. The answer goes to onCameraPermissionResult.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        this@MessageChatScreenBaseFragment.onCameraPermissionResult(this@MessageChatScreenBaseFragment, isGranted)
    }

    /**
     * Shared by the camera, gallery, copy, shared-image and keyboard image flows. Every result is
     * handled by handleImageResult, which sends any image path that comes back.
     */
    private var galleryLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        this@MessageChatScreenBaseFragment.handleImageResult(this@MessageChatScreenBaseFragment, result)
    }

    /**
     * Receives the preview screen's result. A returned message id leads to a delete confirmation
     * in handleDeleteImageResult.
     */
    private var activityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        this@MessageChatScreenBaseFragment.handleDeleteImageResult(this@MessageChatScreenBaseFragment, result)
    }


    /**
     * The position must index chatMessages. A retry-status message stays unselected and out of
     * messageMap, but it is still refreshed in the adapter.
     */
    private fun selectMessageForDelete(position: Int) {
        val chatMessage = messageChatScreenBaseViewModel.chatMessages[position]
        if (!MessageUtils.isRetryStatus(chatMessage.msg_system_type_value)) {
            chatMessage.isDeleteCBoxSelected = true
            messageChatScreenBaseViewModel.chatMessageMap.put(chatMessage.msgId, chatMessage)
        } else {
            showShortToast(requireContext(), getString(R.string.cant_delete_retry_msg))
        }
        adapter.updateChatMessage(position, chatMessage)
    }

    /**
     * Builds and shows the long-press popup for one row. Copy is added unless the row is a picture
     * whose file is gone. Delete is added only for a non-MML thread whose threadType is 0 or whose
     * threadStatus is not 0, and then only if addDeleteOption's own checks pass. Clicks are
     * matched by title text against the same string resources, so the labels must stay identical.
     */
    private fun handleTextMessageLongClick(
        id: Long,
        messageBody: String,
        isPictureMessage: Boolean,
        view: View,
        tag: String,
        position: Int
    ) {
        MLog.i(
            TAG,
            "handleTextMessageLongClick: id: " + id + ", messageBody: " + messageBody + ", isPictureMessage: " + isPictureMessage + ", tag: " + tag
        )
        val popupMenu = PopupMenu(requireContext(), view)
        // Picture messages can only be copied while the image file still exists
        if (isPictureMessage) {
            val file = File(messageBody)
            if (file.exists()) {
                popupMenu.menu.add(getString(R.string.copy))
            }
        } else {
            popupMenu.menu.add(getString(R.string.copy))
        }
        if (messageChatScreenBaseViewModel.threadType == 0 && !messageChatScreenBaseViewModel.isMmlThread) {
            MLog.i(TAG, "handleTextMessageLongClick: show delete option - thread type regular")
            addDeleteOption(popupMenu)
        } else if (messageChatScreenBaseViewModel.threadStatus != 0) {
            if (!messageChatScreenBaseViewModel.isMmlThread) {
                MLog.i(
                    TAG,
                    "handleTextMessageLongClick: show delete option - thread type is not MML and thread Status: " + messageChatScreenBaseViewModel.threadStatus
                )
                addDeleteOption(popupMenu)
            } else {
                MLog.i(TAG, "handleTextMessageLongClick: delete option not visible for active social thread.")
            }
        } else {
            MLog.i(TAG, "handleTextMessageLongClick: delete option not visible for active social thread.")
        }
        popupMenu.setOnMenuItemClickListener { menuItem: MenuItem ->
            MLog.d(TAG, "showMenu: setOnMenuItemClickListener: " + menuItem.title)
            // Titles are not null here because each item was added with a String. Copying a
            // picture goes through ImageProcessingActivity; copying text goes to the clipboard.
            if (menuItem.title!! == getString(R.string.copy)) {
                if (isPictureMessage) {
                    launchImageCopy(messageBody)
                } else {
                    copyToClipboard(messageBody)
                }
            } else if (menuItem.title!! == getString(R.string.delete)) {
                // Delete selects this row, switches the screen to delete mode and then tells the
                // activity. In that order, the adapter's delete mode starts with the row already
                // in chatMessageMap.
                selectMessageForDelete(position)
                enableDeleteView(true)
                listener.passDataToActivity(true, "PopUpMenuDelete")
            }
            true
        }
        popupMenu.setOnDismissListener {
            MLog.d(
                TAG,
                "showMenu: setOnDismissListener"
            )
        }
        popupMenu.show()
    }

    /**
     * True only when this permission is explicitly denied for the current context.
     */
    private fun isPermissionDenied(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_DENIED
    }

    /**
     * Requests the first entry of CameraPermissions.permissions. The answer arrives in
     * onCameraPermissionResult.
     */
    private fun requestMediaPermission() {
        val permissionToRequest = CameraPermissions.permissions[0]
        permissionLauncher.launch(permissionToRequest)
    }

    /**
     * Removing first keeps the provider from being registered twice when enableDeleteView calls
     * this again, and adding it back makes the host rebuild the menu. It needs viewLifecycleOwner,
     * so it can only run once the view exists.
     */
    private fun attachMenuProvider() {
        val menuHost: MenuHost = requireActivity()
        menuHost.removeMenuProvider(createOptionsMenu)
        menuHost.addMenuProvider(createOptionsMenu, viewLifecycleOwner)
    }

    /**
     * Sets the block, unblock, group and contact items. With at most one recipient and a non-A2P
     * type, group chat creation is hidden when group messaging is off. When a recipient is
     * present, block or unblock is shown according to the blocklist, provided the session is valid
     * and the number is not the user's own identity; otherwise both are hidden. Group or A2P
     * threads hide block, unblock and view contact. With zero recipients only the group item can
     * change.
     */
    private fun configureMmlThreadOptions() {
        MLog.i(TAG, "onCreateOptionsMenu- mmlThreadOptions")
        if (messageChatScreenBaseViewModel.recipientContacts.size <= 1 &&
            !MessageUtils.isA2pCode(messageChatScreenBaseViewModel.threadType)
        ) {
            MLog.i(TAG, "mmlThreadOptions: else ")
            if (!AppPreferences.settings.isGroupMessageEnabled) {
                MLog.i(
                    TAG,
                    "mmlThreadOptions: isGroupMessageEnabled: false"
                )
                messageChatScreenBaseViewModel.menuOption.findItem(R.id.menu_create_group_chat)
                    .setVisible(false)
            }
            if (messageChatScreenBaseViewModel.recipientContacts.size > 0) {
                val phoneNumber = messageChatScreenBaseViewModel.recipientContacts[0].phone_number
                if (phoneNumber != null) {
                    // phoneNumbers is appended to on every call, so it can hold repeats. The
                    // blocklist check below turns it into a set first.
                    messageChatScreenBaseViewModel.phoneNumbers.add(phoneNumber)
                }
                if (MyIDsApplication.getSessionManager().isSessionValid()) {
                    val blockListHandler = BlockListHandler(messageChatScreenBaseViewModel.userId)
                    if (!blockListHandler.isSameContactAsIdentity(
                            requireContext(),
                            messageChatScreenBaseViewModel.phoneNumbers
                        )
                    ) {
                        MLog.i(
                            TAG,
                            "mmlThreadOptions: isContactEqualToMyIdentityContact: inside if"
                        )
                        val iBlock =
                            messageChatScreenBaseViewModel.menuOption.findItem(R.id.menu_block_contact)
                        val iUnBlock =
                            messageChatScreenBaseViewModel.menuOption.findItem(R.id.menu_unblock_contact)
                        val blockedContact = BlockedContact()
                        if (blockedContact.isThisNumbersInBlockList(
                                messageChatScreenBaseViewModel.phoneNumbers.toMutableSet(),
                                messageChatScreenBaseViewModel.userId
                            )
                        ) {
                            // The blocked flag and both items change only when the block item
                            // exists. Otherwise the menu is left as it was.
                            if (iBlock != null) {
                                messageChatScreenBaseViewModel.isBlocked = true
                                iBlock.setVisible(false)
                                iUnBlock.setVisible(true)
                                MLog.i(
                                    TAG,
                                    "mmlThreadOptions: isContactBlocked: true"
                                )
                            }
                        } else {
                            if (iBlock != null) {
                                messageChatScreenBaseViewModel.isBlocked = false
                                iUnBlock.setVisible(false)
                                iBlock.setVisible(true)
                                MLog.i(
                                    TAG,
                                    "mmlThreadOptions: isContactBlocked: false"
                                )
                            }
                        }
                    } else {
                        messageChatScreenBaseViewModel.menuOption.findItem(R.id.menu_block_contact)
                            .setVisible(
                                false
                            )
                        messageChatScreenBaseViewModel.menuOption.findItem(R.id.menu_unblock_contact)
                            .setVisible(
                                false
                            )
                        MLog.i(
                            TAG,
                            "mmlThreadOptions: menu_block_contact and menu_unblock_contact: false"
                        )
                    }
                } else {
                    messageChatScreenBaseViewModel.menuOption.findItem(R.id.menu_block_contact)
                        .setVisible(false)
                    messageChatScreenBaseViewModel.menuOption.findItem(R.id.menu_unblock_contact)
                        .setVisible(false)
                    MLog.i(
                        TAG,
                        "mmlThreadOptions: menu_block_contact and menu_unblock_contact: false"
                    )
                }
            }
        } else {
            messageChatScreenBaseViewModel.menuOption.findItem(R.id.menu_block_contact)
                .setVisible(false)
            messageChatScreenBaseViewModel.menuOption.findItem(R.id.menu_unblock_contact)
                .setVisible(false)
            messageChatScreenBaseViewModel.menuOption.findItem(R.id.menu_view_contact)
                .setVisible(false)
        }
    }

    /**
     * The confirmation used when no message is selected. Yes runs DeleteConfirmationCallback, and
     * the dialog cannot be dismissed by tapping outside.
     */
    private fun showDeleteConfirmationDialog() {
        AlertUtil.showSimplePopup(
            getString(R.string.delete),
            getString(R.string.delete_message),
            false,
            getString(R.string.yes),
            callback = DeleteConfirmationCallback(),
            context = requireContext(),
            cancelable = false
        )
    }

    /**
     * Pages in older messages using the current list size as the offset: 60 loaded messages ask
     * for the page starting at 60. A thread id of 0 or less has nothing stored, so only the load
     * flag is reset.
     */
    private fun onLoadMore() {
        MLog.i(TAG, "onLoadMore: called")
        if (messageChatScreenBaseViewModel.threadId > 0) {
            messageChatScreenBaseViewModel.getMessageListForAdapter(messageChatScreenBaseViewModel.chatMessages.size)
        } else {
            setLoaded(false)
        }

    }

    /**
     * Enables PhotoFileManager, then starts ImageProcessingActivity with the given action and
     * thread type. The result comes back through galleryLauncher.
     */
    private fun launchImageProcessing(action: String) {
        PhotoFileManager.setEnabled(true)
        val intent = Intent(activity, ImageProcessingActivity::class.java)
        intent.putExtra("ACTION", action)
        intent.putExtra("com.sydera.myids.threadType", messageChatScreenBaseViewModel.threadType)
        galleryLauncher.launch(intent)
    }

    /**
     * Copy uses the same activity and launcher as sending, so a result that carries an image path
     * is sent like any other image.
     */
    private fun launchImageCopy(path: String?) {
        val intent = Intent(activity, ImageProcessingActivity::class.java)
        intent.putExtra("ACTION", "action-copy")
        intent.putExtra("com.sydera.myids.threadType", messageChatScreenBaseViewModel.threadType)
        intent.putExtra("image-path", path)
        galleryLauncher.launch(intent)
    }

    private fun launchGalleryAction() {
        launchImageProcessing("action-gallery")
    }

    /**
     * Prepares the screen: stored data loads only when threadId is above 0. Then the list is set
     * up and its first page requested, and the thread's notification is cancelled. Any image path
     * held in selectedNumber is opened for processing, and the auto-download notice is offered
     * when it has not been shown and picture messages are enabled. An exception skips the
     * remaining steps and is only logged.
     */
    private fun setDataFromDatabase() {
        try {
            MLog.i(TAG, "setDataFromDataBase threadId: ${messageChatScreenBaseViewModel.threadId}")
            if (messageChatScreenBaseViewModel.threadId > 0) {
                messageChatScreenBaseViewModel.setRequiredData()
            }
            setupRecyclerViewAdapter()
            messageChatScreenBaseViewModel.setUpThread()

            // The notification id is the thread id converted to Int.
            NotificationHelper.cancelNotificationById(messageChatScreenBaseViewModel.threadId.toInt())
            //For integration message(share images from another app)
            if (!TextUtils.isEmpty(messageChatScreenBaseViewModel.selectedNumber)) {
                MLog.i(TAG, "setDataFromDataBase: filePath ${messageChatScreenBaseViewModel.selectedNumber}")
                openImageProcessing(messageChatScreenBaseViewModel.selectedNumber!!)
            }

            //Show the auto download popup
            if (messageChatScreenBaseViewModel.isAutoDownloadPopUpShown().not()) {
                if (messageChatScreenBaseViewModel.isPictureMessageEnabled()) {
                    showAutoDownloadPopUp()
                }
            }

        } catch (exception: Exception) {
            MLog.e(TAG, "setDataFromDataBase exception: ${exception.message}")
        }
    }

    private fun openImageProcessing(filePath: String) {
        val intent = Intent(activity, ImageProcessingActivity::class.java)
        intent.putExtra("ACTION", ACTION_SHARED)
        intent.putExtra("com.sydera.myids.threadType", messageChatScreenBaseViewModel.threadType)
        intent.putExtra("image-path", filePath)
        MLog.i(TAG, "actionPicForShared: filePath: $filePath")
        galleryLauncher.launch(intent)
    }

    private fun requestCamera() {
        if (isPermissionDenied(CameraPermissions.permissions[0])) {
            requestMediaPermission()
        } else {
            launchImageProcessing("action-camera")
        }
    }

    /**
     * Handles every galleryLauncher result. RESULT_OK with a non-empty image-path extra sends that
     * path as a multimedia message. Cancel only logs. Any other code shows the error_msg extra as
     * a toast, or an empty text when it is absent. Both the OK path and the other-code path read
     * the result data without a null check.
     */
    private fun handleImageResult(fragment: MessageChatScreenBaseFragment, result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data!!
            val imagePath: String? =
                intent.getStringExtra("image-path")
            try {
                MLog.i(TAG, "resultLauncher onActivityResult: $imagePath")
                if (!TextUtils.isEmpty(imagePath)) fragment.messageChatScreenBaseViewModel.sendMultiMediaMessage(
                    imagePath!!
                )
            } catch (e: java.lang.Exception) {
                MLog.e(TAG, "resultLauncher exception: ${e.message}")
            }
        } else if (result.resultCode == Activity.RESULT_CANCELED) {
            MLog.i(TAG, "resultLauncher RESULT_CANCELED: ")
        } else {
            val error = result.data!!.getStringExtra("error_msg") ?: ""
            showShortToast(fragment.requireContext(), error)
            MLog.i(TAG, "resultLauncher else: $error")
        }
    }

    /**
     * Opens the details screen with the recipients, ids, type, status, guest timestamp and leave
     * status. The promotional status has three cases. A special thread with recipients sends 2
     * with the unsubscribe flag. A special-thread flag sends 1 with the one-recipient check and
     * also adds the last message map for the API. Any other thread sends 0 and false.
     */
    private fun openMessageViewDetails() {
        val bundle = Bundle()
        bundle.putParcelableArrayList("PhoneNumber", messageChatScreenBaseViewModel.recipientContacts)
        bundle.putLong("ThreadID", messageChatScreenBaseViewModel.threadId)
        bundle.putInt("ThreadType", messageChatScreenBaseViewModel.threadType)
        bundle.putInt("threadStatus", messageChatScreenBaseViewModel.threadStatus)
        bundle.putLong("lastTimeStampFromGuest", messageChatScreenBaseViewModel.getLastTimeStampFromGuest())
        bundle.putBoolean("leaveConversationStatus", messageChatScreenBaseViewModel.getLeaveConversationStatus())

        val promotional: PromotionalMessageModel = if (messageChatScreenBaseViewModel.isSpecialThreadWithRecipients()) {
            PromotionalMessageModel(
                2, messageChatScreenBaseViewModel.isUnsubscribeFlagSet()
            )
        } else if (messageChatScreenBaseViewModel.isSpecialThreadFlag()) {
            val promotionalModel = PromotionalMessageModel(
                1,
                messageChatScreenBaseViewModel.isSpecialThreadWithOneRecipient()
            )
            bundle.putSerializable(
                "promotionalInfoForAPI", messageChatScreenBaseViewModel.getLastMessageHashMap()
            )
            promotionalModel
        } else {
            PromotionalMessageModel(
                0, false
            )
        }
        bundle.putParcelable("promotionalStatus", promotional)
        bundle.putString("serverThreadId", messageChatScreenBaseViewModel.serverThreadId)

        val context = requireContext()
        context.startActivity(Intent(context, MessageViewDetailsActivity::class.java).apply {
            putExtras(bundle)
        })
    }

    /**
     * The clicked view is not read. Every action-button click leads to showDeleteConfirmation.
     */
    private fun onViewClicked(fragment: MessageChatScreenBaseFragment, view: View) {
        fragment.showDeleteConfirmation()
    }

    private fun goBack() {
        requireActivity().onBackPressed()
    }

    /**
     * An empty path opens nothing. Otherwise the preview's result returns to
     * handleDeleteImageResult, and callers pass the thread type as the last argument.
     */
    private fun openPreview(filePath: String, messageId: Long, messageBody: Int) {
        if (!TextUtils.isEmpty(filePath)) {
            activityLauncher.launch(
                PreviewImageActivity.createIntent(
                    requireActivity(), filePath, messageId, messageBody
                )
            )
        }
    }

    /**
     * Calls one recipient's E.164 number. In a stored thread with several recipients, the first
     * contact with is_active 1 is chosen; if none is active, the index fails and the exception is
     * only logged. Otherwise the first recipient is used. A recipient without that number places
     * no call, and an empty recipient list shows a generic error toast.
     */
    private fun callContact() {
        MLog.i(TAG, "callContact: recipientContactList.size: ${messageChatScreenBaseViewModel.recipientContacts.size}")
        if (messageChatScreenBaseViewModel.recipientContacts.size != 0) {
            try {
                // In an existing thread with several recipients, call the first active one
                val mobileNo: RecipientContact =
                    if (getThreadId() > 0 && messageChatScreenBaseViewModel.recipientContacts.size > 1) {
                        messageChatScreenBaseViewModel.recipientContacts.filter { it.is_active == 1 }[0]
                    } else {
                        messageChatScreenBaseViewModel.recipientContacts[0]!!
                    }
                mobileNo.e164_phone_number?.let {
                    AppPreferences.makeCall(requireContext(), it)
                }
            } catch (exception: Exception) {
                MLog.e(TAG, "callContact: Exception: ${exception.message}")
            }
        } else {
            showShortToast(
                requireContext(), getString(R.string.txt_something_went_wronge)
            )
        }
    }

    /**
     * RESULT_OK with a message id above 0 asks for confirmation, after which ConfirmDialogCallback
     * deletes that message. An id of 0, which getLong also returns for a missing key, shows an
     * error. Missing data or extras throw into the catch, which shows the same error. Other result
     * codes do nothing.
     */
    private fun handleDeleteImageResult(
        fragment: MessageChatScreenBaseFragment, result: ActivityResult
    ) {
        try {
            if (result.resultCode == Activity.RESULT_OK) {
                val out = result.data
                val bundle = out!!.extras
                val messageId = bundle!!.getLong("com.sydera.myids.message_id")
                if (messageId > 0) {
                    AlertUtil.showSimplePopup(
                        fragment.getString(R.string.delete),
                        fragment.getString(R.string.delete_message),
                        true,
                        fragment.getString(R.string.action_done),
                        fragment.getString(R.string.action_cancel),
                        ConfirmDialogCallback(messageId, fragment),
                        fragment.requireContext(),
                        false
                    )
                } else {
                    showShortToast(
                        fragment.requireContext(), fragment.getString(R.string.txt_something_went_wronge)
                    )
                }
                MLog.i(TAG, "messageId: $messageId: ")
            }
        } catch (e: Exception) {
            showShortToast(
                fragment.requireContext(), fragment.getString(R.string.txt_something_went_wronge)
            )
            MLog.e(TAG, "resultLauncherToDeleteImage:Exception: ${e.message} ")
        }
    }

    /**
     * Shows the notice only when the auto-download setting is 0. It has an OK button, an empty
     * second label, and cannot be cancelled.
     */
    private fun showAutoDownloadPopUp() {
        MLog.i(TAG, "autoDownloadPopUp: called")
        if (AppPreferences.getSettings().getAutoDownloadSettings() == 0) {
            val title = getString(R.string.popup_auto_download_title)
            val message = getString(R.string.popup_auto_download_message)
            val okBtn = getString(R.string.txt_ok_message)
            val callback = AutoDownloadDialogCallback()
            val context = requireContext()
            AlertUtil.showSimplePopup(
                title,
                message,
                false,
                okBtn,
                "",
                callback,
                context,
                false
            )
        }
    }

    /**
     * Shows the permission explanation dialog and requests the permission again once that dialog
     * completes.
     */
    private fun requestCameraPermission() {
        CameraPermissions.showPermissionDialogWithCallback(
            activity,
            object : PermissionCallback {
                override fun onComplete() {
                    requestMediaPermission()
                }
            })
    }

    /**
     * A grant starts the camera flow. A refusal shows the explanation dialog, whose completion
     * launches the request again.
     */
    private fun onCameraPermissionResult(
        fragment: MessageChatScreenBaseFragment, isGranted: Boolean
    ) {
        MLog.d(TAG, "cameraPermission: $isGranted")
        if (isGranted) {
            fragment.launchImageProcessing("action-camera")
        } else {
            fragment.requestCameraPermission()
        }
    }

    /**
     * Wraps the dialog so that a failure while building it is logged rather than thrown.
     */
    private fun confirmBlockCallerNumber(number: String, blockStatus: String) {
        try {
            MLog.i(TAG, "User confirmation for blcoking or unblocking the number : blockStatus: $blockStatus")
            showBlockConfirmation(number, blockStatus)
        } catch (e: Exception) {
            MLog.e(TAG, "blockCallerNumberConfirmation exception : ${e.message}")
        }
    }

    private fun updateBlockStatus(number: String, blockStatus: String) {
        messageChatScreenBaseViewModel.blockUnblockAPICall(number, blockStatus)
    }

    /**
     * On the positive button, the API runs only when BlockListHandler reports 0 or more remaining
     * slots and the device is connected. With no connection nothing happens and no message is
     * shown. A negative slot count shows the limit toast instead.
     */
    private fun showBlockConfirmation(number: String, blockStatus: String) {
        val title = getString(R.string.confirm_block_number_title)
        val message = getString(R.string.confirm_block_number_message)
        val okBtn = getString(R.string.yes_block)
        val cancelBtn = getString(R.string.no_dont_block)

        val callback = object : DialogCallback {
            override fun onNegative() {
                MLog.i(TAG, "Don't block/unblock selected number")
            }

            override fun onNeutral() {
                MLog.i(TAG, "onNeutral: ")
            }

            override fun onPositive() {
                MLog.i(TAG, "onPositive: ")
                MLog.i(TAG, "Yeah, block/unblock selected number(s)")
                val blockNumberCount = BlockListHandler.getRemainingBlockSlots(
                    messageChatScreenBaseViewModel.userId
                )
                if (blockNumberCount >= 0) {
                    if (NetworkChangeCallback.isConnected(requireContext())) {
                        updateBlockStatus(
                            number, blockStatus
                        )
                    }
                } else {
                    showShortToast(
                        requireActivity(), (getString(R.string.block_number_count_exceeded))
                    )
                }
            }
        }
        AlertUtil.showSimplePopup(
            title, message, true, okBtn, cancelBtn, callback, requireContext(), false
        )
    }

    /**
     * actionButton may be missing from the binding, so the listener is set only when both exist.
     */
    private fun bindClickListeners() {
        binding?.apply {
            actionButton?.setOnClickListener { onViewClicked(this@MessageChatScreenBaseFragment, it) }
        }
    }

    /**
     * The title is the group_message string filled with the group member count and 10. The from
     * tag is only logged.
     */
    private fun setToolbarName(from: String = "") {
        //tag to know from where it is coming
        val name = String.format(getString(R.string.group_message), messageChatScreenBaseViewModel.getGroupMemberCount(), 10)

        MLog.i(TAG, "setToolbarName: tag: $from")
        listener.updateToolbarTitle(name)
    }

    /**
     * Needs network and a position the adapter accepts. Offline, only a toast is shown; an invalid
     * position is logged and ignored.
     */
    private fun clickToDownloadImage(idx: Int) {
        if (NetworkChangeCallback.isNetworkAvailable(requireContext())) {
            if (!adapter.isValidPosition(idx)) {
                MLog.i(TAG, "clickToDownloadImage : position given not in list size")
                return
            }
            // mark as downloading, then refresh the row and start the download
            messageChatScreenBaseViewModel.chatMessages[idx].mmsViewStatus = 1111
            adapter.notifyItemChanged(idx)
            messageChatScreenBaseViewModel.downloadImage(idx)
        } else {
            showShortToast(requireContext(), getString(R.string.no_internet))
            MLog.i(TAG, "There is no network connection , please check n/w connection")
        }
    }

    /**
     * Set toolbar title
     */
    private fun setToolbarTitle(pair: Pair<String, String>?) {
        MLog.d(
            TAG,
            "setToolbarTitle: pair.first(profilePic) - "+pair?.first+", pair.second(disPlayName) -"+pair?.second+"  "
        )
        // A null pair leaves the toolbar unchanged. Otherwise the host must be
        // MessageDetailsActivityNew, which receives the display name from second and the picture
        // from first.
        if (pair != null) {
            (requireActivity() as  MessageDetailsActivityNew).setToolbarTitleWithIcon(pair.second)
            (requireActivity() as  MessageDetailsActivityNew).setToolbarLogoVisible(true)
            (requireActivity() as  MessageDetailsActivityNew).updateToolbarAvatar(pair.first, pair.second)
        }
    }

    /**
     * Empty text is not copied, so the clipboard keeps its previous content.
     */
    private fun copyToClipboard(text: String) {
        if (!TextUtils.isEmpty(text)) {
            val clip = ClipData.newPlainText(getString(R.string.clipboard), text)
            ClipboardAccessor.getClipboardManager(requireContext()).setPrimaryClip(clip)
        }
    }

    /**
     * The title itself is computed by the view model's updateToolbarTitle. from is only logged.
     */
    private fun setToolbarTitleName(from:String=""){
        MLog.i(TAG, "setToolbarTitleName: called from tag: $from")
        messageChatScreenBaseViewModel.updateToolbarTitle()
    }

    /**
     * Open attachments type files on their app
     */
    private fun openAttachment(path: String) {
        // Empty paths are ignored. Anything else is handed to AppPreferences.openFile with the
        // attach_file label.
        if (!TextUtils.isEmpty(path))
            AppPreferences.openFile(path, getString(R.string.attach_file), TAG)
    }

    /**
     * Maps each AppNotice to a UI action, and DUMMY only logs. After its toast, APP_NOT_ALLOWED
     * posts DUMMY back into the notice LiveData. An observer that subscribes again then receives
     * DUMMY instead of repeating the toast.
     */
    private fun applyState(notice: AppNotice) {
        MLog.d(TAG, "showDownloadFailedToast: CustomEnumForMessageScreen: $notice")
        when (notice) {
            AppNotice.DUMMY -> MLog.d(TAG, "customLiveDataFunction: DUMMY")
            AppNotice.ADAPTER_IS_GROUP_CHAT_ENABLED -> {
                MLog.i(TAG, "customLiveDataFunction: ADAPTER_IS_GROUP_CHAT_ENABLED")
                adapter.setGroupChat(messageChatScreenBaseViewModel.recipientContacts.size > 1)
            }
            AppNotice.EDIT_TEXT_LAYOUT_ENABLE_DISABLE -> {
                MLog.i(TAG, "customLiveDataFunction: EDIT_TEXT_LAYOUT_ENABLE_DISABLE")
                // Calls whichever open hook matches the input state the view model reports.
                if (messageChatScreenBaseViewModel.isInputEnabled()) onInputReady() else onLoadFinished()
            }
            AppNotice.TOAST_PICTURE_MSG_DISABLED -> showShortToast(
                requireContext(),
                getString(R.string.unable_to_send_pictures_or_videos_to_a_group)
            )
            AppNotice.TOAST_SOMETHING_IS_WRONG -> showShortToast(
                requireContext(),
                getString(R.string.something_is_wrong)
            )
            AppNotice.TOAST_ENTER_NO_TO_SEND_SMS -> showShortToast(
                requireContext(),
                getString(R.string.enter_no_to_send_sms)
            )

            AppNotice.TOAST_DOWNLOAD_FAILED -> showShortToast(
                requireContext(),
                getString(R.string.download_failed)
            )
            AppNotice.APP_NOT_ALLOWED -> {
                showShortToast(requireContext(), getString(R.string.app_not_allowed))
                messageChatScreenBaseViewModel.getNoticeLiveData().setValue(AppNotice.DUMMY)
            }
        }
    }
    /**
     * isBlock false picks the block message and true picks the unblock one. The positive button
     * then deletes the message with this id through ConfirmDialogCallback.
     */
    private fun showConfirmDialog(id: Long, isBlock:Boolean) {
        val messageRes = if (!isBlock) R.string.block_number_message else R.string.unblock_number_message
        val dialogTitle = getString(R.string.block_number)
        val dialogMessage = getString(messageRes)
        val positiveButton = getString(R.string.action_done)
        val negativeButton = getString(R.string.action_cancel)
        val clickListener = ConfirmDialogCallback(id, this)

        AlertUtil.showSimplePopup(dialogTitle, dialogMessage, true, positiveButton, negativeButton, clickListener, requireContext(), false)
    }

    /**
     * Created in setupRecyclerViewAdapter. The scroll listener and updateChatMessageListItems read
     * it, so both depend on the list having been set up.
     */
    private lateinit var mLinearLayoutManager: LinearLayoutManager

    /**
     * Picked documents go to userSendsMessage as its file list, and an empty pick still makes the
     * call. The Boolean it returns decides, through finishOnResult, whether the screen is closed.
     */
    private val resultFilePicker = registerForActivityResult(
        ActivityResultContracts.OpenMultipleDocuments()
    ) { uri: List<Uri> ->
        MLog.i(AppLogTags.CHAT, "get URI: picked documents: size: ${uri.size}")
        val isLink = messageChatScreenBaseViewModel.userSendsMessage(null, uri, null, true, true)
        setupA2pViewsByPos(messageChatScreenBaseViewModel.checkA2PPropertiesOfSelectedServer)
        finishOnResult(isLink)
    }
    /**
     * Picked photos and videos go to userSendsMessage as its third argument, with an empty file
     * list.
     */
    private val resultMediaPicker = registerForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia()
    ) { uri: List<Uri> ->
        MLog.i(AppLogTags.CHAT, "get URI: picked media: size: ${uri.size}")
        val isLink =
            messageChatScreenBaseViewModel.userSendsMessage(null, arrayListOf(), uri, true, true)
        setupA2pViewsByPos(messageChatScreenBaseViewModel.checkA2PPropertiesOfSelectedServer)
        finishOnResult(isLink)
    }
    /**
     * On success, the path that createPhotoFile stored is sent as the media argument. A failed or
     * cancelled capture sends nothing.
     */
    private val takePicture =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { result: Boolean ->
            MLog.d("MessageChatScreenBaseFr", "get URI: picked image: result: $result")
            if (result) {
                MLog.d("MessageChatScreenBaseFr", "get URI: image path: ${messageChatScreenBaseViewModel.currentPhotoPath}")
                val isLink =
                    messageChatScreenBaseViewModel.userSendsMessage(
                        null,
                        arrayListOf(),
                        arrayListOf(messageChatScreenBaseViewModel.imagePath.value),
                        true,
                        true
                    )
                setupA2pViewsByPos(messageChatScreenBaseViewModel.checkA2PPropertiesOfSelectedServer)
                finishOnResult(isLink)
            }
        }
    /**
     * false only logs and returns. On success the view model's imagePath value is sent, and
     * currentVideoPath is only logged.
     */
    private val takeVideo =
        registerForActivityResult(ActivityResultContracts.CaptureVideo()) { result: Boolean? ->
            if (!result!!) {
                MLog.e("MessageChatScreenBaseFr", "Video not recorded successfully")
                return@registerForActivityResult
            }
            MLog.d("MessageChatScreenBaseFr", "Video recorded: $currentVideoPath")
            val isLink =
                messageChatScreenBaseViewModel.userSendsMessage(
                    null,
                    arrayListOf(),
                    arrayListOf(messageChatScreenBaseViewModel.imagePath.value),
                    true,
                    true
                )
            setupA2pViewsByPos(messageChatScreenBaseViewModel.checkA2PPropertiesOfSelectedServer)
            finishOnResult(isLink)
        }

    /**
     * A result carrying thread_deleted_result with THREAD_DELETED_RESULT_CODE archives the thread
     * and closes the activity. Any other result reloads the arguments when the fragment has them.
     */
    private val openDialog: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
            MLog.i("MessageChatScreenBaseFr", "openDialog: result: $result")
            if (result.data!!
                    .hasExtra("thread_deleted_result") && result.resultCode ==
                ChatExtrasConstants.THREAD_DELETED_RESULT_CODE
            ) {
                MLog.i("MessageChatScreenBaseFr", "openDialog: result finishIfThreadDeleted")
                finishIfThreadDeleted()
                return@registerForActivityResult
            }
            if (getArguments() != null) {
                loadArguments()
            }
        }

    /**
     * Subscribes every stream with the view lifecycle owner. Observers stop with the view, and
     * LiveData delivers each latest value again when a new view observes.
     */
    private fun setupLiveData() {
        AnalyticsManager.trackEvent(AnalyticsEventNames.LDAPI)
        messageChatScreenBaseViewModel.ldApiFailed.observe(getViewLifecycleOwner()) { b: Boolean? ->
            onLdApiFailureReceived(
                this@MessageChatScreenBaseFragment,
                b
            )
        }
        messageChatScreenBaseViewModel.error.observe(getViewLifecycleOwner()) { e: Error? ->
            onErrorReceived(
                this@MessageChatScreenBaseFragment,
                e
            )
        }
        //onChatMessageReceived
        messageChatScreenBaseViewModel.setChatMessageReceived.observe(getViewLifecycleOwner()) { b: ChatMessage? ->
            if (b != null) {
                // Nothing changes unless a selection is active. In that case the top row is ticked
                // and the whole list is handed to the adapter.
                if (messageChatScreenBaseViewModel.chatMessageMap.isEmpty()) {
                    return@observe  //only update chat while in selection state
                }
                messageChatScreenBaseViewModel.chatMessages[0].isDeleteCBoxSelected = true
                adapter.replaceMessages(messageChatScreenBaseViewModel.chatMessages)
                adapter.notifyItemChanged(0)
            }
        }
        
        messageChatScreenBaseViewModel.messageUpdate.observe(getViewLifecycleOwner()) { x: Pair<Int, ChatMessage>? ->
            onNewMessageEvent(
                this@MessageChatScreenBaseFragment,
                x
            )
        }
        messageChatScreenBaseViewModel.chatMessagesLive.observe(getViewLifecycleOwner()) { x: List<ChatMessage>? ->
            updateChatMessageListItems(
                this@MessageChatScreenBaseFragment,
                x
            )
        }
        messageChatScreenBaseViewModel.showToast.observe(getViewLifecycleOwner()) { b: Boolean? ->
            if (b != null && b) {
                // A true value becomes a text posted to toastMessage, whose observer below shows
                // it.
                messageChatScreenBaseViewModel.setToastMessage(getString(R.string.no_more_chat_messages_now))
            }
        }
        messageChatScreenBaseViewModel.toastMessage.observe(getViewLifecycleOwner()) { msg: String ->
            MLog.d("MessageChatScreenBaseFr", "setupLiveData: showToast toastMessage: $msg")
            MessageUtils.showToast(getContext(), msg, Toast.LENGTH_SHORT)
        }
        messageChatScreenBaseViewModel.deletedMessageId.observe(getViewLifecycleOwner()) { id: Long? ->
            onMessageRemoved(
                this@MessageChatScreenBaseFragment,
                id
            )
        }
        messageChatScreenBaseViewModel.textMessage.observe(getViewLifecycleOwner()) { text: String ->
            showTextMessage(text)
        }
        // A null part of the pair becomes the text "null" through toString.
        messageChatScreenBaseViewModel.titledMessage.observe(getViewLifecycleOwner()) { x: Pair<String?, String?>? ->
            showTitledMessage(
                x!!.first.toString(),
                x.second.toString()
            )
        }
        messageChatScreenBaseViewModel.titledMessageB.observe(getViewLifecycleOwner()) { x: Pair<String?, String?>? ->
            MessageUtils.showInformation(
                requireContext(),
                x!!.first, x.second,
                "MessageChatScreenBaseFr"
            )
        }
        // After the opt-out text is shown, the edit-box hook and the keyboard hook run.
        messageChatScreenBaseViewModel.optedOut.observe(getViewLifecycleOwner()) { s: String ->
            MLog.i("MessageChatScreenBaseFr", "setupLiveData: optedOut: $s")
            AlertUtil.showPopup(getContext(), s)
            hideSendTextMessageViews()
            showIfA2pUserHasOptedOut()
        }
        // Only stores the card, brand and campaign in the view model. The rows are redrawn when
        // updateChatList fires.
        messageChatScreenBaseViewModel.a2pSpamReturnedData.observe(getViewLifecycleOwner()) { data: A2PSpamCheckResponse.Data? ->
            if (data != null) {
                messageChatScreenBaseViewModel.setA2pCardData(data.subscriberData)
                messageChatScreenBaseViewModel.setA2pBrand(data.brand)
                messageChatScreenBaseViewModel.setA2pCampaign(data.campaign)
            }
        }
        messageChatScreenBaseViewModel.updateChatList.observe(getViewLifecycleOwner()) { data: Boolean? ->
            if (data != null) {
                updateChatAfterReceivingSpamCheckData()
            }
        }
        // Only logged; no view changes here.
        messageChatScreenBaseViewModel.showCopyIcon.observe(getViewLifecycleOwner()) { show: Boolean? ->
            if (show != null) {
                MLog.i("MessageChatScreenBaseFr", "setupLiveData: showCopyIcon: $show")
            }
        }

        messageChatScreenBaseViewModel.blockStatus.observe(getViewLifecycleOwner()) { isBlocked: Boolean? ->
            applyBlockedState(
                this@MessageChatScreenBaseFragment,
                isBlocked
            )
        }

        messageChatScreenBaseViewModel.menu.observe(getViewLifecycleOwner()) { menu: Menu? ->
            onMenuPrepared(
                this@MessageChatScreenBaseFragment,
                menu
            )
        }
    }

    /**
     * Keeps isContactBlocked and the two menu items opposite each other. A null value changes
     * nothing.
     */
    private fun applyBlockedState(fragment: MessageChatScreenBaseFragment, isBlocked: Boolean?) {
        if (isBlocked != null) {
            if (isBlocked) {
                MLog.i("MessageChatScreenBaseFr", "setupLiveData: contact blocked")
                fragment.messageChatScreenBaseViewModel.isContactBlocked = true
                fragment.messageChatScreenBaseViewModel.menuOption.findItem(R.id.menu_block_contact).setVisible(false)
                fragment.messageChatScreenBaseViewModel.menuOption.findItem(R.id.menu_unblock_contact).setVisible(true)
            } else {
                MLog.i("MessageChatScreenBaseFr", "setupLiveData: contact Unblocked")
                fragment.messageChatScreenBaseViewModel.isContactBlocked = false
                fragment.messageChatScreenBaseViewModel.menuOption.findItem(R.id.menu_block_contact).setVisible(true)
                fragment.messageChatScreenBaseViewModel.menuOption.findItem(R.id.menu_unblock_contact).setVisible(false)
            }
        }
    }

    /**
     * A position of 0 or more replaces that row in the adapter. A negative position inserts the
     * message at index 0 in both chatMessages and the adapter. When such a message has
     * msg_direction 1 and a2pSpamActionFlag is not 1, the flag is reset to 0 and the keyboard hook
     * runs.
     */
    private fun onNewMessageEvent(fragment: MessageChatScreenBaseFragment, event: Pair<Int, ChatMessage>?) {
        if (event != null) {
            MLog.i("MessageChatScreenBaseFr", "setupLiveData: pos: " + event.first)
            if (event.first >= 0) {
                fragment.adapter.updateChatMessage(event.first, event.second)
            } else {
                // a negative position means a brand new message, shown at the top
                fragment.binding?.recyclerView?.scrollToPosition(0)
                fragment.messageChatScreenBaseViewModel.chatMessages.add(0, event.second)
                fragment.adapter.addChatMessage(event.second, "newChatMessage liveData")
                MLog.i(
                    "MessageChatScreenBaseFr",
                    "setupLiveData: this one will execute only when new message is received with a2pFlagForUnsubscribe is true, a2pSpamActionFlagValue: "
                            + fragment.messageChatScreenBaseViewModel.a2pSpamActionFlag
                            + ", msg_direction = " + event.second.msg_direction
                )
                if (event.second.msg_direction == 1) {
                    if (fragment.messageChatScreenBaseViewModel.a2pSpamActionFlag != 1) {
                        fragment.messageChatScreenBaseViewModel.a2pSpamActionFlag = 0
                        fragment.onKeyboardHidden()
                    }
                }
            }
        }
    }

    /**
     * Hides the header before the error is shown.
     */
    private fun onErrorReceived(fragment: MessageChatScreenBaseFragment, error: Error?) {
        fragment.hideEmptyState()
        ErrorHelper.showError(error, fragment.requireContext(), "MessageChatScreenBaseFr")
    }

    /**
     * Runs for any non-null value, false included. The thread is archived, the list is emptied in
     * both view model and adapter, threadId is set to 0, and the screen is closed.
     */
    private fun onLdApiFailureReceived(fragment: MessageChatScreenBaseFragment, failed: Boolean?) {
        if (failed != null) {
            MLog.d("MessageChatScreenBaseFr", "ldApiFailed: $failed")
            fragment.hideEmptyState()
            MessagingHelper.getInstance()
                ?.archiveThreadAndNotify(fragment.messageChatScreenBaseViewModel.threadId)
            fragment.messageChatScreenBaseViewModel.chatMessages.clear()
            fragment.adapter.clearMessages()
            fragment.messageChatScreenBaseViewModel.threadId = 0L
            fragment.requireActivity().onBackPressed()
        }
    }

    /**
     * Appends one loaded page. The pending-request flag is cleared first. A non-empty page is
     * added to chatMessages, the ticks are reapplied over the whole list so new rows with a
     * selected id stay ticked, and the adapter appends it. An empty page sets shouldLoadMessages
     * false, which stops scroll paging. For any non-null list the initial-load flag is set, the
     * header hidden and isAsyncInProgress cleared, so the next scroll can load again.
     */
    private fun updateChatMessageListItems(fragment: MessageChatScreenBaseFragment, list: List<ChatMessage>?) {
        if (list != null) {
            try {
                fragment.messageChatScreenBaseViewModel.setRequestPending(false)
                if (list.isNotEmpty()) {
                    fragment.messageChatScreenBaseViewModel.chatMessages.addAll(list)
                    MLog.d(
                        "MessageChatScreenBaseFr",
                        "setupLiveData: chatMessageList size: " + list.size + ", chatList: "
                                + fragment.messageChatScreenBaseViewModel.chatMessages.size
                    )
                    if (fragment.messageChatScreenBaseViewModel.chatMessageMap.isNotEmpty()) {
                        for (message in fragment.messageChatScreenBaseViewModel.chatMessages) {
                            message.isDeleteCBoxSelected =
                                fragment.messageChatScreenBaseViewModel.chatMessageMap.containsKey(message.msgId)
                        }
                    }
                    // Read before appending, so the refresh starts just past the last row that was
                    // visible before the new page arrived.
                    val firstPosition = fragment.mLinearLayoutManager.findLastVisibleItemPosition()
                    fragment.adapter.appendMessages(list)
                    fragment.adapter.notifyItemRangeChanged(firstPosition + 1, fragment.messageChatScreenBaseViewModel.chatMessages.size)
                    fragment.messageChatScreenBaseViewModel.setUpdatingList(true)
                } else {
                    fragment.messageChatScreenBaseViewModel.shouldLoadMessages = false
                }
            } catch (e: Exception) {
                MLog.e("MessageChatScreenBaseFr", "updateChatMessageListItems : " + e.message)
                AnalyticsManager.trackEvent(
                    AnalyticsEventNames.CHAT_MESSAGE_LIST_ERROR,
                    mapOf("error" to e.message.toString())
                )
            }
            fragment.messageChatScreenBaseViewModel.setUpdatingList(false)
            if (!fragment.messageChatScreenBaseViewModel.isInitialListLoaded()) {
                fragment.messageChatScreenBaseViewModel.setInitialListLoaded(true)
            }
            fragment.hideEmptyState()
            fragment.messageChatScreenBaseViewModel.isAsyncInProgress = false
        }
    }

    /**
     * The one-message check runs before removal: with one message left, the thread is archived and
     * the activity finished. A message the adapter cannot find, position below 0, is not removed
     * from the list.
     */
    private fun onMessageRemoved(fragment: MessageChatScreenBaseFragment, id: Long?) {
        if (id != null) {
            val position = fragment.adapter.findPositionByMsgId(id)
            if (fragment.messageChatScreenBaseViewModel.chatMessages.size == 1) {
                fragment.finishIfThreadDeleted()
            }
            if (position >= 0) {
                if (fragment.messageChatScreenBaseViewModel.chatMessages.size > 0) {
                    fragment.messageChatScreenBaseViewModel.chatMessages.removeAt(position)
                    fragment.adapter.deleteMessage(position, "showAlertWithCustomTextButtons")
                }
            }
        }
    }

    /**
     * Any posted menu reruns the visibility rules on menuOption. The Menu passed in is only
     * checked for null.
     */
    private fun onMenuPrepared(fragment: MessageChatScreenBaseFragment, menu: Menu?) {
        if (menu != null) {
            fragment.updateMenuVisibility()
        }
    }

    /**
     * Only a stored thread, id above 0, is archived. The activity finishes only when
     * MessagingHelper exists and archiving returns true.
     */
    private fun finishIfThreadDeleted() {
        if (messageChatScreenBaseViewModel.threadId > 0) {
            val messagingHelper = MessagingHelper.getInstance()
            if ((messagingHelper != null) &&
                messagingHelper.archiveThreadAndNotify((messageChatScreenBaseViewModel.threadId))
            ) {
                requireActivity().finish()
            }
        }
    }

    /**
     * True goes back and hides the header; false leaves the screen as it is.
     */
    private fun finishOnResult(isLongPress: Boolean) {
        if (isLongPress) {
            requireActivity().onBackPressed()
            hideEmptyState()
        }
    }

    /**
     * Confirms, then deletes the whole conversation. On yes the header is shown, the delete flag
     * is set and the API is called with true; the loop only logs each selected message. Without a
     * stored thread the screen is simply closed.
     */
    private fun deleteAllMessages() {
        if (messageChatScreenBaseViewModel.threadId > 0) {
            val callback = object : DialogCallback {
                override fun onPositive() {
                    MLog.i("MessageChatScreenBaseFr", "onPositive: ")
                    showEmptyState()
                    messageChatScreenBaseViewModel.setDeleteConversation(true)
                    messageChatScreenBaseViewModel.deleteMessageApiCall(true)
                    for ((_, value) in messageChatScreenBaseViewModel.chatMessageMap) {
                        MLog.i(
                            "MessageChatScreenBaseFr",
                            "deleteThread deleteConversation: true, body: " + value
                                .msg_body + ", serverId: " + value.msg_server_id
                        )
                    }
                }

                override fun onNeutral() {
                    MLog.i("MessageChatScreenBaseFr", "onNeutral: ")
                }

                override fun onNegative() {
                    MLog.i("MessageChatScreenBaseFr", "onNegative: ")
                }
            }
            AlertUtil.showSimplePopup(
                getString(R.string.delete_conversation),
                getString(R.string.are_you_sure_to_delete_conversation),
                true,
                getString(R.string.delete),
                getString(R.string.cancel),
                callback,
                requireContext(), false
            )
        } else {
            requireActivity().onBackPressed()
        }
    }


    /**
     * Reading this property launches the document picker for any MIME type. Its value is Unit.
     */
    private val listFile: Unit
        get() {
            MLog.d("MessageChatScreenBaseFr", "listFile")
            resultFilePicker.launch(arrayOf("*/*"))
        }
    /**
     * Reading this property opens the photo picker limited to images and videos.
     */
    private val listMedia: Unit
        get() {
            MLog.d("MessageChatScreenBaseFr", "listMedia")
            resultMediaPicker.launch(
                PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageAndVideo)
                    .build()
            )
        }

    /**
     * Clears the stored path, then names a file under the app's external Pictures directory with a
     * timestamp to the second. Only then does it store the path and start the camera.
     * getUriForFile throws unless the provider's configured paths cover this file. Two captures in
     * the same second get the same name.
     */
    @Throws(IOException::class)
    private fun createPhotoFile() {
        messageChatScreenBaseViewModel.setImagePath("")
        MLog.d("MessageChatScreenBaseFr", "create Photo file only")
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val photoFile =
            File(storageDir.toString() + "/Pictures/IDS", "camera_capture_$timeStamp.jpg")
        if (photoFile != null) {
            val photoURI = FileProvider.getUriForFile(
                requireContext(),
                BuildConfig.APPLICATION_ID + ".provider", photoFile
            )
            messageChatScreenBaseViewModel.setImagePath(photoFile.toString())
            MLog.d(
                "MessageChatScreenBaseFr",
                "create Photo file completed: $photoFile, photoUri: $photoURI"
            )
            takePicture.launch(photoURI)
        } else {
            MLog.d("MessageChatScreenBaseFr", "create Photo file null")
        }
    }

    /**
     * Set by createVideoFile before the recorder starts. The capture callback only logs it.
     */
    private var currentVideoPath: String? = null

    /**
     * Uses the same timestamp naming as photos, under the external DCIM directory with an mp4
     * name, and keeps the path in currentVideoPath.
     */
    @Throws(IOException::class)
    private fun createVideoFile() {
        messageChatScreenBaseViewModel.setImagePath("")
        MLog.d("MessageChatScreenBaseFr", "create Video file only")
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_DCIM)
        val videoFile =
            File(storageDir.toString() + "/Videos/IDS", "video_capture_$timeStamp.mp4")
        val videoURI = FileProvider.getUriForFile(
            requireContext(),
            BuildConfig.APPLICATION_ID + ".provider",
            videoFile
        )
        currentVideoPath = videoFile.absolutePath

        MLog.d(
            "MessageChatScreenBaseFr", "create Video file completed: $videoFile, videoUri: $videoURI"
        )
        takeVideo.launch(videoURI)
    }

    /**
     * onCreateOptionsMenuState runs first. Forward-all is then hidden for WhatsApp groups, and
     * delete-all follows shouldShowWhatsAppDeleteOption.
     */
    private fun enableWhatsAppRelatedOptionMenu() {
        messageChatScreenBaseViewModel.onCreateOptionsMenuState()
        MLog.logInfo(
            TAG,
            " enableWhatsAppRelatedOptionMenu method isCurrentThreadISWhatsAppGroup : "
                    + messageChatScreenBaseViewModel.isCurrentThreadWhatsAppGroup()
        )
        messageChatScreenBaseViewModel.menuOption
            .findItem(R.id.menu_forward_all)
            .setVisible(!messageChatScreenBaseViewModel.isCurrentThreadWhatsAppGroup())
        val allowDeletingThread = messageChatScreenBaseViewModel.allowDeletingThread()
        MLog.logInfo(
            TAG,
            "enableWhatsAppRelatedOptionMenu: allowDeletingThread: " + allowDeletingThread + ", isMessageDeleteFlagEnabled: " + messageChatScreenBaseViewModel.isMessageDeleteFlagEnabled()
        )
        messageChatScreenBaseViewModel.menuOption.findItem(R.id.menu_delete_all).setVisible(
            messageChatScreenBaseViewModel.shouldShowWhatsAppDeleteOption()
        )
    }


    /**
     * Must run after onViewCreated creates adapter. It configures the adapter, installs a reversed
     * vertical layout, requests the first page, and wires scroll paging and row callbacks.
     */
    private fun setupRecyclerViewAdapter() {
        val activity = requireActivity()
        adapter.setActivity(activity)
        adapter.setThreadId(messageChatScreenBaseViewModel.serverThreadId)
        adapter.setGroupChat(
            messageChatScreenBaseViewModel.recipientContacts.size > 1
        )

        // Reversed layout starts the list from its end
        mLinearLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, true)

        binding?.recyclerView?.setLayoutManager(mLinearLayoutManager)
        // Reset right before the first request, so that request always receives lastCreatedOn 0.
        messageChatScreenBaseViewModel.lastCreatedOn = 0L
        binding?.recyclerView?.setAdapter(adapter)

        messageChatScreenBaseViewModel.getMessageList(
            messageChatScreenBaseViewModel.threadId,
            messageChatScreenBaseViewModel.lastCreatedOn,
            messageChatScreenBaseViewModel.chatAdapterCount,
            "setupRecyclerViewAdapter"
        )
        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                try {
                    messageChatScreenBaseViewModel.chatAdapterCount = adapter.itemCount
                    messageChatScreenBaseViewModel.setLastVisible(mLinearLayoutManager.findLastVisibleItemPosition())
                    // Paging starts once the last loaded position is within lastVisible plus
                    // firstVisible. Example: last loaded 40, last visible 35 and first visible 5
                    // gives 40 ≤ 40, so a load starts; with last visible 34 it waits. A last
                    // loaded position of 0 or less does not trigger.
                    val isReached: Boolean = messageChatScreenBaseViewModel.getLastLoadedItemPosition() > 0 && messageChatScreenBaseViewModel.getLastLoadedItemPosition() <= messageChatScreenBaseViewModel.getLastVisible() + messageChatScreenBaseViewModel.getFirstVisible()
                    // setLoaded runs before onLoadMore. The guards block a second request while
                    // one is in flight or after an empty page.
                    if (!messageChatScreenBaseViewModel.isAsyncInProgress && messageChatScreenBaseViewModel.shouldLoadMessages && isReached && !messageChatScreenBaseViewModel.isLoadMoreInProgress()) {
                        setLoaded(true)
                        onLoadMore()
                    }
                } catch (e: Exception) {
                    MLog.logError(TAG, "onScrolled : " + e.message)
                }
            }
        })
        // Routes adapter events to fragment methods: an item click opens the image long-press
        // popup, and preview requests go to openPreview(position).
        adapter.setAdapterEventListener(object : ThreadActionListener {
            override fun onRetry() = retryPendingAttachment()
            override fun onToggleSelection(position: Int) = toggleDeleteSelectionAt(position)
            override fun onMessagesChanged() = onMessagesUpdated()
            override fun onItemClick(position: Int, view: View) = onImageLongClick(position, view)
            override fun onScrollToBottomRequested() = onScrollToBottom(this@MessageChatScreenBaseFragment)
            override fun onPreviewRequested(position: Int) = openPreview(position)
            override fun onTextLongClick(messageId: Long, messageBody: String, view: View, position: Int) {
                if (!messageChatScreenBaseViewModel.isSelectionMode) {
                    handleTextMessageLongClick(messageId, messageBody, false, view, "TextViewLongClick", position)
                }
            }

        })

    }

    /**
     * Applies the same forward-all rule as WhatsApp threads. Delete-all follows
     * shouldShowSpecialImDeleteOption.
     */
    private fun setupSpecialImUi() {
        MLog.logInfo(TAG, "onCreateOptionsMenu() :: setupSpecialIMUI() ")
        messageChatScreenBaseViewModel.onCreateOptionsMenuState()
        messageChatScreenBaseViewModel.menuOption.findItem(R.id.menu_forward_all).setVisible(!messageChatScreenBaseViewModel.isCurrentThreadWhatsAppGroup())
        val threadStatus = messageChatScreenBaseViewModel.threadStatus
        MLog.logInfo(
            TAG,
            "setupSpecialIMUI: threadStatus: " + threadStatus + ", isMessageDeleteFlagEnabled: " + messageChatScreenBaseViewModel.isMessageDeleteFlagEnabled()
        )
        messageChatScreenBaseViewModel.menuOption.findItem(R.id.menu_delete_all).setVisible(
            messageChatScreenBaseViewModel.shouldShowSpecialImDeleteOption()
        )
    }

    /**
     * With nothing selected, the plain delete dialog is shown. Otherwise network is required.
     * Selecting every loaded message deletes the whole conversation; a partial selection shows a
     * second dialog, whose yes shows the header, turns selection mode off and logs each selection.
     * Example: 12 loaded with 12 selected goes to deleteAllMessages, while 12 loaded with 3
     * selected shows the second dialog.
     */
    private fun showDeleteConfirmation() {
        if (messageChatScreenBaseViewModel.chatMessageMap.isEmpty()) {
            showDeleteConfirmationDialog()
            return
        }
        if (!NetworkChangeCallback.isNetworkAvailable(requireContext())) {
            // Without a binding there is nowhere to show the snackbar, so the method returns
            // silently.
            val root = binding?.root ?: return
            root.showShortSnackBar(getString(R.string.no_internet_connection)) {}
            return
        }
        val list = messageChatScreenBaseViewModel.chatMessages
        if (list.size == messageChatScreenBaseViewModel.chatMessageMap.size) {
            deleteAllMessages()
        } else {
            AlertUtil.showSimplePopup(
                getString(R.string.delete_system_message),
                getString(R.string.all_group_members_will_get_deleted_message),
                true,
                getString(R.string.delete_system_message),
                getString(R.string.cancel),
                object : DialogCallback {
                    override fun onPositive() {
                        showEmptyState()
                        val deleteConversation = false
                        messageChatScreenBaseViewModel.isSelectionMode = false
                        for ((_, cm) in messageChatScreenBaseViewModel.chatMessageMap)
                            MLog.logInfoIfAllowed(TAG, "deleteConversation: $deleteConversation, body: ${cm.msg_body}, serverId: ${cm.msg_server_id}")
                        MLog.logInfo(TAG, "onPositive: showDeleteDialog")
                    }
                    override fun onNegative() { MLog.logInfo(TAG, "onNegative: showDeleteDialog") }
                    override fun onNeutral() { MLog.logInfo(TAG, "onNeutral: showDeleteDialog") }
                },
                requireContext(),
                false
            )
        }
    }


    //common methods code


    private fun loadArguments() {
        // Type, id and intent type are set first, because the guest type and the recipient choice
        // below depend on them.
        messageChatScreenBaseViewModel.threadType = requireArguments().getInt("ThreadType")
        messageChatScreenBaseViewModel.threadId = requireArguments().getLong("ThreadID")
        messageChatScreenBaseViewModel.setIntentType(requireArguments().getBoolean("IntentType"))

        messageChatScreenBaseViewModel.setGuestType(MessagingHelper.getInstance()?.isGuestType(messageChatScreenBaseViewModel.threadType)!!)

        // fetchFromDb is false when the thread is ready or A2P. Example: a ready thread with id 7
        // takes its stored recipients. A thread with id 0, or one that is neither ready nor A2P,
        // uses the PhoneNumber argument, or an empty list when that is absent.
        val fetchFromDb = !messageChatScreenBaseViewModel.isThreadReady() && !MessageUtils.isA2pCode(messageChatScreenBaseViewModel.threadType)

        // Recipients come from the stored thread when it is known, otherwise from the arguments
        val contacts = if (!fetchFromDb && messageChatScreenBaseViewModel.threadId > 0) {
            MessagingHelper.getThreadRecipients(messageChatScreenBaseViewModel.threadId)
        } else {
            requireArguments().getParcelableArrayList("PhoneNumber", RecipientContact::class.java)
                ?: arrayListOf()
        }

        messageChatScreenBaseViewModel.recipientContacts = contacts

        // When image_path is absent, getString yields null.
        messageChatScreenBaseViewModel.setImagePath( requireArguments().getString("image_path"));

        messageChatScreenBaseViewModel.getMMLThread()
    }

    /**
     * Subclasses must call this before onViewCreated.
     */
    protected fun setViewModel(viewModel: MessageChatScreenBaseViewModel) {
        this.messageChatScreenBaseViewModel = viewModel
    }

    protected fun setBinding(binding: ListScreenBinding) {
        this.binding = binding
    }

    /*
    toolbar Utils code
     */

    private fun addDeleteOption(popup: PopupMenu) {
        MLog.i(TAG,"showDeletePopupOption: flag value: ${messageChatScreenBaseViewModel.isDeleteAllowed}")

        // Delete is offered only when the view model allows it and createdOnTimestamp is 0.
        if (messageChatScreenBaseViewModel.isDeleteAllowed) {
            if (messageChatScreenBaseViewModel.createdOnTimestamp == 0L) {
                popup.menu.add(getString(R.string.delete))
            }
        }
    }

    /**
     * Marks the menu as loaded, then hides each item of menuOption. Any failure, such as
     * menuOption not being available yet, is caught and logged.
     */
    fun clearToolbarMenu() {
        try {
            messageChatScreenBaseViewModel.setMenuLoaded(true)

            val menu = messageChatScreenBaseViewModel.menuOption
            for (i in 0 until menu.size()) {
                menu.getItem(i).setVisible(false)
            }
        } catch (e: Exception) {
            MLog.e(TAG,"clearToolbarMenu: Exception: ${e.message}")
        }
    }

    /*
 general code
  */

    fun getThreadId(): Long {
        return messageChatScreenBaseViewModel.threadId
    }

    fun setThreadId(threadId : Long) {
        messageChatScreenBaseViewModel.threadId = threadId
    }

    /**
     * Opens the details screen only when the view model allows a retry.
     */
    fun retryPendingAttachment() {
        if (messageChatScreenBaseViewModel.isRetryAllowed())
            openMessageViewDetails()
    }

    /*
msgListAdapter code
 */

    fun openPreview(position: Int) {
        // Opens a picture row. An existing local file goes to the preview with the thread type; an
        // empty path, or a file that no longer exists, starts a download instead. Invalid
        // positions are logged and ignored.
        if (false ==  adapter.isValidPosition(position)) {
            MLog.i(TAG,"onPreviewClick : position given not in list size")
            return
        }

        val message: ChatMessage = messageChatScreenBaseViewModel.chatMessages[position]

        if (!TextUtils.isEmpty(message.msg_local_extras) ) {

            val localURI: String = message.msg_local_extras ?: ""

            MLog.i(TAG,"localURI...:  $localURI")
            try {
                val file = File(localURI)
                if (file.exists()){
                    openPreview(localURI, message.msgId, messageChatScreenBaseViewModel.threadType)
                }else{
                    //file does not exist need to download
                    clickToDownloadImage(position)
                }
            } catch (e: Exception) {
                MLog.e(TAG,"Exception in onPreviewClick: " + e.message)
            }
        } else {
            clickToDownloadImage(position)
        }
    }

    /**
     * Reports selection mode, the same flag enableDeleteView sets.
     */
    fun isDeleteMessageEnabled(): Boolean {
        MLog.i(TAG,"deleteMessageEnabled: isDeleteEnabled: ${messageChatScreenBaseViewModel.isSelectionMode}")
        return messageChatScreenBaseViewModel.isSelectionMode
    }

    /**
     * Stores isDataLoaded in the view model. Scroll paging sets it true before loading, and
     * onLoadMore sets it false for threads without a stored id.
     */
    fun setLoaded(value: Boolean) {
        MLog.i(TAG,"setLoaded: value: $value")
        messageChatScreenBaseViewModel.isDataLoaded = value
    }

    /**
     * Starts the image flow with the keyboard action and the given path. The result is handled by
     * handleImageResult like the other image flows.
     */
    fun launchImageProcessing2(imgPath: String) {
        val intent = Intent(activity, ImageProcessingActivity::class.java)

        intent.putExtra("ACTION", "action-from-keyboard")

        intent.putExtra(
            "com.sydera.myids.threadType",
            messageChatScreenBaseViewModel.threadType
        )

        intent.putExtra("image-path", imgPath)

        galleryLauncher.launch(intent)
    }

    /**
     * Hook for subclasses, called from applyState when the view model reports input enabled.
     */
    open fun onInputReady() {

    }
    /**
     * Shows the header view with its title hidden. Both delete confirmations call this when the
     * user agrees.
     */
    fun showEmptyState() {
        binding?.headerBinding?.title?.setGone()
        binding?.headerBinding?.root?.setVisible()
    }

    /**
     * Hides the header view. Called once a page, an error or a failure report arrives.
     */
    fun hideEmptyState() {
        binding?.headerBinding?.title?.setGone()
        binding?.headerBinding?.root?.setGone()
    }

    /**
     * Hook for subclasses, called from applyState when the view model reports input disabled.
     */
    open fun onLoadFinished() {

    }

    open fun onViewReady() {

    }
    /**
     * Hook the adapter reaches through onMessagesChanged.
     */
    open fun onMessagesUpdated(){

    }

    /**
     * Each call installs a new EditTextListener bound to this fragment and the given tag.
     */
    fun bindEditTextListener(
        norrizoEditText: NorrizoCopyEditText,
        tag: String
    ) {
        norrizoEditText.setListener(EditTextListener(norrizoEditText, this,tag))
    }

    /**
     * Inserts at index 0 in both the list and the adapter, the position onScrollToBottom scrolls
     * to.
     */
    fun addAIMessage(aiLocalMessage: ChatMessage) {
        MLog.i(TAG,"addAIMessage: chatList size: ${messageChatScreenBaseViewModel.chatMessages.size}")
        messageChatScreenBaseViewModel.chatMessages.add(0, aiLocalMessage)
        adapter.addChatMessage(aiLocalMessage,"addAIMessage")
    }

    open fun onFileSelected(imageFile: File?) {
        // Default implementation does nothing
    }

    /**
     * Hook run after an incoming message, an A2P data update, an opt-out, or a picker send in an
     * A2P thread.
     */
    open fun onKeyboardHidden() {

    }

    /**
     * The camera path requires picture messages to be enabled. Otherwise a toast is shown.
     */
    fun sendOrShowError() {
        if(messageChatScreenBaseViewModel.isPictureMessageEnabled()){
            requestCamera()
        }else{
            requireContext().showShortToast(getString(R.string.Warming_takephoto))
        }
    }

    /**
     * Copies the file into the cache directory under a millisecond-stamped name with the same
     * extension, replacing any file of that name, and returns the new path. Copy errors propagate
     * to the caller.
     */
    fun copyImageToCache(originalFile: File): String {
        val extension = originalFile.extension
        val newFile = File(context?.cacheDir, "copied_image_${System.currentTimeMillis()}.$extension")
        originalFile.copyTo(newFile, overwrite = true)
        return newFile.absolutePath
    }


/*
overide methods
 */
    override fun onAttach(context : Context) {
        // A failed cast is caught here, so attaching succeeds even when listener stays unset.
        try {
            super.onAttach(context)
            listener = context as ChatUiState
        } catch (ie: Exception) {
            MLog.e(TAG,"Exception onAttach :: ${ie.message}")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, cont: ViewGroup?, data: Bundle?): View? {
        MLog.i(TAG,"onCreateView()")
        return super.onCreateView(inflater, cont, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        MLog.i(TAG,"onDestroy: ")
    }

    /**
     * clearLiveData runs after the view is gone, when this view's observers have already stopped.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        MLog.i(TAG,"onDestroyView: ")
        messageChatScreenBaseViewModel.clearLiveData()
    }

    override fun onDetach() {
        super.onDetach()
        MLog.i(TAG,"onDetach: ")
    }

    override fun onPause() {
        super.onPause()
        MLog.i(TAG,"onPause: ")
        // The spam flag is set to 1 while paused and back to 0 in onResume.
        MessagingHelper.getInstance()?.setThreadSpamFlag(1)

    }

    override fun onResume() {
        super.onResume()
        MLog.i(TAG,"onResume: ")
        MessagingHelper.getInstance()?.setThreadSpamFlag(0)
        // Refreshed on each resume, after the spam flag is cleared.
        MessagingHelper.getInstance()?.refreshNotificationListener()
    }

    override fun onStart() {
        super.onStart()
        MLog.i(TAG,"onStart: ")
    }

    override fun onStop() {
        super.onStop()
        MLog.i(TAG,"onStop: ")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MLog.i(TAG,"onViewCreated: ")

        // Order matters here. Arguments must reach the view model before thread details and the
        // title are fetched. The adapter must exist before setDataFromDatabase sets up the list,
        // which also creates the layout manager the observers use. The message receiver is
        // registered last.
        loadArguments()
        messageChatScreenBaseViewModel.fetchThreadDetails()
        setToolbarTitleName("MessageChatScreenBaseFr")

        attachMenuProvider()


        adapter = ChatMessageAdapter()
        adapter.setViewModel(messageChatScreenBaseViewModel)

        setDataFromDatabase()
        setupLiveData()
        bindClickListeners()
        messageChatScreenBaseViewModel.registerMessageReceiver("MessageChatScreenBaseFr")
    }

    /**
     * Turning delete mode on shows the delete bar. Turning it off clears the selection map and all
     * ticks, redraws the list, hides the bar and reattaches the menu provider so the toolbar is
     * rebuilt. Both paths then update the edit-box hook and the adapter's mode.
     */
    fun enableDeleteView(isDeleteEnabled: Boolean) {
        MLog.i(TAG, "enableDeleteView: isDeleteEnabled: $isDeleteEnabled")
        messageChatScreenBaseViewModel.isSelectionMode = isDeleteEnabled
        if (isDeleteEnabled) {
            binding?.contentLayout?.setVisible()
        } else {
            messageChatScreenBaseViewModel.chatMessageMap.clear()
            messageChatScreenBaseViewModel.chatMessages.forEach { message: ChatMessage -> message.isDeleteCBoxSelected = false }
            adapter.replaceMessages(messageChatScreenBaseViewModel.chatMessages)
            binding?.contentLayout?.setGone()
            attachMenuProvider()
        }
        enableDisableEditBox(messageChatScreenBaseViewModel.isSelectionMode)
        MLog.i(TAG, "enableDeleteView: size deleteSelectedMessageList: ${messageChatScreenBaseViewModel.chatMessageMap.size}")
        adapter.setDeleteMode(messageChatScreenBaseViewModel.isSelectionMode)
    }

    /**
     * Hook for subclasses. The base version only logs.
     */
    open fun enableDisableEditBox(deleteEnabled: Boolean) {
        MLog.i(TAG, "enableDisableEditBox: deleteEnabled: $deleteEnabled")
    }

    /**
     * Opens the gallery flow only when picture messages are enabled. Otherwise a toast is shown.
     */
    fun onDeleteClick() {
        if (messageChatScreenBaseViewModel.isPictureMessageEnabled()) {
            launchGalleryAction()
        } else {
            requireContext().showShortToast(getString(R.string.send_message_not_allowed_in_chats))
        }
    }

    fun getMessageCount(): Int {
        return messageChatScreenBaseViewModel.chatMessages.size
    }

    fun getSelectedCount(): Int {
        return messageChatScreenBaseViewModel.getChatMessageMapSize()
    }

    /** Deletes the messages picked for deletion once the user confirms. */
    private inner class DeleteConfirmationCallback : DialogCallback {
        override fun onPositive() {
            MLog.i(TAG, "DeleteConfirmationCallback: onPositive")
            // Passes false, where deleteAllMessages passes true for the whole conversation.
            messageChatScreenBaseViewModel.deleteMessageApiCall(false)
        }

        override fun onNegative() {
            MLog.i(TAG, "DeleteConfirmationCallback: onNegative")
        }

        override fun onNeutral() {
            MLog.i(TAG, "DeleteConfirmationCallback: onNeutral")
        }
    }

    /** The auto-download notice was seen: it is not shown again. */
    private inner class AutoDownloadDialogCallback : DialogCallback {
        override fun onPositive() {
            // Turns on the SMS setting in the remote config's global settings, when both exist.
            MyIDsApplication.remoteConfig?.globalSettings?.setSmsEnabled(true)
        }

        override fun onNegative() {
            MLog.i(TAG, "AutoDownloadDialogCallback: onNegative")
        }

        override fun onNeutral() {
            MLog.i(TAG, "AutoDownloadDialogCallback: onNeutral")
        }
    }

    /** Deletes the message whose picture was deleted in the preview once the user confirms. */
    private inner class ConfirmDialogCallback(
        private val messageId: Long,
        private val fragment: MessageChatScreenBaseFragment
    ) : DialogCallback {
        override fun onPositive() {
            MLog.i(TAG, "ConfirmDialogCallback: delete $messageId")
            // Deletes the message whose id was captured when the dialog was built.
            fragment.messageChatScreenBaseViewModel.deleteMessage(messageId)
        }

        override fun onNegative() {
            MLog.i(TAG, "ConfirmDialogCallback: onNegative")
        }

        override fun onNeutral() {
            MLog.i(TAG, "ConfirmDialogCallback: onNeutral")
        }
    }

    companion object {
        private const val TAG = "MessageChatScreenBaseFr"
        /**
         * The action value openImageProcessing sends to ImageProcessingActivity for shared images.
         */
        const val ACTION_SHARED = "action-shared"
    }

    // Members the observers and result launchers above call.

    /** A text the view model posts, shown under the default title. */
    private fun showTextMessage(text: String) {
        AlertUtil.showPopupWithDefaultTitle(requireContext(), text)
    }

    private fun showTitledMessage(title: String, message: String) {
        // Shows the title and message with an upper-case OK button.
        AlertUtil.showTitledPopup(title, message, positiveButtonText = getString(R.string.ok_upper), context = requireContext())
    }

    /** An opted-out A2P user can send no more: the input row goes the way delete mode takes it. */
    private fun hideSendTextMessageViews() {
        enableDisableEditBox(true)
    }

    /** Redraws the A2P banner for the opted-out state. */
    private fun showIfA2pUserHasOptedOut() {
        onKeyboardHidden()
    }

    /** The A2P card data came in: the rows and the A2P banner are drawn again. */
    private fun updateChatAfterReceivingSpamCheckData() {
        adapter.replaceMessages(messageChatScreenBaseViewModel.chatMessages)
        onKeyboardHidden()
    }

    /** After a send from a picker, the A2P banner follows the thread again (A2P threads only). */
    private fun setupA2pViewsByPos(isA2pThread: Boolean) {
        if (isA2pThread) {
            onKeyboardHidden()
        }
    }

    /** The list is reversed, so its newest message is at position 0. */
    private fun onScrollToBottom(fragment: MessageChatScreenBaseFragment) {
        fragment.binding?.recyclerView?.scrollToPosition(0)
    }
}
