package com.sydera.myids.onboarding.presentation.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import analytics.AnalyticsManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.permissions.PermissionsUtil
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.databinding.DetailScreenBinding
import com.sydera.myids.onboarding.presentation.viewmodels.PermissionsViewModel
import com.sydera.myids.permissionutils.permissions.AllPermissionsCallback
import com.sydera.myids.permissionutils.permissions.AllWithoutSmsPermissions
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.StringUtils
import com.sydera.myids.util.AppUtils
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setToolbarNavigationIcon
import com.sydera.myids.util.setVisible
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * A [Fragment] subclass that handles the permission request flow during onboarding.
 *
 * This fragment is responsible for:
 * - Displaying a UI explaining the necessity of various permission.
 * - Initiating the system permission request process.
 * - Handling permission results and guiding the user accordingly.
 * - Navigating to the next screen in the onboarding flow upon successful permission grant.
 * - Providing options to retry permission requests or close the application if permissions are denied.
 * - Supporting debug mode for testing purpose.
 *
 * @see Fragment
 * @see PermissionsViewModel
 * @see DetailScreenBinding
 */
@AndroidEntryPoint
class PermissionFragment : Hilt_PermissionFragment<PermissionsViewModel>() {

    private val logTag = "PermissionFragment"

    companion object {
        private const val TAG36 = "PermissionFragment"
    }

    private var _binding: DetailScreenBinding? = null

    private val viewModelDelegate by viewModels<PermissionsViewModel>()

    override val viewModel: PermissionsViewModel
        get() = viewModelDelegate

    /**
     * Already created  ActivityResultLauncher.
     * Essential for handling system permission result
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // Registered as a property initializer so it exists before the fragment reaches
            // STARTED, which registerForActivityResult requires; results delivered after
            // recreation also land here.
            onPermissionsResult(it)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MLog.i(TAG36, "onCreate")
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DetailScreenBinding.inflate(
            inflater, container, false
        )

        MLog.d(logTag, "onCreateView: ")

        // Binding is assigned first because the debug handler writes to binding. The observer is
        // bound to viewLifecycleOwner, so it is removed when the view is destroyed.
        observeViewModelState()
        return binding.root
    }

    /**
     * Called when the view associated with the fragment's layout is being destroyed.
     * This is where views bound to the fragment's layout are cleaned up to prevent memory leaks.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Any binding access after this point throws through the non-null assertion, until
        // onCreateView runs again.
        _binding = null
    }

    /**
     * Called when the fragment's UI is becoming visible to the user.
     * Updates the support action bar of the hosting activity, if present.
     */

    override fun onStart() {
        super.onStart()
        (activity as AppCompatActivity).supportActionBar?.hide()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MLog.d(logTag, "onViewCreated: ")
        setupViews()
        observeSatelliteNetwork()


    }

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!
    private fun applyToolbarState(connected: Boolean) {
        requireContext().setToolbarNavigationIcon(connected, binding.toolbar)
    }
    /**
     * This callback is invoked with a map where the keys are permission strings
     * and the values are booleans indicating whether the permission was granted (`true`) or denied (`false`).
     * If any permission was denied, it shows a dialog to the user, explaining
     * why the permissions are necessary and offering a retry option.
     * If not, it proceeds with [proceedAfterPermissions].
     *
     * @param map A map containing permission results, where keys are permission strings and
     * values are booleans indicating grant status.
     */
    private fun onPermissionsResult(map: Map<String, Boolean>) {
        // The first denied entry shows the explanation dialog and stops the loop, so one denial is
        // enough. An empty map has no denied entry and falls through to proceedAfterPermissions.
        for ((k, v) in map) {
            MLog.d(logTag, "$k = $v")
            if (!v) {
                showPermissionDialog()
                return
            }
        }
        proceedAfterPermissions()
    }

    /**
     * Retrieves the input text from the test organization name field in debug mode.
     *
     * This method is typically used to fetch user-provided text from an `EditText`
     * input field that is only visible and editable when debug mode is enabled.
     * It trims leading and trailing whitespace from the retrieved text.
     *
     * @return The trimmed input text from the debug test organization field as a String.
     *         Returns an empty string if the field is not visible or the input is empty.
     */

    private val testOrgName: String
        get() {
            // Text is read only while the debug field is visible, otherwise the result is "".
            // Whitespace passes the empty check but trims to "", so "  org1 " gives "org1" and "
            // " gives "".
            if (binding.enterTestOrg.isVisible) {
                val text = binding.enterTestOrg.text.toString()
                if (!StringUtils.isNullOrEmpty(text)) {
                    return text.trim()
                }
            }
            return ""
        }

    /**
     * Checks if all necessary permissions are granted and proceeds accordingly.
     *
     * This method leverages the [PermissionsUtil.hasPermissions] utility to determine
     * if all required permissions are already granted.
     * If permissions are present, it calls [proceedAfterPermissions] to move to the next step;
     * otherwise, it initiates a request for missing permissions via [launchPermissionRequest].
     *
     */
    private fun checkPermissionsAndProceed() {
        // When everything is already granted, no system dialog is shown and the flow goes on
        // directly.
        if (PermissionsUtil.hasPermissions(
                activity, AllWithoutSmsPermissions.permissions
            )
        ) {

            proceedAfterPermissions()
        } else {

            launchPermissionRequest()
        }
    }

    /**
     * Initializes and configures various UI elements like labels, titles and buttons.
     *
     * It dynamically inserts the application name into several `TextView` elements.
     * It also manages the visibility of notification related text.
     */

    private fun setupViews() {
        // Populate text views with application specific strings using the app name.
        binding.labelFifth.text =
            getString(R.string.onboarding_permission_read_contact_label).format(
                getString(
                    R.string.app_name
                )
            )

        binding.titleView.setText(
            HtmlCompat.fromHtml(
                getString(
                    R.string.onboarding_permission_allow_title, getString(R.string.app_name)
                ), HtmlCompat.FROM_HTML_MODE_LEGACY
            ), TextView.BufferType.SPANNABLE
        )

        // Populate text views with application specific strings using the app name.
        binding.labelFirst.text =
            getString(R.string.onboarding_permission_call_logs_label).format(getString(R.string.app_name))
        binding.valueSecond.text =
            getString(R.string.onboarding_permission_phone_label).format(getString(R.string.app_name))

        // Set up click listener for the privacy policy link.
        AppUtils.applyClickableSpans(
            binding.privacyPolicyClick,
            Pair(getString(R.string.url_privacy_policy), View.OnClickListener {
                // The URI comes from the view model at tap time, not when the link is set up.
                val privacyIntent = Intent(Intent.ACTION_VIEW, viewModel.privacyPolicyUri)
                startActivity(privacyIntent)
                AnalyticsManager.trackEvent(AnalyticsEventNames.instance.consentLinkPrivacyPolicy)

            })
        )

        // Set up click listeners for the action buttons.
        binding.valueFirst.setOnClickListener { onContinueClick() }
        // Close finishes the hosting activity, while grant starts the permission check.
        binding.sectionBinding.closeButton.setOnClickListener { onCloseClick() }
        binding.sectionBinding.grantButton.setOnClickListener { onGrantClick() }

        // Manage visibility of the notification views.
        if (PermissionsUtil.isPermissionCheckNotRequired()) {
            // Show and set the notification sub title.
            binding.notificationTitle.setVisible()
            binding.notificationSubTitle.setVisible()
            binding.notificationSubTitle.text =
                getString(R.string.onboarding_permission_notification_desc).format(
                    getString(
                        R.string.app_name
                    )
                )
        } else {
            // Otherwise hide the notification views.
            binding.notificationTitle.setGone()
            binding.notificationSubTitle.setGone()
        }

    }

    /**
     * Handles the click event for the "Continue" button in the UI.
     * This method delegates the action to the ViewModel's [onContinueClicked] method.
     */
    private fun onContinueClick() {
        viewModel.onContinueClicked()
    }


    /**
     * Handles the click event for the "Close" button in the UI.
     * This method finishes the current Activity and tracks analytics for cancel consent.
     */
    private fun onCloseClick() {
        activity?.finish()
        // finish() only schedules the activity to close, so the event below is still tracked.
        AnalyticsManager.trackEvent(AnalyticsEventNames.instance.consentBtnCancel)
    }

    /**
     * Handles the click event for the "Grant" or "Proceed" button.
     * Checks for necessary permission and proceeds with the flow if they are granted,
     * requesting them if not.
     */
    private fun onGrantClick() {

        checkPermissionsAndProceed()
        // Tracked on every tap, whether the flow proceeds or a permission request is launched.
        AnalyticsManager.trackEvent(AnalyticsEventNames.instance.consentBtnProceed)
    }

    /**
     * Launches the system permission request dialog to ask for a set of required permissions.
     * The [AllWithoutSmsPermissions.getPermissions] specifies which permissions are requested.
     * The result of this request is handled in [onPermissionsResult].
     */
    private fun launchPermissionRequest() {
        permissionLauncher.launch(AllWithoutSmsPermissions.permissions)
    }

    /**
     * Prepares and executes navigation to the next screen in the onboarding flow.
     * This method first updates the ViewModel with the potentially entered test organization name,
     * then uses the navigation component to move to the screen specified by the next ID.
     */
    private fun navigateToNextScreen() {
        // Read from the view at navigation time, so this is the latest input; it must be set
        // before getNextScreenId is used for the directions.
        viewModel.testOrgName = testOrgName
        val directions = PermissionFragmentDirections.actionNext(viewModel.getNextScreenId())
        findNavController().navigate(directions)
    }

    /**
     * Shows the dialog explaining why the permissions are needed.
     * This is called if permission requests were declined,
     * offering the user a chance to retry granting permissions.
     * Upon completion, it re-initiates the permission request process.
     */
    private fun showPermissionDialog() = AllWithoutSmsPermissions.showPermissionDialog(
        activity,
        object : AllPermissionsCallback {
            override fun onComplete() {
                // Every completion of the dialog asks the system again, so repeated denials repeat
                // the dialog and request cycle.
                launchPermissionRequest()
            }
        })

    private fun observeSatelliteNetwork() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the fragment is at least STARTED and restarts when it
            // returns there. collectLatest drops unfinished handling when a newer status arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.networkStatus().collectLatest {
                    MLog.d(
                        "PermissionFragment", "satelliteNetworkChangeListener :: $it"
                    )
                    applyToolbarState(it)
                }
            }
        }
    }

    /**
     * Executes actions after all necessary permissions have been granted.
     * It notifies the ViewModel, then after a short delay navigates to the next screen,
     * and disables the grant button to prevent multiple clicks.
     *
     */
    private fun proceedAfterPermissions() {
        viewModel.onPermissionsGranted()
        // Navigation is deferred by 500 ms. The wait is tied to the view lifecycle and is
        // cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(500)
            // When canNavigate is false, the flow goes to the SIM selection action instead of the
            // computed next screen.
            if (viewModel.canNavigate()) navigateToNextScreen() else findNavController().navigate(
                R.id.action_select_sim_fragment
            )
        }
        // Runs right away, before the delayed navigation fires, so taps during the 500 ms wait
        // cannot schedule a second navigation.
        binding.sectionBinding.grantButton.isClickable = false
    }

    /**
     * Sets up observers for `LiveData` from the `ViewModel`.
     * It reacts to the debug mode status change.
     */
    private fun observeViewModelState() {

        viewModel.debugEnabled.observe(viewLifecycleOwner) { status ->
            handleStatusChange(status)
        }

    }

    /**
     * Updates the UI based on the debug mode status.
     * If [status] is `true`, it makes the test organization input field visible
     * and shows an error message indicating that debug mode is enabled.
     *
     * @param status A boolean indicating whether debug mode is currently enabled.
     */
    private fun handleStatusChange(status: Boolean) {
        // A false status changes nothing, so the field and message keep whatever state they
        // already have.
        if (status) {
            binding.enterTestOrg.visibility = View.VISIBLE
            showErrorMessage(getString(R.string.onboarding_permission_debug_mode_status))
        }
    }

}
