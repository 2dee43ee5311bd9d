/*
 * Reads only the first clipboard item and turns its URI into a file: a content URI is streamed
 * into a temp file, and any other URI is taken as a file path. The result of copyImageToCache is
 * then handed to launchImageProcessing2.
 */
package com.sydera.myids.messaging.manage.presentation.ui.fragments

import android.content.ContentResolver
import android.net.Uri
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
        // An empty clip has no item 0, so getItemAt would fail.
        if (clip.itemCount == 0) return
        val uri = clip.getItemAt(0).uri ?: return
        val file = if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            copyFromContent(uri) ?: return
        } else {
            // A URI of another scheme, such as a file URI, is used by its path; a URI without a
            // path ends the paste.
            File(uri.path ?: return)
        }
        MLog.i(TAG, "onUpdate: pasted file ${file.name} in $tag")
        // A content copy always exists at this point, but a path from another scheme may point
        // nowhere, and then nothing opens.
        if (file.exists()) {
            fragment.launchImageProcessing2(fragment.copyImageToCache(file))
        }
    }

    private fun copyFromContent(uri: Uri): File? {
        val context = editText.context
        return try {
            // A null stream or any exception yields null, so onUpdate stops without opening the
            // editor.
            val input = context.contentResolver.openInputStream(uri) ?: return null
            val file = File.createTempFile("pasted", null, context.cacheDir)
            input.use { stream -> file.outputStream().use { stream.copyTo(it) } }
            file
        } catch (e: Exception) {
            MLog.i(TAG, "onUpdate: could not read pasted content in $tag")
            null
        }
    }

    companion object {
        private const val TAG = "EditTextListener"
    }
}
