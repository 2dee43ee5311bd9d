/*
 * One contact phone entry; only mliStatus and id may change after construction.
 */
package com.sydera.myids.contacts.manage.data.model

import com.sydera.myids.util.TextLineMode

data class ContactPhones(
	val label: String = "",
	val phone: String = "",
	val photoUri: String = "",
	val isPrimary: Boolean = false,
	val displayName: String = "",
	var mliStatus: Int = TextLineMode.INITIAL_VALUE.value,
	var id: Long = 0
)
