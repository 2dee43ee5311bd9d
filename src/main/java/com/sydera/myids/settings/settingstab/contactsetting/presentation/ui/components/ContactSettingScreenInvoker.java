/*
 * Function0 that holds the inputs of a radio option click: the included flag, the dialog
 * callbacks, the description, the button text state and a view. When invoked, it forwards them
 * unchanged to RadioComponentChildKt.onClick and returns that call's result.
 */
package com.sydera.myids.settings.settingstab.contactsetting.presentation.ui.components;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import android.view.View;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

public final class ContactSettingScreenInvoker implements Function0 {
    public final boolean included;
    public final Function1 showConfirmDialog;
    public final String description;
    public final MutableState buttonText;
    /**
     * Holds a View, not a callback; it fills the fifth argument of onClick.
     */
    public final View onConfirm;
    public final Function2 showConfirmationDialog;

    public ContactSettingScreenInvoker(boolean included, Function1 showConfirmDialog, String description, MutableState buttonText, View onConfirm, Function2 showConfirmationDialog) {
        this.included = included;
        this.showConfirmDialog = showConfirmDialog;
        this.description = description;
        this.buttonText = buttonText;
        this.onConfirm = onConfirm;
        this.showConfirmationDialog = showConfirmationDialog;
    }

    @Override
    public final Object invoke() {
        return RadioComponentChildKt.onClick(this.included, this.showConfirmDialog, this.description, this.buttonText, this.onConfirm, this.showConfirmationDialog);
    }
}
