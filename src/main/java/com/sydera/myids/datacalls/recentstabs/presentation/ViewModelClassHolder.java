/*
 * Holds a view-model class name string, marked as an identifier name, and a RecentTabViewModel
 * field whose type is marked to be kept.
 */
package com.sydera.myids.datacalls.recentstabs.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class ViewModelClassHolder {
  public static String viewModelClassName = "com.sydera.myids.datacalls.recentstabs.presentation.c";

  @KeepFieldType
  static RecentTabViewModel viewModelHolder;
}
