/*
 * Keeps MessagesTabViewModel reachable through a kept static field, and stores the view model's
 * class name as a string that Hilt matches at runtime.
 */
package com.sydera.myids.messaging.messagestab.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Holds the view model's class name for Hilt's lookup.
 */
@DaggerGenerated
@IdentifierNameString
public final class ViewModelLookup {
  @KeepFieldType
  static MessagesTabViewModel viewModelType;

  public static String viewModelClassName = "com.sydera.myids.messaging.messagestab.presentation.viewmodels.d";
}
