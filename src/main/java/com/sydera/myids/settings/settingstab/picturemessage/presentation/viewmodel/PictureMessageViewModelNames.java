package com.sydera.myids.settings.settingstab.picturemessage.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * IdentifierNameString lets a shrinker rewrite this class-name string when it renames the view
 * model.
 */
@IdentifierNameString
@DaggerGenerated
public final class PictureMessageViewModelNames {
  @KeepFieldType
  static PictureMessageViewModel viewModelClass;

  /**
   * Class name of the view model, used as a lazy map key.
   */
  public static String viewModelClassName = "com.sydera.myids.settings.settingstab.picturemessage.presentation.viewmodel.a";
}
