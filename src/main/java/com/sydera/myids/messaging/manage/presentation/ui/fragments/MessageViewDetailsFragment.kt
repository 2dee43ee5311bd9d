/*
 * Shows the participants of one message thread and the actions that can be taken on it: opening a
 * participant's contact, selecting and removing participants, adding users, leaving the
 * conversation, and reporting spam or unsubscribing. The fragment's arguments are copied into
 * MessageViewDetailsViewModel, which then loads the recipient list; onViewCreated builds the
 * adapter, observers, menu and buttons from that state. The viewModel's isReadOnly flag serves as
 * selection mode, and selectedContactNames holds the chosen participants, keyed by dialable
 * number. Results come back through viewModel LiveData and FlowBus string events, and the host
 * must be MessageViewDetailsActivity, whose header, subtitle, avatar and loading calls the
 * fragment drives directly.
 */
package com.sydera.myids.messaging.manage.presentation.ui.fragments

import analytics.AnalyticsManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.norrizo.android.common.model.exchange.BridgeContactPhone
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.contactstab.presentation.ui.NewContactsFragment
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.databinding.DetailActionsBinding
import com.sydera.myids.messaging.manage.datalayer.model.PromotionalMessageModel
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.messaging.manage.datalayer.model.ReportSpamResponseModel
import com.sydera.myids.messaging.manage.presentation.adapter.ParticipantsAdapter
import com.sydera.myids.messaging.manage.presentation.ui.MessageViewDetailsActivity
import com.sydera.myids.messaging.manage.presentation.ui.ParticipantsSelectionActivity
import com.sydera.myids.messaging.manage.presentation.viewmodels.MessageViewDetailsViewModel
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.whatsapp.leaveConversation.LeaveConversationResponse
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.ContactListModel
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.FlowBus
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible
import com.sydera.myids.util.showShortToast
import dagger.hilt.android.AndroidEntryPoint
import dialog.DialogCallback
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import callbacks.ParticipantsListener
import compat.ResourceCompat
import java.util.ArrayList
import java.util.HashMap

@AndroidEntryPoint
class MessageViewDetailsFragment : Hilt_MessageViewDetailsFragment() {

    /**
     * Holds state shared by every instance of this fragment in the process, so it outlives both
     * the view and the fragment.
     */
    companion object {
        const val TAG = "MessageViewDetailsFragm"
        /**
         * Mirrors viewModel.isReadOnly each time updateMenuAndButtons runs, and is reset to false
         * when the leave flow finishes; other code can read or set it through
         * isRemoveParticipantFlagEnabled.
         */
        private var removeParticipantFlag: Boolean = false
        var isRemoveParticipantFlagEnabled: Boolean
            get() = removeParticipantFlag
            set(value) {
                removeParticipantFlag = value
            }
        fun newInstance() = MessageViewDetailsFragment()
    }

    /**
     * Non-null only between onCreateView and onDestroyView; onDestroyView sets it back to null.
     */
    private var _binding: DetailActionsBinding? = null
    /**
     * Created in onCreate, so it exists before onCreateView copies the arguments into it.
     */
    private lateinit var viewModel: MessageViewDetailsViewModel
    /**
     * Created again in setupAdapter on each onViewCreated, so it always belongs to the current
     * view's RecyclerView.
     */
    private lateinit var adapter: ParticipantsAdapter
    /**
     * Uses !! on _binding, so any access before onCreateView or after onDestroyView throws
     * NullPointerException.
     */
    private val binding: DetailActionsBinding get() = _binding!!

    /**
     * Any exception thrown by super.onAttach is logged and swallowed, so the fragment continues
     * its lifecycle without failing the attach.
     */
    override fun onAttach(context: Context) {
        try {
            super.onAttach(context)
        } catch (e: Exception) {
            MLog.e(TAG,"Exception onAttach :: "+e.message)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MLog.i(TAG, "onCreate: ")
        // Scoped to this fragment, so the selection and recipient state lasts until the fragment
        // is destroyed, not only as long as its view.
        viewModel = ViewModelProvider(this)[MessageViewDetailsViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        MLog.i(TAG, "onCreateView: ")
        _binding = DetailActionsBinding.inflate(inflater, container, false)
        // Must run before onViewCreated, because setupAdapter and setDataToUI read the recipient
        // list that this call loads.
        readIntentArguments()
        // MessageTouchListener returns false, so the layout consumes no touches and they pass on
        // as usual.
        binding.detailsLayout.setOnTouchListener(MessageTouchListener())
        AnalyticsManager.trackEvent(AnalyticsEventNames.participantsDetailsScreen)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is built before the observers are added, so LiveData and FlowBus handlers
        // that call adapter find it initialised.
        setupAdapter()
        observeLiveData()
        viewModel.setTitleBarName(TAG)
        setDataToUI()
        registerMenuProvider()
        setClickListeners()
        // Starts with the floating action button off, since selection mode has not been entered
        // yet.
        hideFloatingActionButton("onViewCreated")
        updatePromotionalButton()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the viewModel's LiveData before the binding is dropped, so a retained value does
        // not reach the next view's observers.
        viewModel.clearLiveData()
        _binding = null
        MLog.i(TAG, "onDestroyView: ")
    }

    override fun onDestroy() {
        super.onDestroy()
        MLog.i(TAG, "onDestroy: ")
    }

    override fun onStart() {
        super.onStart()
        MLog.i(TAG, "onStart: ")
    }

    override fun onPause() {
        super.onPause()
        MLog.i(TAG, "onPause: ")
    }

    override fun onResume() {
        super.onResume()
        MLog.i(TAG, "onResume: ")
        // Brings back the remove-participants title when the fragment resumes while still in
        // selection mode.
        updateActionBarTitle("onResume")
    }

    override fun onStop() {
        super.onStop()
        MLog.i(TAG, "onStop: ")
    }

    override fun onDetach() {
        super.onDetach()
        MLog.i(TAG, "onDetach: ")
    }

    /**
     * Builds the participant list: it gives the adapter the thread type, the viewModel and, if any
     * recipients exist, the list and the current selection. It then attaches a click listener
     * whose behaviour depends on isSpecialIM, the recipient's guest_contact_type and isReadOnly
     * (selection mode).
     */
    private fun setupAdapter() {
        MLog.i(TAG, "setupAdapter: called")
        adapter = ParticipantsAdapter()
        adapter.setContext(requireContext())
        adapter.setCustomIconRes(viewModel.threadType)
        adapter.setViewModel(viewModel)
        binding.itemList.adapter = adapter
        // With no recipients the adapter gets no group flag, list or selection here;
        // refreshParticipants can fill it in later.
        if (viewModel.recipientContacts.isNotEmpty()) {
            adapter.setGroupChat(viewModel.isSpecialIM)
            adapter.setParticipants(viewModel.recipientContacts)
            adapter.setSelectedNumbers(viewModel.selectedContactNames)
        }
        adapter.setListener(object : ParticipantsListener {
            override fun onItemClick(position: Int) {
                // position indexes viewModel.recipientContacts directly, so the adapter's list
                // must stay in the same order as this one.
                val recipient = viewModel.recipientContacts[position]
                if (viewModel.isSpecialIM) {
                    // In a special-IM thread, a platform guest opens a contact view only outside
                    // selection mode; inside selection mode, tapping a guest does nothing.
                    if (recipient.guest_contact_type == MessageUtils.A2pSenderNames.platformFlag) {
                        if (viewModel.isReadOnly.not()) {
                            MLog.i(TAG, "onSingleParticipant: guest_contact_type is WHATS_APP_GUEST")
                            // A positive contact_id means a saved contact; otherwise a temporary
                            // ContactListModel is stored in NewContactsFragment.directoryContact
                            // before the unsaved-contact screen opens, so it must be set first.
                            if (recipient.contact_id > 0) {
                                ContactsUtil.openContactDetail(recipient.contact_id, requireContext(), "onSingleParticipant")
                            } else {
                                NewContactsFragment.directoryContact = convertContact(recipient)
                                ContactsUtil.openUnsavedContactDetail(requireContext())
                            }
                        }
                    } else {
                        // Other special-IM participants can only be toggled in or out of the
                        // selection, and only in selection mode.
                        if (viewModel.isReadOnly) {
                            // The map key is the dialable form of the number; if filterDialable
                            // returns null, the key becomes the empty string.
                            val phoneNumber = PhoneUtil.filterDialable(recipient.phone_number) ?: ""
                            var selectedName = ""
                            MLog.i(
                                TAG,
                                "onSingleParticipant: removeParticipantFlagEnabled true"
                            )
                            // org_display_name wins when it is non-null, and display_name is the
                            // fallback; if both are null the stored name stays "".
                            if (recipient.org_display_name == null) {
                                recipient.display_name?.let {
                                    selectedName = it
                                }
                            } else {
                                recipient.org_display_name?.let {
                                    selectedName = it
                                }
                            }
                            // Acts as a toggle: a first tap with number 555 adds 555 to the map,
                            // and a second tap removes it.
                            if (viewModel.selectedContactNames.containsKey(
                                    phoneNumber
                                )
                            ) {
                                viewModel.selectedContactNames.remove(
                                    phoneNumber
                                )
                            } else {
                                viewModel.selectedContactNames[phoneNumber] = selectedName
                            }
                            // Redraws only the tapped row, so its selected state matches the map.
                            adapter.notifyItemChanged(position)
                            // The floating action button is shown while at least one participant
                            // is selected and hidden when the map becomes empty.
                            if (viewModel.selectedContactNames.isEmpty()) {
                                hideFloatingActionButton("onSingleParticipant")
                            } else {
                                showFloatingActionButton("onSingleParticipant")
                            }
                        } else {
                            MLog.i(
                                TAG,
                                "onSingleParticipant: removeParticipantFlagEnabled false"
                            )
                        }
                    }
                } else {
                    // Outside special-IM threads, guests and non-guests take the same route: saved
                    // contacts open by contact_id and unsaved ones through a temporary contact.
                    // Only the log text differs.
                    if (recipient.guest_contact_type != MessageUtils.A2pSenderNames.platformFlag) {
                        MLog.i(TAG, "onSingleParticipant:NOT WHATS_APP_GUEST ")
                        if (recipient.contact_id > 0) {
                            ContactsUtil.openContactDetail(recipient.contact_id, requireContext(), "onSingleParticipant")
                        } else {
                            NewContactsFragment.directoryContact = convertContact(recipient)
                            ContactsUtil.openUnsavedContactDetail(requireContext())
                        }
                    } else {
                        MLog.i(TAG, "onSingleParticipant:WHATS_APP_GUEST ")
                        if (recipient.contact_id > 0) {
                            ContactsUtil.openContactDetail(
                                recipient.contact_id,
                                requireContext(),
                                "onSingleParticipant:WHATS_APP_GUEST"
                            )
                        } else {
                            NewContactsFragment.directoryContact = convertContact(recipient)
                            ContactsUtil.openUnsavedContactDetail(requireContext())
                        }
                    }
                }
            }
        })
    }

    /**
     * Builds a minimal contact from a participant with no saved entry: one phone with id "-1"
     * holding the E.164 number, and that same number used as the display name.
     */
    private fun convertContact(recipient: RecipientContact): ContactListModel {
        MLog.i(TAG, "convertContact: called")
        val contact = ContactListModel()
        val phone = BridgeContactPhone("-1", recipient.e164_phone_number)
        contact.phones = arrayListOf(phone)
        contact.displayName = recipient.e164_phone_number
        return contact
    }

    /**
     * The subtitle appears only for more than one participant; for example, three recipients
     * format R.string.dv_participants with "3", while one or zero recipients clear it.
     */
    private fun setDataToUI() {
        MLog.i(TAG, "setDataToUI: called")
        if (viewModel.recipientContacts.size > 1) {
            val participants = String.format(
                getString(R.string.dv_participants),
                viewModel.recipientContacts.size.toString()
            )
            setSubtitle(participants)
        } else {
            setSubtitle("")
        }
    }

    private fun registerMenuProvider() {
        // Bound to viewLifecycleOwner, so the menu entries are removed when the view is destroyed
        // and are not added twice when it is recreated.
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner)
    }

    private fun setClickListeners() {
        binding.btnRemoveRecipient.setOnClickListener {
            onRemoveRecipientClick(it)
        }
        binding.btnAddUsersToConversation.setOnClickListener {
            onAddUsersClick(it)
        }
        binding.btnReportSpamOrUnsubscribe.setOnClickListener {
            onReportClick(it)
        }
        binding.btnAddEditRecipient.setOnClickListener {
            onEditRecipientClick(it)
        }

        binding.actionFab.setOnClickListener {
            onRemoveParticipantsClick()
        }
    }

    /**
     * Enters selection mode: setting isReadOnly first lets updateMenuAndButtons hide the buttons
     * and the leave item and set the remove title, after which the adapter switches to selectable
     * rows.
     */
    private fun onRemoveRecipientClick(view: View) {
        viewModel.isReadOnly = true
        updateMenuAndButtons("btnRemoveRecipient click")
        adapter.setSelectMode(viewModel.isReadOnly)
        AnalyticsManager.trackEvent(AnalyticsEventNames.participantsDetailsActionRemoveUser)
    }

    private fun onAddUsersClick(view: View) {
        addUsersToConversation()
    }

    /**
     * Runs only when the thread has a server group id, taken from the "serverThreadId" argument
     * with "" as the default; the analytics event is tracked in every case.
     */
    private fun addUsersToConversation() {
        if (viewModel.whatsAppGroupId.isNotEmpty()) {
            val context = requireActivity()
            val intent = Intent(context, ParticipantsSelectionActivity::class.java)
            populateLaunchIntent(intent)
            context.startActivity(intent)
            // The host activity is finished 200 ms after the selection screen starts, on the
            // fragment's lifecycleScope, so the delay is cancelled if the fragment is destroyed
            // first.
            lifecycleScope.launch {
                delay(200)
                requireActivity().finish()
            }
        }
        AnalyticsManager.trackEvent(AnalyticsEventNames.contactsRecentDeletedDeleteBtnClick)
    }

    /**
     * Copies the thread's group id, group name, last guest timestamp, local thread id and
     * share-chat setting into the selection intent, and names the selection option
     * "social_participant_selection".
     */
    private fun populateLaunchIntent(intent: Intent) {

        intent.putExtra(
            "com.sydera.myids.server_threadId_tag",
            viewModel.whatsAppGroupId
        )

        intent.putExtra(
            "com.sydera.myids.receiver_tag",
            viewModel.getGroupName()
        )
        intent.putExtra(
            "com.sydera.myids.last_message_tag",
            viewModel.timestamp
        )
        intent.putExtra(
            "com.sydera.myids.threadId_tag",
            viewModel.threadId
        )
        intent.putExtra(
            "com.sydera.myids.share_chat_history_tag",
            viewModel.isShareChatEnabled
        )
        intent.putExtra(
            "com.sydera.myids.participant_selection_option_tag",
            "social_participant_selection"
        )
    }

    private fun onReportClick(view: View) {
        showReportOrUnsubscribeDialog()
    }

    /**
     * Shows a titled confirmation popup and tracks the edit-recipient event; each of the popup's
     * callbacks only writes a log line.
     */
    private fun onEditRecipientClick(view: View) {
        val title = getString(R.string.leave_conversation)
        val message = getString(R.string.dv_edit_recipient_popup)
        val positiveBtn = getString(R.string.dv_edit)
        val negativeBtn = getString(R.string.str_cancel)
        AlertUtil.showTitledPopup(title, message, true, positiveBtn, negativeBtn,
            object : DialogCallback {

                override fun onPositive() {
                    MLog.i(TAG, "onPositive: ")
                }

                override fun onNegative() {
                    MLog.i(TAG, "onNegative: ")
                }

                override fun onNeutral() {
                    MLog.i(TAG, "onNeutral: ")
                }
            },
            requireContext(),
            false)
        AnalyticsManager.trackEvent(AnalyticsEventNames.participantsDetailsActionEditRecipient)
    }

    /**
     * Public entry for the floating action button: with nothing selected it shows a toast,
     * otherwise it asks for confirmation before any removal.
     */
    fun onRemoveParticipantsClick() {
        if (viewModel.selectedContactNames.isEmpty()) {
            showShortToast(requireContext(), getString(R.string.dv_select_useres))
        } else {
            showRemoveParticipantsAlert()
        }
    }

    /**
     * Leaves selection mode and drops every selected number; isReadOnly is set to false before
     * updateMenuAndButtons so the buttons, leave item and title return to normal mode.
     */
    fun clearSelection() {
        MLog.i(TAG, "clearSelection: called")
        viewModel.isReadOnly = false
        viewModel.selectedContactNames.clear()
        adapter.setSelectMode(viewModel.isReadOnly)
        updateMenuAndButtons("clearSelection")
    }

    /**
     * Called for each String event on FlowBus: it reloads recipients in the viewModel, pushes the
     * new list to the adapter and uses the event text as the title-bar tag. The promotional button
     * is recomputed because the report-spam case depends on the recipient count.
     */
    private fun refreshParticipants(tag: String) {
        viewModel.updateRecipientList()
        adapter.setParticipants(viewModel.recipientContacts)
        viewModel.setTitleBarName(tag)
        updatePromotionalButton()
    }

    /**
     * Finds the guest's number in the recipient list; if MessagingHelper.instance is null or it
     * finds no number, no dialog appears, but the leave event is still tracked.
     */
    private fun leaveWhatsAppConversation() {
        val whatsAppNumber =
            MessagingHelper.instance?.getPhoneNumberOfGuest(
                viewModel.recipientContacts
            )
        whatsAppNumber?.let {
            MLog.i(TAG, "leaveWhatsAppConversation: whatsAppNumber: $whatsAppNumber")
            showLeaveWhatsAppDialog(whatsAppNumber)
        }
        AnalyticsManager.trackEvent(AnalyticsEventNames.participantsDetailsActionLeave)
    }

    private fun showLeaveWhatsAppDialog(number: String) {
        val title = getString(R.string.dv_leave_whatsapp)
        val message = getString(R.string.dv_leave_whatsapp_message)
        val positiveBtn = getString(R.string.dv_leave)
        val negativeBtn = getString(R.string.str_cancel)
        AlertUtil.showSimplePopup(
            title, message, true, positiveBtn, negativeBtn,
            object : DialogCallback {

                // Shows the progress overlay before the API call; handleLeaveConversationResponse
                // hides it and finishes the activity when leaveResult changes.
                override fun onPositive() {
                    showProgressBar(getString(R.string.dv_delete_msg))
                    viewModel.leaveConversationApi(number)
                }

                override fun onNegative() {
                    MLog.i(TAG, "onNegative: ")
                }

                override fun onNeutral() {
                    MLog.i(TAG, "onNeutral: ")
                }
            },
            requireContext(),
            false
        )
    }

    private fun showAddUsersButton() {
        binding.btnAddUsersToConversation.setVisible()
    }

    private fun showAddEditRecipientButton() {
        binding.btnAddEditRecipient.setVisible()
    }

    private fun showRemoveRecipientButton() {
        binding.btnRemoveRecipient.setVisible()
    }

    private fun hideAddEditRecipientButton() {
        binding.btnAddEditRecipient.setGone()
    }

    private fun hideAddUsersButton() {
        binding.btnAddUsersToConversation.setGone()
    }

    private fun hideRemoveRecipientButton() {
        binding.btnRemoveRecipient.setGone()
    }

    /**
     * Only logs and calls stopLoading on the host activity; the cast fails if the fragment is
     * hosted by any other activity.
     */
    private fun showFloatingActionButton(tag: String = "") {
        MLog.i(TAG, "showFloatingActionButton: tag: $tag")
        (requireActivity() as MessageViewDetailsActivity).stopLoading()
    }

    /**
     * Only logs and calls startLoading on the host activity, with the same host requirement as
     * showFloatingActionButton.
     */
    private fun hideFloatingActionButton(tag: String = "") {
        MLog.i(TAG, "hideFloatingActionButton: tag: $tag")
        (requireActivity() as MessageViewDetailsActivity).startLoading()
    }

    private fun hideReportButton() {
        binding.btnReportSpamOrUnsubscribe.setGone()
    }

    /**
     * An empty message hides the text line and shows only the overlay; the text is set in both
     * cases.
     */
    fun showProgressBar(message: String = "") {
        binding.includedLayout.llProgressBar.setVisible()
        if (message.isEmpty()) {
            binding.includedLayout.pbText.setGone()
        } else {
            binding.includedLayout.pbText.setVisible()
        }
        binding.includedLayout.pbText.text = message
    }

    fun hideProgressBar() {
        binding.includedLayout.llProgressBar.setGone()
    }

    /**
     * In selection mode the host gets the remove-participants title directly; otherwise the
     * viewModel sets the title bar name, and the floating action button is hidden.
     */
    private fun updateActionBarTitle(tag: String = "") {
        if (viewModel.isReadOnly) {
            val title = getString(R.string.dv_remove_participants)
            (requireActivity() as MessageViewDetailsActivity).setActionBarTitle(title)
        } else {
            viewModel.setTitleBarName()
            hideFloatingActionButton("changeToolbarName else, $tag")
        }
    }

    /**
     * The popup text is R.string.dv_remove_participant_popup formatted with the names from
     * viewModel.buildSelectedContactNames.
     */
    private fun showRemoveParticipantsAlert() {
        val title = getString(R.string.dv_remove_participants)
        val message = String.format(
            getString(R.string.dv_remove_participant_popup),
            viewModel.buildSelectedContactNames()
        )
        val positiveBtn = getString(R.string.dv_title_remove)
        val negativeBtn = getString(R.string.dv_cancel_remove)
        AlertUtil.showSimplePopup(
            title, message, true, positiveBtn, negativeBtn,
            object : DialogCallback {

                // Hides the floating action button and shows progress before
                // callRemoveParticipantAPI, so the user cannot confirm again while the call runs.
                override fun onPositive() {
                    hideFloatingActionButton("removeParticipantsAlert")
                    showProgressBar(getString(R.string.dv_removing_members))
                    viewModel.callRemoveParticipantAPI()
                    MLog.i(TAG, "onPositive: ")
                }

                override fun onNegative() {
                    MLog.i(TAG, "onNegative: ")
                }

                override fun onNeutral() {
                    MLog.i(TAG, "onNeutral: ")
                }
            },
            requireContext(),
            false
        )
    }

    /**
     * Type 2 gives unsubscribe texts and type 1 gives report-spam texts. Any other type leaves the
     * title, message and positive label empty and promotionalType at 0. The dialog is not shown
     * without a network, which is checked only after the texts are chosen.
     */
    private fun showReportOrUnsubscribeDialog() {
        var title = ""
        val isNetworkAvailable = NetworkChangeCallback.isNetworkAvailable(requireContext())
        var promotionalType = 0
        val message: String
        val positiveBtn: String
        if (viewModel.promotionalMessageModel.promotionalMessageType == 2) {
            title = getString(R.string.unsubscribe_title)
            message = getString(R.string.unsubscribe_message)
            positiveBtn = getString(R.string.dv_report_unsubscribe)
            promotionalType = 2
        } else if (viewModel.promotionalMessageModel.promotionalMessageType == 1) {
            title = getString(R.string.report_spam_title)
            message = getString(R.string.report_spam_message)
            positiveBtn = getString(R.string.report)
            promotionalType = 1
        } else {
            message = ""
            positiveBtn = ""
        }
        if (!isNetworkAvailable) {
            showShortToast(requireContext(), getString(R.string.no_network_connection))
            return
        }
        val negativeBtn = getString(R.string.str_cancel)
        AlertUtil.showSimplePopup(
            title, message, true, positiveBtn, negativeBtn,
            object : DialogCallback {

                override fun onPositive() {
                    // The title serves as the source label for markPromotionalStatus, and
                    // promotionalType is the value chosen above, for example 2 for unsubscribe.
                    markPromotionalStatus(promotionalType, title)
                }

                override fun onNegative() {
                    MLog.i(TAG, "onNegative: ")
                }

                override fun onNeutral() {
                    MLog.i(TAG, "onNeutral: ")
                }
            },
            requireActivity(),
            false
        )
    }

    /**
     * Thread type 3 gets the public icon, 4 the group icon and 5 the group-chat icon; every other
     * type sets the header with no icon.
     */
    private fun setActionBarTitle(title: String) {
        MLog.i(TAG, "setActionBarTitle: called")
        val activity = requireActivity() as MessageViewDetailsActivity
        when (viewModel.threadType) {
            3 -> activity.setHeader(
                title,
                ResourceCompat.getDrawable(requireContext(), R.drawable.ic_action_public_24dp)
            )

            4 -> activity.setHeader(
                title,
                ResourceCompat.getDrawable(requireContext(), R.drawable.ic_group)
            )

            5 -> activity.setHeader(
                title,
                ResourceCompat.getDrawable(requireContext(), R.drawable.ic_group_chat)
            )

            else -> activity.setHeader(title, null)
        }
    }

    private fun setSubtitle(subtitle: String) {
        (requireActivity() as MessageViewDetailsActivity).setParticipantsTitle(subtitle)
    }

    /**
     * A single recipient with contact_id of 0 or less always gets the default avatar. Otherwise a
     * non-empty photo URI or name loads the image for the recipient count, and when both are empty
     * the default avatar is used.
     */
    private fun setProfileIcon(photoUri: String?, contactName: String?) {
        MLog.i(TAG, "setProfileIcon: called")
        if (viewModel.recipientContacts.size == 1 && viewModel.recipientContacts[0].contact_id <= 0) {
            (requireActivity() as MessageViewDetailsActivity).setProfileImage(R.drawable.ic_avatar)
        } else if (photoUri.isNullOrEmpty().not() || contactName.isNullOrEmpty().not()) {
            (requireActivity() as MessageViewDetailsActivity).loadProfileImage(
                viewModel.recipientContacts.size,
                photoUri,
                contactName
            )
        } else {
            (requireActivity() as MessageViewDetailsActivity).setProfileImage(R.drawable.ic_avatar)
        }
    }

    /**
     * Sets promotionalMessageStatus to true locally right after asking the viewModel to mark the
     * thread, so the button changes at once. It then publishes the model on FlowBus; this
     * fragment's own collector accepts only Strings, so it ignores that event.
     */
    private fun markPromotionalStatus(promotionalType: Int, source: String) {
        viewModel.markAsSpamOrUnsubscribe(promotionalType)
        viewModel.promotionalMessageModel.promotionalMessageStatus = true
        updatePromotionalButton()
        publishA2PSpamAction(source)
    }

    private fun publishA2PSpamAction(source: String) {
        // Uses the fragment's lifecycleScope rather than the view's, so the publish can still run
        // while the view is being replaced.
        lifecycleScope.launch {
            FlowBus.publish(viewModel.promotionalMessageModel, "$TAG $source")
        }
    }

    /**
     * Derives the report button from type and status. Type 2 unmarked shows an enabled unsubscribe
     * button; type 2 marked hides it. Type 1 hides it for a single saved contact; otherwise it
     * shows a disabled "spam" button once marked, or an enabled "report" button before that. Types
     * 0, 3 and 4 hide it, and any other type only blanks the text.
     */
    private fun updatePromotionalButton() {
        val markStatus = viewModel.promotionalMessageModel.promotionalMessageStatus
        val promotionalType = viewModel.promotionalMessageModel.promotionalMessageType
        var buttonText = ""
        when (promotionalType) {
            2 -> {
                binding.btnReportSpamOrUnsubscribe.setVisible()
                if (markStatus) {
                    hideReportButton()
                    buttonText = getString(R.string.dv_spam_unsubscribe)
                } else {
                    enableReportButton()
                    buttonText = getString(R.string.dv_report_unsubscribe)
                }
                MLog.i(TAG, "handlePromotionalTypeValue: UNSUBSCRIBE, $buttonText")
                binding.btnReportSpamOrUnsubscribe.text = buttonText
            }
            1 -> {
                // Example: one recipient with contact_id 12 hides the button, while one recipient
                // with contact_id 0, or two recipients, shows it.
                if (viewModel.recipientContacts.size == 1 && viewModel.recipientContacts[0].contact_id > 0) {
                    MLog.i(
                        TAG,
                        "setReportOrUnsubscribeToButton: recipientContactList size: ${viewModel.recipientContacts.size}, contact ID: ${viewModel.recipientContacts[0].contact_id}"
                    )
                    binding.btnReportSpamOrUnsubscribe.setGone()
                } else {
                    binding.btnReportSpamOrUnsubscribe.setVisible()
                    if (markStatus) {
                        disableReportButton()
                        buttonText = getString(R.string.dv_spam)
                    } else {
                        enableReportButton()
                        buttonText = getString(R.string.report)
                    }
                }
                MLog.i(TAG, "handlePromotionalTypeValue: REPORT_SPAM, $buttonText")
                binding.btnReportSpamOrUnsubscribe.text = buttonText
            }
            // For these types buttonText stays "", so the hidden button is also left with no text.
            0, 3, 4 -> {
                MLog.i(
                    TAG,
                    "handlePromotionalTypeValue: $promotionalType"
                )
                binding.btnReportSpamOrUnsubscribe.setGone()
                binding.btnReportSpamOrUnsubscribe.text = buttonText
            }
            else -> {
                binding.btnReportSpamOrUnsubscribe.text = buttonText
            }
        }
    }

    /**
     * Turns the button grey and stops clicks; enableReportButton reverses each of these three
     * settings.
     */
    private fun disableReportButton() {
        binding.btnReportSpamOrUnsubscribe.setBackgroundColor(requireContext().getColor(R.color.color_202020))
        binding.btnReportSpamOrUnsubscribe.isClickable = false
        binding.btnReportSpamOrUnsubscribe.isChecked = false
    }

    private fun enableReportButton() {
        binding.btnReportSpamOrUnsubscribe.setBackgroundColor(requireContext().getColor(R.color.color_865AE3))
        binding.btnReportSpamOrUnsubscribe.isClickable = true
        binding.btnReportSpamOrUnsubscribe.isChecked = true
    }

    /**
     * Syncs the shared companion flag with isReadOnly, shows or hides the remove and add buttons
     * and the leave menu item, and then updates the title, so callers must set isReadOnly before
     * calling it.
     */
    private fun updateMenuAndButtons(tag: String = "") {
        MLog.i(TAG, "showHideMenuAndButtons: tag: $tag")
        removeParticipantFlag = viewModel.isReadOnly
        if (viewModel.isReadOnly) {
            MLog.i(TAG, "showHideMenuAndButtons: removeParticipantFlagEnabled true")
            hideRemoveRecipientButton()
            hideAddUsersButton()
        } else {
            showRemoveRecipientButton()
            showAddUsersButton()
        }
        setLeaveMenuItemVisible(!viewModel.isReadOnly)
        updateActionBarTitle("showHideMenuAndButtons, $tag")
    }

    /**
     * Any exception from showOrHideLeaveConversationMenu is logged and swallowed, so a menu
     * problem does not crash the screen.
     */
    private fun handleMenuOption() {
        try {
            MLog.i(TAG, "handleManuOption: called")
            viewModel.showOrHideLeaveConversationMenu()
        } catch (ex: Exception) {
            MLog.e(TAG, "handleManuOption: Exception: ${ex.message}")
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it stops with the view. Most handlers
     * ignore null values, but a null spam report is treated as a network failure.
     */
    private fun observeLiveData() {
        viewModel.title.observe(viewLifecycleOwner) {
            handleContactNameResult(it)
        }
        viewModel.leaveVisible.observe(viewLifecycleOwner) {
            handleLeaveConversationStatus(it)
        }
        viewModel.infoVisible.observe(viewLifecycleOwner) {
            handleLeaveFinished(it)
        }
        viewModel.leaveResult.observe(viewLifecycleOwner) {
            handleLeaveConversationResponse(it)
        }
        viewModel.groupActionVisible.observe(viewLifecycleOwner) {
            handleAddUserResult(it)
        }
        viewModel.secondaryVisible.observe(viewLifecycleOwner) {
            handleRemoveParticipantResult(it)
        }
        viewModel.notWhatsAppVisible.observe(viewLifecycleOwner) {
            handleAddDeleteParticipantResult(it)
        }
        viewModel.reportSpamResult.observe(viewLifecycleOwner) {
            handleReportSpamResult(it)
        }
        viewModel.menu.observe(viewLifecycleOwner) {
            handleMenuCreated(it)
        }
        // Runs on the view's lifecycleScope, so it stops collecting when the view is destroyed.
        // Only String events pass the filter, so the PromotionalMessageModel this
        // class publishes never triggers a refresh. Each string is passed on as the title-bar tag.
        viewLifecycleOwner.lifecycleScope.launch {
            FlowBus.events.filterIsInstance<String>().collectLatest {
                refreshParticipants(it)
            }
        }
    }

    /**
     * Any non-null value, true or false, resets the shared flag, hides progress and finishes the
     * activity.
     */
    private fun handleLeaveFinished(leaveFinished: Boolean?) {
        MLog.i(TAG, "setUpLiveData: liveDataForLeaveConversation: $leaveFinished")
        leaveFinished?.let {
            removeParticipantFlag = false
            hideProgressBar()
            requireActivity().finish()
        }
    }

    /**
     * Runs the leave-menu check only once a menu exists, since setLeaveMenuItemVisible acts on
     * viewModel.currentMenu.
     */
    private fun handleMenuCreated(menu: Menu?) {
        if (menu != null) {
            handleMenuOption()
        }
    }

    private fun handleLeaveConversationStatus(leaveStatus: Boolean?) {
        MLog.i(TAG, "setUpLiveData: liveDataForLeaveConversation: $leaveStatus")
        leaveStatus?.let {
            setLeaveMenuItemVisible(it)
        }
    }

    /**
     * A returnValue of 0 counts as success and always marks the thread as report-spam type 1. Any
     * other returnValue, including null, shows the error code formatted into
     * R.string.spam_api_error_message. A null response shows a no-internet toast, and progress is
     * hidden in every case.
     */
    private fun handleReportSpamResult(reportSpamResponse: ReportSpamResponseModel?) {
        reportSpamResponse?.let {
            MLog.i(TAG, "liveDataImplementation: it: $it")
            it.apply {
                if (returnValue != null && returnValue == 0) {
                    markPromotionalStatus(1, "live data ReportSpam")
                } else {
                    val errorMsg = error.errorCode.toString()
                    val formattedMessage = String.format(getString(R.string.spam_api_error_message), errorMsg)
                    AlertUtil.showAlertWithDefaultTitle(requireContext(), formattedMessage)
                }
            }
        } ?: run {
            showShortToast(requireContext(), getString(R.string.abc_no_internet_connection))
        }
        hideProgressBar()
    }

    /**
     * A null value leaves the remove button as it is; true shows it and false hides it.
     */
    private fun handleRemoveParticipantResult(removeParticipant: Boolean?) {
        MLog.i(TAG, "setUpLiveData: ldForRemoveParticipant: $removeParticipant")
        removeParticipant?.let {
            if (it) {
                showRemoveRecipientButton()
            } else {
                hideRemoveRecipientButton()
            }
        }
    }

    private fun handleAddDeleteParticipantResult(addDeleteParticipant: Boolean?) {
        MLog.i(TAG, "setUpLiveData: ldAddDeleteParticipant: $addDeleteParticipant")
        addDeleteParticipant?.let {
            if (it) {
                showAddEditRecipientButton()
            } else {
                hideAddEditRecipientButton()
            }
        }
    }

    private fun handleAddUserResult(addUser: Boolean?) {
        MLog.i(TAG, "setUpLiveData: ldForAddUserToConversation: $addUser")
        addUser?.let {
            if (it) {
                showAddUsersButton()
            } else {
                hideAddUsersButton()
            }
        }
    }

    /**
     * Both SUCCESS and ERROR hide progress and finish the activity, whatever returnCode the
     * payload carries; ERROR first shows messageText as a toast, or "" when it is null. Any other
     * status does nothing here.
     */
    private fun handleLeaveConversationResponse(leaveWhatsAppReport: ApiResult<LeaveConversationResponse>?) {
        MLog.i(TAG, "setUpLiveData: ldForLeaveConversationAPI: ${leaveWhatsAppReport?.resultStatus}")

        leaveWhatsAppReport?.let {
            when (it.resultStatus) {
                ApiResult.Status.SUCCESS -> {
                    hideProgressBar()
                    if (it.payload?.returnCode == 0) {
                        MLog.i(TAG, "success response")
                        requireActivity().finish()
                    } else {
                        MLog.i(TAG, "error:  ${it.payload?.desc}")
                        requireActivity().finish()
                    }
                }

                ApiResult.Status.ERROR -> {
                    hideProgressBar()
                    showShortToast(requireContext(), it.messageText ?: "")
                    requireActivity().finish()
                    MLog.i(TAG, "Failed ldForLeaveConversationAPI")
                }
            }
        }
    }

    /**
     * The pair holds the photo URI first and the display name second; the name serves as both the
     * header title and the avatar name.
     */
    private fun handleContactNameResult(title: Pair<String, String>?) {
        title?.let {
            setActionBarTitle(title.second)
            setProfileIcon(title.first, title.second)
        }
    }

    /**
     * Copies the fragment arguments into the viewModel; missing ints and longs become 0, and a
     * missing flag becomes false. A missing promotional model becomes a new
     * PromotionalMessageModel, and a missing or mistyped map becomes an empty HashMap. Thread type
     * and id must be set before loadThreadDetails reads them.
     */
    private fun readIntentArguments() {
        viewModel.threadType = requireArguments().getInt("ThreadType")
        viewModel.threadId = requireArguments().getLong("ThreadID")
        viewModel.threadStatus = requireArguments().getInt("threadStatus")
        viewModel.timestamp = requireArguments().getLong("lastTimeStampFromGuest")
        viewModel.hideLeaveConversationButton =
            requireArguments().getBoolean("leaveConversationStatus")
        // Uses the class-typed getParcelable overload, which is available from Android API 33.
        viewModel.promotionalMessageModel = requireArguments().getParcelable(
            "promotionalStatus",
            PromotionalMessageModel::class.java
        ) ?: PromotionalMessageModel()
        viewModel.msgTypeMap = requireArguments().getSerializable("promotionalInfoForAPI") as? HashMap<String, String> ?: HashMap()
        MLog.i(TAG, "getIntentData: promotionalMessageModel: ${viewModel.promotionalMessageModel}, hashMapExtraForSpamAPIL ${viewModel.msgTypeMap}")
        viewModel.whatsAppGroupId =
            requireArguments().getString("serverThreadId", "")
        loadThreadDetails()
        viewModel.loadIdentityConfig()
    }

    /**
     * loadMMLThread runs before viewModel.isGroup is read. Guest-type or group threads always load
     * recipients from the thread with the extra true flag. Other threads use the "PhoneNumber"
     * list argument when one is present, falling back to an empty list if it cannot be read, and
     * otherwise load from the thread.
     */
    private fun loadThreadDetails() {
        MLog.i(TAG, "getThreadDetails: called")
        viewModel.loadMMLThread()
        val cond =
            MessagingHelper.instance?.isGuestType(viewModel.threadType)!! || viewModel.isGroup
        if (cond) {
            viewModel.recipientContacts =
                MessagingHelper.getRecipientListForThread(viewModel.threadId, true)
        } else {
            viewModel.recipientContacts = if (requireArguments().containsKey("PhoneNumber")) {
                requireArguments().getParcelableArrayList("PhoneNumber", RecipientContact::class.java) ?: ArrayList()
            } else {
                MessagingHelper.getRecipientListForThread(viewModel.threadId)
            }
        }
        MLog.i(TAG, "getThreadDetails: getMLIInfoForMessage list of recipients: ${viewModel.recipientContacts}")
    }

    /**
     * Does nothing if the menu has not been created yet or lacks the leave item.
     */
    private fun setLeaveMenuItemVisible(visibility: Boolean) {
        viewModel.currentMenu?.findItem(R.id.menu_leave_conversation)?.isVisible = visibility
    }

    /**
     * Returns false for every event, so this listener never consumes a touch.
     */
    private class MessageTouchListener : View.OnTouchListener {
        override fun onTouch(view: View?, event: MotionEvent?): Boolean = false
    }

    private val menuProvider: MenuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            MLog.d(TAG, "onCreateMenu: ")
            // Clears the menu before inflating, so items already present are not duplicated, and
            // then hands the inflated menu to the viewModel.
            menu.clear()
            menuInflater.inflate(R.menu.menu_message_view_details, menu)
            viewModel.setMenuForLiveData(menu)
        }

        // Only the leave item starts an action, but true is returned for every item, so all
        // selections stop here.
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            MLog.d(TAG, "onMenuItemSelected: ")
            if (menuItem.itemId == R.id.menu_leave_conversation) {
                MLog.i(TAG, "onMenuItemSelected: menu_leave_conversation")
                leaveWhatsAppConversation()
            }
            return true
        }
    }
}
