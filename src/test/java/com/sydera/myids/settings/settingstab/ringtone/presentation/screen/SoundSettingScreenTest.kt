package com.sydera.myids.settings.settingstab.ringtone.presentation.screen

import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.sydera.myids.R
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.model.Identity
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.settingsItem
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sounds and vibration, from the settings tab: a chosen call ringtone is stored with the line and shown again. */
@RunWith(RobolectricTestRunner::class)
class SoundSettingScreenTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun aChosenCallRingtoneIsStoredAndShownAgain() {
        TestLine.activate("+12025550174")
        val home = TestLine.home()
        TestLine.settingsItem(home, R.id.sectionSeven)
        compose.onNodeWithText(home.getString(R.string.txtCallRingtone)).performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithTag("ringtoneSilent").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithTag("ringtoneSilent")[0].performClick()
        TestLine.until("the stored ringtone") { Identity().run { get(UserCache.user._id); callRingtone } == "Silent" }
        TestLine.settingsItem(home, R.id.sectionSeven)
        val callRingtone = home.getString(R.string.txtCallRingtone)
        compose.onNode(hasTestTag("sound$callRingtone") and hasText("Silent")).assertExists()
    }
}
