/*
 * Holds one recipient's contact ids, editable name and phone, photo URI and icon color, with a
 * field-by-field string form.
 */
package com.sydera.myids.model

data class RecipientItem(
    val id: Long,
    val contactId: Long,
    var name: String,
    var phone: String,
    val photoUri: String,
    val iconColor: Int
) {
    override fun toString(): String {
        return "RecipientItem(id=$id, contactId=$contactId, name=$name, phone=$phone, photoUri=$photoUri, iconColor=$iconColor)"
    }
}
