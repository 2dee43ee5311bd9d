/*
 * Closed set of contact screen states, each carrying one part of a contact (basic details, phone
 * numbers, addresses or emails), a completion marker, or the used label lists for emails,
 * addresses and phone numbers.
 */
package app.contact2

import app.phone.AddressInfo
import app.phone.BasicContactDetail
import app.phone.EmailAddress2
import app.phone.PhoneNumber

sealed class ContactUiState {
    data class BasicContactDetailState(val basicContactDetail: BasicContactDetail):ContactUiState()
    data class ContactPhoneNumberState(val phoneNumberList:ArrayList<PhoneNumber>):ContactUiState()
    data class ContactAddressState(val addressList:ArrayList<AddressInfo>):ContactUiState()
    data class ContactEmailAddressState(val emailAddressList:ArrayList<EmailAddress2>):ContactUiState()
    /**
     * Its toString returns "onCompleteState", which starts lowercase, unlike the object name.
     */
    data object OnCompleteState : ContactUiState(){
        override fun toString(): String {
            return "onCompleteState"
        }
    }

    data class UsedEmailAddressLabel(val labels:List<String>) :ContactUiState()
    data class UsedAddressLabel(val labels: List<String>) :ContactUiState()
    data class UsedPhoneNumberLabel(val labels: List<String>) :ContactUiState()

}
