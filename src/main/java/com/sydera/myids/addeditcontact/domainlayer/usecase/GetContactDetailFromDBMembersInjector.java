/*
 * Sets the saveImageBitmapIntoFileUseCase field on a GetContactDetailFromDB that already exists.
 * injectMembers takes a value from the stored provider and passes it to the static setter, which
 * GetContactDetailFromDBFactory also calls after construction.
 */
package com.sydera.myids.addeditcontact.domainlayer.usecase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class GetContactDetailFromDBMembersInjector implements MembersInjector<GetContactDetailFromDB> {
  private final Provider<SaveImageBitmapIntoFileUseCase> saveImageBitmapIntoFileUseCaseProvider;

  public GetContactDetailFromDBMembersInjector(
      Provider<SaveImageBitmapIntoFileUseCase> saveImageBitmapIntoFileUseCaseProvider) {
    this.saveImageBitmapIntoFileUseCaseProvider = saveImageBitmapIntoFileUseCaseProvider;
  }

  public static MembersInjector<GetContactDetailFromDB> create(
      Provider<SaveImageBitmapIntoFileUseCase> saveImageBitmapIntoFileUseCaseProvider) {
    return new GetContactDetailFromDBMembersInjector(saveImageBitmapIntoFileUseCaseProvider);
  }

  @Override
  public void injectMembers(GetContactDetailFromDB instance) {
    // The provider is called per injection, so injecting the same instance twice may replace the
    // field with a different object.
    injectSaveImageBitmapIntoFileUseCase(instance, saveImageBitmapIntoFileUseCaseProvider.get());
  }

  /**
   * Direct field write: it needs package access to the field and overwrites any value already
   * there.
   */
  @InjectedFieldSignature("com.sydera.myids.addeditcontact.domainlayer.usecase.GetContactDetailFromDB.saveImageBitmapIntoFileUseCase")
  public static void injectSaveImageBitmapIntoFileUseCase(GetContactDetailFromDB instance,
      SaveImageBitmapIntoFileUseCase saveImageBitmapIntoFileUseCase) {
    instance.saveImageBitmapIntoFileUseCase = saveImageBitmapIntoFileUseCase;
  }
}
