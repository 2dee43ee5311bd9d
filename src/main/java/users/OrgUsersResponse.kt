package users

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One page of the organization's user accounts from the ADK list-users call.
 */
data class OrgUsersResponse(
    @Expose
    @SerializedName("accounts")
    var accounts: List<Account>? = null
)
