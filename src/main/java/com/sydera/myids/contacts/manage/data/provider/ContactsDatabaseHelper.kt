/*
 * Opens and shapes the encrypted SQLCipher database named multiIdentities, which holds contacts,
 * their data rows, groups, identity links, favorites and folder records. A single helper from
 * getInstance hands out readable or writable handles, each opened with the key from SchemaManager.
 * The first open runs onCreate or onUpgrade, and both pass the work to SchemaManager. The
 * companion's create builds all seven tables at version 86, and migrate brings an older database
 * forward through version gates. The nested interfaces only hold the table, column, join and
 * projection strings that name these tables.
 */
package com.sydera.myids.contacts.manage.data.provider

import android.annotation.SuppressLint
import android.content.Context
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.localdb.helper.SchemaManager
import java.io.IOException
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteOpenHelper

/**
 * The version 86 passed to the base class is compared with the stored version on open: a new file
 * leads to onCreate, and a lower stored version leads to onUpgrade. Raising it therefore makes
 * every existing database go through onUpgrade on its next open. The constructor is private, so
 * getInstance is the only way to get an instance.
 */
public class ContactsDatabaseHelper private constructor(context: Context) : SQLiteOpenHelper(context, "multiIdentities", null, 86) {

    /**
     * Both branches use the same key, read from SchemaManager.userDatabaseKey on each call.
     * Whichever call opens the file first runs onCreate or onUpgrade, so a caller asking only for
     * a readable database can still cause schema changes.
     */
    public fun getDatabase(writable: Boolean): SQLiteDatabase {
        return if (writable) {
            getWritableDatabase(SchemaManager.userDatabaseKey)
        } else {
            getReadableDatabase(SchemaManager.userDatabaseKey)
        }
    }

    /**
     * Runs only for a database whose stored version is still 0, meaning a new file, before the
     * helper records version 86.
     */
    override fun onCreate(db: SQLiteDatabase) {
        SchemaManager.onCreate(db)
    }

    override fun onOpen(db: SQLiteDatabase) {
        // Nothing to do when the database is opened.
    }

    /**
     * The upgrade itself lives in SchemaManager. An IOException is logged and rethrown, so the open
     * fails and SQLiteOpenHelper does not store newVersion. A failed upgrade is therefore retried
     * on the next open.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        try {
            SchemaManager.onUpgrade(db, oldVersion, newVersion)
        } catch (e: IOException) {
            MLog.e(TAG, "onUpgrade exception :$e")
            throw e
        }
    }

    /**
     * Holds the singleton and the schema steps. Kotlin callers reach these members through the
     * class name, for example ContactsDatabaseHelper.getInstance.
     */
    companion object DatabaseSchemaBuilder {

        private const val TAG: String = "ContactsDBHelper"

        /**
         * Read and written only inside the synchronized getInstance, so two threads calling it at
         * once still end up sharing one helper.
         */
        private var INSTANCE: ContactsDatabaseHelper? = null

        /**
         * The context from the first call is kept for the helper's whole life, and contexts passed
         * later are ignored. The return type is nullable, but INSTANCE is assigned just before it
         * is returned, so it is never null here and the !! in getVersion does not throw.
         */
        @Synchronized
        public fun getInstance(context: Context): ContactsDatabaseHelper? {
            if (INSTANCE == null) {
                INSTANCE = ContactsDatabaseHelper(context)
            }
            return INSTANCE
        }

        /**
         * Opens the writable database, so a first call may create or upgrade the schema before the
         * version is read. After a successful open the stored version is 86. If the upgrade fails,
         * this call throws instead of returning the old number.
         */
        public fun getVersion(context: Context): Int {
            return getInstance(context)!!.getDatabase(true).version
        }

        /**
         * Builds the whole version 86 schema in one pass. It already includes folder_id and
         * deleted_from, which migrate adds to older databases, so a new database and one upgraded
         * from 75 end with the same Contacts columns in the same order. Table names are mixed case
         * here while TableNames uses lower case; SQLite matches table names without regard to
         * case, so both name the same tables.
         */
        public fun create(db: SQLiteDatabase) {
            MLog.e(TAG, "create() - Contacts Bootstrapping database version: 86")

            // Create individual tables
            db.execSQL("CREATE TABLE Contacts ( ${ContactsDatabaseHelper.ContactColumns.ID} integer primary key,${ContactsDatabaseHelper.ContactColumns.LOOKUP} text,${ContactsDatabaseHelper.ContactColumns.DISPLAY_NAME} text,${ContactsDatabaseHelper.ContactColumns.SORT_KEY} text,${ContactsDatabaseHelper.ContactColumns.PHOTO_ID} text,${ContactsDatabaseHelper.ContactColumns.PHOTO_FILE_ID} text,${ContactsDatabaseHelper.ContactColumns.PHOTO_URI} text,${ContactsDatabaseHelper.ContactColumns.PHOTO_THUMB_URI} text,${ContactsDatabaseHelper.ContactColumns.IN_VISIBLE_GROUP} integer,${ContactsDatabaseHelper.ContactColumns.HAS_PHONE_NUMBER} integer,${ContactsDatabaseHelper.ContactColumns.TIMES_CONTACTED} integer,${ContactsDatabaseHelper.ContactColumns.LAST_TIME_CONTACTED} integer,${ContactsDatabaseHelper.ContactColumns.STARRED} integer,${ContactsDatabaseHelper.ContactColumns.PINNED} integer,${ContactsDatabaseHelper.ContactColumns.DELETED} integer,${ContactsDatabaseHelper.ContactColumns.CUSTOM_RINGTONE} text,${ContactsDatabaseHelper.ContactColumns.SEND_TO_VOICEMAIL} integer,${ContactsDatabaseHelper.ContactColumns.CONTACT_PRESENCE} integer,${ContactsDatabaseHelper.ContactColumns.CONTACT_STATUS} text,${ContactsDatabaseHelper.ContactColumns.CONTACT_STATUS_TS} integer,${ContactsDatabaseHelper.ContactColumns.CONTACT_STATUS_RES_PACKAGE} text,${ContactsDatabaseHelper.ContactColumns.CONTACT_STATUS_LABEL} integer,${ContactsDatabaseHelper.ContactColumns.CONTACT_STATUS_ICON} integer,${ContactsDatabaseHelper.ContactColumns.SYNC1} text,${ContactsDatabaseHelper.ContactColumns.SYNC2} text,${ContactsDatabaseHelper.ContactColumns.SYNC3} text,${ContactsDatabaseHelper.ContactColumns.SYNC4} text,${ContactsDatabaseHelper.ContactColumns.ICON_COLOR} integer,${ContactsDatabaseHelper.ContactColumns.SORT_BY} integer, ${ContactsDatabaseHelper.ContactColumns.DISPLAY_NAME_ALT} text,${ContactsDatabaseHelper.ContactColumns.LAST_UPDATED_TIMESTAMP} text,${ContactsDatabaseHelper.ContactColumns.OUT_QUEUED} boolean, ${ContactsDatabaseHelper.ContactColumns.LOCALLY_ADDED} integer, ${ContactsDatabaseHelper.ContactColumns.COMPANY_NAME} text,${ContactsDatabaseHelper.ContactColumns.DEPARTMENT} text,${ContactsDatabaseHelper.ContactColumns.JOB_TITLE} text,${ContactsDatabaseHelper.ContactColumns.ORG_EMAIL} text,${ContactsDatabaseHelper.ContactColumns.PHOTO_BASE64} text,${ContactsDatabaseHelper.ContactColumns.FOLDER_ID} text ,${ContactsDatabaseHelper.ContactColumns.DELETED_FROM} INTEGER default 0);")
            // Data rows point at a contact through contact_id, but no foreign key is declared, so
            // removing a contact leaves its data rows in place. The key is named _did, so in joins
            // with contacts an unqualified _id can only mean contacts._id.
            db.execSQL("CREATE TABLE Contacts_Data ( ${ContactsDatabaseHelper.ContactsDataColumns.DID} integer primary key, ${ContactsDatabaseHelper.ContactsDataColumns.MIMETYPE} text,${ContactsDatabaseHelper.ContactsDataColumns.CONTACT_ID} integer,${ContactsDatabaseHelper.ContactsDataColumns.IS_PRIMARY} integer,${ContactsDatabaseHelper.ContactsDataColumns.DATA_VERSION} integer,${ContactsDatabaseHelper.ContactsDataColumns.DATA1} text,${ContactsDatabaseHelper.ContactsDataColumns.DATA2} text,${ContactsDatabaseHelper.ContactsDataColumns.DATA3} text,${ContactsDatabaseHelper.ContactsDataColumns.DATA4} text,${ContactsDatabaseHelper.ContactsDataColumns.DATA5} text,${ContactsDatabaseHelper.ContactsDataColumns.DATA6} text,${ContactsDatabaseHelper.ContactsDataColumns.DATA7} text,${ContactsDatabaseHelper.ContactsDataColumns.DATA8} text,${ContactsDatabaseHelper.ContactsDataColumns.DATA9} text,${ContactsDatabaseHelper.ContactsDataColumns.DATA10} text,${ContactsDatabaseHelper.ContactsDataColumns.DATA11} text,${ContactsDatabaseHelper.ContactsDataColumns.DATA12} text,${ContactsDatabaseHelper.ContactsDataColumns.DATA13} text,${ContactsDatabaseHelper.ContactsDataColumns.DATA14} text,${ContactsDatabaseHelper.ContactsDataColumns.DATA15} text);")
            // The key is _gid, which CONTACT_GROUP_JOIN matches against
            // contact_group.contact_group.
            db.execSQL("CREATE TABLE Groups ( ${ContactsDatabaseHelper.GroupColumns.GID} integer primary key,${ContactsDatabaseHelper.GroupColumns.PACKAGE_ID} integer,${ContactsDatabaseHelper.GroupColumns.ACCOUNT_ID} integer,${ContactsDatabaseHelper.GroupColumns.SOURCE_ID} text,${ContactsDatabaseHelper.GroupColumns.VERSION} integer,${ContactsDatabaseHelper.GroupColumns.DIRTY} integer,${ContactsDatabaseHelper.GroupColumns.TITLE} text,${ContactsDatabaseHelper.GroupColumns.NOTES} text,${ContactsDatabaseHelper.GroupColumns.SYSTEM_ID} text,${ContactsDatabaseHelper.GroupColumns.DELETED} integer,${ContactsDatabaseHelper.GroupColumns.GROUP_VISIBLE} integer,${ContactsDatabaseHelper.GroupColumns.SHOULD_SYNC} integer,${ContactsDatabaseHelper.GroupColumns.AUTO_ADD} integer,${ContactsDatabaseHelper.GroupColumns.FAVORITES} integer,${ContactsDatabaseHelper.GroupColumns.GROUP_IS_READ_ONLY} integer,${ContactsDatabaseHelper.GroupColumns.SYNC1} text,${ContactsDatabaseHelper.GroupColumns.SYNC2} text,${ContactsDatabaseHelper.GroupColumns.SYNC3} text,${ContactsDatabaseHelper.GroupColumns.SYNC4} text);")
            // There is no key or unique constraint, so the same contact and group pair can be
            // stored twice, and each copy yields its own row in CONTACT_GROUP_JOIN.
            db.execSQL("CREATE TABLE Contact_Group ( ${ContactsDatabaseHelper.ContactGroupColumns.CONTACT} integer,${ContactsDatabaseHelper.ContactGroupColumns.CONTACT_GROUP} integer);")
            // There is no key or unique constraint either. A contact linked to two identities has
            // two rows here and appears twice in every join through identity_contact.
            db.execSQL("CREATE TABLE Identity_Contact ( ${ContactsDatabaseHelper.IdentityContactColumns.IDENTITY} integer ,${ContactsDatabaseHelper.IdentityContactColumns.CONTACT} integer ,${ContactsDatabaseHelper.IdentityContactColumns.SOURCE} text);")
            // Safe only here, on a database that has no Favorite_Contact table yet, because that
            // statement has no IF NOT EXISTS.
            createFavoriteContactTable(db)
            createExchangeFoldersTable(db)
        }

        @SuppressLint("Range")
        public fun migrate(db: SQLiteDatabase,
                           oldVersion: Int,
                           newVersion: Int
        ) {
            // Each gate fires when the upgrade crosses its version, and the gates are independent,
            // so one call can run several of them in order. For example, going from 75 to 86 runs
            // both blocks, 80 to 86 runs only the second, and 85 to 86 runs neither.
            if ((oldVersion < 76) && (newVersion >= 76)) {
                createExchangeFoldersTable(db)

                MLog.d(TAG, "onUpgrade() - Adding column folder_id to Contact table.")
                // No default is given, so every contact already stored reads NULL in folder_id
                // after this step.
                db.execSQL("alter table " + ContactsDatabaseHelper.TableNames.CONTACTS + " add column " + ContactsDatabaseHelper.ContactColumns.FOLDER_ID + " text")
            }
            if ((oldVersion < 85) && (newVersion >= 85)) {
                MLog.d(TAG, "onUpgrade() - Adding column deleted_From to Contact table.")
                // Because of the default, SQLite gives every existing Contacts row the value 0 in
                // deleted_from, the same default that create declares.
                db.execSQL("alter table " + ContactsDatabaseHelper.TableNames.CONTACTS + " add column " + ContactsDatabaseHelper.ContactColumns.DELETED_FROM + " INTEGER default 0")
            }
        }

        /**
         * With IF NOT EXISTS a second call does nothing, so both create and the version 76 gate
         * can call it. The column list is written inline, so it has to be kept in step with
         * ExchangeFolderColumns by hand.
         */
        private fun createExchangeFoldersTable(database: SQLiteDatabase) {
            MLog.d(TAG, "createExchangeFolderTable()")
            database.execSQL("CREATE TABLE IF NOT EXISTS exchange_folders ( _id integer primary key NOT NULL ,folder_name text ,folder_id text ,delta_api text ,folder_status integer);")
        }

        /**
         * A second call throws because the table already exists. _id is a plain integer rather
         * than a primary key, so the same id can be stored more than once.
         */
        private fun createFavoriteContactTable(database: SQLiteDatabase) {
            database.execSQL("CREATE TABLE Favorite_Contact ( _id integer ,unique_id text );")
        }
    }

    /**
     * create writes its table names inline rather than using these, while migrate uses CONTACTS.
     * Renaming a table therefore means changing both places.
     */
    public interface TableNames {
        companion object {
            const val CONTACTS: kotlin.String = "contacts"
            const val CONTACTS_DATA: kotlin.String = "contacts_data"
            const val GROUPS: kotlin.String = "groups"
            const val CONTACT_GROUP: kotlin.String = "contact_group"
            const val IDENTITY_CONTACT: kotlin.String = "identity_contact"
            const val FAVORITE_CONTACT: kotlin.String = "favorite_contact"
            const val EXCHANGE_FOLDERS: kotlin.String = "exchange_folders"
        }
    }

    public interface JoinQueries {
        companion object {
            /**
             * Left joins keep every data row. The contact and identity columns are NULL when there
             * is no match, and a data row is repeated once for each identity link of its contact.
             */
            const val CONTACTS_DATA_JOIN: kotlin.String = "contacts_data left join contacts on contacts_data.contact_id=contacts._id left join identity_contact on contacts._id = identity_contact.contact"

            /**
             * Each contact appears at least once, and once more for each additional identity link.
             * A contact with no link gets NULL identity columns.
             */
            const val CONTACTS_JOIN: kotlin.String = "contacts left join identity_contact on contacts._id = identity_contact.contact"

            /**
             * Inner joins drop any contact without data rows or without an identity link. Row
             * counts multiply: a contact with 3 data rows and 2 identity links gives 6 rows.
             */
            const val CONTACTS_INNER_JOIN: kotlin.String = "contacts INNER JOIN contacts_data on contacts_data.contact_id = contacts._id INNER JOIN identity_contact on identity_contact.contact = contacts._id"
            /**
             * Group rows whose _gid matches no group still come back, with NULL in every groups
             * column.
             */
            const val CONTACT_GROUP_JOIN: kotlin.String = "contact_group left join groups on contact_group.contact_group= groups._gid"
        }
    }

    public class ContactsProjections {
        companion object {
            /**
             * Only _did is qualified. Every other name occurs in just one of contacts_data,
             * contacts and identity_contact, so each resolves without ambiguity in the joins
             * above. The list leaves out _id, display_name_alt, sync1 to sync4 and deleted_from.
             * Its entries are literals, so renaming a column constant does not update them.
             */
            val CONTACTS_DATA_PROJECTION: kotlin.Array<String> = arrayOf("contacts_data._did", "mimetype", "contact_id", "is_primary", "data_version",
                "data1", "data2", "data3", "data4", "data5", "data6", "data7", "data8", "data9", "data10", "data11",
                "data12", "data13", "data14", "data15", "lookup", "display_name", "sort_key", "photo_id",
                "photo_file_id", "icon_color", "photo_uri", "photo_thumb_uri", "in_visible_group", "has_phone_number",
                "times_contacted", "last_time_contacted", "starred", "pinned", "deleted", "custom_ringtone",
                "send_to_voicemail", "contact_presence", "contact_status", "contact_status_ts",
                "contact_status_res_package", "contact_status_label", "contact_status_icon", "sort_by",
                "contact_last_updated_timestamp", "out_queued", "locally_added", "company_name", "department",
                "job_title", "org_email", "photo_base64", "folder_id")

            /**
             * Matches the three Identity_Contact columns, in the order create declares them.
             */
            val IDENTITY_CONTACT_PROJECTION: kotlin.Array<String> = arrayOf("identity", "contact", "source")

            val EMPTY_PROJECTION: kotlin.Array<String> = arrayOf()

            /**
             * Matches the two Favorite_Contact columns built in createFavoriteContactTable.
             */
            val FAVORITE_CONTACT_PROJECTION: kotlin.Array<String> = arrayOf("_id", "unique_id")
        }
    }

    public interface IdentityContactColumns {
        companion object {
            const val SOURCE: kotlin.String = "source"
            const val IDENTITY: kotlin.String = "identity"
            const val CONTACT: kotlin.String = "contact"
        }
    }

    public interface ContactGroupColumns {
        companion object {
            const val CONTACT: kotlin.String = "contact"
            /**
             * The same string is both this column's name and the lower-case name of its table.
             * CONTACT_GROUP_JOIN therefore writes it qualified, as contact_group.contact_group.
             */
            const val CONTACT_GROUP: kotlin.String = "contact_group"
        }
    }

    public interface GroupColumns {
        companion object {
            const val GID: kotlin.String = "_gid"
            const val PACKAGE_ID: kotlin.String = "package_id"
            const val ACCOUNT_ID: kotlin.String = "account_id"
            const val SOURCE_ID: kotlin.String = "source_id"
            const val VERSION: kotlin.String = "version"
            const val DIRTY: kotlin.String = "dirty"
            const val TITLE: kotlin.String = "title"
            const val NOTES: kotlin.String = "notes"
            const val SYSTEM_ID: kotlin.String = "system_id"
            /**
             * The same string as ContactColumns.DELETED, so any query that joins groups with
             * contacts must qualify it.
             */
            const val DELETED: kotlin.String = "deleted"
            const val GROUP_VISIBLE: kotlin.String = "group_visible"
            const val SHOULD_SYNC: kotlin.String = "should_sync"
            const val AUTO_ADD: kotlin.String = "auto_add"
            const val FAVORITES: kotlin.String = "favorites"
            const val GROUP_IS_READ_ONLY: kotlin.String = "group_is_read_only"
            const val SYNC1: kotlin.String = "sync1"
            const val SYNC2: kotlin.String = "sync2"
            const val SYNC3: kotlin.String = "sync3"
            const val SYNC4: kotlin.String = "sync4"
        }
    }

    public interface ContactsDataColumns {
        companion object {
            const val DID: kotlin.String = "_did"
            const val MIMETYPE: kotlin.String = "mimetype"
            const val CONTACT_ID: kotlin.String = "contact_id"
            const val DATA_VERSION: kotlin.String = "data_version"
            const val IS_PRIMARY: kotlin.String = "is_primary"
            const val DATA1: kotlin.String = "data1"
            const val DATA2: kotlin.String = "data2"
            const val DATA3: kotlin.String = "data3"
            const val DATA4: kotlin.String = "data4"
            const val DATA5: kotlin.String = "data5"
            const val DATA6: kotlin.String = "data6"
            const val DATA7: kotlin.String = "data7"
            const val DATA8: kotlin.String = "data8"
            const val DATA9: kotlin.String = "data9"
            const val DATA10: kotlin.String = "data10"
            const val DATA11: kotlin.String = "data11"
            const val DATA12: kotlin.String = "data12"
            const val DATA13: kotlin.String = "data13"
            const val DATA14: kotlin.String = "data14"
            const val DATA15: kotlin.String = "data15"
            /**
             * These aliases hold the same strings as DATA1 to DATA6 and DATA15, so they name the
             * existing columns rather than separate ones.
             */
            const val DATA1_ALT: kotlin.String = "data1"
            const val DATA2_ALT: kotlin.String = "data2"
            const val DATA3_ALT: kotlin.String = "data3"
            const val DATA4_ALT: kotlin.String = "data4"
            const val DATA5_ALT: kotlin.String = "data5"
            const val DATA6_ALT: kotlin.String = "data6"
            const val DATA15_ALT: kotlin.String = "data15"
        }
    }

    /**
     * These constants build the Contacts table in create and the added columns in migrate. A new
     * column needs an entry in the create statement and a new version gate in migrate so that both
     * paths agree.
     */
    public interface ContactColumns {
        companion object {
            const val ID: kotlin.String = "_id"
            const val LOOKUP: kotlin.String = "lookup"
            const val DISPLAY_NAME: kotlin.String = "display_name"
            const val DISPLAY_NAME_ALT: kotlin.String = "display_name_alt"
            const val SORT_KEY: kotlin.String = "sort_key"
            const val PHOTO_ID: kotlin.String = "photo_id"
            const val PHOTO_URI: kotlin.String = "photo_uri"
            const val PHOTO_THUMB_URI: kotlin.String = "photo_thumb_uri"
            const val PHOTO_FILE_ID: kotlin.String = "photo_file_id"
            const val IN_VISIBLE_GROUP: kotlin.String = "in_visible_group"
            const val HAS_PHONE_NUMBER: kotlin.String = "has_phone_number"
            const val TIMES_CONTACTED: kotlin.String = "times_contacted"
            const val LAST_TIME_CONTACTED: kotlin.String = "last_time_contacted"
            const val STARRED: kotlin.String = "starred"
            const val PINNED: kotlin.String = "pinned"
            const val DELETED: kotlin.String = "deleted"
            const val CUSTOM_RINGTONE: kotlin.String = "custom_ringtone"
            const val SEND_TO_VOICEMAIL: kotlin.String = "send_to_voicemail"
            const val CONTACT_PRESENCE: kotlin.String = "contact_presence"
            const val CONTACT_STATUS: kotlin.String = "contact_status"
            const val CONTACT_STATUS_TS: kotlin.String = "contact_status_ts"
            const val CONTACT_STATUS_RES_PACKAGE: kotlin.String = "contact_status_res_package"
            const val CONTACT_STATUS_LABEL: kotlin.String = "contact_status_label"
            const val CONTACT_STATUS_ICON: kotlin.String = "contact_status_icon"
            const val SYNC1: kotlin.String = "sync1"
            const val SYNC2: kotlin.String = "sync2"
            const val SYNC3: kotlin.String = "sync3"
            const val SYNC4: kotlin.String = "sync4"
            /**
             * These are aliases of SYNC1, SYNC2 and SYNC4 with identical strings. There is no
             * alias for SYNC3.
             */
            const val SYNC1_ALT: kotlin.String = "sync1"
            const val SYNC2_ALT: kotlin.String = "sync2"
            const val SYNC4_ALT: kotlin.String = "sync4"
            const val ICON_COLOR: kotlin.String = "icon_color"
            const val SORT_BY: kotlin.String = "sort_by"
            /**
             * The stored name is contact_last_updated_timestamp, not the constant's name, and
             * create declares it as text.
             */
            const val LAST_UPDATED_TIMESTAMP: kotlin.String = "contact_last_updated_timestamp"
            /**
             * create declares this column as boolean. SQLite has no boolean storage class, so the
             * column gets numeric affinity and true and false are stored as 1 and 0.
             */
            const val OUT_QUEUED: kotlin.String = "out_queued"
            const val LOCALLY_ADDED: kotlin.String = "locally_added"
            const val COMPANY_NAME: kotlin.String = "company_name"
            const val DEPARTMENT: kotlin.String = "department"
            const val JOB_TITLE: kotlin.String = "job_title"
            const val ORG_EMAIL: kotlin.String = "org_email"
            const val PHOTO_BASE64: kotlin.String = "photo_base64"
            const val FOLDER_ID: kotlin.String = "folder_id"
            const val DELETED_FROM: kotlin.String = "deleted_from"
        }
    }

    public interface FavoriteContactColumns {
        companion object {
            const val ID: kotlin.String = "_id"
            const val UNIQUE_ID: kotlin.String = "unique_id"
        }
    }

    public interface DataColumns {
        companion object {
            /**
             * These are the same three strings as ContactsDataColumns.DATA1 to DATA3.
             */
            const val DATA1: kotlin.String = "data1"
            const val DATA2: kotlin.String = "data2"
            const val DATA3: kotlin.String = "data3"
        }
    }

    /**
     * The exchange_folders table is built from literal SQL, not from these constants. FOLDER_ID
     * has the same string as ContactColumns.FOLDER_ID, so a join between the two tables must
     * qualify it.
     */
    public interface ExchangeFolderColumns {
        companion object {
            const val ID: kotlin.String = "_id"
            const val FOLDER_ID: kotlin.String = "folder_id"
            const val FOLDER_NAME: kotlin.String = "folder_name"
            const val DELTA_API: kotlin.String = "delta_api"
            const val FOLDER_STATUS: kotlin.String = "folder_status"
        }
    }

    public interface DefaultsHolder {
        companion object {
            /**
             * As a const val it is inlined into the code that reads it, so a new value only takes
             * effect once that code is recompiled.
             */
            const val DEFAULT_FLAGS: kotlin.Int = 0
        }
    }

    public interface ContactsDatabaseHooks {

    }

    public interface EmptyPlaceholder {

    }

    public interface ReservedSchema {

    }

}
