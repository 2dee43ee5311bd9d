/*
 * An AppCompatEditText that reports paste actions from its text context menu to an optional
 * listener and declares content MIME types to the keyboard. onTextContextMenuItem lets the base
 * class perform the action first, then dispatches on the menu id, and only paste reaches the
 * listener. onCreateInputConnection first sets MIME types from BitmapFileWriter, then replaces
 * them with the view's receive-content types when any are registered, and wraps the connection.
 */
package com.sydera.myids.views

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import com.sydera.myids.messaging.util.BitmapFileWriter
import listeners.DeletedContactUiState

class NorrizoCopyEditText : AppCompatEditText {
    private var listener: DeletedContactUiState? = null

    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context!!,
        attrs,
        defStyle
    )

    fun setListener(listener: DeletedContactUiState?) {
        this.listener = listener
    }

    fun onCopy() {
    }

    fun onCut() {
    }

    fun onPaste() {
        listener?.onUpdate()
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        var ic = super.onCreateInputConnection(outAttrs)
        EditorInfoCompat.setContentMimeTypes(outAttrs, BitmapFileWriter.getMimeTypes())

        /* Check input content MimeType is not null. */
        val mimeTypes = ViewCompat.getOnReceiveContentMimeTypes(this)
        if (mimeTypes != null) {
            EditorInfoCompat.setContentMimeTypes(outAttrs, mimeTypes)
            ic = InputConnectionCompat.createWrapper(this, ic!!, outAttrs)
        }
        return ic
    }

    /**
     * Overriding this method to know when the context menu is clicked
     */
    override fun onTextContextMenuItem(id: Int): Boolean {
        // Calling super first means the listener runs after the pasted text is already in the
        // field.
        val consumed = super.onTextContextMenuItem(id)
        when (id) {
            android.R.id.cut -> onCut()
            android.R.id.copy -> onCopy()
            android.R.id.paste -> onPaste()
        }
        return consumed
    }
}
