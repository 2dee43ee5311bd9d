/*
 * Represents each stage of a contact directory search as one sealed state, including an
 * unauthorised outcome.
 */
package contacts.state

import com.sydera.myids.contacts.manage.data.model.ContactModel

sealed class ContactSearchState {
    object SearchIdle : ContactSearchState()
    data class Loading(val isLoading: Boolean) : ContactSearchState()
    data class UnAuth(val msg: String) : ContactSearchState()
    data class DirSearchContactResults(val dirSearchContactResult: List<ContactModel>) : ContactSearchState()
    /**
     * The throwable is optional; only the message is required.
     */
    data class OnError(val errMsg: String, val throwable: Throwable? = null) : ContactSearchState()
}
