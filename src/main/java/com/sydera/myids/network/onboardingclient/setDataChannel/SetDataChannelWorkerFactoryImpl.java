/*
 * Builds SetDataChannelWorker by passing the run-time Context and WorkerParameters to a
 * SetDataChannelWorker_Factory, which adds the injected helper and use case; the static helpers
 * wrap one instance for the graph.
 */
package com.sydera.myids.network.onboardingclient.setDataChannel;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class SetDataChannelWorkerFactoryImpl implements SetDataChannelWorkerFactory {
  private final SetDataChannelWorker_Factory creator;

  SetDataChannelWorkerFactoryImpl(SetDataChannelWorker_Factory creator) {
    this.creator = creator;
  }

  @Override
  public SetDataChannelWorker create(Context context,
      WorkerParameters workerParams) {
    // Delegates to creator.get, which draws both dependencies from their providers on each call.
    return creator.get(context, workerParams);
  }

  /**
   * Both helpers wrap one new instance, so every get on the returned provider yields that same
   * factory object; only the Provider type differs.
   */
  public static Provider<SetDataChannelWorkerFactory> createProvider(
      SetDataChannelWorker_Factory creator) {
    return InstanceFactory.create(new SetDataChannelWorkerFactoryImpl(creator));
  }

  public static dagger.internal.Provider<SetDataChannelWorkerFactory> createDelegate(
      SetDataChannelWorker_Factory creator) {
    return InstanceFactory.create(new SetDataChannelWorkerFactoryImpl(creator));
  }
}
