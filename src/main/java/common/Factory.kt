package common

import com.sydera.myids.coreapplication.MyIDsApplication

/** Ids for rows the watch's messages create. */
object Factory {

    /** The id of the current identity, which the new rows belong to. */
    fun generateId(): Long = MyIDsApplication.getCurrentIdentityId()
}
