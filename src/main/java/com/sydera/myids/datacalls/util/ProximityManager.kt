/*
 * Holds a proximity screen-off wake lock for an activity, using a timing filter on proximity
 * sensor events to decide when to take or release it. The single instance follows a lifecycle:
 * onCreate2 remembers the caller weakly, gets the power service, creates a wake lock and registers
 * for the proximity sensor. onResume2 sets the start time, and each sensor event updates the min
 * and max readings and runs isNearDetected. The lock is then acquired or released. stopListening
 * pauses without dropping the instance, while onDestroy2 from the owning caller frees everything
 * and clears the singleton and the shared sensor manager.
 */
package com.sydera.myids.datacalls.util

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.PowerManager
import com.norrizo.android.common.utils.MLog
import java.lang.ref.WeakReference
import java.util.ArrayDeque
import java.util.Deque

@Suppress(
    "DEPRECATION",
    "FieldCanBeLocal",
    "UNUSED_EXPRESSION",
    "CanBeParameter"
)
class ProximityManager : SensorEventListener {
    /**
     * Weak reference to the caller of onCreate2, which decides who may free resources in
     * onDestroy2.
     */
    private var owner: WeakReference<Any?>? = null
    /**
     * Zero means not started; set by the first onResume2 and reset by onDestroy2.
     */
    var initTime: Long = 0
    /**
     * Arrival times in milliseconds of recent sensor events, trimmed to at most MAX_HISTORY after
     * each check.
     */
    var timestamps: Deque<Long> = ArrayDeque()
    /**
     * Both extremes start outside any normal reading, so the first reading sets both; a first
     * reading of 5.0 gives minValue 5.0 and maxValue 5.0.
     */
    var maxValue = -1000f
    var minValue = 1000f
    private var proximitySensor: Sensor? = null //TYPE_PROXIMITY
    private var powerManager: PowerManager? = null
    private var wakeLock: PowerManager.WakeLock? = null
    var activity: Activity? = null
    private constructor(activity: Activity?) {
        this.activity = activity
    }
    private constructor()
    fun release() {
        instance = null
        sensorManager = null
        owner?.clear()
    }

    /**
     * Removes this listener from every sensor, while unregisterListener2 removes it only from the
     * proximity sensor.
     */
    private fun unregisterFromManager() {
        if (sensorManager != null) sensorManager!!.unregisterListener(this)
    }

    private fun unregisterListener2() {
        MLog.v(
            LOG_TAG,
            "unregisterListener()"
        )
        val sensorManager = sensorManager
        if (sensorManager == null) {
            return
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(this, proximitySensor)
        }
    }

    /**
     * get first sensor, or null
     */
    private fun getProximitySensor(): Sensor? {
        // The sensor is looked up once and cached; it stays null if the device has none.
        if (proximitySensor == null) {
            val mgr = ensureSensorManager()
            proximitySensor = mgr?.getDefaultSensor(Sensor.TYPE_PROXIMITY)
        }
        return proximitySensor
    }

    /**
     * force retrieve sensor manager
     */
    private fun ensureSensorManager(): SensorManager? {
        // The manager is shared through the companion, so it is fetched once for all instances
        // until release clears it.
        if (sensorManager == null) {
            sensorManager = activity?.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        }
        return sensorManager
    }

    private fun registerListener2() {
        MLog.v(
            LOG_TAG,
            "registerListener()"
        )
        val mgr = ensureSensorManager()
        // Events then arrive in onSensorChanged.
        mgr!!.registerListener(this, getProximitySensor(), SensorManager.SENSOR_DELAY_NORMAL)
    }

    /**
     * The level is only used when no wake lock exists yet; one already created in onCreate2 is
     * reused with its own flags.
     */
    private fun acquireWakeLock(field: Int) {
        if (wakeLock == null) {
            wakeLock = powerManager?.newWakeLock(field, LOG_TAG)
        }
        // The isHeld check keeps repeated near events from acquiring the lock more than once.
        if (wakeLock != null && !wakeLock!!.isHeld()) {
            wakeLock!!.acquire()
        }
    }

    private fun releaseWakeLock() {
        if (wakeLock!=null && wakeLock!=null) {if(wakeLock!!.isHeld()) wakeLock!!.release() }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }

    /**
     * Turns the screen off through a proximity wake lock when the sensor reading is trusted,
     * and releases the wake lock when the reading moves away from the calibrated minimum.
     *
     * @param sensorEvent
     */
    override fun onSensorChanged(sensorEvent: SensorEvent) {
        // Reads the screen-off wake lock level by reflection on every event and falls back to a
        // fixed value if the field cannot be read.
        var field = 0
        try {
            val clazz = powerManager!!::class.java
            if (clazz != null) field = clazz.getField("PROXIMITY_SCREEN_OFF_WAKE_LOCK").getInt(clazz)
        } catch (t: Throwable) {
            MLog.w(
                LOG_TAG,
                "The device doesn't support PROXIMITY_SCREEN_OFF_WAKE_LOCK "
            )
            // value of PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK
            field = 32
        }
        // The first value of a proximity event is the measured distance.
        val value = sensorEvent.values[0]
        calibrate(value)
        if (isNearDetected()) {
            MLog.v(
                LOG_TAG,
                "if - onSensorChanged(" + sensorEvent.sensor.name.toString() + ") screen off"
            )
            acquireWakeLock(field)
        } else if (value != minValue) {
            MLog.v(
                LOG_TAG,
                "else - onSensorChanged(" + sensorEvent.sensor.name.toString() + ") screen on"
            )
            releaseWakeLock()
        }
    }

    /**
     * Judges events by timing alone. With fewer than MIN_HITS events, it accepts once at least 700
     * ms have passed since initTime. With more, it computes events per second across the window.
     * Five events over 2 s gives 2.5, above 0.2, so the last gap must be at least 2000 ms. Five
     * events over 30 s gives about 0.17, which is accepted directly.
     */
    private fun isNearDetected(): Boolean {
        var result = false
        timestamps.add(System.currentTimeMillis())
        val numberOfHits = timestamps.size
        if (numberOfHits >= MIN_HITS) {
            val lastTime = timestamps.peekLast()
            val firstTime = timestamps.peekFirst()
            val duration = (lastTime - firstTime) / 1000.0 as Double
            val frequency = numberOfHits / duration as Double
            MLog.v(
                LOG_TAG,
                "trustSensor Hits: $numberOfHits Duration: $duration Frequency: $frequency"
            )
            if (frequency > FREQUENCY_THRESHOLD) {
                // Second-to-last timestamp, used to measure the gap before the newest event.
                val previousTime = timestamps.toTypedArray()[numberOfHits - 2] as
                        Long
                val delay = lastTime - previousTime
                MLog.d(
                    LOG_TAG,
                    "trustSensor Check if it's been a while... last duration: $delay"
                )
                if (delay >= REPEAT_DELAY_MS) {
                    result = true
                }
            } else {
                result = true
            }
        } else {
            val sinceInit = timestamps.peekLast() - initTime
            MLog.d(
                LOG_TAG,
                "trustSensor sinceInit: $sinceInit"
            )
            if (sinceInit >= INIT_DELAY_MS) {
                result = true
            }
        }
        // The event was added first, so the deque can reach MAX_HISTORY plus one; popping the
        // oldest brings it back to MAX_HISTORY.
        if (numberOfHits > MAX_HISTORY) {
            timestamps.pop()
        }
        return result
    }

    /**
     * Widens the observed range. Example: with min 1 and max 5, a reading of 0 gives min 0, and a
     * reading of 8 gives max 8.
     */
    fun calibrate(current: Float) {
        var min = minValue
        if (min > current) min = current
        minValue = min
        var max = maxValue
        if (!(max > current)) max = current
        maxValue = max
        MLog.v(
            LOG_TAG,
            "Calibration current: $current minValue=$min maxValue=$max"
        )
    }

    /**
     * Keeps the instance, owner and timestamps, so onCreate2 can register again later.
     */
    fun stopListening() {
        unregisterFromManager()
        releaseWakeLock()
    }

    fun onCreate2(caller: Any?) {
        MLog.v(LOG_TAG, "ProximityManager:onCreate() ")
        // The weak reference keeps the caller collectable. Only the same caller, or any caller once
        // it has been collected, can free resources in onDestroy2.
        owner = WeakReference(caller)
        // The power service is fetched once; with a null activity no wake lock can be created.
        if (powerManager == null) powerManager = activity?.getSystemService(Context.POWER_SERVICE) as PowerManager

        if (wakeLock == null) {
            wakeLock = powerManager?.newWakeLock(805306400, LOG_TAG)
        }
        registerListener2()
    }

    /**
     * While the original owner is still alive, calls from any other caller do nothing.
     */
    fun onDestroy2(caller: Any) {
        MLog.v(LOG_TAG, "ProximityManager:onDestroy() ")
        val current = owner?.get()
        if (current === caller || current == null) {
            MLog.d(LOG_TAG, "same caller - free resources")
            if (wakeLock != null) releaseWakeLock()
            unregisterListener2()
            initTime = 0
            timestamps.clear()
            // Runs only after the resources are freed, so the singleton and the shared sensor
            // manager are dropped together with them.
            release()
        }
    }

    /**
     * Only the first resume after creation or destroy sets the time that INIT_DELAY_MS counts
     * from.
     */
    fun onResume2() {
        MLog.v(LOG_TAG, "ProximityManager:onResume() ")
        if (initTime == 0L) {
            initTime = System.currentTimeMillis()
        }
    }

    companion object {
        private var sensorManager: SensorManager? = null
        private val LOG_TAG = "ProximityManager:mywakelogtag"
        /**
         * The activity is used only when the instance is first created; later calls return the
         * existing instance unchanged.
         */
        fun getInstance(activity:Activity): ProximityManager? {
            if (instance == null) {
                instance = ProximityManager(activity)
            }
            return instance
        }

        protected fun setSensorManager(sensorManager: SensorManager?) {
            Companion.sensorManager = sensorManager
        }

        protected fun getSensorManager(): SensorManager? {
            return sensorManager
        }

        /**
         * Window size, minimum events before the rate test, rate threshold in events per second,
         * required gap and startup delay in milliseconds.
         */
        private const val MAX_HISTORY = 10
        private const val MIN_HITS = 5
        private const val FREQUENCY_THRESHOLD = 0.2
        private const val REPEAT_DELAY_MS = 2000L
        private const val INIT_DELAY_MS = 700L

        private var instance: ProximityManager? = null
    }
}
