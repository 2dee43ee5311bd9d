package com.sydera.myids.messaging.manage.presentation.ui.fragments

import android.content.ClipData
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.messaging.manage.presentation.adapter.ChatMessageAdapter
import com.sydera.myids.messaging.manage.presentation.ui.MessageDetailsActivityNew
import com.sydera.myids.messaging.manage.presentation.viewmodels.MessageChatScreenBaseViewModel
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.showShortToast
import com.sydera.myids.views.ClipboardAccessor
import app.messaging.callbacks.AppNotice
import listeners.ChatUiState
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
open class MessageChatScreenBaseFragment() : Fragment() {

    private lateinit var messageChatScreenBaseViewModel: MessageChatScreenBaseViewModel
    private lateinit var adapter: ChatMessageAdapter
    private lateinit var listener: ChatUiState

    companion object {
        private const val TAG = "MessageChatScreenBaseFr"
    }

    private fun setToolbarName(from: String = "") {
        //tag to know from where it is coming
        val name = String.format(getString(R.string.group_message), messageChatScreenBaseViewModel.getGroupMemberCount(), 10)

        MLog.i(TAG, "setToolbarName: tag: $from")
        listener.updateTitle(name)
    }

    private fun clickToDownloadImage(idx: Int) {
        // When offline, only a toast is shown: the message status is not changed, so the row is
        // not left marked while nothing downloads.
        if (NetworkChangeCallback.isNetworkAvailable(requireContext())) {
            // Bail out before indexing getChatMessages() with idx, so a stale or out-of-range
            // position never reaches the list or the download call.
            if (!adapter.isPositionValid(idx)) {
                MLog.i(TAG, "clickToDownloadImage : position given not in list size")
                return
            }
            // mark as downloading, then refresh the row and start the download
            messageChatScreenBaseViewModel.getChatMessages()[idx].setMmsViewStatus(1111)
            adapter.s(idx)
            messageChatScreenBaseViewModel.downloadImage(idx)
        } else {
            showShortToast(requireContext(), getString(R.string.no_internet))
            MLog.i(TAG, "There is no network connection , please check n/w connection")
        }
    }

    /**
     * Set toolbar title
     */
    private fun setToolbarTitle(x: Pair<String, String>?) {
        MLog.d(
            TAG,
            "setToolbarTitle: pair.first(profilePic) - "+x?.first+", pair.second(disPlayName) -"+x?.second+"  "
        )
        if (x != null) {
            (requireActivity() as  MessageDetailsActivityNew).setToolbarTitleWithIcon(x.second)
            (requireActivity() as  MessageDetailsActivityNew).setToolbarLogoVisible(true)
            (requireActivity() as  MessageDetailsActivityNew).updateToolbarAvatar(x.first, x.second)
        }
    }

    private fun copyToClipboard(text: String) {
        // Empty text is skipped, so the clipboard keeps its current content.
        if (!TextUtils.isEmpty(text)) {
            val clip = ClipData.newPlainText(getString(R.string.clipboard), text)
            ClipboardAccessor.getClipboardManager(requireContext()).setPrimaryClip(clip)
        }
    }

    private fun setToolbarTitleName(from:String=""){
        MLog.i(TAG, "setToolbarTitleName: called from tag: $from")
        messageChatScreenBaseViewModel.updateToolbarTitle()
    }

    /**
     * Open attachments type files on their app
     */
    private fun openAttachment(path: String) {
        // An empty path opens nothing.
        if (!TextUtils.isEmpty(path))
            AppPreferences.openFile(path, getString(R.string.attach_file), TAG)
    }

    private fun applyState(e: AppNotice) {
        MLog.d(TAG, "showDownloadFailedToast: CustomEnumForMessageScreen: $e")
        when (e) {
            AppNotice.DUMMY -> MLog.d(TAG, "customLiveDataFunction: DUMMY")
            AppNotice.ADAPTER_IS_GROUP_CHAT_ENABLED -> {
                MLog.i(TAG, "customLiveDataFunction: ADAPTER_IS_GROUP_CHAT_ENABLED")
                // Group chat mode is on only with two or more recipients; one or none turns it
                // off.
                adapter.setGroupChatEnabled(messageChatScreenBaseViewModel.getRecipients().size > 1)
            }
            AppNotice.EDIT_TEXT_LAYOUT_ENABLE_DISABLE -> {
                MLog.i(TAG, "customLiveDataFunction: EDIT_TEXT_LAYOUT_ENABLE_DISABLE")
                // Enabled input goes to onInputReady, anything else to onLoadFinished.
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
                // Resetting the notice to DUMMY, whose branch only logs, keeps the app-not-allowed
                // toast from showing again when the LiveData replays its last value to a new
                // observer.
                messageChatScreenBaseViewModel.getNoticeLiveData().setValue(AppNotice.DUMMY)
            }
        }
    }
    private fun showConfirmDialog(id: Long, isBlock:Boolean) {
        // isBlock false selects the block text and true the unblock text; the title is the same in
        // both cases.
        val messageRes = if (!isBlock) R.string.block_number_message else R.string.unblock_number_message
        val dialogTitle = getString(R.string.block_number)
        val dialogMessage = getString(messageRes)
        val positiveButton = getString(R.string.action_done)
        val negativeButton = getString(R.string.action_cancel)
        val clickListener = ConfirmDialogCallback(id, this)

        AlertUtil.showSimplePopup(dialogTitle, dialogMessage, true, positiveButton, negativeButton, clickListener, requireContext(), false)
    }

}
