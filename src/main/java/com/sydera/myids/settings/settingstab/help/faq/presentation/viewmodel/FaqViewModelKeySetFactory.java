/*
 * Supplies the Boolean that marks FaqViewModel's entry in Hilt's view model key set, delegating to
 * FaqViewModelModules.KeyModule each time get() runs.
 */
package com.sydera.myids.settings.settingstab.help.faq.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class FaqViewModelKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return getKeySetValue();
  }

  public static FaqViewModelKeySetFactory create() {
    // The factory keeps no state, so one shared instance serves every caller.
    return FaqViewModelKeySetFactoryHolder.INSTANCE;
  }

  public static boolean getKeySetValue() {
    return FaqViewModelModules.KeyModule.provideFaqViewModelKeySet();
  }

  /**
   * The holder class delays building INSTANCE until create() first touches it, and JVM class
   * initialization builds it only once.
   */
  private static final class FaqViewModelKeySetFactoryHolder {
    static final FaqViewModelKeySetFactory INSTANCE = new FaqViewModelKeySetFactory();
  }
}
