/*
 * Checks three rows of the settings tab after a line is activated through TestLine: the line's
 * number in the tab's text, the battery row's exemption request, and the satellite switch. Results
 * are read from view text, from the intents the shadow activity records as started, and from the
 * keypad toolbar's icon.
 */
package com.sydera.myids.settings.settingstab.main.presentation.ui

import android.os.PowerManager
import android.provider.Settings
import android.view.View
import com.sydera.myids.R
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.texts
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings tab of the home screen shows the line the server gave at activation. */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    @Test
    fun theTabShowsTheActivatedLine() {
        val device = TestLine.activate("+12025550101")
        // Keeps the last ten digits of the server's identity, so prefixes and separators don't
        // matter; "+1 (202) 555-0101" becomes "2025550101", which is then matched against the end
        // of the digits of each text in the tab.
        val line = TestLine.adk.identitiesOf(device).first().filter(Char::isDigit).takeLast(10)
        val tab = TestLine.settingsTab()
        assertTrue(texts(tab.requireView()).any { it.filter(Char::isDigit).endsWith(line) })
    }

    @Test
    fun theBatteryRowAsksForTheExemptionUntilTheAppHasIt() {
        TestLine.activate("+12025550102")
        val tab = TestLine.settingsTab()
        val app = tab.requireContext().applicationContext
        // Drains every activity started for result since the last call and keeps only
        // battery-exemption requests; because a call consumes them, each assertion sees only the
        // clicks made after the previous one.
        val prompts = { generateSequence { shadowOf(tab.requireActivity()).nextStartedActivityForResult }
            .filter { it.intent.action == Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS }.toList() }
        tab.requireView().findViewById<View>(R.id.battery).performClick()
        assertEquals(listOf("package:${app.packageName}"), prompts().map { it.intent.dataString })
        // Once the power manager's shadow reports the app as exempt, a second click must start no
        // request.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        tab.requireView().findViewById<View>(R.id.battery).performClick()
        assertEquals(emptyList<Any>(), prompts())
    }

    @Test
    fun theSatelliteSwitchPutsTheLineOnTheSatelliteLinkAndStaysOnWhenTheTabOpensAgain() {
        TestLine.adk.setSatelliteData("+12025550105", true)
        TestLine.activate("+12025550105")
        val tab = TestLine.settingsTab()
        val satellite = tab.requireView().findViewById<android.widget.CompoundButton>(R.id.notificationSwitch)
        assertTrue(satellite.isShown && !satellite.isChecked)
        satellite.performClick()
        // The keypad shows the satellite link in its toolbar.
        val home = tab.requireActivity()
        // Selecting the keypad item by its FragmentScreen ordinal and then idling the main looper
        // lets the fragment transaction run before the keypad is looked up.
        home.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation).selectedItemId =
            app.ui.screens.FragmentScreen.KEYPAD_FRAGMENT.ordinal
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val keypad = home.supportFragmentManager.fragments
            .filterIsInstance<com.sydera.myids.home.presentation.ui.keypad.presentation.ui.fragments.KeypadFragment>().single()
        val icon = keypad.requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).navigationIcon
        assertEquals(R.drawable.satellite_drawable, icon?.let { shadowOf(it).createdFromResId })
        // A fresh settingsTab call shows the tab again, and the switch must still be checked
        // there.
        assertTrue(TestLine.settingsTab().requireView().findViewById<android.widget.CompoundButton>(R.id.notificationSwitch).isChecked)
    }
}
