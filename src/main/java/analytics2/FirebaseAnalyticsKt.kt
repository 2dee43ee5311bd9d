package analytics2

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.Firebase
import com.google.firebase.app
import com.google.firebase.analytics.ParametersBuilder

/** Cached [FirebaseAnalytics] instance, created on first access of [analytics]. */
@Volatile
internal var analyticsInstance: FirebaseAnalytics? = null

/** Guards the creation of [analyticsInstance]. */
internal val lock = Any()

/**
 * The [FirebaseAnalytics] instance of the default app, created once from its application
 * context and then reused.
 */
public val Firebase.analytics: FirebaseAnalytics
  get() {
    // Double-checked locking: the unlocked check skips the lock once the instance exists, and the
    // second check under the lock stops two threads from both creating one. @Volatile makes the
    // write visible to other threads.
    var instance = analyticsInstance
    if (instance == null) {
      synchronized(lock) {
        instance = analyticsInstance
        if (instance == null) {
          instance = FirebaseAnalytics.getInstance(Firebase.app.applicationContext)
          analyticsInstance = instance
        }
      }
    }
    return instance!!
  }


/**
 * Logs the event [name] with the parameters set in [block].
 */
@Deprecated(message = "Migrate to use the KTX API from the main module: https://firebase.google.com/docs/android/kotlin-migration.")
public fun FirebaseAnalytics.logEvent(name: String, block: ParametersBuilder.() -> Unit) {
  // All parameters set in block are gathered into one Bundle before the single logEvent call.
  val params = ParametersBuilder().apply(block).bundle
  logEvent(name, params)
}

/** Sets the default event parameters built by [block]. */
@Deprecated(message = "Migrate to use the KTX API from the main module: https://firebase.google.com/docs/android/kotlin-migration.")
public fun FirebaseAnalytics.setDefaultParameters(block: ParametersBuilder.() -> Unit) {
  val params = ParametersBuilder().apply(block).bundle
  setDefaultEventParameters(params)
}
