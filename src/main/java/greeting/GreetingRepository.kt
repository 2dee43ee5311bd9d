package greeting

import app.vvm.DatabaseHelper
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.vvm.datalayer.provider.VoicemailContainer

/**
 * Keeps the greeting the user recorded or picked in the greetings table of the current identity:
 * one row per greeting type, overwritten when the user saves that type again.
 */
object GreetingRepository {

    private const val TAG = "GreetingRepository"

    /**
     * Stores the greeting file at [filePath] as this identity's greeting of [greetingType]. A
     * temporary recording is not stored. A local greeting has no server uid yet (0).
     */
    fun saveGreeting(
        filePath: String?,
        greetingName: String?,
        modifiedTimestamp: Long,
        durationSeconds: Int,
        isTemporary: Boolean,
        isLocal: Boolean,
        greetingType: Int,
        isSelected: Boolean
    ) {
        if (isTemporary) {
            MLog.d(TAG, "saveGreeting: temporary recording, not stored")
            return
        }
        val helper = DatabaseHelper(MyIDsApplication.getAppContext())
        val identity = UserCache.getUser().get_id()
        val existingId = helper.getExistingGreetingId(greetingType, identity)
        val greeting = VoicemailContainer()
        greeting.identity = identity
        greeting.greetingName = greetingName
        greeting.attachment = filePath
        greeting.createTime = modifiedTimestamp
        greeting.duration = durationSeconds.toLong()
        greeting.type = greetingType
        greeting.isActive = isSelected
        if (!isLocal && existingId >= 0) {
            greeting.uid = helper.getGreetingById(existingId.toInt(), identity)?.uid ?: 0
        }
        if (existingId >= 0) {
            greeting.rowId = existingId
            helper.updateGreeting(greeting)
        } else {
            helper.insertGreeting(greeting)
        }
    }
}
