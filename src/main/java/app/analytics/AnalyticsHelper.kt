package app.analytics

import analytics2.analyticsInstance
import analytics2.lock
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Runs the given analytics block with the specified FirebaseAnalytics instance.
 * It temporarily sets the given instance as the current instance for the duration of the block,
 * then restores the previous instance.
 */
fun runWithAnalytics(analytics: FirebaseAnalytics, block: () -> Unit) {
    // The lock is held across block(), so no other caller can swap the instance before the
    // previous one is restored.
    synchronized(lock) {
        val oldInstance = analyticsInstance
        analyticsInstance = analytics
        try {
            block()
        } finally {
            analyticsInstance = oldInstance
        }
    }
}
