package activity

import android.app.Activity

import com.sydera.myids.model.Identity
import com.sydera.myids.util.startExchangeContactSync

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
        accountTypeCode: Int
    ) {
    }

    private var context: android.content.Context? = null

    /** The Exchange activation of [identity] (contact settings): [accountTypeCode] is the account type code. */
    constructor(context: android.content.Context?, identity: Identity?, accountTypeCode: Int) : this(identity, accountTypeCode) {
        this.context = context
    }

    /** Starts the contact sync from the Exchange account the identity now uses. */
    fun activate() {
        context?.startExchangeContactSync()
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
