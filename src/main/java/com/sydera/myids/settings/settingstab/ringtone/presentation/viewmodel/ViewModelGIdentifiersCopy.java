/*
 * Repeats the members of ViewModelGIdentifiers: a field declared as SoundViewModel and a
 * class-name string flagged as an identifier for shrinking tools.
 */
package com.sydera.myids.settings.settingstab.ringtone.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class ViewModelGIdentifiersCopy {
    @KeepFieldType
    static SoundViewModel viewModelGInstance;
    public static String viewModelGClassName = "com.sydera.myids.settings.settingstab.ringtone.presentation.viewmodel.g";
}
