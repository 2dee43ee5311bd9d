/*
 * The class is named E911ViewModelFactory, but what it builds is an
 * E911PersonalInfoDetailViewModel, using only an Application. get() asks the provider for the
 * Application and passes it to newInstance(). Unlike the other factories here, it injects no
 * fields afterward, so the constructor alone sets up each result.
 */
package com.sydera.myids.settings.settingstab.e911.presentation.viewmodels;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class E911ViewModelFactory implements Factory<E911PersonalInfoDetailViewModel> {
  private final Provider<Application> applicationProvider;

  public E911ViewModelFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static E911ViewModelFactory create(Provider<Application> applicationProvider) {
    return new E911ViewModelFactory(applicationProvider);
  }

  public static E911PersonalInfoDetailViewModel newInstance(Application application) {
    return new E911PersonalInfoDetailViewModel(application);
  }

  @Override
  public E911PersonalInfoDetailViewModel get() {
    return newInstance(applicationProvider.get());
  }
}
