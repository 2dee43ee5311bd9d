package com.sydera.myids.contactAndRecentDetail.datalayer.data

/**
 * All fields have defaults, so a no-arg instance exists; changing any var alters equals and
 * hashCode.
 */
data class RecentDetailListModel(
    var id: Long = 0,
    var callType: String = "",
    var displayImage: Int = 0,
    var displayDataAndTime: String = "",
    var displayDurationAndType: String = "",
    var thumbStatus: Int = 0,
    var callTypeValue: Int = 0,
    var showFeedBack: Boolean = true,
    var uuid: String = "",
    var incomingOrMissedCall: Boolean = false,
    var spamData: String? = null
)
