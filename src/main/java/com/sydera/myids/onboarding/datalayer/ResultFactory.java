/*
 * Provides ResponseMapper instances to Dagger. Every get call returns a newly constructed mapper,
 * since nothing here caches the result.
 */
package com.sydera.myids.onboarding.datalayer;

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
public final class ResultFactory implements Factory<ResponseMapper> {
  @Override
  public ResponseMapper get() {
    return newInstance();
  }

  // Hands out the one shared factory from InstanceHolder instead of allocating a new factory.
  public static ResultFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ResponseMapper newInstance() {
    return new ResponseMapper();
  }

  private static final class InstanceHolder {
    @SuppressWarnings("InlineMeInliner")
    static final ResultFactory INSTANCE = new ResultFactory();
  }
}
