/*
 * Sets the registerVvmUseCase and registerVvmADKHelper fields of DeletedVoiceViewModel after it
 * has been constructed. Each static inject method writes one field, and
 * DeletedVoiceViewModel_Factory.get() calls them directly. injectMembers takes a value from each
 * provider and applies both, use case first.
 */
package com.sydera.myids.deletedvoicemail.presentation.viewmodel;

import com.sydera.myids.messaging.messagestab.datalayer.ActivationResponseHandler;
import com.sydera.myids.onboarding.domainlayer.RegisterVvmUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class DeletedVoiceViewModel_MembersInjector implements MembersInjector<DeletedVoiceViewModel> {
    private final Provider<RegisterVvmUseCase> registerVvmUseCaseProvider;

    private final Provider<ActivationResponseHandler> registerVvmADKHelperProvider;

    public DeletedVoiceViewModel_MembersInjector(Provider<RegisterVvmUseCase> registerVvmUseCaseProvider, Provider<ActivationResponseHandler> registerVvmADKHelperProvider) {
        this.registerVvmUseCaseProvider = registerVvmUseCaseProvider;
        this.registerVvmADKHelperProvider = registerVvmADKHelperProvider;
    }

    public static MembersInjector<DeletedVoiceViewModel> create(Provider<RegisterVvmUseCase> registerVvmUseCaseProvider, Provider<ActivationResponseHandler> registerVvmADKHelperProvider) {
        return new DeletedVoiceViewModel_MembersInjector(registerVvmUseCaseProvider, registerVvmADKHelperProvider);
    }

    /**
     * The annotation records the fully qualified target field. The direct assignment requires that
     * field to be non-private and visible from this package.
     */
    @InjectedFieldSignature("com.sydera.myids.deletedvoicemail.presentation.viewmodel.DeletedVoiceViewModel.registerVvmADKHelper")
    public static void injectRegisterVvmADKHelper(DeletedVoiceViewModel instance, ActivationResponseHandler registerVvmADKHelper) {
        instance.registerVvmADKHelper = registerVvmADKHelper;
    }

    @InjectedFieldSignature("com.sydera.myids.deletedvoicemail.presentation.viewmodel.DeletedVoiceViewModel.registerVvmUseCase")
    public static void injectRegisterVvmUseCase(DeletedVoiceViewModel instance, RegisterVvmUseCase registerVvmUseCase) {
        instance.registerVvmUseCase = registerVvmUseCase;
    }

    @Override
    public void injectMembers(DeletedVoiceViewModel instance) {
        injectRegisterVvmUseCase(instance, registerVvmUseCaseProvider.get());
        injectRegisterVvmADKHelper(instance, registerVvmADKHelperProvider.get());
    }
}
