/*
 * Shows message participants as RecyclerView rows, each with a name line, an optional number line,
 * a profile picture and optional badges. The owning screen configures the adapter through its
 * setters and then passes a list to setParticipants. Each bind reads those settings, so the
 * context, listener and view model must be set before any row is bound, or the lateinit access
 * throws. In select mode a row swaps its picture for a check mark when its digits-only number is a
 * key in the shared selection map. A tap reports only the row position to the listener.
 */
package com.sydera.myids.messaging.manage.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callbacks.ParticipantsListener
import com.sydera.myids.databinding.ContactItemBinding2
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.messaging.manage.presentation.viewmodels.MessageViewDetailsViewModel
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.messaging.util.helper.MessagesUtil
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.TextLineMode
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible

class ParticipantsAdapter : RecyclerView.Adapter<ParticipantsAdapter.ParticipantViewHolder>() {
    /**
     * setParticipants copies entries into this list, so later edits to the caller's list do not
     * show until it is called again.
     */
    private var contacts = ArrayList<RecipientContact>()
    private lateinit var listener: ParticipantsListener
    private lateinit var messageViewDetailsViewModel:MessageViewDetailsViewModel
    private var isGroupChat = false
    private var customIconRes = 0
    private lateinit var requireContext: Context
    /**
     * Looked up by PhoneUtil.keepDigits of each contact's phone_number; only the keys are read
     * here.
     */
    private var selectedNumbers: HashMap<String, String> = HashMap()
    private var isSelectMode = false

    fun setContext(requireContext: Context) {
        this.requireContext = requireContext
    }

    fun setListener(templateListener: ParticipantsListener) {
        listener = templateListener
    }

    fun setSelectMode(isSelectMode: Boolean) {
        this.isSelectMode = isSelectMode
        // showSelection runs only inside onBindViewHolder, so every row is rebound to make check
        // marks appear or disappear at once.
        notifyDataSetChanged()
    }

    fun setSelectedNumbers(hasList: HashMap<String, String>) {
        // Keeps the caller's map itself without refreshing any row, so edits to it show only on
        // the next bind, for example after setSelectMode.
        selectedNumbers = hasList
    }

    fun setGroupChat(isGroupChat: Boolean) {
        // Like setCustomIconRes, this reaches only rows bound afterwards, so call it before
        // setParticipants.
        this.isGroupChat = isGroupChat
    }

    fun setCustomIconRes(customIconRes: Int) {
        this.customIconRes = customIconRes
    }

    fun setViewModel(viewModel: MessageViewDetailsViewModel) {
        messageViewDetailsViewModel = viewModel
    }

    fun setParticipants(accountList: List<RecipientContact>) {
        contacts.clear()
        contacts.addAll(accountList)

        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ParticipantViewHolder, position: Int) {
        val recipientContactDetails = contacts[position]
        holder.bind(recipientContactDetails, isGroupChat, requireContext, customIconRes,messageViewDetailsViewModel )
        holder.showSelection(isSelectMode, contacts[position], selectedNumbers)
        holder.binding.root.setOnClickListener {
            listener.onItemClick(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParticipantViewHolder {
        val binding =
            ContactItemBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        return ParticipantViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return contacts.size
    }

    class ParticipantViewHolder(val binding: ContactItemBinding2) :
        RecyclerView.ViewHolder(binding.root) {


        fun showSelection(
            selectMode: Boolean,
            recipientContact: RecipientContact,
            removeParticipants: HashMap<String, String>
        ) {
            // Every branch sets both views, so a recycled row never keeps the check mark of the
            // contact it showed before.
            if (selectMode) {
                val number = PhoneUtil.keepDigits(recipientContact.phone_number) ?: ""
                if (removeParticipants.containsKey(number)) {
                    binding.ivCheck.setVisible()
                    binding.ivProfile.setGone()
                } else {
                    binding.ivProfile.setVisible()
                    binding.ivCheck.setGone()
                }
            } else {
                binding.ivProfile.setVisible()
                binding.ivCheck.setGone()
            }
        }
        fun bind(contact: RecipientContact, isGroupChat: Boolean, requireContext: Context, customIconRes: Int, viewModel: MessageViewDetailsViewModel) {
            // Group rows use the organisation name, then the display name, then the E.164 number.
            // The number line is hidden only when the number itself became the name; with no
            // organisation or display name, nameText shows the number and the second line is gone.
            if (isGroupChat) {
                var nameText = if (contact.org_display_name.isNullOrEmpty()) {
                    if (contact.display_name.isNullOrEmpty()) {
                        binding.mtvUserNumber.setGone()
                        contact.e164_phone_number
                    } else {
                        binding.mtvUserNumber.setVisible()
                        contact.display_name
                    }
                } else {
                    binding.mtvUserNumber.setVisible()
                    contact.org_display_name
                }
                binding.nameText.text = nameText
                binding.mtvUserNumber.text = contact.e164_phone_number
            } else {
                // One-to-one rows ignore the organisation name. The display name is shown above
                // the number unless it is empty or isSameNumber says it matches the number; in
                // those cases only the number appears.
                if (contact.display_name.isNullOrEmpty()) {
                    binding.nameText.text = contact.e164_phone_number
                    binding.mtvUserNumber.setGone()
                } else {
                    if(viewModel.isSameNumber(contact.display_name, contact.e164_phone_number)){
                        binding.nameText.text = contact.e164_phone_number
                        binding.mtvUserNumber.setGone()
                    }else{
                        binding.nameText.text = contact.display_name
                        binding.mtvUserNumber.text = contact.e164_phone_number
                        binding.mtvUserNumber.setVisible()
                    }


                }

            }

            MessagesUtil.setProfilePicture(
                binding.ivProfile,
                0,
                contact.profile_pic,
                contact.display_name,
                requireContext
            )
            // Both branches set the badge visibility so a recycled row does not carry a badge
            // over; the drawable comes from customIconRes.
            if (contact.guest_contact_type == MessageUtils.A2pSenderNames.platformFlag) {
                binding.ivWhatsAppIcon.setVisible()
                binding.ivWhatsAppIcon.setImageDrawable(
                    MessageUtils.getCustomIconDrawable(
                        requireContext,
                        customIconRes
                    )
                )
            } else {
                binding.ivWhatsAppIcon.setGone()
            }
            if (contact.isMMLNumber == TextLineMode.MULTILINE.value) {
                binding.ivMultilineIdentifier.setVisible()
            } else {
                binding.ivMultilineIdentifier.setGone()
            }
        }
    }

    companion object {
        private const val TAG = "SocialTemplateAdapter"
    }
}
