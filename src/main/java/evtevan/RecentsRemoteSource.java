package evtevan;

import S7.l_2;
import S7.m_2;

import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

public interface RecentsRemoteSource {
    /**
     * Java view of a suspend function; returns the result or a suspension marker.
     */
    @m_2
    Object fetchRecents(
            @l_2 RecentsQuery query,
            @l_2 Continuation<? super ApiResult<RecentsResponse>> continuation
    );
}
