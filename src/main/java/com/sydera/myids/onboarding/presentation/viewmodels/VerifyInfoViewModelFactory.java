/*
 * Builds a VerifyInfoViewModel. newInstance passes the repository to the constructor, and then the
 * use case and the helper are written as fields through VerifyInfoViewModelMembersInjector's
 * static setters. Each get asks all three providers and returns a new object.
 * IntuneOnBoardViewModelFactory follows the same steps and adds one more field.
 */
package com.sydera.myids.onboarding.presentation.viewmodels;

import com.sydera.myids.home.repo.StatusRepository;
import com.sydera.myids.onboarding.datalayer.VerifyInfoADKHelper;
import com.sydera.myids.onboarding.domainlayer.VerifyInfoUseCase;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VerifyInfoViewModelFactory implements Factory<VerifyInfoViewModel> {
  private final Provider<StatusRepository> homeRepositoryProvider;

  private final Provider<VerifyInfoUseCase> verifyInfoUseCaseProvider;

  private final Provider<VerifyInfoADKHelper> verifyInfoADKHelperProvider;

  public VerifyInfoViewModelFactory(Provider<StatusRepository> homeRepositoryProvider,
      Provider<VerifyInfoUseCase> verifyInfoUseCaseProvider,
      Provider<VerifyInfoADKHelper> verifyInfoADKHelperProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
    this.verifyInfoUseCaseProvider = verifyInfoUseCaseProvider;
    this.verifyInfoADKHelperProvider = verifyInfoADKHelperProvider;
  }

  @Override
  public VerifyInfoViewModel get() {
    // Construction must come first because the setters need an instance, so the constructor runs
    // before verifyInfoUseCase and verifyInfoADKHelper are assigned.
    VerifyInfoViewModel instance = newInstance(homeRepositoryProvider.get());
    VerifyInfoViewModelMembersInjector.injectVerifyInfoUseCase(instance, verifyInfoUseCaseProvider.get());
    // If the helper provider throws, the use case has already been set on an instance that get
    // never returns.
    VerifyInfoViewModelMembersInjector.injectVerifyInfoADKHelper(instance, verifyInfoADKHelperProvider.get());
    return instance;
  }

  public static VerifyInfoViewModelFactory create(Provider<StatusRepository> homeRepositoryProvider,
      Provider<VerifyInfoUseCase> verifyInfoUseCaseProvider,
      Provider<VerifyInfoADKHelper> verifyInfoADKHelperProvider) {
    return new VerifyInfoViewModelFactory(homeRepositoryProvider, verifyInfoUseCaseProvider, verifyInfoADKHelperProvider);
  }

  /**
   * Takes only the repository. An object built through this method alone has both injected fields
   * unset until the setters are called.
   */
  public static VerifyInfoViewModel newInstance(StatusRepository homeRepository) {
    return new VerifyInfoViewModel(homeRepository);
  }
}
