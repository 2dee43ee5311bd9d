/*
 * Captures the arguments of one GenericInputLayout call so the call can run later as a
 * two-argument composable function. The constructor stores each value in a final field. invoke
 * passes them all, along with the Composer it receives, to
 * GenericAddEditInputLayoutItemKt.GenericInputLayout.
 */
package com.sydera.myids.addeditcontact.presentation.ui;

import app.contact3.Country;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import com.sydera.myids.addeditcontact.presentation.viewmodel.ContactFieldType;

/**
 * The fields are public and final, so the captured values never change after construction; new
 * arguments need a new object.
 */
public final class AddEditContentLambda1 implements Function2 {
    public final Function1 callbacks;
    public final ContactFieldType uiState;
    public final Function0 actions;
    public final String title;
    public final String hint;
    public final String contentDescription;
    public final androidx.compose.ui.Modifier modifier;
    public final Integer leadingIconRes;
    public final Integer trailingIconRes;
    public final boolean enabled;
    public final boolean loading;
    public final boolean editable;
    public final int paddingStart;
    public final int paddingEnd;
    public final int minWidth;
    public final int minHeight;
    public final int maxLines;
    public final Country imageState;

    /**
     * The parameter order here differs from the call order in invoke, so when adding a value,
     * match it to the GenericInputLayout argument list, not to its position here.
     */
    public AddEditContentLambda1(
            androidx.compose.ui.Modifier modifier,
            String title,
            Integer leadingIconRes,
            Integer trailingIconRes,
            ContactFieldType uiState,
            String hint,
            boolean enabled,
            Function1 callbacks,
            Function0 actions,
            int paddingStart,
            int paddingEnd,
            boolean loading,
            Country imageState,
            boolean editable,
            String contentDescription,
            int minWidth,
            int minHeight,
            int maxLines) {
        this.modifier = modifier;
        this.title = title;
        this.leadingIconRes = leadingIconRes;
        this.trailingIconRes = trailingIconRes;
        this.uiState = uiState;
        this.hint = hint;
        this.enabled = enabled;
        this.callbacks = callbacks;
        this.actions = actions;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.loading = loading;
        this.imageState = imageState;
        this.editable = editable;
        this.contentDescription = contentDescription;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxLines = maxLines;
    }

    @Override
    public final Object invoke(Object composer, Object b) {
        // The Composer goes after contentDescription and before minWidth, so reordering these
        // arguments changes which values the callee receives.
        GenericAddEditInputLayoutItemKt.GenericInputLayout(
                modifier, title, leadingIconRes, trailingIconRes,
                uiState, hint, enabled, callbacks, actions,
                paddingStart, paddingEnd, loading, imageState,
                editable, contentDescription, (Composer) composer, minWidth, minHeight,
                maxLines
        );
        // Function2 must return an Object, and Unit is returned on every call.
        return kotlin.Unit.INSTANCE;
    }
}
