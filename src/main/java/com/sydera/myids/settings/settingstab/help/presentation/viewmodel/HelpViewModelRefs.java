/*
 * Same shape as HelpViewModelClassNames: a Dagger-generated holder for a class-name string and a
 * kept HelpBaseViewModel-typed field.
 */
package com.sydera.myids.settings.settingstab.help.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class HelpViewModelRefs {
    public static String className = "com.sydera.myids.settings.settingstab.help.presentation.viewmodel.a";
    @KeepFieldType
    static HelpBaseViewModel viewModelRef;
}
