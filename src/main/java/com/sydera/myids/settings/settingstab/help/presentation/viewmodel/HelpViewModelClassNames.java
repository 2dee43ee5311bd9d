/*
 * Dagger-generated holder for a class-name string and a HelpBaseViewModel-typed field marked with
 * KeepFieldType, so shrinking tools keep that type.
 */
package com.sydera.myids.settings.settingstab.help.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class HelpViewModelClassNames {
    public static String className = "com.sydera.myids.settings.settingstab.help.presentation.viewmodel.a";
    @KeepFieldType
    static HelpBaseViewModel viewModelRef;
}
