package com.sydera.myids.settings.settingstab.contactsetting.presentation.ui.components;

import S6.l_2;
import S6.p_2;

import android.view.View;

import androidx.compose.runtime.S0_2;

/**
 * Captures its arguments once. Every invoke() passes the same values to
 * RadioComponentChildKt.onClick.
 */
public final class ContactSettingScreenInvoker implements S6.a_2 {
    public final boolean included;
    public final l_2 showConfirmDialog;
    public final String description;
    public final S0_2 buttonText;
    public final View onConfirm;
    public final p_2 showConfirmationDialog;

    public ContactSettingScreenInvoker(boolean included, l_2 showConfirmDialog, String description, S0_2 buttonText, View onConfirm, p_2 showConfirmationDialog) {
        this.included = included;
        this.showConfirmDialog = showConfirmDialog;
        this.description = description;
        this.buttonText = buttonText;
        this.onConfirm = onConfirm;
        this.showConfirmationDialog = showConfirmationDialog;
    }

    @Override
    public final Object invoke() {
        // Arguments are matched by position, not by field name, so this order must follow
        // onClick's parameter order.
        return RadioComponentChildKt.onClick(this.included, this.showConfirmDialog, this.description, this.buttonText, this.onConfirm, this.showConfirmationDialog);
    }
}
