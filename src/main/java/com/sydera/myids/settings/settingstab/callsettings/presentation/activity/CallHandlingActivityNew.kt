/*
 * Gives a screen built from the search app bar layout an action bar with an up arrow. Tapping the
 * arrow calls the back dispatcher, so it acts like the system back action and reaches any
 * callbacks registered there before the activity finishes.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.activity

import com.sydera.myids.util.applyWindowInsets
import android.os.Bundle
import android.view.View
import com.sydera.myids.databinding.SearchAppBarBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CallHandlingActivityNew : Hilt_CallHandlingActivityNew() {
    lateinit var binding: SearchAppBarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchAppBarBinding.inflate(layoutInflater)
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
