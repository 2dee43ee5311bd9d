/*
 * Keeps a static field typed SatelliteNetworkViewModel together with a public class-name string;
 * nothing in this class reads them.
 */
package com.sydera.myids.onboarding.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class ZClassHolder {
  @KeepFieldType
  static SatelliteNetworkViewModel zClassRef;

  public static String className = "com.sydera.myids.onboarding.presentation.viewmodels.Z";
}
