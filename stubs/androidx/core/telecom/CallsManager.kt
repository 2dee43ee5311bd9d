// Stand-in for androidx.core:core-telecom (not served by Maven Central). There is no telecom
// service on the JVM: addCall runs the call's block in a scope of its own that accepts every
// request, offers the earpiece and the speaker, and ends when the block's coroutines end or the
// call is disconnected.
package androidx.core.telecom

import android.content.Context
import android.os.ParcelUuid
import android.telecom.DisconnectCause
import java.util.UUID
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CallsManager(private val context: Context) {
    private var capabilities = 0

    /**
     * This stub only stores the capabilities, while the library registers the app with the
     * platform's telecom service.
     */
    fun registerAppWithTelecom(capabilities: Int) {
        this.capabilities = capabilities
    }

    suspend fun addCall(
        callAttributes: CallAttributesCompat,
        onAnswer: suspend (callType: Int) -> Unit,
        onDisconnect: suspend (disconnectCause: DisconnectCause) -> Unit,
        onSetActive: suspend () -> Unit,
        onSetInactive: suspend () -> Unit,
        block: suspend CallControlScope.() -> Unit
    ) = coroutineScope {
        val earpiece = CallEndpointCompat("Earpiece", CallEndpointCompat.TYPE_EARPIECE, ParcelUuid(UUID.randomUUID()))
        val speaker = CallEndpointCompat("Speaker", CallEndpointCompat.TYPE_SPEAKER, ParcelUuid(UUID.randomUUID()))
        val current = MutableStateFlow(earpiece)
        val ended = CompletableDeferred<Unit>()
        val callId = ParcelUuid(UUID.randomUUID())
        val scope = object : CallControlScope, kotlinx.coroutines.CoroutineScope by this {
            override fun getCallId(): ParcelUuid = callId
            // Every control request succeeds in this stub, unlike the library, where telecom can
            // answer with CallControlResult.Error.
            override suspend fun setActive(): CallControlResult = CallControlResult.Success()
            override suspend fun setInactive(): CallControlResult = CallControlResult.Success()
            override suspend fun answer(callType: Int): CallControlResult = CallControlResult.Success()
            override suspend fun disconnect(disconnectCause: DisconnectCause): CallControlResult {
                ended.complete(Unit)
                return CallControlResult.Success()
            }
            override suspend fun requestEndpointChange(endpoint: CallEndpointCompat): CallControlResult {
                current.value = endpoint
                return CallControlResult.Success()
            }
            override val currentCallEndpoint: Flow<CallEndpointCompat> = current
            // The stub always offers just these two endpoints, while the library reports the
            // device's actual audio endpoints.
            override val availableEndpoints: Flow<List<CallEndpointCompat>> = MutableStateFlow(listOf(earpiece, speaker))
            override val isMuted: Flow<Boolean> = MutableStateFlow(false)
        }
        launch { scope.block() }
        ended.await()
        coroutineContext.cancelChildren()
    }
}
