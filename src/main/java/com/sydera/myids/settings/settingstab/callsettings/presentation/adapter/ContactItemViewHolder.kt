/*
 * Binds one contact row of a RecyclerView list, showing the cleaned name, the section initial, an
 * optional job title and org email, a selection check mark, a photo or initials avatar, and a call
 * icon. ContactListAdapter creates each holder with the same selectedIds set, so selection state
 * is shared by all rows and survives recycling. The adapter calls bind per position, passing
 * showInitials as true only for the first contact of each initial. Click and long-click handlers
 * change that shared set and report to the listener, but only while PhoneLabels.isSyncEnabled() is
 * false.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sydera.myids.contacts.contactstab.presentation.ui.NewContactsFragment
import com.sydera.myids.contacts.utils.PhoneLabels
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.databinding.ContactItemBinding
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.ContactListModel
import com.sydera.myids.util.ContactPhoneLoader
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setInvisible
import com.sydera.myids.util.setVisible
import com.sydera.myids.util.visibleIf
import app.contacts.footer.ContactListListener
import app.contacts.footer.ContactListenerBase

internal class ContactItemViewHolder(
    private val binding: ContactItemBinding,
    private val listener: ContactListenerBase?,
    private val selectedIds: HashSet<Long>?,
    private val selectionEnabled: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        private const val TAG = "HomeScreenContactItemVi"
    }

    internal fun bind(
        contactListModel: ContactListModel,
        showInitials: Boolean,
        showDetails: Boolean = false
    ) {
        // Normalize name string
        val cleanedName = contactListModel.name?.let {
            // Strips "null" fragments from the name, so "Doe,null" becomes "Doe" and "null,John"
            // becomes "John", while a bare "null" trims to an empty string.
            when {
                it.contains("null") -> it
                    .replace("null,", "")
                    .replace(",null", "")
                    .replace("null", "")

                else -> it
            }
        }?.trim()

        // Show initials
        val initials = binding.numberText
        with(initials) {
            text = if (contactListModel.initials.toString().isBlank()) "  " else contactListModel.initials

            if (showInitials) setVisible() else setInvisible()

            // Whenever initials are non-null they replace the text set above.
            contactListModel.initials?.let { text = it }
        }
        // Show job title
        val jobTitle = binding.typeText
        // Job title and org email appear only when details are requested and the value is
        // non-empty; otherwise they are gone and take no space.
        if (contactListModel.jobTitle.isNullOrEmpty().not() && showDetails) {
            jobTitle.setVisible()
            jobTitle.text = contactListModel.jobTitle
        } else {
            jobTitle.setGone()
        }

        val orgText: TextView = binding.dateText
        if (!contactListModel.orgEmail.isNullOrEmpty() && showDetails) {
            orgText.setVisible()
            orgText.text = contactListModel.orgEmail
        } else {
            orgText.setGone()
        }

        // A null set means nothing is selected, so the check mark stays hidden.
        val isSelected = selectedIds?.contains(contactListModel.get_id) ?: false
        binding.selectContactIV.visibleIf(isSelected)

        binding.nameText.text = cleanedName

        bindPhoto(contactListModel)

        binding.root.setOnClickListener { view ->
            if (!PhoneLabels.isSyncEnabled()) {
                // Directory contacts are never toggled, but the listener is still told about the
                // click.
                if (NewContactsFragment.selectionMode && !contactListModel.isFromDirectory)
                    toggleSelection(contactListModel)
                (listener as ContactListListener).onContactListUpdated(contactListModel)
            }
        }

        binding.root.setOnLongClickListener {
            if (!PhoneLabels.isSyncEnabled()) {
                if (selectionEnabled && contactListModel.isFromDirectory.not()) {
                    toggleSelection(contactListModel)
                    (listener as ContactListListener).onContactSelected(contactListModel)
                }
            }
            // Returning true consumes the long press, so the plain click handler does not also
            // run.
            true
        }

        // Only an isMmlNumber of 1 shows the call icon; any other value hides it.
        binding.callIcon.visibility = when (contactListModel.isMmlNumber) {
            1 -> View.VISIBLE
            else -> View.GONE
        }
    }

    private fun toggleSelection(contact: ContactListModel) {
        // Updates the check mark directly so the row reflects the change without a rebind.
        if (selectedIds?.contains(contact.get_id) == true) {
            selectedIds.remove(contact.get_id)
            binding.selectContactIV.setGone()
        } else {
            selectedIds?.add(contact.get_id)
            binding.selectContactIV.setVisible()
        }
    }

    // Loads the phone numbers stored for the given contact
    private fun getPhoneNumbers(contactId: Long): List<String> {
        val context = MyIDsApplication.getAppContext()
        return context?.let { ctx ->
            ContactPhoneLoader.getContactPhones(ctx, contactId).map { it.phone }.toMutableList() as ArrayList<String>
        } ?: arrayListOf()
    }

    private fun bindPhoto(item: ContactListModel) {
        // A null, empty or one-character URI falls back to the initials text instead of loading an
        // image.
        if (item.mPhotoUri.isNullOrEmpty() || item.mPhotoUri?.length == 1) {
            binding.contactPhotoImageView.setInvisible()
            binding.profileText.setVisible()
            binding.profileText.text = item.initials
        } else {
            binding.profileText.setInvisible()
            binding.contactPhotoImageView.setVisible()
            // Glide circle-crops the photo and caches the transformed result on disk.
            Glide.with(binding.contactPhotoImageView.context)
                .load(item.mPhotoUri)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(binding.contactPhotoImageView)
        }
    }
}
