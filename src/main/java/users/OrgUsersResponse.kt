package users

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The users of the caller's organisation, as the org-users search answers them.
 */
data class OrgUsersResponse(
    @Expose
    @SerializedName("accounts")
    var accounts: List<Account2>? = null
)
