/*
 * Holds a name string for MasterRecentAndContactViewModel for Dagger's build tooling:
 * @KeepFieldType keeps the field's type, and @IdentifierNameString marks the string as a class
 * name.
 */
package com.sydera.myids.contactAndRecentDetail.datalayer.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class MasterRecentAndContactViewModelNameHolder {
  @KeepFieldType
  static MasterRecentAndContactViewModel masterRecentAndContactViewModel;

  public static String masterRecentAndContactViewModelName = "com.sydera.myids.contactAndRecentDetail.datalayer.data.j";
}
