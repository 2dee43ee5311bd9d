/*
 * Sends onboarding data from the phone to a wearable through DataSender.sendData2.
 * getBrandingImage reads a stored image path, then decodes and JPEG-encodes the image on an IO
 * coroutine. It sends the result as Base64 text typed BRANDING_ICON. getOnBoardData2 sends whether
 * remote config marks the app as configured, then records a watch-open analytics event. The two
 * methods share no state and need no call order.
 */
package com.sydera.myids.wear

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import analytics.AnalyticsManager
import com.norrizo.android.common.data.DataProviderModel
import com.norrizo.android.common.data.DataType
import com.norrizo.android.common.data.DeviceType
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.AppPreferences
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

object WearOnboardDataHandler {
    private val tag = WearOnboardDataHandler::class.java.name
    fun getBrandingImage(context: Context) {
        val imagePath = AppPreferences.prefs.brandingImagePath
        // An empty stored path sends nothing and starts no coroutine.
        if (imagePath.isNotEmpty()) {
            // A fresh scope is created per call and tied to no lifecycle, so this method returns
            // before the image is sent.
            CoroutineScope(Dispatchers.IO).launch {
                try{
                    // Each async is awaited at once, so decoding and encoding run one after the
                    // other.
                    val bitmap = async {
                        BitmapFactory.decodeFile(imagePath)
                    }.await()
                    // JPEG-compress the icon and send it as a Base64 string
                    val data = async {
                        val stream = ByteArrayOutputStream()
                        val quality = 100
                        // If decodeFile yields null, this call throws, and the catch below logs
                        // the error instead of sending.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
                        val image = stream.toByteArray()
                        Base64.encodeToString(image, Base64.DEFAULT)
                    }.await()
                    DataSender.sendData2(context,DataType.BRANDING_ICON, DeviceType.WEARABLE,data)
                }catch (e:Exception){
                    MLog.e(tag, "Error while getting branding icon = $e")
                }
            }
        }
    }

    @SuppressLint("LongLogTag")
    fun getOnBoardData2(context: Context, dataProviderModel: DataProviderModel) {
        MLog.i(tag, "getOnBoardData()")
        // Stays false when remoteConfig or globalSettings is null, so the wearable is then told
        // the app is unconfigured.
        var isAppConfigured = false
        MyIDsApplication.remoteConfig?.globalSettings?.let {
            isAppConfigured = it.isConfigured
        }
        MLog.i(tag, "getOnBoardData() - isAppConfigured = $isAppConfigured")
        DataSender.sendData2(context,DataType.GET_ONBOARD_DATA, DeviceType.WEARABLE, isAppConfigured)
        // The analytics event is recorded after the send, whatever the configured flag was.
        AnalyticsManager.trackEvent(AnalyticsEventNames.watchAppOpen, dataProviderModel.eventParams)
    }
}
