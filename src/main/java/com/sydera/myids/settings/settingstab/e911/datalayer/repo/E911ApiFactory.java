/*
 * Dagger factory that returns a new E911TermsConditionRepo on every get() call through its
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
public final class E911ApiFactory implements Factory<E911TermsConditionRepo> {
  @Override
  public E911TermsConditionRepo get() {
    return newInstance();
  }

  public static E911ApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static E911TermsConditionRepo newInstance() {
    return new E911TermsConditionRepo();
  }

  private static final class InstanceHolder {
    static final E911ApiFactory INSTANCE = new E911ApiFactory();
  }
}
