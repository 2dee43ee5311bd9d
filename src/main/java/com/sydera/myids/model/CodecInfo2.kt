/*
 * Gson-mapped codec name and priority, with empty, field-wise and copying constructors; the name
 * defaults to null and the priority to 0.
 */
package com.sydera.myids.model

import com.google.gson.annotations.SerializedName

class CodecInfo2 {

    @SerializedName("codec_name")
    var codecName: String? = null

    @SerializedName("codec_priority")
    var codecPriority = 0

    constructor()

    constructor(codecName: String?, codecPriority: Int) {
        this.codecName = codecName
        this.codecPriority = codecPriority
    }

    // copy constructor
    constructor(`in`: CodecInfo2) {
        codecName = `in`.codecName
        codecPriority = `in`.codecPriority
    }
}
