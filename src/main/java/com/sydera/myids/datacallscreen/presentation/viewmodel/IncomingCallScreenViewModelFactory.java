/*
 * Creates IncomingCallScreenViewModel instances for Dagger from one Application provider. get()
 * resolves the provider on each call and hands the Application to newInstance(), which calls the
 * constructor. Nothing is injected into fields afterwards, so the constructor argument is the view
 * model's only injected input, and create() just wraps the provider.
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
public final class IncomingCallScreenViewModelFactory implements Factory<IncomingCallScreenViewModel> {
  private final Provider<Application> applicationProvider;

  public IncomingCallScreenViewModelFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public IncomingCallScreenViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static IncomingCallScreenViewModelFactory create(Provider<Application> applicationProvider) {
    return new IncomingCallScreenViewModelFactory(applicationProvider);
  }

  public static IncomingCallScreenViewModel newInstance(Application application) {
    return new IncomingCallScreenViewModel(application);
  }
}
