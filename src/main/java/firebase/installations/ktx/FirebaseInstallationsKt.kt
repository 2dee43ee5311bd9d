/*
 * Adds Kotlin extension accessors on Firebase that return FirebaseInstallations instances.
 */
package firebase.installations.ktx

import com.google.firebase.FirebaseApp
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.Firebase

/**
 * Resolves against the default FirebaseApp.
 */
inline val Firebase.installations: FirebaseInstallations
  get() = FirebaseInstallations.getInstance()

/**
 * Returns the instance bound to the given app.
 */
fun Firebase.installations(app: FirebaseApp): FirebaseInstallations =
    FirebaseInstallations.getInstance(app)
