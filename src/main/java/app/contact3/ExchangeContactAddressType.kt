package app.contact3

import com.microsoft.office365.microsoftgraphvos.model.BusinessAddress
import com.microsoft.office365.microsoftgraphvos.model.HomeAddressModel
import com.microsoft.office365.microsoftgraphvos.model.OtherAddressModel

/**
 * Each address defaults to a new empty model, so an absent address type is never null.
 */
data class ExchangeContactAddressType(
    val homeAddressModel: HomeAddressModel = HomeAddressModel(),
    val otherAddressModel: OtherAddressModel = OtherAddressModel(),
    val businessAddress: BusinessAddress = BusinessAddress(),
)
