package di;

import app.di.ContactManageModule;
import app.di.SettingsModule;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Use case bindings of the application component (HiltComponents names this module): the contact
 * manage use cases (CheckIsGalExistInLocalUseCase has no injectable constructor) and the contact
 * setting / run diagnostics use cases.
 */
@Module(includes = {ContactManageModule.class, SettingsModule.class})
@InstallIn(SingletonComponent.class)
public interface UseCaseModule {
}
