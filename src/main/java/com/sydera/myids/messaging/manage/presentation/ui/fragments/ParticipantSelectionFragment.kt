/*
 * Lets the user pick message recipients from the contact list that MainContactsFragment provides
 * and then opens a conversation with them; when a new phone number arrives in the arguments, it
 * instead hands the tapped contact and that number to AddEditActivity. Arguments read in onCreate
 * seed the view model, and onCreateView also installs that view model as the base's
 * contactsViewModel, so both act on one recipient list. Picked numbers flow through
 * capturePhoneNumbers or captureSinglePhoneNumber into addContactToChipLayout, which checks them,
 * appends a model to contactModels and shows a removable chip. A contact with several numbers
 * first goes through a checkbox dialog. The next button runs openChatScreen, which either shows a
 * progress bar and starts an MLI lookup (getMLIInfoForMessage later stores the lookup data and
 * hides the bar) or goes straight to openThreadAndFinish.
 */
package com.sydera.myids.messaging.manage.presentation.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import analytics.AnalyticsManager
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.chip.Chip
import com.norrizo.android.common.model.exchange.BridgeContactPhone
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.addeditcontact.presentation.ui.AddEditActivity
import com.sydera.myids.contacts.manage.data.model.ContactPhones
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.databinding.ExtendedFabLayoutBinding
import com.sydera.myids.databinding.ScrollableFormBinding
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.messaging.manage.presentation.viewmodels.ParticipantSelectionViewModel
import com.sydera.myids.messaging.util.helper.MessagesUtil
import com.sydera.myids.settings.settingstab.blocknumber.presentation.ui.fragment.MainContactsFragment
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.ContactListModel
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.MultiLineIdentityUtil
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible
import com.sydera.myids.util.showLongToast
import com.sydera.myids.util.showShortToast
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder

class ParticipantSelectionFragment : MainContactsFragment() {
    /**
     * Stays -1 until openThreadAndFinish asks the view model for the thread of the current
     * recipients.
     */
    private var threadId = -1L
    /**
     * When non-blank, the fragment works in attach-number mode: it hides the next button and
     * footer, and a tapped contact goes to AddEditActivity with this number instead of becoming a
     * recipient.
     */
    private var newPhoneNumber: String? = null

    /**
     * Contact whose several numbers are offered in the checkbox dialog; the dialog copies it once
     * per chosen number and then clears it to null.
     */
    private var selectedContact: ContactListModel? = null

    private lateinit var participantsViewModel: ParticipantSelectionViewModel
    private lateinit var participantSelectionBinding: ExtendedFabLayoutBinding
    /**
     * Only assigned when the checkbox dialog is shown. Its listeners run only after builder.show()
     * has set it.
     */
    lateinit var alertDialog: AlertDialog

    companion object {
        private const val TAG = "ParticipantSelectionFra"

        fun newInstance(): ParticipantSelectionFragment {
            return ParticipantSelectionFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to this fragment, so it survives configuration changes. It must exist before
        // getIntentData writes the arguments into it.
        participantsViewModel = ViewModelProvider(this).get(ParticipantSelectionViewModel::class.java)
        getIntentData()
    }

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View {
        participantSelectionBinding = ExtendedFabLayoutBinding.inflate(layoutInflater, container, false)
        // Gives the base fragment the nested contacts layout. It has to happen before
        // onViewCreated, where the base and this class use that binding.
        setViewBinding(participantSelectionBinding.fragmentContainerMainContact)
        // The base fragment now reads and writes the same view model, so contacts it loads and
        // recipients added here share one state.
        contactsViewModel = participantsViewModel

        AnalyticsManager.trackEvent(
            AnalyticsEventNames.composeNewMessageParticipantSelectionScreen
        )

        return participantSelectionBinding.root
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Builds the footer and the chips from the contactModels that came with the arguments,
        // before anything else touches the layout.
        showContactSelectionUI()
        participantSelectionBinding.fragmentContainerMainContact.contentFrame.removeAllViews()

        // A null or blank number leaves the normal multi-recipient UI in place; only a real number
        // hides the next button and the footer.
        newPhoneNumber?.let {
            if (it.isNotBlank()) {
                participantSelectionBinding.btnNext.hide()
                participantSelectionBinding.footerInclude.root.setGone()
            }
        }
    }

    /**
     * A missing "PhoneNumber" list becomes an empty list, and a missing "image_path" becomes an
     * empty selectedNumber, so later code never sees null here. requireArguments throws if the
     * fragment was created without arguments.
     */
    private fun getIntentData() {
        val extras = requireArguments()
        val arrayList = extras.getParcelableArrayList("PhoneNumber", ContactListModel::class.java)
        participantsViewModel.contactModels = arrayList ?: ArrayList()

        newPhoneNumber = requireArguments().getString("NewPhoneNumber")
        val imagePath = requireArguments().getString("image_path")
        participantsViewModel.selectedNumber = imagePath ?: ""
        MLog.i(TAG, "getIntentData: imagePath ${participantsViewModel.selectedNumber}")
    }

    private fun showContactSelectionUI() {
        MLog.i(TAG, "showUIForContactSelection: called")
        updateRecipientCount("showUIForContactSelection")
        setupNextButton()
        applyThemeChange()
    }

    /**
     * Adds one chip per model already in contactModels without running the checks in
     * addContactToChipLayout, so preselected recipients are shown as they arrive.
     */
    private fun applyThemeChange() {
        MLog.i(TAG, "themeChange: called")
        participantsViewModel.contactModels.forEach { model ->
            addDataToChip(model, "themeChange loop")
        }
    }

    /**
     * Tapping a contact in attach-number mode opens the editor with that contact id and the new
     * number and closes this screen. Otherwise the tap goes to the view model's selectContact.
     */
    override fun onContactListUpdated(item: ContactListModel) {
        MLog.i(TAG, "singleClickContactItem: called")
        val contactPhoneNumberList = getContactListFromDB(item.get_id)
        val toNumber = newPhoneNumber
        if (!toNumber.isNullOrBlank()) {
            selectedContact = item
            newPhoneNumber
                ?.let {
                    requireContext().run {
                        AddEditActivity.startWithContactIdAndPhone(
                            this,
                            item.get_id,
                            it
                        )
                    }
                    requireActivity().finish()
                }

        } else {
            // The contact is remembered only when it has more than one stored number, because only
            // the checkbox dialog copies selectedContact. A single number is turned into a model
            // by the view model instead.
            if (contactPhoneNumberList.size > 1)
                selectedContact = item

            participantsViewModel.selectContact(item)
        }
    }

    /**
     * Exactly one number skips the dialog and is added right away. Any other count, including
     * zero, opens the checkbox dialog.
     */
    override fun capturePhoneNumbers(phoneNumberList: ArrayList<ContactPhones>) {
        MLog.i(TAG, "capturePhoneNumbers: called")
        if (phoneNumberList.size == 1) {
            val contactListModel = participantsViewModel.createContactModel(phoneNumberList)
            addContactToChipLayout(
                phoneNumberList[0].phone,
                contactListModel,
                "capturePhoneNumbers"
            )
        } else {
            displayListOfPhoneNumbersWithCheckBox(phoneNumberList)
        }
    }

    private fun displayListOfPhoneNumbersWithCheckBox(phoneNumbersList: ArrayList<ContactPhones>) {
        MLog.i(
            TAG, "displayListOfPhoneNumbersWithCheckBox: called"
        )
        // Holds (label, phone) pairs in tick order. Unticking removes the first equal pair, so two
        // entries with the same label and phone share one pair value.
        val selectedNumbers = ArrayList<Pair<String, String>>()

        // Lets each click listener read the checked state of its own box by index.
        val checkBoxList = Array<CheckBox?>(phoneNumbersList.size) { null }

        val context = requireContext()
        val builder = DialogBuilder(context)
        // The dialog reuses the scrollable form layout with its option group hidden; footerText
        // serves as the confirm action and summaryText as the cancel action.
        scrollableFormBinding = ScrollableFormBinding.inflate(layoutInflater)
        val dialogBinding = scrollableFormBinding!!
        builder.setView(dialogBinding.root)

        dialogBinding.optionGroup.setGone()

        for (index in 0 until phoneNumbersList.size) {
            val checkBox = CheckBox(context)
            checkBox.setPadding(
                context.resources.getDimension(R.dimen.margin_small_2).toInt(),
                context.resources.getDimension(R.dimen.margin_small_2).toInt(),
                context.resources.getDimension(R.dimen.margin_small_2).toInt(),
                context.resources.getDimension(R.dimen.margin_small_2).toInt()
            )
            // The view id is the list index, so ids run 0 to size-1 for each dialog.
            checkBox.id = index
            checkBox.append("${phoneNumbersList[index].displayName}\n" + "${phoneNumbersList[index].label} | ${phoneNumbersList[index].phone}")
            dialogBinding.contentLayout.addView(checkBox)
            checkBoxList[index] = checkBox


            checkBox.setOnClickListener {
                if (checkBoxList[index]?.isChecked == true) {
                    selectedNumbers.add(
                        Pair(
                            phoneNumbersList[index].label,
                            phoneNumbersList[index].phone
                        )
                    )
                } else {
                    selectedNumbers.remove(
                        Pair(
                            phoneNumbersList[index].label,
                            phoneNumbersList[index].phone
                        )
                    )
                }
            }
        }

        dialogBinding.footerText.setOnClickListener {
            MLog.i(
                TAG,
                "displayListOfPhoneNumbersWithCheckBox: called add setOnClickListener"
            )
            if (selectedNumbers.isNotEmpty()) {
                MLog.d(
                    TAG,
                    "displayListOfPhoneNumbersWithCheckBox: selectedNumber: $selectedNumbers"
                )
                // Every number goes through the full checks separately, so with a limit of 10 and
                // 9 recipients, ticking two numbers adds the first and the second shows the limit
                // toast.
                selectedNumbers.forEach { selectedNumber ->
                    val contactListModel = selectedContact?.copy()?.also {
                        // Each chosen number gets its own copy of the contact, with its MLI flag
                        // recalculated and phones cut down to that single number. If
                        // selectedContact is null, the model is null and the view model resolves
                        // the contact later.
                        it.isMmlNumber =
                            MultiLineIdentityUtil.getNumberValue(selectedNumber.second)

                        it.phones = arrayListOf(
                            BridgeContactPhone(selectedNumber.first, selectedNumber.second)
                        )
                    }

                    addContactToChipLayout(selectedNumber.second, contactListModel, "selectedNumber.forEach")
                }

                // Cleared only on confirm. Cancelling keeps the contact until the next
                // multi-number tap replaces it.
                selectedContact = null
                alertDialog.dismiss()
            } else {
                context.showShortToast(
                    dialogBinding.root.context.getString(R.string.toast_selectAtList_number)
                )
            }
        }

        dialogBinding.summaryText.setOnClickListener {
            alertDialog.dismiss()
        }

        // show() both builds and displays the dialog. The returned instance is what the footer and
        // summary listeners dismiss.
        alertDialog = builder.show()
    }

    /**
     * A restricted number is refused with a toast. Any other number is added without a contact
     * model, so addContactToRecipientList has the view model resolve it.
     */
    override fun captureSinglePhoneNumber(phoneNumber: String) {
        if (!participantsViewModel.isRestrictedNumber(phoneNumber)) {
            addContactToChipLayout(phoneNumber, null, "captureSinglePhoneNumber")
        } else {
            requireContext().showShortToast(getString(R.string.cannot_add_moims_number))
        }
    }

    override fun getMLIInfoForMessage(map: HashMap<String, Int>) {
        super.getMLIInfoForMessage(map)

        MLog.i(
            TAG, "before getMLIInfoForMessage: participantsViewModel.list: " +
                    "${participantsViewModel.recipients}"
        )
        // Runs after the base handling of the lookup map and before the thread is opened, so the
        // composed message uses the updated recipients.
        participantsViewModel.updateMliInfo(map)
        MLog.i(
            TAG, "after getMLIInfoForMessage: participantsViewModel.list: " +
                    "${participantsViewModel.recipients}"
        )

        // Hides the progress bar that openChatScreen showed before starting the lookup.
        hideProgressBarCenter()
        openThreadAndFinish()
    }

    private fun openChatScreen(from: String) {
        MLog.i(TAG, "openChatScreen: called from tag : $from")
        // Rebuilds recipients from the current selection each time, so chips removed since the
        // last attempt are not sent.
        participantsViewModel.recipients = participantsViewModel.getParticipantsList()
        if (participantsViewModel.isMliLookupRequired()) {
            // The network availability flag is passed into the lookup call. The progress bar stays
            // visible until getMLIInfoForMessage hides it.
            val mli = NetworkChangeCallback.isNetworkAvailable(requireContext())
            showProgressBarCenter()
            participantsViewModel.callMLILookUpApiAndGetData(participantsViewModel.recipients, mli)
        } else {
            openThreadAndFinish()
        }
    }

    private fun openThreadAndFinish() {
        threadId = participantsViewModel.getThreadId(participantsViewModel.recipients)
        MLog.d(TAG, "btnClickListener: mThreadId: $threadId")

        // selectedNumber carries the "image_path" argument, or an empty string when that argument
        // was missing.
        MessagesUtil.composeNewMessage(
            0,
            requireContext(),
            threadId,
            participantsViewModel.recipients,
            participantsViewModel.selectedNumber,
            false,
            TAG
        )

        requireActivity().finish()
    }

    /**
     * In multi-select mode the footer shows "count / max", for example "2 / 10", and the next
     * button is visible only while the count is above 0. In single-select mode the footer and the
     * button are always hidden.
     */
    private fun updateRecipientCount(from: String) {
        MLog.i(TAG, "recipientCountUpdate: called from tag: $from")
        if (participantsViewModel.isMultipleSelectionAllowed()) {
            participantSelectionBinding.footerInclude.root.setVisible()
            enableNextButton()
            val recipientListSize = participantsViewModel.getRecipientListSize()

            val context = "${recipientListSize} / "+participantsViewModel.getMaxParticipants()
            participantSelectionBinding.footerInclude.messageText
                .setText(getString(
                    R.string.selected_recipients, context
                ))

            if (recipientListSize == 0) {
                disableNextButton("recipientCountUpdate")
            } else {
                enableNextButton()
            }
        } else {
            participantSelectionBinding.footerInclude.root.setGone()
            disableNextButton("recipientCountUpdate else")
        }
    }

    private fun setupNextButton() {
        participantSelectionBinding.btnNext.setOnClickListener {
            openChatScreen("btnNextClicked")
        }
    }

    private fun enableNextButton() {
        MLog.i(TAG, "enableNextButton: called")
        participantSelectionBinding.btnNext.setVisible()
    }

    private fun disableNextButton(from: String) {
        MLog.i(TAG, "disableNextButton: called from tag: $from")
        participantSelectionBinding.btnNext.setGone()
    }

    /**
     * Returns true only when a number was added in multi-select mode. In single-select mode,
     * adding the first recipient opens the chat at once and still returns false. Every rejected
     * case shows a toast explaining why.
     */
    private fun addContactToChipLayout(
        phoneNumber: String,
        contactListModel: ContactListModel?,
        from: String
    ): Boolean {
        MLog.i(TAG, "addContactToChipLayout: called from tag: $from")

        val viewModel = participantsViewModel

        val allowCalls = viewModel.isMultipleSelectionAllowed()
        if (allowCalls) {
            // The limit is compared with contactModels.size: with a maximum of 10 and 10 models,
            // 10 > 10 fails and the limit toast appears.
            if (viewModel.getMaxParticipants() > viewModel.contactModels.size) {
                if (!viewModel.isNumberAlreadyAdded(phoneNumber)) {
                    if (viewModel.isNumberAvailable(phoneNumber)) {
                        if (!viewModel.isNumberBlocked(phoneNumber)) {
                            // An MML number is refused with a short toast before the validity
                            // check runs.
                            if (viewModel.isMmlNumber(phoneNumber)) {
                                requireContext().showShortToast(
                                    getString(R.string.number_is_mml_toast)
                                )
                            } else {
                                if (viewModel.isValidNumber(phoneNumber)) {
                                    addDataToChip(
                                        addContactToRecipientList(
                                            phoneNumber,
                                            contactListModel,
                                            "addContactToChipLayout"
                                        ), "addContactToChipLayout"
                                    )

                                    // Refreshes the count and the next button, then clears the
                                    // search so the next contact can be looked up.
                                    updateRecipientCount("addContactToChipLayout")
                                    clearSearch()
                                    return true
                                } else requireContext().showLongToast(
                                    getString(R.string.not_valid_number_toast)
                                )
                            }
                        } else requireContext().showLongToast(
                            getString(R.string.number_is_blocked_toast)
                        )
                    } else requireContext().showLongToast(
                        String.format(getString(R.string.number_not_available_toast), phoneNumber)
                    )
                } else requireContext().showLongToast(
                    String.format(
                        requireActivity().getString(R.string.number_already_added_s), phoneNumber
                    )
                )
            } else {
                requireContext().showLongToast(
                    String.format(
                        requireActivity().getString(R.string.participant_error_limit),
                        viewModel.getMaxParticipants()
                    )
                )
            }
        } else {
            // With no recipient yet, the number is added and the chat opens without showing a
            // chip. With one recipient, the user is told to delete it first. Any other count does
            // nothing.
            val selectedParticipant = viewModel.getRecipientListSize()
            when {
                selectedParticipant == 0 -> {
                    addContactToRecipientList(phoneNumber, contactListModel, "else getRecipientListSize")
                    openChatScreen("else getRecipientListSize")
                }

                (selectedParticipant == 1) -> requireContext().showShortToast(
                    getString(R.string.toast_deleteParticipant_on_add)
                )
            }
        }

        return false
    }

    /**
     * Formats the number to E.164 before resolving, so the stored model and the duplicate checks
     * use the formatted form. Only the model half of resolveContact's pair is used.
     */
    private fun addContactToRecipientList(
        phoneNumber: String,
        contactListModel: ContactListModel?,
        from: String
    ): ContactListModel {
        MLog.i(
            TAG, "addContactToRecipientList: called from tag: $from"
        )

        val formattedPhoneNumber =
            E164NumberRules.formatNumber(phoneNumber)

        val viewModel = participantsViewModel
        val info: Pair<String, ContactListModel> =
            viewModel.resolveContact(formattedPhoneNumber, contactListModel)

        val newContactListModel = viewModel.buildRecipientModel(
            formattedPhoneNumber, info.second
        )

        // Appends the model even when no chip is shown; the chip is added by the caller in
        // multi-select mode.
        viewModel.contactModels.add(newContactListModel)

        return newContactListModel
    }

    private fun addDataToChip(model: ContactListModel, from: String) {
        MLog.i(TAG, "addDataToChip: called from tag: $from")

        // The model is stored as the chip tag so the close handler can find the matching entry in
        // contactModels.
        val selectedChip = Chip(requireContext()).apply {
            setChipBackgroundColorResource(R.color.transparent)
            setChipStrokeColorResource(R.color.transparent)
            this.text = model.name
            tag = model
            isCloseIconVisible = true
        }

        // Posted so the scroll runs after the new chip has been laid out, keeping the latest chip
        // in view.
        participantSelectionBinding.footerInclude.scrollView.post {
            participantSelectionBinding.footerInclude.scrollView.fullScroll(View.FOCUS_DOWN)
        }

        selectedChip.setOnCloseIconClickListener {
            try {
                val tagInfo = selectedChip.tag as ContactListModel
                MLog.g(
                    TAG, "addContactToRecipientList: tagInfo: $tagInfo"
                )

                // The tag is always this same model, so removal is allowed whenever contactModels
                // is non-empty. When the list is empty, the chip stays, the next button is hidden
                // and a failure toast is shown.
                val isTagAvailable =
                    if (participantsViewModel.contactModels.isNotEmpty()) {
                        tagInfo == model
                    } else false
                MLog.d(
                    TAG,
                    "addContactToRecipientList: contact available to remove - $isTagAvailable"
                )

                if (isTagAvailable) {
                    participantSelectionBinding.footerInclude.chipGroup.removeView(selectedChip)
                    // remove drops the first element equal to the tag, not necessarily the same
                    // object.
                    participantsViewModel.contactModels.remove(tagInfo)

                    updateRecipientCount("chip.setOnCloseIconClickListener")
                } else {
                    disableNextButton("chip.setOnCloseIconClickLi")
                    requireContext().showShortToast(
                        getString(R.string.chip_delete_fail_toast)
                    )
                }
            } catch (e: Exception) {
                // A failed cast or any other exception while removing is only logged, so the chip
                // and the list stay unchanged.
                MLog.e(
                    TAG,
                    "addContactToRecipientList: exception in remove contact from selected list: ${e.message}"
                )
            }
        }

        // The chip is attached last, after its close handler is set, so it can be removed as soon
        // as it appears.
        participantSelectionBinding.footerInclude.chipGroup.addView(selectedChip)
    }
}
