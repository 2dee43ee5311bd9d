/*
 * Implements the assisted factory by passing Context and WorkerParameters to
 * UpLoadLogsToELKJobService_Factory, which adds the injected dependencies and builds the worker.
 */
package com.sydera.myids.network.callFeedback;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class UploadLogsToELKJobServiceFactoryImpl implements UploadLogsToELKJobServiceFactory {

    private final UpLoadLogsToELKJobService_Factory delegateFactory;

    /**
     * Package-private, so other code obtains instances through the static provider methods.
     */
    UploadLogsToELKJobServiceFactoryImpl(UpLoadLogsToELKJobService_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public UpLoadLogsToELKJobService create(Context context, WorkerParameters parameters) {
        return delegateFactory.get(context, parameters);
    }

    /**
     * InstanceFactory wraps a single instance, so every get() on the returned provider yields the
     * same factory object. This method and createDaggerProvider differ only in the Provider type
     * they return.
     */
    public static Provider<UploadLogsToELKJobServiceFactory> createProvider(UpLoadLogsToELKJobService_Factory delegateFactory) {
        return InstanceFactory.create(new UploadLogsToELKJobServiceFactoryImpl(delegateFactory));
    }

    public static dagger.internal.Provider<UploadLogsToELKJobServiceFactory> createDaggerProvider(
            UpLoadLogsToELKJobService_Factory delegateFactory) {
        return InstanceFactory.create(new UploadLogsToELKJobServiceFactoryImpl(delegateFactory));
    }
}
