package com.sydera.myids.testing

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.TextView
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.sydera.myids.R
import com.sydera.myids.contacts.contactstab.datalayer.service.ExchangeContactSyncService
import com.sydera.myids.contacts.contactstab.presentation.ui.NewContactsFragment
import com.sydera.myids.contacts.utils.PhoneLabels
import com.sydera.myids.graph.SignInActivity
import com.sydera.myids.graph.api.GraphFetchFolders
import com.sydera.myids.home.presentation.ui.activity.HomeActivityNew
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Line [number] activated and signed in to the Graph stand-in's mailbox ([TestLine.graph]) by the app's own route:
 * Settings, Contact settings, "Use contacts from exchange server", OK on the offer to sync the Exchange contacts. The
 * sign-in screen that the settings open (once: it fails when they open it again) signs in through the sign-in
 * stand-in and hands its result back; the sync service that the app then starts runs as the host runs it
 * ([exchangeSyncRuns]) while the settings screen stays open. The user has allowed the app's exact alarms (Alarms &
 * reminders), which the settings check on sign-in's return, and the device is on Wi-Fi with internet (the contacts tab
 * syncs only then). Returns the home screen, opened again from the launcher with its contacts tab selected.
 */
fun TestLine.exchangeLine(compose: ComposeTestRule, number: String): HomeActivityNew {
    activate(number)
    ShadowAlarmManager.setCanScheduleExactAlarms(true)
    val network = ApplicationProvider.getApplicationContext<android.app.Application>().getSystemService(ConnectivityManager::class.java)
    shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance()
        .also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI); shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    val settings = settingsItem(home(), R.id.buttonsRow)
    compose.onNodeWithTag("txtExchangeContacts").assertIsDisplayed().performClick()
    compose.onNodeWithText("OK").assertIsDisplayed().performClick()
    compose.waitForIdle()
    val request = checkNotNull(shadowOf(settings).nextStartedActivityForResult) { "no sign-in started" }
    check(request.intent.component?.className == SignInActivity::class.java.name) { "started ${request.intent}" }
    val signIn = Robolectric.buildActivity(SignInActivity::class.java, request.intent).setup()
    until("sign-in ends") { signIn.get().isFinishing }
    shadowOf(settings).receiveResult(request.intent, shadowOf(signIn.get()).resultCode, shadowOf(signIn.get()).resultIntent)
    exchangeSyncRuns()
    compose.waitForIdle()
    check(generateSequence { shadowOf(settings).nextStartedActivityForResult }.none { it.intent.component?.className == SignInActivity::class.java.name }) {
        "sign-in opened again"
    }
    settings.finish()
    shadowOf(Looper.getMainLooper()).idle()
    return contactsTab(home())
}

/**
 * Waits until the app starts its Exchange contacts sync service (ExchangeContactSyncService), runs it as the host does,
 * and waits until the sync is over (no folder left, the sync flag down): a sync left running turns the next one away.
 */
fun TestLine.exchangeSyncRuns() {
    val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    val sync = waitFor("the Exchange sync service started") {
        generateSequence { shadowOf(app).nextStartedService }
            .firstOrNull { it.component?.className == ExchangeContactSyncService::class.java.name }
    }
    Robolectric.buildService(ExchangeContactSyncService::class.java, sync).create().startCommand(0, 1)
    until("the Exchange sync over") { !PhoneLabels.isSyncEnabled() && GraphFetchFolders.folders.isEmpty() }
}

/** The names that [home]'s contacts tab lists, top to bottom. */
fun contactNames(home: HomeActivityNew): List<String> {
    val tab = home.supportFragmentManager.fragments.filterIsInstance<NewContactsFragment>().single()
    return laidOut(tab.requireView().findViewById<RecyclerView>(R.id.recycler_view))
        .mapNotNull { it.findViewById<TextView>(R.id.nameText)?.text?.toString() }
}
