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
    var forceUpdateData: Boolean = false
) : BaseDataProviderModel()
