/*
 * Drives MainOnBoardingActivity's navigation graph end to end against the server behind
 * TestLine.adk. It covers the manual form, the code screen, QR scanning, account setup, the
 * multi-line number screen and the splash screen's link handling. Screens are reached through the
 * NavHostFragment's current destination and primary navigation fragment, so each wait checks both
 * the destination id and that the fragment has a view before using it. Shared helpers fill the
 * form, press a dialog's positive button, walk a scanned code to account setup and send the form
 * to reach the code screen. Outcomes are read from the UI and from what the server recorded, such
 * as issued codes and created identities.
 */
package com.sydera.myids.onboarding.presentation.ui

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import com.sydera.myids.R
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.permissionutils.permissions.AllWithoutSmsPermissions
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.manualForm
import com.sydera.myids.testing.onboarding
import com.sydera.myids.testing.texts
import com.sydera.myids.util.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Activating a line: from the launcher through onboarding to the home screen. */
@RunWith(RobolectricTestRunner::class)
class MainOnBoardingActivityTest {
    /**
     * Every screen check goes through this host's navController and child fragment manager.
     */
    private fun host(activity: MainOnBoardingActivity) = activity.supportFragmentManager
        .findFragmentById(R.id.main_on_boarding_nav_host_fragment_content) as NavHostFragment

    /**
     * Presses the positive button of the latest dialog, and fails with a cast error if that dialog
     * is not an AlertDialog.
     */
    private fun confirm() =
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /**
     * Sets the three manual fields and returns the same form, so a caller can go on to its submit
     * button.
     */
    private fun fill(form: View, company: String, user: String, password: String) = form.apply {
        findViewById<EditText>(R.id.company_id_edt).setText(company)
        findViewById<EditText>(R.id.username_edt).setText(user)
        findViewById<EditText>(R.id.password_edittext).setText(password)
    }

    @Test
    fun aShortPasswordOrABlankFieldKeepsTheManualForm() {
        val device = "+12025550189"
        TestLine.adk.provisionUser(device, "", "", "bo@localhost")
        val onboarding = TestLine.onboarding()
        // A seven-character password leaves submit disabled even with the other fields filled.
        val form = fill(TestLine.manualForm(onboarding), "US", "bo@localhost", "seven77")
        assertFalse(form.findViewById<View>(R.id.submit_button).isEnabled)
        // A company code of only spaces with a valid password gets past the button but is refused
        // with the invalid market code toast.
        fill(form, "   ", "bo@localhost", "customer-2").findViewById<View>(R.id.submit_button).performClick()
        TestLine.until("the form's answer") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null }
        assertEquals(form.context.getString(R.string.invalid_market_code), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.manualOnBoardFragment, host(onboarding).navController.currentDestination?.id)
        assertEquals(null, TestLine.adk.otpFor(device))   // no verifyinfo reached the server (it would have sent a code)
    }

    @Test
    fun aWrongCodeLeadsBackToTheCodeScreenMarkedWrongWhoseResendLinkBringsANewCode() {
        TestLine.adk.provisionUser("+12025550181", "", "", "")
        val onboarding = TestLine.onboarding()
        val host = host(onboarding)
        codeScreen(onboarding, "+12025550181")
        val first = TestLine.adk.otpFor("+12025550181")!!
        // Shifts each digit up by one modulo ten, so 481906 becomes 592017 and can never equal the
        // real code.
        val wrong = first.map { '0' + (it - '0' + 1) % 10 }.joinToString("")
        host.childFragmentManager.primaryNavigationFragment!!.requireView().apply {
            findViewById<EditText>(R.id.name_input).setText(wrong)
            findViewById<View>(R.id.save_button).performClick()
        }
        // A wrong code brings up a dialog, and confirming it returns to the code screen.
        TestLine.until("the redirect dialog") { ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getLatestDialog().isShowing }
        confirm()
        TestLine.until("the code screen again") {
            host.navController.currentDestination?.id == R.id.otpScreenFragment && host.childFragmentManager.primaryNavigationFragment?.view != null
        }
        val otp = host.childFragmentManager.primaryNavigationFragment!!
        val footer = otp.requireView().findViewById<View>(R.id.footerText)
        // The visible footer marks the code as wrong, and no line has been configured.
        assertEquals(View.VISIBLE, footer.visibility)
        assertFalse(AppPreferences.getGlobalSettings().isConfigured)
        // After a wrong code the header offers a new code at once: it clears the wrong mark and the server sends one.
        val header = otp.requireView().findViewById<android.widget.TextView>(R.id.header_text)
        val text = header.text as android.text.Spanned
        // Finds the one clickable span whose text is the resend label and fires it; single fails
        // if there is none or more than one.
        text.getSpans(0, text.length, android.text.style.ClickableSpan::class.java)
            .single { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) == otp.getString(R.string.resend_code_clickable) }.onClick(header)
        TestLine.until("a new code") { TestLine.adk.otpFor("+12025550181").let { it != null && it != first } }
        assertEquals(View.GONE, footer.visibility)
    }

    /** The user's QR code scanned from the welcome screen's first button; returns the nav host once account setup shows. */
    private fun scannedToAccountSetup(device: String): NavHostFragment {
        // The server's QR token for the user, later URL-encoded into the scanned link.
        val token = TestLine.adk.qrToken(device)
        // The user grants the camera and what onboarding's permission screen asks for.
        org.robolectric.Shadows.shadowOf(androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(android.Manifest.permission.CAMERA, *AllWithoutSmsPermissions.permissions)
        // The permissions are already held before onboarding starts, so its permission screen has
        // nothing left to ask.
        val host = host(TestLine.onboarding())
        // The welcome screen's negativeButton opens the scanner.
        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.negativeButton).performClick()
        // The camera sees the user's QR code: a link with the operator's host and market code and the user's token.
        val code = "https://activate//localhost.US/qr?ct=" + java.net.URLEncoder.encode(token, "utf-8")
        // The frame is offered again until frame reports it handled, since the camera may not be
        // running on the first try.
        TestLine.until("the running camera") { camera.CameraHelper.frame(listOf(barcode(code))) }
        TestLine.until("the account setup") {
            host.navController.currentDestination?.id == R.id.accountSetupFragment && host.childFragmentManager.primaryNavigationFragment?.view != null
        }
        return host
    }

    @Test
    fun aScannedQrCodeActivatesItsUsersLine() {
        val device = "+12025550186"
        val host = scannedToAccountSetup(device)
        // itemButton on account setup moves on to the multi-line number screen.
        host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.itemButton).performClick()
        TestLine.until("the multi-line number screen") {
            host.navController.currentDestination?.id == R.id.multilineNumberScreenFragment && host.childFragmentManager.primaryNavigationFragment?.view != null
        }
        val multiline = host.childFragmentManager.primaryNavigationFragment!!.requireView() as android.view.ViewGroup
        // Keeps only the last ten digits, so formatting and a country prefix on the screen do not
        // matter.
        val line = TestLine.adk.identitiesOf(device).first().filter(Char::isDigit).takeLast(10)
        // The screen's first line is the new line's number, the text about it below.
        TestLine.until("the new line's number") { texts(multiline, shownOnly = true).firstOrNull()?.filter(Char::isDigit)?.endsWith(line) == true }
        // buttonButton confirms the line, and the wait that follows ends once the settings are
        // marked configured.
        multiline.findViewById<View>(R.id.buttonButton).performClick()
        TestLine.until("the configured line") { AppPreferences.getGlobalSettings().isConfigured }
        // The stored SIP password and the cached user's number must match what the server issued
        // for the device.
        assertEquals(TestLine.adk.sipPasswordFor(device), AppPreferences.getGlobalSettings().sipPassword)
        assertEquals(TestLine.adk.identitiesOf(device).first(), UserCache.getUser().number)
    }

    @Test
    fun backOnTheAccountSetupAndItsConfirmLeadBackToTheWelcomeScreenWithNoLine() {
        val device = "+12025550177"
        val host = scannedToAccountSetup(device)
        // Back on account setup asks for a confirmation, and confirming it returns to the welcome
        // screen.
        host.requireActivity().onBackPressedDispatcher.onBackPressed()
        confirm()
        TestLine.until("the welcome screen") { host.navController.currentDestination?.id == R.id.welcomeFragment }
        // The server holds no identity for the device, so no line was created.
        assertEquals(emptyList<String>(), TestLine.adk.identitiesOf(device))
        assertFalse(AppPreferences.getGlobalSettings().isConfigured)
    }

    @Test
    fun onASatelliteLinkTheWelcomeScreenLeavesOnboarding() {
        TestLine.adk
        val network = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
            .getSystemService(android.net.ConnectivityManager::class.java)
        // The host tells the app's network callback that the device is on a satellite link.
        org.robolectric.Shadows.shadowOf(network).networkCallbacks.forEach {
            // Every registered network callback is told the network now has a satellite transport;
            // the argument to newInstance is the shadow network's id.
            it.onCapabilitiesChanged(org.robolectric.shadows.ShadowNetwork.newInstance(7), android.net.NetworkCapabilities.Builder()
                .addTransportType(android.net.NetworkCapabilities.TRANSPORT_SATELLITE).build())
        }
        // Onboarding starts only after the app's satellite flag is up, so the welcome screen sees
        // it.
        TestLine.until("the satellite link") { com.sydera.myids.coreapplication.cache.SatelliteHelper.isConnectedToStarlink }
        val onboarding = TestLine.onboarding()
        TestLine.until("onboarding left") { onboarding.isFinishing }
    }

    @Test
    fun aDynamicLinkIsKeptAndOnboardingGoesOn() {
        val link = "https://localhost/invite?org=1"
        // The inner link travels URL-encoded in the outer URL's link parameter.
        val opened = android.content.Intent(android.content.Intent.ACTION_VIEW,
            android.net.Uri.parse("https://links.example/?link=" + java.net.URLEncoder.encode(link, "utf-8")))
        // setup() takes the splash screen through create, start and resume with this viewing
        // intent.
        val splash = Robolectric.buildActivity(EasyOnBoardingSpScreen::class.java, opened).setup().get()
        TestLine.until("onboarding") { splash.isFinishing }
        // The next activity the splash screen started must be MainOnBoardingActivity.
        assertEquals(MainOnBoardingActivity::class.java.name, org.robolectric.Shadows.shadowOf(splash).nextStartedActivity.component?.className)
        // The settings keep the inner link, decoded.
        assertEquals(link, AppPreferences.getGlobalSettings().dynamicLink)
    }

    /** The manual form filled for [device] (user name [user]) and sent; returns the code screen's fragment once the stand-in has "sent" the code. */
    private fun codeScreen(onboarding: MainOnBoardingActivity, device: String, user: String = device): androidx.fragment.app.Fragment {
        // Sends the form with market code US and a password long enough to enable submit.
        val host = host(onboarding)
        fill(TestLine.manualForm(onboarding), "US", user, "customer-4").findViewById<View>(R.id.submit_button).performClick()
        // The wait also needs the server to have issued a code, so callers can read otpFor right
        // away.
        TestLine.until("the code screen") {
            host.navController.currentDestination?.id == R.id.otpScreenFragment && host.childFragmentManager.primaryNavigationFragment?.view != null &&
                TestLine.adk.otpFor(device) != null
        }
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    @Test
    fun theCodeSmsThatPlayServicesHandsOnFillsTheCodeScreenAndActivates() {
        val device = "+12025550171"
        TestLine.adk.provisionUser(device, "", "", "")
        val onboarding = TestLine.onboarding()
        val otp = codeScreen(onboarding, device).requireView()
        // Play services' SMS Retriever hands the app the operator's SMS with the code.
        onboarding.sendBroadcast(android.content.Intent(com.google.android.gms.auth.api.phone.SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(com.google.android.gms.auth.api.phone.SmsRetriever.EXTRA_STATUS,
                com.google.android.gms.common.api.Status(com.google.android.gms.common.api.CommonStatusCodes.SUCCESS))
            .putExtra(com.google.android.gms.auth.api.phone.SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your activation code is ${TestLine.adk.otpFor(device)}"))
        // The save button is enabled only once the code fields are filled from the SMS.
        TestLine.until("the filled code") { otp.findViewById<View>(R.id.save_button).isEnabled }
        // The six inputs, joined in this order, must spell the code the server issued.
        assertEquals(TestLine.adk.otpFor(device), listOf(R.id.name_input, R.id.email_input, R.id.phone_input, R.id.address_input, R.id.city_input, R.id.zip_input)
            .joinToString("") { otp.findViewById<EditText>(it).text.toString() })
        otp.findViewById<View>(R.id.save_button).performClick()
        // Success shows as an identity at the server and the multi-line number screen on the
        // device.
        TestLine.until("the new line") { TestLine.adk.identitiesOf(device).isNotEmpty() && host(onboarding).navController.currentDestination?.id == R.id.multilineNumberScreenFragment }
    }

    @Test
    fun aNewCodeAskedForOnTheCodeScreenShowsTheResendHint() {
        val device = "+12025550173"
        TestLine.adk.provisionUser(device, "", "", "")
        val onboarding = TestLine.onboarding()
        val otp = codeScreen(onboarding, device)
        val first = TestLine.adk.otpFor(device)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(2))   // the countdown runs out
        val header = otp.requireView().findViewById<android.widget.TextView>(R.id.header_text)
        val text = header.text as android.text.Spanned
        // Fires the resend span as in the wrong code test, but this time after the countdown has
        // run out.
        text.getSpans(0, text.length, android.text.style.ClickableSpan::class.java)
            .single { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) == otp.getString(R.string.resend_code_clickable) }.onClick(header)
        // The server must issue a code that differs from the first.
        TestLine.until("a new code") { TestLine.adk.otpFor(device) != first }
        // The server's answer puts the hint about a further code in the banner, which stays up.
        val banner = otp.requireView().findViewById<View>(R.id.error_banner)
        TestLine.until("the hint") { banner.findViewById<android.widget.TextView>(R.id.title).text.toString() == otp.getString(R.string.otp_resend_message2) }
        assertEquals(View.VISIBLE, banner.visibility)
    }

    @Test
    fun theCodeScreensTermsLinkShowsTheOrganisationsTerms() {
        val device = "+12025550172"
        TestLine.adk.provisionUser(device, "", "", "")
        // The server's terms for en_US, which the web view must load unchanged.
        TestLine.adk.setTerms("en_US", "<p>Lines are for business calls.</p>")
        val onboarding = TestLine.onboarding()
        val note = codeScreen(onboarding, device).requireView().findViewById<android.widget.TextView>(R.id.note_text)
        assertEquals(View.VISIBLE, note.visibility)
        val text = note.text as android.text.Spanned
        // The note carries exactly one clickable span, the terms link.
        text.getSpans(0, text.length, android.text.style.ClickableSpan::class.java).single().onClick(note)
        val terms = TestLine.follow(onboarding)
        // Collects every WebView in a view tree, depth first, since the terms view may sit deep
        // inside the window.
        fun webViews(view: View): List<android.webkit.WebView> = when (view) {
            is android.webkit.WebView -> listOf(view)
            is android.view.ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
            else -> emptyList()
        }
        TestLine.until("the organisation's terms") {
            // Compares the data last passed to loadDataWithBaseURL with the terms HTML.
            webViews(terms.window.decorView).any { org.robolectric.Shadows.shadowOf(it).lastLoadDataWithBaseURL?.data == "<p>Lines are for business calls.</p>" }
        }
    }

    @Test
    fun theAccountSetupsEmailLinkOpensTheCodeScreenForTheUsersAddressWhoseCodeActivatesTheLine() {
        val device = "+12025550174"
        TestLine.adk.provisionUser(device, "", "", "cy@localhost")
        val onboarding = TestLine.onboarding()
        val host = host(onboarding)
        // Waits for a destination, named in the wait message by its resource entry name, and
        // returns that screen's view.
        fun shown(destination: Int) = TestLine.until("screen ${onboarding.resources.getResourceEntryName(destination)}") {
            host.navController.currentDestination?.id == destination && host.childFragmentManager.primaryNavigationFragment?.view != null
        }.let { host.childFragmentManager.primaryNavigationFragment!!.requireView() }
        codeScreen(onboarding, device, "cy@localhost").requireView().apply {
            // The whole code goes into name_input on this screen.
            findViewById<EditText>(R.id.name_input).setText(TestLine.adk.otpFor(device))
            findViewById<View>(R.id.save_button).performClick()
        }
        // The organisation keeps VVM off, so account setup offers the e-mail link; the user takes it.
        val link = shown(R.id.accountSetupFragment).findViewById<android.widget.TextView>(R.id.itemText)
        assertEquals(View.VISIBLE, link.visibility)
        val text = link.text as android.text.Spanned
        // The link's one span opens the code screen for the user's e-mail address.
        text.getSpans(0, text.length, android.text.style.ClickableSpan::class.java).single().onClick(link)
        val email = shown(R.id.otpScreenFragment)
        // The description must name the user's address through msg_otp_email_text.
        assertEquals(onboarding.getString(R.string.msg_otp_email_text, "cy@localhost"),
            email.findViewById<android.widget.TextView>(R.id.description_text).text.toString())
        // The code is read again from the server for the e-mail path before it is entered.
        email.findViewById<EditText>(R.id.name_input).setText(TestLine.adk.otpFor(device))
        email.findViewById<View>(R.id.save_button).performClick()
        TestLine.until("the new line") { TestLine.adk.identitiesOf(device).isNotEmpty() && host.navController.currentDestination?.id == R.id.multilineNumberScreenFragment }
    }

    @Test
    fun aQrCodeThatIsNoActivationLinkIsRefusedOnTheScanner() {
        // Only the camera is granted here, which is enough to reach the scanner.
        org.robolectric.Shadows.shadowOf(androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(android.Manifest.permission.CAMERA)
        TestLine.adk
        val onboarding = TestLine.onboarding()
        host(onboarding).childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.negativeButton).performClick()
        // A plain web URL that is no activation link.
        TestLine.until("the running camera") { camera.CameraHelper.frame(listOf(barcode("https://example.com/menu"))) }
        TestLine.until("the scanner's answer") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null }
        assertEquals("This QR code is not an activation link", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // The scanner stays open and no line is configured.
        assertEquals(R.id.qrCodeScanFragment, host(onboarding).navController.currentDestination?.id)
        assertFalse(AppPreferences.getGlobalSettings().isConfigured)
        // The user leaves the scanner (its running scan line would go on into the next test's frames).
        onboarding.onBackPressedDispatcher.onBackPressed()
        TestLine.until("the welcome screen") { host(onboarding).navController.currentDestination?.id == R.id.welcomeFragment }
    }

    /**
     * Wraps a string as an ML Kit QR code barcode of URL type, with the string as both its raw and
     * display value. Its raw bytes are the string's UTF-8 bytes, and every structured field is
     * null.
     */
    private fun barcode(raw: String) = com.google.mlkit.vision.barcode.common.Barcode(object : com.google.mlkit.vision.barcode.common.internal.BarcodeSource {
        override fun getFormat() = com.google.mlkit.vision.barcode.common.Barcode.FORMAT_QR_CODE
        override fun getValueType() = com.google.mlkit.vision.barcode.common.Barcode.TYPE_URL
        override fun getBoundingBox(): android.graphics.Rect? = null
        override fun getCalendarEvent() = null
        override fun getContactInfo() = null
        override fun getDriverLicense() = null
        override fun getEmail() = null
        override fun getGeoPoint() = null
        override fun getPhone() = null
        override fun getSms() = null
        override fun getUrl() = null
        override fun getWifi() = null
        override fun getDisplayValue() = raw
        override fun getRawValue() = raw
        override fun getRawBytes() = raw.toByteArray()
        override fun getCornerPoints(): Array<android.graphics.Point>? = null
    })
}
