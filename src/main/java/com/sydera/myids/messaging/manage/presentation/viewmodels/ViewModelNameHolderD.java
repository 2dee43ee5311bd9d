/*
 * Holds a class name from this package as a string, next to a static field typed as
 * ImageProcessViewModel. This class reads neither.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class ViewModelNameHolderD {
  public static String viewModelClassNameD = "com.sydera.myids.messaging.manage.presentation.viewmodels.a";

  @KeepFieldType
  static ImageProcessViewModel viewModelRefD;
}
