/*
 * Checks that the usage screen, opened from the settings tab by its sectionFive item, shows counts
 * the server derives from its records. One 125-second call and one delivered message are recorded
 * against the activated number's first identity before the screen opens. The test then waits for
 * the minute and message figures.
 */
package com.sydera.myids.settings.compose.screen

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import com.sydera.myids.R
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.settingsItem
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** My usage, from the settings tab: the cycle's minutes and messages as the server counts them from its records. */
@RunWith(RobolectricTestRunner::class)
class MyUsageScreenTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun usageShowsTheMinutesAndMessagesTheServerRecorded() {
        val number = TestLine.activate("+12025550172")
        val line = TestLine.adk.identitiesOf(number).first()
        // 125 seconds is 2 full minutes and 5 seconds, which gives the 3 below only when a started
        // minute counts as a whole one.
        TestLine.adk.recordCall(line, "+12025550999", 125)
        TestLine.adk.deliverMessage("+12025550999", line, "hello")
        TestLine.settingsItem(TestLine.home(), R.id.sectionFive)
        compose.waitUntil(10_000) { compose.onAllNodesWithText("3/unlimited").fetchSemanticsNodes().isNotEmpty() }
        // The one delivered message gives 1.
        compose.onNodeWithText("1/unlimited").assertExists()
    }
}
