/*
 * Builds UpLoadLogsToELKJobService workers. The two injected providers supply a BlockNumberUseCase
 * and a ContactAndRecentInfoDbHelper, while WorkManager passes in the Context and WorkerParameters
 * on each call.
 */
package com.sydera.myids.network.callFeedback;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.sydera.myids.contactAndRecentDetail.datalayer.data.ContactAndRecentInfoDbHelper;
import com.sydera.myids.datacalls.recentstabs.domainlayer.usecase.BlockNumberUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class UpLoadLogsToELKJobService_Factory {

    private final Provider<BlockNumberUseCase> recentsUseCaseProvider;

    private final Provider<ContactAndRecentInfoDbHelper> contactDataSourceProvider;

    public UpLoadLogsToELKJobService_Factory(Provider<BlockNumberUseCase> recentsUseCaseProvider,
                                                    Provider<ContactAndRecentInfoDbHelper> contactDataSourceProvider) {
        this.recentsUseCaseProvider = recentsUseCaseProvider;
        this.contactDataSourceProvider = contactDataSourceProvider;
    }

    /**
     * Calls each provider on every invocation, so whether workers share these dependencies depends
     * on how the providers are bound.
     */
    public UpLoadLogsToELKJobService get(Context context, WorkerParameters parameters) {
        return newInstance(context, parameters, recentsUseCaseProvider.get(), contactDataSourceProvider.get());
    }

    public static UpLoadLogsToELKJobService_Factory create(
            Provider<BlockNumberUseCase> recentsUseCaseProvider,
            Provider<ContactAndRecentInfoDbHelper> contactDataSourceProvider) {
        return new UpLoadLogsToELKJobService_Factory(recentsUseCaseProvider, contactDataSourceProvider);
    }

    /**
     * Constructs the worker directly from the given arguments, bypassing the providers. The
     * argument order follows the worker's constructor.
     */
    public static UpLoadLogsToELKJobService newInstance(Context context, WorkerParameters params,
                                                        BlockNumberUseCase recentsUseCase,
                                                        ContactAndRecentInfoDbHelper contactDataSource) {
        return new UpLoadLogsToELKJobService(context, params, recentsUseCase, contactDataSource);
    }
}
