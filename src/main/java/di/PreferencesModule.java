package di;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Named by the application component (HiltComponents). Preferences are read through
 * AppPreferences / GlobalSettings directly; no injected constructor or field asks for a
 * preferences binding, so the module holds none.
 */
@Module
@InstallIn(SingletonComponent.class)
public interface PreferencesModule {
}
