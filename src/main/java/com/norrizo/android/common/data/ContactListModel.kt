/*
 * Mutable holder for one contact in a list: its names, company details, photo (as a URI, a bitmap
 * or string content), phone and scored email lists, and flags for where it came from.
 * viewHolderType stores an enum ordinal, which defaults to the ordinal of CONTACT_ITEM_VIEW_TYPE.
 */
package com.norrizo.android.common.data

import android.graphics.Bitmap
import androidx.compose.runtime.internal.StabilityInferred
import com.norrizo.android.common.model.exchange.BridgeContactPhone
import com.norrizo.android.common.model.exchange.BridgeContactScoredEmail
import com.norrizo.android.common.utils.CommonConstants

/**
 * As a data class, equals, hashCode and copy use every constructor property, including the mutable
 * lists and the bitmap. copy is shallow, so a copy shares the same list instances.
 */
@StabilityInferred(parameters = 0)
data class ContactListModel(
    var name: String? = "",
    var mPhotoUri: String? = "",
    var mHasPhoneNumber: Boolean = false,
    var mIconColor: Int = 0,
    var isGalContact: Boolean = false,
    var get_id: Long = 0,
    var getDisplayNameAlt: String? = "",
    var initials: String? = "",
    var displayName: String? = null,
    var companyName: String? = null,
    var jobTitle: String? = null,
    var department: String? = null,
    var surname: String? = null,
    var givenName: String? = null,
    var orgEmail: String? = null,
    var phones: MutableList<BridgeContactPhone> = arrayListOf(),
    var scoredEmailAddress: MutableList<BridgeContactScoredEmail> = arrayListOf(),
    var isFromDirectory: Boolean = false,
    var bitmap: Bitmap? = null,
    var photoContent: String? = null,
    var viewHolderType: Int = CommonConstants.ContactViewType.CONTACT_ITEM_VIEW_TYPE.ordinal,
    var footerMessage: String? = null,
)
