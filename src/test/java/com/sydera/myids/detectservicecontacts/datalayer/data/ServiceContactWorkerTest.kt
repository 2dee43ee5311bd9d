package com.sydera.myids.detectservicecontacts.datalayer.data

import com.sydera.myids.contacts.contactstab.presentation.ui.AddressBook
import com.sydera.myids.network.getRelationNumber.GetRelationshipNumberWorker
import com.sydera.myids.network.onboardingclient.evaluateOrgID.GetOrgWorker
import com.sydera.myids.network.onboardingclient.getrelationrange.GetRelationRangeWorker
import com.sydera.myids.testing.AppWork
import com.sydera.myids.testing.TestLine
import com.sydera.myids.util.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The check of the phone's contacts against the line's relationship numbers, which the app queues itself. */
@RunWith(RobolectricTestRunner::class)
class ServiceContactWorkerTest {
    @Test
    fun afterTheRelationshipRangeSyncTheWeeklyCheckFindsAPhoneContactSavedUnderARelationshipNumber() {
        AppWork.install()
        val book = AddressBook.install()
        val line = TestLine.adk.identitiesOf(TestLine.activate("+12025550138")).first()
        val relation = TestLine.adk.relationFor(line, "+12025550165")
        book.add(8, "Sam", "Service", relation.replace(Regex("(\\d)(\\d{3})(\\d{3})(\\d{4})"), "+$1 $2 $3 $4"))
        // The relationship sync queued at activation ends with the line's range; saving it queues the check of the
        // phone's contacts (ServiceContactWorker), which no check issues menu asked for.
        TestLine.until("the service contact found") {
            listOf(GetOrgWorker::class.java, GetRelationshipNumberWorker::class.java, GetRelationRangeWorker::class.java,
                ServiceContactWorker::class.java).forEach(AppWork::run)
            AppPreferences.globalSettings.getCachedItems().isNotEmpty()
        }
        assertEquals(listOf("Sam Service"), AppPreferences.globalSettings.getCachedItems().map { it.name })
    }
}
