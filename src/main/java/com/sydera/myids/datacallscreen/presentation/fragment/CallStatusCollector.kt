/*
 * Works as a suspending function value over TelecomCallState, so an instance can be passed
 * wherever such a lambda is expected, for example as a flow collector. Each invocation maps one
 * state onto the fragment, and Inactive is only logged.
 */
package com.sydera.myids.datacallscreen.presentation.fragment

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.wear.TelecomCallState

/**
 * Reacts to telecom call state changes: answers the call once it becomes active,
 * dismisses the screen once the call is unregistered.
 */
class CallStatusCollector(private val fragment: IncomingCallScreenFragment) :
    suspend (TelecomCallState) -> Unit {
    override suspend fun invoke(value: TelecomCallState) {
        MLog.i("IncomingCallScreenFrag", "Telecom - IncomingCallNotificationFragment - " + value)
        when (value) {
            TelecomCallState.Inactive -> {
                MLog.i("IncomingCallScreenFrag", "Telecom - IncomingCallNotificationFragment - " + "None")
            }
            is TelecomCallState.Registered -> {
                MLog.i("IncomingCallScreenFrag", "Telecom - IncomingCallNotificationFragment - " + "Registered")
                MLog.i("IncomingCallScreenFrag", "Telecom - IncomingCallNotificationFragment - " + "Registered - Active = " + value.isActive)
                // A Registered state whose isActive is false is only logged, so answering waits
                // for a later Registered emission with isActive true. Every such active emission
                // calls answerCall3() again.
                if (value.isActive) {
                    fragment.answerCall3()
                }
            }
            is TelecomCallState.Disconnected -> {
                MLog.i("IncomingCallScreenFrag", "Telecom - IncomingCallNotificationFragment - " + "Unregistered")
                // Each Disconnected emission calls dismissCall4(), with no check on whether the
                // call was answered before.
                fragment.dismissCall4()
            }
        }
    }
}
