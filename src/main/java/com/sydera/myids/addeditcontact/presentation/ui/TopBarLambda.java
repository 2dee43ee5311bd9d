/*
 * Binds one spinner entry's data to a zero-argument callback, and the result of onItemClick
 * becomes the callback's result.
 */
package com.sydera.myids.addeditcontact.presentation.ui;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

import com.sydera.myids.addeditcontact.presentation.viewmodel.AddEditContactViewModel;
import com.sydera.myids.addeditcontact.presentation.viewmodel.ContactFieldType;

/**
 * Click handler that holds a spinner item's title and icon plus the two MutableState values, and passes
 * them to onItemClick when invoked.
 */
public final class TopBarLambda implements Function0 {
    public final AddEditContactViewModel viewModel;
    public final String title;
    /**
     * Stored by reference, so onItemClick receives the same state objects the caller holds, not
     * copies of their values.
     */
    public final MutableState titleState;
    public final MutableState subtitleState;
    public final ContactFieldType uiState;
    public final int iconRes;

    /**
     * The parameters arrive in the same order onItemClick takes them, so they pass straight
     * through.
     */
    public TopBarLambda(
            MutableState titleState,
            String title,
            AddEditContactViewModel viewModel,
            int iconRes,
            ContactFieldType uiState,
            MutableState subtitleState) {
        this.titleState = titleState;
        this.title = title;
        this.viewModel = viewModel;
        this.iconRes = iconRes;
        this.uiState = uiState;
        this.subtitleState = subtitleState;
    }

    @Override
    public final Object invoke() {
        return GenericAddEditInputLayoutItemKt.SpinnerMenuItemsContent.onItemClick(
                titleState, title, viewModel, iconRes, uiState, subtitleState
        );
    }
}
