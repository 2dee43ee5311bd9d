/*
 * Dagger factory for SetTdmSmsEnableRepo. get delegates to the static newInstance, so every
 * request produces a separate repo object.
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
public final class EncoderFactory implements Factory<SetTdmSmsEnableRepo> {
  @Override
  public SetTdmSmsEnableRepo get() {
    return newInstance();
  }

  public static EncoderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SetTdmSmsEnableRepo newInstance() {
    return new SetTdmSmsEnableRepo();
  }

  // Holds the single factory returned by create; class initialization guarantees it is built only
  // once.
  private static final class InstanceHolder {
    @SuppressWarnings("InlineMeInliner")
    static final EncoderFactory INSTANCE = new EncoderFactory();
  }
}
