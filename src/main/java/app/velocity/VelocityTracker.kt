/*
 * Estimates 2D velocity by feeding each position's x and y into separate one-dimensional trackers
 * that share a strategy chosen from isImpulseStrategyEnabled at construction. Call addPosition for
 * each event, then calculateVelocity; reset clears both trackers and lastEventTime.
 */
package app.velocity

import androidx.compose.ui.unit.Velocity
import app.geometry.Offset
import app.internal.throwIllegalState

class VelocityTracker {

    var accumulatedPosition: Offset = Offset.Zero
    private val strategy = if (isImpulseStrategyEnabled) {
        VelocityTracker1D.Strategy.Impulse
    } else {
        VelocityTracker1D.Strategy.Lsq2
    }
    private val xTracker = VelocityTracker1D(strategy = strategy)
    private val yTracker = VelocityTracker1D(strategy = strategy)

    fun reset() {
        xTracker.resetTracking()
        yTracker.resetTracking()
        lastEventTime = 0L
    }

    fun addPosition(timeMillis: Long, position: Offset) {
        xTracker.addDataPoint(timeMillis, position.x)
        yTracker.addDataPoint(timeMillis, position.y)
    }

    fun calculateVelocity(): Velocity {
        // Float.MAX_VALUE on both axes is the largest possible cap and still passes the positive
        // check below.
        val maxVelocity = Velocity(Float.MAX_VALUE, Float.MAX_VALUE)
        return calculateVelocity(maximumVelocity = maxVelocity)
    }

    fun calculateVelocity(maximumVelocity: Velocity): Velocity {
        // Written as a negated conjunction so NaN components also fail, since any comparison with
        // NaN is false.
        if (!(maximumVelocity.x > 0f && maximumVelocity.y > 0f)) {
            throwIllegalState("maximumVelocity should be a positive value. You specified=$maximumVelocity")
        }
        val velocityX = xTracker.calculateVelocity(maximumVelocity.x)
        val velocityY = yTracker.calculateVelocity(maximumVelocity.y)
        return Velocity(velocityX, velocityY)
    }

    var lastEventTime = 0L
}
