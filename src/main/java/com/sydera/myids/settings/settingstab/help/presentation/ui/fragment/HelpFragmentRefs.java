/*
 * Same shape as HelpFragmentClassNames: a Dagger-generated holder for a class-name string and a
 * kept HelpViewModel-typed field.
 */
package com.sydera.myids.settings.settingstab.help.presentation.ui.fragment;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class HelpFragmentRefs {
    public static String className = "com.sydera.myids.settings.settingstab.help.presentation.ui.fragment.a";
    @KeepFieldType
    static HelpViewModel viewModelRef;
}
