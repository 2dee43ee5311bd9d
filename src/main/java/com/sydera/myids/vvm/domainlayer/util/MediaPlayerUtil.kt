/*
 * Plays an audio file with MediaPlayer and keeps an optional SeekBar and elapsed and remaining
 * time labels in step with it. It also routes the sound to the speaker, a wired or Bluetooth
 * headset according to a saved preference, and sends broadcasts when playback completes or pauses.
 * startPlayback resets earlier state, prepares and starts the player, then posts a ticker on the
 * handler every 100 ms until playback pauses, completes, is released or is reset. The player,
 * positions and routing flags live in the companion object, so every instance shares them. The
 * views, handler, tickers and wake lock belong to each instance.
 */
package com.sydera.myids.vvm.domainlayer.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.PowerManager
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import contract.PlaybackCallback
import app.vvm.prefs.ResourcePrefs
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Class to handle audio playback (play, pause, stop), SeekBar and Checkbox operation
 */
class MediaPlayerUtil {

    /**
     * The cast needs the application context at construction; with a null context the cast of null
     * to PowerManager throws.
     */
    var powerManager = MyIDsApplication.getAppContext()?.getSystemService(Context.POWER_SERVICE) as PowerManager
    // 128 is the raw wake lock level flag requested by the app
    private var wakeLock = powerManager.newWakeLock(128, "MediaPlayer:Play/Pause")
    /**
     * SeekBar, TextView (count-down timer) and CheckBox to manage
     */
    private var filePath: String? = null

    /**
     * Views bound by startPlayback and cleared by reset; every write to them is null-safe, so
     * playback still runs without a UI.
     */
    private var seekBar: SeekBar? = null
    private var remainingTimeView: TextView? = null
    private var elapsedTimeView: TextView? = null
    private var imageView: ImageView? = null
    private var context: Context? = null
    private var toggleCheckBox: CheckBox? = null
    private var progressBar: ProgressBar? = null

    // Handler to manage seek bar and count-down timer update tasks
    private val handler = Handler()

    /**
     * Applies the given usage to the player's audio attributes
     */
    private fun applyAudioUsage(usage: Int) {
        // CONTENT_TYPE_MUSIC is fixed; only the usage changes between the speaker and headset
        // paths.
        val audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(usage)
                .build()
        mediaPlayer?.setAudioAttributes(audioAttributes)
    }

    /**
     * Returns Bluetooth SCO and the audio mode to normal if playback routed audio through them
     */
    private fun restoreAudioRouting() {
        // The flag makes the undo run once per routing. It is cleared before the AudioManager
        // lookup, so a failed lookup does not trigger a retry later.
        if (!scoRouted) return
        scoRouted = false
        val audioManager = MyIDsApplication.getAppContext()?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
        audioManager.stopBluetoothSco()
        audioManager.isBluetoothScoOn = false
        audioManager.mode = AudioManager.MODE_NORMAL
    }

    /**
     * Handles playback completion logic
     * If player is in completion stage(audio played completely)
     */
    private fun onPlaybackCompleted(callback: PlaybackCallback?, totalDuration: Long, resourcePrefs: ResourcePrefs, mp: MediaPlayer?) {
        try {
            // The UI reset and the completion broadcast run only while an image view and context
            // are bound; a reset() before completion skips them.
            if (imageView != null && context != null) {
                callback?.onCompletion(true)
                seekBar?.progress = 0
                // Shows the full length again, e.g. 125000 ms gives 2 minutes and 125 - 120 = 5
                // seconds, so "02:05".
                remainingTimeView?.text = String.format(Locale.getDefault(), TIME_FORMAT,
                        TimeUnit.MILLISECONDS.toMinutes(totalDuration), TimeUnit.MILLISECONDS.toSeconds(totalDuration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(totalDuration)))
                isStarted = false
                // Writing "1" makes the next startPlayback choose the headphone path.
                resourcePrefs.savePrimaryValue("1")
                sendCompletionBroadcast()
            }
            stopProgressUpdates()
            restoreAudioRouting()

        } catch (e: Exception) {
            MLog.e("MediaPlayerUtil", ".." + e.message)
        }
    }

    /**
     * Uses the bound context, so nothing is sent after reset() has cleared it.
     */
    private fun sendCompletionBroadcast() {
        try {
            var completeIntent = Intent()
            completeIntent.putExtra("COMPLETED_PLAYING", "greeting playing is completed")
            completeIntent.setAction("Player_Completion")

            context?.sendBroadcast(completeIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Reads the application context instead of the bound one, so it works even after reset().
     */
    fun sendPausedBroadcast(status: String?) {
        val context = MyIDsApplication.getAppContext()

        try {
            var pausedIntent = Intent()
            pausedIntent.putExtra("playing_paused", status)
            pausedIntent.setAction("Player_Paused")
            context?.sendBroadcast(pausedIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * pause() is wrapped in runCatching so that a player in a state that rejects pause still
     * reaches release().
     */
    fun releasePlayer() {
        try {
            mediaPlayer?.apply {
                seekBar?.progress = 0
                // If release() throws, mediaPlayer keeps its reference and progress
                // updates are not stopped. The catch below skips both steps.
                runCatching { this.pause() }
                toggleCheckBox?.isChecked = false
                this.release()
            }
            // Clears the shared player, which also makes any pending progressTicker stop
            // rescheduling itself.
            mediaPlayer = null

            stopProgressUpdates()
            restoreAudioRouting()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Stops audio playback
     */
    fun stopPlayer() {
        // The player object and the progress ticker stay in place; MediaPlayer needs prepare()
        // again before it can restart after stop().
        mediaPlayer?.stop()
    }

    fun pausePlayer() {

        mediaPlayer?.apply {
            pause()
            // Also releases the wake lock if it is held. isStarted stays true.
            stopProgressUpdates()

        }
    }

    /**
     * imageView must be null or an ImageView, because the cast below is outside the try. When
     * imageView is null, the player is created but never gets a data source or starts.
     */
    fun startPlayback(path: String, context: Context,
                      seekBar: SeekBar?, remainingTimeView: TextView?, imageView: View?,
                      callback: PlaybackCallback? = null,
                      elapsedTimeView: TextView? = null
    ) {
        MLog.i(TAG, "Bluetooth connection status: " + MyIDHelperUtil.isHeadsetControlEnabled())
        // reset() releases any earlier shared player and drops the old views before the new ones
        // are bound.
        reset()
        mediaPlayer = MediaPlayer()
        this.context = context
        this.seekBar = seekBar
        this.remainingTimeView = remainingTimeView
        this.elapsedTimeView = elapsedTimeView
        elapsedTimeView?.visibility = View.VISIBLE

        this.imageView = imageView as ImageView?

        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        var resourcePrefs = ResourcePrefs()
        // "0" selects the speaker and "1" the headphone. Any other value keeps the previous
        // useHeadphone, which is static and survives between calls.
        val primaryAudioDevice = resourcePrefs.primaryValue
        if (mediaPlayer != null) {
            if (primaryAudioDevice.equals("0")) {
                useHeadphone = false
            } else if (primaryAudioDevice.equals("1")) {
                useHeadphone = true
            } else {
                MLog.i(TAG, "wrong default audio value in shared prefs")
            }
            if (this.imageView != null) {


                try {
                    val fileUri = Uri.parse("file://$path")
                    MLog.d("path",":$path")
                    if (useHeadphone) {
                        MLog.d("Speaker off","........................")
                        // Voice-communication usage steers output away from the loudspeaker toward
                        // the earpiece or headset.
                        applyAudioUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                        MLog.d(TAG, "Preference is to use headphone")
                        if (MyIDHelperUtil.isHeadsetControlEnabled()) {
                            // SCO is turned on only when headset control is enabled, and scoRouted
                            // records this so that restoreAudioRouting can undo it.
                            audioManager.isBluetoothScoOn = true
                            audioManager.startBluetoothSco()
                            audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                            scoRouted = true

                        } else {
                            audioManager.isSpeakerphoneOn = false
                        }
                    } else {
                        MLog.d("Speaker on","........................")
                        // speaker mode
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0)
                        applyAudioUsage(AudioAttributes.USAGE_MEDIA)
                        MLog.d(TAG, "Preference is to use speaker")

                        // When headset control is enabled, the voice-communication usage applied
                        // here replaces USAGE_MEDIA, because the last setAudioAttributes call
                        // wins. SCO is also switched off so the speaker takes the output.
                        if (MyIDHelperUtil.isHeadsetControlEnabled()) {
                            applyAudioUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                            audioManager.isBluetoothScoOn = false
                            audioManager.stopBluetoothSco()
                            audioManager.isSpeakerphoneOn = true
                        } else {
                            audioManager.isSpeakerphoneOn = true
                        }

                    }


                    if (this.context != null) {
                        mediaPlayer?.setDataSource(this.context!!, fileUri)
                    }

                    // prepare() is synchronous, so this call blocks the calling thread until the
                    // file is ready or an exception reaches the catch below.
                    mediaPlayer?.prepare() // might take long! (for buffering, etc)
                    totalDuration = mediaPlayer?.duration ?: 0
                    MLog.d(TAG, "final time in play : " + totalDuration)
                    seekBar?.max = totalDuration
                    // Resumes from the bar's current thumb, e.g. a bar left at 5000 starts
                    // playback 5 s in; a fresh bar starts at 0.
                    currentPosition = seekBar?.progress ?: 0
                    mediaPlayer?.seekTo(currentPosition)
                    mediaPlayer?.start()
                    isStarted = true
                    // A Long copy that shadows the shared field, so the completion listener shows
                    // the length captured at start even after reset() zeroes the field.
                    var totalDuration: Long = totalDuration.toLong()
                    seekBar?.progress = currentPosition
                    mediaPlayer?.setOnCompletionListener { mp ->
                        onPlaybackCompleted(callback, totalDuration, resourcePrefs, mp)
                    }


                    seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        }

                        // Stops the ticker while the user drags, so it does not move the thumb
                        // back under the finger.
                        override fun onStartTrackingTouch(seekBar: SeekBar) {
                            stopProgressUpdates()
                        }

                        // Seeks to the released thumb position and restarts the ticker 100 ms
                        // later.
                        override fun onStopTrackingTouch(seekBar: SeekBar) {
                            stopProgressUpdates()
                            try {
                                currentPosition = seekBar.progress
                                mediaPlayer?.seekTo(currentPosition)
                                handler.postDelayed(progressTicker, 100)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                    // On a failed set-up the player is released and the callback receives false,
                    // and no ticker is posted.
                    releasePlayer()
                    callback?.onCompletion(false)
                    return
                }


                // Post a new update of seekBar to handler
                handler.postDelayed(progressTicker, 100)
            }

        }

    }

    /**
     * Keeps the SeekBar and both labels updated every 100 ms while the shared player exists; a
     * null player ends the loop without rescheduling.
     */
    private val progressTicker = object : Runnable {
        override fun run() {
            try {
                if (mediaPlayer != null) {
                    currentPosition = mediaPlayer?.currentPosition ?: 0
                    seekBar?.progress = currentPosition
                    // e.g. 65432 ms left gives 1 minute and 65 - 60 = 5 seconds, so "01:05"; the
                    // Long conversion happens after the Int subtraction.
                    val timeLeft = (totalDuration - currentPosition).toLong()
                    val timeElapsed = currentPosition.toLong()
                    // update the TextView showing time remaining
                    remainingTimeView?.text = String.format(Locale.getDefault(), TIME_FORMAT,
                            TimeUnit.MILLISECONDS.toMinutes(timeLeft), TimeUnit.MILLISECONDS.toSeconds(timeLeft) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeLeft)))
                    elapsedTimeView?.text = String.format(Locale.getDefault(), TIME_FORMAT,
                            TimeUnit.MILLISECONDS.toMinutes(timeElapsed), TimeUnit.MILLISECONDS.toSeconds(timeElapsed) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeElapsed)))
                    handler.postDelayed(this, 100)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure while ticking tears down all playback state through reset().
                reset()
            }
        }
    }

    /**
     * Read current playback position and show them on ProgressBar and count-down timer view
     */
    private val trackingTicker = object : Runnable {
        // Like progressTicker, but it drives progressBar and calls stopProgressUpdates once the
        // player is gone. Errors are only logged.
        override fun run() {
            try {
                if (mediaPlayer != null) {
                    currentPosition = mediaPlayer?.currentPosition ?: 0
                    progressBar?.progress = currentPosition
                    val timeLeft = (totalDuration - currentPosition).toLong()
                    val timeElapsed = currentPosition.toLong()

                    // update the TextView showing time remaining
                    remainingTimeView?.text = String.format(Locale.getDefault(), TIME_FORMAT,
                            TimeUnit.MILLISECONDS.toMinutes(timeLeft), TimeUnit.MILLISECONDS.toSeconds(timeLeft) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeLeft)))
                    elapsedTimeView?.text = String.format(Locale.getDefault(), TIME_FORMAT,
                            TimeUnit.MILLISECONDS.toMinutes(timeElapsed), TimeUnit.MILLISECONDS.toSeconds(timeElapsed) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeElapsed)))

                    handler.postDelayed(this, 100)
                } else {
                    stopProgressUpdates()
                }
            } catch (e: Exception) {
                MLog.e("MediaPlayerUtil", ".." + e.message)

            }
        }
    }

    /**
     * Releases the shared player and unbinds every view. Both tickers are removed from this
     * instance's handler, and the wake lock is released if held.
     */
    fun reset() {
        try {
            seekBar = null
            progressBar = null
            remainingTimeView = null
            // Hidden before the reference is dropped, since startPlayback makes it visible again.
            elapsedTimeView?.visibility = View.GONE
            elapsedTimeView = null
            currentPosition = 0
            totalDuration = 0
            // Releases the player without stopping it first. It runs before any rebinding in
            // startPlayback, so two players never coexist.
            mediaPlayer?.release()
            mediaPlayer = null
            context = null
            isStarted = false
            handler.removeCallbacks(progressTicker)
            handler.removeCallbacks(trackingTicker)
            if(wakeLock.isHeld) {
                wakeLock.release()
            }
        }
        catch (e: Exception){
            MLog.d(TAG ,"Wake lock is not held, can not release : ${e.message}")
        }
    }

    /**
     * Stop SeekBar and count-down timer update task
     */
    fun stopProgressUpdates() {
        // Removal only touches callbacks posted on this instance's handler.
        try{
            handler.removeCallbacks(progressTicker)
            handler.removeCallbacks(trackingTicker)
            if(wakeLock.isHeld) {
                wakeLock.release()
            }
        }
        catch (e: Exception){
            MLog.d(TAG ,"Wake lock is not held, can not release : ${e.message}")
        }
    }

    /**
     * Holds the state that all instances share: the player, the positions and the routing flags.
     */
    companion object {
        const val TAG = "MediaPlayerUtil"
        /**
         * Audio player
         */
        @SuppressLint("StaticFieldLeak")
        var mediaPlayer: MediaPlayer? = null
        /**
         * Minutes and seconds, each padded to two digits.
         */
        private const val TIME_FORMAT = "%02d:%02d"
        private var useHeadphone: Boolean = false
        /**
         * True only while startPlayback has turned Bluetooth SCO on and nothing has restored the
         * routing yet.
         */
        private var scoRouted: Boolean = false


        var isStarted: Boolean = false

        /**
         * Both values are in milliseconds, as MediaPlayer reports them.
         */
        private var currentPosition: Int = 0
        private var totalDuration: Int = 0

        var isPlaying: Boolean = false

        var instance: MediaPlayerUtil? = null
            /**
             * Creates and returns a new audio player instance.
             *
             * @return
             */
            get() {
                // Every read builds a new instance, so callers share the player but not the views,
                // handler or tickers of an earlier instance.
                field = MediaPlayerUtil()
                return field
            }
            private set
    }


}
