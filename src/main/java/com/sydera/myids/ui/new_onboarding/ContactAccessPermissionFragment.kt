/*
 * Shows the onboarding screen that explains and requests contact and phone permissions, then moves
 * the user on to the next step. Tapping accept requests one of two permission lists, chosen by
 * whether enterprise managers are enabled. The result handler then either turns a stored deferred
 * link into an org or opens the welcome screen. While the view exists the fragment is registered
 * on the default EventBus, where handleMarketCodeEval receives MarketCodeEval results on the main
 * thread. That handler runs the application and version gates, reports SSL and server errors, and
 * otherwise finishes any pending migration and navigates by the result's next step.
 */
package com.sydera.myids.ui.new_onboarding

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.navigation.Navigation

import com.sydera.myids.app.MyIDsApplication
import com.sydera.myids.ui.new_onboarding.helper.link.DeferredLinkStore
import com.sydera.myids.util.AppUtils
import com.sydera.myids.util.CommonUtil
import com.sydera.myids.util.ContactLookupHelper
import com.sprint.multiline.R

import shared.lib.base.log.Logger
import shared.lib.core.config.AccountSettings
import shared.lib.core.event.MarketCodeEval
import shared.lib.core.permission.PermissionUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ContactAccessPermissionFragment : Fragment() {

    private lateinit var tvEula: TextView
    private lateinit var contactPerm: TextView
    private lateinit var phonePerm: TextView
    private lateinit var prompt: TextView
    private lateinit var mAccept: TextView
    /**
     * Set by parseToken: org is the leading host label handed to DeferredLinkStore once
     * permissions are granted, and clToken is the text after "ct=", which is also saved to global
     * settings.
     */
    var org: String = ""
    var clToken: String = ""
    private val TAG = "ContactAccessPermFrag"

    /**
     * Requested instead of PERMISSIONS when enterprise managers are enabled; its first two
     * entries, READ_CONTACTS and WRITE_CONTACTS, are the ones onRequestPermissionsResult checks.
     */
    var ubsPermissions = arrayOf(
        Manifest.permission.READ_CONTACTS,
        Manifest.permission.WRITE_CONTACTS,
        Manifest.permission.USE_SIP
    )

    /**
     * Default request list; the result handler inspects only its first two entries, READ_CONTACTS
     * and READ_PHONE_STATE, so reordering changes which grants gate onboarding.
     */
    var PERMISSIONS = arrayOf(
        Manifest.permission.READ_CONTACTS,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.CALL_PHONE,
        Manifest.permission.USE_SIP,
        Manifest.permission.WRITE_CONTACTS,
    )


    /**
     * Picks the list from the same enterpriseManagers flag that onCreateView uses to hide the
     * phone text, so the screen and the request agree; 1117 must match the case in
     * onRequestPermissionsResult. Nothing is requested if the fragment has no activity.
     */
    private fun requestAccessPermissions() {
        val config = MyIDsApplication.getConfig()
        val enterpriseManagers = config.enterpriseManagers
        if (enterpriseManagers.isEnabled()) {
            activity?.also {
                requestPermissions(ubsPermissions, 1117)
            }
        } else {
            activity?.also {
                requestPermissions(PERMISSIONS, 1117)
            }
        }
    }

    /**
     * Gives the root a bottom padding of one eighteenth of the screen height using integer
     * division: a height of 1800 gives 100 pixels, and 1790 gives 99. The new params replace the
     * root's own, with full width and content height.
     */
    private fun applyLayout(layout: RelativeLayout, point: Point) {
        val densityHeight = point.y

        val params: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        val heightPadding = densityHeight / 18
        layout.setPadding(0, 0, 0, heightPadding)
        layout.layoutParams = params

    }

    /**
     * Gates run in order and the first that fails returns. The application id must appear in
     * allowedApplications when that setting is non-empty, then the client version must be
     * supported when a minimum is set, then an SSL handshake error is reported, and only after
     * that are the result's success flag or ret code handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleMarketCodeEval(eval: MarketCodeEval) {

        val allowed_applications_values =
            CommonUtil.splitValues(MyIDsApplication.getConfig().globalSettings.allowedApplications)

        val clientVersion = MyIDsApplication.getConfig().globalSettings.minimumClientVersion

        // The stripped application id is lowercased and looked up in the split list, so an empty
        // allowedApplications setting skips this gate entirely.
        if (!TextUtils.isEmpty(MyIDsApplication.getConfig().globalSettings.allowedApplications) && allowed_applications_values != null) {
            if (!allowed_applications_values.toList()
                    .contains(CommonUtil.getStrippedApplicationId().toLowerCase())
            ) {

                // The startup error and fatal alert are posted to the main looper, so they run
                // after this handler has already returned.
                val mainHandler = Handler(Looper.getMainLooper())

                val myRunnable = Runnable {

                    Logger.info(TAG, "This is an older build version . need to upgrade to latest")
                    MyIDsApplication.getAppState()
                        .setStartupError(resources.getString(R.string.allowed_application_name_error))
                    activity?.let {
                        AppUtils.showFatalAlert(
                            it,
                            resources.getString(R.string.allowed_application_name_error)
                        )
                    }

                }

                mainHandler.post(myRunnable)
                return
            }
        }

        if (!TextUtils.isEmpty(clientVersion)
            && !CommonUtil.isVersionSupported(clientVersion)
        ) {
            val mainHandler = Handler(Looper.getMainLooper())

            val myRunnable = Runnable {

                Logger.info(TAG, "This is an older build version . need to upgrade to latest")
                val error =
                    resources.getString(R.string.minimum_client_version_error)
                MyIDsApplication.getAppState()
                    .setStartupError(error)
                activity?.let {
                    AppUtils.showFatalAlert(
                        it,
                        resources.getString(R.string.minimum_client_version_error)
                    )
                }
            }

            mainHandler.post(myRunnable)
            return
        }

        // A null errorMessage counts as no handshake error. On a handshake error the SSL flag is
        // set to true and the activity is finished after the alert; on success below the flag is
        // reset to false.
        if ((eval.errorMessage?.let { CommonUtil.isSslHandshakeError(it) } == true)) {

            val mainHandler = Handler(Looper.getMainLooper())

            val myRunnable = Runnable {

                Logger.info(
                    TAG,
                    "We got SSL Handshake certificate exception...displaying the alert message"
                )

                val prefs = MyIDsApplication.getConfig().globalSettings
                Logger.info(TAG, "Previous value of SSL certification: " + prefs.sslCertification)

                activity?.let {
                    AppUtils.showFatalAlert(
                        it,
                        resources.getString(R.string.ssl_handshake_exception)
                    )
                }

                prefs.setSslCertification(true)
                if (!requireActivity().isFinishing) {
                    requireActivity().finish()
                }

            }

            mainHandler.post(myRunnable)


        } else {
            if (eval.success) {
                val preference = MyIDsApplication.getConfig().globalSettings
                Logger.info(TAG, "Previous value of SSL certification: " + preference.sslCertification)

                preference.setSslCertification(false)

                val prefs = MyIDsApplication.getConfig().globalSettings

                // Migration is finished here only when it is enabled, not yet completed and at
                // least one account exists; the non-null cast requires an entry under key "1".
                if (prefs.isMigrationEnabled() && !prefs.isMigrationCompleted() && MyIDsApplication.getConfig().accounts.size > 0) {
                    val acct = MyIDsApplication.getConfig().accounts["1"] as AccountSettings
                    // A "[mobile]" line number is replaced with the mobile number from app state
                    // before the profile check.
                    if (TextUtils.equals(acct.lineNumber, "[mobile]"))
                        acct.setLineNumber(MyIDsApplication.getAppState().mobileNumber)

                    // With a profile, migration is marked done, the profile is applied to global
                    // settings and saved, and the account is closed before navigating. Without
                    // one, control falls through to the same navigation.
                    if (acct.hasProfile()) {
                        prefs.setMigrationCompleted(true, null)
                        prefs.applyProfile(acct.profile)
                        prefs.save()
                        acct.close()
                        navigateToStep(eval.nextStep)
                        return
                    }
                }
                navigateToStep(eval.nextStep)
                return
            } else {

                // Listed ret codes map to specific messages shown in an error dialog, and any
                // unlisted code gets market_code_invalid. Code "-1" instead shows a toast and
                // returns without a dialog.
                val error = if (TextUtils.equals(eval.ret, "23013")) {
                    getString(R.string.device_number_same)
                } else if (TextUtils.equals(
                        eval.ret,
                        "23014"
                    )
                ) {
                    getString(R.string.mml_already_in_use)
                } else if (TextUtils.equals(
                        eval.ret,
                        "13000"
                    )
                ) {
                    getString(R.string.invalid_device_number)
                } else if (TextUtils.equals(
                        eval.ret,
                        "25001"
                    )
                ) {
                    (resources.getString(R.string.marketcode_error_orgnotfound))
                } else if (TextUtils.equals(
                        eval.ret,
                        "24001"
                    )
                ) {
                    resources.getString(R.string.marketcode_error_othererrors)
                } else if (TextUtils.equals(
                        eval.ret,
                        "-1"
                    )
                ) {
                    // Toast choice for "-1": an empty or null errorMessage gives
                    // network_unreachable, one containing "Connection" gives connection_failed,
                    // and any other gives exception_occurred.
                    if (TextUtils.isEmpty(eval.errorMessage)) {
                        Toast.makeText(
                            activity,
                            R.string.network_unreachable,
                            Toast.LENGTH_LONG
                        ).show()
                    } else if (eval.errorMessage.contains("Connection")) {
                        Toast.makeText(
                            activity,
                            R.string.connection_failed,
                            Toast.LENGTH_LONG
                        )
                            .show()
                    } else {
                        Toast.makeText(
                            activity,
                            R.string.exception_occurred,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    return
                } else {
                    (resources.getString(R.string.market_code_invalid))
                }

                AppUtils.showErrorDialog(error, activity)

                return
            }
        }
    }

    // Takes the org from the host part before "ct=" and the clToken after it
    fun parseToken(token: String) {
        // For the org, the text before the first "ct=" is split on "//" and the second piece kept,
        // then cut at the first "/" and at the first "."; a host made of labels a.b.c yields a. A
        // missing piece throws on the index, which is caught and logged. Fields already assigned
        // keep their new values, and the setting is written only when both parts parse.
        try {
            org = token.split("ct=")[0].trim()
            org = org.split("//")[1].trim()
            org = org.split("/")[0].trim()
            org = org.split(".")[0].trim()
            Logger.debug(TAG, "Org = $org")
            // Only the text between the first "ct=" and any second "ct=" becomes the token.
            clToken = token.split("ct=")[1].trim()
            Logger.debug(TAG, "clToken length = ${clToken.trim().length}")
            val preference = MyIDsApplication.getConfig().globalSettings
            preference.setClToken(clToken)
        } catch (ex: Exception) {
            Logger.error(TAG, ex.message)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true);
        val view: View =
            inflater.inflate(R.layout.fragment_contact_permission, container, false)

        tvEula = view.findViewById(R.id.tvEula);
        contactPerm = view.findViewById(R.id.contactPerm);
        phonePerm = view.findViewById(R.id.phonePerm);
        val config = MyIDsApplication.getConfig()
        val enterpriseManagers = config.enterpriseManagers
        // With enterprise managers enabled the phone-permission text is hidden, matching the
        // shorter ubsPermissions request.
        if (enterpriseManagers.isEnabled()) {
            phonePerm.visibility = View.GONE
        } else {
            val getPermissionsInfoNote1 = getString(R.string.phone_string)
            phonePerm.setText(Html.fromHtml(getPermissionsInfoNote1))
        }
        prompt = view.findViewById(R.id.prompt)
        mAccept = view.findViewById(R.id.contact_accept)
        mAccept.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                requestAccessPermissions()
            }
        })

        val scrollView: ScrollView = view.findViewById(R.id.scrollView)

        // The screen size is used only for the bottom padding set by applyLayout.
        val currentPoint: Point =
            ContactLookupHelper.getScreenSize(scrollView.context)
        tvEula.setText(resources.getString(R.string.permission_title))
        val getPermissionsInfoNote = resources.getString(R.string.contact_string)

        // The contact string is a format whose placeholder receives the app name; the result is
        // rendered as HTML. The prompt below is built the same way but shown as plain text.
        val formatting = String.format(
            getPermissionsInfoNote,
            resources.getString(R.string.app_name)
        )
        contactPerm.setText(Html.fromHtml(formatting))

        val promptMessage = resources.getString(R.string.welcome_to_workphone)
        val promptMessageUI = String.format(
            promptMessage,
            resources.getString(R.string.app_name)
        )
        prompt.setText(promptMessageUI)

        // The cast requires the inflated layout's root to be a RelativeLayout.
        applyLayout(view as RelativeLayout, currentPoint)

        // Registration here pairs with the unregister in onDestroyView. Greenrobot EventBus throws
        // if one subscriber registers twice, so the two calls must stay matched when the view is
        // recreated.
        EventBus.getDefault().register(this)
        return view

    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1117 -> {
                // Fewer than two results, as when the request is interrupted, are ignored and no
                // navigation happens.
                if (grantResults.size < 2) return
                // Only the first two grants gate progress: READ_CONTACTS plus either
                // WRITE_CONTACTS or READ_PHONE_STATE, depending on the list requested. Later
                // entries may be denied.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    if (!TextUtils.isEmpty(MyIDsApplication.getConfig()
                            .globalSettings.deferredLink)
                    ) {
                        // A stored deferred link is parsed into org and clToken, and the org is
                        // passed to DeferredLinkStore instead of opening the welcome screen.
                        val token =
                            MyIDsApplication.getConfig().globalSettings
                                .deferredLink as String
                        parseToken(token);
                        DeferredLinkStore.processOrg(org)
                    } else {
                        view?.let {
                            Navigation.findNavController(it)
                                .navigate(R.id.welcomeScreenFragment)
                        }
                    }
                } else {
                    // A denial of either of the first two is passed to PermissionUtils with the
                    // full arrays.
                    PermissionUtils.handlePermissionResult(
                        requireActivity(),
                        requestCode,
                        permissions,
                        grantResults
                    )
                }
            }
        }
    }

    /**
     * An exact "getotp" opens the PIN screen and any other step opens the device-number screen.
     * With no view, as after onDestroyView, nothing happens.
     */
    fun navigateToStep(nStep: String) {
        if (nStep.contentEquals("getotp")) {
            view?.let {
                Navigation.findNavController(it)
                    .navigate(R.id.pinScreenFragment)
            } ?: return
        } else {
            view?.let {
                Navigation.findNavController(it)
                    .navigate(R.id.deviceNumberScreenFragment)
            } ?: return
        }
    }
}
