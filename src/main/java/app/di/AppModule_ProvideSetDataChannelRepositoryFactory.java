/*
 * Provides SetDataChannelRepository by calling AppModule.provideSetDataChannelRepository. That
 * method needs no injected arguments, so only the module is kept. The static
 * provideSetDataChannelRepository does the call and the null check for get().
 */
package app.di;

import com.sydera.myids.network.onboardingclient.setDataChannel.repository.SetDataChannelRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class AppModule_ProvideSetDataChannelRepositoryFactory implements Factory<SetDataChannelRepository> {
  private final AppModule module;

  public AppModule_ProvideSetDataChannelRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SetDataChannelRepository get() {
    // The module method runs on every get(); any single-instance behaviour must come from outside
    // this class.
    return provideSetDataChannelRepository(module);
  }

  public static AppModule_ProvideSetDataChannelRepositoryFactory create(AppModule module) {
    return new AppModule_ProvideSetDataChannelRepositoryFactory(module);
  }

    public static SetDataChannelRepository provideSetDataChannelRepository(AppModule instance) {
        // NullPointerException if null is returned.
        return Preconditions.checkNotNullFromProvides(instance.provideSetDataChannelRepository());
    }

}
