/*
 * Collects voicemail helpers in a singleton that reaches into the application's geo-redundancy
 * manager, remote config, local Identity and RecipientContact records, and Android audio and
 * notification services. Many methods pass straight through to another helper. The heavier ones
 * load an Identity row by number or id, read flags from it, and close it in a finally block.
 * playVvmNotificationTone stores its results in the private mutable fields, so a tone found on one
 * call is kept on later calls that find no match. globalSettings is lateinit and has to be filled
 * by refreshGlobalSettings before anything reads it.
 */
package com.sydera.myids.vvm.domainlayer.util

import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import android.widget.ImageView
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.manage.presentation.adapter.ImageViewPhotoAdapter
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.contacts.utils.SqlInjectionFilter
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetAddressUtil
import com.sydera.myids.datacalls.util.AuralFeedback
import com.sydera.myids.localdb.helper.SchemaManager
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.receivers.MessageCountMonitor
import com.sydera.myids.networkframework.service.proclets.NotifyUIAfterVVMRefreshService
import com.sydera.myids.networkframework.service.proclets.SwipeRefreshAction
import com.sydera.myids.networkframework.service.receivers.HeadphoneControlReceiver
import com.sydera.myids.settings.util.RingToneUtil
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.FlowBus
import com.sydera.myids.util.NotificationHelper
import com.sydera.myids.vvm.datalayer.pref.GlobalSettingsHandler
import com.sydera.myids.vvm.domainlayer.imap.ImapInterfaceService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.sqlcipher.database.SQLiteDatabase
import java.io.IOException

object MyIDHelperUtil {
    private const val LOG_TAG = "HelperUtil"
    /**
     * Holds the identity's vmVibration flag, not its doNotDisturb flag. It decides whether
     * vibration follows the tone.
     */
    private var dndEnabled = false
    /**
     * Last matched tone URI string. It is only written when a ringtone-list key matches, so
     * otherwise it keeps the value from an earlier call.
     */
    private var ringtoneUri: String? = null
    private var currentRingtone: Ringtone? = null
    /**
     * Tone name read from the identity. It is compared with ringtone-list keys and with the
     * literal "Silent".
     */
    private var vmRingtone: String? = ""
    /**
     * Reading this before refreshGlobalSettings has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit  var globalSettings: GlobalSettingsHandler

    /**
     * Returns an Identity that stays open, so the caller must close it. The number is cleaned and
     * passed as a bound argument, and concatenating with a string literal guarantees a non-null
     * String argument.
     */
    private fun queryByNumber(number: String?): Identity {
        val settings = Identity()

        settings.get(
            "number=?",
            arrayOf("" + SqlInjectionFilter.stripNonPhoneChars(number)),
            null
        )

        return settings
    }

    /**
     * A null message is dropped, and the safe call also skips posting when
     * NotificationHelper.getInstance() returns null.
     */
    fun showNotification(message: String?, context: Context) {
        if (message != null) {
            NotificationHelper.getInstance()?.postNotification(context, message)
        }
    }

    /**
     * Returns false when no geo-redundancy manager exists yet; otherwise it is the failOver
     * result for "MyIDsHelper".
     */
    fun isHelperEnabled(): Boolean {
        var activeSettingExist = false
        val geoRedundancyManager = MyIDsApplication.app.geoRedundancyManager
        if (geoRedundancyManager!= null) {
            activeSettingExist = geoRedundancyManager.failOver(
                "MyIDsHelper"
            )
        }
        return activeSettingExist

    }

    /**
     * Takes only the host part of the active server auth address. When the manager is null, null
     * is what gets passed on.
     */
    fun getFormattedNumber(): String? {
        val geoRedundancyManager = MyIDsApplication.app.geoRedundancyManager
        return NetAddressUtil.getHostPart(geoRedundancyManager?.activeServerAuthAddress)
    }

    /**
     * Null when no geo-redundancy manager exists.
     */
    fun getVvmAddress(): String? {
        return MyIDsApplication.app.geoRedundancyManager?.activeServerStunAddress
    }

    /**
     * Replaces the cached field with the pref store of the remote global settings. A null anywhere
     * in that chain makes the !! throw NullPointerException.
     */
    fun refreshGlobalSettings() {
        val globalSettings = MyIDsApplication.app.remoteConfig?.getGlobalSettings()
        this.globalSettings = globalSettings?.getPrefStore()!!
    }

    /**
     * Reports whether a Bluetooth headset is connected. The !! throws NullPointerException when no
     * receiver instance exists.
     */
    fun isHeadsetControlEnabled():Boolean{
        val headphoneControlReceiver = HeadphoneControlReceiver.headphoneControlReceiver
        return headphoneControlReceiver?.isBluetoothHeadsetConnected!!
    }
    fun isContactNumber(phoneNumber: String?):Boolean{
        return ContactsUtil.isValidPhoneNumber(phoneNumber)
    }
    /**
     * True only when the row found for the number has v2tAllow set. Any exception while reading is
     * logged and gives false, and the row is closed on every path.
     */
    fun hasMailboxEntry(num: String?): Boolean {
        val settings = queryByNumber(num)
        try {
            return settings.v2tAllow
        } catch (e: Exception) {
            MLog.e(LOG_TAG, "Exception " + e.message)
        } finally {
            settings.close()
        }
        return false
    }

    fun createDatabase(db: SQLiteDatabase?) {
        SchemaManager.onCreate(db)
    }

    /**
     * Only IOException is caught here and logged, then rethrown, so the new version is not recorded.
     */
    fun upgradeDatabase(db: SQLiteDatabase?, old: Int, new: Int) {
        try {
            SchemaManager.onUpgrade(db, old, new)
        } catch (e: IOException) {
            MLog.e(
                LOG_TAG,"onUpgrade exception :"+e
            )
            throw e
        }
    }

    /**
     * Loads the identity by id and maps its tone name to a URI through the notification ringtone
     * list. It then stores that URI, or the system default, as the notification preference. When
     * doNotDisturb is off, it plays the preference's ringtoneUri with notification audio
     * attributes and may vibrate. Every exception is logged and the identity is always closed.
     */
    fun playVvmNotificationTone(identityId: Long) {
        val settings = Identity()
        try {
            // A null appContext makes this cast throw, and the catch below only logs it, so
            // nothing plays.
            val manager = MyIDsApplication.app.appContext?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val ringerMode = manager.ringerMode
            val dndState: Boolean
            // When no row is found, dndState is false while vmRingtone and dndEnabled keep their
            // earlier values.
            if (settings.get(identityId)) {
                vmRingtone = settings.vmRingtone
                dndEnabled = settings.vmVibration
                dndState = settings.doNotDisturb
                MLog.i(LOG_TAG,"vmRingtone & dndState: $vmRingtone & $dndState")
                val hashMap = RingToneUtil.getRingtoneList(MyIDsApplication.app.appContext, RingtoneManager.TYPE_NOTIFICATION)
                // Example: if vmRingtone is "Chime" and the list holds "Chime" mapped to an empty
                // value, ringtoneUri becomes the app's bundled raw notification resource URI and
                // the loop stops.
                for ((key, value) in hashMap) {
                    if (vmRingtone != null) {
                        if (vmRingtone == key) {
                            ringtoneUri = value
                            if (TextUtils.isEmpty(ringtoneUri)) {
                                ringtoneUri = Uri.parse("android.resource://" + (MyIDsApplication.app.appContext?.packageName) + "/" + R.raw.notification).toString()
                            }
                            break
                        }
                    }
                }
            } else {
                dndState = false
            }

            // An empty or never-set ringtoneUri falls back to the system default notification URI.
            if (!ringtoneUri.isNullOrEmpty()) {
                AppPreferences.prefs.notificationUri = Uri.parse(ringtoneUri)
            } else {
                AppPreferences.prefs.notificationUri = Settings.System.DEFAULT_NOTIFICATION_URI
            }

            if (!dndState) {
                currentRingtone = RingtoneManager.getRingtone(MyIDsApplication.app.appContext, AppPreferences.prefs.ringtoneUri)
                // Kotlin's nullable equals returns false for a null vmRingtone, so a null name
                // still plays the tone.
                if (!vmRingtone.equals("Silent")) {
                    if (currentRingtone != null) {
                        val audioAttributes = AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build()
                        currentRingtone!!.setAudioAttributes(audioAttributes)
                        currentRingtone!!.play()
                    }
                }
                if (dndEnabled) {
                    // Ringer modes above RINGER_MODE_SILENT (0) are vibrate (1) and normal (2),
                    // and only these vibrate.
                    if (ringerMode > AudioManager.RINGER_MODE_SILENT) {
                        AuralFeedback.getInstance().startVoipVibrate()
                    }
                }
            }
        } catch (e: Exception) {
            MLog.e("VVMUtil", "playVVNotificationTone exception:$e")
        } finally {
            settings.close()
        }
    }

    /**
     * Enqueues inbox-sync work with the user's number, then sends a refresh notification with
     * true. The selection travels as the enum's ordinal, so it depends on the declaration order of
     * ServiceSelection.
     */
    fun startInboxSync(context: Context?) {
        val intent = Intent(context, ImapInterfaceService::class.java)
        intent.putExtra("slsNumber",UserCache.user.number)
        intent.putExtra("com.sydera.SERVICE_SELECTION", VoiceMailUtils.ServiceSelection.SERVICE_SELECTION_INBOX_SYNC.ordinal)
        ImapInterfaceService.enqueueWork(context,intent)
        SwipeRefreshAction.sendRefreshNotify(context,true)
    }

    fun startProcletService() {
        NotifyUIAfterVVMRefreshService.start(MyIDsApplication.app.appContext)
    }

    /**
     * Only the app's own package (its application id) passes; a null or any other caller gets a
     * SecurityException.
     */
    fun checkUriPermission(callingPackage: String?, uri: Uri?) {
        MLog.logInfoIfAllowed(LOG_TAG,"callingPackage :"+callingPackage)
        MLog.logInfoIfAllowed(LOG_TAG,"current package :" + com.sydera.myids.BuildConfig.APPLICATION_ID)
        //check for current application package
        if (null == callingPackage || callingPackage != com.sydera.myids.BuildConfig.APPLICATION_ID) {
            throw SecurityException("HelperUtilProvider does not allow granting of Uri permissions")
        }
    }

    /**
     * isVertical is forwarded unchanged as the refresh flag.
     */
    fun setProcletEnabled(context: Context?, isVertical : Boolean) {
        SwipeRefreshAction.sendRefreshNotify(context,isVertical)

    }
    fun loadContactAvatar(view: ImageView?, number: String?) {
        ImageViewPhotoAdapter.bindPhoto(view,number)
    }

    /**
     * Writes only when the current stun address is null or empty, since TextUtils.isEmpty is true
     * for both. A null vvmAddress writes nothing.
     */
    fun setVvmAddress(vvmAddress: String?){
        val instance = MyIDsApplication.app
        MLog.logInfoIfAllowed(LOG_TAG,"existing vvm address : "+instance.geoRedundancyManager?.activeServerStunAddress)
        if (TextUtils.isEmpty( instance.geoRedundancyManager?.activeServerStunAddress)) {
            vvmAddress?.let {
                instance.geoRedundancyManager?.setVvmAddresses(it) }
            vvmAddress?.let {
                instance.geoRedundancyManager?.setVvmAddresses(it) }
        }
    }
    /**
     * Applies the status only when remote config is present. It always publishes a ValueLiterals
     * event on FlowBus from a new IO coroutine, so subscribers hear of it even when nothing was
     * stored.
     */
    fun setVvmStatus(vvmStatus: Boolean) {
        MLog.i(LOG_TAG,"setVvmStatus fun called and vvmStatus is $vvmStatus")
        var settingsInternal = MyIDsApplication.app.remoteConfig?.getGlobalSettings()
        settingsInternal?.setVvmStatus(vvmStatus)
        CoroutineScope(Dispatchers.IO).launch {
            FlowBus.publish(ValueLiterals()) }
    }

    /**
     * Checks the unread message count.
     */
    fun cancelSync(identityId: Long) {
        MessageCountMonitor.getInstance().checkUnreadCount()
    }

    /**
     * A null number returns 0. If the constructed contact has no id above 0, it inserts the
     * contact and on success returns the inserted id. A failed insert falls through and returns
     * the contact's own id, which is 0 or below.
     */
    fun getRecipientId(phoneNumber: String?, identityId: Long): Long {
        var recipientId = 0L
        var contact: RecipientContact? = null
        if (phoneNumber != null) {
            contact = RecipientContact(phoneNumber, identityId)
            if (contact._id <= 0) {
                if (contact.insert()) {
                    val insertedId = contact.insertedId()
                    contact._id = insertedId
                    MLog.d(LOG_TAG,"RecipientId : " + insertedId)
                    return insertedId
                }
            } else {
                MLog.i(
                    LOG_TAG,"getRecipientId phoneNumber "+phoneNumber)
            }
        }
        contact?.let {
            MLog.d(LOG_TAG,"RecipientId : " + contact._id)
            recipientId = contact._id
        }
        return recipientId
    }
}
