/*
 * Creates CallScreenManagementViewModel instances for Dagger from a single Application provider.
 * get() asks the provider for the Application on each call and passes it to newInstance(), which
 * calls the constructor. No fields are injected afterwards, so the constructor receives everything
 * this factory supplies, and create() simply wraps the provider in a new factory.
 */
package com.sydera.myids.datacallscreen.presentation.viewmodel;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CallScreenManagementViewModelFactory implements Factory<CallScreenManagementViewModel> {
  private final Provider<Application> applicationProvider;

  public CallScreenManagementViewModelFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CallScreenManagementViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static CallScreenManagementViewModelFactory create(
      Provider<Application> applicationProvider) {
    return new CallScreenManagementViewModelFactory(applicationProvider);
  }

  public static CallScreenManagementViewModel newInstance(Application application) {
    return new CallScreenManagementViewModel(application);
  }
}
