package app.contact2

import app.phone.AddressInfo
import app.phone.BasicContactDetail
import app.phone.EmailAddress2
import app.phone.PhoneNumber

sealed class ContactUiState {
    data class BasicContactDetailState(val basicContactDetail: BasicContactDetail):ContactUiState()
    data class ContactPhoneNumberState(val contactPhoneNumberState:ArrayList<PhoneNumber>):ContactUiState()
    data class ContactAddressState(val address:ArrayList<AddressInfo>):ContactUiState()
    data class ContactEmailAddressState(val emailAddressState:ArrayList<EmailAddress2>):ContactUiState()
    data object OnCompleteState : ContactUiState(){
        override fun toString(): String {
            // This name starts lowercase, unlike the object's own name.
            return "onCompleteState"
        }
    }

    /**
     * The label states hold read-only lists, while the contact data states above hold mutable
     * ArrayLists.
     */
    data class UsedEmailAddressLabel(val usedEmailAddressLabel:List<String>) :ContactUiState()
    data class UsedAddressLabel(val usedAddressLabel: List<String>) :ContactUiState()
    data class UsedPhoneNumberLabel(val usedPhoneLabel: List<String>) :ContactUiState()

}
