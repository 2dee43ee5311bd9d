/*
 * Wraps each schedule-related repository call (reading and setting DND, SLS call forwarding,
 * reading and saving user availability) in a cold flow that runs on Dispatchers.IO and emits the
 * call's single ApiResult. Separate builder methods put the request objects together from cached
 * user data, global settings and app settings, so a caller builds a request and then collects the
 * matching flow. loadDndSetting works apart from the network path: it reads one day's DND window
 * for an identity from the local Schedule table and inserts a default row when none is found.
 */
package com.sydera.myids.settings.settingstab.myschedule.domainlayer.usecase

import android.text.TextUtils
import dnd.DndCallsRequest
import dnd.DndCallsResponse
import app.schedule.WeekDay
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.model.GlobalSettings
import com.sydera.myids.model.Identity
import com.sydera.myids.model.Schedule
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.userAvailability.UserAvailabilityRequest
import com.sydera.myids.network.userAvailability.UserAvailabilityResponse
import com.sydera.myids.settings.settingstab.myschedule.datalayer.repo.MyScheduleRepository
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.PhoneUtil
import callsettings.CallForwardResponse
import callsettings.SettingDndRequest
import callsettings.SettingDndResponse
import callsettings.SlsForwardRequest
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * MyScheduleUseCase - Domain layer for My Schedule feature
 * Handles DND settings, SLS forwarding, user availability and the per-day DND schedule
 */
class MyScheduleUseCase @Inject constructor(private val myScheduleRepo: MyScheduleRepository) {

    /**
     * Nothing runs until the returned flow is collected, and each new collection repeats the
     * repository call.
     */
    suspend fun getDndResponse(request: DndCallsRequest): Flow<ApiResult<DndCallsResponse>> {
        return flow {
            val response = myScheduleRepo.getDNDForCalls(request)
            MLog.d(TAG, "getDndResponse: $response")
            emit(response)
        }.flowOn(Dispatchers.IO)
    }


    /**
     * Reads global settings, the cached user and the app's phone number each time it is called, so
     * the request reflects whatever those hold at build time.
     */
    fun buildDndRequest(): DndCallsRequest {
        val globalSettings: GlobalSettings = AppPreferences.getGlobalSettings()
        val identity = UserCache.user
        val request = DndCallsRequest()
        val defaultDevice = MyIDsApplication.settings.phoneNumber
        val identityNumber = identity.number
        val sipPassword = identity.sipPassword

        // With useRawDeviceNumber the stored phone number is sent unchanged; otherwise it first
        // goes through PhoneUtil.keepDigits.
        if (globalSettings.useRawDeviceNumber) {
            request.deviceNumber = defaultDevice
        } else {
            request.deviceNumber = PhoneUtil.keepDigits(defaultDevice)
        }
        request.sipPassword = sipPassword
        request.number = identityNumber
        return request

    }

    /**
     * Same pattern as getDndResponse, but not suspend, so it can be called outside a coroutine;
     * the work still starts only on collection.
     */
    fun getUserDeviceCall(request: UserAvailabilityRequest): Flow<ApiResult<UserAvailabilityResponse>> {
        return flow {
            val response = myScheduleRepo.getUserDeviceResponse(request)
            MLog.d(TAG, "getUserDeviceCall: $response")
            emit(response)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Unlike the two read calls, this write logs nothing before emitting.
     */
    suspend fun setDNDCall(request: SettingDndRequest): Flow<ApiResult<SettingDndResponse>> {
        return flow {
            val response = myScheduleRepo.setDNDStatus(request)
            emit(response)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Named arguments map each parameter to its field, so the differing parameter order does not
     * matter.
     */
    fun createDndRequest(deviceNumber: String, sipPassword: String, identity: String, dndValue: String): SettingDndRequest {
        return SettingDndRequest(
            sip_password = sipPassword,
            device_number = deviceNumber,
            identity = identity,
            value = dndValue
        )
    }

    suspend fun setSlsForwardCall(request: SlsForwardRequest): Flow<ApiResult<CallForwardResponse>> {
        return flow {
            val response = myScheduleRepo.setSlsFowardFlow(request)
            emit(response)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * A null or empty forwardNumber, or one without "+", passes through unchanged; only a
     * non-empty number containing "+" goes through keepDigits.
     */
    fun createSlsForwardRequest(identityNumber: String?, sipPassword: String?, primaryNumber: String?, forwardNumber: String?): SlsForwardRequest {
        // Strip the forward number down to digits when it carries a "+"
        val sanitizedForwardNumber = if (!TextUtils.isEmpty(forwardNumber) && forwardNumber!!.contains("+")) {
            PhoneUtil.keepDigits(forwardNumber)
        } else {
            forwardNumber
        }

        // A null forward number is sent as an empty string, while the other fields keep whatever
        // nullable values they were given.
        return SlsForwardRequest(
            sip_password = sipPassword,
            device_number = primaryNumber,
            identity = identityNumber,
            number = sanitizedForwardNumber ?: ""
        )
    }
    /**
     * Saves rather than reads availability, wrapped in the same IO flow as the other calls.
     */
    fun setUserDeviceCall(request: UserAvailabilityRequest): Flow<ApiResult<UserAvailabilityResponse>> {
        return flow {
            val response = myScheduleRepo.saveUserAvailabilitySchedule(request)
            emit(response)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Converts WeekDay to the day key string used in database queries
     */
    private fun toDayKey(day: WeekDay): String {
        // Both the lookup argument and the days value written on insert come from getDayNumber, so
        // a row inserted here matches later lookups for the same day.
        return AppPreferences.getDayNumber(day).toString()
    }

    /**
     * Loads DND schedule for a specific day from database
     * Creates default entry (0-96) if not exists
     *
     * @param day WeekDay to query
     * @param identity Identity context for filtering
     * @return String format "start|end" (e.g., "0|96") or null on error
     */
    fun loadDndSetting(day: WeekDay, identity: Identity): String? {
        // Stays null unless a value is assigned below, so any exception thrown before that
        // assignment gives a null result.
        var scheduleData: String? = null
        val dndSchedule = Schedule()
        try {
            // Matches on both day and identity id, so each identity keeps its own window for each
            // day.
            if (dndSchedule.get(
                    "days=? AND identity=?",
                    arrayOf(
                        toDayKey(day), identity.get_id()
                            .toString()
                    ), null
                )
            ) {
                // Entry exists - fetch data
                scheduleData =
                    "${dndSchedule.getStart()}|${dndSchedule.getEnd()}"
                dndSchedule.close()
            } else {
                // Creates default entry (0-96)
                dndSchedule.setDays(
                    AppPreferences
                        .getDayNumber(day)
                )
                // The default window runs from 0 to 96, the same range returned as "0|96".
                dndSchedule.setStart(0)
                dndSchedule.setEnd(96)
                dndSchedule.setIdentity(identity.get_id())
                dndSchedule.active = true
                dndSchedule.insert()
            }

            // Covers the insert branch, where scheduleData was never set, so a newly created
            // default is reported the same way as a stored one.
            if (TextUtils.isEmpty(scheduleData)) {
                scheduleData = "0|96"
            }

        } catch (e: Exception) {
            // If insert throws, the error is only logged and the method returns null.
            MLog.e(TAG, "Exception is : ${e.message}")
        } finally {
            // Runs on every path, including after an exception.
            dndSchedule.close()
        }
        return scheduleData
    }

    companion object {
        private const val TAG = "MyScheduleUseCase"
    }
}
