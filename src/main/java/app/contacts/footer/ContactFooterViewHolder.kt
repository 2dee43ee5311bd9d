/*
 * Binds the footer row of a contact list, where one message string picks between the included
 * empty-state layout and a title line.
 */
package app.contacts.footer

import androidx.recyclerview.widget.RecyclerView
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.databinding.SingleTextIncludeBinding
import com.sydera.myids.util.formatNumericString
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible

class ContactFooterViewHolder(val binding: SingleTextIncludeBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun showFooterMessage(footerMessage: String?) {
        MLog.i("ContactFooterViewHolder", "footerMessage: $footerMessage")
        // An exact match on this marker string hides the title and shows the empty-state layout.
        if (footerMessage == "Empty View") {
            binding.titleText.setGone()
            binding.includedLayout.emptyViewLL.setVisible()
        } else {
            binding.titleText.setVisible()
            binding.includedLayout.emptyViewLL.setGone()
            // The "No contact found" marker shows the localized no-contacts text; any other value
            // is passed through formatNumericString and followed by the contacts label.
            binding.titleText.text =
                if (footerMessage == "No contact found") binding.root.context?.resources?.getString(R.string.no_contacts_name_found)
                else "${footerMessage?.formatNumericString()} ${binding.root.context?.resources?.getString(R.string.contacts_text)}"
        }
    }
}
