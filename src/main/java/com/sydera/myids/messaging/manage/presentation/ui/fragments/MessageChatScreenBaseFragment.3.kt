package com.sydera.myids.messaging.manage.presentation.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.utils.BlockListHandler
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.databinding.ListScreenBinding
import com.sydera.myids.messaging.manage.datalayer.model.PromotionalMessageModel
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.messaging.manage.presentation.ui.ImageProcessingActivity
import com.sydera.myids.messaging.manage.presentation.ui.MessageViewDetailsActivity
import com.sydera.myids.messaging.manage.presentation.ui.PreviewImageActivity
import com.sydera.myids.messaging.manage.presentation.viewmodels.MessageChatScreenBaseViewModel
import com.sydera.myids.permissionutils.permissions.CameraPermissions
import com.sydera.myids.permissionutils.permissions.PermissionCallback
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.NotificationHelper
import com.sydera.myids.util.showShortToast
import dagger.hilt.android.AndroidEntryPoint
import dialogs.DialogCallback
import state.ChatUiState

@AndroidEntryPoint
open class MessageChatScreenBaseFragment : Fragment() {

    companion object {
        private const val TAG = "MessageChatScreenBaseFr"
        const val ACTION_SHARED = "action-shared"
    }

    private lateinit var messageChatScreenBaseViewModel: MessageChatScreenBaseViewModel
    /**
     * Nullable so the view can be released without keeping a stale binding.
     */
    private var binding: ListScreenBinding? = null
    private lateinit var listener: ChatUiState
    private lateinit var galleryLauncher: ActivityResultLauncher<Intent>
    private lateinit var activityLauncher: ActivityResultLauncher<Intent>

    private fun setDataFromDatabase() {
        try {
            MLog.i(TAG, "setDataFromDataBase threadId: ${messageChatScreenBaseViewModel.getThreadIdValue()}")
            // Only an existing thread (id > 0) has stored data to load; a new conversation skips
            // this.
            if (messageChatScreenBaseViewModel.getThreadIdValue() > 0) {
                messageChatScreenBaseViewModel.setRequiredData()
            }
            setupRecyclerViewAdapter()
            messageChatScreenBaseViewModel.setUpThread()

            // Notifications are keyed by the thread id narrowed with toInt(), which keeps only the
            // low 32 bits of the Long.
            NotificationHelper.cancelNotificationById(messageChatScreenBaseViewModel.getThreadIdValue().toInt())
            //For integration message(share images from another app)
            if (!TextUtils.isEmpty(messageChatScreenBaseViewModel.getSelectedNumber())) {
                MLog.i(TAG, "setDataFromDataBase: filePath ${messageChatScreenBaseViewModel.getSelectedNumber()}")
                openImageProcessing(messageChatScreenBaseViewModel.getSelectedNumber()!!)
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
        // ACTION_SHARED tells ImageProcessingActivity the image came from another app rather than
        // the camera.
        intent.putExtra("ACTION", ACTION_SHARED)
        intent.putExtra("com.sydera.myids.threadType", messageChatScreenBaseViewModel.getThreadType())
        intent.putExtra("image-path", filePath)
        MLog.i(TAG, "actionPicForShared: filePath: $filePath")
        // The result comes back through galleryLauncher, the same path as gallery picks.
        galleryLauncher.launch(intent)
    }

    private fun requestCamera() {
        // Only the first permission in the camera set is checked.
        if (isPermissionDenied(CameraPermissions.getPermissions()[0])) {
            requestMediaPermission()
        } else {
            launchImageProcessing("action-camera")
        }
    }

    /**
     * These handlers reach fragment state through the passed-in fragment, not through this.
     */
    private fun handleImageResult(fragment: MessageChatScreenBaseFragment, result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // A RESULT_OK reply must carry data; the !! sits outside the try, so a null here is
            // not caught.
            val intent = result.data!!
            val imagePath: String? =
                intent.getStringExtra("image-path")
            try {
                MLog.i(TAG, "resultLauncher onActivityResult: $imagePath")
                // A missing or empty path sends nothing.
                if (!TextUtils.isEmpty(imagePath)) fragment.messageChatScreenBaseViewModel.sendMultiMediaMessage(
                    imagePath!!
                )
            } catch (e: java.lang.Exception) {
                MLog.e(TAG, "resultLauncher exception: ${e.message}")
            }
        } else if (result.resultCode == Activity.RESULT_CANCELED) {
            MLog.i(TAG, "resultLauncher RESULT_CANCELED: ")
        } else {
            // Any code other than OK or CANCELED is treated as a failure. A missing error_msg
            // still shows a toast, but with empty text.
            val error = result.data!!.getStringExtra("error_msg") ?: ""
            showShortToast(fragment.requireContext(), error)
            MLog.i(TAG, "resultLauncher else: $error")
        }
    }

    private fun openMessageViewDetails() {
        val bundle = Bundle()
        bundle.putParcelableArrayList("PhoneNumber", messageChatScreenBaseViewModel.getRecipientContacts())
        bundle.putLong("ThreadID", messageChatScreenBaseViewModel.getThreadIdValue())
        bundle.putInt("ThreadType", messageChatScreenBaseViewModel.getThreadType())
        bundle.putInt("threadStatus", messageChatScreenBaseViewModel.getThreadStatus())
        bundle.putLong("lastTimeStampFromGuest", messageChatScreenBaseViewModel.getLastTimeStampFromGuest())
        bundle.putBoolean("leaveConversationStatus", messageChatScreenBaseViewModel.getLeaveConversationStatus())

        // Type codes: 2 for promotional, 1 for a special thread, 0 for neither. Promotional wins
        // when both flags are set.
        val promotional: PromotionalMessageModel = if (messageChatScreenBaseViewModel.isPromotionalEnabled()) {
            PromotionalMessageModel(
                2, messageChatScreenBaseViewModel.isUnsubscribeFlagSet()
            )
        } else if (messageChatScreenBaseViewModel.isSpecialThreadFlag()) {
            val promotionalModel = PromotionalMessageModel(
                1,
                messageChatScreenBaseViewModel.isSpecialThreadWithOneRecipient()
            )
            // Only special threads carry the last-message map for the details screen.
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
        bundle.putString("serverThreadId", messageChatScreenBaseViewModel.getServerThreadId())

        val context = requireContext()
        context.startActivity(Intent(context, MessageViewDetailsActivity::class.java).apply {
            putExtras(bundle)
        })
    }

    private fun onViewClicked(fragment: MessageChatScreenBaseFragment, view: View) {
        fragment.showDeleteConfirmation()
    }

    private fun goBack() {
        requireActivity().onBackPressed()
    }

    private fun openPreview(filePath: String, messageId: Long, messageBody: Int) {
        if (!TextUtils.isEmpty(filePath)) {
            activityLauncher.launch(
                PreviewImageActivity.createIntent(
                    requireActivity(), filePath, messageId, messageBody
                )
            )
        }
    }

    private fun callContact() {
        MLog.i(TAG, "callContact: recipientContactList.size: ${messageChatScreenBaseViewModel.getRecipientContacts().size}")
        if (messageChatScreenBaseViewModel.getRecipientContacts().size != 0) {
            try {
                // In an existing thread with several recipients, call the first active one
                val mobileNo: RecipientContact =
                    if (getThreadId() > 0 && messageChatScreenBaseViewModel.getRecipientContacts().size > 1) {
                        // If no recipient has is_active == 1, indexing the empty filtered list
                        // throws; the catch below only logs it and no call is placed.
                        messageChatScreenBaseViewModel.getRecipientContacts().filter { it.is_active == 1 }[0]
                    } else {
                        // Single-recipient or unsaved threads call the first listed contact
                        // whatever its active flag.
                        messageChatScreenBaseViewModel.getRecipientContacts()[0]!!
                    }
                // A contact without an E.164 number is skipped silently, with no call and no
                // toast.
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

    private fun handleDeleteImageResult(
        fragment: MessageChatScreenBaseFragment, result: ActivityResult
    ) {
        try {
            if (result.resultCode == Activity.RESULT_OK) {
                val out = result.data
                val bundle = out!!.extras
                // getLong returns 0 when the key is missing, so a missing id lands in the error
                // toast branch.
                val messageId = bundle!!.getLong("com.sydera.myids.message_id")
                if (messageId > 0) {
                    fragment.showConfirmDialog(messageId, true)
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

    private fun showAutoDownloadPopUp() {
        MLog.i(TAG, "autoDownloadPopUp: called")
        if (AppPreferences.getSettings().isAutoDownloadEnabled().not()) {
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
                null,
                callback,
                context,
                false
            )
        }
    }

    private fun requestCameraPermission() {
        CameraPermissions.showPermissionDialogWithCallback(
            activity,
            object : PermissionCallback {
                override fun onComplete() {
                    // Runs once the permission dialog finishes, whatever the user chose.
                    onRequestPermission(this@MessageChatScreenBaseFragment)
                }
            })
    }

    private fun onCameraPermissionResult(
        fragment: MessageChatScreenBaseFragment, isGranted: Boolean
    ) {
        MLog.d(TAG, "cameraPermission: $isGranted")
        if (isGranted) {
            fragment.launchImageProcessing("action-camera")
        } else {
            // A denial brings back the permission dialog instead of giving up.
            fragment.requestCameraPermission()
        }
    }

    private fun confirmBlockCallerNumber(number: String, blockStatus: String) {
        try {
            MLog.i(TAG, "User confirmation for blcoking or unblocking the number : blockStatus: $blockStatus")
            showBlockConfirmation(number, blockStatus)
        } catch (e: Exception) {
            MLog.e(TAG, "blockCallerNumberConfirmation exception : ${e.message}")
        }
    }

    private fun updateBlockStatus(number: String, blockStatus: String) {
        messageChatScreenBaseViewModel.updateBlockStatus(number, blockStatus)
    }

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
                    messageChatScreenBaseViewModel.getUserId()
                )
                // A negative count means the block list is full. Zero still passes. When offline,
                // nothing happens and no message is shown.
                if (blockNumberCount >= 0) {
                    if (NetworkChangeCallback.isConnected(requireContext())) {
                        showTitledMessage(
                            this@MessageChatScreenBaseFragment, number, blockStatus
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

    private fun bindClickListeners() {
        // Does nothing when the binding is null, for example before the view is created or after
        // it is destroyed.
        binding?.apply {
            actionButton?.setOnClickListener { onViewClicked(this@MessageChatScreenBaseFragment, it) }
        }
    }
}
