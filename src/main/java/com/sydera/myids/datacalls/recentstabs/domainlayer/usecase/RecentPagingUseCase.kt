/*
 * Exposes recent-call history as paged LiveData filtered by a search string. Each call builds a
 * Pager whose factory creates a new RecentPagingSource over RecentDBHelper for that search value.
 */
package com.sydera.myids.datacalls.recentstabs.domainlayer.usecase

import androidx.lifecycle.LiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.liveData

import app.calllog.model.RecentDBHelper

import com.sydera.myids.datacalls.recentstabs.datalayer.data.RecentDataModel
import com.sydera.myids.datacalls.recentstabs.presentation.adaptor.RecentPagingSource

import javax.inject.Inject

class RecentPagingUseCase @Inject constructor(private val recentDbHelper: RecentDBHelper) {

    private fun createPagingSource(searchValue: String) =
        RecentPagingSource(recentDbHelper, searchValue)

    /**
     * A page size of 1 loads one item per page. The factory lambda returns a new source each time
     * the Pager needs one, because a PagingSource cannot be reused after it is invalidated.
     */
    fun getRecentPagingData(searchValue: String): LiveData<PagingData<RecentDataModel>> =
        Pager(
            config = PagingConfig(pageSize = 1),
            pagingSourceFactory = { createPagingSource(searchValue) }
        ).liveData

}
