/*
 * Hosts the E911 screens in one fragment container and picks the first screen from the cached
 * identity's e911Status and e911PersonalInfo. Status 0 or 2 opens the terms screen. Any other
 * status starts a subscriber lookup through the view model when the network is up, showing a
 * loading header until the lookup LiveData reports true, and then shows the add or detail screen.
 * Offline, it skips the lookup and shows that screen directly. System back and the toolbar arrow
 * both finish the activity and publish events on FlowBus. The first-screen choice runs only on a
 * fresh start, not when the activity is recreated with saved state.
 */
package com.sydera.myids.settings.settingstab.e911.presentation.ui

import analytics.AnalyticsManager
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.databinding.FrameLayoutBinding
import com.sydera.myids.model.Identity
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.BackPressResponse
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.E911Response
import com.sydera.myids.settings.settingstab.e911.presentation.ui.fragment.E911AddPersonalInfoFragment
import com.sydera.myids.settings.settingstab.e911.presentation.ui.fragment.E911PersonalInfoDetailFragment
import com.sydera.myids.settings.settingstab.e911.presentation.ui.fragment.E911TCFragment
import com.sydera.myids.settings.settingstab.e911.presentation.viewmodels.E911BaseViewModel
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.FlowBus
import com.sydera.myids.util.addFragmentIfAbsent
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible
import com.sydera.myids.util.showShortToast
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class E911BaseActivity : Hilt_E911BaseActivity() {

    private lateinit var binding: FrameLayoutBinding
    private val viewModel: E911BaseViewModel by viewModels()
    /**
     * Holds the Identity from UserCache, read once when the activity is constructed; the status
     * checks, the lookup observer and the back handler all read from this same object.
     */
    val cache: Identity = UserCache.instance.user

    companion object {
        private const val TAG = "E911BaseActivity"
        private const val TC_FRAGMENT_TAG = "E911TCFragment"
        private const val DETAIL_FRAGMENT_TAG = "E911PersonalInfoDetailFragment"
        private const val ADD_FRAGMENT_TAG = "E911AddPersonalInfoFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_e911_base)
        setupRootView(binding.root,true)

        setupToolbar()

        // The lookup can start here before observeViewModel registers, because LiveData hands the
        // latest value to an observer once the activity is active.
        checkE911Status(savedInstanceState)
        observeViewModel()
        setupBackPressHandler()

       AnalyticsManager.trackEvent(AnalyticsEventNames.instance.voiceMailGreetingCustomRecording)
    }


    // Method to handle back press
    private fun setupBackPressHandler() {
        // Enabled from the start, so this callback takes every back press while the activity is
        // alive.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                MLog.d(TAG, "handleOnBackPressed: Back button pressed")
                // The events are launched on the app-wide coroutine scope, so they are still
                // published after this activity finishes.
                finish()
                AppPreferences.instance.coroutineScope.launch {
                    FlowBus.publish(BackPressResponse())
                }

                AppPreferences.instance.coroutineScope.launch {
                    // The status is read when the coroutine runs, and E911Response is published
                    // only for status 1.
                    if (cache.e911Status == 1) {
                        FlowBus.publish(E911Response())
                    }
                }
            }
        })
    }

    /**
     * The navigation arrow calls onBackPressed, which goes through the dispatcher to the callback
     * from setupBackPressHandler, so toolbar and system back behave the same.
     */
    private fun setupToolbar() {
        // Set the custom toolbar as the action bar
        setSupportActionBar(binding.footerBinding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            title = ""
        }
        // Set up the navigation icon click listener
        binding.footerBinding.toolbar.setNavigationOnClickListener {
            // Handle the back navigation
            onBackPressed()
        }

    }


    /**
     * For example, status 1 online shows the loader and calls the lookup, status 1 offline shows a
     * toast and then the add or detail screen, and status 0 adds the terms fragment.
     */
    private fun checkE911Status(savedInstanceState: Bundle?) {
        val status = cache.e911Status
        val e911PersonalInfo = cache.e911PersonalInfo
        MLog.i(TAG, "Current identity E911 status is$status")
        if (savedInstanceState == null) {
            // statuses 0 and 2 start with the terms and conditions screen
            if (status != 0 && status != 2) {
                if (NetworkChangeCallback.isNetworkAvailable(this)) {
                    showLoadingMessage(getString(R.string.alert_loading_message))
                    viewModel.getE911LookUpSubscriber()
                } else {
                    showShortToast(getString(R.string.no_internet_connection))
                    MLog.i(TAG, "There is no internet connection , please check the internet connection")
                    showFragment(e911PersonalInfo)
                }
            } else {
                val add = E911TCFragment()
                supportFragmentManager.addFragmentIfAbsent(R.id.fragment_container,add, TC_FRAGMENT_TAG, true)
            }
            cache.close()
        }
    }


    /**
     * Only null counts as missing info and leads to the add screen; any non-null value, even an
     * empty string, shows the detail screen.
     */
    private fun showFragment(e911PersonalInfo: String?) {

        if (e911PersonalInfo == null) {
            val add = E911AddPersonalInfoFragment()
            supportFragmentManager.addFragmentIfAbsent(R.id.fragment_container,add, ADD_FRAGMENT_TAG, true)
        } else {
            val add = E911PersonalInfoDetailFragment()
            supportFragmentManager.addFragmentIfAbsent(R.id.fragment_container,add, DETAIL_FRAGMENT_TAG,false)
        }


    }

    /**
     * A null or empty message, including the default, falls back to the generic loading title.
     */
    private fun showLoadingMessage(message: String? = "") {
        with(binding.headerBinding) {
            if (TextUtils.isEmpty(message)) {
                title.text = getString(R.string.alert_loading_title)
            } else {
                title.text = message
            }
            llProgressBar.setVisible()
        }

    }

    /**
     * Hides the loading bar that showLoadingMessage made visible.
     */
    private fun showProgressBar() {
        // hide loading progress bar
        binding.headerBinding.llProgressBar.setGone()

    }

    /**
     * Only a true value acts, so a false value leaves the loader visible; the personal info is
     * read from the cache when the value arrives.
     */
    private fun observeViewModel() {
        viewModel.getLookupDoneLiveData().observe(this) {
            if (it) {
                showProgressBar()
                showFragment(cache.e911PersonalInfo)
            }
        }
    }


}
