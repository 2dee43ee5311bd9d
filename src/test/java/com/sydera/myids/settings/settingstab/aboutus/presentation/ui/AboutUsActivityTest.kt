/*
 * Checks that the about screen, opened from the settings tab by its headerContainer item, shows
 * the build's version name and the organisation's LinkedIn icon. GetOrgWorker is run through
 * AppWork until AppPreferences holds a LinkedIn link, so the screen opens with the organisation's
 * details already stored.
 */
package com.sydera.myids.settings.settingstab.aboutus.presentation.ui

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.assertIsDisplayed
import com.sydera.myids.BuildConfig
import com.sydera.myids.R
import com.sydera.myids.network.onboardingclient.evaluateOrgID.GetOrgWorker
import com.sydera.myids.testing.AppWork
import com.sydera.myids.testing.TestLine
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.testing.settingsItem
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** About, from the settings tab: the installed version and the organisation's links. */
@RunWith(RobolectricTestRunner::class)
class AboutUsActivityTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun aboutShowsTheInstalledVersionAndTheOrganisationsLinksFetchedAfterActivation() {
        AppWork.install()
        TestLine.activate("+12025550178")
        // The worker is rerun on each poll until a non-empty LinkedIn link is stored.
        TestLine.until("the organisation's details") {
            AppWork.run(GetOrgWorker::class.java)
            !AppPreferences.getGlobalSettings().linkedInLink.isNullOrEmpty()
        }
        val about = TestLine.settingsItem(TestLine.home(), R.id.headerContainer)
        // The text must be exactly the version label, one space and BuildConfig.VERSION_NAME.
        compose.onNodeWithTag("versionNameText")
            .assertTextEquals(about.getString(R.string.about_my_ids_version) + " " + BuildConfig.VERSION_NAME)
        compose.onNodeWithTag("linkedinIcon").assertIsDisplayed()
    }
}
