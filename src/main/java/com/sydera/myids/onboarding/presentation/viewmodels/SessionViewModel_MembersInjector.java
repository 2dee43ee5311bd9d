/*
 * Sets the use case and helper on an already built PermissionsViewModel, forwarding one fresh
 * value from each provider to VerifyInfoViewModelMembersInjector's static methods.
 * SessionViewModel_Factory performs the same two calls itself after construction.
 */
package com.sydera.myids.onboarding.presentation.viewmodels;

import com.sydera.myids.onboarding.datalayer.VerifyInfoADKHelper;
import com.sydera.myids.onboarding.domainlayer.VerifyInfoUseCase;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SessionViewModel_MembersInjector implements MembersInjector<PermissionsViewModel> {
  private final Provider<VerifyInfoUseCase> useCase;

  private final Provider<VerifyInfoADKHelper> repository;

  public SessionViewModel_MembersInjector(Provider<VerifyInfoUseCase> useCase,
      Provider<VerifyInfoADKHelper> repository) {
    this.useCase = useCase;
    this.repository = repository;
  }

  @Override
  public void injectMembers(PermissionsViewModel instance) {
    // Use case first, then helper; calling injectMembers again fetches both anew and passes on the
    // new values.
    VerifyInfoViewModelMembersInjector.injectVerifyInfoUseCase(instance, useCase.get());
    VerifyInfoViewModelMembersInjector.injectVerifyInfoADKHelper(instance, repository.get());
  }

  // Returned as the MembersInjector interface, so callers depend only on injectMembers.
  public static MembersInjector<PermissionsViewModel> create(Provider<VerifyInfoUseCase> useCase,
      Provider<VerifyInfoADKHelper> repository) {
    return new SessionViewModel_MembersInjector(useCase, repository);
  }
}
