/*
 * Holds one call-history row; each alias getter and recordId reads the constructor fields live, so
 * later writes to those vars show through the aliases.
 */
package com.sydera.myids.contactAndRecentDetail.datalayer.data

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
) {
    // The detail screen reads the fields under these names too.
    val recordIdAlias: Long get() = id
    val uuidAlias: String get() = uuid
    val displayImageAlias: Int get() = displayImage
    val callTypeAlias: String get() = callType
    val thumbStatusAlias: Int get() = thumbStatus
    val showFeedBackAlias: Boolean get() = showFeedBack
    val incomingOrMissedCallAlias: Boolean get() = incomingOrMissedCall
    val spamDataAlias: String? get() = spamData
    /**
     * Setting recordId writes id, which changes recordIdAlias and the generated equals/hashCode,
     * since both depend on the constructor properties.
     */
    var recordId: Long
        get() = id
        set(value) { id = value }
}
