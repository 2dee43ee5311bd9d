package com.sydera.myids.datacalls.calldeatils.datalayer.provider

import android.content.Context
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.localdb.helper.SchemaManager
import java.io.IOException
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteOpenHelper

/**
 * Helper class to open database and create tables.
 *
 */
internal class CallsDbHelper private constructor(context: Context) :
    SQLiteOpenHelper(context, "multiIdentities", null, 86) {

    /**
     * Table creation is delegated entirely to SchemaManager.
     */
    override fun onCreate(db: SQLiteDatabase) {
        SchemaManager.onCreate(db)
    }

    override fun onOpen(db: SQLiteDatabase) {
        // Nothing to do when the database is opened
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Only IOException is caught. It is logged and then rethrown, so the upgrade aborts and
        // newVersion is not recorded.
        // Other exceptions propagate and abort the upgrade.
        try {
            SchemaManager.onUpgrade(db, oldVersion, newVersion)
        } catch (e: IOException) {
            MLog.e(TAG, "onUpgrade exception :$e")
            throw e
        }
    }

    /**
     * Table definition for the call_cdr table
     */
    internal interface CdrColumns {
        companion object {
            const val ID = "_id"
            const val IDENTITY_ID = "identity_id"
            const val XCAFE_SESSION_ID = "xcafe_session_id"
            const val CDR_REPORT = "cdr_report"
            const val DELIVERY_STATUS = "delivery_status"
            const val CREATED_ON = "created_on"
        }
    }

    internal interface EmptyContractOne

    internal interface EmptyContractTwo

    /**
     * Table definition for the call groups table.
     */
    internal interface CallGroupColumns {
        companion object {
            /**
             * Unique id
             */
            const val ID = "_id"

            /**
             * Identity
             */
            const val IDENTITY = "identity"

            /**
             * Number
             */
            const val NUMBER = "number"

            /**
             * The presentation of the phone number
             */
            const val NUMBER_PRESENTATION = "number_presentation"

            /**
             * Number in E164 format
             */
            const val NUMBER_E164 = "number_e164"

            /**
             * Read state
             */
            const val IS_READ = "is_read"

            /**
             * Display name
             */
            const val DISPLAY = "display"

            /**
             * Last date of call
             */
            const val LAST_DATE = "last_date"

            /**
             * Store last missed call date
             */
            const val LAST_MISSED_CALL = "last_missed_call"

            /**
             * Contact
             */
            const val CONTACT = "contact"

            /**
             * Last call duration
             */
            const val LAST_DURATION = "last_duration"

            /**
             * Total number of calls in group
             */
            const val COUNT = "count"

            /**
             * Contact photo uri
             */
            const val PHOTO_URI = "photo_uri"
            const val STATUS_1 = "status_1"
            const val STATUS_2 = "status_2"
            const val STATUS_3 = "status_3"

            /**
             * Indicates a missed call group.
             */
            const val MISSED = "missed"

            /**
             * Indicates total missed call count in a group.
             */
            const val MISSED_COUNT = "missed_count"

            /**
             * Table id of the recipient contact
             */
            const val RECIPIENT_CONTACT_ID = "recipient_contact_id"
        }
    }

    /**
     * Table definition for the calls table
     */
    internal interface CallColumns {
        companion object {
            /**
             * Unique id, qualified with the table name
             */
            const val QUALIFIED_ID = "calls._id"

            /**
             * Identity
             */
            const val IDENTITY = "identity"

            /**
             * Date of call
             */
            const val DATE = "date"

            /**
             * Duration of call
             */
            const val DURATION = "duration"

            /**
             * Read state
             */
            const val IS_READ = "is_read"

            /**
             * Location, if any
             */
            const val GEOCODED_LOCATION = "geocoded_location"

            /**
             * Phone type
             */
            const val CACHED_NUMBER_TYPE = "cached_number_type"

            /**
             * Whether this call happened in/out
             */
            const val INCOMING = "incoming"

            /**
             * Whether this call is completed or failed
             */
            const val COMPLETED = "completed"

            /**
             * Whether this call is connected or not
             */
            const val CONNECTED = "connected"

            /**
             * Table id of the call group
             */
            const val CALL_GROUP = "call_group"

            /**
             * Call type
             */
            const val CALL_TYPE = "call_type"

            /**
             * Call feedback status.
             */
            const val CALL_FEEDBACK_STATUS = "call_feedback_status"

            /**
             * Call session id of feedback
             */
            const val CALL_SESSION_ID = "call_session_id"

            /**
             * CLI type
             */
            const val CLI_TYPE = "cli_type"

            /**
             * Whether feedback should be shown
             */
            const val SHOW_FEEDBACK = "show_feedback"

            /**
             * Contains Call Spam data
             */
            const val CALL_SPAM_DATA = "call_spam_data"
        }
    }

    /**
     * Query definitions for the call table.
     */
    internal interface CallViewQueries {
        companion object {
            const val CALLS = "calls"
            /**
             * Left joins keep a call even when its call_group or recipient contact row is missing.
             */
            const val CALLS_JOIN =
                "calls left join " + CallTables.CALL_GROUPS + " on " + CallTables.CALLS + "." + CallColumns.CALL_GROUP + " = " + CallTables.CALL_GROUPS + "." + CallGroupColumns.ID + " left join " + "MMLRecipientContacts" + " on " + CallTables.CALL_GROUPS + "." + CallGroupColumns.RECIPIENT_CONTACT_ID + " = " + "MMLRecipientContacts" + "." + "_id"
            /**
             * call_groups is aliased to its own name so that columns can keep the call_groups
             * prefix. Left joins keep groups that have no matching contact or no calls, returning
             * nulls for those columns instead.
             */
            const val CALL_GROUPS_JOIN =
                CallTables.CALL_GROUPS + " as " + CallTables.CALL_GROUPS + " " +
                        "LEFT JOIN " + "MMLRecipientContacts" + " as " +
                        "contactObj " + "ON " + CallTables.CALL_GROUPS + "." + CallGroupColumns.RECIPIENT_CONTACT_ID + " = " + "contactObj." + "_id" + " " +
                        "LEFT JOIN " + CallTables.CALLS + " as callObject" + " ON " + "callObject." + CallColumns.CALL_GROUP + " = " + CallTables.CALL_GROUPS + "." + CallGroupColumns.ID
        }
    }

    /**
     * Tables of call groups and calls.
     */
    internal interface CallTables {
        companion object {
            /**
             * Call table.
             */
            const val CALLS = "calls"

            /**
             * Call groups table.
             */
            const val CALL_GROUPS = "call_groups"

            /**
             * CDR table.
             */
            const val CALL_CDR = "call_cdr"

            /**
             * CALL_CDR is not part of this list.
             */
            private val ALL_TABLES = arrayOf(CALLS, CALL_GROUPS)

            /**
             * The calls and call groups tables.
             */
            val allTables: Array<String>
                get() = ALL_TABLES
        }
    }

    internal interface EmptyContractThree

    /**
     * Column projections for the call and call group queries.
     */
    internal interface CallQueryColumns {
        companion object {
            private val CALL_PROJECTION = arrayOf(
                CallColumns.QUALIFIED_ID,
                CallColumns.IDENTITY,
                CallColumns.DATE,
                CallColumns.DURATION,
                CallColumns.IS_READ,
                CallColumns.GEOCODED_LOCATION,
                CallColumns.CACHED_NUMBER_TYPE,
                CallColumns.INCOMING,
                CallColumns.COMPLETED,
                CallColumns.CONNECTED,
                CallColumns.CALL_GROUP,
                CallColumns.CALL_TYPE,
                CallColumns.CALL_FEEDBACK_STATUS,
                CallColumns.CALL_SESSION_ID,
                CallColumns.CLI_TYPE,
                CallColumns.SHOW_FEEDBACK,
                CallColumns.CALL_SPAM_DATA
            )
            /**
             * The first thirteen columns come from call_groups. The remaining six, including a
             * second "_id", come from MMLRecipientContacts through the CALL_GROUPS_JOIN alias
             * contactObj.
             */
            private val GROUP_PROJECTION = arrayOf(
                CallTables.CALL_GROUPS + "." + CallGroupColumns.ID,
                CallTables.CALL_GROUPS + "." + CallGroupColumns.IDENTITY,
                CallTables.CALL_GROUPS + "." + CallGroupColumns.IS_READ,
                CallGroupColumns.LAST_DATE,
                CallGroupColumns.LAST_DURATION,
                CallGroupColumns.LAST_MISSED_CALL,
                CallGroupColumns.COUNT,
                CallGroupColumns.STATUS_1,
                CallGroupColumns.STATUS_2,
                CallGroupColumns.STATUS_3,
                CallGroupColumns.MISSED,
                CallGroupColumns.MISSED_COUNT,
                CallGroupColumns.RECIPIENT_CONTACT_ID,
                "contactObj._id",
                "display_name",
                "contact_id",
                "e164_phone_number",
                "phone_number",
                "profile_pic",
                "contact_label",
            )
            /**
             * This returns the shared array itself, so changing it would change every later
             * projection.
             */
            val callProjection: Array<String>
                get() = CALL_PROJECTION
            val groupProjection: Array<String>
                get() = GROUP_PROJECTION
        }
    }

    companion object {
        /**
         * Tag for logging.
         */
        private const val TAG = "CallsDBHelper"

        /**
         * Each constant is the schema version that added one column in upgradeTables.
         */
        private const val VERSION_81 = 81
        private const val VERSION_83 = 83
        /**
         * This must stay equal to the version passed to the helper constructor, or the last
         * upgrade step would never run.
         */
        private const val VERSION_86 = 86

        // Constant which defines the CDR table
        private const val CDR_TABLE_CREATION =
            "CREATE TABLE IF NOT EXISTS " + CallTables.CALL_CDR + " ( " + CdrColumns.ID + " integer primary key NOT NULL " + "," + CdrColumns.IDENTITY_ID + " integer " + "," + CdrColumns.XCAFE_SESSION_ID + " text NOT NULL " + "," + CdrColumns.CDR_REPORT + " text " + "," + CdrColumns.DELIVERY_STATUS + " boolean " + "," + CdrColumns.CREATED_ON + " integer " + "," + "FOREIGN KEY (" + CdrColumns.IDENTITY_ID + ") REFERENCES " + "Identities" + " (" + "_id" + ") ON DELETE CASCADE ON UPDATE NO ACTION " + ");"

        // Constant which defines the call_groups table
        private const val CALL_GROUPS_TABLE_CREATION =
            "CREATE TABLE " + "Call_Groups" + " ( " + CallGroupColumns.ID + " integer primary key NOT NULL " + "," + CallGroupColumns.IDENTITY + " integer " + "," + CallGroupColumns.IS_READ + " boolean " + "," + CallGroupColumns.LAST_DATE + " integer " + "," + CallGroupColumns.LAST_MISSED_CALL + " integer " + "," + CallGroupColumns.LAST_DURATION + " integer " + "," + CallGroupColumns.COUNT + " integer " + "," + CallGroupColumns.STATUS_1 + " text " + "," + CallGroupColumns.STATUS_2 + " text " + "," + CallGroupColumns.STATUS_3 + " text " + "," + CallGroupColumns.MISSED + " boolean " + "," + CallGroupColumns.MISSED_COUNT + " integer " + "," + CallGroupColumns.RECIPIENT_CONTACT_ID + " integer " + ");"

        // Constant which defines the calls table
        private const val CALLS_TABLE_CREATION =
            "CREATE TABLE " + CallTables.CALLS + " ( " + "_id" + " integer primary key " + "," + CallColumns.IDENTITY + " integer " + "," + CallColumns.DATE + " integer " + "," + CallColumns.DURATION + " integer " + "," + CallColumns.IS_READ + " integer " + "," + CallColumns.GEOCODED_LOCATION + " text " + "," + CallColumns.CACHED_NUMBER_TYPE + " integer " + "," + CallColumns.INCOMING + " boolean " + ", " + CallColumns.COMPLETED + " boolean " + ", " + CallColumns.CONNECTED + " integer " + "," + CallColumns.CALL_GROUP + " integer " + "," + CallColumns.CALL_TYPE + " integer " + ", " + CallColumns.CALL_FEEDBACK_STATUS + " integer " + ", " + CallColumns.CALL_SESSION_ID + " text " + ", " + CallColumns.CLI_TYPE + " text " + ", " + CallColumns.SHOW_FEEDBACK + " boolean " + ", " + CallColumns.CALL_SPAM_DATA + " text " + " );"

        // Field to support singleton pattern of the DBHelper class
        private var instance: CallsDbHelper? = null

        /**
         * The statement uses IF NOT EXISTS, so it can run against a database that already has the
         * CDR table. A null db does nothing.
         */
        private fun createCdrTable(db: SQLiteDatabase?) {
            if (db != null) {
                MLog.logInfoIfAllowed(
                    TAG,
                    CDR_TABLE_CREATION
                )
                db.execSQL(CDR_TABLE_CREATION)
            }
        }

        /**
         * Create the calls tables.
         *
         * @param db the database
         */
        fun createTables(db: SQLiteDatabase?) {
            MLog.e(TAG, "Calls Bootstrapping database version: 86")
            // The call_groups and calls statements have no IF NOT EXISTS, so running them on a
            // database that already holds these tables throws. A null db skips every statement,
            // but the logs are still written.
            if (db != null) {
                db.execSQL(CALL_GROUPS_TABLE_CREATION)
            }
            MLog.logInfoIfAllowed(
                TAG,
                CALLS_TABLE_CREATION
            )
            if (db != null) {
                db.execSQL(CALLS_TABLE_CREATION)
            }
            // The ON DELETE CASCADE on identity_id only removes CDR rows when foreign key
            // enforcement is on for the connection.
            createCdrTable(db)
        }

        /**
         * If user upgrades the DB, add missing fields
         *
         * @param db         the database
         * @param oldVersion old version of th Db
         * @param newVersion newer version of the Db
         */
        fun upgradeTables(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
            MLog.v(TAG, "upgrade oldVersion : $oldVersion")
            // Each step runs only when the upgrade crosses its version, so steps already applied
            // are skipped. For example, 82 to 86 skips this step and runs the version 83 and 86
            // steps, while 85 to 86 runs only the last one.
            if (oldVersion < VERSION_81 && newVersion >= VERSION_81) {
                // A failing ALTER, such as a duplicate column, is logged and swallowed so that the
                // later steps still run.
                try {
                    if (db != null) {
                        // SQLite table names are case-insensitive, so "Call_Groups" here and in
                        // the create statement names the same table as CallTables.CALL_GROUPS.
                        db.execSQL("alter table Call_Groups add column ${CallGroupColumns.LAST_MISSED_CALL} integer; ")
                    }
                } catch (e: Exception) {
                    MLog.w(TAG, "upgrade() - call column CLI_TYPE already present")
                }
            }

            if (oldVersion < VERSION_83 && newVersion >= VERSION_83) {
                try {
                    if (db != null) {
                        db.execSQL("alter table ${CallTables.CALLS} add column ${CallColumns.SHOW_FEEDBACK} boolean; ")
                    }
                } catch (e: Exception) {
                    MLog.w(TAG, "upgrade() - call column show feedback already present")
                }
            }

            if (oldVersion < VERSION_86 && newVersion >= VERSION_86) {
                try {
                    if (db != null) {
                        db.execSQL("alter table ${CallTables.CALLS} add column ${CallColumns.CALL_SPAM_DATA} text; ")
                    }
                } catch (e: Exception) {
                    MLog.w(TAG, "upgrade() - call column show CALL_SPAM_DATA present")
                }
            }
        }

        /**
         * Accessing the singleton object
         *
         * @param context context of the application
         * @return the current instance of the CallsDbHelper
         */
        @Synchronized
        fun getInstance(context: Context): CallsDbHelper? {
            // The first caller's context builds the single instance, and later contexts are
            // ignored. Under @Synchronized, concurrent first calls still create only one helper,
            // and the result is never null once this block has run.
            if (instance == null) {
                instance = CallsDbHelper(context)
            }
            return instance
        }
    }

    /**
     * Opens the encrypted database, writable or readable.
     *
     * @return the opened database.
     */
    fun openDatabase(writable: Boolean): SQLiteDatabase {
        return if (writable) {
            // SQLCipher needs the password on every open to decrypt the file. A password different
            // from the one the file was created with fails to open it.
            getWritableDatabase(SchemaManager.userDatabaseKey)
        } else {
            getReadableDatabase(SchemaManager.userDatabaseKey)
        }
    }
}
