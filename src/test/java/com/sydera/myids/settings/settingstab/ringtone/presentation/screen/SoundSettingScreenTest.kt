/*
 * Tests the sounds and vibration screen under Robolectric with the QueuedWork shadow. sounds opens
 * the screen from the settings tab and builds the started activity; a test changes choices through
 * Compose and waits for them in the line's stored Identity. It then destroys the screen and opens
 * it again to check that the choices are shown. The vibrate test also delivers a voicemail and
 * reads the vibrator's shadow.
 */
package com.sydera.myids.settings.settingstab.ringtone.presentation.screen

import android.os.Looper
import android.os.Vibrator
import android.view.View
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sydera.myids.R
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.home.presentation.ui.activity.HomeActivityNew
import com.sydera.myids.model.Identity
import com.sydera.myids.settings.compose.SettingContainerActivity
import com.sydera.myids.settings.settingstab.main.presentation.ui.SettingsFragment
import com.sydera.myids.testing.QueuedWork
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.VoicemailBox
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** Sounds and vibration, from the settings tab: the chosen ringtones and vibrate settings are stored with the line and shown again. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [QueuedWork::class])
class SoundSettingScreenTest {
    @get:Rule val compose = createEmptyComposeRule()

    /** The settings tab's sounds row clicked on [home]; the screen it started, built. */
    private fun sounds(home: HomeActivityNew): ActivityController<SettingContainerActivity> {
        // Switches the bottom navigation to settings by its FragmentScreen ordinal and idles the
        // main looper, so the SettingsFragment exists before it is searched for.
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = app.ui.screens.FragmentScreen.SETTINGS_FRAGMENT.ordinal
        shadowOf(Looper.getMainLooper()).idle()
        home.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single().requireView().findViewById<View>(R.id.sectionSeven).performClick()
        // Robolectric records the started intent without launching it; the controller builds the
        // activity from that intent, and setup brings it to the resumed state.
        return Robolectric.buildActivity(SettingContainerActivity::class.java, shadowOf(home).nextStartedActivity).setup()
    }

    /**
     * Loads the line's record again on each call, so polls see values stored after the test
     * started.
     */
    private fun stored() = Identity().apply { get(UserCache.user._id) }

    @Test
    fun chosenRingtonesAreStoredWithTheLineAndShownAgain() {
        TestLine.activate("+12025550174")
        val home = TestLine.home()
        val first = sounds(home)
        val rows = listOf(R.string.txtCallRingtone, R.string.txtSMSRingtone, R.string.txtVoicemailRingtone).map(home::getString)
        rows.forEach { row ->
            compose.onNodeWithText(row).performClick()
            // Waits up to ten seconds for the ringtone list, then picks the first silent entry.
            compose.waitUntil(10_000) { compose.onAllNodesWithTag("ringtoneSilent").fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodesWithTag("ringtoneSilent")[0].performClick()
            // Back returns from the ringtone list to the screen's rows before the next row is
            // clicked.
            first.get().onBackPressedDispatcher.onBackPressed()
            compose.waitForIdle()
        }
        // The call, SMS and voicemail ringtones must each be stored as "Silent".
        TestLine.until("the stored ringtones") { stored().run { listOf(callRingtone, smsRingtone, vmRingtone) } == listOf("Silent", "Silent", "Silent") }
        // The first screen is destroyed before the second is built, so the Compose rule finds only
        // one node for each tag.
        first.pause().stop().destroy()
        sounds(home)
        rows.forEach { compose.onNode(hasTestTag("sound$it") and hasText("Silent")).assertExists() }
    }

    @Test
    fun vibrateSettingsAreStoredShownAgainAndANewVoicemailVibrates() {
        TestLine.activate("+12025550176")
        val home = TestLine.home()
        val first = sounds(home)
        val toggles = listOf(R.string.txtDefaultCallVibrate, R.string.txtDefaultSMSVibrate, R.string.txtDefaultVMVibrate).map { "vibrate" + home.getString(it) }
        // Each toggle must start off, and the click turns it on.
        toggles.forEach { compose.onNodeWithTag(it).performScrollTo().assertIsOff().performClick() }
        TestLine.until("the stored vibrate settings") { stored().run { callVibration && smsVibration && vmVibration } }
        first.pause().stop().destroy()
        sounds(home)
        toggles.forEach { compose.onNodeWithTag(it).performScrollTo().assertIsOn() }
        // A synced voicemail with voicemail vibration on must make the vibrator run for 500 ms, as
        // read from its shadow.
        VoicemailBox().use { it.synced("+12025550179", "Call me") }
        assertEquals(500L, shadowOf(home.getSystemService(Vibrator::class.java)).milliseconds)
    }
}
