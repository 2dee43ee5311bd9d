package com.sydera.myids.networkframework.service.events

import com.sydera.myids.model.Identity

class IdentityState
{
    var ready: Boolean = false
    // Never null. It starts as an empty Identity while ready is false.
    var identity: Identity = Identity()
}
