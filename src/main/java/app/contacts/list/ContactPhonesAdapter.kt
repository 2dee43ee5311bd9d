/*
 * Adapter that shows one contact row in a RecyclerView. setContacts supplies the list, and
 * onBindViewHolder binds the entry at position 0: its display name, its avatar, and an extra image
 * shown only in multiline mode. A click on the row passes a phone number to the ContactsListener.
 */
package app.contacts.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import listener.ContactsListener
import com.sydera.myids.contacts.manage.data.model.ContactPhones
import com.sydera.myids.databinding.ImageRowBinding
import com.sydera.myids.util.CallUtil
import com.sydera.myids.util.TextLineMode
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible

class ContactPhonesAdapter(
    private val contactsListener: ContactsListener
) : RecyclerView.Adapter<ContactPhonesAdapter.ContactViewHolder>() {
    /**
     * lateinit, so setContacts must run before the first bind or access throws
     * UninitializedPropertyAccessException. Because one row is always reported, the list also
     * needs at least one entry.
     */
    private lateinit var listOdContactPhone: List<ContactPhones>
    private var number: String? = null
    private fun onPhoneSelected(phone: String){
        contactsListener.onContactNumberSelected(phone)
    }
    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val model = listOdContactPhone[position]
        holder.bind(model)
        // Any click selects the phone of the first contact entry
        holder.itemView.setOnClickListener {
            onPhoneSelected(listOdContactPhone.first().phone)
        }
        // Both branches set the visibility because a recycled holder keeps whatever state its
        // previous bind left.
        when (model.mliStatus) {
            TextLineMode.MULTILINE.value -> {
                holder.binding.firstImage.setVisible()
            }
            else -> {
                holder.binding.firstImage.setGone()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            ContactViewHolder {
        val viewBinding = ImageRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ContactViewHolder(viewBinding)
    }
    fun setContacts(it: List<ContactPhones>, number: String){
        listOdContactPhone = it
        this.number = number
    }
    /**
     * Always one row, so only list index 0 is ever bound, whatever the list's size.
     */
    override fun getItemCount() = 1

    class ContactViewHolder(
        val binding: ImageRowBinding
    ): RecyclerView.ViewHolder(binding.root) {
        fun bind(itemsViewModel: ContactPhones) {
            loadAvatar(itemsViewModel)
            binding.label.text = itemsViewModel.displayName
        }

        /**
         * Passes the photo URI, display name and a fixed background colour to
         * CallUtil.setContactAvatar, which draws into secondImage.
         */
        private fun loadAvatar(itemsViewModel: ContactPhones) {
            val avatarView = binding.secondImage
            avatarView.context.let { ctx ->
                // color resource used as the avatar background
                binding.root.context?.getColor(2131100530)?.let { color ->
                    CallUtil.setContactAvatar(
                        ctx,
                        itemsViewModel.photoUri,
                        itemsViewModel.displayName,
                        color, avatarView
                    )
                }
            }
        }
    }
}
