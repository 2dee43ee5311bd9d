package com.sydera.myids.onboarding.presentation.ui

import com.sydera.myids.testing.TestLine
import com.sydera.myids.util.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainOnBoardingActivityTest {
    @Test
    fun activatedLineIsConfigured() {
        val number = TestLine.activate()
        val settings = AppPreferences.getGlobalSettings()
        assertTrue(settings.isConfigured)
        assertEquals(TestLine.adk.sipPasswordFor(number), settings.sipPassword)
        TestLine.home()
    }
}
