/*
 * Shows a searchable contact list with letter-tab jumps, and passes the chosen contact or typed
 * number to a view model and to hooks that subclasses override. A subclass must hand over its list
 * binding and view model before onViewCreated runs, because onViewCreated builds the adapter from
 * contactsViewModel and every view access goes through the nullable binding. Text typed in the
 * action-bar SearchView is trimmed and stored in the view model, and contacts are refreshed when
 * the view model's cache is not ready. Each list emission then chooses between the list, an empty
 * view and a footer that offers the typed number. The view model's selection flow shows progress,
 * reports errors, hands loaded numbers to capturePhoneNumbers, or on success leaves the screen.
 */
package com.sydera.myids.settings.settingstab.blocknumber.presentation.ui.fragment

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import callbacks.CursorConsumer
import callbacks.TabButtonListener
import contactheader.ContactListHeaderListener
import app.contacts.footer.ContactListListener
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.manage.data.model.ContactPhones
import com.sydera.myids.contacts.manage.presentation.ui.customviews.ContactAlphaTab
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.databinding.ListLayoutBinding
import com.sydera.myids.databinding.ScrollableFormBinding
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.home.presentation.ui.fragments.TabButtonsFragment
import com.sydera.myids.localdb.ContentContainer
import com.sydera.myids.networkframework.service.proclets.NetworkProcletsTracker
import com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels.MainContactViewModel
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.ContactListModel
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.ContactSelectedNumberState
import com.sydera.myids.settings.settingstab.callsettings.presentation.adapter.ContactListAdapter
import com.sydera.myids.util.ContactPhoneLoader
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.hideKeyboard
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible
import com.sydera.myids.util.showShortToast
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Open so that subclasses can override the search, capture and MLI hooks, which here only log or
 * do nothing. Most header and list-listener callbacks are empty here.
 */
@AndroidEntryPoint
open class MainContactsFragment : Hilt_MainContactsFragment(), TabButtonListener, CursorConsumer,
    ContactListHeaderListener, ContactListListener {

    /**
     * Set only through initViewModel or attachViewModel. resetFavContact checks isInitialized, but
     * the other methods assume it is set and would throw UninitializedPropertyAccessException
     * otherwise.
     */
    lateinit var contactsViewModel: MainContactViewModel
    
    /**
     * Stays null until setViewBinding is called; every view update uses safe calls, so without a
     * binding the UI updates are silently skipped.
     */
    private var binding: ListLayoutBinding? = null
    /**
     * When non-null, hideShowCallHandlingAlertDialogProgressBar toggles this form's progressBar
     * instead of the centred list progress bar; this class never assigns it.
     */
    protected var scrollableFormBinding: ScrollableFormBinding? = null
    
    /**
     * Built in initRecyclerView from the view model's contactList and selectedIds; it also answers
     * letter-to-position lookups for tab jumps.
     */
    protected var adapter: ContactListAdapter?= null
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Cached after the first childFragmentManager lookup in findTabButtonsFragment.
     */
    private var tabButtonsFragment: TabButtonsFragment? = null
    /**
     * Assigned when the menu is created and again each time the search item is selected.
     */
    protected var searchView: SearchView? = null
    protected var menu: Menu? = null
    /**
     * Read from the host activity's CALLER_TAG extra. Only the exact value "CallHandling" makes a
     * successful selection finish the activity with RESULT_OK; any other value, or null, pops the
     * navigation back stack instead.
     */
    var callerTag: String? = ""
    /**
     * The order of steps matters: initRecyclerView needs both the binding and contactsViewModel,
     * and the observers are attached before loadContacts asks for the first fetch. The centred
     * progress bar shown afterwards is hidden by the next list emission.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //Get the intent extra if passed from the activity
        val extras: Intent? = this.activity?.intent
        callerTag = extras?.getStringExtra("CALLER_TAG")
        MLog.i(TAG, "CALLER_TAG :: $callerTag")

        // Setup menu
        registerMenuProvider()
        initRecyclerView()
        setActionBarTitle()
        subscribeToLiveData()
        loadContacts()
        observeSelectedContactData()

        showProgressBarCenter(getString(R.string.contacts_fetching))
        setupSearchClickListener()
    }

    /**
     * The provider is tied to viewLifecycleOwner with state RESUMED, so the search menu is present
     * only while the view is resumed and is removed when the view is destroyed.
     */
    private fun registerMenuProvider() {
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.contacts_menu, menu)
                this@MainContactsFragment.menu = menu
                val searchView = menu.findItem(R.id.action_search).actionView as SearchView
                this@MainContactsFragment.searchView = searchView
                searchView.queryHint = getString(R.string.action_search)
                // An unbounded maxWidth lets the expanded search field take the full width of the
                // action bar.
                searchView.maxWidth = Int.MAX_VALUE
                searchView.setOnQueryTextListener(searchListener)
                val searchMenuItem = menu.findItem(R.id.action_search)
                searchMenuItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                    // Collapsing clears the stored filter and tells the subclass. It also
                    // refetches when the view model reports its cache as not ready, so the full
                    // list comes back.
                    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                        MLog.d(TAG, "onMenuItemActionCollapse: ")
                        contactsViewModel.searchText = ""
                        onSearchFilterChanged(contactsViewModel.searchText)
                        if (!contactsViewModel.isCacheReady) {
                            loadContacts()
                        }
                        return true
                    }

                    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                        MLog.d(TAG, "onMenuItemActionExpand: ")
                        return true
                    }
                })
                // The search field opens already expanded as soon as the menu is built.
                searchMenuItem.expandActionView()
            }

            // Tapping the search item rebinds the same listener and IME action to its action view.
            // Only that item is consumed; all others return false.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == R.id.action_search) {
                    searchView = menuItem.actionView as SearchView
                    searchView?.imeOptions = EditorInfo.IME_ACTION_SEARCH
                    searchView?.queryHint = getString(R.string.action_search)
                    searchView?.setOnQueryTextListener(searchListener)
                    return true
                }
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * Can be called before a view model is attached, in which case it does nothing.
     */
    fun resetFavContact() {
        MLog.d(TAG, "resetFavContact")
        if(this::contactsViewModel.isInitialized){
            contactsViewModel.resetFavorite(false)
        }
    }

    /**
     * The child fragment with id tab_buttons is looked up only while the cache is empty.
     * NetworkProcletsTracker.refresh runs on every call, whether or not the fragment was already
     * cached.
     */
    private fun findTabButtonsFragment(): TabButtonsFragment? {
        if(tabButtonsFragment==null) {
            tabButtonsFragment = childFragmentManager.findFragmentById(R.id.tab_buttons) as TabButtonsFragment?
        }
        NetworkProcletsTracker.refresh()
        return tabButtonsFragment
    }

    private fun setActionBarTitle() {
        (requireActivity() as AppCompatActivity).supportActionBar?.setTitle(getString(R.string.contacts_title))
    }

    /**
     * submitSearch("") leaves searchText empty, so the footer's name is blanked and the footer is
     * hidden. Passing false to setQuery avoids a submit callback.
     */
    protected fun clearSearch() {
        submitSearch("")
        binding?.footerBinding?.let { footer ->
            footer.nameText.text = contactsViewModel.searchText
            footer.contentLayout.setGone()
        }
        searchView?.setQuery("", false)
    }

    protected open fun onSearchFilterChanged(searchFilter: String) {
    }

    /**
     * A submit re-runs the search only if the query differs from the stored text when case is
     * ignored: with "anna" stored, submitting "Anna" runs no search but still hides the keyboard.
     * Every text change is submitted.
     */
    val searchListener: SearchView.OnQueryTextListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String?): Boolean {
            if (query != null) {
                if (!contactsViewModel.searchText.equals(query, ignoreCase = true)) {
                    submitSearch(query)
                }
                searchView?.hideKeyboard(requireContext())
            }
            return true
        }

        override fun onQueryTextChange(newText: String?): Boolean {
            if (newText != null) {
                submitSearch(newText)
            }

            return true
        }
    }

    /**
     * Clears the stored text first, then stores the trimmed filter through performSearch and
     * applySearchText; for example, "  555 " is stored as "555".
     */
    private fun submitSearch(filter: String) {
        contactsViewModel.searchText = ""

        performSearch(filter.trim())
    }

    private fun performSearch(filter: String) {
        applySearchText(filter)
    }

    /**
     * The subclass hook runs after the new text is stored and before any refresh. When the cache
     * is ready, no refresh is requested here.
     */
    private fun applySearchText(filter: String) {
        contactsViewModel.searchText = filter.trim()
        MLog.d(TAG, "searchedText number: " + contactsViewModel.searchText)
        onSearchUpdated()
        if(!contactsViewModel.isCacheReady) contactsViewModel.refreshContacts()
    }


    protected open fun onSearchUpdated() {
    }


    /**
     * When pendingScroll is set, the saved scrollPosition is reset to -1 in a runnable posted to
     * the RecyclerView, so the reset runs after work already queued on the UI thread.
     */
    override fun onResume() {
        super.onResume()
        if (contactsViewModel.pendingScroll != -1) {
            binding?.recyclerView?.post { contactsViewModel.scrollPosition = -1 }
        }
        // Looks up and caches tabButtonsFragment, then registers this fragment as its listener.
        registerTabListener()
    }

    private fun registerTabListener() {
        tabButtonsFragment = findTabButtonsFragment()
        tabButtonsFragment?.addListener(this)
    }

    override fun onCursor(cursor: Cursor?) {

    }

    /**
     * Can be reached from the loader callback, so the result is moved to the UI thread. If the
     * fragment has no activity, or the data is null, nothing happens.
     */
    fun onLoadComplete(data: ContentContainer?) {
        MLog.i(TAG, "loadComplete override: ")
        activity?.runOnUiThread {
            data?.let { onLoadCompleted(it) }
        }
    }

    protected open fun capturePhoneNumbers(phoneNumberList: ArrayList<ContactPhones>){
        MLog.i(TAG, "capturePhoneNumbers: phoneNumberList")
    }
    protected open fun captureSinglePhoneNumber(phoneNumber: String){
        MLog.g(TAG, "captureSinglePhoneNumber called: phoneNumber: $phoneNumber")
    }

    /**
     * Loads the contact's phones for the current user and keeps only the phone strings, in the
     * order the loader returns them.
     */
    fun getContactListFromDB(contactId: Long): ArrayList<String> {
        MLog.i(TAG, "getContactListFromDB: getId: $contactId")
        val phoneNumberList = ContactPhoneLoader.loadContactPhones(requireContext(), contactId, UserCache.currentUser())
        return ArrayList(phoneNumberList.map {
            it.phone
        })
    }

    /**
     * The layout manager is created even without a binding, so onTabButtonTouched can read its
     * item count. The fragment is passed for both listener parameters of the adapter.
     */
    private fun initRecyclerView() {
        MLog.i(TAG, "initRecycleView: ")
        linearLayoutManager = LinearLayoutManager(activity)
        binding?.let { b->
            b.recyclerView.setHasFixedSize(true)
            b.recyclerView.layoutManager = linearLayoutManager
        }

        adapter = ContactListAdapter(contactsViewModel.contactList,contactsViewModel.selectedIds, this@MainContactsFragment,this)
        binding?.recyclerView?.adapter = adapter
    }

    /**
     * Fetches with whatever filter is currently stored, so a reload keeps the active search.
     */
    fun loadContacts() {
        contactsViewModel.fetchContacts(contactsViewModel.searchText)
    }

    /**
     * Recognises the "nothing found" result by the first model's footerMessage equal to "No
     * contact found", not by the list size.
     */
    private fun isContactListEmpty(contacts: ArrayList<ContactListModel>): Boolean {
        MLog.i(TAG, "isContactListEmpty: " + contacts.size)
        return contacts.first().footerMessage == "No contact found"
    }

    /**
     * The footer that offers the typed number appears only for plain-number searches longer than
     * five characters that return the not-found model. For example, "5551234" with no match shows
     * the footer, while "12345" or a name hides it and renders the list as usual.
     */
    private fun subscribeToLiveData() {
        contactsViewModel.contactListLiveData.observe(viewLifecycleOwner) { contactListModels ->
            Log.d(TAG, "subscribeToUI: " + contactListModels.size)
            // Hide progress bar after data loads
            hideProgressBarCenter("subscribeToUI")
            if (contactsViewModel.searchText.isNotEmpty() && PhoneUtil.isPlainNumber(contactsViewModel.searchText) && contactsViewModel.searchText.length > 5) {
                if (isContactListEmpty(contactListModels)) {
                    binding?.footerBinding?.let { b->
                        b.nameText.text = contactsViewModel.searchText
                        b.contentLayout.setVisible()
                    }
                    updateContentFrameVisibility()

                    renderToUI(contactListModels)
                    return@observe
                }
            }
            binding?.footerBinding?.contentLayout?.setGone()
            renderToUI(contactListModels)
        }
        // Null maps are ignored; each non-null map goes to the getMLIInfoForMessage hook.
        contactsViewModel.mliInfoLiveData.observe(viewLifecycleOwner) { hashmap ->
            hashmap?.let {
                MLog.i(TAG, "LiveData mliAPIResponse: received")
                getMLIInfoForMessage(it)
            }
        }
    }

    /**
     * Each state of the selection flow drives the progress indicator. Success leaves the screen,
     * errors show a toast, and a loaded number list goes to the capture hook.
     */
    private fun observeSelectedContactData() {
        // Collected in the view's lifecycleScope, so collection runs until the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            contactsViewModel.selectedContactFlow.collect { state ->
                when (state) {
                    is ContactSelectedNumberState.Loading -> {
                        MLog.d(TAG, "CallHandlingNumberState")
                        hideShowCallHandlingAlertDialogProgressBar(true)
                    }

                    is ContactSelectedNumberState.EmptyState -> {
                        MLog.i(TAG, "empty state")
                    }

                    is ContactSelectedNumberState.Success -> {
                        MLog.i(TAG, "observeAddCallHandlingData: it: " + state.success)
                        hideShowCallHandlingAlertDialogProgressBar(false)
                        // Set result to the activity and finish the activity
                        if(callerTag.equals("CallHandling")) {
                            val intent = Intent()
                            requireActivity().setResult(Activity.RESULT_OK, intent)
                            requireActivity().finish()
                        }else{
                            findNavController().popBackStack()
                        }
                    }

                    is ContactSelectedNumberState.ErrorMessage -> {
                        hideShowCallHandlingAlertDialogProgressBar(false)
                        //show error message
                        state.errorMessage?.let { msg ->
                            requireContext().showShortToast(msg)
                        }
                    }
                    is ContactSelectedNumberState.PhoneNumberList -> {
                        hideProgressBarCenter("contactSelectedNumberState flow")
                        MLog.i(TAG, "total contact number in current contact clicked :: ${state.data?.size}")
                        // onPhoneNumbersLoaded is reported only after a non-null list has been
                        // handed to capturePhoneNumbers.
                        state.data?.let{
                            capturePhoneNumbers(it)
                            contactsViewModel.onPhoneNumbersLoaded()
                        }

                    }
                }
            }
        }
    }

    /**
     * The content frame is visible only without a search: "" shows it, and "a" hides it.
     */
    private fun updateContentFrameVisibility() {
        MLog.i(TAG, "populateAdapterWithContacts fun")
        if(contactsViewModel.searchText.isEmpty()) {
            binding?.contentFrame?.setVisible()
        }
        else{
            binding?.contentFrame?.setGone()
        }
    }

    /**
     * The title defaults to empty, so a call without arguments shows the bar with a blank title.
     */
    fun showProgressBarCenter(contactStatusTitle: String? = "") {
        MLog.i(TAG, "showProgressBarCenter: message: $contactStatusTitle")
        binding?.sectionBinding?.let { b->
            b.title.text = contactStatusTitle
            b.llProgressBar.setVisible()
        }

    }

    fun hideProgressBarCenter(tag:String = "") {
        MLog.i(TAG, "hideProgressBarCenter: tag: $tag")
        binding?.sectionBinding?.llProgressBar?.setGone()
    }


    /**
     * The form's own progress bar is used when a scrollable form is bound; otherwise the centred
     * list progress bar is used.
     */
    fun hideShowCallHandlingAlertDialogProgressBar(isVisible: Boolean) {
        MLog.i(TAG, "hideShowCallHandlingAlertDialogProgressBar: isVisible: $isVisible")
        if (scrollableFormBinding == null) {
            if (isVisible) showProgressBarCenter() else hideProgressBarCenter()
        } else {
            scrollableFormBinding?.progressBar?.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    //region custom methods
    private fun renderToUI(contacts:ArrayList<ContactListModel>){
        MLog.i(TAG, "renderToUI: ")
        if(contacts.isEmpty() && contactsViewModel.selectedContacts.isEmpty() && contactsViewModel.searchText.isEmpty()){
            showEmptyView()
        } else {
            hideEmptyView()
            updateContentFrameVisibility()
            adapter?.updateContacts(contacts)
        }
    }

    /**
     * The toolbar binding's root serves as the empty indicator here, so it is hidden while the
     * list is shown.
     */
    private fun hideEmptyView(){
        MLog.i(TAG, "hideEmptyView fun")
        binding?.let { b->
            b.recyclerView.setVisible()
            b.toolbarBinding.root.setGone()
        }

        updateContentFrameVisibility()
    }

    private fun showEmptyView() {
        MLog.i(TAG, "emptyUI fun")
        binding?.recyclerView?.setGone()
        binding?.toolbarBinding?.root?.setVisible()
        binding?.contentFrame?.setGone()
    }

    /**
     * Restores the last letter-jump position only if it lies inside the loaded data; for example,
     * a saved position of 40 with 30 records leaves the list where it is.
     */
    private fun onLoadCompleted(data: ContentContainer) {
        MLog.i(TAG, "loadCompleted private: ")
        val layoutManager = binding?.recyclerView?.layoutManager
        if (layoutManager != null) {
            if (contactsViewModel.scrollPosition != -1 && contactsViewModel.scrollPosition < data.count()) {
                layoutManager.scrollToPosition(contactsViewModel.scrollPosition)
            }
        }
    }
    //endregion

    protected fun setViewBinding(view: ListLayoutBinding) {
        binding = view
    }

    protected fun initViewModel(viewModel: MainContactViewModel) {
        contactsViewModel = viewModel
    }

    //region ContactListHeaderListener block
    override fun onHeaderClick() {
        TODO("Not yet implemented")
    }

    /**
     * A null tab looks up the empty letter, and NO_POSITION results are dropped. The jump uses
     * offset 0, so the section's first row sits at the top. With position 12 and 50 items it
     * scrolls and saves 12 for onLoadCompleted; with position 50 and 50 items nothing happens.
     */
    override fun onTabButtonTouched(
        view: View?,
        tab: ContactAlphaTab.AlphaTab?
    ) {
        MLog.i(TAG, "handleTabClicked: " + tab?.letter)

        val alphaIndex = adapter?.getPositionForTag(tab?.letter ?: "")?.takeIf { it != androidx.recyclerview.widget.RecyclerView.NO_POSITION }
        if (alphaIndex != null) {
            val position = alphaIndex
            MLog.i(TAG, "handleTabClicked: moving to position $position")
            val itemCount = linearLayoutManager?.itemCount!!
            MLog.i(TAG, "handleTabClicked: itemCount $itemCount")
            try {
                if (itemCount > position) {
                    linearLayoutManager?.scrollToPositionWithOffset(position, 0)
                    contactsViewModel.scrollPosition = position
                }
            } catch (e: Exception) {
                MLog.e(TAG, "Exception :handleTabClicked: " + e.message)
            }
        }
    }


    override fun onTabButtonUp(tab: ContactAlphaTab.AlphaTab?) {
    }

    override fun onTabButtonDown(tab: ContactAlphaTab.AlphaTab?) {
    }

    protected open fun getMLIInfoForMessage(hashMap: HashMap<String, Int>) {
        MLog.i(TAG, "getMLIInfoForMessage: hashMap: $hashMap")
    }

    /**
     * The outcome arrives later through selectedContactFlow, handled in
     * observeSelectedContactData.
     */
    fun selectContact(contactModel: ContactListModel) {
        contactsViewModel.selectContact(contactModel)
    }
    //endregion


    //region ContactListListener block
    override fun onContactListUpdated(item: ContactListModel) {
    }

    override fun onContactSelected(item: ContactListModel) {
    }
    // endregion

    private fun setupSearchClickListener(){
        // A footer tap accepts only non-empty text that matches Patterns.PHONE; anything else
        // shows the same toast. Numbers starting with "+" and plain digits get the default country
        // code applied; other phone-pattern text, such as text with dashes or spaces, is passed on
        // unchanged.
        binding?.footerBinding?.contentLayout?.setOnClickListener{
            MLog.d(TAG, "contact search number :: ${contactsViewModel.searchText}")
            if(contactsViewModel.searchText.isNotEmpty()) {
                if (Patterns.PHONE.matcher(contactsViewModel.searchText).matches() && !TextUtils.isEmpty(contactsViewModel.searchText)) {
                    // Trimming with the predicate it <= ' ' strips spaces and control characters
                    // from both ends.
                    var phoneNumber = contactsViewModel.searchText.trim { it <= ' ' }
                    // Numbers with a leading '+' or plain digits are formatted with the default country code
                    if (phoneNumber.startsWith("+") || PhoneUtil.isPlainNumber(phoneNumber)) {
                        phoneNumber = E164NumberRules.formatWithDefaultCc(
                            phoneNumber,
                            ccc = E164NumberRules.getCCForDefaultIsoCode()
                        )
                    }
                    captureSinglePhoneNumber(phoneNumber)
                    return@setOnClickListener
                }
                requireContext().showShortToast(getString(R.string.valid_mobile_number_req))
            }
            else{
                requireContext().showShortToast(getString(R.string.valid_mobile_number_req))
            }
        }
    }

    /**
     * TAG labels every log line written by this fragment.
     */
    companion object {
        private const val TAG = "MainContactsFragment"
    }

    /** A loaded record from the contact loader (CursorConsumer): handled as a finished load. */
    override fun onRecord(record: ContentContainer?) = onLoadComplete(record)

    /** The phone numbers of a contact, by contact id (see getContactListFromDB). */
    fun getContactNumbers(contactId: Long): ArrayList<String> = getContactListFromDB(contactId)

    /** The list's centred progress bar, under the names the subclasses use. */
    fun showProgressDialog(message: String?) = showProgressBarCenter(message)

    /**
     * Alias that subclasses use; the tag is only written to the log.
     */
    fun dismissProgressDialog(tag: String) = hideProgressBarCenter(tag)

    /** The context dialogs and network checks of this screen use. */
    fun getDialogContext(): android.content.Context = requireContext()

    /** A subclass hands over its inflated list layout and its view model (setViewBinding, initViewModel). */
    protected fun setupContactList(view: ListLayoutBinding) = setViewBinding(view)

    /**
     * Must be called before onViewCreated, together with setupContactList, because onViewCreated
     * reads both.
     */
    protected fun attachViewModel(viewModel: MainContactViewModel) = initViewModel(viewModel)

}
