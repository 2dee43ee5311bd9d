/*
 * Builds MultiLineIdentifierWorkManager by combining the two per-run arguments, Context and
 * WorkerParameters, with two use cases taken from providers. get resolves both providers on each
 * call and passes everything to newInstance, which calls the constructor. create is the static way
 * to build the factory from the two providers.
 */
package com.sydera.myids.coreapplication.workmanager;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.sydera.myids.contacts.contactstab.dominlayer.usecase.ContactNumberListUseCase;
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.MultilineIdentifierUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MultiLineIdentifierWorkManager_Factory {
  /**
   * Providers are held rather than values, so each worker built by get receives whatever the
   * providers return at that moment.
   */
  private final Provider<ContactNumberListUseCase> contactsUseCase;

  private final Provider<MultilineIdentifierUseCase> useCase;

  public MultiLineIdentifierWorkManager_Factory(
      Provider<ContactNumberListUseCase> contactsUseCase,
      Provider<MultilineIdentifierUseCase> useCase) {
    this.contactsUseCase = contactsUseCase;
    this.useCase = useCase;
  }

  public MultiLineIdentifierWorkManager get(Context appContext, WorkerParameters workerParams) {
    // Argument order must match the constructor: context, parameters, contactsUseCase, then
    // useCase; swapping the two use cases would not compile because their types differ.
    return newInstance(appContext, workerParams, contactsUseCase.get(), useCase.get());
  }

  public static MultiLineIdentifierWorkManager_Factory create(
      Provider<ContactNumberListUseCase> contactsUseCase,
      Provider<MultilineIdentifierUseCase> useCase) {
    return new MultiLineIdentifierWorkManager_Factory(contactsUseCase, useCase);
  }

  /**
   * Calls the constructor directly with values already in hand and bypasses the providers.
   */
  public static MultiLineIdentifierWorkManager newInstance(Context appContext,
      WorkerParameters workerParams, ContactNumberListUseCase contactsUseCase,
      MultilineIdentifierUseCase useCase) {
    return new MultiLineIdentifierWorkManager(appContext, workerParams, contactsUseCase, useCase);
  }
}
