/*
 * Keeps the current user's server-side block list in step with a local block table and exposes
 * that table to the screen. getBlockCallerList fetches the list, and its collector replaces the
 * user's local rows with the returned entries before publishing the table through blockedContacts.
 * setBlockCallerList sends one entry with a given type, and on a "0" reply its collector deletes
 * the item's local row and refreshes the list. Failures post a localized generic message to
 * errorMessage. The user and the global settings are read once at construction and shared by both
 * paths.
 */
package com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydera.myids.settings.settingstab.blocknumber.datalayer.model.BlockListItem
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.manage.data.model.BlockedContact
import com.sydera.myids.contacts.utils.BlockListHandler
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.recentstabs.domainlayer.usecase.BlockNumberUseCase
import com.sydera.myids.model.GlobalSettings
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.getBlockList.GetBlockCallerApiResponse
import com.sydera.myids.network.setBlockList.SetBlockApiResponse
import com.sydera.myids.network.setBlockList.SetBlockRequest
import com.sydera.myids.networkframework.service.events.AddressDetail
import com.sydera.myids.util.AppPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

@HiltViewModel
class BlockNumberMainViewModel @Inject constructor(app: Application) :
    ViewModel() {
    @Inject
    lateinit var blockNumberUseCase: BlockNumberUseCase
    var application: Application

    init {
        application = app
    }

    /**
     * Read once when the ViewModel is created, so every request and local table operation uses
     * this user's number and _id even if the cached user changes later.
     */
    val userCache: Identity = UserCache.getUser()
    val userModel: GlobalSettings = AppPreferences.getGlobalSettings()

    companion object {
        private const val TAG = "BlockNumberMainViewModel"
    }

    private val mutableBlockedContacts = MutableLiveData<List<BlockListItem>>()
    val blockedContacts: LiveData<List<BlockListItem>>
        get() = mutableBlockedContacts

    private val mutableErrorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String>
        get() = mutableErrorMessage

    /**
     * Stays null until the first set-block response; it becomes false on ERROR, on a null payload,
     * or on any return value other than "0".
     */
    private val mutableBlockState = MutableLiveData<Boolean?>()
    val blockState: LiveData<Boolean?>
        get() = mutableBlockState

    /**
     * Sends a single entry: senderName becomes the request value and blockStatus its type, with
     * credentials from the global settings; blockItem is passed on so a successful response can
     * remove its local row.
     */
    fun setBlockCallerList(senderName : String, blockStatus : String, blockItem: BlockListItem) {
        viewModelScope.launch {
            val setBlockListRequest = SetBlockRequest()
            setBlockListRequest.identity = userCache.number
            setBlockListRequest.password = userModel.sipPassword
            setBlockListRequest.device_number = userModel.deviceNumber
            setBlockListRequest.type = blockStatus
            setBlockListRequest.value = senderName
            blockNumberUseCase.setBlockListAPI(setBlockListRequest).collect(AddCallerUpdateCollector(blockItem))
        }
    }

    fun getBlockCallerList(){
        viewModelScope.launch {
            blockNumberUseCase.getBlockCallerAPI().collect(BlockCallerListCollector())
        }
    }

    private inner class BlockCallerListCollector
        : FlowCollector<ApiResult<GetBlockCallerApiResponse>> {
        override suspend fun emit(value: ApiResult<GetBlockCallerApiResponse>) {
            when (value.resultStatus) {
                ApiResult.Status.SUCCESS -> {
                    // A SUCCESS without a payload posts nothing to any LiveData.
                    value.payload?.let { getBlockResponse ->
                        MLog.logInfoIfAllowed(
                            TAG,
                            "Success Response ret :" + getBlockResponse.returnValue + " desc " + getBlockResponse.desc
                        )
                        // The response fields are copied into an AddressDetail used only as a
                        // holder: province carries the return code, district the description and
                        // street the returned list.
                        val addressDetail = AddressDetail()
                        addressDetail.province = getBlockResponse.returnValue
                        addressDetail.district = getBlockResponse.desc
                        addressDetail.street = getBlockResponse.black_lists
                        addressDetail.building = "GetBlockCallerList"

                        try {
                            // fetch blocked numbers from api and persist to block table
                            if (addressDetail.street != null || addressDetail.province == "0") {
                                // Deleting the user's rows before inserting makes the local table
                                // mirror the server list instead of adding to it; with return code
                                // "0" and no list, the rows are simply cleared.
                                BlockedContact().deleteBlkNumIdentitiy(userCache._id)
                                BlockListHandler(userCache._id).blockNumbers(addressDetail.street)
                            }

                            //update main blocklist screen
                            if (addressDetail.street != null) {
                                refreshBlockedContacts()
                            } else {
                                // When no list came back the screen shows an empty list, even if a
                                // non-"0" code left the local rows in place.
                                mutableBlockedContacts.setValue(emptyList())
                            }
                        } catch (e: Exception) {
                            // A failure while writing locally shows the generic error and leaves
                            // blockedContacts unchanged.
                            MLog.logInfo(
                                TAG, "Exception : get blocked number from Api " + e.message
                            )
                            mutableErrorMessage.value = MyIDsApplication.context?.getString(R.string.an_error_occurred)
                        }
                    }
                }

                ApiResult.Status.ERROR -> {
                    // A failed fetch leaves both the local table and blockedContacts as they were.
                    mutableErrorMessage.value = MyIDsApplication.context?.getString(R.string.an_error_occurred)
                }
            }
        }
    }

    fun refreshBlockedContacts() {
        // Reads the local table synchronously on the calling thread; both collectors call it from
        // viewModelScope on the main dispatcher.
        val blockedNumberList = BlockListHandler(userCache._id).blockedList
        mutableBlockedContacts.value = blockedNumberList
    }

    /**
     * Handles the result of setBlockCallerList for one item; the log text and the local delete
     * treat it as an unblock.
     */
    private inner class AddCallerUpdateCollector(
        private val blockItem: BlockListItem
    ) : FlowCollector<ApiResult<SetBlockApiResponse>> {
        override suspend fun emit(value: ApiResult<SetBlockApiResponse>) {
            when (value.resultStatus) {
                ApiResult.Status.ERROR -> {
                    mutableBlockState.value = false
                    mutableErrorMessage.value = MyIDsApplication.context?.getString(R.string.an_error_occurred)
                    MLog.logDebug(
                        TAG,
                        "Api Error Response : on click of unblock item"
                    )
                }

                ApiResult.Status.SUCCESS -> {
                    MLog.logDebug(
                        TAG,
                        "Api Success : on click of unblock item"
                    )
                    // A null payload skips the local delete and refresh, and blockState is set
                    // to false.
                    value.payload?.let { setBlockResponse ->
                        deleteBlockedContact(setBlockResponse,blockItem)
                        refreshBlockedContacts()
                    }
                    // This is set to true only when the server text is "0".
                    mutableBlockState.value = TextUtils.equals(value.payload?.returnValue, "0")
                }
            }
        }
    }


    private fun deleteBlockedContact(
        response: SetBlockApiResponse, blockItem: BlockListItem
    ) {
        // With no positive stored user id nothing is deleted, but refreshBlockedContacts still
        // runs and blockState can still become true.
        if (userCache._id > 0L) {
            // Example: return value "1" keeps the row and makes blockState false, while "0"
            // deletes it.
            if (TextUtils.equals(response.returnValue, "0")) {
                val blockedContact = BlockedContact()
                try {
                    // Deletes by the item's local row id, not by its number.
                    blockedContact.delete(blockItem.id)
                    MLog.logInfo(
                        TAG,
                        ("Blocked number Deleted is : " + blockItem.number)
                    )
                } catch (e: Exception) {
                    MLog.logError(
                        TAG,
                        ("Exception :Deleted blocked number: " + e.message)
                    )
                } finally {
                    // Closed in finally so the handle is released whether or not delete throws.
                    blockedContact.close()
                }
            }
        }
    }
}
