package com.sydera.myids.util

/**
 * App state changes published on FlowBus for the screens that redraw on them (the keypad).
 */
sealed class AppStateUpdate {
    /** The network connection changed. */
    object NetworkChange : AppStateUpdate()

    /** The cached user (identity settings) was refreshed. */
    object UserCache : AppStateUpdate()

    /** The user declined the E911 address prompt. */
    object E911Declined : AppStateUpdate()
}
