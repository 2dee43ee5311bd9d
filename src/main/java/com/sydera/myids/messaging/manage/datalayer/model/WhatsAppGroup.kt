/*
 * Describes a group entry: guest name and number, group name, a count, a picture and an integer
 * flag. Equality and hashing compare all six properties. toString passes the name and number
 * fields through StringUtils.truncate before printing.
 */
package com.sydera.myids.messaging.manage.datalayer.model

import com.sydera.myids.util.StringUtils

data class WhatsAppGroup(
    var guestName: String? = null,
    var guestNumber: String? = null,
    var groupName: String? = null,
    var group_rc_count: Int = 0,
    var profilePicture: String? = null,
    var isGuestIsMMLNumber: Int = 0,
) {

    /**
     * Compares all six properties in declaration order and returns false at the first mismatch, so
     * any differing property makes two entries unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WhatsAppGroup) return false

        if (guestName != other.guestName) return false
        if (guestNumber != other.guestNumber) return false
        if (groupName != other.groupName) return false
        if (group_rc_count != other.group_rc_count) return false
        if (profilePicture != other.profilePicture) return false
        if (isGuestIsMMLNumber != other.isGuestIsMMLNumber) return false

        return true
    }

    /**
     * Combines the six properties in the same order as equals, multiplying by 31 at each step and
     * counting a null string as 0. Objects that are equal therefore always get the same hash.
     */
    override fun hashCode(): Int {
        var result = guestName?.hashCode() ?: 0
        result = 31 * result + (guestNumber?.hashCode() ?: 0)
        result = 31 * result + (groupName?.hashCode() ?: 0)
        result = 31 * result + group_rc_count.hashCode()
        result = 31 * result + (profilePicture?.hashCode() ?: 0)
        result = 31 * result + isGuestIsMMLNumber.hashCode()
        return result
    }

    /**
     * guestName, guestNumber and groupName go through StringUtils.truncate, while profilePicture
     * and the two integers print unchanged.
     */
    override fun toString(): String {
        return "WhatsAppGroup(guestName=${StringUtils.truncate(guestName)}, guestNumber=${StringUtils.truncate(guestNumber)}, groupName=${
        StringUtils.truncate(
            groupName
        )
        }, group_rc_count=$group_rc_count, profilePicture=$profilePicture, isGuestIsMMLNumber=$isGuestIsMMLNumber)"
    }


}
