/*
 * Connects the schedule settings screen to its backend calls and to the local schedule store. Each
 * network method builds a request through MyScheduleUseCase, launches in viewModelScope, collects
 * a flow of ApiResult and writes the outcome into a private MutableLiveData that the screen
 * observes. Results for do-not-disturb and forwarding first pass through SlsForwardAdkHelper,
 * which gets the raw result, the identity id or forward number, and the requested state. Error
 * texts mostly go to message. Failures of the schedule fetch go to status instead. The remaining
 * methods are plain pass-throughs to ScheduleUtil, Identity persistence and the use case.
 */
package com.sydera.myids.settings.settingstab.myschedule.presentation.viewmodel

import android.view.Menu
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.userAvailability.UserAvailabilityRequest
import com.sydera.myids.network.userAvailability.UserAvailabilityResponse
import com.sydera.myids.settings.settingstab.myschedule.datalayer.repo.SlsForwardAdkHelper
import com.sydera.myids.settings.settingstab.myschedule.domainlayer.usecase.MyScheduleUseCase
import com.sydera.myids.settings.util.ScheduleUtil
import com.sydera.myids.util.PhoneUtil
import dnd.DndCallsResponse
import app.schedule.WeekDay
import callsettings.CallForwardResponse
import callsettings.SettingDndResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class MyScheduleViewModel @Inject constructor() : ViewModel() {

    companion object {
        private const val TAG = "MyScheduleViewModel"
    }
    /**
     * Hilt sets these fields after the constructor runs, and every network method reads
     * myScheduleUseCase, so no method may be called from the constructor.
     */
    @Inject lateinit var myScheduleUseCase: MyScheduleUseCase
    @Inject lateinit var myScheduleADKHelper: SlsForwardAdkHelper

    /**
     * Written only by getDndResponseFromAPI, and only on success with a non-null payload, so a
     * failed fetch leaves the last schedule in place.
     */
    private var mutableSchedule = MutableLiveData<DndCallsResponse>()
    val schedule: LiveData<DndCallsResponse> = mutableSchedule
    var dndEnabled = false
    var menu: Menu? = null

    private var mutableMessage = MutableLiveData<String>()
    val message: LiveData<String> = mutableMessage

    /**
     * Receives error text only from getDndResponseFromAPI. Every other error path writes to
     * message.
     */
    private var mutableStatus = MutableLiveData<String>()
    val status: LiveData<String> = mutableStatus

    /**
     * Written only by callSetSLSForwardingNumber.
     */
    private val mutableSlsResponse = MutableLiveData<CallForwardResponse>()

    private val mutableDndResponse = MutableLiveData<SettingDndResponse>()
    val dndResponse: LiveData<SettingDndResponse> = mutableDndResponse

    private val mutableAvailability = MutableLiveData<UserAvailabilityResponse>()
    val availability: LiveData<UserAvailabilityResponse> = mutableAvailability
    /**
     * Filled by callGetUserDeviceApi, and on success even with a null payload.
     */
    private val mutableDeviceResponse = MutableLiveData<UserAvailabilityResponse>()
    val deviceResponse = mutableDeviceResponse

    /**
     * Builds the request inside the use case with no input from the caller. Each emitted result
     * updates schedule or status as it arrives.
     */
    fun getDndResponseFromAPI() {
        viewModelScope.launch {
            val request = myScheduleUseCase.buildDndRequest()

            myScheduleUseCase.getDndResponse(request).collect { result ->
                when (result.resultStatus) {
                    ApiResult.Status.SUCCESS -> {
                        result.payload?.let {
                            MLog.logInfoIfAllowed(TAG, "MySchedule: success: $it")
                            mutableSchedule.value = it
                        }
                    }
                    ApiResult.Status.ERROR -> {
                        MLog.logDebug(TAG, "MySchedule: failure")
                        // toString() on a null messageText yields the text "null", so observers
                        // still receive a value.
                        mutableStatus.value = result.messageText.toString()
                    }
                }
            }
        }
    }

    /**
     * Removes every stored schedule entry for the identity whose id is given.
     */
    fun clearSchedule(id: Long) {
        return ScheduleUtil.removeAllScheduleEntries(id)
    }

    fun saveAdkSchedule(date: String, id: Long) {
        ScheduleUtil.saveAdkScheduleToDB(date, id)
    }

    /**
     * Keeps empty pieces: "a||b" gives ["a", "", "b"], "" gives [""], and null gives null.
     */
    fun splitPipeSeparated(schedule: String?): Array<String>? {
        return schedule?.split("|")?.toTypedArray()
    }

    /**
     * A missing SIP password is sent as an empty string. A null identity or a null number throws
     * here, on the caller's thread, before anything is launched.
     */
    fun setDND(sourceIdentity: Identity?, enabled: Boolean) {
        val userSipPassword = sourceIdentity?.sipPassword ?: ""
        val userNumber = sourceIdentity?.number!!
        // A null settings provider or a null flag counts as false, so by default the current
        // user's number goes through PhoneUtil.keepDigits.
        val userE164Number = if (MyIDsApplication.settingsProvider()?.globalSettings?.prefF0Flag == true) {
            MyIDsApplication.currentUser().phoneNumber().toString()
        } else {
            PhoneUtil.keepDigits(MyIDsApplication.currentUser().phoneNumber()).toString()
        }
        // sourceIdentity is known to be non-null here because the !! above would have thrown.
        val id = sourceIdentity.get_id()
        viewModelScope.launch {
            val request =
                myScheduleUseCase.createDndRequest(
                    userE164Number,
                    userSipPassword,
                    userNumber,
                    enabled.toString()
                )
            myScheduleUseCase.setDNDCall(request).collect { result ->
                MLog.logInfoIfAllowed(TAG, "inside setDNDResponse:")
                // SUCCESS and ERROR-with-payload both pass the same result, id and enabled flag to
                // updateDndState. An ERROR without a payload changes nothing and posts no message.
                when (result.resultStatus) {
                    ApiResult.Status.SUCCESS -> {
                        result.payload?.let {
                            MLog.logDebug(TAG, "setDNDResponse: success: $it")
                            mutableDndResponse.value =
                                myScheduleADKHelper.updateDndState(result, id, enabled)
                        }
                    }
                    ApiResult.Status.ERROR -> {
                        if (result.payload != null) {
                            MLog.logDebug(TAG, "setDNDResponse: Error: $result.message")
                            mutableDndResponse.value =
                                myScheduleADKHelper.updateDndState(result, id, enabled)
                            // Posted after dndResponse, so an observer of message sees the updated
                            // DND state already set.
                            mutableMessage.value = result.messageText.toString()
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves the server's timezone onto the identity and persists it by id.
     */
    fun applyTimezone(
        deviceResponse: UserAvailabilityResponse,
        identity: Identity
    ) {
        val tzone = deviceResponse.tzoneInfoValue

        // Skips identities with id -1, and skips a null or empty timezone, so the stored timezone
        // never becomes blank from this path.
        if (identity.get_id() != -1L && tzone != null) {
            if (tzone.length > 0) {
                identity.businessHoursTimezone = tzone
                identity.update(identity.get_id())
            }
        }
    }

    /**
     * Unlike the get call, this request carries the date, which is the schedule being sent to the
     * server.
     */
    fun callSetUserDeviceAPI(
        number: String,
        sipPassword: String,
        phoneNo: String,
        date: String
    ) {
        viewModelScope.launch {
            val request = UserAvailabilityRequest(
                number,
                sipPassword,
                phoneNo, date
            )
            myScheduleUseCase.setUserDeviceCall(request).collect { result ->
                when (result.resultStatus) {
                    ApiResult.Status.SUCCESS -> {
                        result.payload?.let {
                            MLog.logInfoIfAllowed(TAG, "getAvailabilityResponse: success: $it")
                            mutableAvailability.value = it
                        }
                    }
                    ApiResult.Status.ERROR -> {
                        if (result.payload != null) {
                            MLog.logDebug(TAG, "getAvailabilityResponse: Error: ${result.messageText}")
                        }
                        // Posted whether or not the error has a payload, unlike the other methods,
                        // which post only when a payload is present.
                        mutableMessage.value = result.messageText.toString()
                    }
                }
            }
        }
    }


    /**
     * The identity is reloaded from storage by its id, and the request uses the stored number
     * rather than the passed object's. identity, sipPassword, mobilePhoneNumber and the stored
     * number must all be non-null, or the launched coroutine throws.
     */
    fun callGetUserDeviceApi(
        sipPassword: String?,
        identity: Identity?,
        mobilePhoneNumber: String?
    ) {
        viewModelScope.launch {
            val tempIdentity = Identity()
            tempIdentity.get(identity!!.get_id())
            val userNumber = tempIdentity.number!!
            val request = UserAvailabilityRequest(
                userNumber,
                sipPassword!!,
                mobilePhoneNumber!!
            )
            myScheduleUseCase.getUserDeviceCall(request).collect { result ->
                when (result.resultStatus) {
                    // Posts payload even when it is null, so observers of deviceResponse must
                    // handle null.
                    ApiResult.Status.SUCCESS -> {
                        MLog.logInfoIfAllowed(TAG, "getAvailabilityResponse: success: ${result.payload.toString()}")
                        mutableDeviceResponse.value = result.payload
                    }
                    ApiResult.Status.ERROR -> {
                        if (result.payload != null) {
                            MLog.logDebug(TAG, "getAvailabilityResponse: Error: ${result.messageText}")
                            mutableMessage.value = result.messageText.toString()
                        }
                    }
                }
            }
        }
    }

    /**
     * A null serviceStatus is sent and recorded as an empty string. The other arguments go to the
     * use case as given.
     */
    fun callSetSLSForwardingNumber(
        identityNumber: String?,
        sipPassword: String?,
        recipientNumber: String?,
        serviceStatus: String?
    ) {
        viewModelScope.launch {
            val request = myScheduleUseCase.createSlsForwardRequest(
                identityNumber,
                sipPassword,
                recipientNumber,
                serviceStatus ?: ""
            )

            myScheduleUseCase.setSlsForwardCall(request)
                .collect { result ->
                    MLog.logInfoIfAllowed(TAG, "inside getSlsForwardResponse:")
                    when (result.resultStatus) {
                        ApiResult.Status.SUCCESS -> {
                            result.payload?.let {
                                MLog.logDebug(TAG, "setSlsForwardResponse: success: $it")
                                // The forward number handed to the helper comes from UserCache,
                                // not from recipientNumber.
                                val forwardNumber = UserCache.getInstance().number
                                mutableSlsResponse.value = myScheduleADKHelper.updateSlsForward(
                                    result,
                                    forwardNumber ?: "",
                                    serviceStatus ?: ""
                                )
                            }
                        }
                        ApiResult.Status.ERROR -> {
                            if (result.payload != null) {
                                // Both branches hand the helper the same cached number and status.
                                // Only the error branch also posts messageText.
                                MLog.logDebug(TAG, "getDataChannelResponse: Error: $result.message")
                                val forwardNumber = UserCache.getInstance().number
                                mutableSlsResponse.value = myScheduleADKHelper.updateSlsForward(
                                    result,
                                    forwardNumber ?: "",
                                    serviceStatus ?: ""
                                )
                                mutableMessage.value = result.messageText.toString()
                            }
                        }
                    }
                }
        }
    }

    /**
     * Delegates to the use case, which returns the stored schedule text for the given weekday and
     * identity, or null.
     */
    fun getAdkScheduleString(id: WeekDay, identity: Identity): String? {
        return myScheduleUseCase.loadDndSetting(id, identity)
    }

    /** Stores the schedule the server returned (its dateValue) for [identity]. */
    fun saveAvailability(response: UserAvailabilityResponse, identity: Identity) {
        // A null dateValue skips the save entirely.
        response.dateValue?.let { saveAdkSchedule(it, identity._id) }
    }
}
