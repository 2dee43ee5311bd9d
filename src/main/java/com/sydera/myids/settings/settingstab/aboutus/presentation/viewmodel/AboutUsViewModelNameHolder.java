/*
 * Holds the same className string and the same KeepFieldType-marked AboutUsViewModel field as
 * AboutUsViewModelHolder, under Dagger's IdentifierNameString annotation.
 */
package com.sydera.myids.settings.settingstab.aboutus.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class AboutUsViewModelNameHolder {
  @KeepFieldType
  static AboutUsViewModel viewModelType;

  public static String className = "com.sydera.myids.settings.settingstab.aboutus.presentation.viewmodel.a";
}
