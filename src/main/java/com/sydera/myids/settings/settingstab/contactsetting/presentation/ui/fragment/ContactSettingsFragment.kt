/*
 * Hosts the Compose contact settings screen inside a fragment view. onCreateView returns a
 * ComposeView whose content passes the fragment-scoped view model and its current UI state to
 * ContactSettingsScreen, and turns back navigation into finishing the host activity. Because the
 * view model survives view recreation, the screen redraws from state it already holds.
 */
package com.sydera.myids.settings.settingstab.contactsetting.presentation.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.settings.settingstab.contactsetting.presentation.ui.components.ContactSettingsScreen
import com.sydera.myids.settings.settingstab.contactsetting.presentation.viewmodel.ContactSettingsViewModelNew
import dagger.hilt.android.AndroidEntryPoint

/**
 * Contact settings (source, sync, sort and display order) inside ContactSettingActivity: the same
 * ContactSettingsScreen the settings container shows under the "ContactSettingsScreen" route.
 */
@AndroidEntryPoint
class ContactSettingsFragment : Hilt_ContactSettingsFragment() {

    private val viewModel: ContactSettingsViewModelNew by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        MLog.i(TAG, "onCreateView")
        // The ComposeView is the fragment's entire view, and there is no XML layout.
        return ComposeView(requireContext()).apply {
            setContent {
                // Back finishes the whole host activity rather than popping this fragment.
                ContactSettingsScreen(
                    viewModel = viewModel,
                    state = viewModel.getCurrentUiState(),
                    onBackPressed = { requireActivity().finish() }
                )
            }
        }
    }

    companion object {
        private const val TAG = "ContactSettingsFragment"

        /**
         * No arguments are needed, since the screen reads all of its state from the view model.
         */
        fun newInstance(): ContactSettingsFragment = ContactSettingsFragment()
    }
}
