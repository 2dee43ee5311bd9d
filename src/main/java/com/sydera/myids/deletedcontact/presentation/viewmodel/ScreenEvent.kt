/*
 * User actions the screens send: back names its destination, an item click passes the contact id
 * and an optional deletion time, and restore carries nothing.
 */
package com.sydera.myids.deletedcontact.presentation.viewmodel

import com.sydera.myids.deletedcontact.presentation.ui.navgation.DeletedContactDestination

sealed class ScreenEvent {
    data class BackButtonClick(val screenName: DeletedContactDestination): ScreenEvent()
    data class ItemClick(val contactId: Long, val deletedTime: String?): ScreenEvent()
    data object RestoredClick: ScreenEvent()
}
