/*
 * Runs database post-upgrade work in the background. handleIntent receives the old and new version
 * numbers and hands them to the shared Upgrader, which runs performUpgrade on the application
 * executor and then clears the application's upgrade-running flag. When the versions cross 28,
 * each identity's contacts-use code is remapped, and each app contact data row is linked to a
 * matching native contact data row by comparing mimetype and then data1 or data4. The Upgrader
 * keeps its lookup maps, and DbPostUpgrader keeps a context, in companion state that one upgrade
 * pass fills and clears. Separate entry points rebuild call groups from the call log and encrypt
 * voicemail folders.
 */
package com.sydera.myids.networkframework.service.proclets

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.norrizo.android.common.utils.BrandingLibrary
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.model.ContactData
import com.sydera.myids.contacts.manage.data.model.ContactModel
import com.sydera.myids.contacts.manage.data.model.NativeContacts
import com.sydera.myids.contacts.manage.data.model.NativeContactsData
import com.sydera.myids.contacts.manage.data.provider.ContactsContentProvider
import com.sydera.myids.contacts.manage.data.provider.ContactsDatabaseHelper
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.calldeatils.datalayer.model.Call_Groups
import com.sydera.myids.datacalls.calldeatils.datalayer.model.Calls
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.BackProcessorService
import com.sydera.myids.vvm.domainlayer.constants.VvmConstants
import com.sydera.myids.vvm.domainlayer.util.EncryptUtil
import com.sydera.myids.vvm.domainlayer.util.VoiceMailUtils
import contacts.AccountType
import net.sqlcipher.database.SQLiteDatabase
import java.io.File
import java.util.ArrayList
import java.util.HashMap

class DbPostUpgrader : BaseProclet() {

    /**
     * Reads both versions from the bundle, defaulting to 0. If either is missing or 0, nothing is
     * scheduled and the upgrade-running flag is cleared here instead of by performUpgrade; a null
     * bundle does neither.
     */
    override fun handleIntent(intent: Bundle?) {
        if (intent != null) {
            val oldVersion = intent.getInt("com.sydera.myids.networkframework.service.extra.OLD_VERSION", 0)
            val newVersion = intent.getInt("com.sydera.myids.networkframework.service.extra.NEW_VERSION", 0)

            MLog.v(LOG_TAG, "run($oldVersion,$newVersion) ")

            if ((oldVersion != 0) && (newVersion != 0)) {
                MLog.d(LOG_TAG,
                        "Starting database upgrade from version $oldVersion to version $newVersion")

                // Runs off the calling thread; performUpgrade clears the running flag when it
                // ends.
                UPGRADER.scheduleUpgrade(context, oldVersion, newVersion)
            }
            else {
                MyIDsApplication.setDbUpgradeRunning(false)
            }
        }
    }

    /**
     * Holds the upgrade steps. The shared instance is DbPostUpgrader.UPGRADER, and the lookup maps
     * it fills live in its companion, so every instance sees the same maps.
     */
    class Upgrader {

        /**
         * Packs the versions into an intent for BackProcessorService under ACTION_POST_UPGRADE,
         * using the same extra keys handleIntent reads. A new DbPostUpgrader is registered for
         * that action only if none is registered yet.
         */
        fun startAction2(oldVersion: Int, newVersion: Int) {
            MLog.v(LOG_TAG, "startAction($oldVersion,$newVersion) ")

            // Replaces the shared companion context that upgradeNativeLookups2 later reads.
            context = MyIDsApplication.getAppContext()

            val intent = Intent(context, BackProcessorService::class.java)
            intent.setAction(ACTION_POST_UPGRADE)
            intent.putExtra("com.sydera.myids.networkframework.service.extra.OLD_VERSION", oldVersion)
            intent.putExtra("com.sydera.myids.networkframework.service.extra.NEW_VERSION", newVersion)

            if (!BackProcessorService.ServiceHelper.hasProclet(ACTION_POST_UPGRADE)) {
                BackProcessorService.ServiceHelper.registerProclet(ACTION_POST_UPGRADE,
                        DbPostUpgrader())
            }

            BackProcessorService.ServiceHelper.startAction(context, intent)
        }

        fun scheduleUpgrade(context: Context?, oldVersion: Int, newVersion: Int) {
            val executor = MyIDsApplication.getExecutor()

            // If the application has no executor, the upgrade is not run and the running flag is
            // not cleared.
            executor?.execute(Runnable {
                performUpgrade(oldVersion, newVersion, context)
            })
        }

        fun scheduleCallGroupRebuild() {
            val executor = MyIDsApplication.getExecutor()

            executor?.execute(Runnable {
                rebuildCallGroups()
            })
        }

        /**
         * Rebuilds call groups only when the group table is empty. It walks every call ordered by
         * date and lets Call_Groups add each one. Any exception is logged and ends the walk, and
         * both cursors are closed in finally either way.
         */
        private fun rebuildCallGroups() {
            val groups = Call_Groups()
            val calls = Calls()

            try {
                if (groups.count(null, null) == 0) {
                    val fetched = calls.get(null, null, "date")

                    // get returns false when there are no calls, so the do-while never reads an
                    // empty cursor.
                    if (fetched) {
                        do {
                            groups.updateForInsert(calls)
                        } while (calls.next())
                    }

                }
            } catch (ex: Exception) {
                MLog.e(LOG_TAG, "DbPostUpgraderexception : " + ex.message)
            } finally {
                calls.close()
                groups.close()
            }
        }

        /**
         * Always ends by clearing the running flag, whether or not the version range triggered
         * work; an exception thrown in the contact steps would skip that.
         */
        private fun performUpgrade(oldVersion: Int, newVersion: Int, context: Context?) {
            // Upgrades crossing version 28 convert contact sources and relink native lookups.
            if ((oldVersion <= 28) && (newVersion >= 28)) {
                val upgrader = UPGRADER

                // For example, old 27 to new 30 or old 28 to new 28 runs these steps, while old 29
                // to new 30 does not. The context is stored in the companion first because
                // upgradeNativeLookups2 reads it with a non-null assertion for
                // ContactsDatabaseHelper.
                DbPostUpgrader.context = context
                upgrader.upgradeContactSources()
                upgrader.upgradeNativeLookups2(context)
            }

            MyIDsApplication.setDbUpgradeRunning(false)
        }

        /**
         * Visits every identity row. With no rows, get returns false and nothing is updated or
         * closed.
         */
        private fun upgradeContactSources() {
            MLog.d(LOG_TAG, "upgradeContactSource()")

            val identity = Identity()

            // Maps the old codes 0→Norrizo, 2→Exchange and 1→Native, and any other value to
            // Unknown, then writes each identity back by its _id.
            if (identity.get()) {
                do {
                    if (identity.getContactsUse() == 0) {
                        identity.setContactsUse(AccountType.Norrizo.code)
                    }
                    else if (identity.getContactsUse() == 2) {
                        identity.setContactsUse(AccountType.Exchange.code)
                    }
                    else if (identity.getContactsUse() == 1) {
                        identity.setContactsUse(AccountType.Native.code)
                    }
                    else {
                        identity.setContactsUse(AccountType.Unknown.code)
                    }

                    identity.update(identity.get_id().toLong())
                } while (identity.next())

                identity.close()
            }
        }

        private fun upgradeNativeLookups2(context: Context?) {
            // Runs only when the current account type is Norrizo.
            if (MyIDsApplication.accountType() == AccountType.Norrizo.code) {
                MLog.d(LOG_TAG, "upgradeNativeLookups()")

                // Flags every identity as importing while the relink runs; the flag is cleared
                // again at the end of this method.
                updateContactFlags(true)

                val values = ContentValues()

                // Stamps every contact row with the current time through the provider. No
                // selection is passed, so all rows are touched; count is null when context is
                // null.
                values.put("contact_last_updated_timestamp", System.currentTimeMillis())

                val count = context?.contentResolver?.update(
                        ContactsContentProvider.ContactsUris.CONTACTS_URI, values, null, null)

                MLog.d(LOG_TAG, "Set $count contact records to current time.")

                val contactList = ContactModel()

                // First pass: every app contact with a non-zero native contact id becomes a key in
                // idMap, with a placeholder value of 0.
                if (contactList.get()) {
                    do {
                        val id = contactList.getNativeContactId()

                        if (id != 0L) {
                            idMap.put(id, 0L)
                        }
                    } while (contactList.next())

                    contactList.close()
                }

                val rawList = NativeContacts()

                // Second pass: for native contacts whose _id is already a key, the value becomes
                // their nameRawContactId; other native contacts are ignored.
                if (rawList.get()) {
                    do {
                        val id = rawList._id

                        if (idMap.containsKey(id)) {
                            idMap.put(id, rawList.nameRawContactId)
                        }
                    } while (rawList.next())

                    rawList.close()
                }

                val dataList = NativeContactsData()

                // The third pass selects only phone, email, postal-address and name data rows; the
                // four placeholders line up with the four entries of mimeTypes.
                var mimeTypeString = "mimetype" + " in (?,?,?,?)"

                val mimeTypes = arrayOf("vnd.android.cursor.item/phone_v2", "vnd.android.cursor.item/email_v2",
                        "vnd.android.cursor.item/postal-address_v2", "vnd.android.cursor.item/name")

                if (dataList.get(mimeTypeString, mimeTypes, null)) {
                    do {
                        val id = dataList.contactId

                        // Rows whose contact id is not in idMap are skipped, so contactLinks holds
                        // only data of native contacts that the app links to. Each kept row is
                        // appended to its contact's list, and the list is created on first sight;
                        // for example, two phones and a name for contact 7 give contactLinks[7]
                        // three records.
                        if (idMap.containsKey(id)) {
                            val links : MutableList<ContactRecord>

                            val record = ContactRecord()

                            record.data1 = dataList.data1
                            record.data4 = dataList.data4
                            record.id = dataList.get_id()
                            record.mimetype = dataList.mimetype

                            if (contactLinks.containsKey(id)) {
                                links = contactLinks[id]!!
                            }
                            else {
                                links = ArrayList()
                                contactLinks.put(dataList.contactId, links)
                            }

                            links.add(record)
                        }
                    } while (dataList.next())

                    dataList.close()
                }

                var db : SQLiteDatabase? = null
                // Writes go straight to the SQLCipher database, not through the provider. If the
                // helper is null, db stays null and the updates below are skipped while the loop
                // still runs.
                val helper = ContactsDatabaseHelper.getInstance(DbPostUpgrader.context!!)

                if (helper != null) {
                    db = helper.getDatabase(true)
                }

                val contactData = ContactData()

                if (contactData.get()) {
                    do {
                        // findLinkedId returns the _id of the native data row that matches this
                        // app row, or 0 if none does. On a match, data14 is blanked and data15 is
                        // replaced by that native data id, keyed on _did.
                        val nativeId = findLinkedId(contactData)

                        if (nativeId != 0L) {
                            val cv = ContentValues()

                            cv.put("data14", "")
                            cv.put("data15", nativeId)

                            val args = arrayOf(contactData.get_id().toString())

                            db?.update("contacts_data", cv, "_did=?", args)
                        }
                    } while (contactData.next())

                    contactData.close()
                }

                updateContactFlags(false)

                // The maps are companion-wide, so clearing them keeps a later pass from seeing
                // this pass's ids.
                idMap.clear()
                contactLinks.clear()

                MLog.d(LOG_TAG, "Upgrade complete.")
            }
        }

        /**
         * Sets the contact flag of every identity to the given state.
         */
        private fun updateContactFlags(state: Boolean) {
            val identity = Identity()

            if (identity.get()) {
                do {
                    MyIDsApplication.SyncState.setImporting(identity.get_id(), state)
                } while (identity.next())

                identity.close()
            }
        }

        /**
         * Uses the app row's data15 as the native contact id, looks up that contact's collected
         * records, and returns the id of the first one matchesContact accepts. Null data, an empty
         * data15 or no list for the id yields 0. A data15 that is not a whole number makes toLong
         * throw.
         */
        private fun findLinkedId(data: ContactData?): Long {
            if (data != null) {
                val accountId = data.data15
                if (accountId != null && accountId.isNotEmpty()) {
                    val accountIndex = accountId.toLong()
                    val links = contactLinks[accountIndex]

                    if (links != null) {
                        for (link in links) {
                            if (matchesContact(link, data)) {
                                return link.id
                            }
                        }
                    }
                }
            }
            return 0
        }

        /**
         * Two rows match only when their mimetypes are equal and either data1 is non-empty and
         * equal on both sides or, failing that, data4 is. For example, two phone rows with data1
         * "555 0100" and "5550100" but the same data4 match; if data1 and data4 are both empty,
         * they do not.
         */
        private fun matchesContact(record: ContactRecord?, data: ContactData?): Boolean {
            var isMatch = false

            if ((record != null) && (data != null)) {
                isMatch = record.mimetype == data.mimetype

                if (isMatch) {
                    isMatch = !TextUtils.isEmpty(record.data1) &&
                            !TextUtils.isEmpty(data.data1) &&
                            (record.data1 == data.data1)
                    if (!isMatch) {
                        isMatch = !TextUtils.isEmpty(record.data4) &&
                                !TextUtils.isEmpty(data.data4) &&
                                (record.data4 == data.data4)
                    }
                }
            }

            return isMatch
        }

        /**
         * Runs only for old versions up to 61, so 61 runs and 62 does not. The inbox, greetings
         * and suggested greetings folders are each found, logged and encrypted, and the same
         * folders are then logged again after encryption.
         */
        fun encryptVoiceMails(oldVersion: Int) {
            if (oldVersion <= 61) {
                MLog.d(LOG_TAG, "----- voiceMailEncryption() Upgrade: encrypting voice mails -----")

                MLog.d(LOG_TAG, "------------------ Files before upgrade ----------------------")
                //Capture the voicemails which are not encrypted and encrypt them now.
                //1.INBOX
                val objVoiceMailUtils = VoiceMailUtils
                val voiceMailDirPath = objVoiceMailUtils.helper.getInboxMailbox()
                // The mailbox folder is found by building a voicemail file path inside it and
                // taking that path's parent. An empty path skips this folder, and a null mailbox
                // path throws at the non-null assertion.
                val tempFilePath = objVoiceMailUtils.createVoicemailFilePath(voiceMailDirPath!!)
                if (!TextUtils.isEmpty(tempFilePath)) {
                    val voicemailDirPath = File(tempFilePath).parent
                    val objEncryptUtil = EncryptUtil
                    objEncryptUtil.logDirectory(voicemailDirPath!!)
                    objEncryptUtil.encryptVoicemails(voicemailDirPath)
                }

                //2. Greetings
                val insGreetingsDirPath = objVoiceMailUtils.helper.getGreetingsMailbox()
                val insGreetingFilePath = objVoiceMailUtils.createVoicemailFilePath(insGreetingsDirPath!!)
                if (!TextUtils.isEmpty(insGreetingFilePath)) {
                    val greetingDirPath = File(insGreetingFilePath).parent
                    val objEncryptUtil = EncryptUtil
                    objEncryptUtil.logDirectory(greetingDirPath!!)
                    objEncryptUtil.encryptVoicemails(greetingDirPath)
                }

                //3. Suggested greetings
                val suggestedGreetingsDirPath = VvmConstants.getApplicationFolderPath(BrandingLibrary.getContext(), "Greetings")
                if (!TextUtils.isEmpty(suggestedGreetingsDirPath)) {
                    val objEncryptUtil = EncryptUtil
                    objEncryptUtil.logDirectory(suggestedGreetingsDirPath!!)
                    objEncryptUtil.encryptVoicemails(suggestedGreetingsDirPath)
                }

                MLog.d(LOG_TAG, "------------------ Files after upgrade ----------------------")
                // check once encryption is complete
                var voicemailDirPath = objVoiceMailUtils.helper.getInboxMailbox()
                var tempFile = objVoiceMailUtils.createVoicemailFilePath(voicemailDirPath!!)
                var objEncryptUtil = EncryptUtil
                objEncryptUtil.logDirectory(File(tempFile).parent)

                //2.Greetings
                var greetingsPath = objVoiceMailUtils.helper.getGreetingsMailbox()
                tempFile = objVoiceMailUtils.createVoicemailFilePath(greetingsPath!!)
                objEncryptUtil = EncryptUtil
                objEncryptUtil.logDirectory(File(tempFile).parent)

                //3. Suggested greetings
                greetingsPath = VvmConstants.getApplicationFolderPath(BrandingLibrary.getContext(), "Greetings")
                EncryptUtil.logDirectory(greetingsPath!!)
            }
        }

        companion object {
            /**
             * Native contact id taken from the app's contacts, mapped to its nameRawContactId once
             * the native pass runs and 0 until then.
             */
            private val idMap = HashMap<Long, Long>()

            /**
             * Native contact id mapped to the collected phone, email, postal-address and name data
             * rows of that contact.
             */
            private val contactLinks = HashMap<Long, MutableList<ContactRecord>>()
        }
    }

    /**
     * One native data row read during the relink: its _id, its mimetype, and the data1 and data4
     * columns used for matching.
     */
    private class ContactRecord {

        internal var id: Long = 0
        internal var mimetype: String? = null
        internal var data1: String? = null
        internal var data4: String? = null
    }

    companion object {

        private val LOG_TAG = "DbPostUpgrader"

        private val ACTION_POST_UPGRADE = "com.sydera.myids.networkframework.service.action.postDbUpgrader"

        /**
         * The single Upgrader that handleIntent and performUpgrade use.
         */
        val UPGRADER = Upgrader()

        /**
         * Context shared by the upgrade steps. startAction2 and performUpgrade set it, and
         * upgradeNativeLookups2 reads it.
         */
        var context: Context? = null
    }
}
