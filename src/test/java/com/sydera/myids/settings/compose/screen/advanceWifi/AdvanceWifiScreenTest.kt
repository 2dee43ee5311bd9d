/*
 * Checks that the advanced Wi-Fi switch, opened from the settings tab by its content_container
 * item, stores its position in AppPreferences.isNetworkCallbackEnabled. The switch is clicked
 * twice. After each click its toggle state is read from semantics and the preference is polled for
 * up to 5 s until it matches. Both directions are thus covered whatever the starting position.
 */
package com.sydera.myids.settings.compose.screen.advanceWifi

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import com.sydera.myids.R
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.settingsItem
import com.sydera.myids.util.AppPreferences
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Advanced Wi-Fi, from the settings tab: the switch is kept where the network handling reads it. */
@RunWith(RobolectricTestRunner::class)
class AdvanceWifiScreenTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun eachSwitchPositionIsKeptForTheNetworkHandling() {
        TestLine.activate("+12025550176")
        TestLine.settingsItem(TestLine.home(), R.id.content_container)
        // The screen must hold exactly one toggleable node for onNode to resolve.
        val switch = compose.onNode(isToggleable())
        repeat(2) {
            switch.performClick()
            // Only ToggleableState.On counts as on; Off and Indeterminate are both expected to
            // store false.
            val on = switch.fetchSemanticsNode().config[SemanticsProperties.ToggleableState] == ToggleableState.On
            compose.waitUntil(5_000) { AppPreferences.isNetworkCallbackEnabled() == on }
        }
    }
}
