/*
 * Implements the assisted factory by forwarding create to
 * MultiLineIdentifierWorkManager_Factory.get, which adds the injected use cases. The two static
 * methods each wrap one new instance in an InstanceFactory. They differ only in the Provider type
 * returned, javax.inject or dagger.internal.
 */
package com.sydera.myids.coreapplication.workmanager;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class MultiLineIdentifierWorkManagerAssistedFactoryImpl implements MultiLineIdentifierWorkManagerAssistedFactory {
  private final MultiLineIdentifierWorkManager_Factory delegateFactory;

  MultiLineIdentifierWorkManagerAssistedFactoryImpl(MultiLineIdentifierWorkManager_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MultiLineIdentifierWorkManager create(Context appContext, WorkerParameters workerParams) {
    // Context and WorkerParameters pass through untouched; the use-case providers are resolved
    // inside get.
    return delegateFactory.get(appContext, workerParams);
  }

  public static Provider<MultiLineIdentifierWorkManagerAssistedFactory> createFactoryProvider(
      MultiLineIdentifierWorkManager_Factory delegateFactory) {
    // InstanceFactory hands back this same wrapped object on every get, so one instance serves
    // every worker creation.
    return InstanceFactory.create(new MultiLineIdentifierWorkManagerAssistedFactoryImpl(delegateFactory));
  }

  public static dagger.internal.Provider<MultiLineIdentifierWorkManagerAssistedFactory> createFactoryProvider2(
      MultiLineIdentifierWorkManager_Factory delegateFactory) {
    return InstanceFactory.create(new MultiLineIdentifierWorkManagerAssistedFactoryImpl(delegateFactory));
  }
}
