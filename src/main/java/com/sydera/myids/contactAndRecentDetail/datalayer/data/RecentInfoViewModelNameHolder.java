/*
 * Keeps a name string for RecentInfoViewModel for Dagger's build tooling; @IdentifierNameString
 * marks it as a class name, @KeepFieldType keeps the field's type.
 */
package com.sydera.myids.contactAndRecentDetail.datalayer.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class RecentInfoViewModelNameHolder {
  @KeepFieldType
  static RecentInfoViewModel recentInfoViewModel;

  public static String recentInfoViewModelName = "com.sydera.myids.contactAndRecentDetail.datalayer.data.r";
}
