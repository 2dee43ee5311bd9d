/*
 * Lets the user search accounts, pick several of them as removable chips, and submit the picks
 * through a fragment-scoped view model. Setup is split across the lifecycle: onCreate copies
 * arguments into the view model and computes the free slots; onCreateView builds the list,
 * observers and chips; onViewCreated adds the search menu, the checkbox and the send button. Typed
 * or submitted text flows through queryListener, searchContacts and performSearch into
 * fetchGetUserList, and results come back on orgAccounts to fill the adapter. Taps, chip removals
 * and the send press each call the view model, whose LiveData outputs drive the chips, the
 * counter, toasts, popups and finishing the host activity.
 */
package com.sydera.myids.messaging.manage.presentation.ui.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.chip.Chip
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.databinding.ContentFormBinding
import com.sydera.myids.messaging.manage.presentation.adapter.SocialTemplateAdapter
import com.sydera.myids.messaging.manage.presentation.viewmodels.ParticipantSelectionSocialViewModel
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.hideKeyboard
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible
import com.sydera.myids.util.visibleIf
import com.sydera.myids.util.showShortSnackBar
import com.sydera.myids.util.showShortToast
import app.messaging.callbacks.ItemCallback
import app.model2.AddParticipant
import users.Account2
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ParticipantSelectionSocialFragment : Hilt_ParticipantSelectionSocialFragment() {

    /**
     * Assigned in setupRecyclerView during onCreateView, so searchContacts, setAccountList and
     * handleRecipientList must not run before the view exists.
     */
    private lateinit var adapter: SocialTemplateAdapter
    /**
     * Recreated on each onCreateView; every view access in this class goes through it.
     */
    private lateinit var participantSelectionSocialBinding : ContentFormBinding
    /**
     * Scoped to this fragment by ViewModelProvider(this), so selection, the cached list and the
     * filter outlive view recreation and configuration changes.
     */
    private lateinit var participantsSocialViewModel: ParticipantSelectionSocialViewModel
    /**
     * Stays null until the menu is built; onCreateMenu and onMenuItemSelected both assign it, and
     * the submit handler only hides the keyboard when it is set.
     */
    private var searchView: SearchView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before readIntentData, which writes argument values into this instance.
        participantsSocialViewModel =
            ViewModelProvider(this).get(ParticipantSelectionSocialViewModel::class.java)
        readIntentData()
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        participantSelectionSocialBinding = contentFormBinding(container)
        MLog.logInfo(TAG,"onCreateView: ")
        // The adapter must exist before observeLiveData, because the list handler calls it;
        // setupChips then rebuilds chips from the view model's selection after a view recreation.
        setupRecyclerView()
        observeLiveData()
        setupChips()
        return participantSelectionSocialBinding.root
    }


    override fun onDestroyView() {
        // Runs before super so the view model drops its results while the view is being torn down.
        this.participantsSocialViewModel.clearResults()
        MLog.logInfo(TAG,"onDestroyView: ")
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupMenu()
        updateShareChatHistoryCheckbox()
        // Resetting the filter each time the view is created makes the first submit's contains
        // check pass for any non-empty text, because an empty filter contains no non-empty string.
        participantsSocialViewModel.mSearchFilter = ""
        setupShareChatCheckbox()
        setupSendButton()
    }


    private fun readIntentData() {
        MLog.logInfo(TAG, "getIntentData: ")
        arguments?.let {
            // Missing string keys become empty strings; a missing long reads as 0 and a missing
            // boolean as false.
            participantsSocialViewModel.deviceNumber = it.getString("com.sydera.myids.server_threadId_tag") ?: ""
            participantsSocialViewModel.selectedNumber = it.getString("com.sydera.myids.receiver_tag") ?: ""
            participantsSocialViewModel.lastMessage = it.getLong("com.sydera.myids.last_message_tag")
            participantsSocialViewModel.threadId=it.getLong("com.sydera.myids.threadId_tag")
            participantsSocialViewModel.shareChatHistory=it.getBoolean("com.sydera.myids.share_chat_history_tag")
            MLog.logInfoIfAllowed(TAG, "getIntentData: whatsAppGuestNumber: ${participantsSocialViewModel.selectedNumber}")

            MLog.logInfo(
                TAG,
                "getIntentData: serverThreadId: ${participantsSocialViewModel.deviceNumber}, " +
                        "lastTimeStampFromGuest: ${participantsSocialViewModel.lastMessage}," +
                        " threadID: ${participantsSocialViewModel.threadId}, enable_whatsapp_share_chat: " +
                        "${participantsSocialViewModel.shareChatHistory}"
            )
        }
        // Thread recipients are loaded first so countActiveRecipients reflects them. Example:
        // maxParticipants 5 with 2 active gives 3 remaining slots; nothing here stops a negative
        // result if active exceeds the maximum.
        participantsSocialViewModel.loadThreadRecipients()
        val allowedParticipantCount =
            (participantsSocialViewModel.maxParticipants - participantsSocialViewModel.countActiveRecipients())
        MLog.logInfo(
            TAG, "allowedParticipantCount: maxAllowed: ${participantsSocialViewModel.maxParticipants}, " +
                    "currentParticipantCount: ${participantsSocialViewModel.countActiveRecipients()}"
        )
        participantsSocialViewModel.setRemainingSlots(allowedParticipantCount)

    }

    private fun setupMenu() {
        (requireActivity() as MenuHost).addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                MLog.logInfo(TAG,"onCreateMenu: ")
                menuInflater.inflate(R.menu.menu_search, menu)
                participantsSocialViewModel.menu = menu
                val searchItem = menu.findItem(R.id.menu_search)
                (searchItem.actionView as SearchView).also { this@ParticipantSelectionSocialFragment.searchView = it }.apply {
                    setQueryHint(getString(R.string.searchByNamePhoneEmail))
                    this.maxWidth = Int.MAX_VALUE
                    setOnQueryTextListener(queryListener)
                }
                searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                        MLog.logDebug(TAG,"onMenuItemActionExpand: ")
                        return true
                    }

                    // Collapsing clears only the filter; rows already shown in the adapter stay.
                    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                        MLog.logDebug(TAG,"onMenuItemActionCollapse: ")
                        participantsSocialViewModel.mSearchFilter = ""
                        return true
                    }
                })
                // Expanding at once opens the search field as soon as the screen appears.
                searchItem.expandActionView()
            }

            // Returning true marks the search item as handled; any other item returns false so
            // other menu handlers can take it.
            override fun onMenuItemSelected(menuItem: MenuItem) = when (menuItem.itemId) {
                R.id.menu_search -> {
                    this@ParticipantSelectionSocialFragment.searchView = menuItem.actionView as SearchView
                    this@ParticipantSelectionSocialFragment.searchView?.apply {
                        imeOptions = EditorInfo.IME_ACTION_SEARCH
                        setQueryHint(getString(R.string.searchByNamePhoneEmail))
                        setOnQueryTextListener(queryListener)
                    }
                    true
                }
                else -> {
                    false
                }
            }
        }, viewLifecycleOwner)
    }

    /**
     * Public and created with the fragment; it reads the view model only when a callback fires,
     * after onCreate has assigned it.
     */
    val queryListener = object : SearchView.OnQueryTextListener {
        // Every non-null change goes through as not submitted; returning true marks the event as
        // handled.
        override fun onQueryTextChange(s: String?): Boolean {
            s?.let {
                searchContacts(it, false)
            }
            return true
        }

        override fun onQueryTextSubmit(s: String?): Boolean {
            s?.let {
                // Skips a repeat search when the current filter already contains the submitted
                // text, ignoring case. Example: filter "john" and submit "JOH" gives no search,
                // while submit "johnny" searches. The keyboard is hidden either way.
                if (!participantsSocialViewModel.mSearchFilter.contains(s, true))
                    searchContacts(it, true)
                this@ParticipantSelectionSocialFragment.searchView?.let { view ->
                    view.hideKeyboard(requireContext())
                }
            }
            return true
        }
    }

    private fun searchContacts(newText: String, isSubmitted: Boolean) {
        // Offline, only a snackbar appears; the adapter and filter are left unchanged.
        if (NetworkChangeCallback.isNetworkAvailable(requireContext())) {
            // Typing needs more than two characters, submitting just one: typing "ab" clears the
            // list and filter, "abc" searches. Length is checked before trimming, so typed "  a"
            // searches with the filter "a".
            when {
                isSubmitted && !TextUtils.isEmpty(newText) -> performSearch(newText)
                !isSubmitted && !TextUtils.isEmpty(newText) && newText.length > 2 ->
                    performSearch(newText)
                else -> {
                    adapter.clearAccounts()
                    participantsSocialViewModel.mSearchFilter = ""
                }
            }
        }else{
            participantSelectionSocialBinding.root.showShortSnackBar(getString(R.string.noInternetConnection)) {}
        }
    }

    private fun performSearch(newText: String) {
        // No label is passed, so only the spinner shows; handleRecipientList hides it when results
        // arrive.
        showProgress()
        participantsSocialViewModel.mSearchFilter = newText.trim()
        MLog.logInfo(TAG, "searchQueryFunction: searchedString: ${participantsSocialViewModel.mSearchFilter}")
        participantsSocialViewModel.fetchGetUserList()
    }

    private fun setupChips(){
        // The guard reads selectedRecipients while the loop reads selectedOrgAccounts.
        if (participantsSocialViewModel.selectedRecipients.isNotEmpty()) {
            participantsSocialViewModel.selectedOrgAccounts.forEach { addDataToChip(it, "setChipData loop") }
        }
        // Runs even with no chips so the counter and send button state are set on every new view.
        updateSelectedContactText()
    }


    private fun setupRecyclerView() {
        participantSelectionSocialBinding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                requireContext(), DividerItemDecoration.VERTICAL,
            )
        )
        // A tap only forwards the account to addUserToList; the chip appears later through
        // selectedAccount, and limit messages come through errorRes.
        adapter = SocialTemplateAdapter().apply {
            setTemplateListener(object : ItemCallback {
                override fun onItemClick(accountModel: Account2) {
                    participantsSocialViewModel.addUserToList(accountModel)
                }
            })
        }
        participantSelectionSocialBinding.recyclerView.adapter = adapter
        setAccountList()

    }

    /**
     * Restores the list cached by handleRecipientList when the view is recreated; an empty cache
     * leaves the new adapter empty.
     */
    private fun setAccountList() {
        participantsSocialViewModel.orgAccountList.let {
            if (it.isNotEmpty()) {
                adapter.setAccounts(it)
            }
        }

    }
    private fun observeLiveData() {
        // Every observer is bound to the view lifecycle, so each detaches in onDestroyView and
        // observes again with the next view.
        participantsSocialViewModel.orgAccounts.observe(viewLifecycleOwner, this::handleRecipientList)
        participantsSocialViewModel.addParticipant.observe(viewLifecycleOwner, this::handleApiResponse)
        participantsSocialViewModel.flag.observe(viewLifecycleOwner, this::handleSuccess)
        participantsSocialViewModel.errorRes.observe(viewLifecycleOwner, this::handleAddResult)
        participantsSocialViewModel.selectedAccount.observe(viewLifecycleOwner, this::handleContactSelected)
    }

    /**
     * errorRes carries either resetCode, meaning the selection changed and the counter must
     * refresh, or a string resource id whose format placeholder is filled with maxParticipants.
     */
    private fun handleAddResult(it: Int?) {
        it?.let { id ->
            if (id == participantsSocialViewModel.resetCode) {
                MLog.logInfo(TAG,"setupLiveData: add to chip")
                updateSelectedContactText()
            } else {
                var toastMessage = getString(id)
                toastMessage = String.format(toastMessage,
                    participantsSocialViewModel.maxParticipants)
                MLog.logInfo(TAG, "setupLiveData: show Toast, $toastMessage")
                showShortToast(requireContext(), toastMessage)
            }
        }

    }

    private fun handleContactSelected(it: Account2?) {
        it?.let {
            addDataToChip(it, "liveDataRecipientContact liveData")
        }

    }

    private fun handleRecipientList(it: List<Account2>?) {
        it?.let {
            hideProgress()
            // Cached in the view model so setAccountList can refill the adapter after view
            // recreation.
            participantsSocialViewModel.orgAccountList = it
            adapter.setAccounts(it)
        }
    }

    private fun handleApiResponse(it: AddParticipant?) {
        it?.let {
            hideProgress()
            // A null return value becomes -1, which falls to the last branch and shows the
            // unknown-error text followed by -1.
            val returnValue = it.returnValue ?: -1
            MLog.logInfo(TAG, "setupLiveData: returnVal: $returnValue and it: $it")
            when (returnValue) {
                // Zero means success: the description (or an empty text) is toasted and the host
                // activity closes.
                0 -> {
                    showShortToast(requireContext(), it.desc ?: "")
                    requireActivity().finish()
                }
                // Maximum use count exceeded
                29099 -> {
                    val title = getString(R.string.error)
                    val message = getString(R.string.exceedMaxUseCount)
                    val dismiss = getString(R.string.dismiss)
                    AlertUtil.showIconPopup(title, message, false,
                        dismiss, context = requireContext())
                }
                else -> {
                    val title = getString(R.string.error)
                    val message = "${getString(R.string.unKnownError)} $returnValue"
                    val dismiss = getString(R.string.dismiss)
                    AlertUtil.showIconPopup(title, message, false,
                        dismiss, context = requireContext())
                }
            }
        }
    }

    /**
     * Any non-null value, true or false, hides progress, shows the generic error toast and closes
     * the host activity.
     */
    private fun handleSuccess(it: Boolean?) {
        it?.let {
            hideProgress()
            showShortToast(requireContext(), getString(R.string.something_went_wrong))
            requireActivity().finish()
        }
    }

    private fun updateShareChatHistoryCheckbox() {
        MLog.logInfo(TAG,"showHideShareChatHistory: ")
        // The checkbox is nullable in the binding; when present, its visibility follows
        // shareChatHistory read from the arguments.
        participantSelectionSocialBinding.checkBox?.let {
            it.visibleIf(participantsSocialViewModel.shareChatHistory)
        }
    }


    private fun contentFormBinding(container:ViewGroup?) = ContentFormBinding.inflate(
        layoutInflater, container, false)
    /**
     * An empty label hides the text line; while shown, the header container is disabled, and
     * hideProgress only hides the root without re-enabling it.
     */
    private fun showProgress(progressValue: String = "") {
        MLog.logInfo(TAG,"showProgress:progressValue: $progressValue ")
        with(participantSelectionSocialBinding.headerBinding) {
            container.isClickable = false
            container.isEnabled = false
            if (progressValue.isEmpty())
                pbText.setGone()
            else {
                pbText.text = progressValue
                pbText.setVisible()
            }
            root.setVisible()
        }
    }

    private fun hideProgress() {
        with(participantSelectionSocialBinding.headerBinding.root) {
            setGone()
        }
    }
    /**
     * Example: two selected with a maximum of 5 gives "2 / 5" inside contacts_selected_count; zero
     * disables the send button, anything else enables it.
     */
    private fun updateSelectedContactText() {
        val count = participantsSocialViewModel.selectedOrgAccounts.size
        val countMessage = "$count / ${participantsSocialViewModel.maxParticipants}"
        participantSelectionSocialBinding.footerBinding.messageText.text =
        getString(R.string.contacts_selected_count, countMessage)
        MLog.logInfo(TAG, "updateSelectedContactText: " +
                "selectedRecipientCount: ${count}, contact_added: ${countMessage}")
        if (count == 0) {
            disableSendButton()
        } else {
            enableDoneButton()
        }
    }

    /**
     * The account is stored as the chip tag so the close handler can read it back.
     */
    private fun addDataToChip(account: Account2, calledForm: String) {
        MLog.logInfo(TAG, "addDataToChip: ")
        val chip = Chip(requireContext())
        chip.setChipBackgroundColorResource(R.color.grayLight)
        chip.setChipStrokeColorResource(R.color.grayLight)
        chip.text = account.displayName
        chip.tag = account
        chip.isCloseIconVisible = true
        val footerBinding = participantSelectionSocialBinding.footerBinding
        // Posting defers the scroll until after this call has added the chip, so the scroll
        // reaches the new last chip.
        footerBinding.scrollView.post { scrollChipsToEnd() }
        chip.setOnCloseIconClickListener {
            onChipCloseClicked(chip, account, it)
        }
        footerBinding.chipGroup.addView(chip)
    }

    private fun scrollChipsToEnd() {
        participantSelectionSocialBinding.footerBinding.scrollView.fullScroll(View.FOCUS_DOWN)
    }

    /**
     * The chip is removed only when the view model still has selected recipients and the tag
     * equals the captured account; otherwise it stays, send is disabled and a generic error toast
     * shows. Any exception, such as a tag that is not an Account2, is logged and dropped.
     */
    private fun onChipCloseClicked(chip: Chip, account: Account2?, it: View?) {
        try {
            val userInfo = chip.tag as Account2
            MLog.logInfoIfAllowed(TAG, "addContactToRecipientList: tagInfo: $userInfo")
            val isContactAvailable = if (participantsSocialViewModel.selectedRecipients.isEmpty()) false
                else userInfo == account
            MLog.logDebug(TAG,"addContactToRecipientList: contact available to remove - $isContactAvailable")
            if (isContactAvailable) {
                participantSelectionSocialBinding.footerBinding.chipGroup.removeView(chip)
                participantsSocialViewModel.removeItemFromList(userInfo)
                updateSelectedContactText()
            }else {
                disableSendButton()
                showShortToast(requireContext(), getString(R.string.something_went_wrong))
            }

        } catch (e: Exception) {
            MLog.logError(TAG, "addContactToRecipientList: exception in remove contact from selected list: ${e.message}")
        }
    }

    private fun setupShareChatCheckbox() {
        participantSelectionSocialBinding.checkBox?.setOnCheckedChangeListener { buttonView, isChecked ->
            onShareChatCheckedChanged(buttonView, isChecked)
        }
    }

    /**
     * Only the flag in the view model changes; buttonView is not read.
     */
    private fun onShareChatCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        MLog.logInfo(TAG,"onCheckedChanged: checkboxShareChatHistory: $isChecked")
        participantsSocialViewModel.shareChatHistory = isChecked
    }

    private fun setupSendButton() {
        participantSelectionSocialBinding.button.setOnClickListener {
            onSendClicked(it)
        }
    }

    /**
     * An empty selection only shows a toast; otherwise the labelled progress stays until
     * handleApiResponse or handleSuccess hides it.
     */
    private fun onSendClicked(view: View?) {
        if (participantsSocialViewModel.selectedOrgAccounts.size > 0) {
            showProgress(getString(R.string.creatingThread))
            participantsSocialViewModel.addUserToWhatsAppChat()
        } else {
            showShortToast(requireContext(), getString(R.string.pleaseSelectRecipient))
        }
    }

    /**
     * Disabling sets both enabled and clickable to false and grays the tint so the state is
     * visible.
     */
    private fun disableSendButton() {
        participantSelectionSocialBinding.button.let {
            it.isEnabled = false
            it.isClickable = false
            it.backgroundTintList =
                ContextCompat.getColorStateList(requireContext(), R.color.grayDim)
        }
    }

    /**
     * Reverses disableSendButton, restoring the blue tint.
     */
    private fun enableDoneButton() {
        participantSelectionSocialBinding.button.let {
            it.isEnabled = true
            it.isClickable = true
            it.backgroundTintList =
                ContextCompat.getColorStateList(requireContext(), R.color.blue)
        }
    }

    companion object {
        private const val TAG: String = "ParticipantSelSocial"

        /**
         * No arguments are attached, so readIntentData skips the argument block and the view model
         * keeps its own defaults, but loadThreadRecipients still runs.
         */
        fun newInstance(): ParticipantSelectionSocialFragment = ParticipantSelectionSocialFragment()
    }
}
