/*
 * Carries the fields of one in-app notification, whose only type is a missed call, and builds
 * identity settings as soon as a positive identity id is assigned.
 */
package com.sydera.myids.model

import androidx.compose.runtime.internal.StabilityInferred
import com.norrizo.android.common.utils.MLog

@StabilityInferred(parameters = 0)
class InAppNotification {
    private val tag: String = "InAppNotification"
    enum class NotificationType {
        MissedCall,
    }

    var type: NotificationType? = null
    var retryCount = 0
    var callerName: String? = null
    var callerNumber: String? = null
    var errorCode = 0
    var activityClass: Class<*>? = null

    var identityid: Long = 0
        set(identityId) {
            field = identityId
            // Zero or negative ids are stored but do not touch userSettings, which keeps any
            // earlier value.
            if (identityId > 0) {
                fetchIdentity()
            }
        }

    var userSettings: Identity? = null
        private set

    var timestamp: Long = 0

    // Creates the settings holder and looks up the current identity in it.
    private fun fetchIdentity() {
        userSettings = Identity()
        // A failing lookup is only logged; userSettings still keeps the new Identity and the
        // setter does not rethrow.
        try {
            userSettings!![identityid]
            return
        } catch (e: Exception) {
            MLog.e(tag, "setIdentity() - Exception: " + e.message)
        }
    }
}
