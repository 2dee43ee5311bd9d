package com.sydera.myids.networkframework.service.events

data class GetSlsNumbersResponse(
    var slsNumbers: ArrayList<String> = ArrayList(),
    var packages: ArrayList<String> = ArrayList(),
    var ret: String? = null,
    var desc: String? = null
) {
    /**
     * create snsNumbers and pckages arrays
     */
    init {
        // Replaces both lists with new empty ones, so lists passed to the constructor are
        // discarded.
        slsNumbers = ArrayList()
        packages = ArrayList()
    }
}
