package users

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply of list_whatsapp_users: the accounts of the organization.
 */
data class OrgUsersResponse(
    @Expose
    @SerializedName("accounts")
    var accounts: ArrayList<Account>? = null
)
