/*
 * Supplies SaveImageBitmapIntoFileUseCase objects, which have no dependencies; each get or
 * newInstance call makes a new one, and create always returns the same shared factory.
 */
package com.sydera.myids.addeditcontact.domainlayer.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SaveImageBitmapIntoFileUseCaseFactory implements Factory<SaveImageBitmapIntoFileUseCase> {
  @Override
  public SaveImageBitmapIntoFileUseCase get() {
    return newInstance();
  }

  public static SaveImageBitmapIntoFileUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SaveImageBitmapIntoFileUseCase newInstance() {
    return new SaveImageBitmapIntoFileUseCase();
  }

  /**
   * Class initialization creates INSTANCE once, on the first create call.
   */
  private static final class InstanceHolder {
    static final SaveImageBitmapIntoFileUseCaseFactory INSTANCE = new SaveImageBitmapIntoFileUseCaseFactory();
  }
}
