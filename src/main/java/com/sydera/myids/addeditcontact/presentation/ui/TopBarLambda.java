package com.sydera.myids.addeditcontact.presentation.ui;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.S0_2;

import com.sydera.myids.addeditcontact.presentation.viewmodel.AddEditContactViewModel;
import com.sydera.myids.addeditcontact.presentation.viewmodel.ContactFieldType;

/**
 * Click handler that holds a spinner item's title and icon plus the two S0_2 values, and passes
 * them to onItemClick when invoked.
 */
public final class TopBarLambda implements Function0 {
    public final AddEditContactViewModel viewModel;
    public final String title;
    public final S0_2 titleState;
    public final S0_2 subtitleState;
    public final ContactFieldType uiState;
    public final int iconRes;

    public TopBarLambda(
            S0_2 titleState,
            String title,
            AddEditContactViewModel viewModel,
            int iconRes,
            ContactFieldType uiState,
            S0_2 subtitleState) {
        this.titleState = titleState;
        this.title = title;
        this.viewModel = viewModel;
        this.iconRes = iconRes;
        this.uiState = uiState;
        this.subtitleState = subtitleState;
    }

    @Override
    public final Object invoke() {
        // Returns whatever onItemClick returns. title and iconRes are fixed when this object is
        // built.
        return GenericAddEditInputLayoutItemKt.SpinnerMenuItemsContent.onItemClick(
                titleState, title, viewModel, iconRes, uiState, subtitleState
        );
    }
}
