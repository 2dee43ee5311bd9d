// Stand-in for androidx.core.telecom.CallsManager (androidx.core:core-telecom, not served by Maven
// Central). No platform telecom here: addCall runs the control block on a local call that offers one
// earpiece endpoint, answers every request with Success and returns once the call is disconnected.
package androidx.core.telecom

import android.content.Context
import android.os.ParcelUuid
import android.telecom.DisconnectCause
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.UUID
import kotlin.coroutines.CoroutineContext

class CallsManager(private val context: Context) {

    var registeredCapabilities: Int = 0
        private set

    fun registerAppWithTelecom(capabilities: Int) {
        registeredCapabilities = capabilities
    }

    suspend fun addCall(
        callAttributes: CallAttributesCompat,
        onAnswer: suspend (callType: Int) -> Unit,
        onDisconnect: suspend (disconnectCause: DisconnectCause) -> Unit,
        onSetActive: suspend () -> Unit,
        onSetInactive: suspend () -> Unit,
        block: suspend CallControlScope.() -> Unit
    ) {
        val job = SupervisorJob(currentCoroutineContext()[Job])
        val scope = LocalCallControlScope(currentCoroutineContext() + job)
        try {
            scope.block()
            scope.disconnected.await()
        } finally {
            job.cancel()
        }
    }

    private class LocalCallControlScope(override val coroutineContext: CoroutineContext) : CallControlScope {
        private val callId = ParcelUuid(UUID.randomUUID())
        private val earpiece = CallEndpointCompat("Earpiece", CallEndpointCompat.TYPE_EARPIECE)
        val disconnected = CompletableDeferred<DisconnectCause>()
        override val currentCallEndpoint: StateFlow<CallEndpointCompat> = MutableStateFlow(earpiece)
        override val availableEndpoints: StateFlow<List<CallEndpointCompat>> = MutableStateFlow(listOf(earpiece))
        override val isMuted: StateFlow<Boolean> = MutableStateFlow(false)

        override fun getCallId(): ParcelUuid = callId
        override suspend fun setActive(): CallControlResult = CallControlResult.Success()
        override suspend fun setInactive(): CallControlResult = CallControlResult.Success()
        override suspend fun answer(callType: Int): CallControlResult = CallControlResult.Success()
        override suspend fun disconnect(disconnectCause: DisconnectCause): CallControlResult {
            disconnected.complete(disconnectCause)
            return CallControlResult.Success()
        }
        override suspend fun requestEndpointChange(endpoint: CallEndpointCompat): CallControlResult =
            CallControlResult.Success()
    }
}
