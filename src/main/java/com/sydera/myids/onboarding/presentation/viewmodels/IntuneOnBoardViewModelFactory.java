/*
 * Creates a fully wired IntuneOnBoardViewModel in one get call. The repository goes in through the
 * constructor. The other three dependencies are set as fields afterwards, using static setters
 * from VerifyInfoViewModelMembersInjector for the two verify-info fields and from
 * IntuneOnBoardViewModelMembersInjector for the identify-user field. Every call asks all four
 * providers and returns a new instance.
 */
package com.sydera.myids.onboarding.presentation.viewmodels;

import com.sydera.myids.home.repo.StatusRepository;
import com.sydera.myids.onboarding.datalayer.VerifyInfoADKHelper;
import com.sydera.myids.onboarding.domainlayer.IdentifyUserUseCase;
import com.sydera.myids.onboarding.domainlayer.VerifyInfoUseCase;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class IntuneOnBoardViewModelFactory implements Factory<IntuneOnBoardViewModel> {
  private final Provider<StatusRepository> homeRepositoryProvider;

  private final Provider<VerifyInfoUseCase> verifyInfoUseCaseProvider;

  private final Provider<VerifyInfoADKHelper> verifyInfoADKHelperProvider;

  private final Provider<IdentifyUserUseCase> identifyUserUseCaseProvider;

  public IntuneOnBoardViewModelFactory(Provider<StatusRepository> homeRepositoryProvider,
      Provider<VerifyInfoUseCase> verifyInfoUseCaseProvider,
      Provider<VerifyInfoADKHelper> verifyInfoADKHelperProvider,
      Provider<IdentifyUserUseCase> identifyUserUseCaseProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
    this.verifyInfoUseCaseProvider = verifyInfoUseCaseProvider;
    this.verifyInfoADKHelperProvider = verifyInfoADKHelperProvider;
    this.identifyUserUseCaseProvider = identifyUserUseCaseProvider;
  }

  @Override
  public IntuneOnBoardViewModel get() {
    // The constructor runs first because the setters need an existing object. Code in
    // IntuneOnBoardViewModel's constructor therefore sees the three injected fields still unset.
    IntuneOnBoardViewModel instance = newInstance(homeRepositoryProvider.get());
    // These setters take a VerifyInfoViewModel, and passing an IntuneOnBoardViewModel compiles
    // only because it is a subtype. The two fields are therefore inherited and declared on
    // VerifyInfoViewModel.
    VerifyInfoViewModelMembersInjector.injectVerifyInfoUseCase(instance, verifyInfoUseCaseProvider.get());
    VerifyInfoViewModelMembersInjector.injectVerifyInfoADKHelper(instance, verifyInfoADKHelperProvider.get());
    // If any provider throws, get propagates the exception and the partly built instance is never
    // returned.
    IntuneOnBoardViewModelMembersInjector.injectIdentifyUserUseCase(instance, identifyUserUseCaseProvider.get());
    return instance;
  }

  public static IntuneOnBoardViewModelFactory create(
      Provider<StatusRepository> homeRepositoryProvider,
      Provider<VerifyInfoUseCase> verifyInfoUseCaseProvider,
      Provider<VerifyInfoADKHelper> verifyInfoADKHelperProvider,
      Provider<IdentifyUserUseCase> identifyUserUseCaseProvider) {
    // Stores the four providers without calling any of them.
    return new IntuneOnBoardViewModelFactory(homeRepositoryProvider, verifyInfoUseCaseProvider, verifyInfoADKHelperProvider, identifyUserUseCaseProvider);
  }

  public static IntuneOnBoardViewModel newInstance(StatusRepository homeRepository) {
    return new IntuneOnBoardViewModel(homeRepository);
  }
}
