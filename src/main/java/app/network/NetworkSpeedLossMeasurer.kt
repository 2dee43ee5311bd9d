/*
 * Estimates throughput for one app UID by downloading an image and dividing the change in that
 * UID's TrafficStats byte counters by the elapsed wall time. Counters and time are sampled before
 * queuing and again in the success listener, and the result reaches the callback as poor or not.
 */
package app.network

import android.content.Context
import android.graphics.Bitmap
import android.net.TrafficStats
import android.widget.ImageView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.android.volley.NoConnectionError
import com.android.volley.toolbox.ImageRequest
import com.android.volley.toolbox.Volley
import com.android.volley.TimeoutError
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.network.RetrofitInstance

/**
 * Utility to measure network speed loss for a given UID.
 * Sends a callback indicating speed loss when measured speed is at or below threshold.
 */
class NetworkSpeedLossMeasurer(
    private val uid: Int,
    private val thresholdKbps: Long,
    private val networkSpeedLossCallback: SpeedLossCallback
) {

    interface SpeedLossCallback {
        /**
         * Called with `true` if the network is considered poor.
         */
        fun onSpeedLossChanged(isPoor: Boolean)
    }

    fun measureSpeed() {
        MLog.d(TAG, "pingNetworkSpeed started")

        val oldRxBytes: Long = TrafficStats.getUidRxBytes(uid)
        val oldTxBytes: Long = TrafficStats.getUidTxBytes(uid)
        val before: Long = System.currentTimeMillis()

        val imageUrl: String = RetrofitInstance.buildHttpsUrl() + "/images/logo.png"
        val ctx: Context = MyIDsApplication.getAppContext()
        val queue: RequestQueue = Volley.newRequestQueue(ctx)

        val request: Request<Bitmap> = ImageRequest(
            imageUrl,
            { _: Bitmap? ->
                MLog.i(TAG, "ImageRequest onResponse success")
                queue.stop()
                val after: Long = System.currentTimeMillis()
                val newRxBytes: Long = TrafficStats.getUidRxBytes(uid)
                val newTxBytes: Long = TrafficStats.getUidTxBytes(uid)

                val timeDifference: Long = after - before
                // Sent bytes are counted too, so the figure covers both directions and any other
                // traffic of the UID during the window.
                val totalBytes: Long = (newRxBytes - oldRxBytes) + (newTxBytes - oldTxBytes)

                // Example: 51,200 bytes over 2,000 ms gives 51200 / 2.0 / 1024 = 25, which is at
                // or below a threshold of 30, so the network is reported poor.
                val kbPerSecond: Long = (totalBytes / (timeDifference / 1000.0) / KILOBYTE).toLong()

                MLog.i(TAG, "speed = $kbPerSecond Kbyte per second")
                MLog.i(TAG, "timeDiff = $timeDifference millis")

                val isPoor: Boolean = kbPerSecond <= thresholdKbps
                networkSpeedLossCallback.onSpeedLossChanged(isPoor)
            },
            0, 0,
            ImageView.ScaleType.CENTER_CROP,
            Bitmap.Config.RGB_565,
            { error: VolleyError? ->
                MLog.i(TAG, "ImageRequest onErrorResponse failed")
                queue.stop()
                // Only timeouts and missing connections count as poor; any other error leaves the
                // callback uncalled.
                if (error is TimeoutError || error is NoConnectionError) {
                    networkSpeedLossCallback.onSpeedLossChanged(true)
                }
            }
        )
        // Caching is off so the image is fetched over the network each time and the byte counters
        // reflect a real transfer.
        request.setShouldCache(false)
        // A single 2,000 ms attempt with no retries keeps the timing to one transfer and makes
        // slow links surface as a TimeoutError.
        request.setRetryPolicy(
            DefaultRetryPolicy(TIMEOUT_MS, 0, 0.0f)
        )

        queue.add(request)
    }

    companion object {
        private const val TAG = "NetworkSpeedLossMeasurer"

        private const val KILOBYTE: Long = 1024

        private const val TIMEOUT_MS: Int = 2000
    }
}
