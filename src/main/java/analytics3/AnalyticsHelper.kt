@file:JvmName("AnalyticsHelper")

package analytics3

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.a_2

// Runs block with the given instance set as the shared analytics instance, then restores the previous one.
@Suppress("unused")
fun withAnalytics(analytics: FirebaseAnalytics, block: () -> Unit) {
    synchronized(a_2.c()) {
        val previous = a_2.a()
        a_2.e(analytics)
        try {
            block()
        } finally {
            // Restoring in finally keeps the swapped instance from staying in place when block
            // throws.
            a_2.e(previous)
        }
    }
}
