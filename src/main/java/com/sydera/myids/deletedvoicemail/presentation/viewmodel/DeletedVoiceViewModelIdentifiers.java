/*
 * Holds a view-model class name as a string and a static DeletedVoiceViewModel field whose
 * @KeepFieldType keeps that type referenced. Neither field is read within the class.
 */
package com.sydera.myids.deletedvoicemail.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class DeletedVoiceViewModelIdentifiers {
    public static String viewModelClassName="com.sydera.myids.deletedvoicemail.presentation.viewmodel.c";

    @KeepFieldType
    static DeletedVoiceViewModel viewModelRef;
}
