package com.sydera.myids.settings.settingstab.picturemessage.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * The typed field keeps the view model class from being removed. IdentifierNameString keeps the
 * string below matched to its name.
 */
@IdentifierNameString
@DaggerGenerated
public final class PictureMessageViewModelKeepNames {
  @KeepFieldType
  static PictureMessageViewModel viewModelClass;

  /**
   * Class name of the view model, used as a lazy map key.
   */
  public static String viewModelClassName = "com.sydera.myids.settings.settingstab.picturemessage.presentation.viewmodel.a";
}
