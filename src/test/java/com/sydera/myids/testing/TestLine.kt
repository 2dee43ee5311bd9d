package com.sydera.myids.testing

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.sydera.myids.BuildConfig
import com.sydera.myids.R
import com.sydera.myids.home.presentation.ui.activity.HomeActivityNew
import com.sydera.myids.home.presentation.ui.activity.StartActivity
import com.sydera.myids.onboarding.presentation.ui.MainOnBoardingActivity
import com.sydera.myids.permissionutils.permissions.AllWithoutSmsPermissions
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import server.adk.AdkServer
import server.adk.LocalTls
import server.elk.ElkServer
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput

/** A line activated through the app's own onboarding against the local stand-ins, and the screens it opens. */
object TestLine {
    /**
     * The ADK stand-in on 8020 with the ELK stand-in on 8443 and the Graph stand-in on 443 ([graph]), started once per JVM
     * after the local hosts are trusted.
     */
    val adk: AdkServer by lazy {
        LocalTls.trustLocalHosts()
        AdkServer(AdkServer.DEFAULT_PORT).start().also { ElkServer(it).start(); server.graph.GraphServer(server.graph.GraphServer.DEFAULT_PORT).start() }
    }

    /** The Graph stand-in: the mailbox that Microsoft sign-in signs a line in to. */
    val graph: server.graph.GraphServer get() = adk.let { server.graph.GraphServer.started()!! }

    /**
     * Activates [number] from the launcher through onboarding (welcome screen, its sheet's manual form with the number as
     * user name, the code the ADK stand-in "sent" by SMS, account setup, multi-line number); returns it. With [newCode]
     * the user asks for a new code once the code screen's countdown is over: on this route only that request (getpwd)
     * brings the settings the server keeps for the device number (Wi-Fi only).
     */
    fun activate(number: String = "+12025550143", newCode: Boolean = false): String {
        adk
        if (adk.sipPasswordFor(number) == null) adk.provisionUser(number, "", "", "")   // the operator's portal knows the user
        // The user grants what the app asks for on the way.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(*AllWithoutSmsPermissions.permissions)
        val onboarding = onboarding()
        val host = onboarding.supportFragmentManager
            .findFragmentById(R.id.main_on_boarding_nav_host_fragment_content) as NavHostFragment
        manualForm(onboarding).apply {
            findViewById<EditText>(R.id.company_id_edt).setText("US")
            findViewById<EditText>(R.id.username_edt).setText(number)
            findViewById<EditText>(R.id.password_edittext).setText("customer-1")
            findViewById<View>(R.id.submit_button).performClick()
        }
        val otp = screen(host, R.id.otpScreenFragment)
        waitFor("the OTP screen's code") { adk.otpFor(number) != null && host.navController.currentDestination?.id == R.id.otpScreenFragment }
        if (newCode) {
            val first = adk.otpFor(number)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(2))   // the countdown runs out
            val header = (otp.requireView().findViewById<android.widget.TextView>(R.id.header_text).text as android.text.Spanned)
            header.getSpans(0, header.length, android.text.style.ClickableSpan::class.java)
                .first { header.substring(header.getSpanStart(it), header.getSpanEnd(it)) == otp.getString(R.string.resend_code_clickable) }
                .onClick(otp.requireView().findViewById(R.id.header_text))
            waitFor("a new code") { adk.otpFor(number) != first }
        }
        otp.requireView().findViewById<EditText>(R.id.name_input).setText(adk.otpFor(number))
        otp.requireView().findViewById<View>(R.id.save_button).performClick()
        val last = screen(host, R.id.multilineNumberScreenFragment)
        last.requireView().findViewById<View>(R.id.buttonButton).performClick()
        idle()
        return number
    }

    /** The launcher (StartActivity) and the HomeActivityNew it opens, built and set up. */
    fun home(): HomeActivityNew {
        appCallsItsProviders()
        return (follow(Robolectric.buildActivity(StartActivity::class.java).setup().get()) as HomeActivityNew).also { home ->
            // The start's identity refresh and the settings sync it launches on the app's scope end before the test goes
            // on: run on, they would reach the next test's providers before these know their caller.
            runCatching { until("the home screen's identity refresh") {
                androidx.lifecycle.ViewModelProvider(home)[com.sydera.myids.home.presentation.viewmodels.HomeActivityViewModel::class.java].identityState.value != null
            } }
            val end = System.currentTimeMillis() + 5_000
            while (com.sydera.myids.util.AppPreferences.appScope.coroutineContext[kotlinx.coroutines.Job]!!.children.any { it.isActive } &&
                System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
        }
    }

    /** Builds and sets up the activity that [activity] started last; fails when it started none. */
    fun follow(activity: Activity): Activity {
        val intent = checkNotNull(shadowOf(activity).nextStartedActivity) { "$activity started no activity" }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun screen(host: NavHostFragment, destination: Int): Fragment {
        waitFor("screen ${host.resources.getResourceEntryName(destination)}") {
            host.navController.currentDestination?.id == destination &&
                host.childFragmentManager.primaryNavigationFragment?.view != null
        }
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /** The app's own calls reach its providers as the app's package (application id), as on a device. */
    private fun appCallsItsProviders() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .flatMap { it.authority.split(';') }
            .mapNotNull { runCatching { ShadowContentResolver.getProvider(Uri.parse("content://$it")) }.getOrNull() }
            .forEach { shadowOf(it).setCallingPackage(BuildConfig.APPLICATION_ID) }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            // A frame's worth of the main looper's clock, so that Compose recomposes as well.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
            if (done()) return
            check(System.currentTimeMillis() < end) { "no $what within 20 s" }
            Thread.sleep(20)
        }
    }

    /** Runs the main looper until [done] holds; fails after 20 s naming [what]. */
    fun until(what: String, done: () -> Boolean) = waitFor(what, done)

    /** HomeActivityNew (through the launcher) with its settings tab selected; returns the tab's fragment. */
    fun settingsTab(): Fragment {
        val home = home()
        home.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation)
            .selectedItemId = app.ui.screens.FragmentScreen.SETTINGS_FRAGMENT.ordinal
        idle()
        return home.supportFragmentManager.fragments.first { it is com.sydera.myids.settings.settingstab.main.presentation.ui.SettingsFragment }
    }

    /** Clicks the settings tab's row [rowId]; returns the activity it started, built and set up. */
    fun settingsRow(rowId: Int): Activity {
        val tab = settingsTab()
        tab.requireView().findViewById<View>(rowId).performClick()
        return follow(tab.requireActivity())
    }
}

/**
 * The job host's side of JobIntentService work (BackProcessorService and its proclets, the IMAP services): keeps what
 * the app enqueues (Robolectric's JobScheduler drops the work items); [run] hands each item to its service as the host
 * would. Tests that need it use @Config(shadows = [QueuedWork::class]).
 */
@org.robolectric.annotation.Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
class QueuedWork : org.robolectric.shadows.ShadowJobScheduler.ShadowJobSchedulerImpl() {
    init {
        queue.clear()   // a new app (test): what an earlier one left is gone, as with a new process
    }

    @org.robolectric.annotation.Implementation
    override fun enqueue(job: android.app.job.JobInfo, work: android.app.job.JobWorkItem): Int {
        queue.add(job.service to work.intent)
        return super.enqueue(job, work)
    }

    companion object {
        /** Static: [run] is called on the class; each new app's scheduler clears it (init). */
        private val queue = java.util.concurrent.ConcurrentLinkedQueue<Pair<android.content.ComponentName, android.content.Intent>>()

        /** Runs the app's queued work items, each in a new instance of its service, until none is left. */
        fun run() {
            val handle = androidx.core.app.JobIntentService::class.java
                .getDeclaredMethod("onHandleWork", android.content.Intent::class.java)
            handle.isAccessible = true
            while (true) {
                val (service, intent) = queue.poll() ?: return
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(service.className) as Class<android.app.Service>
                handle.invoke(Robolectric.buildService(type).create().get(), intent)
            }
        }
    }
}

/** Runs the main looper and the queued JobIntentService work until [read] gives a value; fails after 20 s naming [what]. */
fun <T> waitFor(what: String, read: () -> T?): T {
    val end = System.currentTimeMillis() + 20_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        QueuedWork.run()
        read()?.let { return it }
        check(System.currentTimeMillis() < end) { "no $what within 20 s" }
        Thread.sleep(20)
    }
}

/** WorkManager for tests with the app's worker factory (MyIDsApplication's Configuration.Provider). */
object AppWork {
    private val app get() = ApplicationProvider.getApplicationContext<com.sydera.myids.coreapplication.MyIDsApplication>()

    /** Puts a test WorkManager in place (before the app enqueues); enqueued work then waits for [run]. */
    fun install() {
        val config = androidx.work.Configuration.Builder().setWorkerFactory(app.workManagerConfiguration.workerFactory)
            .setExecutor(androidx.work.testing.SynchronousExecutor()).build()
        androidx.work.testing.WorkManagerTestInitHelper.initializeTestWorkManager(app, config)
    }

    /** Runs the enqueued work of [worker] as if its delay and constraints were met. */
    fun run(worker: Class<*>) {
        val driver = androidx.work.testing.WorkManagerTestInitHelper.getTestDriver(app)!!
        androidx.work.WorkManager.getInstance(app).getWorkInfosByTag(worker.name).get().filter { !it.state.isFinished }.forEach {
            driver.setInitialDelayMet(it.id)
            driver.setAllConstraintsMet(it.id)
        }
    }
}

/** Opens [home]'s settings tab, clicks its item [item] and builds the screen the click started. */
fun TestLine.settingsItem(home: HomeActivityNew, item: Int): Activity {
    home.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation)
        .selectedItemId = app.ui.screens.FragmentScreen.SETTINGS_FRAGMENT.ordinal
    shadowOf(Looper.getMainLooper()).idle()
    home.supportFragmentManager.fragments
        .filterIsInstance<com.sydera.myids.settings.settingstab.main.presentation.ui.SettingsFragment>().single()
        .requireView().findViewById<View>(item).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    return follow(home)
}

/**
 * The line's voicemail mailbox: GreenMail's IMAP server on 127.0.0.1 (INBOX, Trash, Greetings), which the app
 * learns of as from the operator, by the VVM status push (srv, ipt, u, pw) to its messaging service ([announce]).
 */
class VoicemailBox : AutoCloseable {
    val mail = com.icegreen.greenmail.util.GreenMail(com.icegreen.greenmail.util.ServerSetup(0, "127.0.0.1", "imap")).apply { start() }
    val user: com.icegreen.greenmail.user.GreenMailUser = mail.setUser("vm-user@vvm", "vm-user", "vm-secret").also { user ->
        listOf("Trash", "Greetings").forEach { mail.managers.imapHostManager.createMailbox(user, it) }
    }

    /** The status push of a ready mailbox, on Wi-Fi (the app syncs voicemail on Wi-Fi only unless mobile data is allowed). */
    fun announce() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val network = app.getSystemService(android.net.ConnectivityManager::class.java)
        val wifi = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, wifi)
        push("//VVM:STATUS:st=R;rc=0;srv=127.0.0.1;ipt=${mail.imap.port};u=vm-user;pw=vm-secret;")
    }

    /** Leaves a voicemail from [from] as the operator's server stores it: sender header, transcription, AMR audio with its duration (and the number the caller left to be called back on, [callback]). */
    fun leave(from: String, text: String, callback: String? = null) {
        val message = jakarta.mail.internet.MimeMessage(jakarta.mail.Session.getInstance(java.util.Properties()))
        message.setFrom(jakarta.mail.internet.InternetAddress("$from@vvm"))
        message.setHeader("X-MCPFrom", from)
        message.setHeader("Message-Context", "voice-message")
        callback?.let { message.setHeader("X-MCPCallbackNumber", it) }
        message.sentDate = java.util.Date()
        val audio = jakarta.mail.internet.MimeBodyPart().apply {
            setContent("#!AMR\n".toByteArray() + ByteArray(800) { it.toByte() }, "audio/amr")
            setHeader("Content-Duration", "5")
            fileName = "voicemail.amr"
        }
        message.setContent(jakarta.mail.internet.MimeMultipart("voice-message", jakarta.mail.internet.MimeBodyPart().apply { setText(text) }, audio))
        message.saveChanges()
        user.deliver(message)
    }

    /** The messages of the mailbox's folder [name]. */
    fun folder(name: String) = mail.managers.imapHostManager.getFolder(user, name)?.messages

    /**
     * The mailbox announced, a voicemail [text] from [from] left in it and the operator's new-message SYNC pushed;
     * returns once the app's sync has stored it in the VVM provider.
     */
    fun synced(from: String, text: String, callback: String? = null) {
        announce()
        leave(from, text, callback)
        push("//VVM:SYNC:ev=NM;id=1;c=1;t=v;s=$from;dt=16/12/2026 10:00 UTC;l=5")
        val resolver = ApplicationProvider.getApplicationContext<Context>().contentResolver
        waitFor("the voicemail synced") {
            resolver.query(com.sydera.myids.vvm.datalayer.provider.VVMContentProvider.ContentUris2.messageUri, null, "vm_to_text=?", arrayOf(text), null)
                ?.use { it.count }?.takeIf { it == 1 }
        }
    }

    override fun close() = mail.stop()

    companion object {
        /** Delivers [message] to the app's messaging service as Firebase does. */
        fun push(message: String) {
            Robolectric.buildService(com.sydera.myids.coreapplication.corevoip.fcm.NorrizoFirebaseMessagingService::class.java).create().get()
                .onMessageReceived(com.google.firebase.messaging.RemoteMessage.Builder("myids@fcm.googleapis.com").addData("message", message).build())
        }
    }
}

/** The device's network goes down and comes back on Wi-Fi, as the app's network callbacks see it (the app syncs then). */
fun TestLine.networkComesBack() {
    // The messages database and the connectivity the app last saw are process-wide: a new app (test) starts with
    // neither an earlier test's threads (another line's) nor its network, as a new process does.
    val resolver = ApplicationProvider.getApplicationContext<Context>().contentResolver
    resolver.delete(com.sydera.myids.messaging.manage.datalayer.provider.MessagesContentProvider.ContentUris2.threadsUri, null, null)
    val callback = com.sydera.myids.coreapplication.network.NetworkChangeCallback::class.java
    callback.getDeclaredField("lastConnectivity").apply { isAccessible = true }
        .set(null, com.sydera.myids.coreapplication.network.NetworkChangeCallback.ConnectivityType.NOT_CONNECTED)
    com.sydera.myids.coreapplication.network.NetworkChangeCallback.currentState =
        com.sydera.myids.coreapplication.network.NetworkChangeCallback.ConnectivityType.NOT_CONNECTED.code
    val network = ApplicationProvider.getApplicationContext<Context>().getSystemService(android.net.ConnectivityManager::class.java)
    val wifi = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        .also { shadowOf(it).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI) }
    shadowOf(network).networkCallbacks.forEach { it.onLost(network.activeNetwork!!); it.onCapabilitiesChanged(network.activeNetwork!!, wifi) }
}

/**
 * Saves a contact [firstName] (and [lastName]) with [number] through the contacts tab's add button (AddEditActivity's form, [compose]
 * plays the user); returns the home screen opened again from the launcher with its contacts tab selected.
 */
fun TestLine.savedContact(compose: androidx.compose.ui.test.junit4.ComposeTestRule, firstName: String, number: String, lastName: String = ""): HomeActivityNew {
    val stored = com.sydera.myids.util.AppPreferences.getAppContactList().size
    val home = contactsTab(home())
    home.findViewById<View>(R.id.fab).performClick()
    val form = Robolectric.buildActivity(com.sydera.myids.addeditcontact.presentation.ui.AddEditActivity::class.java, shadowOf(home).nextStartedActivity).setup()
    compose.onNode(androidx.compose.ui.test.hasTestTag("firstNameTextView")).performTextInput(firstName)
    if (lastName.isNotEmpty()) compose.onNode(androidx.compose.ui.test.hasTestTag("lastNameTextView")).performTextInput(lastName)
    compose.onNode(androidx.compose.ui.test.hasTestTag("phoneNumber0")).performTextInput(number)
    compose.onNode(androidx.compose.ui.test.hasTestTag("saveTextView"), useUnmergedTree = true).performClick()
    compose.waitUntil(10_000) { com.sydera.myids.util.AppPreferences.getAppContactList().size > stored }
    form.pause().stop().destroy()   // the finished form leaves the screen
    return contactsTab(home())
}

/** [home] with its contacts tab selected. */
fun TestLine.contactsTab(home: HomeActivityNew): HomeActivityNew {
    home.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation)
        .selectedItemId = app.ui.screens.FragmentScreen.CONTACTS_FRAGMENT.ordinal
    shadowOf(Looper.getMainLooper()).idle()
    return home
}

/** The launcher on a new install and the onboarding it opens (MainOnBoardingActivity), the app's calls reaching its providers. */
fun TestLine.onboarding(): MainOnBoardingActivity {
    val context = ApplicationProvider.getApplicationContext<Context>()
    context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        .flatMap { it.authority.split(';') }
        .mapNotNull { runCatching { ShadowContentResolver.getProvider(Uri.parse("content://$it")) }.getOrNull() }
        .forEach { shadowOf(it).setCallingPackage(BuildConfig.APPLICATION_ID) }
    return follow(Robolectric.buildActivity(StartActivity::class.java).setup().get()) as MainOnBoardingActivity
}

/**
 * Waits until the home screen's start has stored the current line's E911 status as accepted (1) and SIP is registered:
 * with E911 supported, a data call of a line whose stored status is not 1 is refused. (Registration alone is no sign:
 * a later test of a class finds the stack that an earlier one registered.)
 */
fun TestLine.readyToCall() = until("the line's stored E911 status and the SIP registration") {
    com.sydera.myids.coreapplication.corevoip.sip.SipAppCreator.isRegistered() &&
        ApplicationProvider.getApplicationContext<Context>().contentResolver.query(
            com.sydera.myids.localdb.provider.IdentitiesContentProvider.IdentitiesContract.baseUri, arrayOf("e911_status"), "_id=?",
            arrayOf(com.sydera.myids.coreapplication.MyIDsApplication.getCurrentIdentityId().toString()), null
        )?.use { it.moveToFirst() && it.getInt(0) == 1 } == true
}

/** The registered line's SIP registration lapses (as after a long sleep or a lost network); waits until it has. */
fun TestLine.registrationLapses() {
    waitFor("the SIP registration") { com.sydera.myids.coreapplication.corevoip.sip.SipAppCreator.isRegistered().takeIf { it } }
    com.sydera.myids.coreapplication.corevoip.sip.SipHelper.getAccount()!!.setRegistration(false)
    waitFor("the lapsed registration") { (!com.sydera.myids.coreapplication.corevoip.sip.SipAppCreator.isRegistered()).takeIf { it } }
}

/** On [onboarding]'s welcome screen: the secondary button, then its sheet's action button; returns the manual form's view. */
fun TestLine.manualForm(onboarding: MainOnBoardingActivity): View {
    val host = onboarding.supportFragmentManager.findFragmentById(R.id.main_on_boarding_nav_host_fragment_content) as NavHostFragment
    fun shown(destination: Int) = until("screen ${onboarding.resources.getResourceEntryName(destination)}") {
        host.navController.currentDestination?.id == destination && host.childFragmentManager.primaryNavigationFragment?.view != null
    }.let { host.childFragmentManager.primaryNavigationFragment!!.requireView() }
    shown(R.id.welcomeFragment).findViewById<View>(R.id.positiveButton).performClick()
    ShadowDialog.getLatestDialog().findViewById<View>(R.id.actionButton_3af).performClick()
    return shown(R.id.manualOnBoardFragment)
}

/**
 * HomeActivityNew opened by [intent] (as a notification's tap opens it), built and set up; returns once its start's
 * identity refresh and the settings sync it launches are done, as [TestLine.home] does.
 */
fun TestLine.homeOpenedBy(intent: android.content.Intent): HomeActivityNew =
    Robolectric.buildActivity(HomeActivityNew::class.java, intent).setup().get().also { home ->
        runCatching { until("the home screen's identity refresh") {
            androidx.lifecycle.ViewModelProvider(home)[com.sydera.myids.home.presentation.viewmodels.HomeActivityViewModel::class.java].identityState.value != null
        } }
        val end = System.currentTimeMillis() + 5_000
        while (com.sydera.myids.util.AppPreferences.appScope.coroutineContext[kotlinx.coroutines.Job]!!.children.any { it.isActive } &&
            System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

/** The texts of the TextViews in [view] and under it, in layout order; with [shownOnly], only those shown and not blank. */
fun texts(view: View, shownOnly: Boolean = false): List<String> = when {
    shownOnly && !view.isShown -> emptyList()
    view is android.widget.TextView -> listOf(view.text.toString()).filter { !shownOnly || it.isNotBlank() }
    view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it), shownOnly) }
    else -> emptyList()
}

/** The rows of [list], laid out first on a phone's screen (1080 x 1920): nothing lays them out under Robolectric. */
fun laidOut(list: android.view.ViewGroup): List<View> {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 1920)
    return (0 until list.childCount).map { list.getChildAt(it) }
}

/** The view of [home]'s messages tab, once it has one. */
fun messagesTab(home: HomeActivityNew): View? =
    home.supportFragmentManager.fragments.firstOrNull { it is com.sydera.myids.messaging.messagestab.presentation.ui.MessagesTabFragment && it.view != null }?.view

/** The row of the list (R.id.recyclerView) in [root] that shows [text], laid out. */
fun rowShowing(root: View?, text: String): View? =
    root?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)?.let { list -> laidOut(list).firstOrNull { text in texts(it) } }

/** The shown button of the latest dialog whose text reads [text], as the user finds it (a wrong text fails). */
fun dialogButton(text: String): View =
    (ShadowDialog.getLatestDialog() as AlertDialog).let { dialog ->
        listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL)
            .mapNotNull { dialog.getButton(it) }.single { it.isShown && it.text.toString() == text }
    }

/** The user pulls [swipe]'s list down: its indicator shows and its refresh starts. */
fun TestLine.pullToRefresh(swipe: androidx.swiperefreshlayout.widget.SwipeRefreshLayout) {
    check(swipe.isShown) { "the list to pull is not shown" }
    val listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
    swipe.isRefreshing = true
    (listener.get(swipe) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener).onRefresh()
}

/** [home]'s messages tab opened, and the row of the voicemail it shows, laid out. */
fun voicemailRow(home: HomeActivityNew): View {
    home.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation).selectedItemId =
        app.ui.screens.FragmentScreen.MESSAGE_FRAGMENT.ordinal
    return waitFor("the voicemail in the messages tab") { rowShowing(messagesTab(home), "Voice message") }
}

/** Ends every call the app holds and waits until none is left: a call one test leaves up stands in the next one's way. */
fun TestLine.endAllCalls() {
    com.sydera.myids.datacalls.calldeatils.datalayer.algo.SipCallObserver.callsMap.keys.toList()
        .forEach { com.sydera.myids.coreapplication.corevoip.sip.SipHelper.endCall2(it) }
    until("no call") { com.sydera.myids.datacalls.calldeatils.datalayer.algo.SipCallObserver.callsMap.isEmpty() }
}

/**
 * The messages database of this test's app, as a new process opens it: the app's static helper and its messages
 * provider forget the file of an earlier test's app (the voicemail sync writes this app's file, which the messages
 * tab then reads). For a class's voicemail test that reads the messages tab after another test; call it first.
 */
fun TestLine.freshMessagesDatabase() {
    val helper = com.sydera.myids.messaging.manage.datalayer.provider.MessagesDatabaseHelper::class.java
    helper.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    val provider = com.sydera.myids.messaging.manage.datalayer.provider.MessagesContentProvider::class.java
    provider.getDeclaredField("database").apply { isAccessible = true }
        .set(ShadowContentResolver.getProvider(com.sydera.myids.messaging.manage.datalayer.provider.MessagesContentProvider.ContentUris2.threadsUri), null)
}

/** The phone number of the one party of the thread that holds the message [body]. */
fun partyOf(body: String): String? {
    val resolver = ApplicationProvider.getApplicationContext<Context>().contentResolver
    val messages = com.sydera.myids.messaging.manage.datalayer.provider.MessagesContentProvider.ContentUris2
    val thread = resolver.query(messages.messagesUri, arrayOf("thread_id"), "msg_body=?", arrayOf(body), null)
        ?.use { if (it.moveToFirst()) it.getString(0) else null }
    val party = resolver.query(messages.recipientsUri, arrayOf("recipient_id"), "thread_id=?", arrayOf(thread), null)
        ?.use { if (it.count == 1 && it.moveToFirst()) it.getString(0) else null }
    return resolver.query(com.sydera.myids.messaging.manage.datalayer.provider.RecipientContentProvider.RecipientTable.listUri(),
        arrayOf("phone_number"), "_id=?", arrayOf(party), null)?.use { if (it.moveToFirst()) it.getString(0) else null }
}
