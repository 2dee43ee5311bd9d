/*
 * Holds the same class-name string and GdprViewModel field as GdprViewModelClassHolder, so
 * shrinking and renaming tools keep the type and its name linked.
 */
package com.sydera.myids.settings.settingstab.help.gdpr.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class GdprViewModelClassHolderAlt {
  public static String viewModelClassName = "com.sydera.myids.settings.settingstab.help.gdpr.presentation.viewmodel.a";

  @KeepFieldType
  static GdprViewModel viewModelType;
}
