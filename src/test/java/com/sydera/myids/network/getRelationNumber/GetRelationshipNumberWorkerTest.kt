/*
 * Drives the relationship sync that follows activation. Each sync runs GetOrgWorker,
 * GetRelationshipNumberWorker and GetRelationRangeWorker in that order through AppWork, then reads
 * the results back from the identities and relationships providers. The first test polls until the
 * line has a stored range, then checks its span. The second seeds ten guests for the line at the
 * server and waits for them and the range to be stored. It then opens home so the next sync's
 * range check frees one number.
 */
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
import org.robolectric.annotation.Config
import com.sydera.myids.localdb.provider.RelationshipsContentProvider
import com.sydera.myids.testing.QueuedWork
import com.sydera.myids.testing.waitFor

/** The relationship sync the app queues after activation: org details, relationship numbers, the line's range. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [QueuedWork::class])
class GetRelationshipNumberWorkerTest {
    @Test
    fun afterActivationTheLineGetsItsRelationshipRange() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        AppWork.install()
        TestLine.activate()
        // Gives range_end minus range_start, or null while no row exists or range_start is still 0
        // or less. A range of ten numbers, such as 100 to 109, gives 9.
        fun range() = app.contentResolver.query(
            IdentitiesContentProvider.IdentitiesContract.baseUri, arrayOf("range_start", "range_end"), null, null, null
        )?.use { if (it.moveToFirst() && it.getLong(0) > 0) it.getLong(1) - it.getLong(0) else null }
        val end = System.currentTimeMillis() + 20_000
        // Each pass runs the three workers once and drains the main looper. The 20 s deadline
        // stops an endless loop, and the 20 ms pause gives posted work time to land.
        while (range() == null) {
            listOf(GetOrgWorker::class.java, GetRelationshipNumberWorker::class.java, GetRelationRangeWorker::class.java)
                .forEach(AppWork::run)
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "no relationship range within 20 s" }
            Thread.sleep(20)
        }
        assertEquals(9L, range())
    }

    @Test
    fun whenEveryRelationshipNumberOfTheLineHasAGuestTheRangeCheckFreesOne() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        AppWork.install()
        val device = "+12025550155"
        val line = TestLine.adk.identitiesOf(TestLine.activate(device)).first()
        // Ten guest numbers that differ only in their last four digits, 2100 through 2109.
        val guests = (0 until 10).map { "1202555%04d".format(2100 + it) }
        guests.forEach { TestLine.adk.relationFor(line, it) }
        // Lists the guest numbers stored for the line, reading a null guest_num as an empty string
        // so a freed slot shows up as "".
        fun held() = app.contentResolver.query(RelationshipsContentProvider.TableContract.contentUri, arrayOf("guest_num"), "identity_number=?", arrayOf(line), null)
            ?.use { generateSequence { if (it.moveToNext()) it.getString(0).orEmpty() else null }.toList() }.orEmpty()
        fun sync() = listOf(GetOrgWorker::class.java, GetRelationshipNumberWorker::class.java, GetRelationRangeWorker::class.java).forEach(AppWork::run)
        // The activation's relationship sync stores the ten guests and the line's range of ten.
        fun ranged() = app.contentResolver.query(IdentitiesContentProvider.IdentitiesContract.baseUri, arrayOf("range_start"), "number=?", arrayOf(line), null)
            ?.use { it.moveToFirst() && it.getLong(0) > 0 } == true
        // The sync runs inside the wait, so every poll gives the workers another pass.
        waitFor("the guests and the range") { sync(); (held().size == 10 && ranged()).takeIf { it } }
        // The next start's sync runs the range check (CheckRelationRangeProclet) on a full range: it frees one number.
        TestLine.home()
        // Waits until the line still holds ten rows but one of them is empty.
        val after = waitFor("a freed relationship number") { sync(); held().takeIf { it.size == 10 && "" in it } }
        // Exactly one of the original guests was dropped and the other nine kept.
        assertEquals(9, after.count { it in guests })
    }
}
