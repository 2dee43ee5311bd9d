/*
 * Shows the E911 terms as HTML in a WebView and turns the user's accept or decline into
 * navigation. onCreateView assigns the binding, then wires the buttons, registers the LiveData
 * observers and starts loading. These steps must run in that order because each one reads the
 * binding. When the device is online the text comes from the ViewModel, and when it is offline it
 * comes from a string resource. Accept goes through the location permission check to the personal
 * info screen. Decline asks the ViewModel to set the E911 status, and handleE911Response reads the
 * reply to navigate, finish the activity or only log.
 */
package com.sydera.myids.settings.settingstab.e911.presentation.ui.fragment

import analytics.AnalyticsTracker
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import app.e911.SetE911StatusResponse
import app.permissions.PermissionsUtil
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.databinding.WebContentBinding
import com.sydera.myids.localdb.ContentContainer
import com.sydera.myids.network.ApiResult
import com.sydera.myids.networkframework.service.proclets.ProcletState
import com.sydera.myids.permissionutils.permissions.LocationPermissions
import com.sydera.myids.settings.settingstab.e911.presentation.viewmodels.E911TCViewModel
import com.sydera.myids.util.replaceFragment
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible
import com.sydera.myids.util.showLongToast
import com.sydera.myids.util.showShortToast
import dagger.hilt.android.AndroidEntryPoint

/**
 * Fragment to display E911 terms and conditions with accept/decline options
 */
@AndroidEntryPoint
class E911TCFragment : Hilt_E911TCFragment() {
    /**
     * Assigned in onCreateView, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: WebContentBinding

    // Fragment-scoped ViewModel
    private val viewModel: E911TCViewModel by viewModels()

    // Permission launcher for multiple permissions
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        onPermissionResult(permissions)
    }

    /**
     * Reached from three places: permissions already held, every requested permission granted, and
     * a status 1 reply for a user who is not email-onboarded.
     */
    private fun showPersonalInfoFragment() {
        // Each call creates a new E911AddPersonalInfoFragment in R.id.fragment_container under
        // PERSONAL_INFO_TAG.
        parentFragmentManager.replaceFragment(R.id.fragment_container,
            E911AddPersonalInfoFragment(),
            PERSONAL_INFO_TAG,
            true
        )
    }

    companion object {
        /**
         * Log tag used by every MLog call in this class.
         */
        private const val TAG = "E911TCFragment"
        private const val PERSONAL_INFO_TAG = "E911PersonalInfoDetailFragment"
    }

    /**
     * Sets up UI components and event listeners
     */
    private fun setupViews() {
        binding.apply {
            // Ties the binding's lifecycle-aware updates to this fragment.
            lifecycleOwner = this@E911TCFragment

            // Set up button click listeners
            firstButton.setOnClickListener { onAcceptClick(it) }
            secondButton.setOnClickListener { onDeclineClick(it) }

            // Hide decline button if email is onboarded
            if (viewModel.userAccount.isEmailOnboarded) {
                // Email-onboarded users get only the accept button, and handleE911Response
                // likewise skips navigation for them on status 1.
                secondButton.setGone()
            }
        }
    }

    /**
     * Handles accept button click
     */
    private fun onAcceptClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // Accepting never calls the ViewModel directly and only moves on once location permissions
        // are held.
        checkLocationPermission()
    }

    /**
     * Handles decline button click
     */
    private fun onDeclineClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // The reply comes back asynchronously through e911StatusLiveData to onE911StatusChanged
        // and then handleE911Response.
        declineConsent()
    }

    /**
     * Handles E911 status response from the ViewModel
     */
    private fun handleE911Response(response: SetE911StatusResponse) {
        // Declared outside the try so that finally can close the cached user even when a later
        // step throws.
        var user: ContentContainer? = null
        try {
            user = UserCache.getUser()

            // Only "0" counts as success, and any other return value just tracks analytics event
            // 0.
            when (response.returnValueAlias) {
                "0" -> {
                    // A non-numeric alias makes toInt throw NumberFormatException, which the catch
                    // below logs, while a null alias becomes null and reaches the else branch. For
                    // example, "2" becomes 2, so event 2 is tracked and the activity finishes.
                    val e911StatusAlias = response.e911StatusAlias?.toInt()
                    when (e911StatusAlias) {
                        1 -> {
                            // For email-onboarded users, status 1 only logs and stays on this
                            // screen.
                            if (viewModel.userAccount.isEmailOnboarded) {
                                MLog.i(
                                    TAG,
                                    "Application is onboarded with Email address so don't apply the back functionality"
                                )
                            } else {
                                AnalyticsTracker.track(1)
                                showPersonalInfoFragment()
                            }
                        }

                        2 -> {
                            AnalyticsTracker.track(2)
                            // If the fragment is detached, activity is null and nothing finishes.
                            activity?.finish()
                        }

                        else -> {
                            MLog.i(TAG, "else: e911 status condition not matched")
                        }
                    }
                }

                else -> {
                    AnalyticsTracker.track(0)
                }
            }
        } catch (ex: Exception) {
            // Failures are only logged, and the user sees no message.
            MLog.e(TAG, "e911StatusResponse exception : ${ex.message}")
        } finally {
            if (user != null) {
                user.close()
            }
        }
    }

    /**
     * Loads content from the ViewModel or remote source
     */
    private fun loadContent() {
        val available = NetworkChangeCallback.isConnected(activity)
        // Online, the spinner stays up until showDetailContent hides it. Offline, no request is
        // made and the bundled HTML is shown instead.
        if (available) {
            showProgress()
            viewModel.getE911TermsConditionData()
        } else {
            showLongToast(
                requireContext(),
                getString(R.string.no_internet_connection)
            )
            showDefaultContent()
            // contentLayout is hidden only on this offline path.
            binding.contentLayout.setGone()
        }
    }

    /**
     * Checks if location permissions are granted and requests them if needed
     */
    private fun checkLocationPermission() {
        val requiredPermissions = LocationPermissions.permissions

        // When the permissions are already held, the screen advances at once without launching the
        // system request.
        if (PermissionsUtil.hasPermissions(activity, requiredPermissions)) {
            // All permissions are already granted
            showPersonalInfoFragment()
        } else {
            // Request permissions using the registered launcher
            permissionLauncher.launch(requiredPermissions)
        }
    }

    /**
     * Show default E911 content
     */
    private fun showDefaultContent() {
        val smsHtmlInstructions: String = resources.getString(R.string.default_e911_content)
        // The 16 font size is set only on this fallback path, not when server content is loaded.
        binding.webView.settings.defaultFontSize = 16
        // The base URL is null and the history URL is the literal string "null".
        binding.webView.loadDataWithBaseURL(
            null,
            smsHtmlInstructions, "text/html; charset=utf-8", "utf-8", "null"
        )
    }

    /**
     * Handles permission result
     */
    private fun onPermissionResult(permissions: Map<String, Boolean>) {
        // all() is true on an empty map, so an empty result counts as granted and navigates.
        val allGranted = permissions.values.all { it }
        if (allGranted) {
            showPersonalInfoFragment()
        } else {
            // Any single denial shows the dialog and keeps the user on this screen.
            LocationPermissions.showDeniedDialog(activity)
        }
    }

    /**
     * Updates UI with detailed content
     * @param state The detail page state
     */
    private fun showDetailContent(state: ProcletState) {
        // The spinner is hidden for every state, including the fallback and the nothing-to-load
        // cases.
        binding.includedLayout.llProgressBar.setGone()
        // With retryCount 2 and a null name the default text is shown. With retryCount 0 and a
        // null name nothing is loaded and the WebView keeps what it had.
        val mIncomingContent: String?
        if (state.retryCount != 0 && state.name == null) {
            showDefaultContent()
        } else {
            mIncomingContent = state.name
            mIncomingContent?.let {
                binding.webView.loadDataWithBaseURL(
                    null,
                    it, "text/html; charset=utf-8", "utf-8", "null"
                )
            }
        }
    }

    /**
     * Declines E911 terms
     */
    private fun declineConsent() {
        // Decline sends no argument, so the ViewModel decides which status value is sent.
        viewModel.startActionSetE911Status()
    }

    /**
     * Updates the action bar title
     */
    private fun setActionBarTitle() {
        (requireActivity() as AppCompatActivity).supportActionBar?.title =
            getString(R.string.e911_service_title)
    }

    /**
     * Shows the progress indicator with optional message
     */
    private fun showProgress(message: String = "") {
        binding.includedLayout.apply {
            // Every call in this class uses the default empty message, so the title is always the
            // loading text.
            if (TextUtils.isEmpty(message))
                title.text = getString(R.string.loading_text)
            else {
                title.text = message
            }
            llProgressBar.setVisible()
        }
    }

    /**
     * Observes ViewModel data changes
     */
    private fun observeViewModel() {
        // Observe detail page status updates
        viewModel.termsConditionLiveData.observe(viewLifecycleOwner) { status ->
            onDetailStatusChanged(status)
        }

        // Observe E911 status updates
        viewModel.e911StatusLiveData.observe(viewLifecycleOwner) { status ->
            onE911StatusChanged(status)
        }
    }

    /**
     * Handles E911 status changes from ViewModel
     */
    private fun onE911StatusChanged(status: ApiResult<SetE911StatusResponse>) {
        // Any status other than SUCCESS or ERROR does nothing.
        when (status.resultStatus) {
            ApiResult.Status.SUCCESS -> {
                // A successful result with a null payload is silently ignored.
                status.payload?.let { response ->
                    handleE911Response(response)
                }
            }

            ApiResult.Status.ERROR -> {
                // Show error message as a toast
                requireContext().showShortToast(status.messageText.toString())
            }
        }
    }

    /**
     * Handles detail status changes from ViewModel
     */
    private fun onDetailStatusChanged(status: ApiResult<ProcletState>) {
        when (status.resultStatus) {
            ApiResult.Status.SUCCESS -> {
                status.payload?.let { showDetailContent(it) }
            }

            // Errors still render the payload, so a failed fetch whose state has retries and no
            // name falls back to the default text.
            ApiResult.Status.ERROR -> {
                status.payload?.let { showDetailContent(it) }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Use layoutInflater instead of inflater
        binding = WebContentBinding.inflate(layoutInflater, container, false)

        // Set up UI and observe ViewModel
        setupViews()
        // The observers are attached before loadContent starts the fetch, so its results reach
        // onDetailStatusChanged.
        observeViewModel()

        // Load content
        loadContent()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume instead of once, so the title is put back each time this fragment
        // becomes active again.
        setActionBarTitle()
    }
}
