package com.sydera.myids.datacallscreen.presentation.fragment

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.corevoip.sip.SipHelper
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.util.CallUtil
import com.sydera.myids.util.PhoneUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class CallScreenManagementFragment : Fragment() {

    private suspend fun setContactAndPhone(
        fragment: CallScreenManagementFragment,
        isCallEnded: Boolean,
        contact: RecipientContact?,
        callee: String?
    ) {
        var callee = callee


        var contact = contact
        // Without an account model no contact lookup is done
        contact = fragment.viewModel.accountModel?.let { account ->
            ContactsUtil.getContactByNumber(fragment.viewModel.phoneNumber, account._id)
        }
        // The lookup above runs on the caller's dispatcher; the view update must run on the main
        // thread.
        withContext(Dispatchers.Main) {
            loadContactAndPhone(fragment, isCallEnded, contact, callee)
        }

    }

    private suspend fun setContactPhoto(
        fragment: CallScreenManagementFragment,
        connContact: RecipientContact?
    ) {
        // Precedence groups this as (contactId == -1) OR unknown number OR null id, so any of the
        // three shows a placeholder instead of a contact photo.
        if (fragment.viewModel.contactId != null && fragment.viewModel
                .contactId == -1L || ContactsUtil.isUnknownNumber(
                fragment.viewModel.phoneNumber.toString()
            ) || fragment.viewModel.contactId == null
        ) {
            // Two connected calls get the two-person placeholder; any other count gets the
            // no-picture one.
            if (fragment.viewModel.connectedCalls.size == 2) {
                fragment.binding.icsContactIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        fragment.requireContext(),
                        R.drawable.ic_profile_2
                    )
                )
            } else {
                fragment.binding.icsContactIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        fragment.requireContext(),
                        R.drawable.ic_no_picture
                    )
                )
            }
        } else if (fragment.viewModel.contactId != null) {
            // With exactly two current calls the icon is left as it is.
            if (fragment.viewModel.currentCalls.size != 2) {
                runBlocking { setPhotoIcon(fragment, connContact) }
            }
        }
    }

    private fun setPhotoIcon(fragment: CallScreenManagementFragment, contact: RecipientContact?) {
        val contactId = fragment.viewModel.contactId ?: return
        // Only a positive id has a stored contact photo; zero or negative ids go through the spam
        // and letter-icon checks.
        if (contactId > 0) {
            MLog.i("CallScreenManagementFra", "setPhotoIconForContact) MML number " + fragment.getMmlNumber())
            CallUtil.setPhotoIconForContact(
                fragment.binding.getRoot().getContext(),
                fragment.binding.icsContactIcon,
                contactId,
                fragment.getMmlNumber()
            )
        } else {
            val sipCall =
                SipHelper.getCall2(PhoneUtil.keepDigits(contact?.phone_number))
            // Spam needs both the SIP call flag and a contact_id of zero or less; contact must be
            // non-null here.
            val isSpamCall: Boolean = CallUtil.isSpamCall(
                if (sipCall == null) null else sipCall.p()
            ) && contact?.contact_id!! <= 0
            MLog.i(
                "CallScreenManagementFra",
                "After end call is spamCall " + isSpamCall + " and isfromIncoming "  + fragment.viewModel.isConnecting()
            )
            if (isSpamCall) {
                var isOnlyIncomingCall = true
                // While not connecting, only the first refreshed call decides, so that list must
                // not be empty.
                if (!fragment.viewModel.isConnecting()) {
                    val latestContact = fragment.viewModel.refreshCalls()[0]
                    isOnlyIncomingCall = latestContact?.incoming == true
                }
                // Only an incoming spam call gets the default self icon.
                if (isOnlyIncomingCall) {
                    MLog.i("CallScreenManagementFra", "viewModel.findConnectedCallsIncomingTrue().size isSpamCall)")
                    CallUtil.setDefaultSelfIcon(
                        fragment.requireContext(),
                        fragment.binding.icsContactIcon
                    )
                    return
                }
            }
            // Not a spam call, or a spam call that was not incoming: show the letter icon
            MLog.i(
                "CallScreenManagementFra",
                "viewModel.findConnectedCallsIncomingTrue().size not spam call) " + contact?.phone_number + " MML number " + fragment.isPhoneNumberMatch(
                    contact?.phone_number!!
                )
            )
            CallUtil.setPhotoIconFromLetters(
                fragment.requireContext(),
                contact?.profile_pic,
                contact?.profile_pic,
                fragment.requireContext().getColor(R.color.c_333333),
                fragment.binding.icsContactIcon,
                true,
                fragment.isPhoneNumberMatch(contact?.phone_number!!)
            )
        }
    }

}
