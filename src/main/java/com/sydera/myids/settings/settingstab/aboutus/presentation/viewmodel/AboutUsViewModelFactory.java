/*
 * Builds AboutUsViewModel objects for Dagger. The factory keeps a Provider of Application, and
 * each get call asks that provider for the Application and passes it to the view model's
 * constructor through newInstance.
 */
package com.sydera.myids.settings.settingstab.aboutus.presentation.viewmodel;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class AboutUsViewModelFactory implements Factory<AboutUsViewModel> {
  private final Provider<Application> applicationProvider;

  public AboutUsViewModelFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AboutUsViewModel get() {
    // A new view model is built on every call; whether the Application is the same object each
    // time depends on the provider.
    return newInstance(applicationProvider.get());
  }

  public static AboutUsViewModelFactory create(Provider<Application> applicationProvider) {
    return new AboutUsViewModelFactory(applicationProvider);
  }

  /**
   * Static, so the constructor can be called directly with an Application the caller already
   * holds, without a provider.
   */
  public static AboutUsViewModel newInstance(Application application) {
    return new AboutUsViewModel(application);
  }
}
