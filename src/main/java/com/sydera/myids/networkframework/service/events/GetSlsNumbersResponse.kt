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
        // Copies both lists into new ones, keeping the contents of lists passed to the
        // constructor.
        slsNumbers = ArrayList(slsNumbers)
        packages = ArrayList(packages)
    }
}
