/*
 * Opens the picture-message settings from the settings tab, taps the Wi-Fi-only option, and checks
 * both the check icon on that option and the stored global auto-download setting.
 */
package com.sydera.myids.settings.settingstab.picturemessage.presentation.ui

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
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

/** Picture messages, from the settings tab: the chosen auto-download is checked and kept for incoming pictures. */
@RunWith(RobolectricTestRunner::class)
class PictureMessageScreenTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun theChosenAutoDownloadIsKept() {
        TestLine.activate("+12025550175")
        // settingsItem clicks sectionSix on the home screen's settings tab; the empty Compose rule
        // then finds the screen that was started.
        TestLine.settingsItem(TestLine.home(), R.id.sectionSix)
        compose.onNodeWithTag("WifiOnly").performClick()
        compose.onNode(hasTestTag("WifiOnly") and hasContentDescription("checkIcon")).assertExists()
        // Choosing Wi-Fi only must leave the global auto-download setting at 1.
        assertEquals(1, AppPreferences.getGlobalSettings().getAutoDownloadSettings())
    }
}
