/*
 * Lets the user pick a phone number for call handling, either from the device's contact list or
 * from a GAL directory search, and sends the chosen number to the server through
 * CallHandlingContactSelectionViewModel. The view model's isGalSearchSelected flag decides which
 * source the two tab buttons show, how a tapped contact is handled and whether a confirm dialog
 * comes before the submit. GAL results arrive on the view model's searchState flow and are rebuilt
 * into contactList with one footer item before they reach the adapter. A contact with several
 * numbers opens a radio-button picker; choosing a number there or in the confirm dialog ends in
 * submitSelection. onCreateView must create the view model and binding before onViewCreated wires
 * observers and listeners, since those read both.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.fragment

import com.sydera.myids.util.PhoneUtil
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.radiobutton.MaterialRadioButton
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.ContactSearchState
import com.sydera.myids.contacts.manage.data.model.ContactPhones
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.databinding.ScrollableFormBinding
import com.sydera.myids.databinding.MaterialButtonProgressBinding
import com.sydera.myids.settings.settingstab.blocknumber.presentation.ui.fragment.MainContactsFragment
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.ContactListModel
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.ContactSelectedNumberState
import com.sydera.myids.localdb.ContentContainer
import com.sydera.myids.util.AppConstants
import com.sydera.myids.util.E911XmlHandler
import com.sydera.myids.util.showConfiguredDialog
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setNegativeButton
import com.sydera.myids.util.setPositiveButton
import com.sydera.myids.util.setVisible
import com.sydera.myids.util.showShortToast
import kotlinx.coroutines.launch
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Fragment for selecting contacts to be used in call handling settings.
 * This fragment displays a list of contacts, supports a GAL search and allows
 * the user to select a contact for call handling settings.
 */
class CallHandlingContactSelectionFragment : MainContactsFragment() {
    companion object {
        private const val TAG = "CallHandlingContactSele"
    }

    /**
     * Inflated in onCreateView; every helper here reads it, so none may run before onCreateView.
     */
    private lateinit var binding: MaterialButtonProgressBinding

    // GAL search results shown in the contact list, followed by a footer item
    private var contactList: ArrayList<ContactListModel> = arrayListOf<ContactListModel>()

    /**
     * Scoped to this fragment through ViewModelProvider(this), so its flags and searchText survive
     * view recreation but not the fragment itself.
     */
    private lateinit var callHandlingContactSelectionViewModel: CallHandlingContactSelectionViewModel

    /**
     * Submits the selected phone number to the view model.
     *
     * @param selectedNumber The phone number selected by the user.
     * @param switchToSelectedTab Flag passed on to the view model with the number.
     * @param contactlist List of contact models passed on to the view model.
     */
    private fun submitSelection(
        selectedNumber: String,
        switchToSelectedTab: Boolean,
        contactlist: ArrayList<ContactListModel>,
    ) {
        // The state is cleared first so the request's Loading, Success or Error is seen again even
        // if it equals the last one.
        resetLoadingState()
        showLoading(true)
        callHandlingContactSelectionViewModel.addCallHandlingNumberToServer(selectedNumber, switchToSelectedTab, contactlist)
    }


    /**
     * The picker lists one radio button per number. The button's id is its index in
     * phoneNumberList, which lets the checked listener map the checked id straight back to the
     * list entry.
     */
    private fun showPhoneNumberPicker(phoneNumberList: ArrayList<ContactPhones>) {
        var selectedNumber: String? = null
        var dialog: AlertDialog? = null
        val context = requireContext()
        val builder = MaterialAlertDialogBuilder(context)
        val dialogView = ScrollableFormBinding.inflate(layoutInflater)
        // Kept in the inherited scrollableFormBinding field as well as used locally.
        scrollableFormBinding = dialogView
        val dialogBinding = scrollableFormBinding
        builder.setView(dialogBinding!!.root)
        val linearLayout = dialogBinding.contentLayout
        // The form's content area is hidden; only the radio group, footer and summary texts are
        // used.
        linearLayout.setGone()
        val count = phoneNumberList.size
        for (index in 0..<count) {
            val radioButton = MaterialRadioButton(context)
            radioButton
                .setPadding(
                    0, context.getResources().getDimension(R.dimen.space_8dp)
                        .toInt(), 0, context.getResources().getDimension(R.dimen.space_8dp).toInt()
                )
            // Ids start at 0 and run to count-1; the checked listener relies on this to index
            // phoneNumberList.
            radioButton.id = index
            val label: String?
            if (callHandlingContactSelectionViewModel.isGalSearchSelected) {
                label = ContactsUtil.getExchangePhoneLabel(context, phoneNumberList[index].label)
            } else {
                label = phoneNumberList[index].label
            }

            // Each option reads, for example, "Ann Lee\nMobile | 5551234": name on the first line,
            // label and number on the second.
            radioButton.append(
                phoneNumberList[index].displayName + "\n" + label + " | " + phoneNumberList[index].phone
            )
            dialogBinding.optionGroup.addView(radioButton)
        }

        dialogBinding
            .optionGroup
            .setOnCheckedChangeListener(
                RadioGroup.OnCheckedChangeListener { _, checkedId: Int ->
                    selectedNumber = phoneNumberList.get(checkedId).phone
                    MLog
                        .i(
                            "CallHandlingContactSele",
                            "selectedNumber--" + selectedNumber
                        )
                })

        // The footer text acts as the confirm button. An empty or unset selection shows a toast; a
        // GAL number goes through the confirm dialog, a local one is submitted straight away with
        // switchToSelectedTab false.
        dialogBinding
            .footerText
            .setOnClickListener(
                View.OnClickListener { view: View? ->
                    if (selectedNumber != null && !selectedNumber!!.isEmpty()
                    ) {
                        if (callHandlingContactSelectionViewModel.isGalSearchSelected) {
                            (this@CallHandlingContactSelectionFragment)
                                .showConfirmDialog(selectedNumber!!)
                        } else {
                            (this@CallHandlingContactSelectionFragment).submitSelection(
                                selectedNumber!!,
                                false,
                                callHandlingContactSelectionViewModel.selectionList
                            )
                        }
                    } else {
                        context.showShortToast(dialogBinding.getRoot().getContext().getString(R.string.exchange_select_at_least_one_option_type))
                    }
                    // The picker closes after any footer tap, including the one that only shows
                    // the toast.
                    dialog?.dismiss()
                })

        // The summary text only closes the dialog without submitting.
        dialogBinding
            .summaryText
            .setOnClickListener(
                View.OnClickListener { view: View? -> dialog?.dismiss() })

        // dialog is assigned only here, after the listeners are set; they read it at click time,
        // when it already holds the shown dialog.
        dialog = builder.show()
    }


    private fun hideProgressBar() {
        binding.progressBar.setGone()
    }


    /**
     * button shows local contacts and secondaryButton shows GAL results; each sets the view
     * model's flag before restyling, since later callbacks branch on it.
     */
    private fun setupClickListeners() {
        binding.button.setOnClickListener {
            callHandlingContactSelectionViewModel.isGalSearchSelected = false
            resetButtonStyles()
            loadContacts()
        }
        binding.secondaryButton.setOnClickListener {
            callHandlingContactSelectionViewModel.isGalSearchSelected = true
            updateSearchButtonStyles()

            // The cached GAL list is shown again at once; with an empty search text a new search
            // is started through onSearchFilterChanged.
            adapter?.setContacts(contactList, callHandlingContactSelectionViewModel.searchText.length > 0)
            if (callHandlingContactSelectionViewModel.searchText.isEmpty()) {
                onSearchFilterChanged(callHandlingContactSelectionViewModel.searchText)
            }
        }
    }


    private fun showProgressBar() {
        binding.progressBar.setVisible()
    }

    /**
     * Each emission first hides the progress bar shown by onSearchUpdated, then rebuilds
     * contactList for the result, empty and error states; EmptyState and Loading only log.
     */
    private fun observeGalSearchContactData() {
        // Collection runs in the view's lifecycleScope, so it lasts until the fragment's view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            callHandlingContactSelectionViewModel.searchState.collect { galSearchContactState ->
                MLog.d(TAG, "Collect GalSearchContactState")
                hideProgressBar()
                when (galSearchContactState) {
                    is ContactSearchState.UnAuth -> {
                        MLog
                            .i(
                                TAG,
                                "observeData() :: dirContactSearchState : Un-Auth, navigating to MSAuth flow : " +
                                        galSearchContactState.msg
                            )
                        // An unauthorised search opens the MS auth screen with the current search
                        // text.
                        callHandlingContactSelectionViewModel
                            .msAuthNavigation
                            .openScreen(callHandlingContactSelectionViewModel.searchText)
                    }

                    is ContactSearchState.DirSearchContactResults -> {
                        MLog
                            .d(
                                TAG,
                                "observeData() :: dirContactSearchState : data is received for contact search for the key " +
                                        callHandlingContactSelectionViewModel.searchText + ", size " + galSearchContactState.dirSearchContactResult.size
                            )
                        // Footer item carrying the result count
                        val footerTextObj = ContactListModel()
                        footerTextObj.viewHolderType = AppConstants.ContactItemType.CONTACT_FOOTER_TYPE.ordinal
                        // The footer shows the result count as text, e.g. three results give "3";
                        // no results give "No contact found".
                        if (galSearchContactState.dirSearchContactResult.isEmpty()) {
                            footerTextObj.footerMessage = "No contact found"
                        } else {
                            footerTextObj.footerMessage =
                                galSearchContactState.dirSearchContactResult.size.toString()
                        }
                        // The list is cleared and refilled in place, so contactList remains the
                        // one object handed to the adapter.
                        contactList.clear()
                        contactList.addAll(galSearchContactState.dirSearchContactResult)
                        contactList.add(footerTextObj)
                        displayContacts(contactList)
                    }

                    is ContactSearchState.DIrContactSearchResultEmpty -> {
                        val footerTextObj = ContactListModel()
                        footerTextObj.footerMessage = "No contact found"
                        footerTextObj.viewHolderType = AppConstants.ContactItemType.CONTACT_FOOTER_TYPE.ordinal
                        contactList.clear()
                        contactList.add(footerTextObj)
                        displayContacts(contactList)
                    }

                    is ContactSearchState.OnError -> {
                        // mContactList is the same list object as contactList, so this clears and
                        // refills the field.
                        val mContactList = contactList
                        val footerTextObj = ContactListModel()
                        footerTextObj.footerMessage = getString(R.string.landing_contact_permission)
                        footerTextObj.viewHolderType = AppConstants.ContactItemType.CONTACT_FOOTER_TYPE.ordinal
                        mContactList.clear()
                        mContactList.add(footerTextObj)
                        displayContacts(mContactList)
                        MLog
                            .e(
                                TAG,
                                "observeData() :: dirContactSearchState : Error received " +
                                        galSearchContactState.errMsg
                            )
                    }

                    ContactSearchState.EmptyState -> {
                        MLog
                            .i(
                                "CallHandlingContactSele",
                                "observeGalSerachContactData: EmptyState"
                            )
                    }

                    is ContactSearchState.Loading -> {
                        MLog
                            .i(
                                "CallHandlingContactSele",
                                "observeGalSerachContactData: Loading"
                            )
                    }
                }
            }
        }
    }

    /**
     * The local tab's count follows every change to the contacts view model's list for as long as
     * the view lives.
     */
    private fun observeSearchResultCount() {
        contactsViewModel
            .contacts
            .observe(viewLifecycleOwner) { list ->
                updateSearchButtonLabel(
                    list.size
                )
            }
    }

    /**
     * The label is reset before the count is appended, so counts do not pile up. One is taken off
     * the size: a list of 5 shows "(4)", while 0 or 1 items show no count.
     */
    private fun updateSearchButtonLabel(size: Int) {

        with(binding.button) {
            text = getString(R.string.my_ids)
            if (size > 1) {
                text = getString(R.string.my_ids)
                append("(${size - 1})")
            }

        }
    }

    /**
     * The count in the label comes from the argument, while the adapter is given the contactList
     * field; every call here passes that field, so both match.
     */
    private fun displayContacts(contactList: List<ContactListModel>) {
        MLog
            .i(
                "CallHandlingContactSele",
                "Gal search contact-list :: " + contactList.size
            )

        // The count leaves out the footer item
        with(binding.secondaryButton) {
            text = getString(R.string.manage_block_list)
            if (contactList.size > 1) {
                text = getString(R.string.manage_block_list)
                // Three results plus the footer make a size of 4 and show "(3)"; the footer alone
                // shows no count.
                append("(${contactList.size - 1})")
            }
        }

        // Show the GAL results while the GAL search is selected
        if (callHandlingContactSelectionViewModel.isGalSearchSelected) {
            adapter?.setContacts(this.contactList, callHandlingContactSelectionViewModel.searchText.length > 0)
        }
    }

    /**
     * The tab buttons are hidden when GAL search is not enabled, leaving only the local contact
     * list.
     */
    private fun updateContactTypeSelectorVisibility() {
        binding.contentLayout.visibility =
            if (callHandlingContactSelectionViewModel.isGalSearchEnabled) View.VISIBLE else View.GONE
    }

    /**
     * Marks the local tab active: the active button is white at full alpha, the other greyed at
     * half alpha. updateSearchButtonStyles is its mirror image.
     */
    private fun resetButtonStyles() {
        with(binding.secondaryButton) {
            alpha = 0.5f
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.search_button_disabled_bg))
        }
        with(binding.button) {
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
            alpha = 1.0f
        }
    }

    private fun updateSearchButtonStyles() {
        with(binding.button) {
            alpha = 0.5f
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.search_button_disabled_bg))
        }
        with(binding.secondaryButton) {
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
            alpha = 1.0f
        }
    }

    /**
     * Both buttons submit the number and close the dialog; the negative button passes
     * switchToSelectedTab true, the positive button false.
     */
    private fun showConfirmDialog(selectedNumber: String) {
        requireContext().showConfiguredDialog(
            R.style.AppPrimaryIosAlertStyleCommon
        ) {
            setTitle(getString(R.string.endpoint))
            setMessage(getString(R.string.select_call_handling))
            setNegativeButton(
                getString(R.string.store_cancel)
            ) { dialog: DialogInterface ->
                submitSelection(
                    selectedNumber,
                    true,
                    callHandlingContactSelectionViewModel.selectionList
                )
                dialog.dismiss()
            }
            setPositiveButton(
                getString(R.string.confirm_yes)
            ) { dialog: DialogInterface ->
                dialog.dismiss()
                submitSelection(selectedNumber, false, callHandlingContactSelectionViewModel.selectionList)
            }
        }
    }

    /**
     * A tapped GAL result goes to the view model; a local contact goes through the inherited
     * selectContact.
     */
    override fun onContactListUpdated(item: ContactListModel) {
        MLog
            .i("CallHandlingContactSele", "singleClickContactItem: called")
        if (callHandlingContactSelectionViewModel.isGalSearchSelected) {
            callHandlingContactSelectionViewModel.onContactSelected(item)
        } else {
            selectContact(item)
        }
    }

    /**
     * The previous search state is reset on every change. A GAL search starts only when GAL search
     * is enabled and the text has at least three characters: "ab" starts nothing, "abc" shows the
     * progress bar and searches.
     */
    override fun onSearchUpdated() {
        callHandlingContactSelectionViewModel.resetContactSearch()
        if (callHandlingContactSelectionViewModel.isGalSearchEnabled) {
            if (callHandlingContactSelectionViewModel.searchText.length >= 3) {
                MLog
                    .i(
                        "CallHandlingContactSele",
                        "gal search test ::  " + callHandlingContactSelectionViewModel.searchText + " "
                    )
                showProgressBar()
                callHandlingContactSelectionViewModel.galSearchContact(callHandlingContactSelectionViewModel.searchText)
            }
        }
    }

    /**
     * Emergency numbers are never sent. Other numbers clear any earlier selection and are
     * submitted at once, without the picker or confirm dialog.
     */
    override fun captureSinglePhoneNumber(phoneNumber: String) {
        super.captureSinglePhoneNumber(phoneNumber)
        MLog
            .i(
                "CallHandlingContactSele",
                "captureSinglePhoneNumber: called"
            )
        if (!PhoneUtil.isEmergencyNumber(phoneNumber)) {
            callHandlingContactSelectionViewModel.resetSelection()
            callHandlingContactSelectionViewModel.addCallHandlingNumberToServer(phoneNumber, false)
        }
    }

    /**
     * With two or more numbers the user picks one in the dialog; with one, that number is selected
     * directly, and an empty list passes null to selectPhoneNumber.
     */
    override fun capturePhoneNumbers(phoneNumberList: ArrayList<ContactPhones>) {
        super.capturePhoneNumbers(phoneNumberList)
        if (phoneNumberList.size > 1) {
            showPhoneNumberPicker(phoneNumberList)
        } else {
            callHandlingContactSelectionViewModel.selectPhoneNumber(phoneNumberList.firstOrNull())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        MLog
            .i("CallHandlingContactSele", "onCreateView")
        // The view model is created before initViewModel, which receives it, and before any
        // observer in onViewCreated reads it.
        callHandlingContactSelectionViewModel = ViewModelProvider(this).get(CallHandlingContactSelectionViewModel::class.java)
        binding = MaterialButtonProgressBinding.inflate(inflater, container, false)
        // The inherited contact-list views live in the stateInclude part of this layout, so they
        // are handed to the base class here.
        setViewBinding(binding.stateInclude)
        initViewModel(callHandlingContactSelectionViewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateContactTypeSelectorVisibility()
        observeGalSearchContactData()
        setupClickListeners()
        observeSearchResultCount()
        // The local contacts tab starts as the active one.
        resetButtonStyles()
    }

    /**
     * Unlike onSearchUpdated, this starts a GAL search for any filter, including an empty one. The
     * tab styles are reset only when local contacts are selected, so a GAL tab keeps its active
     * look.
     */
    override fun onSearchFilterChanged(mSearchFilter: String) {
        if (!callHandlingContactSelectionViewModel.isGalSearchSelected) {
            resetButtonStyles()
        }
        callHandlingContactSelectionViewModel.galSearchContact(mSearchFilter)
    }

    /** Clears the last add-number state, so the next Loading/Success/Error is seen anew. */
    private fun resetLoadingState() {
        contactsViewModel.mutableNumberState.value = ContactSelectedNumberState.EmptyState
    }

    /** The progress of the number picker's add request. */
    private fun showLoading(show: Boolean) {
        // Drives the progress bar through the inherited call-handling dialog helper.
        hideShowCallHandlingAlertDialogProgressBar(show)
    }

    /** Records come through the contacts view model's list, not one by one. */
    override fun onRecord(record: ContentContainer?) {
        MLog.d(TAG, "onRecord")
    }
}
