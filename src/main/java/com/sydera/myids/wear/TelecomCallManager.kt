/*
 * Starts the telecom call service for an incoming call only when a paired mobile or wear node is
 * reachable, and asks a registered, active call to disconnect. addCall runs on a background
 * coroutine. It looks up reachable nodes through a lazily created CapabilityClient. Given a phone
 * number, it then builds an intent for TelecomCallService carrying the action, the name and a tel:
 * URI. endCall and markCallMissed read the current value of the repository's call state flow and
 * set a pending Disconnect action on it, leaving any other state untouched.
 */
package com.sydera.myids.wear

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.telecom.DisconnectCause
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable
import com.norrizo.android.common.utils.MLog
import com.norrizo.android.common.wear.WearUtils
import com.sydera.myids.coreapplication.MyIDsApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

object TelecomCallManager {
    private const val TAG = "TelecomCallManager"
    /**
     * Created once, on first access. If appContext is still null at that moment, the null result
     * is cached, so every later call also gets no client.
     */
    private val capabilityClientLazy: CapabilityClient? by lazy {
        createCapabilityClient()
    }

    /**
     * Provides a Capability client
     * @return null if appContext is null, else return a Capability client
     */
    private fun createCapabilityClient(): CapabilityClient? {
        return (MyIDsApplication.appContext?.run {
            Wearable.getCapabilityClient(this)
        })
    }

    private fun getCapabilityClient() = capabilityClientLazy

    /**
     * Collects, per capability, the reachable nodes that offer the mobile or wear capability
     */
    private suspend fun getCapabilitiesForReachableNodes(): List<Node> {
        var nodes: List<Node> = ArrayList()
        try {
            getCapabilityClient()?.let {
                // For each capability, every node advertising it is paired with that capability's
                // name and grouped by node. Because the grouping happens inside one capability,
                // each node's set holds just that name, so a node is kept only when the capability
                // is the mobile or wear one. flatMap joins the kept nodes of all capabilities, so
                // a node offering both appears twice.
                nodes = it.getAllCapabilities(CapabilityClient.FILTER_REACHABLE)
                    .await()
                    .flatMap { capability ->
                        capability.value.nodes.let { capabilityNodes ->
                            capabilityNodes.map { node ->
                                Pair(node, capability.key)
                            }
                        }
                            .groupBy({ it.first }, { it.second })
                            .mapValues { it.value.toSet() }
                            .filter { capabilities ->
                                capabilities.value.contains(WearUtils.MOBILE_CAPABILITY) || capabilities.value.contains(
                                    WearUtils.WEAR_CAPABILITY
                                )
                            }
                            .keys
                    }
            }
        } catch (e: Exception) {
            // A failed lookup is logged and leaves nodes empty. A null client skips the lookup
            // with the same result, and addCall reads either case as no reachable node.
            MLog.e(TAG, "getCapabilitiesForReachableNodes() :  Exception $e")
        }
        return nodes
    }

    /**
     * Starts Wear Telecom Service
     * @param this context
     * @param action intent action
     * @param calleeName callee name
     * @param calleeUri callee uri
     */
    private fun Context.startTelecomService(action: String, calleeName: String, calleeUri: Uri) {
        Intent(
            this,
            TelecomCallService::class.java
        ).let {
            with(it) {
                this.action = action
                with("extra_name"){
                    // Inside with(key) the receiver is the key string, so this is the extra's name
                    // while putExtra still resolves to the intent.
                    putExtra(this, calleeName)
                }
                with("extra_uri"){
                    // putExtra returns the intent, so the let block yields that same intent and
                    // also hands it to this context's startService.
                    putExtra(this, calleeUri)
                }
            }
        }.also (::startService)
    }

    /**
     * Starts Wear telecom call service
     * @param contactName callee name
     * @param calleePhoneNumber callee phone-number
     */
    fun addCall(contactName: String, calleePhoneNumber: String?) {
        // The scope is not kept, so the caller returns at once and cannot cancel or await the
        // work.
        CoroutineScope(Dispatchers.Default).launch {
            try {
                val nodes = getCapabilitiesForReachableNodes()
                withContext(Dispatchers.IO) {
                    when {
                        // The cases are checked in order: no reachable node wins over a null
                        // number, and both only log without starting the service.
                        nodes.isEmpty() -> {
                            MLog.i(TAG, "Nodes are NOT available, No call will be added to telecom")
                        }
                        calleePhoneNumber == null -> {
                            MLog.i(TAG, "PhoneNumber is null")
                        }
                        else -> {
                            MLog.i(
                                TAG,
                                "Nodes are available and Phone number is Exist - starting telecom service to adding a call"
                            )
                            // If appContext is null, nothing is started. For example, 5551234
                            // becomes the URI tel:5551234, sent with the action incoming_call and
                            // the contact name.
                            MyIDsApplication.appContext?.let { context ->
                                val callUri = Uri.parse("tel:$calleePhoneNumber")
                                context.startTelecomService("incoming_call", contactName, callUri)
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                // Catches failures from the lookup or from starting the service so they never
                // reach the caller, who has already returned.
                MLog.e(TAG, "Exception addCall :: ${ex.message}")
            }
        }
    }

    /**
     * function used to end current call
     */
    fun endCall(){
        (TelecomCallRepository.getInstance())?.callStateFlow?.let { callStateFlow ->
            callStateFlow.value.let { call ->
                if(call is TelecomCallState.Registered && call.isActive){
                    // Sets a pending Disconnect with a LOCAL cause rather than ending the call
                    // here. A null repository, a null flow, or any state other than Registered and
                    // active makes this a no-op. The value is read once, so a state change right
                    // after the read is not seen.
                    call.setPendingAction(TelecomCallAction.Disconnect(DisconnectCause(DisconnectCause.LOCAL)))
                }
            }
        }
    }

    /**
     * function disconnects current call with a local disconnect cause
     */
    fun markCallMissed() {
        (TelecomCallRepository.getInstance())?.callStateFlow?.let{ callStateFlow ->
            callStateFlow.value.let{ call ->
                if(call is TelecomCallState.Registered && call.isActive){
                    // Like endCall, this disconnects with a LOCAL cause.
                    call.setPendingAction(TelecomCallAction.Disconnect(DisconnectCause(DisconnectCause.LOCAL)))
                }
            }
        }
    }
}
