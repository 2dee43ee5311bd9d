package identify

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Reply of the onboarding identify call. Unknown elements are skipped and every element is
 * optional.
 */
@Root(name = "root", strict = false)
data class IdentifyUserResponse(
    @field:Element(name = "user_id", required = false)
    var userId: String? = null,
    @field:Element(name = "account_id", required = false)
    var accountId: String? = null,
    @field:Element(name = "error_code", required = false)
    var errorCode: String? = null
)
