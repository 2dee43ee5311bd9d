/*
 * Plays the sounds and vibrations of calls and messages, and steers the device's call audio. The
 * sounds are the incoming ringtone, the outgoing ring-back tone, the call-waiting tone, DTMF key
 * tones and the message notification tone. The call audio covers speakerphone, Bluetooth SCO,
 * audio mode and focus. Callers reach one shared object through getInstance. Each tone start
 * method sets a playing flag that its stop method clears, so a repeated start does nothing until
 * the stop runs. Ringtone and notification sounds come from the user's saved settings once the
 * caller's number matches a stored identity. During a call, setVoipMode(true, mode) builds an
 * inner stream object that switches the mode, takes focus and raises call volume, and
 * setVoipMode(false, mode) undoes that.
 */
package com.sydera.myids.datacalls.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioDeviceInfo
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.media.ToneGenerator
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.TextUtils
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.corevoip.sip.SipHelper
import com.sydera.myids.model.Identity
import com.sydera.myids.settings.util.RingToneUtil
import com.sydera.myids.util.AppPreferences as AppCoroutineScope
import com.sydera.myids.util.TypeUtils
import kotlinx.coroutines.launch

/**
 * Holds the players, flags and chosen sounds for one set of call cues. The constructor is private,
 * so instances come only from getInstance or resetInstance in the companion.
 */
class AuralFeedback private constructor() {

    /**
     * True from the start of startRingTone until stopRingTone2 runs, or until startRingTone finds
     * nothing it can play; isRingtonePlaying reports it.
     */
    private var ringtonePlaying: Boolean = false
    /**
     * Keeps startRingBackTone from building a second generator, and lets stopRingBackTone act only
     * after a tone was started.
     */
    private var ringBackPlaying: Boolean = false
    /**
     * Built by startRingBackTone and released on the main thread 200 ms after stopRingBackTone
     * stops it.
     */
    private var ringBackTone: ToneGenerator? = null
    /**
     * Built by startRingTone from ringUri and stopped by stopRingTone2; it is replaced on the next
     * start and is not released here.
     */
    private var ringtone: Ringtone? = null
    /**
     * Created lazily by getDtmfTone and reused for every key tone until releaseDtmfToneDelayed
     * drops it.
     */
    private var dtmfTone: ToneGenerator? = null
    private var waitingTone: ToneGenerator? = null
    /**
     * Same start/stop guard as ringBackPlaying, for the call-waiting generator.
     */
    private var waitingTonePlaying: Boolean = false
    /**
     * Non-null from the end of the delayed build in setVoipMode(true, ...) until
     * setVoipMode(false, ...). While it exists, the mode switch and the volume boost are in force.
     */
    private var voipStream:  VoipStream? = null
    /**
     * Set by loadRingTone only when the number matches a stored identity. Otherwise it keeps what
     * an earlier call stored, which may be null.
     */
    private var ringUri: Uri? = null
    /**
     * Follows the same rule as ringUri, but is set by loadNotificationTone.
     */
    private var notificationUri: Uri? = null
    /**
     * Application context taken in init; the load methods fetch it again if it is null.
     */
    private var context: Context? = null
    /**
     * The user's call-vibration setting read by loadRingTone. stopRingTone2 cancels vibration only
     * while this is true.
     */
    private var ringVibrate: Boolean = false
    /**
     * The user's message-vibration setting read by loadNotificationTone and checked by
     * playNotificationTone2.
     */
    private var notificationVibrate: Boolean = false
    /**
     * Fetched again from the context on every vibrate or stop call, so this field only holds the
     * last one used.
     */
    private var vibrator: Vibrator? = null
    /**
     * Waveform timings in milliseconds alternating off and on: 0 wait, 300 on, 200 off, 300 on,
     * 500 off, which is 1300 ms per pass.
     */
    private val vibratePattern = longArrayOf( 0, 300, 200, 300, 500)

    /**
     * Main-looper handler used only by setVoipMode. Clearing it with removeCallbacksAndMessages
     * touches no other code's posts.
     */
    private var handler: Handler? = null

    /**
     * The focus request made by requestAudioFocus, kept so releaseAudioFocus can abandon it.
     */
    private var audioFocusRequest: AudioFocusRequest? = null

    /**
     * Captures the context and a main-thread handler, and fills the shared AudioManager before any
     * method needs it.
     */
    init {
        MLog.v(TAG, "AuralFeedback declaration")
        context = MyIDsApplication.getContext()
        handler = Handler(Looper.getMainLooper())
        getAudioManager()
    }

    /**
     * Builds the key-tone generator on the music stream at TONE_VOLUME (80 on ToneGenerator's 0 to
     * 100 scale). If construction throws, it logs and returns whatever the field holds, which may
     * be null.
     */
    private fun getDtmfTone(): ToneGenerator? {
        try {
            if (dtmfTone == null) {
                dtmfTone = ToneGenerator(AudioManager.STREAM_MUSIC, TONE_VOLUME)
            }
        } catch (e: Exception) {
            MLog.e(TAG, "Exception: " + e.message)
        }
        return dtmfTone
    }

    /**
     * Caches the service in the companion field, so every instance, including one made by
     * resetInstance, shares it. It returns null only while no context is available.
     */
    private fun getAudioManager(): AudioManager? {
        MLog.v(TAG, "getMAudioManager")
        if (audioManager == null && context != null) {
            MLog.v(TAG, "initAudioManager")
            audioManager = context!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }
        return audioManager
    }

    /**
     * Picks the message sound and vibration setting for a number, but only when
     * findIdentityIdByNumber finds it among stored identities. Any exception, including one from
     * the !! on a missing user, is logged and leaves notificationUri unchanged.
     */
    private fun loadNotificationTone(number: String?) {
        MLog.v(TAG, "getNotificationToneandVibrationFromIdentity( )")
        try {
            if (context == null)
                context = MyIDsApplication.getContext()

            if (context != null && findIdentityIdByNumber(number) != -1L) {
                var tone: String? = null;

                val notificationTone = UserCache.getUser()?.getSmsRingtone()

                MLog.g(TAG, "Notification tone setting: $notificationTone")

                // The list is keyed by tone name with a URI string as value. The loop stops at the
                // entry whose key equals the user's saved name.
                val notifications = RingToneUtil.getRingtoneList(context, RingtoneManager.TYPE_NOTIFICATION)
                for (mapEntry in notifications) {

                    if (notificationTone != null && notificationTone == mapEntry.key) {
                        tone = mapEntry.value
                        // A matched entry with an empty URI falls back to a sound resource in this
                        // app's package.
                        if (TextUtils.isEmpty(tone))
                        // use default notification tone
                            tone =
                                Uri.parse("android.resource://" + context?.getPackageName() + "/2131886089").toString()

                        break
                    }
                }

                notificationVibrate = UserCache.getUser()?.getSmsVibration()!!

                // Example: if the saved name is in no list entry, tone stays null, so the system's
                // default notification URI is used instead.
                notificationUri = if (!TextUtils.isEmpty(tone))
                    Uri.parse(tone) // set tone from uri
                else RingtoneManager.getActualDefaultRingtoneUri(
                    MyIDsApplication.getContext(),
                    RingtoneManager.TYPE_NOTIFICATION
                )     // set default notification tone
            }
        } catch (ex: Exception) {
            MLog.e(TAG, "Exception getNotificationToneandVibrationFromIdentity :" + ex.message)
        }
    }

    /**
     * Chooses the incoming-call sound and vibration the same way loadNotificationTone chooses the
     * message ones, using the call ringtone settings and ringtone list.
     */
    private fun loadRingTone(number: String?) {
        try {

            if (context == null)
                context = MyIDsApplication.getContext()

            if (context != null) {

                MLog.g(TAG, "getRingToneandVibrationFromIdentity($number) ")

                if (findIdentityIdByNumber(number) != -1L) {

                    var tone: String? = null;
                    val ringTone = UserCache.getUser()?.getCallRingtone()

                    MLog.g(TAG, "Ring tone setting: $ringTone")

                    val ring = RingToneUtil.getRingtoneList(context, RingtoneManager.TYPE_RINGTONE)

                    for (mapEntry in ring) {
                        if (ringTone != null && ringTone == mapEntry.key) {
                            tone = mapEntry.value
                            if (TextUtils.isEmpty(tone)) {
                                // use default ring tone
                                tone =
                                    Uri.parse("android.resource://" + context?.getPackageName() + "/2131886089").toString()
                            }
                            break
                        }
                    }

                    // A null user makes this !! throw, and the outer catch then leaves ringUri as
                    // it was.
                    ringVibrate = UserCache.getUser()?.getCallVibration()!!

                    ringUri = if (!TextUtils.isEmpty(tone)) {
                        // set tone from uri
                        Uri.parse(tone)
                    } else {
                        // set default call tone
                        RingtoneManager.getActualDefaultRingtoneUri(
                            MyIDsApplication.getContext(),
                            RingtoneManager.TYPE_RINGTONE
                        )
                    }
                } else {
                    MLog.g(TAG, "getRingToneandVibrationFromIdentity - Identity not found for $number")
                }
            }
        } catch (ex: Exception) {
            MLog.e(TAG, "Exception: ${ex.message}")
        }
    }


    /**
     * Queues release of the key-tone generator on the main thread. The next playDigit then builds
     * a fresh one through getDtmfTone.
     */
    private fun releaseDtmfToneDelayed() {
        try {
            // Key tones from playDigit last 75 ms, so one started just before this call has ended
            // when the release runs 200 ms later.
            Handler(Looper.getMainLooper()).postDelayed({
                if (dtmfTone != null) {
                    MLog.d(TAG, "ToneGenerator released")
                    dtmfTone?.release()
                    dtmfTone = null
                }
            }, 200)
        } catch (ex: Exception) {
            MLog.e(TAG, "Exception: ${ex.message}")
        }
    }

    /**
     * Unlike setSpeakerphoneOn, this writes the flag without first comparing it to the current
     * state.
     */
    fun disableSpeakerphone() {
        getAudioManager()?.setSpeakerphoneOn(false)
    }

    /**
     * Asks for full, non-delayed focus for the given legacy stream and stores the request so
     * releaseAudioFocus can abandon it. Each call replaces the stored request.
     */
    private fun requestAudioFocus(streamType: Int) {
        try {
            MLog.v(TAG, "requestAudioFocus()")
            if (getAudioManager() != null) {
                // The listener only logs changes. Playback is neither paused nor resumed when
                // focus moves.
                val audioFocusChange = AudioManager.OnAudioFocusChangeListener { focusChange ->
                    MLog.i(TAG, "requestAudioFocus - onAudioFocusChange($focusChange)")

                    when (focusChange) {
                        AudioManager.AUDIOFOCUS_LOSS -> MLog.i(TAG,"requestAudioFocus - onAudioFocusChange AUDIOFOCUS_LOSS")
                        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> MLog.i(TAG,"requestAudioFocus - onAudioFocusChange AUDIOFOCUS_LOSS_TRANSIENT")
                        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> MLog.i(TAG,"requestAudioFocus - onAudioFocusChange AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK")
                        AudioManager.AUDIOFOCUS_GAIN -> MLog.i(TAG,"requestAudioFocus - onAudioFocusChange AUDIOFOCUS_GAIN")
                        AudioManager.AUDIOFOCUS_NONE -> MLog.i(TAG,"requestAudioFocus- onAudioFocusChange AUDIOFOCUS_NONE")
                    }
                }

                // Stays 0 when no manager exists, which is not AUDIOFOCUS_REQUEST_GRANTED, so that
                // case is logged as not granted.
                var result: Int = 0

                if (getAudioManager() != null) {
                    audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                            .setAcceptsDelayedFocusGain(false)
                            .setWillPauseWhenDucked(true)
                            .setAudioAttributes(
                                AudioAttributes.Builder()
                                    .setLegacyStreamType(streamType)
                                    .build()
                            )
                            .setOnAudioFocusChangeListener(audioFocusChange)
                            .build()
                    result = getAudioManager()!!.requestAudioFocus(audioFocusRequest!!)
                }

                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    MLog.v(TAG, " requestAudioFocus - AudioManager.AUDIOFOCUS_REQUEST_GRANTED ")
                } else {
                    MLog.v(TAG, " requestAudioFocus - audiofocus return value :  $result")
                }
            }
        } catch (exception: Exception) {
            MLog.e(TAG, " requestAudioFocus - exception:  ${exception.message}")
        }
    }

    /**
     * Gives back the focus taken for the ringtone or ring-back tone. Nothing happens when no
     * request is held.
     */
    fun releaseAudioFocus() {
        try {
            // Copied to locals so the null checks and the abandon call see the same values.
            val request = audioFocusRequest
            val am = getAudioManager()
            if (request != null && am != null) {
                MLog.v(TAG, "releaseAudioFocus()")
                am.abandonAudioFocusRequest(request)
                audioFocusRequest = null
            }
        } catch (exception: Exception) {
            MLog.e(TAG, " releaseAudioFocus - exception:  ${exception.message}")
        }
    }

    /**
     * Applies the speaker and Bluetooth SCO state to the device that carries call audio: the
     * built-in speaker when the speakerphone is on, else the SCO headset when SCO is on, else the
     * default (earpiece or wired headset). Before Android 12 the speaker and SCO switches route by
     * themselves, so only the route is logged.
     */
    fun updateAudioRoute() {
        try {
            val am = getAudioManager() ?: return
            MLog.d(TAG, "updateAudioRoute speaker: ${am.isSpeakerphoneOn} sco: ${am.isBluetoothScoOn} mode: ${am.mode}")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // When neither speaker nor SCO is on, type is null, no device type equals it, and
                // the route is cleared back to the default.
                val type = when {
                    am.isSpeakerphoneOn -> AudioDeviceInfo.TYPE_BUILTIN_SPEAKER
                    am.isBluetoothScoOn -> AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                    else -> null
                }
                // Only devices the system lists as available for communication can be chosen. If
                // the wanted one is missing, the route is cleared rather than set.
                val device = am.availableCommunicationDevices.firstOrNull { it.type == type }
                if (device != null) {
                    am.setCommunicationDevice(device)
                } else {
                    am.clearCommunicationDevice()
                }
            }
        } catch (exception: Exception) {
            MLog.e(TAG, "updateAudioRoute exception: ${exception.message}")
        }
    }

    /**
     * Changes the speaker flag only when it differs from the wanted value. On Android 12 and
     * later, updateAudioRoute reads this flag to pick the communication device.
     */
    fun setSpeakerphoneOn(on: Boolean) {
        try {
            val am = getAudioManager()
            if (am != null) {
                MLog.d(TAG, "setSpeakerphoneOn am mode: ${am.mode} On value: $on")
                if (am.isSpeakerphoneOn() != on)
                    am.setSpeakerphoneOn(on)
            }
        } catch (exception: Exception) {
            MLog.d(TAG, "setSpeakerphoneOn exception ")
            exception.printStackTrace()
        }
    }

    /**
     * Focus is requested on every call, even while the tone is already playing. The generator runs
     * on the voice-call stream at volume 100 and is started without a duration.
     */
    fun startRingBackTone() {
        try {
            requestAudioFocus(AudioManager.STREAM_VOICE_CALL)
            if (!ringBackPlaying) {
                // Initialize a Tone Gen for the ringback.
                ringBackPlaying = true
                ringBackTone = ToneGenerator(AudioManager.STREAM_VOICE_CALL, 100)
                ringBackTone!!.startTone(ToneGenerator.TONE_CDMA_NETWORK_USA_RINGBACK)
            }
        } catch (ex: Exception) {
            MLog.e(TAG, "Exception: ${ex.message}")
        }
    }

    /**
     * Reloads the sound choice for the number, takes focus for the music stream, then plays
     * ringUri with ringtone attributes. When ringVibrate is set, it also starts the repeating
     * vibration.
     */
    fun startRingTone(number: String) {
        try {
            loadRingTone(number)

            MLog.i(TAG, "startRingTone()")
            getAudioManager()

            requestAudioFocus(AudioManager.STREAM_MUSIC)
            if (!ringtonePlaying) {
                // Set before playback so a repeated call while ringing does nothing. It is cleared
                // again when there is no URI, no ringtone for it, or play throws.
                ringtonePlaying = true

                if (ringUri != null) {
                    // Can return null for a URI the system cannot open. That case clears
                    // ringtonePlaying below, so a later call may try again.
                    ringtone = RingtoneManager.getRingtone(MyIDsApplication.getContext(), ringUri)
                    if (ringtone != null) {
                        try {
                            // We play the app ringtone instead of the ringtone set by user in system preferences
                            MLog.g(TAG, "play app ringtone $ringUri")

                            // Marks the sound as a ringtone on the ring stream, so the ring volume
                            // and ring policies apply rather than media ones.
                            val audioAttr = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                                .setLegacyStreamType(AudioManager.STREAM_RING).setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                                .build()

                            ringtone?.setAudioAttributes(audioAttr)

                            MLog.v(TAG, "playing ring tone")
                            ringtone?.play()
                            MLog.g(TAG, "vibrateStatus :" + ringVibrate)
                            // The default repeat index 0 loops the whole pattern until
                            // stopRingTone2 cancels it through stopVibrate2.
                            if (ringVibrate) {
                                startVibrate2()
                            }

                        } catch (ex: IllegalStateException) {
                            MLog.e(TAG, "Exception startRingTone 1 : ${ex.message}")
                            ringtonePlaying = false
                        } catch (exception: Exception) {
                            MLog.e(TAG, "Exception  startRingTone 2 : ${exception.message}")
                            ringtonePlaying = false
                        }
                    } else {
                        ringtonePlaying = false
                    }
                } else {
                    MLog.w(TAG, "No ringtone Uri to play!")
                    ringtonePlaying = false
                }
            }
        } catch (ex: Exception) {
            MLog.e(TAG, "exception startRingTone 3 :" + ex.message)
        }
    }

    fun isRingtonePlaying(): Boolean {
        return ringtonePlaying
    }

    /**
     * Plays the supplementary call-waiting tone on the system stream at volume 100 until
     * stopWaitingTone2 stops it. A second call while it is playing does nothing.
     */
    fun startWaitingTone() {
        try {
            MLog.v(TAG, "startSystemWaitingTone()")
            if (!waitingTonePlaying) {
                waitingTonePlaying = true

                waitingTone = ToneGenerator(AudioManager.STREAM_SYSTEM, 100)
                waitingTone!!.startTone(ToneGenerator.TONE_SUP_CALL_WAITING)
            }
        } catch (e: Exception) {
            MLog.e(TAG, "startSystemWaitingTone()- exception: ${e.message}")
        }
    }

    /**
     * A single 500 ms pulse at the device's default strength, tagged as a notification so
     * notification vibration settings apply.
     */
    fun startVoipVibrate() {
        try {
            vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (vibrator != null) {
                val attributes = AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build()
                val vibeEffect =
                    VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE)
                vibrator?.vibrate(vibeEffect, attributes)
            }
        } catch (ex: Exception) {
            MLog.e(TAG, "exception startVMVibrate :" + ex.message)
        }
    }

    /**
     * repeat is the index in vibratePattern to loop from. Example: 0 repeats all 1300 ms until
     * cancelled, and -1 plays it once.
     */
    fun startVibrate2(repeat: Int = 0) {
        try {
            MLog.g(TAG, "startVibrate($repeat)")

            // If the context is null, the cast of null to the non-null Vibrator throws, and the
            // catch logs it with no vibration.
            vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (vibrator != null) {

                MLog.i(TAG, "start vibrator")

                val attributes = AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build()

                val  vibeEffect = VibrationEffect.createWaveform(vibratePattern, repeat)
                vibrator?.vibrate(vibeEffect, attributes)
            }
        } catch (ex: Exception) {
            MLog.e(TAG, "exception startVibrate :${ex.message}")
        }
    }

    /**
     * Stops the tone now and releases the generator 200 ms later on the main thread, clearing the
     * flag at once so a new start is allowed.
     */
    fun stopRingBackTone() {
        MLog.v(TAG, "stopRingBackTone()")
        try {
            if (ringBackTone != null && ringBackPlaying) {
                ringBackTone?.stopTone()
                Handler(Looper.getMainLooper()).postDelayed({
                    // The field is read when the release runs, not when it was posted, so it acts
                    // on whatever generator is stored then.
                    if (ringBackTone != null) {
                        MLog.d(TAG, "ToneGenerator released")
                        ringBackTone?.release()
                        ringBackTone = null
                    }
                }, 200)
                ringBackPlaying = false
            }
        } catch (exception: Exception) {
            MLog.e(TAG, "stopRingBackTone Exception: ${exception.message}")
        }
    }

    /**
     * Acts only when a player exists and the flag is set, so calling it twice or before any start
     * does nothing.
     */
    fun stopRingTone2() {
        try {
            MLog.i(TAG, "stopRingTone()")
            if (ringtone != null && ringtonePlaying) {
                MLog.i(TAG, "stopping ringtone")
                ringtone?.stop()
                ringtonePlaying = false
                // Uses the vibration setting from the last loadRingTone, the same one that decided
                // whether startRingTone vibrated.
                if (ringVibrate) {
                    stopVibrate2()
                }
            }
        } catch (ex: Exception) {
            MLog.e(TAG, "exception stopRingTone :" + ex.message)
        }
    }

    /**
     * Stops every tone this class may be sounding for a call: the ringtone with its vibration,
     * the ring-back tone and the call-waiting tone.
     */
    fun stopOngoingAudio() {
        MLog.v(TAG, "stopOngoingAudio()")
        stopRingTone2()
        stopRingBackTone()
        stopWaitingTone2()
    }

    /**
     * Cancels any vibration from this app, including one-shot and notification patterns, not only
     * the ringtone loop.
     */
    fun stopVibrate2() {
        try {
            MLog.i(TAG, "AuralFeedBack::stopVibrate()")
            vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (vibrator != null) {
                MLog.i(TAG, "AuralFeedBack::stop vibrator")
                vibrator?.cancel()
            }
        } catch (ex: Exception) {
            MLog.e(TAG, "exception stopVibrate :" + ex.message)
        }
    }

    /**
     * Mirrors stopRingBackTone: it stops, clears the flag, then releases the generator 200 ms
     * later.
     */
    fun stopWaitingTone2() {
        MLog.i(TAG, "stopWaitingTone()")

        try {
            if (waitingTone != null && waitingTonePlaying) {
                waitingTone?.stopTone()
                waitingTonePlaying = false
                Handler(Looper.getMainLooper()).postDelayed({
                    if (waitingTone != null) {
                        MLog.d(TAG, "ToneGenerator released")
                        waitingTone?.release()
                        waitingTone = null
                    }
                }, 200)
            }
        } catch (exception: Exception) {
            MLog.e(TAG, "stopWaitingTone()- exception: ${exception.message}")
        }
    }

    /**
     * on=true sets up call audio and on=false tears it down. audioMode is the mode to enter when
     * turning on and the mode to restore when turning off.
     */
    fun setVoipMode(on: Boolean, audioMode: Int) {
        try {
            if (on) {
                if (voipStream == null) {
                    if (handler != null) {
                        // The first turn-on builds the stream 200 ms later on the main thread. Its
                        // constructor sets the mode, takes focus and applies the volume boost.
                        handler?.postDelayed({
                            MLog.i(TAG, "mVoipStream instance is null so creating the new instance")
                            MLog.i(TAG, "mVoipStream instance is null with audio mode : $audioMode")
                            voipStream = VoipStream(audioMode)
                        }, 200)
                    }
                } else {
                    //If mVoipStream is not null then we directly try to set Audio Mode else wait for 200ms
                    //to create the new instance of mVoipStream
                    MLog.i(TAG, "mVoipStream instance is not null so not creating the new instance")
                    // With a stream already present, only the mode and focus are renewed; the
                    // volume boost is not applied again.
                    val am = getAudioManager()
                    if (am != null) {
                        MLog.i(TAG, "mVoipStream instance is not null setting the audio mode : $audioMode")
                        am.setMode(audioMode)
                        if (voipStream != null) {
                            val result: Int? = voipStream?.requestFocus()
                            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                                MLog.v(
                                    TAG,
                                    " mVoipStream instance is not null - AudioManager.AUDIOFOCUS_REQUEST_GRANTED "
                                )
                            } else {
                                MLog.v(
                                    TAG,
                                    " mVoipStream instance is not null - AudioManager - else audiofocus return value :  $result"
                                )
                            }
                        }
                    }
                }
            } else {
                // A stream still to be built (on=true within the last 200 ms) is not built: it would set the call's mode again.
                handler?.removeCallbacksAndMessages(null)
                if (voipStream != null) {
                    // Restores audioMode, gives back the stream's focus, removes the boost and, if
                    // music was playing at build time, asks the music service to play.
                    voipStream?.endBoost(audioMode)
                    voipStream = null
                }
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Returns the stored row id of the identity whose number equals the argument exactly, or -1
     * for a null number or no match.
     */
    fun findIdentityIdByNumber(number: String?): Long {
        if (number != null) {
            val identity = Identity()
            // The identity is closed only on the found path, right after its id is read.
            if (identity.get("number=?", arrayOf(number), null)) {
                val id: Long = identity.get_id()
                identity.close()
                return id
            }
        }
        return -1
    }

    /**
     * Reports false when no AudioManager is available.
     */
    fun isBluetoothScoOn(): Boolean {
        val am = getAudioManager()
        return am != null && am.isBluetoothScoOn

    }

    /**
     * Handles four cases from the current SCO flag and the wanted one: off to on starts SCO, on to
     * on returns early, on to off stops SCO, and off to off only logs.
     */
    fun setBluetoothOn(on: Boolean) {
        try {
            if (getAudioManager() != null) {
                val am = getAudioManager()!!
                MLog.d(TAG, "setBluetoothOn value: $on"+ "....isBluetoothScoOn : "+ am.isBluetoothScoOn()+"")
                if (!am.isBluetoothScoOn && on) {
                    // The mode is set to normal before SCO starts and to in-communication
                    // afterwards, so the call mode is entered with SCO already requested.
                    am.mode = AudioManager.MODE_NORMAL
                    am.isBluetoothScoOn = true
                    am.startBluetoothSco()

                    am.mode = AudioManager.MODE_IN_COMMUNICATION

                } else if (am.isBluetoothScoOn &&  on){
                    return
                } else if (am.isBluetoothScoOn &&  !on){

                    am.isBluetoothScoOn = false
                    am.stopBluetoothSco()
                    // Leaves the audio in communication mode after SCO stops, so the call keeps
                    // its voice routing.
                    am.mode = AudioManager.MODE_IN_COMMUNICATION
                } else {
                    MLog.d(TAG, "setBluetoothOn am mode: in else ${am.mode} On value: $on")
                }
                MLog.d(TAG, "setBluetoothOn am mode: ${am.mode} On value: $on")
            }
        }catch (ex: Exception) {
            MLog.e(TAG, " setBluetoothOn Exception :  ${ex.message}")
        }
    }

    /**
     * Reports false when no AudioManager is available.
     */
    fun isSpeakerphoneOn(): Boolean {
        val am = getAudioManager()
        return am != null && am.isSpeakerphoneOn()
    }

    /**
     * Plays a 75 ms key tone from a coroutine on the shared scope. Empty or null input returns
     * before anything is launched.
     */
    fun playDigit(digit: String?) {

        if (TextUtils.isEmpty(digit)) return;

        AppCoroutineScope.getScope().launch {

            // Example: "#" maps to TONE_DTMF_P, "*" to TONE_DTMF_S, and "5" parses to 5, which is
            // ToneGenerator's TONE_DTMF_5. Text that does not parse gives -1, and no tone is
            // played.
            val tone = if (TextUtils.equals(digit, "#")) {
                ToneGenerator.TONE_DTMF_P
            } else if (TextUtils.equals(digit, "*")) {
                ToneGenerator.TONE_DTMF_S
            } else {
                // 0-9
                TypeUtils.parseIntOrMinusOne(digit!!)
            }
            try {
                if (tone != -1 && getAudioManager() != null) {
                    val ringerMode:Int? = getAudioManager()?.getRingerMode()

                    // Key tones sound only in normal ringer mode, so silent and vibrate modes stay
                    // quiet.
                    if (getDtmfTone() != null && ringerMode != null && ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                        getDtmfTone()?.startTone(tone, 75)
                    }

                }
            }catch (ex: Exception) {
                MLog.i(TAG,"Exception playDigit : ${ex.message}")
            }

        }


    }

    /**
     * Loads the message sound for the number and plays it once unless do-not-disturb is on. It
     * then vibrates once if the user asked for message vibration.
     */
    fun playNotificationTone2(number: String?) {

        try {
            loadNotificationTone(number)

            MLog.v(TAG, "playNotificationTone()")

            if (notificationUri != null) {
                val user = UserCache.getUser()
                var dnd = user?.getDoNotDisturb()

                // A missing user or a null setting makes the !! throw. The outer catch then logs
                // it, and neither sound nor vibration happens.
                if (!dnd!!) {
                    // We play the app tone instead of the tone set by user in system preferences
                    MLog.g(TAG, "play app notification tone $notificationUri")
                    val notification =
                        RingtoneManager.getRingtone(MyIDsApplication.getContext(), notificationUri)

                    val name = user!!.getSmsRingtone()

                    MLog.i(TAG, "sms ring tone:  $name")

                    // A saved name containing "Silent" skips the sound but not the vibration below
                    // it.
                    if (!name?.contains("Silent")!!) {
                        if (notification != null) {
                            MLog.i(TAG, "got a ringtone")
                            notification.setAudioAttributes(
                                AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                    .setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
                                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                    .build()
                            )
                            MLog.v(TAG, "playing notification tone")
                            notification.play()
                        }
                    }
                    if (notificationVibrate) {
                        // -1 plays the 1300 ms pattern once instead of looping it.
                        startVibrate2(-1)
                    }
                }
            } else {
                MLog.w(TAG, "No notification Uri to play!")
            }
        } catch (ex: Exception) {
            MLog.e(TAG, "Exception:" + ex.message)
        }
    }

    /**
     * Exists for one call: construction switches to mMode, notes whether music was playing, takes
     * voice-call focus and raises call volume by boostLevel. endBoost reverses those steps.
     */
    inner class VoipStream(mMode: Int) {

        /**
         * Both start as the voice-call stream constant and are replaced in init when a manager
         * exists. previousMode is only logged, because endBoost restores the mode its caller
         * passes.
         */
        private var previousMode = AudioManager.STREAM_VOICE_CALL
        private var streamVolume = AudioManager.STREAM_VOICE_CALL
        /**
         * Logs focus changes only. endBoost abandons it through the older listener-based call, in
         * addition to abandoning focusRequest.
         */
        var focusListener: AudioManager.OnAudioFocusChangeListener? =
            AudioManager.OnAudioFocusChangeListener { focusChange -> MLog.i(TAG, "VoipStream onAudioFocusChange($focusChange)") }
        var focusRequest: AudioFocusRequest? = null

        init {
            try {
                if (getAudioManager() != null) {
                    previousMode = getAudioManager()?.getMode()!!
                    MLog.i(TAG, "PreviousMode of audiomanager : $previousMode")
                    getAudioManager()?.setMode(mMode)

                }

                if (focusListener == null) {
                    MLog.i(TAG, "mListener is NULL")
                }

                // Shared through the companion, so endBoost of whichever stream ends last decides
                // whether the music-service play broadcast is sent.
                musicActive = false

                if (getAudioManager() != null) {
                    if (getAudioManager()?.isMusicActive == true)
                        musicActive = true

                    val result: Int = requestFocus()

                    if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                        MLog.v(TAG, " AudioManager.AUDIOFOCUS_REQUEST_GRANTED ")
                    } else {
                        MLog.v(
                            TAG,
                            " AudioManager - else audiofocus return value :  $result"
                        )
                    }

                    // Writes back the voice-call volume just read, with flags 0, so no volume
                    // panel appears. The raise itself comes from SipHelper.adjustCallVolume.
                    streamVolume = getAudioManager()!!.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
                    MLog.v(TAG,"focus success: " + result + " previous mode: " + previousMode + " stream volume was: " + streamVolume
                    )
                    MLog.v(TAG, " Current mode: $mMode")

                    getAudioManager()?.setStreamVolume(AudioManager.STREAM_VOICE_CALL, streamVolume, 0)

                    MLog.g(TAG, "reporting stream volume set to: " + getAudioManager()!!.getStreamVolume(
                            AudioManager.STREAM_MUSIC
                        )
                    )

                    // Example: boostLevel is 3.0, so the call volume is adjusted by +3.0 here and
                    // by -3.0 in endBoost.
                    SipHelper.adjustCallVolume(boostLevel)
                }
            } catch (ex: Exception) {
                MLog.e(TAG, "exception init : " + ex.message)
            }
        }


        /**
         * Must follow the constructor on the same object, because it undoes that boost and focus.
         * A second call would subtract boostLevel again.
         */
        fun endBoost(mMode: Int) {
            try {
                val am = getAudioManager()
                if (am != null) {

                    MLog.i(TAG,"ending stream focus, ending " + am
                            .getStreamVolume(AudioManager.STREAM_MUSIC) + " volume boost  back to "
                                + streamVolume + " and returning to mode " + mMode
                    )

                    am.setMode(mMode)

                    streamVolume =
                        am.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
                    am.setStreamVolume(AudioManager.STREAM_VOICE_CALL, streamVolume, 0)

                    if (focusRequest != null) am.abandonAudioFocusRequest(focusRequest!!)
                    if (focusListener != null) am.abandonAudioFocus(focusListener)

                    SipHelper.adjustCallVolume(-boostLevel)

                    // The broadcast sends the "play" command to the music service action, then
                    // clears the flag so it is sent only once per stream.
                    if (musicActive) {
                        val i = Intent(MUSIC_SERVICE_ACTION)
                        i.putExtra(COMMAND_EXTRA, PLAY_COMMAND)
                        val ctx = MyIDsApplication.getContext()
                        ctx?.sendBroadcast(i)
                        musicActive = false
                    }
                }

            } catch (ex: Exception) {
                MLog.e(TAG, "exception endBoost : " + ex.message)
            }
        }

        /**
         * Builds a fresh voice-call focus request each time, replacing focusRequest, and returns
         * the manager's result. It returns 0, meaning not granted, when no manager exists.
         */
        fun requestFocus(): Int {

            MLog.v(TAG, "requestAudioFocusForAudiManger()")
            var audioFocusChange: Int = 0

            focusRequest =
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAcceptsDelayedFocusGain(false)
                    .setWillPauseWhenDucked(true)
                    .setAudioAttributes(
                        AudioAttributes.Builder()
                            .setLegacyStreamType(AudioManager.STREAM_VOICE_CALL)
                            .build()
                    )
                    .setOnAudioFocusChangeListener(focusListener!!)
                    .build()

            if (getAudioManager() != null) {
                audioFocusChange =
                    getAudioManager()?.requestAudioFocus(focusRequest!!)!!
            }

            return audioFocusChange
        }
    }
    /**
     * Holds state that outlives any one instance: the singleton, the AudioManager and the music
     * flag. It also re-exports platform constants for callers.
     */
    companion object {
        private const val TAG = "AuralFeedback"
        private const val  TONE_VOLUME = 80
        private var audioManager: AudioManager? = null
        const val STREAM_MUSIC = AudioManager.STREAM_MUSIC
        const val STREAM_VOICE_CALL = AudioManager.STREAM_VOICE_CALL

        const val MODE_NORMAL = AudioManager.MODE_NORMAL

        const val FOCUS_GRANTED = AudioManager.AUDIOFOCUS_REQUEST_GRANTED

        /**
         * The volume step passed to SipHelper.adjustCallVolume: positive when a stream is built,
         * negative in endBoost.
         */
        private const val boostLevel = 3.0f
        private var musicActive = false

        /**
         * Makes the hardware volume keys in that activity change call volume instead of media
         * volume.
         */
        fun useCallVolumeStream(activity: Activity) {
            activity.volumeControlStream = AudioManager.STREAM_VOICE_CALL
        }

        private var instance: AuralFeedback? = null

        /**
         * Creates the instance on first use and returns the same one after that, until
         * resetInstance replaces it.
         */
        fun getInstance(): AuralFeedback {
            if (instance == null) {
                instance = AuralFeedback()
            }
            return instance!!
        }

        /**
         * Replaces an existing instance with a new one, whose flags start false and whose players
         * start null. It does nothing when no instance exists yet, and it neither stops nor
         * releases what the old instance holds.
         */
        fun resetInstance() {
            MLog.v(TAG, "resetAudioInstance")
            if (instance != null) {
                MLog.v(TAG, "resetAudioInstance resetting the instance")
                instance = AuralFeedback()
            }
        }

        /**
         * The command extra and action that endBoost broadcasts to restart music playback.
         */
        const val PLAY_COMMAND = "play"
        const val MUSIC_SERVICE_ACTION = "com.android.music.musicservicecommand"
        const val COMMAND_EXTRA = "command"

    }


}
