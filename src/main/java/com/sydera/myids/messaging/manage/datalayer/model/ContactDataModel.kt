/*
 * Pairs an optional recipient contact with an integer index, both mutable.
 */
package com.sydera.myids.messaging.manage.datalayer.model

data class ContactDataModel(
    var recipient: RecipientContact? = null,
    var contact_index: Int = 0
)
