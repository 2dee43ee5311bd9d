/*
 * Supplies ActivityNavigator instances to the dependency graph by delegating to
 * AppModule.provideApplicationHelper. On each call, get() pulls a Context and a MyIDsApplication
 * from their providers and hands them to the static provideAppUtil, which rejects a null result.
 */
package app.di;

import android.content.Context;

import com.sydera.myids.coreapplication.MyIDsApplication;
import com.sydera.myids.util.ActivityNavigator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class AppModule_ProvideApplicationHelperFactory implements Factory<ActivityNavigator> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MyIDsApplication> applicationProvider;

  public AppModule_ProvideApplicationHelperFactory(AppModule module, Provider<Context> contextProvider,
      Provider<MyIDsApplication> applicationProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ActivityNavigator get() {
    // Both providers are queried afresh on every call and the factory stores nothing, so any
    // sharing of instances depends on the providers passed in.
    return provideAppUtil(module, contextProvider.get(), applicationProvider.get());
  }

  public static AppModule_ProvideApplicationHelperFactory create(AppModule module, Provider<Context> contextProvider,
      Provider<MyIDsApplication> applicationProvider) {
    return new AppModule_ProvideApplicationHelperFactory(module, contextProvider, applicationProvider);
  }

    public static ActivityNavigator provideAppUtil(
            AppModule instance,
            Context context,
            MyIDsApplication application) {

        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, instead of letting null flow into injected fields.
        return Preconditions.checkNotNullFromProvides(
                instance.provideApplicationHelper(context, application)
        );
    }
}
