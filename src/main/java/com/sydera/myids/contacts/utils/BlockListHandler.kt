/*
 * Manages a per-owner block list of phone numbers through BlockedContact records: it counts
 * entries against a cap, adds or refreshes entries, and removes them. Separately, it checks
 * numbers against the blocked identities stored in AppPreferences. Blocking normalizes a number
 * with TypeUtils.digitsOnly before the lookup. Input that holds several numbers is first split on
 * '|' or ','.
 */
package com.sydera.myids.contacts.utils

import android.content.Context
import android.text.TextUtils
import com.sydera.myids.settings.settingstab.blocknumber.datalayer.model.BlockListItem
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.model.BlockedContact
import com.sydera.myids.model.Identity
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.TypeUtils

class BlockListHandler(var ownerId: Long) {

    companion object {
        /**
         * Used only to compute remaining slots; blockNumber itself does not check it.
         */
        private const val MAX_BLOCK_COUNT = 1000
        fun getRemainingBlockSlots(ownerId: Long): Int {
            val registeredLines = BlockedContact().getCount(ownerId)
            // Example: 250 stored entries leave 750 slots, while 1005 entries give -5, which is
            // clamped to 0 below.
            var remainingUnregisteredSlots = MAX_BLOCK_COUNT - registeredLines
            if (remainingUnregisteredSlots <= 0) {
                remainingUnregisteredSlots = 0
            }
            return remainingUnregisteredSlots
        }

        fun getBlockedCount(ownerId: Long): Int {
            val blockedContact = BlockedContact()
            return blockedContact.getCount(ownerId)
        }

    }

    /**
     * Queried again on every access; null items are dropped.
     */
    val blockedList: List<BlockListItem>
        get() {
            val blockListItems: List<BlockListItem> =
                BlockedContact().getBlockNumberListItems().filterNotNull()
            return blockListItems
        }

    fun getUnblockPositions(phoneNumber: String?): ArrayList<Long?> {
        val unblockedNumber = BlockedContact()
        return unblockedNumber.getUnblockItemClickPosition(phoneNumber)
    }


    // Numbers may be separated by '|' or ','
    private fun splitPhoneNumbers(phoneNumberString: String): Array<String> {
        // Example: "123|456, 789" becomes "123,456, 789" and splits into "123", "456" and " 789";
        // only the ends of the whole string are trimmed, not each piece.
        val phoneNumberListWithComma = phoneNumberString.replace("|", ",")
        val listWithCommaArray =
            phoneNumberListWithComma.trim { it <= ' ' }.split(",")
                .toTypedArray()
        return listWithCommaArray
    }



    /**
     * Returns true on the first stored identity whose trimmed number equals the digit-normalized
     * input. A null context or a missing stored list gives false, and null identities are skipped.
     */
    fun isNumberBlocked(context: Context?, mPhoneNumber: String): Boolean {
        var isBlocked = false
        val blockedIdentity: ArrayList<Identity>? =
            context?.let { AppPreferences.getBlockedIdentities(it) }
        if (blockedIdentity != null) {
            for (identity in blockedIdentity) {
                var mNumber = TypeUtils.digitsOnly(mPhoneNumber)
                mNumber = mNumber.trim { it <= ' ' }
                identity?.let {
                    isBlocked = mNumber.equals(identity.number?.trim { it <= ' ' }, ignoreCase = true)
                    if (isBlocked) {
                        return isBlocked
                    }
                }
            }
        }
        return isBlocked
    }

    /**
     * Compares every stored identity with every given number and returns true on the first match;
     * a null context, a missing list or an empty set gives false.
     */
    fun isAnyNumberBlocked(context: Context?, phoneNumbers: Set<String>): Boolean {
        var isBlocked = false
        val blockedIdentity: ArrayList<Identity>? =
            context?.let { AppPreferences.getBlockedIdentities(it) }
        if (blockedIdentity != null) {
            for (identity in blockedIdentity) {
                for (phoneNumber in phoneNumbers) {
                    // When getValidE164Number returns null, toString() yields the text "null", and
                    // that text is what gets compared.
                    val mNumber =
                        BlockedContact.getValidE164Number(phoneNumber)?.let { TypeUtils.digitsOnly(it) }
                            .toString()
                    identity?.let {
                        isBlocked = mNumber.trim { it <= ' ' }
                            .equals(identity.number?.trim { it <= ' ' }, ignoreCase = true)
                        if (isBlocked) {
                            return isBlocked
                        }
                    }
                }
            }
        }
        return isBlocked
    }

    /**
     * Returns insert()'s result only when the number is new. For an existing entry, the record is
     * loaded, refreshed through contactFixup and updated, and false is returned. Uses the ownerId
     * argument rather than the property.
     */
    fun blockNumber(phoneNumber: String?, ownerId: Long): Boolean {
        var mNumber: String? = null
        if (phoneNumber != null) {
            mNumber = TypeUtils.digitsOnly(phoneNumber)
        }
        val blockedContact = BlockedContact(ownerId)
        val count = blockedContact.getCountWithPhoneNumber(mNumber, ownerId)
        MLog.e("Count", "...$count")
        if (count == 0) {
            // Number does not exists in block list, so insert it...
            blockedContact.setPhoneNumber(mNumber)
            return blockedContact.insert()
        } else {
            // Number already blocked. Just update fixup fields
            blockedContact.getWithPhoneNumber(mNumber)
            blockedContact.contactFixup()
            blockedContact.update()
        }
        return false
    }

    /**
     * Always returns true, whatever blockNumber reports for each number. Null or empty input
     * blocks nothing, and blank pieces, such as the empty one in "1,,2", are skipped.
     */
    fun blockNumbers(phoneNumber: String?): Boolean {
        if (!TextUtils.isEmpty(phoneNumber)) {
            val phoneNumbers = splitPhoneNumbers(phoneNumber!!)
            if (phoneNumbers.size > 0) {
                for (number in phoneNumbers) {
                    if (number.isBlank()) continue
                    blockNumber(number, ownerId)
                }
            }
        }
        return true
    }

    /**
     * Looks the number up exactly as given, without the digit normalization that blockNumber
     * applies, and returns true even when nothing was deleted.
     */
    fun unblockNumber(phoneNumber: String?): Boolean {
        val blockNumber = BlockedContact()
        val count = blockNumber.getCountWithPhoneNumber(phoneNumber, ownerId)
        if (count > 0) {
            blockNumber.getWithPhoneNumber(phoneNumber)
            blockNumber.delete(blockNumber.id.toLong())
        }
        return true
    }

    /** Whether one of the numbers is the user's own (identity) number. */
    fun isSameContactAsIdentity(context: Context?, phoneNumbers: List<String>): Boolean {
        // Each listed number is compared with the cached user's number by
        // ContactsUtil.isOwnNumber, and an empty list gives false.
        val ownNumber = com.sydera.myids.coreapplication.cache.UserCache.getUser().number
        return phoneNumbers.any { ContactsUtil.isOwnNumber(it, ownNumber) }
    }
}
