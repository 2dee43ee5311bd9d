// Stand-in for androidx.hilt:hilt-work (not served by the registry here): the factory type
// that each worker's @AssistedFactory interface extends and that the project's modules bind
// into the map keyed by the worker's class name.
package androidx.hilt.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public interface WorkerAssistedFactory<T extends ListenableWorker> {
    @NonNull
    T create(@NonNull Context appContext, @NonNull WorkerParameters parameters);
}
