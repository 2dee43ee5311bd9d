package com.sydera.myids.networkframework.service.events

import com.sydera.myids.model.UserSettings

class IdentityState
{
    var ready: Boolean = false
    // Never null. It starts as an empty UserSettings while ready is false.
    var identity: UserSettings = UserSettings()
}
