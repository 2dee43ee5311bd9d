// Stand-in for com.google.firebase:firebase-config-ktx (not served by the registry here):
// `Firebase.remoteConfig`, the Remote Config stand-in of the default FirebaseApp.
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()
