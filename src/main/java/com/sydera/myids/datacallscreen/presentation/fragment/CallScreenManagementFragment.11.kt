package com.sydera.myids.datacallscreen.presentation.fragment

import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.calldeatils.datalayer.algo.CallTransferManager
import com.sydera.myids.datacalls.calldeatils.datalayer.model.Calls
import com.sydera.myids.datacallscreen.presentation.viewmodel.CallScreenManagementViewModel
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.networkframework.service.receivers.HeadphoneControlReceiver
import com.sydera.myids.util.CallUtil
import com.sydera.myids.util.StringUtils
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CallScreenManagementFragment : Hilt_CallScreenManagementFragment(),
    CallTransferManager.CallTransferListener,
    HeadphoneControlReceiver.HeadsetStateListener {

    private lateinit var viewModel: CallScreenManagementViewModel

    /**
     * Fills the first call's slot in the two-call screen: identifier icon, avatar, name and hold
     * status. Does nothing for a null call.
     */
    private fun setTwoCallsPrimaryUIData2(
        primaryCallObj: Calls?,
        contact: RecipientContact?
    ) {
        MLog.i("CallScreenManagementFra", "setTwoCallsPrimaryUIData() fun Called")
        if (null != primaryCallObj) {
            updateContactPhoto(primaryCallObj.recipientPhoneNumber, getBinding().ivIdentifierIconOne)
            // The two-call layout is switched in only when exactly two calls are counted. With any
            // other count the current layout is left alone.
            if (viewModel.getCallCount() == 2) {
                hideSingleContactView2()
                showSecondCallView2()
            }
            // The right side runs only when spamData marks the call as spam, so contact and its
            // contact_id must be non-null then. Spam treatment needs a contact_id of zero or
            // below.
            val isSpamCall =
                CallUtil.isSpamCall(primaryCallObj.spamData) && contact?.contact_id!! <= 0L
            // The spam icon replaces the letter avatar only while the call is still connecting.
            // Once connected, a spam call gets the usual letter avatar too.
            if (viewModel.isConnecting() && isSpamCall) {
                CallUtil.getDisplayName(requireActivity(), getBinding().icsOtherProfile)
            } else {
                CallUtil.setPhotoIconFromLetters(
                    requireContext(),
                    contact?.profile_pic,
                    contact?.display_name,
                    viewModel.getActiveCallIndex(),
                    getBinding().icsOtherProfile,
                    true,
                    isOwnMMLNumber(
                        primaryCallObj.recipientPhoneNumber!!
                    )
                )
            }

            if (isOwnMMLNumber(primaryCallObj.recipientPhoneNumber!!)) {
                getBinding().icsOtherName.setText(R.string.line_1)
            } else {
                val exchangePhoneLabel = ContactsUtil.getExchangePhoneLabel(
                    primaryCallObj.recipientPhoneNumber
                )
                // A number that getExchangePhoneLabel flags shows the unknown-recipient text and
                // the block-spam icon, overriding the avatar set above.
                if (exchangePhoneLabel) {
                    getBinding().icsOtherName.setText(
                        MyIDsApplication.getAppContext()
                            ?.getString(R.string.unknown_recipientuc)
                    )
                    getBinding().icsOtherProfile.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_blockspam
                        )
                    )
                } else if (contact != null) {
                    // Name order: display_name, then phone_number, then e164_phone_number when
                    // cli_number is empty, else cli_number. Example: no name, no phone, cli "1234"
                    // and an e164 number shows the formatted "1234".
                    if (!TextUtils.isEmpty(contact.display_name)) {
                        getBinding().icsOtherName.setText(
                            contact.display_name
                        )
                    } else if (!TextUtils.isEmpty(contact.phone_number)) {
                        getBinding().icsOtherName.setText(
                            viewModel.formatPhoneNumber(
                                contact.phone_number
                            )
                        )
                    } else if (TextUtils.isEmpty(contact.cli_number)) {
                        getBinding().icsOtherName.setText(
                            viewModel.formatPhoneNumber(
                                contact.e164_phone_number
                            )
                        )
                    } else {
                        getBinding().icsOtherName.setText(
                            viewModel.formatPhoneNumber(
                                contact.cli_number
                            )
                        )
                    }
                } else {
                    getBinding().icsOtherName.setText(
                        viewModel.formatPhoneNumber(
                            primaryCallObj.recipientPhoneNumber
                        )
                    )
                    MLog.i(
                        "CallScreenManagementFra",
                        "Contact does not exist"
                    )
                }
            }


            // The status is set only when the call is on hold. Nothing here clears it when the
            // call resumes.
            if (primaryCallObj.onHold) {
                getBinding().icsOtherStatus.setText(R.string.on_hold)
            }
        }
    }

    /**
     * Fills the second call's slot and the incoming-call banner. The name and avatar are written
     * to both the slot and the banner when the secondary call is incoming.
     */
    private fun setTwoCallsSecondaryUIData2(
        secondaryCallObj: Calls?,
        contact: RecipientContact?
    ) {
        MLog.i("CallScreenManagementFra", "setTwoCallsSecondaryUIData() fun Called")
        // This runs even for a null call, so the second identifier icon is updated with a null
        // number.
        updateContactPhoto(secondaryCallObj?.recipientPhoneNumber, getBinding().ivIdentifierIconTwo)
        if (secondaryCallObj != null) {
            if (secondaryCallObj.incoming) {
                updateContactPhoto(secondaryCallObj.recipientPhoneNumber, getBinding().ivIdentifierIncomingIcon)
            }
        }
        if (secondaryCallObj != null) {
            if (!secondaryCallObj.incoming) {
                val callControllerLayout = getBinding().icsOtherCallInfoTwo
                val visibility = getBinding().newIncomingCallLayout.visibility
                // An outgoing second call shows its controller only when the new-incoming layout
                // is not visible, so the two never overlap.
                if (visibility != View.VISIBLE) {
                    callControllerLayout.setVisible()
                } else {
                    callControllerLayout.setGone()
                }
            }
        }
        if (secondaryCallObj != null) {
            if (secondaryCallObj.incoming) {
                // The incoming banner shows only while fewer than two calls are counted. With two
                // calls it is hidden even for an incoming secondary call.
                if (viewModel.getCallCount() < 2) {
                    MLog.i(
                        "CallScreenManagementFra",
                        "secondaryCallObj incoming is :: " + secondaryCallObj.incoming
                    )
                    // A fresh RecipientContact is built from the number and the user id, so this
                    // spam test reads that object's contact_id, not the passed-in contact.
                    val recipient = RecipientContact(
                        secondaryCallObj.recipientPhoneNumber,
                        UserCache.getInstance()._id
                    )
                    val isSpamCall =
                        CallUtil.isSpamCall(secondaryCallObj.spamData) && recipient.contact_id <= 0L
                    showIncomingCallView2(View.VISIBLE, isSpamCall)
                    updateContactName()
                } else {
                    showIncomingCallView2(View.GONE)
                }
            } else {
                showIncomingCallView2(View.GONE)
            }
            // Same short-circuit rule as the primary call: contact and contact_id are dereferenced
            // only when spamData marks spam. This runs before the null check on contact below.
            val isSpamCall2 =
                CallUtil.isSpamCall(secondaryCallObj.spamData) && contact?.contact_id!! <= 0L
            if (contact != null) {
                val context = requireContext()
                if (isSpamCall2) {
                    CallUtil.getDisplayName(requireContext(), getBinding().newIncomingContactPhoto)
                } else {
                    CallUtil.setPhotoIconFromLetters(
                        context,
                        contact.profile_pic,
                        contact.display_name,
                        viewModel.getActiveCallIndex(),
                        getBinding().newIncomingContactPhoto,
                        true,
                        isOwnMMLNumber(
                            contact.phone_number!!
                        )
                    )
                }
                // The second-call avatar is always set to letters here. For an incoming spam call
                // the branch further down then replaces it with the spam icon, so that branch must
                // stay after this call.
                CallUtil.setPhotoIconFromLetters(
                    requireContext(),
                    contact.profile_pic,
                    contact.display_name,
                    viewModel.getActiveCallIndex(),
                    getBinding().icsOtherProfileTwo,
                    true,
                    isOwnMMLNumber(
                        contact.phone_number!!
                    )
                )
            }
            if (isOwnMMLNumber(secondaryCallObj.recipientPhoneNumber!!)) {
                getBinding().icsOtherNameTwo.setText(R.string.line_1)
            } else {
                val exchangePhoneLabel = ContactsUtil.getExchangePhoneLabel(
                    secondaryCallObj.recipientPhoneNumber
                )
                if (exchangePhoneLabel) {
                    getBinding().icsOtherNameTwo.setText(
                        getText(R.string.unknown_recipientuc)
                    )
                    getBinding().newIncomingContactName.setText(
                        getText(R.string.unknown_recipientuc)
                    )
                    getBinding().icsOtherProfileTwo.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_blockspam
                        )
                    )
                    getBinding().newIncomingContactPhoto.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_blockspam
                        )
                    )
                } else if (contact != null) {
                    if (secondaryCallObj.incoming) {
                        if (!contact.display_name.isNullOrEmpty()) {
                            getBinding().icsOtherNameTwo.setText(
                                contact.display_name
                            )
                            getBinding().newIncomingContactName.setText(
                                contact.display_name
                            )
                            MLog.i(
                                "CallScreenManagementFra",
                                "setTwoCallsSecondaryUIData number display_name :: " + contact.display_name
                            )
                        } else {
                            if (StringUtils.isNullOrEmpty(contact.display_name) && !contact.phone_number.isNullOrEmpty()
                            ) {
                                getBinding().icsOtherNameTwo.setText(
                                    viewModel.formatPhoneNumber(contact.phone_number)
                                )
                                getBinding().newIncomingContactName.setText(
                                    viewModel.formatPhoneNumber(contact.phone_number)
                                )
                                MLog.i(
                                    "CallScreenManagementFra",
                                    "setTwoCallsSecondaryUIData number :: " + contact.phone_number
                                )
                            } else {
                                // The `?.isEmpty() == true` tests count null fields as not empty.
                                // Example: display_name "", phone_number "", e164_phone_number
                                // null skips this branch and the next, and ends in the formatted
                                // phone_number fallback.
                                if (contact.display_name?.isEmpty() == true &&
                                    contact.phone_number?.isEmpty() == true &&
                                    contact.e164_phone_number?.isEmpty() == true
                                ) {
                                    // cli_number is shown as is here, with no number formatting,
                                    // unlike every other branch.
                                    getBinding().icsOtherNameTwo.setText(contact.cli_number)
                                    getBinding().newIncomingContactName.setText(contact.cli_number)
                                    MLog.i(
                                        "CallScreenManagementFra",
                                        "setTwoCallsSecondaryUIData number cli_number :: " + contact.cli_number
                                    )
                                } else {
                                    // e164 is used only when display name, phone number and cli
                                    // number are all non-null and empty.
                                    if (contact.display_name?.isEmpty() == true &&
                                        contact.phone_number?.isEmpty() == true &&
                                        contact.cli_number?.isEmpty() == true
                                    ) {
                                        getBinding().icsOtherNameTwo.setText(
                                            viewModel.formatPhoneNumber(
                                                contact.e164_phone_number
                                            )
                                        )
                                        getBinding().newIncomingContactName.setText(
                                            viewModel.formatPhoneNumber(
                                                contact.e164_phone_number
                                            )
                                        )
                                        MLog.i(
                                            "CallScreenManagementFra",
                                            "setTwoCallsSecondaryUIData number e164_phone_number :: " + contact.e164_phone_number
                                        )
                                    } else {
                                        // Any mix not matched above falls back to phone_number,
                                        // which may itself be empty here.
                                        MLog.i(
                                            "CallScreenManagementFra",
                                            "setTwoCallsSecondaryUIData number else"
                                        )
                                        getBinding().icsOtherNameTwo.setText(
                                            viewModel.formatPhoneNumber(contact.phone_number)
                                        )
                                        getBinding().newIncomingContactName.setText(
                                            viewModel.formatPhoneNumber(contact.phone_number)
                                        )
                                    }
                                }
                            }
                        }

                        if (isSpamCall2) {
                            CallUtil.getDisplayName(requireContext(), getBinding().icsOtherProfileTwo)
                        } else {
                            CallUtil.setPhotoIconFromLetters(
                                requireContext(),
                                contact.profile_pic,
                                contact.display_name,
                                viewModel.getActiveCallIndex(),
                                getBinding().icsOtherProfileTwo,
                                true,
                                isOwnMMLNumber(
                                    contact.phone_number!!
                                )
                            )
                        }
                    } else {
                        // Outgoing secondary calls use the same name order as the primary call and
                        // leave the incoming-call views untouched.
                        if (!TextUtils.isEmpty(contact.display_name)) {
                            getBinding().icsOtherNameTwo.setText(
                                contact.display_name
                            )
                        } else if (!TextUtils.isEmpty(contact.phone_number)) {
                            getBinding().icsOtherNameTwo.setText(
                                viewModel.formatPhoneNumber(contact.phone_number)
                            )
                        } else if (TextUtils.isEmpty(contact.cli_number)) {
                            getBinding().icsOtherNameTwo.setText(
                                viewModel.formatPhoneNumber(contact.e164_phone_number)
                            )
                        } else {
                            getBinding().icsOtherNameTwo.setText(
                                viewModel.formatPhoneNumber(contact.cli_number)
                            )
                        }
                        CallUtil.setPhotoIconFromLetters(
                            requireContext(),
                            contact.profile_pic,
                            contact.display_name,
                            viewModel.getActiveCallIndex(),
                            getBinding().icsOtherProfileTwo,
                            true,
                            isOwnMMLNumber(
                                contact.phone_number!!
                            )
                        )
                    }
                }
            }
        }

        // Like the primary call, the status is set to on hold but never cleared here.
        if (secondaryCallObj != null && secondaryCallObj.onHold) {
            getBinding().icsOtherStatusTwo.setText(R.string.on_hold)
        }
    }

    /**
     * Hides the keypad, add, message, hold and transfer controls together. Nothing here restores
     * them.
     */
    private fun hideCallControlLayouts() {
        val fragmentCallScreenBinding = getBinding()
        fragmentCallScreenBinding.layoutKeypad.setGone()
        fragmentCallScreenBinding.layoutAdd.setGone()
        fragmentCallScreenBinding.layoutMessage.setGone()
        fragmentCallScreenBinding.layoutHold.setGone()
        fragmentCallScreenBinding.layoutTransfer.setGone()

    }

    /**
     * Re-applies the selector backgrounds along with enabling both speaker buttons, so their
     * pressed and checked states draw again.
     */
    private fun enableSpeakerButtons() {
        MLog.i("CallScreenManagementFra", "speaker.isEnabled :: true")
        getBinding().speakerSecondaryButton.isEnabled = true
        getBinding().speakerButton.isEnabled = true
        getBinding().speakerButton.background = ContextCompat.getDrawable(
            requireActivity(),
            R.drawable.speaker_icon_selector
        )
        getBinding().speakerSecondaryButton.background = ContextCompat.getDrawable(
            requireActivity(),
            R.drawable.speaker_sec_icon_selector
        )
    }

    /**
     * Order matters: the name and number, then the photo, then the view states, which may depend
     * on what the first two set.
     */
    private fun setViewsForCurrentCall2() {
        MLog.i("CallScreenManagementFra", "setViewsForCurrentCall() fun Called")
        setContactAndPhone2()
        setContactPhoto2()
        updateViewStates()
    }

    private fun showAddCallButton2() {
        MLog.i("CallScreenManagementFra", "showAddCallButton() fun Called")
        val callTransferManager = MyIDsApplication.getCallTransferManager()
        val number = callTransferManager?.getTransferTo()
        // Call buttons and mic are refreshed only when no transfer target is pending. A null or
        // empty target counts as none.
        if (number == null || number.isEmpty()) {
            setButtonViews2(viewModel.getCallCount())
            setMic2(
                viewModel.getCallIdentities().size == 1 && viewModel.getCallTimeMillis() == 1L
            )
        }
    }

    // Targets for the screen's runnables and click listeners.
    companion object {
        /**
         * These entry points take the fragment explicitly, so runnables and listeners can reach
         * its private members.
         */
        fun runShowAddCallButton(fragment: CallScreenManagementFragment) {
            fragment.showAddCallButton2()
        }

        private fun onEndCallClick2(
            callScreenManagementFragment: CallScreenManagementFragment,
            v: View
        ) {
            // After ending the current call, the incoming banner is hidden and the screen switches
            // from the single-contact view to the second-call view.
            callScreenManagementFragment.viewModel.endCurrentCall()
            callScreenManagementFragment.showIncomingCallView2(View.GONE)
            callScreenManagementFragment.hideSingleContactView2()
            callScreenManagementFragment.showSecondCallView2()
        }

        fun runUpdateCallViews(callScreenManagementFragment: CallScreenManagementFragment) {
            callScreenManagementFragment.updateCallViews()
        }

        private fun onCallHoldClick(
            callScreenManagementFragment: CallScreenManagementFragment,
            v: View
        ) {
            // Holding the current call also hides the incoming-call banner.
            callScreenManagementFragment.viewModel.holdCurrentCall()
            callScreenManagementFragment.showIncomingCallView2(View.GONE)
        }

        fun runUpdateSpeakerViews(callScreenManagementFragment: CallScreenManagementFragment) {
            callScreenManagementFragment.updateSpeakerViews()
        }

        private fun onMuteClick2(
            callScreenManagementFragment: CallScreenManagementFragment,
            v: View
        ) {
            callScreenManagementFragment.toggleMute()
        }

        fun runRegisterTransferListener(callScreenManagementFragment: CallScreenManagementFragment) {
            callScreenManagementFragment.registerTransferListener()
        }

        private fun onDigitZeroClick(
            callScreenManagementFragment: CallScreenManagementFragment,
            v: View?
        ) {
            // Each digit handler passes its digit as a one-character string to the shared keypad
            // handler.
            callScreenManagementFragment.handleKeypadButtonPressed2("0")
        }

        fun runHandleMessage(
            callScreenManagementFragment: CallScreenManagementFragment,
            s: String
        ) {
            callScreenManagementFragment.handleMessage(s)
        }

        private fun onDigitOneClick(
            callScreenManagementFragment: CallScreenManagementFragment,
            v: View?
        ) {
            callScreenManagementFragment.handleKeypadButtonPressed2("1")
        }

        fun runShowIncomingCallView(
            callScreenManagementFragment: CallScreenManagementFragment,
            visibility: Int,
            isSpamCall: Boolean
        ) {
            callScreenManagementFragment.showIncomingCallView2(visibility, isSpamCall)
        }

        private fun onDigitTwoClick(
            callScreenManagementFragment: CallScreenManagementFragment,
            v: View?
        ) {
            callScreenManagementFragment.handleKeypadButtonPressed2("2")
        }
    }
}
