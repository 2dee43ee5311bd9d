/*
 * Immutable deleted-contact record: name and id must be passed, and the rest default to empty
 * strings or null.
 */
package contacts2

data class DeletedContact(
        val name: String?,
        val dayLeftToExpire: String = "",
        val id: Long,
        val profileImage: String? = null,
        val deleteFrom: String = "",
        val deleteTime: String? = null
)
