/*
 * Dagger factory for UtilModule's FlavorUtils binding. get() calls the static provideUtil with the
 * stored module, which calls UtilModule.provideUtil and rejects null.
 */
package app.di;

import com.sydera.myids.util.FlavorUtils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class UtilModuleFactory implements Factory<FlavorUtils> {
  private final UtilModule module;

  public UtilModuleFactory(UtilModule module) {
    this.module = module;
  }

  @Override
  public FlavorUtils get() {
    // Every call constructs a new FlavorUtils through the module, since neither this class nor
    // UtilModule keeps one.
    return provideUtil(module);
  }

  public static UtilModuleFactory create(UtilModule module) {
    return new UtilModuleFactory(module);
  }

    public static FlavorUtils provideUtil(UtilModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideUtil());
    }
}
