/*
 * Creates RegisterVvmUseCase objects for Dagger by combining a RegisterVvmRepo and an
 * ActivationResponseHandler, each drawn from its own provider. get() pulls one of each and routes
 * them through newInstance. create lets the object graph build this factory from the two
 * providers, taken in the same order as the constructor.
 */
package com.sydera.myids.onboarding.domainlayer;

import com.sydera.myids.messaging.messagestab.datalayer.ActivationResponseHandler;
import com.sydera.myids.onboarding.datalayer.repo.RegisterVvmRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MessagingUseCaseFactory implements Factory<RegisterVvmUseCase> {
  private final Provider<RegisterVvmRepo> repoProvider;

  private final Provider<ActivationResponseHandler> otherProvider;

  public MessagingUseCaseFactory(Provider<RegisterVvmRepo> repoProvider,
      Provider<ActivationResponseHandler> otherProvider) {
    this.repoProvider = repoProvider;
    this.otherProvider = otherProvider;
  }

  @Override
  public RegisterVvmUseCase get() {
    // The repository is requested before the handler, matching the constructor's parameter order.
    // Nothing is cached between calls.
    return newInstance(repoProvider.get(), otherProvider.get());
  }

  public static MessagingUseCaseFactory create(Provider<RegisterVvmRepo> repoProvider,
      Provider<ActivationResponseHandler> otherProvider) {
    return new MessagingUseCaseFactory(repoProvider, otherProvider);
  }

  public static RegisterVvmUseCase newInstance(RegisterVvmRepo repo,
      ActivationResponseHandler responseHandler) {
    return new RegisterVvmUseCase(repo, responseHandler);
  }
}
