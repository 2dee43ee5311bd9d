package com.sydera.myids.util

import android.text.Editable
import android.text.TextWatcher

/**
 * TextWatcher that calls a callback on [TextWatcher.afterTextChanged].
 *
 * @property listener Listener for the callback method.
 */
class TextWatcherAdapter
    (val listener: AfterTextListener) : TextWatcher {
    // TextWatcher Implementation
    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        // Do nothing
    }

    // Left empty so callers implement just the after-change callback.
    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        // Do nothing
    }

    // Only this callback is forwarded; the editable may be null, so listeners must handle it.
    override fun afterTextChanged(editable: Editable?) {
        listener.afterTextChanged(editable)
    }
}
