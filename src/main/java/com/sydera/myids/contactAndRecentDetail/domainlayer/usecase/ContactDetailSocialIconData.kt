/*
 * Parcelable record of one phone number and label, with flags for which messaging apps are enabled
 * for it.
 */
package com.sydera.myids.contactAndRecentDetail.domainlayer.usecase

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ContactDetailSocialIconData(
    var phoneNumber: String = "",
    var label: String = "",
    var whatsAppEnabled: Boolean = false,
    var weChatEnabled: Boolean = false,
    var lineEnabled: Boolean = false
): Parcelable
