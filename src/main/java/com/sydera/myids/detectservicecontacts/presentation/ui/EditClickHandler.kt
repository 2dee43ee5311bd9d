/*
 * Handles an edit tap by marking the view model's UI status and recording an analytics event. It
 * then opens the add/edit flow for the tapped contact and logs the click.
 */
package com.sydera.myids.detectservicecontacts.presentation.ui

import analytics.AnalyticsManager
import android.content.Context
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.detectservicecontacts.presentation.viewmodel.ServiceContactsViewModel
import com.sydera.myids.util.AnalyticsEventNames
import contacts3.ServiceContactModel

class EditClickHandler(
    private val viewModel: ServiceContactsViewModel,
    private val context: Context
) : (ServiceContactModel) -> Unit {
    override fun invoke(contact: ServiceContactModel) {
        // Set first, before the add/edit flow is launched with the contact's id and numbers.
        viewModel.setEmptyUiStatus(true)
        AnalyticsManager.trackEvent(AnalyticsEventNames.contactsRelationshipNumberEditClick)
        launchAddEdit(contact.contactId, context,contact.numbers)
        MLog.i("ServiceContactsListingScreen", "Edit clicked for: ${contact.contactId}")
    }
}
