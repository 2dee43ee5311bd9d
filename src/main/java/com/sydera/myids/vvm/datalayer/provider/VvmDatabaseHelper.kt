package com.sydera.myids.vvm.datalayer.provider

import android.content.Context
import android.util.Log
import com.norrizo.android.common.utils.BrandingLibrary
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.localdb.helper.SchemaManager
import com.sydera.myids.vvm.domainlayer.util.MyIDHelperUtil
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteOpenHelper

/**
 * Database helper class.
 */
class VvmDatabaseHelper private constructor(context: Context) : SQLiteOpenHelper(
    context,
    SchemaManager.MULTI_IDENTITIES_DB,
    null,
    SchemaManager.DATABASE_VERSION) {

    /**
     * Gets a database. Call this method whenever a database is needed.
     * @param writable true if the database is needed for writing false if it is read-only
     * @return a [SQLiteDatabase] object. Never null.
     */
    fun getDatabase(writable: Boolean): SQLiteDatabase {
        // The key is fetched again on every call. It must match the key the encrypted file was
        // created with, or opening the file fails.
        val key = SchemaManager.userDatabaseKey
        // Both branches open the database with the same key. Only the requested access mode
        // differs.
        return if (writable) getWritableDatabase(key) else getReadableDatabase(key)
    }

    /**
     * Called when the database is first created. Create the initial DB instance.
     * @param db Database instance
     */
    override fun onCreate(db: SQLiteDatabase) {
        // Runs only when the database file has no schema yet. Later schema changes go through
        // onUpgrade.
        MyIDHelperUtil.createDatabase(db)
    }

    /**
     * Called when a database connection is opened
     * @param db Database instance
     */
    override fun onOpen(db: SQLiteDatabase) {}

    /**
     * Called when the database is upgraded to a new version.
     * @param db The database to upgrade
     * @param fromVersion Current version to upgrade from
     * @param toVersion Version to upgrade to
     */
    override fun onUpgrade(db: SQLiteDatabase, fromVersion: Int, toVersion: Int) {
        // Runs when the stored version is lower than SchemaManager.DATABASE_VERSION. Raising
        // that version without a matching upgrade step leaves existing tables unchanged.
        MyIDHelperUtil.upgradeDatabase(db, fromVersion, toVersion)
    }

    /**
     * Table names
     */
    interface TableNames {
        companion object {
            /**
             * The tables are created as "Greeting" and "Message". SQLite matches table names
             * without regard to case, so these lowercase names refer to the same tables.
             */
            const val GREETING = "greeting"
            const val MESSAGE = "message"
        }
    }

    /**
     * Greeting table columns
     */
    interface GreetingColumns {
        companion object {
            /**
             * PK for the table
             */
            const val ID = "_id"
            const val IDENTITY = "identity"
            const val UID = "uid"
            const val MESSAGE_ID = "message_id"
            const val GREETING_NAME = "greeting_name"
            /**
             * Greeting creation time
             */
            const val CREATE_TIME = "create_time"
            const val DURATION = "duration"
            const val ATTACHMENT = "attachment"
            /**
             * Flag to indicate if the greeting is deleted
             */
            const val DELETED = "deleted"
            /**
             * Flag to indicate if the greeting has been heard\read
             */
            const val READ = "read"
            /**
             * Type of the greeting
             */
            const val TYPE = "type"
            /**
             * Flag to indicate if the message is the active greeting
             */
            const val ACTIVE = "active"
        }
    }

    /**
     * Message table
     */
    interface MessageColumns {
        companion object {
            /**
             * PK for the table
             */
            const val ID = "_id"

            const val IDENTITY = "identity"

            const val MESSAGE_ID = "message_id"

            const val UID = "uid"

            /**
             * Type of the message
             */
            const val TYPE = "type"

            /**
             * Create time
             */
            const val CREATE_TIME = "create_time"

            /**
             * Modified time
             */
            const val MODIFIED_TIME = "modified_time"

            /**
             * Duration of the voicemail
             */
            const val DURATION = "duration"

            /**
             * Flag to indicate if the message is deleted
             */
            const val DELETED = "deleted"

            /**
             * Flag to indicate if the voicemail has been heard\read
             */
            const val READ = "read"

            /**
             * Flag to indicate if the voicemail has been deleted locally
             */
            const val LOCALLY_DELETED = "locally_deleted"

            /**
             * Number to call back the caller of the Voice mail
             */
            const val CALLBACK_NUMBER = "callback_number"

            const val SENDER_NUMBER = "sender_number"

            const val ATTACHMENT = "attachment"

            /**
             * Voice-to-text data that is present in the message
             */
            const val VM_TO_TEXT = "vm_to_text"

            /**
             * Flag to indicate if the voicemail has been replied
             */
            const val REPLIED = "replied"

            /**
             * Flag to indicate if the voicemail is marked as urgent
             */
            const val URGENT = "urgent"

            /**
             * Flag to indicate if the voicemail is marked as sensitive
             */
            const val SENSITIVE = "sensitive"

            /**
             * Refers to the MMLRecipientContacts table
             */
            const val RECIPIENT_CONTACT_ID = "recipient_contact_id"
        }
    }

    /**
     * Projection columns mainly used by the SQL JOINs
     */
    interface ProjectionColumns {
        companion object {
            /**
             * Matches the Greeting CREATE TABLE statement column for column.
             */
            val GREETING_COLUMNS: Array<String> = arrayOf(
                GreetingColumns.ID,
                GreetingColumns.IDENTITY,
                GreetingColumns.UID,
                GreetingColumns.MESSAGE_ID,
                GreetingColumns.GREETING_NAME,
                GreetingColumns.CREATE_TIME,
                GreetingColumns.DURATION,
                GreetingColumns.ATTACHMENT,
                GreetingColumns.DELETED,
                GreetingColumns.READ,
                GreetingColumns.TYPE,
                GreetingColumns.ACTIVE)
            /**
             * The first entry is qualified because the join also has MMLRecipientContacts._id. The
             * last four names exist only in MMLRecipientContacts, so this projection needs
             * joinQuery.
             */
            val MESSAGE_COLUMNS: Array<String> = arrayOf("message._id",
                MessageColumns.IDENTITY,
                MessageColumns.MESSAGE_ID,
                MessageColumns.UID,
                MessageColumns.TYPE,
                MessageColumns.CREATE_TIME,
                MessageColumns.MODIFIED_TIME,
                MessageColumns.DURATION,
                MessageColumns.DELETED,
                MessageColumns.READ,
                MessageColumns.LOCALLY_DELETED,
                MessageColumns.CALLBACK_NUMBER,
                MessageColumns.ATTACHMENT,
                MessageColumns.VM_TO_TEXT,
                MessageColumns.REPLIED,
                MessageColumns.URGENT,
                MessageColumns.SENSITIVE,
                MessageColumns.RECIPIENT_CONTACT_ID,
                "display_name",
                "phone_number",
                "contact_id",
                "profile_pic")
        }
    }

    /**
     * JOIN queries which are mainly used for retrieving the voicemails.
     */
    interface MessageJoinQuery {
        companion object {
            /**
             * A left join keeps messages whose recipient_contact_id matches no contact. For those
             * rows the contact columns come back NULL.
             */
            val joinQuery: String =
                "message left join MMLRecipientContacts on message.recipient_contact_id = MMLRecipientContacts._id"
        }
    }

    interface VvmContract

    companion object {
        private const val TAG = "VVMDBHelper"

        /**
         * Creates an instance of this database helper class
         * @param context Application context
         * @return An instance of VvmDatabaseHelper
         */
        @Synchronized
        fun getInstance(context: Context): VvmDatabaseHelper {
            return VvmDatabaseHelper(context)
        }

        /**
         * Helper method to print a log statement upgrading between two versions
         * @param db Database instance
         * @param fromVersion Version to upgrade from
         * @param toVersion Version to upgrade to
         */
        fun logUpgrade(db: SQLiteDatabase, fromVersion: Int, toVersion: Int) {
            MLog.i(TAG, StringBuilder()
                .append("upgrade() - Upgrading from version oldVersion: ")
                .append(fromVersion.toString())
                .append(", newVersion: ")
                .append(toVersion)
                .append(" ").toString())
        }

        /**
         * Creates the tables
         * @param db Database instance
         */
        fun createTables(db: SQLiteDatabase) {
            // The logged version is the target version from SchemaManager, not the version
            // stored in the file.
            Log.i(TAG, StringBuilder().append("Bootstrapping database version: ").append(SchemaManager.DATABASE_VERSION).toString())
            // "if not exists" makes repeated calls harmless. It also means an existing table is
            // never altered, so a new column needs its own upgrade step. SQLite has no boolean
            // type, so boolean columns hold the 1 and 0 that the readers compare against.
            db.execSQL("CREATE TABLE if not exists Greeting ( _id integer primary key NOT NULL ,identity integer ,uid integer ,message_id text ,greeting_name text ,create_time integer ,duration integer ,attachment text ,deleted boolean ,read boolean ,type integer ,active boolean );")

            // This column set must cover every key that MessageEntity.prepareValues writes. The
            // contact columns are absent on purpose, because they come from the join.
            db.execSQL("CREATE TABLE if not exists Message ( _id integer primary key NOT NULL ,identity integer ,message_id text ,uid integer ,type integer ,create_time integer ,modified_time integer ,duration integer ,deleted boolean ,read boolean ,locally_deleted boolean ,callback_number text ,attachment text ,vm_to_text text ,replied boolean ,urgent boolean ,sensitive boolean ,recipient_contact_id integer );")
        }
    }
}
