/*
 * Dagger factory supplying SyncRelationRepo. Both get and newInstance construct a new repo on
 * every call, with nothing cached between calls.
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
public final class DecoderFactory implements Factory<SyncRelationRepo> {
  @Override
  public SyncRelationRepo get() {
    return newInstance();
  }

  public static DecoderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SyncRelationRepo newInstance() {
    return new SyncRelationRepo();
  }

  // Lazy, once-only holder for the factory that create hands back to every caller.
  private static final class InstanceHolder {
    @SuppressWarnings("InlineMeInliner")
    static final DecoderFactory INSTANCE = new DecoderFactory();
  }
}
