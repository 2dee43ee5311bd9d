/*
 * Dagger factory for SettingsViewModel: get() delegates to newInstance, which builds a fresh view
 * model with no dependencies on every call.
 */
package com.sydera.myids.settings.settingstab.main.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SettingsViewModelFactory implements Factory<SettingsViewModel> {
  @Override
  public SettingsViewModel get() {
    return newInstance();
  }

  public static SettingsViewModelFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static SettingsViewModel newInstance() {
    return new SettingsViewModel();
  }

  /**
   * The holder class defers creating the shared factory until getInstance first runs, and JVM
   * class initialization makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    static final SettingsViewModelFactory INSTANCE = new SettingsViewModelFactory();
  }
}
