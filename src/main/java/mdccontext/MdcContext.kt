/*
 * Carries an SLF4J MDC map inside a coroutine context. By default the map is copied from the
 * creating thread, installed each time the coroutine runs on a thread, and the thread's earlier
 * map is put back when it stops.
 */
package mdccontext

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import org.slf4j.MDC

class MdcContext(
    val contextMap: Map<String, String>? = MDC.getCopyOfContextMap()
) : AbstractCoroutineContextElement(MdcContext), ThreadContextElement<Map<String, String>?> {

    /**
     * The prior map returned here is what kotlinx.coroutines later passes to restoreThreadContext
     * as oldState.
     */
    override fun updateThreadContext(context: CoroutineContext): Map<String, String>? {
        val previous = MDC.getCopyOfContextMap()
        applyContextMap(contextMap)
        return previous
    }

    override fun restoreThreadContext(context: CoroutineContext, oldState: Map<String, String>?) {
        applyContextMap(oldState)
    }

    private fun applyContextMap(map: Map<String, String>?) {
        // A null map means no MDC values, so the thread's MDC is cleared instead of set.
        if (map == null) MDC.clear()
        else MDC.setContextMap(map)
    }

    companion object Key : CoroutineContext.Key<MdcContext>
}
