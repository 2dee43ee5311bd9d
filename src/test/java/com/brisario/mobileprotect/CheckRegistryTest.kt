/*
 * Checks that a check registry built with only tamper detection turned on enables that protection
 * alone once it is applied to fresh settings. It also checks that applying it leaves the shared
 * default feature map untouched.
 */
package com.brisario.mobileprotect

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.brisario.mobileprotect.protection.TamperDetection
import com.brisario.mobileprotect.protection.VirtualPrivateNetwork
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CheckRegistryTest {
    @Test
    fun aProtectionEnforcesOnlyWhenTheConfigurationTurnsItOn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val registry = buildCheckRegistry { tamperDetection { isEnabled = true } }
        // The registry is applied to new settings, with -1 as applyConfiguration's second
        // argument, and the settings are installed on MobileProtect before any protection is
        // queried.
        MobileProtect.settings = MobileProtectSettings(app).apply { applyConfiguration(registry, -1) }

        assertTrue(TamperDetection.isEnabled())
        // VPN protection was never configured in the registry, so it must stay off.
        assertFalse(VirtualPrivateNetwork.isEnabled())
        // the registry worked on copies: the shared defaults stay off
        assertFalse(MobileProtectSettings.createFeatureMap()[MobileProtectSettings.TAMPER_DETECTION]!!.isEnabled)
    }
}
