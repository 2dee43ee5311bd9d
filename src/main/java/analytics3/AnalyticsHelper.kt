@file:JvmName("AnalyticsHelper")

package analytics3

import com.google.firebase.analytics.FirebaseAnalytics
import analytics2.analyticsInstance
import analytics2.lock

// Runs block with the given instance set as the shared analytics instance, then restores the previous one.
@Suppress("unused")
fun withAnalytics(analytics: FirebaseAnalytics, block: () -> Unit) {
    synchronized(lock) {
        val previous = analyticsInstance
        analyticsInstance = analytics
        try {
            block()
        } finally {
            // Restoring in finally keeps the swapped instance from staying in place when block
            // throws.
            analyticsInstance = previous
        }
    }
}
