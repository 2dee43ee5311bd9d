package com.sydera.myids.model

/** The user's settings as the receivers read them: the current identity. */
typealias User = Identity
