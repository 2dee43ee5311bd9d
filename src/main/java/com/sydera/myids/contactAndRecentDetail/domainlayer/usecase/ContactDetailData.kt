/*
 * Parcelable holder for one contact detail row, whose derived properties classify phone values as
 * international or local and format international numbers for display.
 */
package com.sydera.myids.contactAndRecentDetail.domainlayer.usecase

import android.os.Parcelable
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.util.TextLineMode
import kotlinx.parcelize.Parcelize

@Parcelize
data class ContactDetailData(
    var contactLabel: String = "",
    var contactLabelData: String = "",
    var contactDataType: String = "",
    var customLabelEnable: Boolean = false,
    var customLabel: String = "",
    var mliNumberType: Int = TextLineMode.INITIAL_VALUE.value
) : Parcelable {

    /**
     * Only a "Phone" value starting with + counts, so "+4412" is international and "0044" is not.
     */
    val isInternationalPhone: Boolean
        get() = contactDataType == "Phone" && contactLabelData.startsWith("+")

    /**
     * Non-phone values such as emails also count as local here.
     */
    val isLocalPhone: Boolean get() = !isInternationalPhone

    val displayValue: String
        get() = if (contactDataType == "Phone" && isInternationalPhone) {
            E164NumberRules.formatNumberUsingLib(contactLabelData)
        } else {
            contactLabelData
        }

    // The detail list, its adapter and the deleted-contact screen read the fields under these names.
    val labelData: String get() = contactLabelData
    val dataType: String get() = contactDataType
    /**
     * Reads and writes contactDataType, not contactLabel.
     */
    var label: String
        get() = contactDataType
        set(value) { contactDataType = value }
    val mliType: Int get() = mliNumberType
}
