/*
 * Plays and stops a single app-wide ringtone, and assigns a chosen ringtone to a contact.
 * getRingtoneList turns the RingtoneManager cursor into a title-to-URI map, which
 * setWorkPhoneRingtone searches by title. The companion keeps the current Ringtone and an
 * isRinging flag, so startRingTone stops the previous tone before replacing it, and stopRingTone
 * acts only while a tone is marked as playing.
 */
package com.sydera.myids.settings.util

import android.content.ContentProviderOperation
import android.content.Context
import android.database.Cursor
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.provider.ContactsContract
import android.text.TextUtils
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.GlobalSettings as E911
import com.sydera.myids.util.AppPreferences
import java.util.LinkedHashMap

class RingToneUtil {
    companion object {
        private val TAG = "RingToneUtil"
        private var sInstance: RingToneUtil? = null
        private var mRingTone : Ringtone? = null
        private var isRinging = false
        /**
         * Read once when the companion is initialised; if the application context is null at that
         * moment, setWorkPhoneRingtone does nothing.
         */
        private var mContext = MyIDsApplication.appContext

        fun getRingtoneList(context: Context?,type: Int) : LinkedHashMap<String,String> {
            val manager = RingtoneManager(context)
            manager.setType(type)
            val cursor = manager.cursor
            val map = LinkedHashMap<String, String>()
            // "Silent" goes in first with an empty value, so it leads the iteration order; a
            // device tone with the same title would replace its value but keep that first
            // position.
            map["Silent"] = ""
            while (cursor.moveToNext()) {
                map[cursor.getString(1)] = Uri.parse(cursor.getString(2) + "/" + cursor.getString(0)).toString()
            }
            return map
        }

        /**
         * Creates one instance on the first call and returns that same instance afterwards.
         */
        fun instance(): RingToneUtil? {
            if (sInstance == null) {
                sInstance = RingToneUtil()
            }
            return sInstance
        }

        fun startRingTone(uri: Uri?) {
            // Stopping first means any new request, even one with an empty Uri, silences a tone
            // that is already playing.
            stopRingTone()
            if (uri == null || Uri.EMPTY == uri) {
                MLog.w(TAG, "No ringtone Uri to play!")
                return
            }
            //start the ringtone play immediately
            mRingTone = RingtoneManager.getRingtone(MyIDsApplication.appContext, uri)
            // getRingtone returns null when the URI cannot be resolved; isRinging then stays false
            // and nothing plays.
            if (mRingTone == null) {
                return
            }
            isRinging = true
            MLog.i(TAG, "play app ringtone $uri")
            // The attributes are set before play, so the tone uses ringtone usage and the ring
            // stream.
            val audioAttributes: AudioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .setLegacyStreamType(AudioManager.STREAM_RING)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            mRingTone!!.audioAttributes = audioAttributes
            MLog.v(TAG, "playing ring tone")
            mRingTone!!.play()
        }

        fun stopRingTone() {
            MLog.i(TAG, "stopRingTone()")
            // The isRinging check skips stop for a tone that was never started or has already been
            // stopped.
            if (mRingTone != null && isRinging) {
                MLog.i(TAG, "stopping ringtone")
                isRinging = false
                mRingTone!!.stop()
            }
        }
    }

    /**
     * A non-empty device-level contact name from the E911 settings replaces contactName. ringtone
     * is matched against titles of type RingtoneManager.TYPE_RINGTONE. If nothing matches,
     * customRingtone stays null and is written as null. Exceptions are logged, and
     * the cursor is closed in finally.
     */
    fun setWorkPhoneRingtone(contactName: String,ringtone: String?) {
        var phones: Cursor? = null
        try {
            if (mContext != null) {
                val e911: E911 = AppPreferences.getGlobalSettings()
                val deviceLevelContactName = e911.deviceLevelContactName
                var enterName = contactName
                if(!TextUtils.isEmpty(deviceLevelContactName))
                    enterName = deviceLevelContactName!!
                MLog.i(TAG,"contactName :"+enterName)
                var customRingtone: String? = null
                val ringToneList = getRingtoneList(mContext, RingtoneManager.TYPE_RINGTONE)
                for ((key, value) in ringToneList) {
                    MLog.i(TAG,"key :"+key)
                    if (ringtone!=null && ringtone == key) {
                        customRingtone = value
                        // Matching "Silent" yields its empty value, which is replaced by a URI for
                        // the app's raw no_media resource, so the contact gets a resource URI
                        // instead of an empty string.
                        if (TextUtils.isEmpty(customRingtone))
                            customRingtone = Uri.parse("android.resource://" + mContext!!.packageName + "/" + R.raw.no_media).toString()
                        break
                    }
                }
                phones = mContext!!.contentResolver.query(
                    ContactsContract.Data.CONTENT_URI, arrayOf(
                        ContactsContract.Data._ID,
                        ContactsContract.Data.DISPLAY_NAME,
                        ContactsContract.Data.HAS_PHONE_NUMBER,
                        ContactsContract.Data.CUSTOM_RINGTONE
                    ), ContactsContract.Data.DISPLAY_NAME + " = ? ",
                    arrayOf(enterName.trim { it <= ' ' }), null
                )
                if (phones != null && phones.count > 0) {
                    phones.moveToFirst()
                    val name =
                        phones.getString(phones.getColumnIndexOrThrow(ContactsContract.Data.DISPLAY_NAME))
                    val userCode = arrayOf(name)
                    val ops = ArrayList<ContentProviderOperation>()
                    // The update selects by the name read from the first matched row, so every
                    // contact with that exact display name gets the same customRingtone.
                    ops.add(
                        ContentProviderOperation.newUpdate(ContactsContract.Contacts.CONTENT_URI)
                            .withSelection(ContactsContract.Data.DISPLAY_NAME + " = ?", userCode)
                            .withValue(ContactsContract.Contacts.CUSTOM_RINGTONE, customRingtone)
                            .build()
                    )
                    MyIDsApplication.appContext?.let {
                        it.contentResolver?.let {
                            contentResolver ->
                            contentResolver.applyBatch(ContactsContract.AUTHORITY, ops);
                        }
                    }
                }
            }
        } catch (e: Exception) {
            MLog.w(TAG, "Could not set contact ringtone: " + e.message)
        } finally {
            if (phones != null) {
                phones.close()
            }
        }
    }
}
