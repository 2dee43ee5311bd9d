package com.sydera.myids.settings.compose.screen

import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.sydera.myids.R
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.settingsItem
import com.sydera.myids.util.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Help, from the settings tab: run diagnostics against the server, and the GDPR choice kept by the server. */
@RunWith(RobolectricTestRunner::class)
class HelpScreenTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun diagnosticsRunTheirChecksAgainstTheServerAndFinish() {
        val number = TestLine.activate("+12025550178")
        val home = TestLine.home()
        TestLine.settingsItem(home, R.id.extraRow)
        compose.onNodeWithText(home.getString(R.string.help_run_diagnostics)).performClick()
        compose.waitUntil(30_000) { compose.onAllNodesWithTag("testAgainButton").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(1, TestLine.adk.pushTestsOf(number))
    }

    @Test
    fun resumingPersonalDataProcessingIsStoredByTheServer() {
        val number = TestLine.activate("+12025550173")
        TestLine.adk.setGdprCompliant(true)
        TestLine.adk.setGdprSuspended(number, true)
        try {
            val home = TestLine.home()
            TestLine.until("the organisation's GDPR compliance") { AppPreferences.getGlobalSettings().isAllowGdpr() }
            TestLine.settingsItem(home, R.id.extraRow)
            compose.onNodeWithText(home.getString(R.string.help_gdpr)).performClick()
            compose.onNode(isToggleable()).performClick()
            compose.onNodeWithText(home.getString(R.string.ok)).performClick()
            compose.waitUntil(10_000) { TestLine.adk.gdprSuspended(number) == "false" }
        } finally {
            TestLine.adk.setGdprCompliant(false)
        }
    }
}
