/*
 * Supplies ImapPostStatusUseCase objects, which take no constructor arguments. get and newInstance
 * both build a new one on each call.
 */
package com.sydera.myids.settings.settingstab.help.rundiagnostics.domanlayer.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ImapPostStatusUseCaseFactory implements Factory<ImapPostStatusUseCase> {
  @Override
  public ImapPostStatusUseCase get() {
    return newInstance();
  }

  /**
   * Every call returns the one factory kept in InstanceHolder, created when that holder class is
   * first loaded.
   */
  public static ImapPostStatusUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ImapPostStatusUseCase newInstance() {
    return new ImapPostStatusUseCase();
  }

  private static final class InstanceHolder {
    static final ImapPostStatusUseCaseFactory INSTANCE = new ImapPostStatusUseCaseFactory();
  }
}
