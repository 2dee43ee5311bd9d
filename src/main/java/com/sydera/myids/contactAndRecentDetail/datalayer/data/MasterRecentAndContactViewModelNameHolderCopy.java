/*
 * Same holder shape for MasterRecentAndContactViewModel: @KeepFieldType keeps the typed field's
 * class, and @IdentifierNameString tells build tooling the string names a class.
 */
package com.sydera.myids.contactAndRecentDetail.datalayer.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class MasterRecentAndContactViewModelNameHolderCopy {
  @KeepFieldType
  static MasterRecentAndContactViewModel masterRecentAndContactViewModel;

  public static String masterRecentAndContactViewModelName = "com.sydera.myids.contactAndRecentDetail.datalayer.data.j";
}
