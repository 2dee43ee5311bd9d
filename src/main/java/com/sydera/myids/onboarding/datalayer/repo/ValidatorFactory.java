/*
 * Provides RelationRangeRepo for Dagger. get delegates to newInstance, which constructs a separate
 * repo each time it is called.
 */
package com.sydera.myids.onboarding.datalayer.repo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ValidatorFactory implements Factory<RelationRangeRepo> {
  @Override
  public RelationRangeRepo get() {
    return newInstance();
  }

  public static ValidatorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RelationRangeRepo newInstance() {
    return new RelationRangeRepo();
  }

  // Lazily created single factory returned by create; the JVM initializes it only once.
  private static final class InstanceHolder {
    @SuppressWarnings("InlineMeInliner")
    static final ValidatorFactory INSTANCE = new ValidatorFactory();
  }
}
