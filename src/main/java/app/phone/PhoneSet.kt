package app.phone

/**
 * The phone numbers of one contact sorted into the Microsoft Graph contact slots: one mobile
 * number and lists of home and business numbers.
 */
data class PhoneSet(
    var mobilePhone: String? = null,
    val homePhones: MutableList<String> = ArrayList(),
    val businessPhones: MutableList<String> = ArrayList()
)
