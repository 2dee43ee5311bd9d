/*
 * Builds FaqViewModel instances by taking an Application from the supplied provider on each get()
 * call and passing it to the view model's constructor.
 */
package com.sydera.myids.settings.settingstab.help.faq.presentation.viewmodel;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FaqViewModelFactory implements Factory<FaqViewModel> {
  private final Provider<Application> applicationProvider;

  public FaqViewModelFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FaqViewModel get() {
    // The provider is asked anew on every call and nothing is cached, so each get() returns a
    // separate view model.
    return newInstance(applicationProvider.get());
  }

  public static FaqViewModelFactory create(Provider<Application> applicationProvider) {
    return new FaqViewModelFactory(applicationProvider);
  }

  /**
   * Static path for callers that already hold an Application and need no provider.
   */
  public static FaqViewModel newInstance(Application application) {
    return new FaqViewModel(application);
  }
}
