/*
 * Supplies GetContactDetailFromDB objects. Each is built with no constructor arguments, then given
 * a SaveImageBitmapIntoFileUseCase through the static field setter of
 * GetContactDetailFromDBMembersInjector.
 */
package com.sydera.myids.addeditcontact.domainlayer.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetContactDetailFromDBFactory implements Factory<GetContactDetailFromDB> {
  private final Provider<SaveImageBitmapIntoFileUseCase> saveImageBitmapIntoFileUseCaseProvider;

  public GetContactDetailFromDBFactory(
      Provider<SaveImageBitmapIntoFileUseCase> saveImageBitmapIntoFileUseCaseProvider) {
    this.saveImageBitmapIntoFileUseCaseProvider = saveImageBitmapIntoFileUseCaseProvider;
  }

  @Override
  public GetContactDetailFromDB get() {
    GetContactDetailFromDB instance = newInstance();
    // This factory has not set the SaveImageBitmapIntoFileUseCase field until this line, so the
    // instance must not be handed out before it runs.
    GetContactDetailFromDBMembersInjector.injectSaveImageBitmapIntoFileUseCase(instance, saveImageBitmapIntoFileUseCaseProvider.get());
    return instance;
  }

  public static GetContactDetailFromDBFactory create(
      Provider<SaveImageBitmapIntoFileUseCase> saveImageBitmapIntoFileUseCaseProvider) {
    return new GetContactDetailFromDBFactory(saveImageBitmapIntoFileUseCaseProvider);
  }

  /**
   * Returns the bare object, without the field set.
   */
  public static GetContactDetailFromDB newInstance() {
    return new GetContactDetailFromDB();
  }
}
