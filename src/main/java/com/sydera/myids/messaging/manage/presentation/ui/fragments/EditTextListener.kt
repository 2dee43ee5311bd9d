package com.sydera.myids.messaging.manage.presentation.ui.fragments

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.views.ClipboardAccessor
import com.sydera.myids.views.NorrizoCopyEditText
import java.io.File
import listeners.DeletedContactUiState

/**
 * Told when something is pasted into the chat's message box: a pasted picture file is copied to
 * the cache and opened in the picture editor; pasted text stays in the box.
 */
class EditTextListener(
    private val editText: NorrizoCopyEditText,
    private val fragment: MessageChatScreenBaseFragment,
    private val tag: String
) : DeletedContactUiState {

    override fun onUpdate() {
        val clip = ClipboardAccessor.getClipboardManager(editText.context).primaryClip ?: return
        if (clip.itemCount == 0) return
        val path = clip.getItemAt(0).uri?.path ?: return
        val file = File(path)
        MLog.i(TAG, "onUpdate: pasted file ${file.name} in $tag")
        if (file.exists()) {
            fragment.launchImageProcessing2(fragment.copyImageToCache(file))
        }
    }

    companion object {
        private const val TAG = "EditTextListener"
    }
}
