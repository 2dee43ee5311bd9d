package com.sydera.myids.datacallscreen.presentation.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.databinding.CallScreenBinding
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.CallTransferManager
import com.sydera.myids.datacalls.calldeatils.datalayer.model.Calls
import com.sydera.myids.datacallscreen.presentation.viewmodel.CallScreenManagementViewModel
import com.sydera.myids.model.DialInfo
import com.sydera.myids.networkframework.service.receivers.HeadphoneControlReceiver
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
open class CallScreenManagementFragment : Fragment(), CallTransferManager.CallTransferListener,
    HeadphoneControlReceiver.HeadsetStateListener {

    companion object {
        const val TAG = "CallScreenManagementFra"

        fun newInstance(
            contactName: String?,
            photoUri: String?,
            phoneNumber: String?,
            contactId: Long,
            isComingFromIncomingCallScreen: Boolean
        ): CallScreenManagementFragment {
            val fragment = CallScreenManagementFragment()
            val bundle = Bundle()
            bundle.putString("PhoneNumber", phoneNumber)
            bundle.putString("ContactName", contactName)
            bundle.putString("PhotoURI", photoUri)
            // Stores the id of the user cached when the fragment is created, not when the call
            // screen is shown.
            bundle.putLong(
                "Identity", UserCache.getUser().get_id()
            )
            bundle.putLong("ContactID", contactId)
            bundle.putBoolean(
                "isComingFromIncomingCallScreen",
                isComingFromIncomingCallScreen
            )
            fragment.arguments = bundle
            return fragment
        }
    }

    private var binding: CallScreenBinding? = null

    private lateinit var viewModel: CallScreenManagementViewModel

    private fun showMultiCallTypeUI(calls: ArrayList<Calls>) {
        try {
            try{
                setGone(binding!!.ivIdentifierIcon)
                binding!!.callIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.ic_merge_call
                    )
                )
                updateConferenceButton()

                val callFromPhoneNo =
                    viewModel.findCallByNumber(calls, viewModel.getPhoneNumber())
                // The held call is replaced only when none is set yet, or when the call matching
                // this screen's number is incoming.
                if (CallScreenManagementViewModel.getHeldCall() == null || (callFromPhoneNo != null && callFromPhoneNo.incoming)) {
                    CallScreenManagementViewModel.setHeldCall(callFromPhoneNo)
                }
                // When active and held calls share a recipient number, the held call is looked up
                // again in the list by that number, so both slots never show one caller twice.
                if (CallScreenManagementViewModel.getActiveCall()?.recipientPhoneNumber == CallScreenManagementViewModel.getHeldCall()?.recipientPhoneNumber) {
                    CallScreenManagementViewModel.setHeldCall(
                        viewModel.findCallByNumber(
                            calls, CallScreenManagementViewModel.getActiveCall()?.recipientPhoneNumber
                        )
                    )
                }
                val heldCall = CallScreenManagementViewModel.getHeldCall()
                // An outgoing held call gets the two-caller view at once, if it isn't already
                // visible; the coroutine below fills in its contact later.
                if (heldCall != null && !heldCall.incoming && getBinding().callerInfoLayout.visibility != View.VISIBLE) showTwoCallerUIAndSetData()
                // Contact lookups run on IO, and views are touched only after switching back to
                // Main. With no active call, the primary contact is set to null.
                CoroutineScope(Dispatchers.IO).launch {
                    viewModel.setPrimaryContact(CallScreenManagementViewModel.getActiveCall()?.let { activeCall ->
                        val identity = activeCall.identity
                        ContactsUtil.getRecipientContact(
                            CallScreenManagementViewModel.getActiveCall()?.recipientPhoneNumber,
                            identity
                        )
                    })

                    withContext(Dispatchers.Main) {
                        updateContactName()
                    }
                }
                CoroutineScope(Dispatchers.IO).launch {
                    viewModel.setPendingRecipient(CallScreenManagementViewModel.getHeldCall()?.let { pendingCall ->
                        val identity = pendingCall.identity
                        ContactsUtil.getRecipientContact(
                            CallScreenManagementViewModel.getHeldCall()?.recipientPhoneNumber,
                            identity
                        )
                    }
                    )

                    withContext(Dispatchers.Main) {
                        showTwoCallerUIAndSetData()
                    }
                }
            } catch (e: Exception) {
                // Any exception, including a null binding after the view is gone, is logged and
                // not rethrown.
                MLog.e(TAG, "showConnectedCallers  exception : " + e.message)
            }
        }finally {
            viewModel.primaryContainer()?.close()
            viewModel.pendingContainer()?.close()
        }

    }

    /**
     * Throws if called before the view is created or after it is destroyed.
     */
    private fun getBinding(): CallScreenBinding {
        return binding!!
    }

    // Cancels a still running call action before starting a new one
    private fun onCallActionClick(view: View) {
        val job = viewModel.getCallActionJob()
        if (job != null && job.isActive) {
            viewModel.getCallActionJob()?.cancel()
        }
        // The job is stored in the view model so the next click can cancel it. lifecycleScope also
        // cancels it when the fragment is destroyed.
        viewModel.setCallActionJob(lifecycleScope.launch(Dispatchers.Main) {
            viewModel.performCallAction()
        })
    }

    private fun showSecondCallView() {
        MLog.i(TAG, "showSecondCallView() fun Called")
        setVisible(getBinding().icsOtherCallInfo)
        setVisible(getBinding().icsOtherCallInfoTwo)
    }

    private fun getResourceString(id: Int) = requireActivity().resources.getString(id)

    private fun onAddCallClick(view: View) {
        // Clicks before the call is connected are ignored.
        if (viewModel.isCallConnected()) {
            setAddCall2()
        }
    }

    private fun setSingleCallUIData(call: Calls?) {
        MLog.i(TAG, "setSingleCallUIData() fun Called")
        getBinding().apply {
            setGone(icsOtherCallInfo)
            setGone(icsOtherCallInfoTwo)
            setVisible(layoutHold)
            setVisible(layoutAdd)
            // The duration is shown only while no bad-connection error is visible, so it never
            // displaces the error.
            if (getBinding().badConnectionError.visibility != View.VISIBLE) setVisible(icsCallDuration)
            setVisible(layoutKeypad)
            showSingleContactView()
        }
        updateConferenceButton()
        // -1L means no known contact; the contact id is kept only for a numbered call with a known
        // contact.
        if (call != null && call.recipientPhoneNumber != null && call.recipientContact != -1L) {
            viewModel.setContactId(call.recipientContact)
        }
        setViewsForCurrentCall()
    }

    private fun applyCallerInfo(mDialInfo: DialInfo) {
        val safeDialInfo = mDialInfo
        showConfirmDialog(safeDialInfo.accessCode, safeDialInfo.renriRo)
    }

    private fun onMuteClick(view: View) {
        // Toggles the shared mute flag, then passes the new state to the mic control.
        CallScreenManagementViewModel.setMuted(!CallScreenManagementViewModel.isMuted())
        setMic2(CallScreenManagementViewModel.isMuted())
    }

    /**
     * Shows the display name when it is non-empty, otherwise the formatted phone number. Both
     * branches hide the second-call views.
     */
    private fun updateContactName() = if (!viewModel.getPrimaryContact()?.display_name.isNullOrEmpty()) {
        binding!!.icsContactNumberAndName.text = viewModel.getPrimaryContact()?.display_name
        setVisible(getBinding().icsContactNumberAndName)
        if (getBinding().badConnectionError.visibility != View.VISIBLE)  setVisible(getBinding().icsCallDuration)

        setGone(getBinding().icsOtherCallInfo)
        setGone(getBinding().icsOtherCallInfoTwo)
    } else {
        binding!!.icsContactNumberAndName.text = viewModel.formatPhoneNumber(viewModel.getPrimaryContact()?.phone_number)
        setVisible(getBinding().icsContactNumberAndName)
        if (getBinding().badConnectionError.visibility != View.VISIBLE) setVisible(getBinding().icsCallDuration)

        setGone(getBinding().icsOtherCallInfo)
        setGone(getBinding().icsOtherCallInfoTwo)
    }

    private fun disposeCall() = viewModel.showCallErrorToast()

    private fun onHoldClick(view: View) {
        // Hold toggles only on a connected call; otherwise the click does nothing.
        if (viewModel.isCallConnected()) {
            CallScreenManagementViewModel.setOnHold(!CallScreenManagementViewModel.isOnHold())
            MLog.i(TAG, "isOnHold is :: " + CallScreenManagementViewModel.isOnHold())
            setHold2()
        }
    }

    private fun showSingleContactView() {
        MLog.i(TAG, "showSingleContactView() fun Called")
        getBinding().apply {
            setVisible(icsContactNumberAndName)
            if (getBinding().badConnectionError.visibility != View.VISIBLE) setVisible(icsCallDuration)
            setGone(icsOtherCallInfo)
            setGone(icsOtherCallInfoTwo)
            // The merged-call duration belongs to the multi-call view, so it is hidden here.
            setGone(getBinding().mergeCallDuration)
        }
    }
}
