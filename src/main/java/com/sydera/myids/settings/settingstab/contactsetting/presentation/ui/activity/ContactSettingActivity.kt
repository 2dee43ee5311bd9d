package com.sydera.myids.settings.settingstab.contactsetting.presentation.ui.activity

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.databinding.FrameContainerBinding2
import com.sydera.myids.settings.settingstab.contactsetting.presentation.ui.fragment.ContactSettingsFragment
import com.sydera.myids.util.addFragmentIfAbsent
import callbacks.Controllable
import dagger.hilt.android.AndroidEntryPoint

/**
 * Activity responsible for hosting the {@link ContactSettingsFragment}.
 */
@AndroidEntryPoint
class ContactSettingActivity : Hilt_ContactSettingActivity(), Controllable {
    private lateinit var binding: FrameContainerBinding2

    /**
     * Sets up the back press callback to handle the back button press action.
     */
    private fun setupBackPressedHandler() {
        // Enabled from the start, so back always finishes the activity rather than going to
        // default handling.
        val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        }
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    /**
     * Shows the ContactSettingsFragment.
     */
    private fun showContactSettingsFragment() {
        // The class simple name is the tag, so a fragment that already exists is not added again.
        supportFragmentManager.addFragmentIfAbsent(R.id.content,
            ContactSettingsFragment.newInstance(),
            ContactSettingsFragment::class.java.simpleName,
            true
        )
    }

    /**
     * Sets up the toolbar.
     */
    private   fun setupToolbar() {
        // Must run before the action bar calls below, or supportActionBar is null and they do
        // nothing.
        setSupportActionBar(binding.panel.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Sets up the action bar title.
     */
    private  fun setupActionBarTitle() {
        supportActionBar?.title = resources.getString(R.string.contact)
    }

    /**
     * Sets up the navigation click listener for the back button.
     */
    private  fun setupNavigation() {
        // The up arrow finishes the activity, the same as back.
        binding.panel.toolbar.setNavigationOnClickListener { finish() }
    }

    override fun start() {
        MLog.i(TAG, "resetContactSync")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate before any setup step reads binding, since reading the lateinit earlier throws.
        binding=FrameContainerBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        setupRootView(binding.root,true)

        setupToolbar()
        setupActionBarTitle()
        showContactSettingsFragment()
        setupNavigation()
        setupBackPressedHandler()
    }

    override fun stop() {
        MLog.i(TAG, "startContactSync")
        // The contact sync is started when this controller is stopped.
        startContactSync()
    }

    override fun release() {
        MLog.i(TAG, "stopContactSync")
    }
    companion object{
        private const val TAG ="ContactSettingActivity"
    }

    /** The contact settings view model at activity scope; it starts the sync when the controller stops. */
    private val contactSettingsViewModel: com.sydera.myids.settings.settingstab.contactsetting.presentation.viewmodel.ContactSettingsViewModelNew
        by viewModels()

    private fun startContactSync() = contactSettingsViewModel.startContactSync()
}
