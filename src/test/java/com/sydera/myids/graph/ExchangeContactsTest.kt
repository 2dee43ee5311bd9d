package com.sydera.myids.graph

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.contactNames
import com.sydera.myids.testing.exchangeLine
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A line on Exchange contacts (Microsoft sign-in, the Graph stand-in's mailbox) and its contacts tab. */
@RunWith(RobolectricTestRunner::class)
class ExchangeContactsTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val graph = TestLine.graph.apply { reset() }

    @Test
    fun exchangeChosenInContactSettingsSignsInOnceAndTheTabListsTheContactsOfTheMailboxsFolders() {
        val work = graph.addFolder("Work")
        // More than a delta page (GraphServer.PAGE) in the root: the sync follows @odata.nextLink.
        listOf("Ada" to "Lovelace", "Alan" to "Turing", "Ben" to "Franklin", "Cy" to "Young")
            .forEachIndexed { i, (first, last) -> graph.addContact(null, first, last, "+1202555030$i") }
        graph.addContact(work, "Grace", "Hopper", "+12025550309")
        val home = TestLine.exchangeLine(compose, "+12025550301")
        TestLine.until("the mailbox's contacts listed") {
            contactNames(home) == listOf("Ada Lovelace", "Alan Turing", "Ben Franklin", "Cy Young", "Grace Hopper")
        }
    }
}
