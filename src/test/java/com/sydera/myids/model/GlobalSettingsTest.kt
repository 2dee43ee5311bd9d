/*
 * Exercises how GlobalSettings values persist, through the two steps the app takes at start.
 * ConfigureUtil.loadConfig first loads the bundled configuration, then loadFromPreferences lays
 * the stored values over it. Writes go through the shared settings from AppPreferences, and a
 * fresh object built from the configuration plays the restarted app. The other tests check getAll
 * on an unset value, the copy constructor, and a fractional threshold passed through
 * dispatchCallback.
 */
package com.sydera.myids.model

import androidx.test.core.app.ApplicationProvider
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.ConfigureUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings' stored values: what the app stores comes back over the bundled configuration at the next start. */
@RunWith(RobolectricTestRunner::class)
class GlobalSettingsTest {
    @Test
    fun storedValuesComeBackAtTheNextStartAndAnEmptyAddressKeepsTheStoredOne() {
        val settings = AppPreferences.getGlobalSettings()
        assertEquals("localhost", settings.getDefaultIp()) // res/raw/remote_config.json
        settings.setDefaultIp("adk.example.test")
        // An empty address must not overwrite the stored one, so the restarted settings still see
        // the earlier value.
        settings.setDefaultIp("")
        settings.setConfigured(true)

        // The start: the bundled configuration, then what was stored (MyIDsApplication.onCreate)
        val restarted = ConfigureUtil.loadConfig(ApplicationProvider.getApplicationContext()).globalSettings!!
        restarted.loadFromPreferences()
        assertEquals("adk.example.test", restarted.getDefaultIp())
        assertTrue(restarted.isConfigured)
    }

    @Test
    fun theAllowedAppNamesStoredComeBackAtTheNextStartAndOutliveTheNextSaveOfTheSettings() {
        AppPreferences.getGlobalSettings().setAllowedApplicationNames("dialer")

        val restarted = ConfigureUtil.loadConfig(ApplicationProvider.getApplicationContext()).globalSettings!!
        restarted.loadFromPreferences()
        // Saving the reloaded settings right away must not lose the names that were stored before
        // the restart.
        restarted.persistAll()
        assertEquals("dialer", restarted.getAllowedApplicationNames())
    }

    @Test
    fun allHoldsANullAddressWhenNoneWasSet() {
        assertNull(GlobalSettings().getAll()["defCountryISoCode"])
    }

    @Test
    fun aCopyKeepsTheE911StatusTheDiagnosticsFlagAndTheDeleteMessageFlag() {
        val settings = GlobalSettings()
        settings.setE911TcStatus2(2)
        settings.setDiagnosticsEnabled(true)
        settings.setDeleteMessageFlag2(true)

        // The copy constructor must carry these three values over from the source object.
        val copy = GlobalSettings(settings)
        assertEquals(2, copy.getE911TcStatus())
        assertTrue(copy.isClientDiagnosticsEnabled())
        assertTrue(copy.isDeleteMessageFlag())
    }

    @Test
    fun aFractionalMosThresholdIsKeptAsItIs() {
        val settings = AppPreferences.getGlobalSettings()
        settings.dispatchCallback("mos_threshold", "3.5")
        // A delta of zero asks for exactly 3.5, so any rounding to a whole number fails.
        assertEquals(3.5f, settings.getMosThreshold(), 0f)
    }
}
