/*
 * Holds the same two members as ViewModelAIdentifiers: a SoundVibrateViewModel-typed field and a
 * class-name string marked so shrinking tools treat it as an identifier.
 */
package com.sydera.myids.settings.settingstab.ringtone.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class ViewModelAIdentifiersCopy {
    @KeepFieldType
    static SoundVibrateViewModel viewModelAInstance;
    public static String viewModelAClassName = "com.sydera.myids.settings.settingstab.ringtone.presentation.viewmodel.a";
}
