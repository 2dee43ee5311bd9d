/*
 * Dagger factory that returns a new E911PersonalInfoRepo on every get() call through its
 * no-argument constructor; the factory itself is one shared instance, created lazily by the nested
 * holder class on the first create() call.
 */
package com.sydera.myids.settings.settingstab.e911.datalayer.repo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class E911DaoFactory implements Factory<E911PersonalInfoRepo> {
  @Override
  public E911PersonalInfoRepo get() {
    return newInstance();
  }

  public static E911DaoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static E911PersonalInfoRepo newInstance() {
    return new E911PersonalInfoRepo();
  }

  private static final class InstanceHolder {
    static final E911DaoFactory INSTANCE = new E911DaoFactory();
  }
}
