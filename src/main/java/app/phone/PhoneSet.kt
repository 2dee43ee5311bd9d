package app.phone

/**
 * The phone numbers of a contact as Exchange/Graph stores them: business and home numbers as
 * lists, one mobile number.
 */
class PhoneSet {
    var businessPhones: MutableList<String> = ArrayList()
    var homePhones: MutableList<String> = ArrayList()
    var mobilePhone: String? = null
}
