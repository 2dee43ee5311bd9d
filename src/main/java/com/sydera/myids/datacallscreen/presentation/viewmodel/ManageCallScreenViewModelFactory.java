/*
 * Creates ManageCallScreenViewModel instances for Dagger from one Application provider. get()
 * resolves the provider on each call and passes the Application to newInstance(), which calls the
 * constructor. No field injection follows, so the constructor receives everything this factory
 * supplies, and create() only wraps the given provider.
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
public final class ManageCallScreenViewModelFactory implements Factory<ManageCallScreenViewModel> {
  private final Provider<Application> applicationProvider;

  public ManageCallScreenViewModelFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ManageCallScreenViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static ManageCallScreenViewModelFactory create(
      Provider<Application> applicationProvider) {
    return new ManageCallScreenViewModelFactory(applicationProvider);
  }

  public static ManageCallScreenViewModel newInstance(Application application) {
    return new ManageCallScreenViewModel(application);
  }
}
