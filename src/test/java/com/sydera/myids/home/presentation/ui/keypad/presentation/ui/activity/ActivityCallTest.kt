package com.sydera.myids.home.presentation.ui.keypad.presentation.ui.activity

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.sydera.myids.testing.TestLine
import com.sydera.myids.util.PhoneUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Click-to-dial: a tel: link that another app opens is called from the line. */
@RunWith(RobolectricTestRunner::class)
class ActivityCallTest {
    @Test
    fun aTelLinkFromAnotherAppPlacesTheCall() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        TestLine.activate("+12025550145")
        shadowOf(app).clearNextStartedActivities()
        Robolectric.buildActivity(ActivityCall::class.java, Intent(Intent.ACTION_CALL, Uri.parse("tel:+12025550199"))).setup()
        var call: Intent? = null
        TestLine.until("the call") { shadowOf(app).nextStartedActivity?.also { call = it } != null }
        val dialled = call!!.data?.schemeSpecificPart ?: call!!.getStringExtra("PhoneNumber")
        assertEquals("12025550199", PhoneUtil.keepDigits(dialled))
    }
}
