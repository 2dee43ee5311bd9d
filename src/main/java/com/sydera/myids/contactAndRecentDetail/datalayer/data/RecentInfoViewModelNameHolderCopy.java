/*
 * Same holder shape for RecentInfoViewModel: the typed field keeps the class referenced, and the
 * annotated string is flagged as naming a class.
 */
package com.sydera.myids.contactAndRecentDetail.datalayer.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class RecentInfoViewModelNameHolderCopy {
  @KeepFieldType
  static RecentInfoViewModel recentInfoViewModel;

  public static String recentInfoViewModelName = "com.sydera.myids.contactAndRecentDetail.datalayer.data.r";
}
