package di;

import app.di.RepositoryBindingModule;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Repository bindings of the application component (HiltComponents names this module): the
 * StatusRepository that 31 view models and use cases inject is bound in RepositoryBindingModule.
 */
@Module(includes = RepositoryBindingModule.class)
@InstallIn(SingletonComponent.class)
public interface RepositoryModule {
}
