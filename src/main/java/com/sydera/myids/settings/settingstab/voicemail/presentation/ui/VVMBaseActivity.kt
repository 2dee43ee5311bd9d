/*
 * Hosts the voicemail greeting screen: it binds the layout, sets up the root view and toolbar, and
 * on a fresh start adds a VoiceMailGreetingFragment to the container. Back presses, from the
 * system or the toolbar's up arrow, finish the activity.
 */
package com.sydera.myids.settings.settingstab.voicemail.presentation.ui

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.databinding.FragmentHostBinding
import com.sydera.myids.util.addFragmentIfAbsent
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates Hilt_VVMBaseActivity as the base class that performs injection.
 */
@AndroidEntryPoint
class VVMBaseActivity : Hilt_VVMBaseActivity() {
    companion object {
        private const val TAG = "VVMBaseActivity"
    }

    private lateinit var binding: FragmentHostBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be set before setupToolbar, which reads binding.toolbar.
        binding = DataBindingUtil.setContentView<FragmentHostBinding>(this, R.layout.activity_vvm_base)
        val root: View = binding.root
        setupRootView(root, true)
        setupToolbar()

        // Skipped after recreation, since the fragment manager then restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.addFragmentIfAbsent(
                R.id.fragment_container,
                VoiceMailGreetingFragment(),
                "VVMBaseActivity",
                true
            )
        }

        // Tied to this activity's lifecycle; back closes the activity rather than popping
        // fragments.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                MLog.d(TAG, "handleOnBackPressed: Back button pressed")
                finish()
            }
        })
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.toolbar.setNavigationOnClickListener {
            // onBackPressed goes through the dispatcher, so it reaches the callback above and
            // finishes.
            onBackPressed()
        }
    }
}
