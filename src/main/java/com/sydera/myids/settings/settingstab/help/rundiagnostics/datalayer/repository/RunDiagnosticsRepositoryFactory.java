/*
 * Supplies RunDiagnosticsRepository objects. get delegates to newInstance, so every call builds a
 * fresh, unshared repository with the no-argument constructor.
 */
package com.sydera.myids.settings.settingstab.help.rundiagnostics.datalayer.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RunDiagnosticsRepositoryFactory implements Factory<RunDiagnosticsRepository> {
  @Override
  public RunDiagnosticsRepository get() {
    return newInstance();
  }

  /**
   * create returns the single factory kept in the holder, so the factory is shared but the
   * repositories it makes are not.
   */
  public static RunDiagnosticsRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RunDiagnosticsRepository newInstance() {
    return new RunDiagnosticsRepository();
  }

  private static final class InstanceHolder {
    static final RunDiagnosticsRepositoryFactory INSTANCE = new RunDiagnosticsRepositoryFactory();
  }
}
