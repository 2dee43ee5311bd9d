/*
 * Hosts the blocked-numbers screen. It inflates the coordinator layout, makes the included toolbar
 * the action bar with an up arrow that triggers a back press, sets the title and records an
 * analytics event once per onCreate.
 */
package com.sydera.myids.settings.settingstab.blocknumber.presentation.ui.activity

import android.os.Bundle
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.NavController
import analytics.AnalyticsManager
import com.sydera.myids.R
import com.sydera.myids.databinding.CoordinatorFragmentBinding
import com.sydera.myids.util.AnalyticsEventNames
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BlockNumberBaseActivity : Hilt_BlockNumberBaseActivity() {
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var navController: NavController
    private lateinit var binding: CoordinatorFragmentBinding

    private fun enableHomeUpButton() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setToolbarTitle() {
        supportActionBar?.setTitle(getString(R.string.blocked_numbers))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CoordinatorFragmentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyWindowInsets(binding.root, true)
        // This has to run before enableHomeUpButton and setToolbarTitle. Both reach the toolbar
        // through supportActionBar, and their safe calls would quietly do nothing while it is
        // still null.
        setSupportActionBar(binding.detailsInclude.toolbar)
        enableHomeUpButton()
        binding.detailsInclude.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        setToolbarTitle()

        AnalyticsManager.trackEvent(AnalyticsEventNames.settingsBlockNumbersScreen2)
    }

}
