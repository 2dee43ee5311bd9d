/*
 * Holds the same class-name string and FaqViewModel field as FaqViewModelClassHolder, so shrinking
 * and renaming tools keep the type and its name linked.
 */
package com.sydera.myids.settings.settingstab.help.faq.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class FaqViewModelClassHolderAlt {
  public static String viewModelClassName = "com.sydera.myids.settings.settingstab.help.faq.presentation.viewmodel.a";

  @KeepFieldType
  static FaqViewModel viewModelType;
}
