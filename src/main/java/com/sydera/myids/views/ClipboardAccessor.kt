package com.sydera.myids.views

import android.content.ClipboardManager
import android.content.Context

object ClipboardAccessor {
    /**
     * Returns the [ClipboardManager] brought up from the Context.
     */
    fun getClipboardManager(context: Context): ClipboardManager {
        // The cast to a non-null type throws if the service comes back null.
        return context.getSystemService(
            Context.CLIPBOARD_SERVICE
        ) as ClipboardManager
    }
}
