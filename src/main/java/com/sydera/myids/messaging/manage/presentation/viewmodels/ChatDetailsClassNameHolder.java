/*
 * Pairs a public static string holding a fully qualified class name with a package-private static
 * field declared as TemplateListViewModel.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class ChatDetailsClassNameHolder {
  @KeepFieldType
  static TemplateListViewModel chatDetailsViewModelClass;

  /**
   * Not final, so any class can reassign this name at run time.
   */
  public static String chatDetailsViewModelClassName = "com.sydera.myids.messaging.manage.presentation.viewmodels.k0";
}
