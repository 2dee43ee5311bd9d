/*
 * Shows the user's blocked numbers, lets them unblock one, and opens the detail screen from the
 * action button. onCreateView inflates the binding, wires the adapter, attaches the LiveData
 * observers and then starts the fetch. The observers alone decide what is visible. A non-empty
 * list shows the list and the info views, an empty list shows the empty message, and an error
 * shows a toast. The footer progress bar tracks loading the list, and the header progress bar
 * tracks unblock requests.
 */
package com.sydera.myids.settings.settingstab.blocknumber.presentation.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AnalyticsManager
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.databinding.ActionListBinding
import com.sydera.myids.settings.settingstab.blocknumber.datalayer.model.BlockListItem
import com.sydera.myids.settings.settingstab.blocknumber.presentation.adapter.BlockListAdapter
import com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels.BlockNumberMainViewModel
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible
import com.sydera.myids.util.showShortToast
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BlockNumberMainFragment : Hilt_BlockNumberMainFragment() {

    /**
     * The delegate is held as a field and read through the viewModel getter, so the ViewModel is
     * created on first access and scoped to this fragment.
     */
    private val viewModelDelegate = viewModels<BlockNumberMainViewModel>()

    private lateinit var binding: ActionListBinding
    private lateinit var blockAdapter: BlockListAdapter

    private val viewModel: BlockNumberMainViewModel
        get() = viewModelDelegate.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding must exist before the next three calls, because each of them touches its
        // views.
        binding = ActionListBinding.inflate(layoutInflater, container, false)
        setupRecyclerView()
        // Observers are attached before the fetch starts, so any result the fetch posts reaches a
        // live observer.
        observeViewModel()
        fetchBlockNumbers()
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.title =
            getString(R.string.blacklisted_contacts)
    }

    private fun setupRecyclerView() {
        // The function reference routes each row's delete tap back to onDeleteBlockedContactClick.
        blockAdapter = BlockListAdapter(::onDeleteBlockedContactClick)
        binding.itemList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = blockAdapter
        }
        binding.actionButton.setOnClickListener {
            // This is the same action id that BlockNumberNavigation wraps.
            findNavController().navigate(R.id.action_blacklistDetail)
            AnalyticsManager.trackEvent(AnalyticsEventNames.instance.settingsSoundsVibrateVoiceMail)
        }
    }

    private fun fetchBlockNumbers() {
        showLoading(getString(R.string.pull_contact))
        // When online, the footer spinner stays up until an observer hides it. When offline, the
        // ViewModel is asked to refresh and the spinner is hidden at once.
        if (NetworkChangeCallback.isNetworkAvailable(activity)) {
            viewModel.getBlockCallerList()
        } else {
            viewModel.refreshBlockedContacts()
            hideProgressBar()
        }
    }

    private fun hideProgressBar() {
        binding.footerSection.llProgressBar.setGone()
    }

    private fun hideDeleteProgressBar() {
        binding.headerSection.llProgressBar.setGone()
    }

    private fun onDeleteBlockedContactClick(item: BlockListItem) {
        // Strip the leading "+" and all whitespace before sending the number
        val phoneNumber = item.number.replace("+", "").replace("\\s+".toRegex(), "")
        MLog.i(TAG, "selectBlockNumberListItem $phoneNumber")
        showDeleteProgress()
        // The header spinner started above stays visible until blockState emits.
        viewModel.setBlockCallerList(phoneNumber, "unblock", item)
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either one falls back to the searching
     * text.
     */
    private fun showLoading(message: String? = "") {
        // The list area is hidden while loading, so it reappears only through an observer.
        binding.mainLayout.setGone()
        binding.footerSection.apply {
            if (TextUtils.isEmpty(message)) {
                title.text = getString(R.string.searching)
            } else {
                title.text = message
            }
            llProgressBar.setVisible()
        }
    }

    private fun showDeleteProgress(message: String? = "") {
        binding.headerSection.apply {
            if (TextUtils.isEmpty(message)) {
                title.text = getString(R.string.deleting)
            } else {
                title.text = message
            }
            llProgressBar.setVisible()
        }
    }

    private fun observeViewModel() {
        viewModel.blockedContacts.observe(viewLifecycleOwner) { blockItemList ->
            if (blockItemList.isNotEmpty()) {
                MLog.logInfoIfAllowed(TAG, "blockItemList: $blockItemList")
                submitBlockList(blockItemList)
                hideProgressBar()
                binding.apply {
                    mainLayout.setVisible()
                    dividerLine.setVisible()
                    infoIV.setVisible()
                    infoTextView.setVisible()
                    emptyBlockNumberTextView.setGone()
                }
            } else {
                showEmptyState()
            }
        }

        viewModel.errorMessage.observe(viewLifecycleOwner) { errorMsg ->
            MLog.d(TAG, "Error Msg getBlockNumberList: $errorMsg")
            // Only a toast and the list area are shown here, and whatever list was last submitted
            // stays as it is.
            requireActivity().showShortToast(errorMsg)
            hideProgressBar()
            binding.mainLayout.setVisible()
        }

        viewModel.blockState.observe(viewLifecycleOwner) { success ->
            MLog.d(TAG, "success : delete block number : $success")
            hideDeleteProgressBar()
        }
    }

    /**
     * This is the inverse of the non-empty branch, and it also clears the loading spinner.
     */
    private fun showEmptyState() {
        binding.apply {
            mainLayout.setVisible()
            emptyBlockNumberTextView.setVisible()
            dividerLine.setGone()
            infoIV.setGone()
            infoTextView.setGone()
        }
        hideProgressBar()
    }

    private fun submitBlockList(blockList: List<BlockListItem>) {
        blockAdapter.submitList(blockList)
    }

    companion object {
        private const val TAG = "BlockNumberMainFragment"
    }
}
