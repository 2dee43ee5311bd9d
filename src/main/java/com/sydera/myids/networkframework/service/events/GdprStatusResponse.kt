/*
 * Carries a GDPR status result: return code, description, value and timeout flag.
 */
package com.sydera.myids.networkframework.service.events

data class GdprStatusResponse(
    var ret: String? = null,
    var desc: String? = null,
    var value: Boolean = false,
    var timeout: Boolean = false
)
