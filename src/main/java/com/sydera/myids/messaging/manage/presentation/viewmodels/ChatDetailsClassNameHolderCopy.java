/*
 * Keeps the same two members as its sibling holder: a static field typed TemplateListViewModel and
 * a public static string with a fully qualified class name.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class ChatDetailsClassNameHolderCopy {
  @KeepFieldType
  static TemplateListViewModel chatDetailsViewModelClass;

  /**
   * Mutable and public, so a write from anywhere replaces the name.
   */
  public static String chatDetailsViewModelClassName = "com.sydera.myids.messaging.manage.presentation.viewmodels.k0";
}
