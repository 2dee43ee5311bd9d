/*
 * Sends a message of the given type to the fragment's recipient contact, along with the fragment's
 * identity number. It skips the send when the recipient's phone number, reduced to digits, matches
 * the cached user's number.
 */
package com.sydera.myids.contactAndRecentDetail.presentation.ui

import com.sydera.myids.R
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.showShortToast

internal class SendContactMessageCoroutine(
    private val fragment: ContactDetailFragment,
    private val type: Int
) {

    suspend operator fun invoke() {
        // The !! throws if no user is cached, so this must run only after a user has been stored.
        val user = UserCache.getUser()!!

        // Sending to the user's own number is refused with a toast.
        if (user.number != PhoneUtil.keepDigits(fragment.recipientContact().phone_number)) {
            fragment.sendMessage2(
                fragment.recipientContact(),
                type,
                fragment.identityNumber
            )
        } else
            showShortToast(fragment.requireContext(), fragment.getString(R.string.btn_send_page_cannot_send_for_self))
    }
}
