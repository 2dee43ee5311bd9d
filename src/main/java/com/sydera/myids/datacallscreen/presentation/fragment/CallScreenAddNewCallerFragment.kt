package com.sydera.myids.datacallscreen.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.sydera.myids.databinding.IncludedFrameBinding
import com.sydera.myids.datacallscreen.presentation.viewmodel.CallScreenAddNewCallerViewModel
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.model.ContactPhones
import contact.OnNewContactListener
import dagger.hilt.android.AndroidEntryPoint

/**
 * Contact picker shown over the call screen for "add call" and soft transfer: the number picked
 * goes to the host activity's OnNewContactListener with the screen source ("default" or
 * "soft_transfer") it was opened for.
 */
@AndroidEntryPoint
class CallScreenAddNewCallerFragment : Hilt_CallScreenAddNewCallerFragment() {

    companion object {
        private const val TAG = "CallScreenAddNewCaller"
        private const val ARG_SCREEN_SOURCE = "screenSource"

        fun newInstance(screenSource: String): CallScreenAddNewCallerFragment {
            val fragment = CallScreenAddNewCallerFragment()
            val args = Bundle()
            args.putString(ARG_SCREEN_SOURCE, screenSource)
            fragment.arguments = args
            return fragment
        }
    }

    private val screenSource: String
        get() = arguments?.getString(ARG_SCREEN_SOURCE) ?: "default"

    override fun captureSinglePhoneNumber(phoneNumber: String) {
        MLog.i(TAG, "captureSinglePhoneNumber: $phoneNumber source: $screenSource")
        onNumberPicked(phoneNumber, -1L)
    }

    /**
     * A contact with one number calls it at once; with several the user picks one first.
     */
    override fun capturePhoneNumbers(phoneNumberList: ArrayList<ContactPhones>) {
        MLog.i(TAG, "capturePhoneNumbers: ${phoneNumberList.size} numbers")
        when (phoneNumberList.size) {
            0 -> return
            1 -> onNumberPicked(phoneNumberList[0].phone, phoneNumberList[0].id)
            else -> {
                val items = phoneNumberList.map { it.label + " | " + it.phone }.toTypedArray()
                AlertDialog.Builder(requireContext())
                    .setTitle(phoneNumberList[0].displayName)
                    .setItems(items) { dialog, which ->
                        dialog.dismiss()
                        onNumberPicked(phoneNumberList[which].phone, phoneNumberList[which].id)
                    }
                    .show()
            }
        }
    }

    /** The contact list (the picker's search and its "call this number" row) with this screen's view model. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val frame = IncludedFrameBinding.inflate(inflater, container, false)
        setupContactList(frame.includedLayout)
        attachViewModel(ViewModelProvider(this)[CallScreenAddNewCallerViewModel::class.java])
        return frame.root
    }

    /** The search stands in the action bar, which the call screen hides: shown while the picker is up, hidden again when it goes. */
    override fun onResume() {
        super.onResume()
        (activity as AppCompatActivity?)?.supportActionBar?.show()
    }

    override fun onDestroyView() {
        (activity as AppCompatActivity?)?.supportActionBar?.hide()
        super.onDestroyView()
    }

    private fun onNumberPicked(phoneNumber: String, contactId: Long) {
        (activity as? OnNewContactListener)?.onNewContact(phoneNumber, contactId, screenSource)
    }
}
