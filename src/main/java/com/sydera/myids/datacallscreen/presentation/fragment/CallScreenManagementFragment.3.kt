package com.sydera.myids.datacallscreen.presentation.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.CallTransferManager
import com.sydera.myids.datacallscreen.presentation.viewmodel.CallScreenManagementViewModel
import com.sydera.myids.datacallscreen.presentation.viewmodel.ManageCallScreenViewModel
import com.sydera.myids.networkframework.service.events.SyncFlag
import com.sydera.myids.networkframework.service.receivers.HeadphoneControlReceiver
import com.sydera.myids.networkframework.service.receivers.TdmCallReceiver
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setInvisible
import com.sydera.myids.util.setVisible
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
open class CallScreenManagementFragment : Hilt_CallScreenManagementFragment() ,
        CallTransferManager.CallTransferListener,
        HeadphoneControlReceiver.HeadsetStateListener {

    private lateinit var viewModel: CallScreenManagementViewModel

    companion object{
        private const val TAG = "CallScreenManagementFra"
        fun newInstance(contactName: String?, photoUri: String?, phoneNumber: String?, contactId: Long, isComingFromIncomingCallScreen: Boolean): CallScreenManagementFragment {
            val fragment = CallScreenManagementFragment()
            val args = Bundle()
            args.putString("PhoneNumber",phoneNumber)
            args.putString("ContactName",contactName)
            args.putString("PhotoURI",photoUri)
            // Stores the id of the cached user at the moment the fragment is created, not when it
            // is shown.
            args.putLong("Identity",UserCache.getUser().get_id())
            args.putLong("ContactID",contactId)
            args.putBoolean("isComingFromIncomingCallScreen", isComingFromIncomingCallScreen)
            fragment.arguments = args
            return fragment
        }

        private fun onEndCallClick(that: CallScreenManagementFragment, view: View) {
            that.hangUpPrimaryCall2()
        }

        private fun onHangUpClick(that: CallScreenManagementFragment, view: View) {
            that.clearViewModelState()
        }

        private fun onSpeakerClick(that: CallScreenManagementFragment, view: View) {
            // Flips the shared flag and passes the new value on, so every click alternates the
            // state.
            CallScreenManagementViewModel.isBluetoothOn = !CallScreenManagementViewModel.isBluetoothOn
            MLog.i(TAG, "speaker isSpeakerOn :: " + CallScreenManagementViewModel.isBluetoothOn +" ")
            that.setSpeaker2(CallScreenManagementViewModel.isBluetoothOn)
        }
    }

    private fun onEndActivityEvent(syncFlag: SyncFlag?) {
        if (syncFlag != null && syncFlag.isSynced) {
            AppPreferences.getCoroutineScope().launch {
                // Waits a second before checking whether this fragment is still shown. It runs on
                // an app-wide scope, not the fragment's lifecycle, so it can resume after the
                // fragment is detached. That is why the activity is null-checked before
                // requireActivity().
                delay(1000)
                MLog.i(TAG, "onEndActivityEvent() - isResumed: " + isResumed + "isAdded: " + isAdded + "isHidden: " + isHidden + "isRemoving(): " + isRemoving + "isDetached(): " + isDetached + "isInLayout: " + isInLayout + "isVisible(): " + isVisible)
                // finish the activity if this fragment is no longer shown
                if (activity != null && !requireActivity().isFinishing && (isDetached || !isVisible || isRemoving || !isAdded || isHidden)) {
                    requireActivity().finish()
                }
            }
        }
    }

    private fun showMergedCallView2(isMergeCall: Boolean){
        MLog.i(TAG, "showMergedCallView()")
        with(binding) {
            if (isMergeCall) {
                setInvisible(icsOtherStatus)
                setInvisible(icsOtherStatusTwo)
                setVisible(callOneEndBtn)
                setVisible(callTwoEndBtn)
                setVisible(mergeCallDuration)
                // Adding a call is disabled while calls are merged.
                binding.addCallButton.isEnabled = false
                binding.addCallButton.background = ContextCompat.getDrawable(requireContext(),R.drawable.bg_add_call_disabled)
            } else {
                setGone(icsOtherStatus)
                setGone(icsOtherStatusTwo)
                setGone(callOneEndBtn)
                setGone(callTwoEndBtn)
                setGone(mergeCallDuration)
                binding.addCallButton.isEnabled = true
                // The DTMF flag chooses the merge background instead of the add-call one.
                if (CallScreenManagementViewModel.isDtmfFlag) {
                    binding.addCallButton.background = ContextCompat.getDrawable(requireContext(),R.drawable.bg_merge_button)
                } else {
                    binding.addCallButton.background = ContextCompat.getDrawable(requireContext(),R.drawable.bg_add_call_enabled)
                }
            }
        }
    }

    private fun endCall3() {
        try {
            MLog.i(TAG, "endCall() fun Called...")
            val callObj = viewModel.ringingCall
            // a call is in progress: hang it up and fall back to the remaining call, if any
            if (viewModel.callTimeMillis > 0) {
                val calls = viewModel.connectedCalls
                if (!MyIDsApplication.callTransferManager?.transferTo.isNullOrEmpty()) {
                    disposeCall()
                }

                //for conference calling (multiple calls)
                if (calls.size > 0) {
                    // Only the first connected call is taken as the one that stays active; the
                    // others are left untouched here.
                    val call = calls[0]

                    try {
                        updateCallStatus(8)
                        CallScreenManagementViewModel.heldCall = null
                        showMergedCallView2(false)
                        MLog.i(TAG, "found call " + call?.recipientPhoneNumber)
                        // update the view of the caller
                        if (call?.recipientPhoneNumber != null) {
                            MLog.i(TAG, "First call:" + call.recipientPhoneNumber)
                            viewModel.updateContact(call)
                            viewModel.attachService(viewModel.callService, viewModel.phoneNumber)
                            setViewsForCurrentCall2()
                            // The hold is cleared and the SIP recipient switched only while no TDM
                            // call is counted or active.
                            if (TdmCallReceiver.callCount == 0L && !TdmCallReceiver.isActive) {
                                if (call.onHold) {
                                    val `val` = call.recipientPhoneNumber
                                    if (`val` != null) {
                                        viewModel.sipRecipient = `val`
                                    }
                                    call.onHold = false
                                }
                            }
                            // the remaining call is no longer merged
                            if (call.merged) {
                                call.merged = false
                            }
                        }
                    } catch (e: Exception) {
                        MLog.e(TAG,"callEnded Exception : $e")
                    } finally {
                        // The call is closed even when updating the view for it threw.
                        call?.close()
                    }
                    showConnectedCallers2()
                    showAddCallButton2()
                    // With exactly one connected call left, the DTMF flag is cleared; with more,
                    // it is kept.
                    if (calls.size == 1) {
                        CallScreenManagementViewModel.isDtmfFlag = false
                    }
                    // Returns so that the activity is not finished while a connected call remains.
                    return
                } else if (callObj != null) {
                    val ctx: Context = requireContext()
                    // A ringing call is still waiting, so a notification is shown for it;
                    // execution then falls through to the hang-up handling below.
                    viewModel.showCallNotification(ctx, callObj.identity, callObj.recipientPhoneNumber)
                } else if (viewModel.ongoingCall != null) {
                    return // an outgoing call is still active
                }
            } else {
                CallScreenManagementViewModel.resetButtonState2()
                // Marks the hang-up so that the check further down finishes the activity.
                CallScreenManagementViewModel.hangUpRequested = true
            }
            MLog.v(TAG, "got call end")
            CallScreenManagementViewModel.ringingFlag = true
            if (MyIDsApplication.callTransferManager?.isInTransfer == true) {
                MyIDsApplication.callTransferManager?.cancelTransfer2()
            }
            if (CallScreenManagementViewModel.hangUpRequested) {
                // While a popup is showing, the flag stays set and the activity is left open.
                if (!AlertUtil.isPopupShowing()) {
                    CallScreenManagementViewModel.hangUpRequested = false
                    finishActivity()
                }
            }
        }catch (e:Exception){
            MLog.e(TAG,"callEnded final Exception : $e")
        }
    }

    private fun setTransferLayoutVisible(transferChecked: Boolean) {
        if (transferChecked) {
            // The transfer layout is shown only when transfer is checked and the view model allows
            // transfers.
            if(viewModel.isAllowedToTransferCalls){
                setVisible(binding.layoutTransfer)
            }else{
                setGone(binding.layoutTransfer)
            }
        } else {
            setGone(binding.layoutTransfer)
        }
    }

    private fun finishActivity() {
        MLog.i(TAG,"finishActivityMethod() fun Called")
        try {
            // The click-to-dial flag is cleared before finishing, so the next call screen does not
            // reuse it.
            if (ManageCallScreenViewModel.clickToDial) {
                MLog.i(TAG,"finishActivityMethod: clickToDial: true")
                ManageCallScreenViewModel.clickToDial = false
                requireActivity().finishAndRemoveTask()
            } else {
                val activity = requireActivity()
                // Skips finishing if the activity is already finishing.
                if (!activity.isFinishing) {
                    MLog.v(TAG,"finishing CallScreen Activity")
                    activity.finishAndRemoveTask()
                }
            }
        }catch (e:Exception){
            MLog.e(TAG,"finishActivityMethod Exception : $e")
        }
    }

}
