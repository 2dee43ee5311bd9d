package com.sydera.myids.messaging.manage.presentation.ui.fragments

import android.content.Intent
import android.content.pm.PackageManager
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.fragment.app.Fragment
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.manage.data.model.BlockedContact
import com.sydera.myids.contacts.utils.BlockListHandler
import com.sydera.myids.messaging.manage.presentation.adapter.ChatMessageAdapter
import com.sydera.myids.messaging.manage.presentation.ui.ImageProcessingActivity
import com.sydera.myids.messaging.manage.presentation.viewmodels.MessageChatScreenBaseViewModel
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.permissionutils.permissions.CameraPermissions
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.PhotoFileManager
import com.sydera.myids.util.showShortToast
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import listeners.SelectedMessageInterface

@AndroidEntryPoint
open class MessageChatScreenBaseFragment : Fragment() {

    companion object {
        private const val TAG = "MessageChatScreenBaseFr"
    }

    private lateinit var adapter: ChatMessageAdapter
    private lateinit var listener: SelectedMessageInterface
    private lateinit var messageChatScreenBaseViewModel: MessageChatScreenBaseViewModel
    private lateinit var permissionLauncher: ActivityResultLauncher<String>
    private lateinit var galleryLauncher: ActivityResultLauncher<Intent>
    private lateinit var activityLauncher: ActivityResultLauncher<Intent>

    /**
     * The position must index chatMessages. A retry-status message stays unselected, but it is
     * still refreshed in the adapter and written to messageMap under its msgId.
     */
    private fun selectMessageForDelete(position: Int) {
        val chatMessage = messageChatScreenBaseViewModel.chatMessages[position]
        if (!MessageUtils.isRetryStatus(chatMessage.msg_system_type_value)) {
            chatMessage.deleteCBoxSelected = true
        } else {
            showShortToast(requireContext(), getString(R.string.cant_delete_retry_msg))
        }
        adapter.updateChatMessage(position, chatMessage)
        messageChatScreenBaseViewModel.messageMap.put(chatMessage.msgId, chatMessage)
    }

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
        // Delete is offered on a regular thread (type 0) or on a thread whose status is non-zero,
        // and never on an MML thread.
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
            // Items are told apart by their title text, so every title added above must come from
            // the same string resources compared here.
            if (menuItem.title!! == getString(R.string.copy)) {
                if (isPictureMessage) {
                    copyToClipboard(messageBody)
                } else {
                    openAttachment(messageBody)
                }
            } else if (menuItem.title!! == getString(R.string.delete)) {
                // The message is marked first so that the delete view and the selection UI open
                // with it already checked.
                selectMessageForDelete(position)
                enableDeleteView(true)
                listener.setSelectedMessageUI(true, "PopUpMenuDelete")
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

    private fun isPermissionDenied(permission: String): Boolean {
        // This is true only for an explicit PERMISSION_DENIED result from the current context.
        return ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_DENIED
    }

    private fun requestMediaPermission() {
        // Only the first entry of CameraPermissions.permissions is requested, and the result
        // arrives in permissionLauncher's callback.
        val permissionToRequest = CameraPermissions.permissions[0]
        permissionLauncher.launch(permissionToRequest)
    }

    private fun attachMenuProvider() {
        // requireActivity throws if the fragment is not attached, so this must run after
        // attachment.
        val menuHost: MenuHost = requireActivity()
        menuHost.addMenuProvider(menuProvider)
    }

    private fun configureMmlThreadOptions() {
        MLog.i(TAG, "onCreateOptionsMenu- mmlThreadOptions")
        // Block, unblock and contact options apply only to a thread with at most one recipient
        // that is not an A2P code; otherwise all three are hidden.
        if (messageChatScreenBaseViewModel.recipientContacts.size <= 1 &&
            !MessageUtils.isA2pCode(messageChatScreenBaseViewModel.threadType)
        ) {
            MLog.i(TAG, "mmlThreadOptions: else ")
            if (!AppPreferences.settings.isGroupMessageEnabled) {
                MLog.i(
                    TAG,
                    "mmlThreadOptions: isGroupMessageEnabled: false"
                )
                messageChatScreenBaseViewModel.menu.findItem(R.id.menu_create_group_chat)
                    .setVisible(false)
            }
            // With no recipients, the block and unblock items keep whatever visibility they
            // already had.
            if (messageChatScreenBaseViewModel.recipientContacts.size > 0) {
                val phoneNumber = messageChatScreenBaseViewModel.recipientContacts[0].phone_number
                if (phoneNumber != null) {
                    messageChatScreenBaseViewModel.phoneNumbers.add(phoneNumber)
                }
                if (messageChatScreenBaseViewModel.userSession.isSessionValid) {
                    val blockListHandler = BlockListHandler(messageChatScreenBaseViewModel.userId)
                    // When the recipient is the user's own identity, blocking makes no sense, so
                    // both items are hidden.
                    if (!blockListHandler.isContactEqualToMyIdentityContact(
                            requireContext(),
                            messageChatScreenBaseViewModel.phoneNumbers
                        )
                    ) {
                        MLog.i(
                            TAG,
                            "mmlThreadOptions: isContactEqualToMyIdentityContact: inside if"
                        )
                        val iBlock =
                            messageChatScreenBaseViewModel.menu.findItem(R.id.menu_block_contact)
                        val iUnBlock =
                            messageChatScreenBaseViewModel.menu.findItem(R.id.menu_unblock_contact)
                        val blockedContact = BlockedContact()
                        if (blockedContact.isThisNumbersInBlockList(
                                messageChatScreenBaseViewModel.phoneNumbers,
                                messageChatScreenBaseViewModel.userId
                            )
                        ) {
                            // isBlocked and the item visibility change only when the block item
                            // exists in the current menu.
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
                        messageChatScreenBaseViewModel.menu.findItem(R.id.menu_block_contact)
                            .setVisible(
                                false
                            )
                        messageChatScreenBaseViewModel.menu.findItem(R.id.menu_unblock_contact)
                            .setVisible(
                                false
                            )
                        MLog.i(
                            TAG,
                            "mmlThreadOptions: menu_block_contact and menu_unblock_contact: false"
                        )
                    }
                } else {
                    // Without a valid session the block list cannot be consulted, so both items
                    // are hidden.
                    messageChatScreenBaseViewModel.menu.findItem(R.id.menu_block_contact)
                        .setVisible(false)
                    messageChatScreenBaseViewModel.menu.findItem(R.id.menu_unblock_contact)
                        .setVisible(false)
                    MLog.i(
                        TAG,
                        "mmlThreadOptions: menu_block_contact and menu_unblock_contact: false"
                    )
                }
            }
        } else {
            messageChatScreenBaseViewModel.menu.findItem(R.id.menu_block_contact)
                .setVisible(false)
            messageChatScreenBaseViewModel.menu.findItem(R.id.menu_unblock_contact)
                .setVisible(false)
            messageChatScreenBaseViewModel.menu.findItem(R.id.menu_view_contact)
                .setVisible(false)
        }
    }

    private fun showDeleteConfirmationDialog() {
        // The popup cannot be cancelled, so it closes only through one of its buttons.
        AlertUtil.showConfirmPopup(
            getString(R.string.delete),
            getString(R.string.delete_message),
            false,
            getString(R.string.yes),
            confirmationCallback = DeleteConfirmationCallback(),
            context = requireContext(),
            isCancelable = false
        )
    }

    private fun onLoadMore() {
        MLog.i(TAG, "onLoadMore: called")
        // A thread id of 0 or less means there is nothing stored to page through. The count
        // already held is passed along; with 40 messages loaded, the request starts after those
        // 40.
        if (messageChatScreenBaseViewModel.threadIdValue > 0) {
            messageChatScreenBaseViewModel.getMessageListForAdapter(messageChatScreenBaseViewModel.chatMessages.size)
        } else {
            setLoaded(false)
        }

    }

    private fun launchImageProcessing(action: String) {
        // The gallery flow turns PhotoFileManager on before launching. The copy flow does not.
        PhotoFileManager.setEnabled(true)
        val intent = Intent(activity, ImageProcessingActivity::class.java)
        intent.putExtra("ACTION", action)
        // Both image flows send the thread type and go through galleryLauncher, so a single result
        // callback handles gallery picks and copies.
        intent.putExtra("com.sydera.myids.threadType", messageChatScreenBaseViewModel.threadType)
        galleryLauncher.launch(intent)
    }

    private fun launchImageCopy(path: String?) {
        val intent = Intent(activity, ImageProcessingActivity::class.java)
        intent.putExtra("ACTION", "action-copy")
        intent.putExtra("com.sydera.myids.threadType", messageChatScreenBaseViewModel.threadType)
        // The path may be null, and it is passed through unchanged.
        intent.putExtra("image-path", path)
        galleryLauncher.launch(intent)
    }

    private fun launchGalleryAction() {
        launchImageProcessing("action-gallery")
    }
}
