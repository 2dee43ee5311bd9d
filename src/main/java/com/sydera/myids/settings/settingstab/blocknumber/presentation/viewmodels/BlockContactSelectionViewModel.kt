/*
 * Blocks the selected contact numbers for the current user, first on the server and then, once the
 * server accepts, in the local recents database. blockContacts normalizes and joins the numbers,
 * and the use case builds a "block" request from that string. BlockSetResultCollector then handles
 * the request's flow, writing the unchanged selected list locally on SUCCESS and reporting true or
 * false through result.
 */
package com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.calllog.model.RecentDBHelper
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.datacalls.recentstabs.domainlayer.usecase.BlockNumberUseCase
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.setBlockList.SetBlockApiResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

@HiltViewModel
class BlockContactSelectionViewModel @Inject constructor(applicationVal: Application) :
    MainContactViewModel(applicationVal) {
    @Inject
    lateinit var recentDBHelper: RecentDBHelper

    @Inject
    lateinit var blockNumberUseCase: BlockNumberUseCase
    var blockNumber = ""

    companion object {
        private const val TAG = "BlockContactSelectionVi"
    }

    private val mutableResult = MutableLiveData<Boolean>()
    /**
     * Receives one value per SUCCESS or ERROR emission: true after the local write, false on
     * error; nothing is posted for any other status.
     */
    val result: LiveData<Boolean>
        get() = mutableResult

    private fun joinNumbers(list: List<String>): String {
        // Example: ["+12 34", "5 6"] becomes "1234|56"; an empty list gives an empty string, which
        // is still sent.
        return list.joinToString("|") { normalizeNumber(it) }
    }

    private fun normalizeNumber(number: String): String {
        // Removes every "+", not only a leading one, and every run of whitespace; any other
        // characters are kept.
        return number.replace("+", "").replace("\\s+".toRegex(), "")
    }
    
    private fun setBlockNumber(blockNumberString: String, selectedContactList: List<String>) {
        // viewModelScope runs on the main dispatcher and is cancelled when the ViewModel is
        // cleared, so the collector can set LiveData.value directly from emit.
        viewModelScope.launch {
            blockNumberUseCase.buildSetBlockRequest(blockNumberString, "block")
                .let { request ->
                    blockNumberUseCase.setBlockListAPI(request).collect(
                        BlockSetResultCollector(selectedContactList)
                    )
                }
        }
    }

    /**
     * Keeps the original, unnormalized numbers so the local database stores them as selected,
     * while the server receives the normalized joined string.
     */
    private inner class BlockSetResultCollector(
        private val selectedContactList: List<String>
    ) : FlowCollector<ApiResult<SetBlockApiResponse>> {
        override suspend fun emit(value: ApiResult<SetBlockApiResponse>) {
            when (value.resultStatus) {
                ApiResult.Status.SUCCESS -> {
                    MLog.logInfoIfAllowed(
                        TAG, " Success set block number list  :" +
                                "${selectedContactList} "
                    )
                    // The local block is written only after the server reports success, so an
                    // ERROR leaves local data unchanged.
                    recentDBHelper.blockNumbers(
                        selectedContactList, getOwnerId()
                    )
                    mutableResult.value = true
                }

                ApiResult.Status.ERROR -> {
                    MLog.logDebug(
                        TAG,
                        " Error set block number list :" + "${selectedContactList} "
                    )
                    mutableResult.value = false
                }
            }
        }
    }

    fun blockContacts(selectedContactList: List<String>) {
        val blockNumberString = joinNumbers(selectedContactList)
        setBlockNumber(blockNumberString, selectedContactList)
    }

    /** The identity whose block list the numbers join: the current user's id. */
    private fun getOwnerId(): Long = com.sydera.myids.coreapplication.cache.UserCache.getUser()._id

    /** The line (identity) whose block list the numbers join: the current user. */
    fun getSelectedLine(): com.sydera.myids.model.Identity = com.sydera.myids.coreapplication.cache.UserCache.getUser()
}
