// Stand-in for androidx.core:core-telecom (not served by the registry here): registering
// calls with the platform's telecom stack, which the wear call handling uses to follow a VoIP
// call on a watch. No telecom service is reached: an added call gets a control scope whose
// requests succeed and whose audio route starts on the earpiece (a speaker is the other
// route); addCall returns once the call is disconnected, as the caller expects.
package androidx.core.telecom

import android.content.Context
import android.net.Uri
import android.os.ParcelUuid
import android.telecom.DisconnectCause
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class CallsManager(private val context: Context) {
    private var capabilities = 0

    fun registerAppWithTelecom(capabilities: Int) {
        this.capabilities = capabilities
    }

    /**
     * Adds a call and runs block in its control scope; suspends until the call is disconnected.
     * onAnswer, onDisconnect, onSetActive and onSetInactive are the telecom side's requests;
     * no telecom side sends any here.
     */
    suspend fun addCall(
        callAttributes: CallAttributesCompat,
        onAnswer: suspend (callType: Int) -> Unit,
        onDisconnect: suspend (disconnectCause: DisconnectCause) -> Unit,
        onSetActive: suspend () -> Unit,
        onSetInactive: suspend () -> Unit,
        block: CallControlScope.() -> Unit
    ) = coroutineScope {
        val job = Job(coroutineContext[Job])
        val scope = StandInCallControlScope(coroutineContext + job)
        scope.block()
        scope.disconnected.await()
        job.cancelAndJoin()
    }
}

class CallAttributesCompat(
    val displayName: CharSequence,
    val address: Uri,
    val direction: Int,
    val callType: Int = CALL_TYPE_AUDIO_CALL,
    val callCapabilities: Int = SUPPORTS_SET_INACTIVE
) {
    companion object {
        const val DIRECTION_INCOMING = 1
        const val DIRECTION_OUTGOING = 2
        const val CALL_TYPE_AUDIO_CALL = 1
        const val SUPPORTS_SET_INACTIVE = 1 shl 1
        const val SUPPORTS_STREAM = 1 shl 2
        const val SUPPORTS_TRANSFER = 1 shl 3
    }
}

class CallEndpointCompat(val name: CharSequence, val type: Int, val identifier: ParcelUuid) {
    override fun toString() = "CallEndpoint(name=$name, type=$type, id=$identifier)"

    companion object {
        const val TYPE_EARPIECE = 1
        const val TYPE_BLUETOOTH = 2
        const val TYPE_SPEAKER = 4
    }
}

sealed class CallControlResult {
    object Success : CallControlResult() {
        override fun toString() = "Success"
    }

    class Error(val errorCode: Int) : CallControlResult() {
        override fun toString() = "Error($errorCode)"
    }
}

interface CallControlScope : CoroutineScope {
    fun getCallId(): ParcelUuid
    suspend fun setActive(): CallControlResult
    suspend fun setInactive(): CallControlResult
    suspend fun answer(callType: Int): CallControlResult
    suspend fun disconnect(disconnectCause: DisconnectCause): CallControlResult
    suspend fun requestEndpointChange(endpoint: CallEndpointCompat): CallControlResult
    val currentCallEndpoint: Flow<CallEndpointCompat>
    val availableEndpoints: Flow<List<CallEndpointCompat>>
    val isMuted: Flow<Boolean>
}

private class StandInCallControlScope(override val coroutineContext: CoroutineContext) : CallControlScope {
    private val callId = ParcelUuid(UUID.randomUUID())
    private val earpiece = CallEndpointCompat("Earpiece", CallEndpointCompat.TYPE_EARPIECE, ParcelUuid(UUID.randomUUID()))
    private val speaker = CallEndpointCompat("Speaker", CallEndpointCompat.TYPE_SPEAKER, ParcelUuid(UUID.randomUUID()))
    private val endpoints = MutableStateFlow(listOf(earpiece, speaker))
    private val current = MutableStateFlow(earpiece)
    val disconnected = CompletableDeferred<DisconnectCause>()

    override fun getCallId() = callId
    override suspend fun setActive() = CallControlResult.Success
    override suspend fun setInactive() = CallControlResult.Success
    override suspend fun answer(callType: Int) = CallControlResult.Success

    override suspend fun disconnect(disconnectCause: DisconnectCause): CallControlResult {
        disconnected.complete(disconnectCause)
        return CallControlResult.Success
    }

    override suspend fun requestEndpointChange(endpoint: CallEndpointCompat): CallControlResult {
        val known = endpoints.value.firstOrNull { it.identifier == endpoint.identifier }
            ?: return CallControlResult.Error(ERROR_UNKNOWN_ENDPOINT)
        current.value = known
        return CallControlResult.Success
    }

    override val currentCallEndpoint: Flow<CallEndpointCompat> = current.asStateFlow()
    override val availableEndpoints: Flow<List<CallEndpointCompat>> = endpoints.asStateFlow()
    override val isMuted: Flow<Boolean> = MutableStateFlow(false).asStateFlow()

    companion object {
        const val ERROR_UNKNOWN_ENDPOINT = 2
    }
}
