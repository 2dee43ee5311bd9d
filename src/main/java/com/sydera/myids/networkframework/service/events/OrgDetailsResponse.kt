/*
 * Holds organization detail fields; items starts as an empty list and every string starts null.
 */
package com.sydera.myids.networkframework.service.events

class OrgDetailsResponse {
    var subject:String? = null
    var title: String? = null
    var label: String? = null
    var enabled: Boolean = false
    var items = ArrayList<String>()
    var message: String? = null
    var code: String? = null
}
