/*
 * Models each outcome a contact directory search can report: a loading flag, a result list, an
 * empty state or message, an error with an optional cause, and unauthorized.
 */
package com.sydera.myids.contacts.contactstab.dominlayer.usecase

import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.ContactListModel

sealed class ContactSearchState {
    data class Loading(val isLoading: Boolean) : ContactSearchState()

    /**
     * The list is a mutable var, so holders can change it in place.
     */
    data class DirSearchContactResults(
        var dirSearchContactResult: MutableList<ContactListModel>
    ) :
        ContactSearchState()

    data object EmptyState : ContactSearchState()

    data class DIrContactSearchResultEmpty(val message: String) : ContactSearchState()

    data class OnError(val errMsg: String, val throwable: Throwable? = null) :
        ContactSearchState()

    data class UnAuth(val msg: String) : ContactSearchState()
}
