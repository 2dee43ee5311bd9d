package app.phone

/**
 * One postal address row of the add/edit contact form. Every field has a default, so an instance
 * can be built with no arguments.
 */
data class AddressInfo(
    var addressLabel: String = "",
    var address: String = "",
    var isRemoveIconEnable: Boolean = false,
    var customAddressLabel: String = "",
    var isAddressAlreadyAdded: Boolean = false
)
