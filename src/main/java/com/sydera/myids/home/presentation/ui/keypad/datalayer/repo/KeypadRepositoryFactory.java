/*
 * Dagger factory for IdentityRepository. It builds a new repository on every get() or
 * newInstance() call, while getInstance() hands out one lazily created factory.
 */
package com.sydera.myids.home.presentation.ui.keypad.datalayer.repo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class KeypadRepositoryFactory implements Factory<IdentityRepository> {
  @Override
  public IdentityRepository get() {
    return newInstance();
  }

  public static KeypadRepositoryFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static IdentityRepository newInstance() {
    return new IdentityRepository();
  }

  /**
   * Initialization-on-demand holder: the factory is built when getInstance() first loads this
   * class, and that loading is thread-safe.
   */
  private static final class InstanceHolder {
    static final KeypadRepositoryFactory INSTANCE = new KeypadRepositoryFactory();
  }
}
