package com.sydera.myids.datacallscreen.presentation.fragment

import androidx.core.content.ContextCompat
import app.calls.CallData
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.CallTransferManager
import com.sydera.myids.datacalls.calldeatils.datalayer.model.CallInfo
import com.sydera.myids.datacallscreen.presentation.viewmodel.CallScreenManagementViewModel
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.networkframework.service.events.PersonName
import com.sydera.myids.networkframework.service.receivers.HeadphoneControlReceiver
import com.sydera.myids.networkframework.service.receivers.TdmCallReceiver
import com.sydera.myids.util.showShortToast
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
open class CallScreenManagementFragment : Hilt_CallScreenManagementFragment(), CallTransferManager.CallTransferListener,
    HeadphoneControlReceiver.Listener {

    private lateinit var viewModel: CallScreenManagementViewModel

    private fun setAddCall() {
        MLog.i("CallScreenManagementFra","setAddCall() fun Called")
        viewModel.onAddCallClicked()
        binding.addCallButton.background =
            ContextCompat.getDrawable(requireActivity(), R.drawable.selected_action_item_bg)
    }

    private fun showTwoCallerUIAndSetData() {
        MLog.i("CallScreenManagementFra","showTwoCallerUIAndSetData() fun Called")
        showSecondCallView2()
        hideSingleContactView2()
    }

    private fun handleHold() {
        MLog.i("CallScreenManagementFra","handleHold() fun Called")
        viewModel.phoneNumber?.also { phoneNumber ->
            MLog.i("CallScreenManagementFra", "handleHold isOnHold is :: ${CallScreenManagementViewModel.isHoldFlag}")
            // The same flag picks hold or resume and is then passed on to setFarEndState.
            if (CallScreenManagementViewModel.isHoldFlag) {
                viewModel.setSipOnHold(phoneNumber)
            } else {
                viewModel.setSipRecipient(phoneNumber)
            }
            viewModel.setFarEndState(phoneNumber, CallScreenManagementViewModel.isHoldFlag, false)
        }
    }

    private fun setButtonViews(tag: Int) {
        MLog.i("CallScreenManagementFra","setButtonViews() fun Called")
        // Tags other than 1 and 2 change nothing.
        when (tag) {
            1 -> disableViews()
            2 -> enableViews()
        }
    }


    private fun setOnHoldLabels() {
        // Labels change only with exactly two connected calls. A call that is not on hold keeps
        // its current status text.
        if (viewModel.connectedCalls.size == 2) {
            val firstCall = CallScreenManagementViewModel.activeCall
            val secondCall = CallScreenManagementViewModel.heldCall

            firstCall?.onHold?.let { if (it) binding.firstCallStatus.text = getText(R.string.on_hold) }
            secondCall?.onHold?.let { if (it) binding.secondCallStatus.text = getText(R.string.on_hold) }
        }
    }

    private fun handleKeypadButtonPressed(keyValue: String) {
        MLog.i("CallScreenManagementFra","handleKeypadButtonPressed() fun Called")
        // DTMF is sent for every non-empty key, even when the length limit below keeps it off the
        // display.
        if (keyValue.length > 0)  viewModel.sendDtmfDigits(keyValue)
        try {
            viewModel.playDtmfTone(keyValue)
            val start = binding.dialedNumberText.selectionStart
            val currentText = binding.dialedNumberText.text.toString()
            val newText = currentText + keyValue
            val textLength = keyValue.length
            // The limit checks the text before the key is added, so a full field drops the key
            // after its tone has played.
            if (currentText.length >= 50) {
                requireContext().showShortToast(getString(R.string.max_length_toast_msg))
            } else {
                // Once the text would contain "##", formatting is skipped and the key is appended
                // as-is with the cursor at the end.
                if (newText.contains("##")) {
                    val updatedValue = currentText + keyValue
                    binding.dialedNumberText.setText(updatedValue)
                    setDialerSelection(updatedValue.length)
                } else {
                    val formattedValue = viewModel.formatDialedNumber(start, currentText, keyValue)
                    val curDashCount = viewModel.countDashesBeforeCursor(start, currentText)
                    binding.dialedNumberText.setText(formattedValue)
                    // The cursor moves by how much formatting grew the text. For example, start 3
                    // with "555" turning into "555-1" after key "1" grows by 2, so the cursor goes
                    // to 5.
                    val newCursorPosition = start + (formattedValue.length - currentText.length)
                    if (newCursorPosition >= 0 && newCursorPosition <= formattedValue.length) {
                        val newDashCount = viewModel.countDashesBeforeIndex(formattedValue, newCursorPosition)
                        // When formatting added dashes before the cursor, the cursor skips the key
                        // plus those dashes. For example, start 3, key length 1 and dashes going
                        // from 0 to 1 give 5.
                        val finalCursorPosition = if (curDashCount < newDashCount) {
                            start + textLength + (newDashCount - curDashCount)
                        } else {
                            newCursorPosition
                        }
                        // The cursor is clamped to the text now in the field, so the selection
                        // never goes past its end.
                        if (finalCursorPosition > binding.dialedNumberText.text.toString().length) {
                            setDialerSelection(binding.dialedNumberText.text.toString().length)
                        } else {
                            setDialerSelection(finalCursorPosition)
                        }
                    } else {
                        // If the computed position falls outside the new text, the cursor instead
                        // goes one past its old position.
                        val finalCursorPosition = start + 1
                        setDialerSelection(finalCursorPosition)
                    }
                }
            }
        }
        catch (ex:Exception){
            // Any failure is only logged, and the field keeps whatever text and selection it had.
            MLog.e("CallScreenManagementFra","handleDialPadDigitPressed() - Exception : ${ex.message}")
        }
    }


    private fun setCallIfAvailable() {
        MLog.i("CallScreenManagementFra","setCallIfAvailable() fun Called")
        val calls = viewModel.activeCalls
        if (calls.isEmpty()) return
        for (call in calls) {
            // The first completed call that is not on hold wins, and null entries are skipped. If
            // there is no such call, the view model fields stay unchanged.
            if (call != null && call.completed && !call.onHold) {
                val callInfo = CallInfo(call.identity, call.recipientPhoneNumber)
                viewModel.phoneNumber = call.recipientPhoneNumber
                MLog.i("CallScreenManagementFra", "setCallIfAvailable phonenumber connected: ${viewModel.phoneNumber}")
                viewModel.contactId = callInfo.contactId
                viewModel.profilePicUrl = callInfo.photoUri
                // -1 means no contact, and the previous displayName is kept in that case.
                if (viewModel.contactId != -1L)
                    viewModel.displayName = callInfo.contactName
                break
            }
        }
    }

    /**
     * The default reads the shared manager. A null manager gives a null state, which hides the
     * transfer button and keeps call buttons enabled.
     */
    private fun updateTransferControlsState(
        transferState: CallTransferManager.TransferState? = MyIDsApplication.callTransferManager?.transferState
    ) {
        // Show persistent transfer button only if exactly one call exists & no transfer in progress
        val showTransferButton =
            transferState == CallTransferManager.TransferState.IDLE &&
                    viewModel.connectedCalls.size == 1
        showTransferButtons2(showTransferButton)

        // Disable call buttons while transfer is active
        val disableCallButtons = transferState != null && transferState != CallTransferManager.TransferState.IDLE
        updateCallButtons(disableCallButtons)
    }

    private fun handleMergeCalls(mergeFlag: Boolean, isHoldOnButtonPressed: Boolean = false) {
        MLog.i("CallScreenManagementFra","handleMergeCalls() fun Called")
        // Merge is not handled while a native TDM call is active
        if (TdmCallReceiver.tdmCall.nativeCallId != 0L || TdmCallReceiver.tdmCall.isNativeCallActive) {
            MLog.v("CallScreenManagementFra", "Native call going on - cannot handle merge ")
            return
        }

        val connectedCalls = viewModel.connectedCalls
        MLog.i("CallScreenManagementFra", "handleMerge() Calls Size : ${connectedCalls.size}")
        // endFlag is set before the size check, so it changes even when there are not exactly two
        // calls.
        CallScreenManagementViewModel.endFlag = mergeFlag
        if (connectedCalls.size == 2) {
            val firstCall = viewModel.findMatchingCall(connectedCalls, viewModel.phoneNumber)
            val secondCall = viewModel.findCallByNumber(connectedCalls, viewModel.phoneNumber)
            viewModel.setSipConference(
                firstCall?.recipientPhoneNumber,
                secondCall?.recipientPhoneNumber,
                mergeFlag
            )

            MLog.i("CallScreenManagementFra", "handleMergeCalls :: first call : ${firstCall?.recipientPhoneNumber}")
            MLog.i("CallScreenManagementFra", "handleMergeCalls :: second call : ${secondCall?.recipientPhoneNumber}")
            secondCall?.isMerged = mergeFlag
            firstCall?.isMerged = mergeFlag

            if (mergeFlag) {
                // When merging from the hold button, the second call's hold state and SIP
                // recipient are left unchanged.
                if (!isHoldOnButtonPressed) {
                    // The number resumed on merge is kept, and unmerge compares against it to
                    // choose which call goes back on hold.
                    CallScreenManagementViewModel.lastMessage = secondCall?.recipientPhoneNumber.toString()

                    secondCall?.recipientPhoneNumber?.let { viewModel.setSipRecipient(it) }
                    secondCall?.onHold = false
                }
            } else {
                // On unmerge, put one of the two calls back on hold
                if (secondCall?.recipientPhoneNumber.equals(CallScreenManagementViewModel.lastMessage)) {
                    if (firstCall != null && !firstCall.onHold) {
                        secondCall?.recipientPhoneNumber?.let { viewModel.setSipOnHold(it) }
                        secondCall?.onHold = true
                    }
                } else {
                    if (secondCall != null && !secondCall.onHold) {
                        firstCall?.recipientPhoneNumber?.let { viewModel.setSipOnHold(it) }
                        firstCall?.onHold = true
                    }
                }
            }
            setStatusText(
                viewModel.formatCallTimer(
                    CallScreenManagementViewModel.activeCall,
                    CallScreenManagementViewModel.activeCall?.recipientPhoneNumber
                )
            )
            showMergedCallView2(CallScreenManagementViewModel.isEndFlag)
        }
    }

    /**
     * Only exactly two entries give multi-call data. Any other count falls back to the single
     * active call, which may be null.
     */
    private fun createCallGroupState(): CallData =
        viewModel.callIdentitiesOrCalls().let { list ->
            if (list.size == 2) CallData.MultiCallData(list)
            else CallData.SingleCallData(CallScreenManagementViewModel.activeCall)
        }

    private fun setCardViewCorners() {
        MLog.i("CallScreenManagementFra","setCardViewCorners() fun Called")
        val topConerView = binding.cardviewCall
        val radius = resources.getDimensionPixelSize(R.dimen.card_corner).toFloat()
        val topRightOnlyRound =
            ShapeAppearanceModel().toBuilder().H(CornerFamily.ROUNDED, radius)
                .M(CornerFamily.ROUNDED, radius).build()
        val shapeDrawable = MaterialShapeDrawable(topRightOnlyRound)
        // Passing a null theme resolves the color without theme attributes.
        shapeDrawable.setTint(resources.getColor(R.color.gray_color, null))
        topConerView.background = shapeDrawable
    }

    private fun handleMergeResponse(personName: PersonName) {
        MLog.i("CallScreenManagementFra","handleMergeResponse() fun Called")
        // Unmerge both calls, wait, then merge them again
        viewModel.callIdentities.let { list ->
            if (list.contains(personName.firstName) && list.contains(personName.lastName)) {
                MLog.i("CallScreenManagementFra", "UnMerge call..")
                viewModel.setSipCallForward(personName.firstName, personName.lastName, false)
            }

            // The fixed 4000 ms pause between the unmerge and merge requests blocks the calling
            // thread for that whole time.
            Thread.sleep(4000)

            if (list.contains(personName.firstName) && list.contains(personName.lastName)) {
                MLog.i("CallScreenManagementFra", "Merge call..")
                viewModel.setSipCallForward(personName.firstName, personName.lastName, true)
            }
        }
    }

    private fun setContactAndPhone() {
        MLog.i("CallScreenManagementFra","setContactAndPhone() fun Called")
        lateinit var number: String
        var recipientContact: RecipientContact? = null
        var hasCountryCode = false
        // The block is dispatched to Main and finishes after this function returns, so callers see
        // the updated fields only later.
        CoroutineScope(Dispatchers.Main).launch {

            // The stored phone number is preferred. Without one, only the digits of the typed
            // number are used.
            number =
                if (viewModel.phoneNumber != null)
                    viewModel.phoneNumber.toString()
                else
                    CallscreenUtil.removeNonDigits(binding.getTxtNumber.text.toString())

            val id: Long
            if (viewModel.contactId == null)
                id = validateContactId()
            else id = viewModel.contactId!!


            // With no contact id, the lookup falls back to the number, and only if that number is
            // non-empty.
            if (id != -1L) {
                recipientContact = RecipientContactCache.getCachedRecipientContact(id)
                if (recipientContact != null) {
                    viewModel.profilePicUrl = recipientContact?.photoUri
                }
            } else if(number != ""){
                // When a country code is found, it is stripped and the lookup uses "+" followed by
                // the remaining digits.
                hasCountryCode = CallscreenUtil.checkNRemoveCountryCode(number)
                if(hasCountryCode){
                    number = CallscreenUtil.removeCountryCode(number)
                    val strBuilder = "+"+number
                    number = strBuilder
                }
                var mContact =
                    RecipientContactCache.getCachedRecipientContact(number) as ThirdPartyContactItem?
                recipientContact = mContact
            }

            if (viewModel.contactId != null && recipientContact?.contactId != null) {
                // The trim and the "" fallback keep displayName non-null on this branch.
                viewModel.displayName =
                        CommonUtil.getCheckName(viewModel.contactId!!, recipientContact?.firstName, recipientContact?.lastName)?.trim() ?:""
                viewModel.profilePicUrl = recipientContact?.photoUri
            } else if (recipientContact != null) {
                viewModel.displayName =
                        CommonUtil.getSafeDisplayNameOrDefaultExport(recipientContact!!.contactId, recipientContact!!.firstName, recipientContact!!.lastName,requireContext())
                viewModel.profilePicUrl = recipientContact!!.photoUri
            }
        }
    }
    private fun handleMessageClick() {
        MLog.i("CallScreenManagementFra","handleMessageClick() fun Called")
        // Nothing is created when there is no phone number.
        viewModel.phoneNumber?.let {
            viewModel.createCallMessage(it, 0)
        }
    }
}
