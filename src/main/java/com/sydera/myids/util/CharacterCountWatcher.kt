/*
 * Updates a form's character counter and Send button after every edit, keeping the button disabled
 * while the text is empty.
 */
package com.sydera.myids.util

import android.text.Editable
import android.text.TextWatcher
import com.sydera.myids.databinding.FormScrollBinding

// Helper class to watch text changes and update character count
class CharacterCountWatcher(private val binding: FormScrollBinding) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // The label shows the current length over 250; if the framework passes a null Editable,
        // the template prints "null/250".
        binding.footerLabel.text = "${s?.length}/250"
        // The scroll runs after the label update on every change, before the button state is
        // checked.
        binding.scrollView.fullScroll(130)
        // With a null Editable the Send button keeps its previous state; an empty text disables it
        // and any character enables it.
        if (s != null) {
            if (s.length == 0) {
                CommonUtil.disableSendButton(binding.sendBtn)
            } else {
                CommonUtil.enableSendButton(binding.sendBtn)
            }
        }
    }
}
