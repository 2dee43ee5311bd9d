/*
 * Dagger factory that returns a new E911LookUpSubscriberRepo on every get() call through its
 * no-argument constructor; the factory itself is one shared instance, which the nested holder
 * class creates lazily the first time create() is called.
 */
package com.sydera.myids.settings.settingstab.e911.datalayer.repo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class E911RepositoryFactory implements Factory<E911LookUpSubscriberRepo> {
  @Override
  public E911LookUpSubscriberRepo get() {
    return newInstance();
  }

  public static E911RepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static E911LookUpSubscriberRepo newInstance() {
    return new E911LookUpSubscriberRepo();
  }

  private static final class InstanceHolder {
    static final E911RepositoryFactory INSTANCE = new E911RepositoryFactory();
  }
}
