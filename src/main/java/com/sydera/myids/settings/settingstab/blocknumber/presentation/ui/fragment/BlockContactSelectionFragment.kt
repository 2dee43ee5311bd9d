/*
 * Lets the user pick a contact or type one number to block on the selected line. Each number goes
 * through canBlockNumber, which formats it and checks it. Numbers that pass are gathered into a
 * list and shown in a confirmation dialog. Confirming checks the free block slots and the network,
 * shows progress and hands the list to the view model. The view model's result LiveData then
 * closes the screen or shows a toast. The view model's blockNumber field carries each formatted
 * number from canBlockNumber back to its caller.
 */
package com.sydera.myids.settings.settingstab.blocknumber.presentation.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.manage.data.model.BlockedContact
import com.sydera.myids.contacts.utils.BlockListHandler
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.databinding.IncludedFrameBinding
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels.BlockContactSelectionViewModel
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.ContactListModel
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.alert
import com.sydera.myids.util.setNegativeButton
import com.sydera.myids.util.setPositiveButton
import com.sydera.myids.util.showShortSnackBar
import com.sydera.myids.util.showShortToast
import java.util.ArrayList

class BlockContactSelectionFragment  : MainContactsFragment(){

    private lateinit var blockContactSelectionViewModel: BlockContactSelectionViewModel
    private lateinit var fragBinding: IncludedFrameBinding


    /**
     * One contact can have several numbers. All of them pass through the same checks and end up in
     * a single confirmation dialog.
     */
    override fun onContactListUpdated(item: ContactListModel) {
        MLog.i(TAG, "singleClickContactItem: called")
        blockSelectedContacts(getContactNumbers(item.get_id))
    }

    // Rejects the user's own numbers and numbers already blocked for the selected line.
    private fun canBlockNumber(phoneNumber: String) : Boolean
    {
        // Stores the formatted number in the view model. Every check below, and the callers after
        // a true result, read it back from blockNumber, so the value depends on this call
        // running first.
        blockContactSelectionViewModel.blockNumber =
            E164NumberRules.formatNumberInternationally(
                phoneNumber,
                E164NumberRules.getIsoCodeForNumber(phoneNumber)
            )


        // These are substring tests, not equality. A number is rejected if its formatted form
        // contains the user's number or the line's number anywhere in it.
        if (blockContactSelectionViewModel.blockNumber.contains(AppPreferences.getInstance().getUserNumber().toString())) {
           requireContext().showShortToast(String.format(
                    getString(R.string.cant_block_number),
                    MyIDsApplication.getInstance().getMobileNumber())
            )
            return false
        } else if (blockContactSelectionViewModel.blockNumber.contains(
                blockContactSelectionViewModel.getSelectedLine().phoneNumber.toString()
            )) {
           requireContext().showShortToast(String.format(
                    getString(R.string.cant_block_number),
                    blockContactSelectionViewModel.getSelectedLine().phoneNumber))
            return false
        } else {
            // The lookup uses the selected line's id, so a number blocked on another line is not
            // reported here.
            val blockedContact = BlockedContact()
            if (blockedContact.isThisNumberBlocked(blockContactSelectionViewModel.blockNumber, blockContactSelectionViewModel.getSelectedLine()._id)) {
                requireContext().showShortToast(getString(R.string.already_blocked))
                return false
            }
        }
        return true
    }

    /**
     * Each rejected number shows its own toast and is left out. The dialog appears only if at
     * least one number passed.
     */
    private fun blockSelectedContacts(selectedContacts: List<String>)
    {
        val blockNumberList: ArrayList<String> = arrayListOf()
        selectedContacts.forEach { number ->
            if (canBlockNumber(number)) {
                // This reads blockNumber right after canBlockNumber returns true, so it gets the
                // formatted form of this number, not the raw input.
                blockNumberList.add(blockContactSelectionViewModel.blockNumber)
            }
        }
        if (blockNumberList.isNotEmpty()) {
            showBlockConfirmation(blockNumberList)
        }
    }

    private fun observeBlockResult()
    {
        // A null result is treated as failure, because the check is for true only. Both branches
        // dismiss the progress dialog that the confirm button opened.
        blockContactSelectionViewModel.result.observe(viewLifecycleOwner) { isSuccess ->
            if (isSuccess == true) {
                NavHostFragment.findNavController(this).popBackStack()
            } else {
               requireActivity().showShortToast(requireActivity().getString(R.string.blocked_number_already_exist))
            }
            dismissProgressDialog("isSuccess liveData")
        }
    }

    private fun clearPendingBlockFlag() {
        AppPreferences.getInstance().setPendingBlockFlag(false)
    }

    /**
     * If the selected line is not active, nothing happens and no message is shown.
     */
    override fun captureSinglePhoneNumber(phoneNumber: String) {
        super.captureSinglePhoneNumber(phoneNumber)
        MLog.i(TAG, "captureSinglePhoneNumber: called")
        if (blockContactSelectionViewModel.getSelectedLine().getActive()) {
            var blockConfirmation: ArrayList<String> = arrayListOf()
            if (canBlockNumber(phoneNumber)) {
                blockConfirmation.add(blockContactSelectionViewModel.blockNumber)
                showBlockConfirmation(blockConfirmation)
            }
        }
    }

    /**
     * Clears the shared blockNumber. From here on, the list holds the formatted numbers.
     */
    private fun showBlockConfirmation(list: ArrayList<String>)
    {
        blockContactSelectionViewModel.blockNumber = ""
        context?.alert(R.style.dialog_alert) {
            setIconResource(R.drawable.logout)
            setTitle(getString(R.string.dialog_block_n_call_dialog_title))
            setMessage(getString(R.string.dialog_block_n_call_dialog_message))
            setPositiveButton(getString(R.string.okay)) {
                MLog.i(TAG, "block/unblock selected number(s)")
                    // Slots are counted when the user confirms, not when the list is built. A
                    // count smaller than the list size stops the request.
                    val remainingSlots = BlockListHandler.getRemainingBlockSlots(blockContactSelectionViewModel.getSelectedLine()._id)
                    // With 3 slots left and 2 numbers, the request goes ahead. With 1 slot left
                    // and 2 numbers, it is refused as full. With 0 slots left, it is always
                    // refused.
                    if (remainingSlots != 0 && remainingSlots >= list.size) {
                        if (NetworkChangeCallback.isNetworkAvailable(getDialogContext())) {
                            showProgressDialog(getString(R.string.updating_data))
                            blockContactSelectionViewModel.blockContacts(list)
                            MLog.d(TAG, "Block contact List : ${list.size}")
                        } else {
                           showShortSnackBar(fragBinding.root, getString(R.string.no_internet_available)) { }
                        }
                    } else {
                        requireContext().showShortToast(getString(R.string.blocked_list_is_full))
                    }
                // The dialog closes in every branch, so after a network or capacity failure the
                // user has to start the selection again.
                it.dismiss()
            }
            setNegativeButton(getString(R.string.cancel)) {
                it.dismiss()
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view model is created first because setupContactList, attachViewModel,
        // observeBlockResult and every callback read it.
        blockContactSelectionViewModel = ViewModelProvider(this)[BlockContactSelectionViewModel::class.java]
        fragBinding = IncludedFrameBinding.inflate(inflater, container, false)
        setupContactList(fragBinding.includedLayout)
        // Clears the pending-block flag each time the view is created, before the user can choose
        // anything.
        clearPendingBlockFlag()
        attachViewModel(blockContactSelectionViewModel)
        observeBlockResult()
        return fragBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes this view's observers from result when the view is torn down.
        blockContactSelectionViewModel.result.removeObservers(viewLifecycleOwner)
    }
    companion object {
        private const val TAG = "BlockContactSelectionFr"
    }

}
