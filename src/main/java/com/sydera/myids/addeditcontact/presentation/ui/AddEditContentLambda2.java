/*
 * Captures the view model and the arguments for one GenericAddEditInputLayout call, and replays
 * them when invoked as a two-argument composable function. Nothing is computed here: the
 * constructor stores each value in a final field, and invoke forwards them in a fixed order along
 * with the incoming Composer.
 */
package com.sydera.myids.addeditcontact.presentation.ui;

import app.contact3.Country;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import com.sydera.myids.addeditcontact.presentation.viewmodel.AddEditContactViewModel;
import com.sydera.myids.addeditcontact.presentation.viewmodel.ContactFieldType;

/**
 * Holds the view model itself, so the view model stays reachable for as long as this function
 * object is.
 */
public final class AddEditContentLambda2 implements Function2 {
    public final AddEditContactViewModel viewModel;
    public final String title;
    public final String subtitle;
    public final Integer leadingIconRes;
    public final boolean enabled;
    public final String hint;
    public final String value;
    public final int paddingStart;
    public final int minWidth;
    public final int minHeight;
    public final int maxLines;
    public final boolean editable;
    public final String label;
    public final String supportingText;
    public final String errorText;
    public final ContactFieldType uiState;
    public final int padding;
    public final Country imageState;
    public final boolean loading;
    public final int minLines;
    public final androidx.compose.ui.Modifier modifier;

    /**
     * The constructor order differs from the field declaration order; only the order inside invoke
     * has to match the callee.
     */
    public AddEditContentLambda2(
            AddEditContactViewModel viewModel,
            androidx.compose.ui.Modifier modifier,
            String title,
            String subtitle,
            ContactFieldType uiState,
            Integer leadingIconRes,
            boolean enabled,
            int paddingStart,
            String hint,
            String value,
            int minWidth,
            int minHeight,
            boolean editable,
            Country imageState,
            boolean loading,
            String label,
            String supportingText,
            String errorText,
            int maxLines,
            int minLines,
            int padding) {
        // Each parameter is stored without checks, so null strings or a null view model reach the
        // layout unchanged.
        this.viewModel = viewModel;
        this.modifier = modifier;
        this.title = title;
        this.subtitle = subtitle;
        this.uiState = uiState;
        this.leadingIconRes = leadingIconRes;
        this.enabled = enabled;
        this.paddingStart = paddingStart;
        this.hint = hint;
        this.value = value;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxLines = maxLines;
        this.editable = editable;
        this.label = label;
        this.supportingText = supportingText;
        this.errorText = errorText;
        this.minLines = minLines;
        this.padding = padding;
        this.imageState = imageState;
        this.loading = loading;
    }

    /**
     * composer and b must be a Composer and an Integer; other types throw ClassCastException.
     */
    @Override
    public final Object invoke(Object composer, Object b) {
        // The Composer sits between errorText and maxLines, with maxLines, minLines and padding
        // after it, so a new trailing parameter must be placed with care.
        GenericAddEditInputLayoutItemKt.GenericAddEditInputLayout(
                viewModel, modifier, title, subtitle, uiState, leadingIconRes, enabled,
                paddingStart, hint, value, minWidth, minHeight, editable, imageState,
                loading, label, supportingText, errorText, (Composer) composer, maxLines, minLines,
                padding
        );
        // Unit is the fixed result, and the second invoke argument is never read.
        return kotlin.Unit.INSTANCE;
    }
}
