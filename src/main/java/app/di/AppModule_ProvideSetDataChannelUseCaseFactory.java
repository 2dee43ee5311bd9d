/*
 * Builds SetDataChannelUseCase on top of SetDataChannelRepository. get() resolves the repository
 * through repositoryProvider, then the static provideSetDataChannelUseCase passes it to the
 * AppModule method and rejects a null return.
 */
package app.di;

import com.sydera.myids.network.onboardingclient.setDataChannel.domainlayer.SetDataChannelUseCase;
import com.sydera.myids.network.onboardingclient.setDataChannel.repository.SetDataChannelRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class AppModule_ProvideSetDataChannelUseCaseFactory implements Factory<SetDataChannelUseCase> {
  private final AppModule module;

  /**
   * Queried on each get(), so the repository is only resolved when a use case is requested, not
   * when the factory is built.
   */
  private final Provider<SetDataChannelRepository> repositoryProvider;

  public AppModule_ProvideSetDataChannelUseCaseFactory(AppModule module,
      Provider<SetDataChannelRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SetDataChannelUseCase get() {
    // If the repository provider throws, the module method is never reached.
    return provideSetDataChannelUseCase(module, repositoryProvider.get());
  }

  public static AppModule_ProvideSetDataChannelUseCaseFactory create(AppModule module,
      Provider<SetDataChannelRepository> repositoryProvider) {
    return new AppModule_ProvideSetDataChannelUseCaseFactory(module, repositoryProvider);
  }

    public static SetDataChannelUseCase provideSetDataChannelUseCase(AppModule instance, SetDataChannelRepository repository) {
        // A null result leads to NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideSetDataChannelUseCase(repository));
    }
}
