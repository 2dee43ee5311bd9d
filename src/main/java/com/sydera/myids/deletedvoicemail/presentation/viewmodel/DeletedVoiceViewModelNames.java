/*
 * Same shape as DeletedVoiceViewModelIdentifiers: a class-name string plus a @KeepFieldType
 * reference to DeletedVoiceViewModel, neither of which is read within the class.
 */
package com.sydera.myids.deletedvoicemail.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class DeletedVoiceViewModelNames {
    public static String viewModelClassName="com.sydera.myids.deletedvoicemail.presentation.viewmodel.c";

    @KeepFieldType
    static DeletedVoiceViewModel viewModelRef;
}
