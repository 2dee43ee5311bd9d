/*
 * Sets up the search toolbar layout as this screen's content and action bar, showing an up arrow.
 * The arrow's click listener forwards to the back dispatcher, so leaving this screen by the arrow
 * or by system back runs the same handling.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.activity

import com.sydera.myids.util.applyWindowInsets
import android.os.Bundle
import android.view.View
import com.sydera.myids.databinding.SearchToolbarBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CallHandlingContactSelectionActivity : Hilt_CallHandlingContactSelectionActivity() {
    lateinit var binding: SearchToolbarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyWindowInsets(binding.root, true)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { onNavigationClick(it) }


    }

    private fun onNavigationClick(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

}
