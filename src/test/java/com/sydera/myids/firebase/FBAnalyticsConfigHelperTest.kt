package com.sydera.myids.firebase

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.norrizo.android.common.datastore.DataStorePreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The analytics config fetched at the start, and the stored copy that a failed fetch falls back to. */
@RunWith(RobolectricTestRunner::class)
class FBAnalyticsConfigHelperTest {
    @Test
    fun aMalformedFetchedConfigLeavesTheStoredGoodOneForTheFallback() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val preferences = DataStorePreferences(context, "fb_config.preferences_pb")
        val stored = { runBlocking { preferences.getSecurePreference(FBAnalyticsConfigHelper.PENDO_CONFIGS_KEY, "") } }
        val good = """{"android":{}}"""
        FBAnalyticsConfigHelper.setupAnalytics(context, good, "none", preferences)
        for (i in 1..50) if (stored() != good) Thread.sleep(100)
        assertEquals(good, stored())

        // FBConfigHelper.onFetchComplete catches this throw and sets up from the stored copy
        assertThrows(Exception::class.java) {
            FBAnalyticsConfigHelper.setupAnalytics(context, "{bad", "none", preferences)
        }
        Thread.sleep(1000)
        assertEquals(good, stored())
    }
}
