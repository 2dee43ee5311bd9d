package activity

import android.app.Activity

import com.sydera.myids.model.Identity

@Suppress("unused")
class ActivityHelper {
    constructor(
        activity: Activity?,
        identity: Identity?,
        iw: Int
    ) {
    }

    constructor(
        identity: Identity?,
        v: Int
    ) {
    }

    fun initialize() {
    }

    fun release() {
    }

    companion object Factory {
        /**
         * create always returns null, so callers must handle a missing helper.
         */
        fun create(): ActivityHelper? = null
    }
}
