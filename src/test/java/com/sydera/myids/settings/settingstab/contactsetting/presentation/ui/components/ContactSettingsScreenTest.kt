package com.sydera.myids.settings.settingstab.contactsetting.presentation.ui.components

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import com.sydera.myids.R
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.model.Identity
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.settingsItem
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Contact settings, from the settings tab: the first contact source chosen is kept with the line. */
@RunWith(RobolectricTestRunner::class)
class ContactSettingsScreenTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun theChosenContactSourceIsKeptWithTheLine() {
        TestLine.activate("+12025550179")
        TestLine.settingsItem(TestLine.home(), R.id.buttonsRow)
        compose.onNodeWithTag("txtLocalContacts").performClick()
        TestLine.until("the line's own contacts as source") { Identity().run { get(UserCache.user._id); getContactsUse() } == 0 }
    }
}
