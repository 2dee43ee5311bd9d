/*
 * Shows the recent-calls list in a paged adapter, with a search filter, a toggle between all and
 * missed calls, pull-to-refresh against the server, and a selection mode for deleting or blocking
 * entries. The host context must implement DeleteCallback, BadgeCountCallback and
 * FragmentRecreationCallback, because it receives selection counts, badge counts and the
 * recreation notice. Setup runs in a fixed order: onAttach stores the host callbacks, onCreate
 * reports recreation, then onCreateView builds the adapter before any observer or the menu
 * provider reads it. View model results come back through LiveData observers, which update the UI
 * or reload the list. Filter mode, selection mode and the selected list live in the companion
 * object, so every instance and any outside caller share them.
 */
package com.sydera.myids.datacalls.recentstabs.presentation.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.databinding.SwipeRefreshBinding
import com.sydera.myids.datacalls.recentstabs.datalayer.data.RecentDataModel
import com.sydera.myids.datacalls.recentstabs.presentation.RecentTabViewModel
import com.sydera.myids.datacalls.recentstabs.presentation.adaptor.RecentListAdapter
import com.sydera.myids.settings.util.DispatcherHelper
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.CallFilterMode
import com.sydera.myids.util.FlowBus
import com.sydera.myids.util.FlowBusEvents
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import analytics.AnalyticsManager
import app.ui.screens.FragmentScreen
import dialog.DialogCallback
import callbacks.BadgeCountCallback
import callbacks.DeleteCallback
import hostcallbacks.FragmentRecreationCallback
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

/**
 * A fragment representing a list of Items.
 */

@AndroidEntryPoint
class RecentFragment : Hilt_RecentFragment() {
    /**
     * Assigned in onCreateView, so any binding access before that throws.
     */
    private lateinit var _binding: SwipeRefreshBinding
    private val binding get() = _binding
    /**
     * Scoped to this fragment, so the view model and its LiveData outlive view recreation but not
     * the fragment itself.
     */
    private val viewModel: RecentTabViewModel by viewModels()
    private lateinit var recentAdaptor: RecentListAdapter
    private lateinit var onInvokeDeleteView: DeleteCallback
    private lateinit var onInvokeBadgeCountView: BadgeCountCallback
    private lateinit var fragmentRecreationCallBack: FragmentRecreationCallback

    override fun onAttach(context: Context) {
        try {
            super.onAttach(context)
            // Cast the context to the owner's type, if appropriate
            onInvokeDeleteView = context as DeleteCallback
            onInvokeBadgeCountView = context as BadgeCountCallback
            fragmentRecreationCallBack = context as FragmentRecreationCallback
        } catch (e: Exception) {
            MLog.e(TAG, "Exception onAttach :: ${e.message}")
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MLog.i(TAG,"onCreate")

        // Runs after onAttach, which must have set this field; the screen is identified by the
        // ordinal of RECENT_FRAGMENT.
        fragmentRecreationCallBack.onRecreate(FragmentScreen.RECENT_FRAGMENT.ordinal, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SwipeRefreshBinding.inflate(inflater, container, false)
        // initView must run first because it creates recentAdaptor, which the observers, the swipe
        // handler and the menu provider all use.
        initView()
        initViewModel()
        setupSwipeRefresh()
        registerMenuProvider()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.clearRecentInfo()
    }

    override fun onResume() {
        super.onResume()
        MLog.d(TAG,"onResume")
        viewModel.clearMissedCallCount()
        // With zero or one adapter item the select group stays hidden; the menu actions below use
        // the same threshold, needing more than one item.
        if (recentAdaptor.itemCount == 1 || recentAdaptor.itemCount == 0) {
            hideSelectGroup()
        }
    }

    fun onBackPressed() {
        MLog.i(TAG,"OnBackPressedClicked")
        // Leaves selection mode, which also clears the shared selection and the search query, then
        // reloads the list from scratch.
        exitSelectionMode()
        viewModel.reloadRecentList()
    }

    fun onDeleteClicked() {
        showDeleteDialog()
    }

    fun onDeleteAllClicked() {
        showConfirmDeleteDialog()
    }

    fun onQueryTextChanged(queryText: String) {
        MLog.i(TAG,"SearchString: $queryText, fragment is isDetached: $isDetached")
        // The query is stored in currentFilter as well as applied, so the filter toggle can
        // re-apply the same text after switching modes.
        if (!isDetached) {
            viewModel.currentFilter = queryText
            viewModel.applyFilter(queryText)
        }
    }

    private fun exitSelectionMode() {
        // The flag is cleared before the adapter is notified. recentList is emptied before
        // updateSelectGroupVisibility, so the select group ends up visible again.
        selectionMode = false
        recentAdaptor.notifyCurrentListChanged()
        showView(binding.llTitleLayout)
        onInvokeDeleteView.clearSelections()
        recentList.clear()
        recentAdaptor.resetFirstLoad()
        updateSelectGroupVisibility()
        viewModel.clearSearchQuery()
    }

    private fun hideSelectGroup() {
        viewModel.menu?.setGroupVisible(R.id.select_group, false)
    }

    private fun initView() {
        recentAdaptor = RecentListAdapter(requireActivity(), viewModel)
        binding.recyclerView.apply {
            adapter = recentAdaptor
            itemAnimator = null
        }

        binding.textView.setOnClickListener {
            // Toggles the mode: FILTER_ALL becomes FILTER_MISSED, and any other mode becomes
            // FILTER_ALL. The current search text is then re-applied so the list is queried again
            // under the new mode.
            var filter = CallFilterMode.FILTER_ALL
            if (filterType == CallFilterMode.FILTER_ALL) {
                AnalyticsManager.trackEvent(AnalyticsEventNames.dashboardRecentBtnFilterMissed)
                filter = CallFilterMode.FILTER_MISSED
            } else {
                AnalyticsManager.trackEvent(AnalyticsEventNames.dashboardRecentBtnFilterAll)
            }
            filterType = filter
            viewModel.applyFilter(viewModel.currentFilter)
        }

        // These three collectors run on the view lifecycle scope and stop with the view; each
        // turns one FlowBus event into a button state.
        viewLifecycleOwner.lifecycleScope.launch {
            FlowBus.events.filterIsInstance<FlowBusEvents.FilterAllEvent>().collectLatest {
                enableFilterAll()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            FlowBus.events.filterIsInstance<FlowBusEvents.FilterMissedEvent>().collectLatest {
                enableFilterMissed()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            FlowBus.events.filterIsInstance<FlowBusEvents.FilterDisableEvent>().collectLatest {
                disableFilter()
            }
        }
    }

    private fun initViewModel() {
        // Every new missed-call count is passed to the host, tagged with this screen, to update
        // its badge.
        viewModel.missedCallCount.observe(viewLifecycleOwner) { count ->
            onInvokeBadgeCountView.onBadgeCountChanged(count,FragmentScreen.RECENT_FRAGMENT)
        }

        viewModel.pagedRecentList.observe(viewLifecycleOwner) { pagingData ->
            MLog.i(TAG,"recentViewModel.recentList got response from db")
            // Paging data is submitted against the view lifecycle, so a new view gets a fresh
            // submission from the LiveData.
            recentAdaptor.submitData(viewLifecycleOwner.lifecycle, pagingData)
        }

        viewModel.searchQuery.observe(viewLifecycleOwner) {
            it?.let {
                // On each non-null query emission, the shared selection is counted by unique E.164
                // number. For example, three selected entries, two of which share a number, give
                // updateSelectionCount(2, 3).
                val recents = recentList.distinctBy { recent ->
                    recent.recipientE164PhoneNumber
                }
                updateSelectionCount(recents.size, recentList.size)
            }
        }

        // This collects on the view's lifecycleScope, so it ends with the view. Every load-state
        // change re-syncs the view model's selection with the adapter contents.
        viewLifecycleOwner.lifecycleScope.launch {
            recentAdaptor.loadStateFlow
                .collectLatest {
                    // collectLatest cancels an unfinished sync when a newer load state arrives, so
                    // the view model always syncs against the latest adapter contents.
                    viewModel.updateSelection(recentAdaptor)
                }
        }

        viewModel.recentInfo.observe(viewLifecycleOwner) { recent ->
            recent?.let {
                // An allowed entry opens the dialer; any other entry gets the deleted-member alert
                // instead.
                if (recent.isAllowCallOrMessage) {
                    openCallOrMessage(recent)
                } else {
                    AlertUtil.showLinkifiedAlert(activity,getString(R.string.deleted_member_title),
                        getString(R.string.deleted_member_message))
                }
            }
        }

        viewModel.recentSelected.observe(viewLifecycleOwner) { selectedItem ->
            selectedItem?.let {
                MLog.i(TAG,"Show Call Detail")
                // Opens contact info using both the E.164 number and the record id of the tapped
                // entry.
                ContactsUtil.openRecentContactInfo(requireContext(), selectedItem.recipientE164PhoneNumber, selectedItem.id)
            }
        }

        viewModel.deletedItem.observe(viewLifecycleOwner) { deletedItem ->
            deletedItem?.let {
                // Any non-null deletion result triggers a full reload so the paged list drops the
                // removed entry.
                viewModel.reloadRecentList()
            }
        }

        viewModel.deleteFailed.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
        }

        viewModel.deleteCompleted.observe(viewLifecycleOwner) {
            // A completed delete leaves selection mode, which clears the shared selection and
            // restores the title and menu.
            exitSelectionMode()
        }

        viewModel.blockStatus .observe(viewLifecycleOwner) { data ->
            hideProgressBar()
            if(data.isApiSuccess){
                MLog.i(TAG,"Blocked Number executed successfully")
                viewModel.reloadRecentList()
            }else{
                Toast.makeText(requireContext(), R.string.block_number_operation_fail, Toast.LENGTH_SHORT).show()
            }
        }

        viewModel.callSyncDone.observe(viewLifecycleOwner) { callSyncState ->
            stopRefreshing()
            MLog.i(TAG,"CallSyncResponse observe result :$callSyncState")
            if (callSyncState) viewModel.reloadRecentList()
            else Toast.makeText(requireContext(), "Call Sync Refresh Failed", Toast.LENGTH_SHORT).show()
        }
    }

    private fun openCallOrMessage(recent: RecentDataModel) {
        // The alert is shown only when the number is empty and not special; a null number is
        // passed to isSpecialNumber as an empty string. Otherwise, if formatting returns null,
        // nothing is launched.
        if (TextUtils.isEmpty(recent.recipientPhoneNumber) && !MessageUtils.isSpecialNumber(recent.recipientPhoneNumber ?: "")) {
            AlertUtil.showLinkifiedAlert(activity,getString(R.string.deleted_member_title),
                getString(R.string.deleted_member_message))
        } else {
            val formattedNumber =
                ContactsUtil.getFormattedNumber(recent.recipientPhoneNumber)
            formattedNumber?.let {
                AppPreferences.launchDialer(requireContext(), it)
            }
        }
    }

    private fun registerMenuProvider() {
        (requireActivity() as MenuHost).addMenuProvider(menuProvider, viewLifecycleOwner,
            Lifecycle.State.RESUMED)
    }

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            MLog.d(TAG,"onCreateMenu: ")
            // Stored so other methods can toggle select_group; it stays null until the menu is
            // created, which is why those calls use ?.
            viewModel.menu = menu
            menuInflater.inflate(R.menu.menu_recent, menu)
            if (recentAdaptor.itemCount == 1 || recentAdaptor.itemCount == 0) {
                // This hides the group only when the fragment is already resumed; onResume makes
                // the same item-count check for menus created earlier.
                refreshMenuIfResumed()
            }

        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return when (menuItem.itemId) {
                R.id.action_select -> {
                    if (recentAdaptor.itemCount > 1) {
                       // Enters selection mode with zero selected of zero, and only if it is not
                       // already active; repeat taps do nothing but still consume the item.
                       if(!selectionMode) updateSelectionCount(0,0)
                    } else {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.nothing_to_select),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    true
                }

                R.id.action_delete -> {
                    if (recentAdaptor.itemCount > 1)
                        // Opens the delete-all confirmation rather than deleting directly.
                        showConfirmDeleteDialog()
                    else Toast.makeText(
                        requireContext(),
                        getString(R.string.nothing_to_select),
                        Toast.LENGTH_SHORT
                    ).show()
                    true
                }

                else -> false
            }
        }
    }

    private fun enableFilterAll() {
        binding.textView.apply {
            // Full alpha, clickable, unchecked radio: the button is usable while all calls are
            // shown.
            alpha = 1f
            isClickable = true
            setCompoundDrawablesWithIntrinsicBounds(
                ResourcesCompat.getDrawable(
                    binding.textView.resources,
                    R.drawable.ic_radio_unchecked,
                    null
                ),
                null,
                null,
                null
            )
            background = ContextCompat.getDrawable(requireContext(), R.drawable.filter_button)
        }
    }

    private fun enableFilterMissed() {
        binding.textView.apply {
            // Same as the all-calls state, but with the checked radio and a different background
            // to mark the missed-only filter.
            alpha = 1f
            isClickable = true
            setCompoundDrawablesWithIntrinsicBounds(
                ResourcesCompat.getDrawable(
                    binding.textView.resources,
                    R.drawable.ic_radio_checked,
                    null
                ),
                null,
                null,
                null
            )
            background = ContextCompat.getDrawable(requireContext(), R.drawable.button)
        }
    }

    private fun disableFilter() {
        binding.textView.apply {
            // Half alpha and not clickable, so the toggle listener cannot fire until an enable
            // event arrives.
            alpha = 0.5f
            isClickable = false
            setCompoundDrawablesWithIntrinsicBounds(
                ResourcesCompat.getDrawable(
                    binding.textView.resources,
                    R.drawable.ic_radio_disabled,
                    null
                ),
                null,
                null,
                null
            )
            background = ContextCompat.getDrawable(requireContext(), R.drawable.filter_button_blur)
        }
    }

    private fun setupSwipeRefresh() {
        binding.swipeRefresh.setColorSchemeResources(R.color.blue)
        binding.swipeRefresh.setOnRefreshListener {
            val isInternetConnected = NetworkChangeCallback.checkConnectivity()
            MLog.i(TAG,"recentSwipeLayout isInternetConnected : $isInternetConnected")
            // Without connectivity the spinner stops at once. With it, the spinner keeps running
            // until callSyncDone delivers a result.
            if (isInternetConnected) {
                fetchCallLogFromServer()
            } else {
                stopRefreshing()
            }
        }
    }

    /*Function for swipe to refresh***/
    private fun stopRefreshing() {
        binding.swipeRefresh.isRefreshing = false
    }

    private fun fetchCallLogFromServer() {
        // This sets the view model's selectionMode, which is separate from the companion's
        // selectionMode flag.
        viewModel.selectionMode = true
        MLog.i(TAG,"getCallLogFromServer Function Called")
        viewModel.fetchRecentDetailFromServer()
    }

    private fun showDeleteDialog() {
        // The count in the message covers unique selected numbers, so duplicate entries for one
        // number count once.
        val selectedCount = viewModel.countUniqueSelectedNumbers(recentAdaptor)
        val messageText = getString(R.string.delete_confirmation_text).format(selectedCount.toString())
        AlertUtil.showMessageAlert(
            getString(R.string.delete_confirmation_title),
            messageText,
            true,
            getString(R.string.no),
            getString(R.string.yes),
            object : DialogCallback {
                override fun onPositive() {
                    // An empty message makes showProgressWithMessage fall back to the fetching
                    // text. The block request runs on the IO dispatcher, and the blockStatus
                    // observer hides the progress when it answers.
                    showProgressWithMessage("")
                    DispatcherHelper.io { viewModel.blockNumbers(getSelectedPhoneNumbers(recentAdaptor)) }
                }
                override fun onNegative() {}
                override fun onNeutral() {}
            },
            requireContext(), true, R.drawable.alert_delete_blue
        )
    }

    private fun showConfirmDeleteDialog() {
        AlertUtil.showMessageAlert(
            getString(R.string.delete_all_confirmation_title),
            getString(R.string.delete_all_confirmation_text),
            true,
            getString(R.string.cancel),
            getString(R.string.yes),
            object : DialogCallback {
                override fun onPositive() {
                    val filteredList = viewModel.getSelectedRecentItems(recentAdaptor)
                    // With nothing selected there is no request: the selection is re-synced and
                    // the list reloaded directly. Otherwise the deleteCompleted and deleteFailed
                    // observers handle the outcome.
                    if (filteredList.isEmpty())
                        onDeleteSuccess()
                        else {
                        AnalyticsManager.trackEvent(AnalyticsEventNames.dashboardRecentBtnDelete)
                        viewModel.deleteRecentList(filteredList)

                    }
                }

                override fun onNegative() {}

                override fun onNeutral() {}
            },
            requireContext(), true, R.drawable.alert_selectall
        )

    }

    private fun getSelectedPhoneNumbers(adapter: RecentListAdapter): List<String> {
        // Reads the adapter's current items, keeps the selected ones and drops entries without an
        // E.164 number.
        return adapter.itemsLiveData.value
            .filter { it.isSelected }
            .mapNotNull { it.recipientE164PhoneNumber }
    }

    private fun onDeleteSuccess() {
        viewModel.updateSelection(recentAdaptor)
        viewModel.reloadRecentList()
        if (selectionMode) exitSelectionMode()
    }

    private fun updateSelectionCount(count: Int, totalCount: Int) {
        MLog.d(TAG,"selectRecentItem: selectRecentItem")
        // Only the first call flips the flag and rebinds every row; later calls just refresh the
        // count. The title is hidden and the host gets the counts with this screen's tag.
        if(!selectionMode) {
            selectionMode = true
            recentAdaptor.notifyDataSetChanged()
        }
        hideView(binding.llTitleLayout)
        onInvokeDeleteView.updateCount(count, totalCount, FragmentScreen.RECENT_FRAGMENT, true)
        viewModel.menu?.setGroupVisible(R.id.select_group, false)
    }

    private fun showProgressWithMessage(message: String) {
        // An empty message falls back to the fetching text; any other text is shown as given.
        if (TextUtils.isEmpty(message)) {
            binding.includedView.title.text = getString(R.string.fetching_message)
        } else {
            binding.includedView.title.text = message
        }
        showView(binding.includedView.llProgressBar)
    }

    /**
     * Returns the same view so calls can be chained.
     */
    private fun showView(view: View): View {
        view.visibility = View.VISIBLE
        return view
    }

    private fun hideProgressBar() {
        hideView(binding.includedView.llProgressBar)
    }

    private fun hideView(view: View): View {
        view.visibility = View.GONE
        return view
    }

    private fun updateSelectGroupVisibility() {
        // The select group is hidden while anything is selected and shown when the shared list is
        // empty.
        if (recentList.size > 0) {
            viewModel.menu?.setGroupVisible(R.id.select_group, false)
        } else {
            viewModel.menu?.setGroupVisible(R.id.select_group, true)
        }
    }

    private fun setEmptyLayoutVisibility(isVisible: Boolean) {
        // The argument is inverted: true hides the empty layout and false shows it.
        if (isVisible) {
            hideView(binding.constraintEmptyLayout)
        } else {
            showView(binding.constraintEmptyLayout)
        }
    }

    private fun refreshMenuIfResumed() {
        // Skips the change when the fragment is not resumed, since onResume makes the same check
        // later.
        if (isResumed) {
            hideSelectGroup()
        }
    }

    companion object {
        private const val TAG = "RecentFragment"

        /**
         * Companion state is process-wide and outlives any fragment instance, so the filter mode
         * and selection persist across view and fragment recreation.
         */
        var filterType = CallFilterMode.FILTER_ALL
        var selectionMode = false
        /**
         * Shared, mutable selection that the searchQuery observer counts and exitSelectionMode
         * clears.
         */
        var recentList = mutableListOf<RecentDataModel>()

        /**
         * Read access to the current filter mode for callers outside this fragment.
         */
        fun getFilterModel(): CallFilterMode = filterType
    }
}
