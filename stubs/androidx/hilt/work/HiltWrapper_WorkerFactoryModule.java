// Stand-in for androidx.hilt:hilt-work (not served by the registry here): the Hilt module that
// declares the map of worker assisted factories, so HiltWorkerFactory can be injected even
// while no worker module contributes to it. HiltComponents.java lists it among the
// SingletonComponent modules.
package androidx.hilt.work;

import androidx.work.ListenableWorker;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.Multibinds;

import java.util.Map;

@Module
@InstallIn(SingletonComponent.class)
public abstract class HiltWrapper_WorkerFactoryModule {
    private HiltWrapper_WorkerFactoryModule() {
    }

    @Multibinds
    abstract Map<String, WorkerAssistedFactory<? extends ListenableWorker>> workerFactoriesMap();
}
