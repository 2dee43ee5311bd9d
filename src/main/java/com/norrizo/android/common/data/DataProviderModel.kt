package com.norrizo.android.common.data

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Only forceUpdateData is mutable; equality also compares the untyped data.
 */
@StabilityInferred(parameters = 0)
data class DataProviderModel(
    val dataType: DataType,
    val data: Any,
    val nodeId: String = "",
    var forceUpdateData: Boolean = false,
    /** Analytics parameters the watch sends along with its request. */
    val eventParams: Map<String, Any?> = emptyMap(),
    /** Set when the data is a string resource the watch is to show. */
    val stringResourceSend: Boolean = false
) : BaseDataProviderModel()
