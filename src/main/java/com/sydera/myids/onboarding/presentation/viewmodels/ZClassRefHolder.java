/*
 * Holds the same pairing as ZClassHolder: a static SatelliteNetworkViewModel field and an
 * identical public class-name string.
 */
package com.sydera.myids.onboarding.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class ZClassRefHolder {
  @KeepFieldType
  static SatelliteNetworkViewModel zClassRef;

  public static String className = "com.sydera.myids.onboarding.presentation.viewmodels.Z";
}
