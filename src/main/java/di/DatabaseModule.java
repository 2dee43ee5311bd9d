package di;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Named by the application component (HiltComponents). The database helpers are created by their
 * users or have injectable constructors; no injected constructor or field asks for a database
 * binding that is not otherwise provided, so the module holds none.
 */
@Module
@InstallIn(SingletonComponent.class)
public interface DatabaseModule {
}
