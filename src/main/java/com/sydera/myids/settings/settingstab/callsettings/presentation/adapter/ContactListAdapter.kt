package com.sydera.myids.settings.settingstab.callsettings.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.databinding.ContactItemBinding
import com.sydera.myids.databinding.SingleTextIncludeBinding
import com.sydera.myids.databinding.TripleTextBinding
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.ContactListModel
import com.sydera.myids.settings.util.DispatcherHelper
import com.sydera.myids.util.AppConstants
import com.sydera.myids.util.AppPreferences
import contactheader.ContactListHeaderListener
import app.contacts.footer.ContactFooterViewHolder
import app.contacts.footer.ContactListenerBase

/**
 * Adapter for a contact list with an optional header row at adapter position 0. When hasHeader is
 * true, every other row is shifted down by one against contactList.
 */
class ContactListAdapter(
    private var contactList: ArrayList<ContactListModel>,
    private val selectedIds: HashSet<Long>? = null,
    private val contactListener: ContactListenerBase? = null,
    private val contactListHeaderListener: ContactListHeaderListener,
    private val selectionEnabled: Boolean = false
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        internal const val TAG = "ContactAdapter"
    }

    private var showDetails = false
    private var parentView: ViewGroup? = null

    var hasHeader: Boolean = false

    /**
     * Notifies data set changes on the main thread.
     */
    private fun notifyDataSetChangedOnMain() {
        DispatcherHelper.main { notifyDataSetChanged() }
    }

    /**
     * Convert adapter position to the index inside the contacts list.
     */
    private fun toDataIndex(position: Int): Int {
        // With a header, adapter position 3 maps to list index 2. Never call this for the header
        // row, which would give -1.
        return if (hasHeader) position - 1 else position
    }

    /**
     * Determines whether this contact is the first in its section and should show the initials.
     */
    private fun isFirstInSection(position: Int): Boolean {
        // Takes a list index, not an adapter position. A section starts where the initials change
        // from the previous contact, so each label shows once only if the list is grouped by
        // initials.
        return position == 0 ||
            contactList[position].initials != contactList[position - 1].initials
    }

    /**
     * Attaches data from an item to the provided holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                holder.bind()
            }
            is ContactItemViewHolder -> {
                val index = toDataIndex(position)
                val item = contactList[index]
                // Pass the list index, because isFirstInSection reads contactList directly.
                val show = isFirstInSection(index)
                holder.bind(item, show, showDetails)
            }
            is ContactFooterViewHolder -> {
                val index = toDataIndex(position)
                holder.showFooterMessage(contactList[index].footerMessage)
            }
        }
    }

    /**
     * Inflate the layout for different item types and return view holder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        parentView = parent

        return when (viewType) {
            // View types are enum ordinals and must match the values returned by getItemViewType.
            AppConstants.ContactItemType.CONTACT_ITEM_HEADER.ordinal -> {
                val binding =
                    TripleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HeaderViewHolder(binding)
            }

            AppConstants.ContactItemType.CONTACT_ITEM_VIEW_TYPE.ordinal -> {
                val binding =
                    ContactItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ContactItemViewHolder(binding, contactListener, selectedIds, selectionEnabled)
            }

            else -> {
                val binding =
                    SingleTextIncludeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ContactFooterViewHolder(binding)
            }
        }
    }

    /**
     * @param tag the letter to search for
     * @return position of the item with this label(letter) , if match found else will return -1
     */
    internal fun getPositionForTag(tag: String): Int {
        // "#" always jumps to the top. Other tags return the adapter position of the first contact
        // with that initial (behind the header row, when there is one).
        if (tag == "#") {
            return 0
        }
        // The scan skips contacts with null or empty initials, so contacts after them can still
        // be matched.
        contactList.forEachIndexed { index, contact ->
            //To handle initials is empty string and index out of bounds exception
            if (contact.initials.isNullOrEmpty()) {
                return@forEachIndexed
            }
            //Get the first letter of each contact on the list and compare them with current tag string
            if (contact.initials?.get(0).toString() == tag) {
                return if (hasHeader) index + 1 else index
            }
        }
        return RecyclerView.NO_POSITION
    }

    fun setHasHeaderAndNotify(value: Boolean) {
        this.hasHeader = value
        notifyDataSetChangedOnMain()
    }

    fun setContacts(contactList: ArrayList<ContactListModel>, showDetails: Boolean = false) {
        this.contactList = contactList
        this.showDetails = showDetails
        notifyDataSetChangedOnMain()
    }

    /**
     * Return the size of your data set (invoked by the layout manager)
     */
    override fun getItemCount(): Int {
        // The header adds one row, so 10 contacts with a header gives 11 items.
        return contactList.size + if (hasHeader) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            hasHeader && position == 0 -> AppConstants.ContactItemType.CONTACT_ITEM_HEADER.ordinal
            // Any viewHolderType other than the contact item type is shown as a footer.
            contactList[toDataIndex(position)].viewHolderType ==
                AppConstants.ContactItemType.CONTACT_ITEM_VIEW_TYPE.ordinal -> {
                AppConstants.ContactItemType.CONTACT_ITEM_VIEW_TYPE.ordinal
            }

            else -> AppConstants.ContactItemType.CONTACT_FOOTER_TYPE.ordinal
        }
    }

    inner class HeaderViewHolder(private val binding: TripleTextBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private fun onHeaderClick(view: View) {
            contactListHeaderListener.onHeaderClick()
        }

        fun bind() {
            // The listener is set again on every bind, replacing the previous one on a recycled
            // view.
            itemView.setOnClickListener(::onHeaderClick)
            // The count comes from the contacts stored in AppPreferences, not from this adapter's
            // list. If there is no app context, the text becomes null.
            binding.titleText.text =
                MyIDsApplication.getAppContext()?.getString(
                    R.string.str_no_of_contacts,
                    AppPreferences.getInstance().getAppContactList().size
                )
        }
    }

    /** Shows a newly loaded contact list (details off). */
    fun updateContacts(contacts: ArrayList<ContactListModel>) = setContacts(contacts)
}
