/*
 * Mutable holder, with defaults, for one deleted contact's detail view: its id, profile image and
 * name, info text, detail rows and deletion time.
 */
package com.sydera.myids.deletedcontact.presentation.viewmodel

import android.graphics.Bitmap
import com.sydera.myids.contactAndRecentDetail.domainlayer.usecase.ContactDetailData

data class DeleteContactDetailState(
    var contactId: Long = -1L,
    var userProfile: Bitmap? = null,
    var userProfileName: String = "",
    var contactInfo: String = "",
    var contactDataList: ArrayList<ContactDetailData> = arrayListOf(),
    var deleteTime: String?= null
)
