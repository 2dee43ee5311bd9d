/*
 * Holds a contact's typeClass and subclass as two nullable strings that default to null.
 */
package com.norrizo.android.common.model.exchange

data class BridgeContactPersonType(
     var typeClass: String? = null,
     var subclass: String? = null
)
