/*
 * Declares two prune calls that share PruneRelationShipResponse: pruneRelationShip takes a
 * NewPruneRelationShipRequest and pruneRelationShipBatch takes a PruneRelationShipRequest, each
 * resuming its Continuation with an ApiResult.
 */
package com.sydera.myids.network.pruneRelationShipClient.model;

import type.annotation.NonNull;
import type.annotation.Nullable;

import com.sydera.myids.network.ApiResult;

import kotlin.coroutines.Continuation;

public interface PruneRelationShipApi {
    @Nullable
    Object pruneRelationShip(@NonNull NewPruneRelationShipRequest request, @NonNull Continuation<? super ApiResult<PruneRelationShipResponse>> continuation);

    @Nullable
    Object pruneRelationShipBatch(@NonNull PruneRelationShipRequest request, @NonNull Continuation<? super ApiResult<PruneRelationShipResponse>> continuation);

}
