/*
 * Keeps a view model class name string together with a static KeypadViewModel field that is
 * retained by its type annotation; this class never assigns the field.
 */
package com.sydera.myids.home.presentation.ui.keypad.presentation.ui.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class KeypadViewModelNameHolder {
    public static String viewModelClassName = "com.sydera.myids.home.presentation.ui.keypad.presentation.ui.viewmodel.a";

    @KeepFieldType
    static KeypadViewModel viewModelHolder;
}
