/*
 * Passes a state to the screen manager if it is a StateListener, else drops it.
 */
package sdk.pendo.io.compose

import sdk.pendo.io.PendoInternal

object StateReporter {
    fun reportState(state: Any) {
        (PendoInternal.getScreenManager() as? StateListener)?.onNewState(state)
    }
}
