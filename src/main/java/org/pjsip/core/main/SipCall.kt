/*
 * Represents one pjsua2 call and carries the app's per-call data: URIs, ids, hold, mute, CLI,
 * premium and network-change flags, and quality statistics. pjsua2 invokes the overridden
 * callbacks. A media-state change connects each active or remotely held audio stream to the shared
 * endpoint's capture and playback devices, then tells the shared listener whether early media is
 * present. Call-state changes are forwarded to that listener unchanged. The helpers read call info
 * and status codes or stop audio media, and they swallow pjsua2 exceptions instead of passing them
 * on.
 */
package org.pjsip.core.main

import com.norrizo.android.common.utils.MLog
import java.util.Timer
import org.pjsip.pjsua2.AudioMedia
import org.pjsip.pjsua2.Call
import org.pjsip.pjsua2.CallInfo
import org.pjsip.pjsua2.CallMediaInfo
import org.pjsip.pjsua2.CallMediaInfoVector
import org.pjsip.pjsua2.Media
import org.pjsip.pjsua2.OnCallMediaStateParam
import org.pjsip.pjsua2.OnCallSdpCreatedParam
import org.pjsip.pjsua2.OnCallStateParam
import org.pjsip.pjsua2.OnInstantMessageParam
import org.pjsip.pjsua2.pjmedia_type
import org.pjsip.pjsua2.pjsip_inv_state
import org.pjsip.pjsua2.pjsua_call_media_status
import rtp.statistics.CallStatistics

class SipCall : Call {
    var direction: String = ""
    var remoteUri: String? = null
    var localUri: String? = null
    var dialogId: String? = null
    var callId: String? = null
    var contact: String = ""
    var displayName: String = ""

    var isConnected = false
    var isMuted = false
    var mediaCount = 0

    var isOnHold = false

    /**
     * Stays -1 until a constructor copies the owning account's id.
     */
    var accountId: Int = -1

    var errorCode = -1

    /**
     * The getter writes the current statistics to the log on every read while they are non-null.
     */
    var callStats: CallStatistics? = null
        get() {
            field?.let {
                MLog.g(tag, "CallDumpAnalysis  -  running CallStatData : $it")
            }
            return field
        }

    var lastStats: CallStatistics? = null

    /** Poor-quality periods counted during the call; read into the call's CDR when it ends. */
    var badQualityCounter = 0

    /** Set for a call that arrived with a calling-line identity (CLI) of its own. */
    var isCliCall = false
    var cliNumber: String = ""
    var cliType: Int = 0
    var spamData: String? = null
    var isPremium = false

    /** Set when the network changed during the call; the observer then resets the network state. */
    var isNetworkChanged = false

    /** The remote party as pjsip reports it in the call info, or null without info. */
    fun recipientOf(info: CallInfo?): String? = info?.remoteUri

    /**
     * Both constructors copy the account id into accountId, so later code can identify the account
     * without holding it.
     */
    constructor(acc: SipAccount, callId: Int) : super(acc, callId) {
        accountId = acc.getId()
    }

    constructor(acc: SipAccount) : super(acc) {
        accountId = acc.getId()
    }

    /**
     * A Timer is created with every call object; the private setter leaves clearTimer, which only
     * drops the reference, as the only outside way to change it.
     */
    var timer: Timer? = Timer()
        private set

    companion object {
        private const val tag = "SipCall"
    }

    /**
     * Deletes the Media wrappers of audio streams that are active or on remote hold. If call info
     * cannot be read, it returns silently, and a failing delete is ignored so the loop moves on to
     * the next stream.
     */
    fun stopMedia() {
        val ci: CallInfo = try {
            info
        } catch (ex: Exception) {
            return
        }
        try {
            val cmis: CallMediaInfoVector = ci
                .getMedia()
            val cmisSize = cmis.size
            for (i in 0 until cmisSize) {
                val cmi: CallMediaInfo = cmis[i]
                if (cmi.getType() == pjmedia_type.PJMEDIA_TYPE_AUDIO && ((cmi.getStatus()
                            == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE) || cmi
                            .getStatus() == pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD)
                ) {
                    // getMedia is indexed by the same position as the CallMediaInfo vector, which
                    // is why the loop index is passed here.
                    val rmm: Media? = getMedia(i.toLong())
                    if (rmm != null) {
                        MLog.v(tag, "Stop media " + rmm.getType())
                        try {
                            rmm.delete()
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        } catch (e: Exception) {
            MLog.v(tag, "Stop media exception :" + e.message)
        }
    }

    /**
     * Returns null instead of throwing when pjsua2 cannot supply info, so callers need only a null
     * check.
     */
    val callInfo: CallInfo?
        get() {
            return try {
                info
            } catch (ex: Exception) {
                MLog.v(tag, "getCallInfo :" + ex.message)
                null
            }
        }

    fun clearTimer() {
        timer = null
    }

    /**
     * Returns the last status code from info, or 0 when info is null or reading it throws, so a 0
     * also means no code could be read.
     */
    fun getResponseCode2(info: CallInfo?): Int {
        MLog.d(tag, "getResponseCode()")
        if (info != null) {
            try {
                return info.lastStatusCode
            } catch (e: java.lang.IllegalArgumentException) {
                MLog.e(
                    tag,
                    "getResponseCode IllegalArgumentException exception: " + e.message
                )
            } catch (e: Exception) {
                MLog.e(tag, "getResponseCode exception: " + e.message)
            }
        }
        return 0
    }

    /**
     * Notification when call's media state has changed.
     * Use getInfo() to retrieve new information.
     * param prm        Callback parameter.
     */
    override fun onCallMediaState(prm: OnCallMediaStateParam) {
        try {
            MLog.d(tag, "onCallMediaState() - OnCallMediaStateParam : $prm")
            val ci = callInfo
            // Set true only when the call is still in the early invite state and the last status
            // code is 183; in any other state, or with any other code, it stays false.
            var rtpEarlyMedia =
                false
            if (ci != null) {
                val code = getResponseCode2(ci)
                rtpEarlyMedia =
                    ci.state == pjsip_inv_state.PJSIP_INV_STATE_EARLY
                            && code == 183
                val cmis: CallMediaInfoVector = ci
                    .getMedia()
                MLog.i(tag, "onCallMediaState got ci Media value")
                val cmisSize = cmis.size
                for (i in 0 until cmisSize) {
                    val cmi: CallMediaInfo? = cmis[i]
                    if (cmi != null
                        && cmi.getType() == pjmedia_type.PJMEDIA_TYPE_AUDIO
                    ) {
                        if (cmi.getStatus()
                            == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE
                            || cmi.getStatus()
                            == pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD
                        ) {
                            MLog.i(tag, "onCallMediaState call mediaInfo is audio type")
                            val mMedia: Media? = getMedia(i.toLong())
                            // The AudioMedia view of the stream is what provides startTransmit, so
                            // a null result skips the wiring for this entry.
                            val media: AudioMedia? = AudioMedia.typecastFromMedia(mMedia)
                            MLog.i(tag, "onCallMediaState call mediaInfo typecasting to AudioMedia")
                            if (media != null) {
                                try {
                                    if (PjSipManager.endpoint != null) {
                                        MLog.i(tag, "onCallMediaState call sipendpoint is not null")
                                        // Capture goes to the call and the call goes to playback,
                                        // so audio flows both ways; the capture link is skipped
                                        // when the device media is null.
                                        var slotMedia: AudioMedia? =
                                            PjSipManager.endpoint?.audDevManager()?.captureDevMedia
                                        if (slotMedia != null) {
                                            slotMedia.startTransmit(media)
                                        }
                                        slotMedia = PjSipManager.endpoint?.audDevManager()?.playbackDevMedia
                                        media.startTransmit(slotMedia)
                                        MLog.i(tag, "onCallMediaState - starttrasmit method executed")
                                    }
                                } catch (e: Exception) {
                                    MLog.e(tag, "onCallMediaState audio exception: " + e.message)
                                }
                            }
                        }
                    } else {
                        // Entries that are not audio land here and are only logged.
                        MLog.e(tag,
                            "onCallMediaState ci media status is different cmi.getype(): "
                                    + cmi!!.getType() + "cmi.getstatus() : "
                                    + cmi.getStatus()
                        )
                    }
                }
            }
            // Runs after the loop even when call info was missing; in that case rtpEarlyMedia is
            // reported as false.
            PjSipManager.listener?.let {
                MLog.i(tag, "onCallMediaState - notifyCallMediaState executed")
                it.notifyCallMediaState(this, rtpEarlyMedia)
            }
        } catch (e: Exception) {
            MLog.e(tag, "onCallMediaState  exception: " + e.message)
        }
    }

    /**
     * Notification When the SDP has been created. You can manipulate
     * the SDP here. For example, if you're implementing basic SIP ALG for
     * symmetric RTP, you'd need to re-write the connection and media line
     * here.
     * param prm       Callback parameter.
     */
    override fun onCallSdpCreated(prm: OnCallSdpCreatedParam) {
        try {
            // The base handler runs first, so pjsua2's default SDP handling stays in place and
            // this override only adds logging.
            super.onCallSdpCreated(prm)
            MLog.d(tag, "onCallSdpCreated()")
        } catch (e: Exception) {
            MLog.e(tag, "onCallSdpCreated  exception: " + e.message)
        }
    }

    /**
     * Notification that call state has changed. Application can use
     * getInfo() function to query the detail call info.
     * param prm Callback parameter. prm.e provides the event causing
     * the state change
     */
    override fun onCallState(prm: OnCallStateParam) {
        try {

                // The state is not inspected here; the listener reads whatever it needs from this
                // call object.
                PjSipManager.listener?.notifyCallStateInfo(this)
        } catch (e: Exception) {
            MLog.e(tag, "onCallState exception: " + e.message)
        }
    }

    /**
     * Notification when an instant messaging  is received on this call
     * param prm See OnInstantMessageParam.
     */
    override fun onInstantMessage(prm: OnInstantMessageParam) {
        try {
            MLog.d(tag, "onInstantMessage()")

            // Messages that arrive on a call are handed to SipAccount.handleInstantMessage.
            SipAccount.handleInstantMessage(prm)
        } catch (e: Exception) {
            MLog.e(tag, "onInstantMessage exception: " + e.message)
        }
    }

}
