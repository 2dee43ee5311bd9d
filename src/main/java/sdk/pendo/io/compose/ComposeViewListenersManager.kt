/*
 * Keeps one draw listener attached to a changing set of view groups, so a draw on any of them
 * emits Unit into the shared flow. Callers pass the full current map of hash to weak view
 * reference. The manager reconciles its own map against it on the given dispatcher, detaching from
 * views that are gone and attaching to new ones. removeAllViewsInListenersMap detaches from every
 * tracked view.
 */
package sdk.pendo.io.compose

import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import sdk.pendo.io.logging.PendoLogger
import java.lang.ref.WeakReference

class ComposeViewListenersManager(
    private val drawEventsFlow: MutableSharedFlow<Unit>,
    private val coroutineMainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) {
    /**
     * tryEmit never suspends, so drawing is not held up; if the flow cannot take the value without
     * suspending, this draw event is dropped.
     */
    val drawListener = ViewTreeObserver.OnDrawListener {
        drawEventsFlow.tryEmit(Unit)
    }

    var composeViewMap: MutableMap<Int, WeakReference<ViewGroup>> = mutableMapOf()

    @Synchronized
    fun addComposeViewListenersTemp(androidComposeViewMap: Map<Int, WeakReference<ViewGroup>>) {
        // The body runs later on the dispatcher, so the lock covers only scheduling the work, not
        // the map update.
        CoroutineScope(coroutineMainDispatcher).launch {

            // Reconciling takes two passes: for a current map {1, 2} and incoming {2, 3}, this
            // pass drops 1 and detaches from it, then the next adds 3, leaving {2, 3}.
            composeViewMap = composeViewMap.filter { (composeViewHash, weakReference) ->
                if (androidComposeViewMap.containsKey(composeViewHash)) {
                    true
                } else {
                    PendoLogger.d(TAG, "androidComposeView is not in the map anymore, removing it - $composeViewHash")
                    weakReference.get()?.viewTreeObserver?.removeOnDrawListener(drawListener)
                    false
                }
            }.toMutableMap()

            val newEntries = androidComposeViewMap.filter { (composeViewHash, weakReference) ->
                if (!composeViewMap.containsKey(composeViewHash)) {
                    PendoLogger.d(TAG, "androidComposeView is new, adding it - $composeViewHash for view ${weakReference.get()}")
                    weakReference.get()?.viewTreeObserver?.addOnDrawListener(drawListener)
                    true
                } else {
                    false
                }
            }

            composeViewMap.putAll(newEntries)
            PendoLogger.d(TAG, "over all we now have - ${composeViewMap.size}")
        }
    }

    @Synchronized
    fun removeAllViewsInListenersMap() {
        CoroutineScope(coroutineMainDispatcher).launch {
            for (reference in composeViewMap.values) {
                // A cleared reference has no observer to detach from, so it is skipped.
                reference.get()?.run {
                    viewTreeObserver.removeOnDrawListener(drawListener)
                } ?: continue
            }
            composeViewMap.clear()
        }
    }

    companion object {
        private const val TAG = "ComposeViewListenersManager"
    }
}
