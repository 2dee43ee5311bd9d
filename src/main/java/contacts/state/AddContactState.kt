/*
 * Represents each stage of adding a contact as one sealed state, so handlers can match all cases.
 */
package contacts.state

import com.sydera.myids.contacts.manage.data.model.GenericContact

sealed class AddContactState {
    object AddContactIdle : AddContactState()
    data class Loading(val isLoading: Boolean) : AddContactState()
    /**
     * Carries the contact to store locally when no match exists.
     */
    data class NotExistContactData(val genericContactToAddToLocal: GenericContact) : AddContactState()
    data class ExistContactData(val errMsg: String) : AddContactState()
    data class OnError(val errMsg: String, val throwable: Throwable? = null) : AddContactState()
}
