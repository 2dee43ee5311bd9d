/*
 * Maps phone number kinds to codes 0 to 12, and converts codes or free-text labels back to the
 * enum. Both lookups fall back to BusinessPhone, so callers never get null but cannot tell an
 * unknown input from a genuine business number.
 */
package contacts

import android.text.TextUtils

enum class PhoneNumberType(val code: Int) {
    BusinessPhone(0),
    BusinessPhone2(1),
    HomePhone(2),
    HomePhone2(3),
    OtherPhone(4),
    BusinessFax(5),
    HomeFax(6),
    OtherFax(7),
    Pager(8),
    Assistant(9),
    RadioPhone(10),
    Mobile(11),
    Primary(12);

    companion object {
        /**
         * Each code maps to the entry whose code equals it; any other code, such as 13 or -1,
         * gives BusinessPhone.
         */
        fun fromCode(code: Int): PhoneNumberType {
            return when (code) {
                0 -> BusinessPhone
                1 -> BusinessPhone2
                2 -> HomePhone
                3 -> HomePhone2
                4 -> OtherPhone
                5 -> BusinessFax
                6 -> HomeFax
                7 -> OtherFax
                8 -> Pager
                9 -> Assistant
                10 -> RadioPhone
                11 -> Mobile
                12 -> Primary
                else -> BusinessPhone
            }
        }

        /**
         * Maps phone number type label string to the enum.
         */
        fun fromLabel(phoneType: String): PhoneNumberType {
            // Branches are tried top to bottom and the first match wins; checks use equals or
            // startsWith with ignoreCase, so "MOBILE" gives Mobile.
            return when {
                TextUtils.isEmpty(phoneType) -> BusinessPhone
                !TextUtils.isEmpty(phoneType) && phoneType.equals("Business", true) -> BusinessPhone
                !TextUtils.isEmpty(phoneType) && phoneType.equals("phone", true) -> HomePhone
                !TextUtils.isEmpty(phoneType) && phoneType.equals("Mobile", true) -> Mobile
                !TextUtils.isEmpty(phoneType) && phoneType.equals("Work Fax", true) -> BusinessFax
                !TextUtils.isEmpty(phoneType) && phoneType.equals("Work", true) -> BusinessPhone
                !TextUtils.isEmpty(phoneType) && phoneType.equals("Work 2", true) -> BusinessPhone2
                // Must stay before the plain "Home" prefix test, otherwise "Home 2" would match
                // "Home" first and give HomePhone.
                !TextUtils.isEmpty(phoneType) && phoneType.startsWith("Home 2", true) -> HomePhone2
                // Any other label beginning with "Home", such as "Homepage", gives HomePhone.
                !TextUtils.isEmpty(phoneType) && phoneType.startsWith("Home", true) -> HomePhone
                !TextUtils.isEmpty(phoneType) && phoneType.equals("Mobile", true) -> Mobile
                !TextUtils.isEmpty(phoneType) && phoneType.equals("Pager", true) -> Pager
                else -> BusinessPhone
            }
        }
    }
}
