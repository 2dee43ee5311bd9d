/*
 * Dagger-generated holder for a class-name string and a HelpViewModel-typed field marked with
 * KeepFieldType, so shrinking tools keep that type.
 */
package com.sydera.myids.settings.settingstab.help.presentation.ui.fragment;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class HelpFragmentClassNames {
    public static String className = "com.sydera.myids.settings.settingstab.help.presentation.ui.fragment.a";
    @KeepFieldType
    static HelpViewModel viewModelRef;
}
