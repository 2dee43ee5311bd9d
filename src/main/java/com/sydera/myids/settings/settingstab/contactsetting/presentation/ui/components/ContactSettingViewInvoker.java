/*
 * Function0 that captures the contact settings UI state, the view model, the dialog visibility
 * state, a view and a context. When invoked, it passes them in that order to
 * ContactSettingsContent.onInfoClick and returns that call's result.
 */
package com.sydera.myids.settings.settingstab.contactsetting.presentation.ui.components;

import contactsettings.ContactSettingsUiState;

import android.content.Context;
import android.view.View;

import androidx.compose.runtime.MutableState;

import com.sydera.myids.settings.settingstab.contactsetting.presentation.viewmodel.ContactSettingsViewModelNew;
import kotlin.jvm.functions.Function0;

public final class ContactSettingViewInvoker implements Function0 {
    public final ContactSettingsUiState $settings;
    public final ContactSettingsViewModelNew viewModel;
    public final MutableState $showConfirmationDialog;
    public final View content;
    public final Context onConfirm;

    public ContactSettingViewInvoker(ContactSettingsUiState settings, ContactSettingsViewModelNew viewModel, MutableState showConfirmationDialog, View content, Context onConfirm) {
        this.$settings = settings;
        this.viewModel = viewModel;
        this.$showConfirmationDialog = showConfirmationDialog;
        this.content = content;
        this.onConfirm = onConfirm;
    }

    /**
     * Every field is fixed at construction, so each invoke repeats the same call with the same
     * objects, though the mutable state they refer to may have changed in between.
     */
    @Override
    public final Object invoke() {
        return ContactSettingsContent.onInfoClick(this.$settings, this.viewModel, this.$showConfirmationDialog, this.content, this.onConfirm);
    }
}
