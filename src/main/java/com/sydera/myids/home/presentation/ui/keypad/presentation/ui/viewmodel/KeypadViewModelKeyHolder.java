/*
 * Holds a view model class name as a string, next to a static KeypadViewModel field that is kept
 * by its type annotation; nothing here assigns that field.
 */
package com.sydera.myids.home.presentation.ui.keypad.presentation.ui.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class KeypadViewModelKeyHolder {
    public static String viewModelClassName = "com.sydera.myids.home.presentation.ui.keypad.presentation.ui.viewmodel.a";

    @KeepFieldType
    static KeypadViewModel viewModelHolder;
}
