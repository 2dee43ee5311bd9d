/*
 * Provides RelationNumberRepo objects to Dagger. Each get call constructs a new repo through
 * newInstance, and nothing is cached.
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
public final class ParserFactory implements Factory<RelationNumberRepo> {
  @Override
  public RelationNumberRepo get() {
    return newInstance();
  }

  public static ParserFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RelationNumberRepo newInstance() {
    return new RelationNumberRepo();
  }

  // The one factory that create returns, built lazily and exactly once by class initialization.
  private static final class InstanceHolder {
    @SuppressWarnings("InlineMeInliner")
    static final ParserFactory INSTANCE = new ParserFactory();
  }
}
