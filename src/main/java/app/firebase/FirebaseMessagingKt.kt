/*
 * Adds a Firebase extension returning the shared FirebaseMessaging instance, plus a deprecated
 * helper that builds a RemoteMessage for a recipient from a configuring lambda.
 */
package app.firebase

import com.google.firebase.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage

inline val Firebase.messaging: FirebaseMessaging
  get() = FirebaseMessaging.getInstance()

@Suppress("FunctionName")
@Deprecated(
  message = "Migrate to use the KTX API from the main module: https://firebase.google.com/docs/android/kotlin-migration.",
  replaceWith = ReplaceWith(""),
)
inline fun buildRemoteMessage(
  to: String,
  init: RemoteMessage.Builder.() -> Unit,
): RemoteMessage {
  val builder = RemoteMessage.Builder(to)
  // init runs on the builder before build, so every field it sets is in the returned message.
  return builder.apply(init).build()
}
