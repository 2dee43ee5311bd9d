/*
 * Builds DeletedVoiceViewModel instances for Dagger. It holds seven providers. Five feed the
 * constructor through newInstance, and the last two are set afterwards through
 * DeletedVoiceViewModel_MembersInjector. Each get() therefore returns a new view model with every
 * injected field filled in. Providers are queried on each get(), so their own scoping decides
 * whether dependencies are shared between view models.
 */
package com.sydera.myids.deletedvoicemail.presentation.viewmodel;

import android.app.Application;

import app.voicemail.deleted.DeletedVoiceDbHelper;
import app.voicemail.deleted2.DeletedVoiceMailRepo;
import com.sydera.myids.home.repo.StatusRepository;
import com.sydera.myids.messaging.messagestab.datalayer.ActivationResponseHandler;
import com.sydera.myids.onboarding.domainlayer.RegisterVvmUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import deletedvoiceusecase.DeletedVoiceMailUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeletedVoiceViewModel_Factory implements Factory<DeletedVoiceViewModel> {
    private final Provider<DeletedVoiceMailUseCase> dataSourceProvider;

    private final Provider<DeletedVoiceMailRepo>
            preferencesProvider;

    private final Provider<DeletedVoiceDbHelper> apiProvider;

    private final Provider<StatusRepository> homeRepoProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<RegisterVvmUseCase> registerVvmUseCaseProvider;

    private final Provider<ActivationResponseHandler> registerVvmADKHelperProvider;

    public DeletedVoiceViewModel_Factory(Provider<DeletedVoiceMailUseCase> dataSourceProvider, Provider<DeletedVoiceMailRepo> preferencesProvider, Provider<DeletedVoiceDbHelper> apiProvider, Provider<StatusRepository> homeRepoProvider, Provider<Application> applicationProvider, Provider<RegisterVvmUseCase> registerVvmUseCaseProvider, Provider<ActivationResponseHandler> registerVvmADKHelperProvider) {
        this.dataSourceProvider = dataSourceProvider;
        this.preferencesProvider = preferencesProvider;
        this.apiProvider = apiProvider;
        this.homeRepoProvider = homeRepoProvider;
        this.applicationProvider = applicationProvider;
        this.registerVvmUseCaseProvider = registerVvmUseCaseProvider;
        this.registerVvmADKHelperProvider = registerVvmADKHelperProvider;
    }

    /**
     * Only stores the providers; nothing is resolved until get() runs.
     */
    public static DeletedVoiceViewModel_Factory create(Provider<DeletedVoiceMailUseCase> dataSourceProvider, Provider<DeletedVoiceMailRepo> preferencesProvider, Provider<DeletedVoiceDbHelper> apiProvider, Provider<StatusRepository> homeRepoProvider, Provider<Application> applicationProvider, Provider<RegisterVvmUseCase> registerVvmUseCaseProvider, Provider<ActivationResponseHandler> registerVvmADKHelperProvider) {
        return new DeletedVoiceViewModel_Factory(dataSourceProvider, preferencesProvider, apiProvider, homeRepoProvider, applicationProvider, registerVvmUseCaseProvider, registerVvmADKHelperProvider);
    }

    /**
     * Performs construction only, with no field injection. A caller using this directly must set
     * registerVvmUseCase and registerVvmADKHelper itself, as get() does.
     */
    public static DeletedVoiceViewModel newInstance(DeletedVoiceMailUseCase dataSource, DeletedVoiceMailRepo preferences, DeletedVoiceDbHelper api, StatusRepository callHistoryRepo, Application app) {
        return new DeletedVoiceViewModel(dataSource, preferences, api, callHistoryRepo, app);
    }

    @Override
    public DeletedVoiceViewModel get() {
        // Arguments go in constructor order: DeletedVoiceMailUseCase, DeletedVoiceMailRepo,
        // DeletedVoiceDbHelper, StatusRepository, Application.
        DeletedVoiceViewModel instance = newInstance(dataSourceProvider.get(), preferencesProvider.get(), apiProvider.get(), homeRepoProvider.get(), applicationProvider.get());
        // Field injection runs after construction, so the DeletedVoiceViewModel constructor still
        // sees both fields as null.
        DeletedVoiceViewModel_MembersInjector.injectRegisterVvmUseCase(instance, registerVvmUseCaseProvider.get());
        DeletedVoiceViewModel_MembersInjector.injectRegisterVvmADKHelper(instance, registerVvmADKHelperProvider.get());
        return instance;
    }
}
