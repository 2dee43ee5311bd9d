/*
 * Injects the application's workerFactory field. create wraps a HiltWorkerFactory provider, and
 * injectMembers asks that provider for a value on each call. It then hands the value to the static
 * injectWorkerFactory, which assigns the field directly. The field is therefore set only once
 * injectMembers or injectWorkerFactory has run on the instance.
 */
package com.sydera.myids.coreapplication;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata({})
@DaggerGenerated
public final class MyIDsApplicationMembersInjector implements MembersInjector<MyIDsApplication> {
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  public MyIDsApplicationMembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector<MyIDsApplication> create(
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new MyIDsApplicationMembersInjector(workerFactoryProvider);
  }

  @Override
  public void injectMembers(MyIDsApplication instance) {
    // A new get() runs on every injection; whether repeated calls return the same factory depends
    // on how the provider is bound.
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  @InjectedFieldSignature("com.sydera.myids.coreapplication.MyIDsApplication.workerFactory")
  public static void injectWorkerFactory(MyIDsApplication instance,
      HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
