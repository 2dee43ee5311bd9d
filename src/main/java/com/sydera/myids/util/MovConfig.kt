package com.sydera.myids.util

/** The app's remote configuration (MyIDsApplication.getRemoteConfig()). */
typealias MovConfig = RemoteConfig
