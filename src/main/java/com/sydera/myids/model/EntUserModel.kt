package com.sydera.myids.model

/** The user's line as the onboarding screens read it: the current identity. */
typealias EntUserModel = Identity
