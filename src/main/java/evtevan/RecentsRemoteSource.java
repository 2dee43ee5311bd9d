/*
 * Java form of a Kotlin suspend call that fetches recents for a query. The Object return is either
 * the ApiResult or the coroutine suspension marker.
 */
package evtevan;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

public interface RecentsRemoteSource {
    @Nullable
    Object fetchRecents(
            @NotNull RecentsQuery query,
            @NotNull Continuation<? super ApiResult<RecentsResponse>> continuation
    );
}
