/*
 * Groups home, other and business addresses; each defaults to a new Address(), so none is null.
 */
package app.contact3

import com.microsoft.office365.microsoftgraphvos.galcontacts.model.model.Address

data class ExchangeContactAddressType(
    val homeAddressModel: Address = Address(),
    val otherAddressModel: Address = Address(),
    val businessAddress: Address = Address(),
)
