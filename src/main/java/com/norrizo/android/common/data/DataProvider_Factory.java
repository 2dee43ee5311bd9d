/*
 * Dagger factory for DataProvider: each get call asks the held Provider for a Context and passes
 * it to newInstance, which constructs a new DataProvider every time, so this class keeps no
 * instance. create wraps a Context provider, and newInstance can also be called directly with a
 * Context.
 */
package com.norrizo.android.common.data;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DataProvider_Factory implements Factory<DataProvider> {
  private final Provider<Context> contextProvider;

  public DataProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataProvider get() {
    return newInstance(contextProvider.get());
  }

  public static DataProvider_Factory create(Provider<Context> contextProvider) {
    return new DataProvider_Factory(contextProvider);
  }

  public static DataProvider newInstance(Context context) {
    return new DataProvider(context);
  }
}
