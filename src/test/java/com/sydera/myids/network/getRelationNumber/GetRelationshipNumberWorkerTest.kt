package com.sydera.myids.network.getRelationNumber

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.sydera.myids.localdb.provider.IdentitiesContentProvider
import com.sydera.myids.network.onboardingclient.evaluateOrgID.GetOrgWorker
import com.sydera.myids.network.onboardingclient.getrelationrange.GetRelationRangeWorker
import com.sydera.myids.testing.AppWork
import com.sydera.myids.testing.TestLine
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The relationship sync the app queues after activation: org details, relationship numbers, the line's range. */
@RunWith(RobolectricTestRunner::class)
class GetRelationshipNumberWorkerTest {
    @Test
    fun afterActivationTheLineGetsItsRelationshipRange() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        AppWork.install()
        TestLine.activate()
        fun range() = app.contentResolver.query(
            IdentitiesContentProvider.IdentitiesContract.baseUri, arrayOf("range_start", "range_end"), null, null, null
        )?.use { if (it.moveToFirst() && it.getLong(0) > 0) it.getLong(1) - it.getLong(0) else null }
        val end = System.currentTimeMillis() + 20_000
        while (range() == null) {
            listOf(GetOrgWorker::class.java, GetRelationshipNumberWorker::class.java, GetRelationRangeWorker::class.java)
                .forEach(AppWork::run)
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "no relationship range within 20 s" }
            Thread.sleep(20)
        }
        assertEquals(9L, range())
    }
}
