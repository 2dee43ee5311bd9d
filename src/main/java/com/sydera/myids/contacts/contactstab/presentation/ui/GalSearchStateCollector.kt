/*
 * Collects Gal search states and updates the fragment's loading indicator and its galContacts list
 * to match. emit hands each state to handleState. For every state except Loading, handleState
 * hides the loader. For the result, empty and error states, it rebuilds galContacts as the results
 * followed by one footer entry. It then reports the view model's contactCount to the fragment. An
 * unauthenticated state does not touch the list and instead opens another screen through the
 * router.
 */
package com.sydera.myids.contacts.contactstab.presentation.ui

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.ContactSearchState
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.ContactListModel
import com.sydera.myids.util.AppConstants
import kotlinx.coroutines.flow.FlowCollector

internal class GalSearchStateCollector(private val fragment: NewContactsFragment) : FlowCollector<ContactSearchState> {

    override suspend fun emit(value: ContactSearchState) {
        handleState(value, fragment)
    }

    private suspend fun handleState(it: ContactSearchState, fragment: NewContactsFragment) {
        MLog.d(TAG, "Collect GalSearchContactState")
        when (it) {
            is ContactSearchState.UnAuth -> {
                fragment.hideLoadingIndicator()
                MLog.d(
                    TAG,
                    "observeData() :: dirContactSearchState : Un-Auth, navigating to MSAuth flow : ${it.msg}"
                )
                // Passes the fragment's current search text to the router, and galContacts is left
                // as it was.
                fragment.getViewModelOf().routerUtils
                    .openScreen(fragment.searchText)
            }

            ContactSearchState.EmptyState -> {
                fragment.hideLoadingIndicator()
            }

            is ContactSearchState.Loading -> {
                // Only this state shows progress, while every other branch hides it first.
                fragment.showProgressIndicator()
            }

            is ContactSearchState.DIrContactSearchResultEmpty -> {
                fragment.hideLoadingIndicator()
                val contactListModel = fragment.getViewModelOf()
                    .addFooter("No contact found")
                // Clearing before adding leaves galContacts with exactly one entry, the footer.
                fragment.galContacts.clear()
                fragment.galContacts.add(contactListModel)
                fragment.updateGalSearchCount(fragment.getViewModelOf().contactCount)
            }

            is ContactSearchState.OnError -> {
                fragment.hideLoadingIndicator()
                // The footer is built here by hand instead of through addFooter, with a localized
                // message and the footer view type set directly.
                val contactListModel = ContactListModel()
                contactListModel.footerMessage = fragment.resources.getString(R.string.invalid_search_key)
                contactListModel.viewHolderType = AppConstants.ContactItemType.CONTACT_FOOTER_TYPE.ordinal
                fragment.galContacts.clear()
                fragment.galContacts.add(contactListModel)
                MLog.e(
                    TAG,
                    "observeData() :: dirContactSearchState : Error received ${it.errMsg}"
                )
                fragment.updateGalSearchCount(fragment.getViewModelOf().contactCount)
            }

            is ContactSearchState.DirSearchContactResults -> {
                fragment.hideLoadingIndicator()
                MLog.d(
                    TAG,
                    "observeData() :: dirContactSearchState : data is received for contact search for the key ${fragment.searchText}, size ${it.dirSearchContactResult.size}"
                )
                val contactListModel = fragment.getViewModelOf().addFooter("${it.dirSearchContactResult.size}")
                fragment.galContacts.clear()
                // Results come first and the footer last, so 3 results give 4 list entries with a
                // footer built from "3".
                fragment.galContacts.addAll(it.dirSearchContactResult)
                fragment.galContacts.add(contactListModel)
                fragment.updateGalSearchCount(fragment.getViewModelOf().contactCount)
            }
        }

    }

    companion object {
        private const val TAG = "NewContactsFragment"
    }
}
