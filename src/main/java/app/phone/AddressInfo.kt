package app.phone

/**
 * One postal address of a contact being added or edited, in the form of PhoneNumber: the address
 * text, its label (the label text on screen, the label's index once copied into a ContactRequest)
 * and a custom label. Every field has a default, so an instance can be built with no arguments.
 */
data class AddressInfo(
    var addressLabel: String = "",
    var address: String = "",
    var isRemoveIconEnable: Boolean = false,
    var customAddressLabel: String = "",
    var isAddressAlreadyAdded: Boolean = false
) {
    /** The label as some callers name it. */
    var label: String
        get() = addressLabel
        set(value) { addressLabel = value }

    /** The label index a saved address stores as its postal address type. */
    var addressType: String
        get() = addressLabel
        set(value) { addressLabel = value }

    var customLabel: String
        get() = customAddressLabel
        set(value) { customAddressLabel = value }

    var isRemovedIconEnable: Boolean
        get() = isRemoveIconEnable
        set(value) { isRemoveIconEnable = value }
}
