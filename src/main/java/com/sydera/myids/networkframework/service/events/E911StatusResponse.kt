/*
 * Holds an E911 status reply: nullable text fields and an identity id defaulting to 0.
 */
package com.sydera.myids.networkframework.service.events

data class E911StatusResponse(

    var ret: String? = null,
    var desc: String? = null,
    var e911_status: String? = null,
    var e911_status_updated_at: String? = null,
    var e911_identityId: Long = 0

)
