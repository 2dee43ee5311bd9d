/*
 * Provides a SetDataChannelAdkHelper by calling AppModule.provideResourceProvider. get() delegates
 * to the static provideService, which makes that call and rejects a null result.
 */
package app.di;

import app.datachannel.SetDataChannelAdkHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class AppModule_ProvideResourceProviderFactory implements Factory<SetDataChannelAdkHelper> {
  private final AppModule module;

  public AppModule_ProvideResourceProviderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SetDataChannelAdkHelper get() {
    // Each call goes back to the module, so this factory holds no instance of its own.
    return provideService(module);
  }

  public static AppModule_ProvideResourceProviderFactory create(AppModule module) {
    return new AppModule_ProvideResourceProviderFactory(module);
  }

    public static SetDataChannelAdkHelper provideService(AppModule instance) {
        // Null from the module raises NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideResourceProvider());
    }

}
