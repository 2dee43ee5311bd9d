/*
 * Keeps a view-model class name as a string, marked so a code shrinker can rewrite it, beside a
 * field whose declared type keeps MessageViewDetailsViewModel referenced.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class MessageViewDetailsClassKeys {
  public static String viewModelClassName = "com.sydera.myids.messaging.manage.presentation.viewmodels.A";


  @KeepFieldType
  static MessageViewDetailsViewModel viewModelClass;
}
