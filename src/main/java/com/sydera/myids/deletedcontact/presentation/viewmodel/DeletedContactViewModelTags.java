/*
 * Holds a private constant tag string naming the deleted-contact view model.
 */
package com.sydera.myids.deletedcontact.presentation.viewmodel;

public final class DeletedContactViewModelTags {
    @org.jetbrains.annotations.NotNull
    private static final String tag = "DeletedContactViewModel";
}
