package com.norrizo.android.common.utils

import android.content.Context
import android.os.Build
import com.norrizo.android.common.datastore.DataStorePreferences
import java.util.UUID
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

object DeviceInformation {
    private const val TAG = "DeviceInformation"
    private const val DEVICE_PREFERENCES_KEY = "deviceUniqueKey"
    var deviceType = "WATCH"
    private var dataStorePreferences: DataStorePreferences? = null


    /**
     * OS Version of the device
     *
     * @return OS Version of the device
     */
    val deviceOsVersion: String = Build.VERSION.RELEASE

    /**
     * brand name of the device
     * @return brandName
     */
    val brandName: String get() = Build.BRAND

    /**
     * brand name and model number of the device
     * @return name
     */
    val deviceName get() = "$brandName ${Build.MODEL}"

    /**
     * Starts reading the device-id from saved preferences
     * else generates a new uuid for device-id and store in preferences for future
     *
     * @return uuid for identification of device for server
     */
    fun getDeviceId(context: Context): String {
        val completionDeferred = CompletableDeferred<String>()
        try {
            // The store is created on first use only. Later calls reuse it.
            if (dataStorePreferences == null) {
                init(context)
            }
            var deviceUniqueId = ""
            CoroutineScope(Dispatchers.IO).launch {
                deviceUniqueId =dataStorePreferences?.getSecurePreference<String>(DEVICE_PREFERENCES_KEY, "").toString()
                MLog.g(
                    TAG,
                    "Device ID = $deviceUniqueId"
                )
                // Empty means no id has been saved yet. The new UUID is stored, so later calls
                // return the same id.
                if (deviceUniqueId.isEmpty()) {
                    MLog.i(
                        TAG,
                        "Device ID is empty , generating UUID"
                    )
                    deviceUniqueId = UUID.randomUUID().toString()
                    dataStorePreferences?.putSecurePreference(
                        DEVICE_PREFERENCES_KEY, deviceUniqueId
                    )
                }
                completionDeferred.complete(deviceUniqueId)
            }
        } catch (e: Exception) {
            MLog.e(
                TAG,
                "Device ID Exception = $e"
            )
            // Only init and launching run inside this try. Failing here makes await rethrow the
            // exception to the caller.
            completionDeferred.completeExceptionally(e)
        }
        // Blocks the calling thread until the IO coroutine has read or created the id, so the
        // caller always gets a final value.
        return runBlocking { completionDeferred.await() }
    }

    fun getDeviceMetaData(context: Context): MutableMap<String, Any> {
        val deviceId = getDeviceId(context)
        // This local shadows the object's deviceType, which stays "WATCH".
        var deviceType = if (ScreenUtils.isTablet(context))
            "Tablet"
        else
            "Phone"

        return mutableMapOf(Pair("deviceType", deviceType), Pair("deviceUniqueID", deviceId))
    }

    fun init(context: Context) {
        dataStorePreferences = DataStorePreferences(
            context,
            "device_info.preferences_pb"
        )
    }

}
