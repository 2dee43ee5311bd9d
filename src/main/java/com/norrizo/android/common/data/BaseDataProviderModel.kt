package com.norrizo.android.common.data

/**
 * Base of the models DataProvider hands to a Device.
 */
abstract class BaseDataProviderModel
