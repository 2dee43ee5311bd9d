/*
 * Supplies AddGalContactIntoLocalUseCase built with its no-argument constructor, so each get
 * yields a separate object and no fields are set afterwards.
 */
package com.sydera.myids.contacts.contactstab.dominlayer.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UseCaseFactory implements Factory<AddGalContactIntoLocalUseCase> {
  @Override
  public AddGalContactIntoLocalUseCase get() {
    return newInstance();
  }

  public static UseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AddGalContactIntoLocalUseCase newInstance() {
    return new AddGalContactIntoLocalUseCase();
  }

  /**
   * Class initialization runs once, on the first create call, making INSTANCE the only factory.
   */
  private static final class InstanceHolder {
    static final UseCaseFactory INSTANCE = new UseCaseFactory();
  }
}
