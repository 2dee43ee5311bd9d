/*
 * Parameter set for a user fetch. The defaults start at offset 0 with count 100, and five fields
 * have no default.
 */
package users

data class FetchUsersParams(
    val identity: String,
    val device_number: String,
    val sip_password: String,
    val offset: Int = 0,
    val count: Int = 100,
    val search: String = "",
    val organization_id: Int,
    val format: String = "json",
    val list_users: String = "",
    val isListSearchRequestType: Boolean
)
