/*
 * Builds RunDiagnosticData objects on request. Each get call returns a new instance, while create
 * always returns the same factory object.
 */
package com.sydera.myids.settings.settingstab.help.rundiagnostics.datalayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CreateCallActionHelperFactory implements Factory<RunDiagnosticData> {
  @Override
  public RunDiagnosticData get() {
    return newInstance();
  }

  public static CreateCallActionHelperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RunDiagnosticData newInstance() {
    return new RunDiagnosticData();
  }

  /**
   * The JVM initializes this nested class on first use, so INSTANCE is created once, lazily and
   * without locks.
   */
  private static final class InstanceHolder {
    static final CreateCallActionHelperFactory INSTANCE = new CreateCallActionHelperFactory();
  }
}
