/*
 * Keeps one SQLCipher-encrypted database file named "multiIdentities" at schema version 86 and
 * defines its two tables: Identities, one row per identity with its calling, messaging, voicemail,
 * contacts and account columns, and Identity_Config, extra per-identity options linked to
 * Identities by identity_id. Callers get the shared helper from getInstance and open connections
 * through getDatabase, which passes SchemaManager.userDatabaseKey on both paths. The helper's
 * onCreate and onUpgrade hand their work to SchemaManager. The companion object holds the
 * statement builders: createIdentitiesTable creates Identities and then Identity_Config for a new
 * file, and upgradeDatabase adds the columns introduced at versions 80, 82, 84 and 86 to an older
 * file. The same column names appear in the constants, the CREATE statement, the ALTER statements
 * and the getColumnNames projection, so a new column has to be added in each place, and the
 * version number has to be raised in the constructor.
 */
package com.sydera.myids.localdb.helper

import android.content.Context
import com.norrizo.android.common.utils.MLog
import contacts.SortOrder
import java.io.IOException
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteOpenHelper

/**
 * The constructor is private, so getInstance is the only way to get a helper. SQLiteOpenHelper
 * compares the user_version stored in the file with 86. A new file (version 0) goes to onCreate,
 * and a file stored at 80 goes to onUpgrade with oldVersion 80 and newVersion 86. After either
 * callback succeeds, the version is written as 86. The null argument means no custom cursor
 * factory is used.
 */
class IdentitiesDbHelper private constructor(context: Context) :
    SQLiteOpenHelper(context, "multiIdentities", null, 86) {

    /**
     * SQLiteOpenHelper calls this only when the file has no schema version yet. It runs inside the
     * helper's open transaction, so an exception thrown here leaves the file without a recorded
     * version.
     */
    override fun onCreate(db: SQLiteDatabase) {
        SchemaManager.onCreate(db)
    }

    override fun onOpen(db: SQLiteDatabase) {
        // Nothing to do when the database is opened.
    }

    /**
     * SQLiteOpenHelper calls this when the stored version is below 86. An IOException from
     * SchemaManager is logged and rethrown, so the open fails and the version is not recorded.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        try {
            // Only IOException is caught and logged here. Any other exception from SchemaManager
            // passes straight to the caller of getDatabase without a log line from this method.
            SchemaManager.onUpgrade(db, oldVersion, newVersion)
        } catch (e: IOException) {
            // String.plus appends e.toString(), so the log line holds the exception class and its
            // message.
            MLog.logError(TAG, "onUpgrade exception :".plus(e))
            throw e
        }
    }

    // Some constants for database schemas

    interface IdentityTables {
        /**
         * The table names live in the interface's companion object, so callers write
         * IdentitiesDbHelper.IdentityTables.IDENTITIES. The CREATE and ALTER statements in the
         * companion below spell Identities and Identity_Config as literals, so renaming a table
         * means changing those strings as well.
         */
        companion object {
            /**
             * Table name for Identities data
             */
            const val IDENTITIES: String = "Identities"
            /**
             * createIdentityConfigTable uses this constant in its CREATE TABLE IF NOT EXISTS
             * statement. The version 84 ALTER statements spell the same name as a literal.
             */
            const val IDENTITY_CONFIG: String = "Identity_Config"
        }
    }

    /**
     * Each constant here is the exact SQL column name used in createIdentitiesTable and
     * getColumnNames. Changing a value renames the column only in new files, while upgraded files
     * keep the old name, so values should stay fixed.
     */
    interface IdentityColumns {
        /**
         * These are compile-time String constants, so they can be used in annotations and when
         * expressions, and they are inlined at every use site.
         */
        companion object {
            /**
             * ID - Unique record sequence ID, primary key INTEGER
             */
            const val ID: String = "_id"
            /**
             * ICON - Identity Icon
             */
            const val ICON: String = "icon"
            /**
             * COLOR - Identity Color
             */
            const val COLOR: String = "color"
            /**
             * NAME - Identity name
             */
            const val NAME: String = "name"
            /**
             * NUMBER - Identity Number
             */
            const val NUMBER: String = "number"
            /**
             * CALL_MECHANISM_IN - Call mechanism for inbound calling.
             */
            const val CALL_MECHANISM_IN: String = "call_mechanism_in"
            /**
             * CALL_MECHANISM_OUT - Call mechanism for outbound calling.
             */
            const val CALL_MECHANISM_OUT: String = "call_mechanism_out"

            /**
             * Created as an integer column in Identities.
             */
            const val ALGORITHM: String = "algorithm"

            /**
             * Type of channel to get inbound push
             */
            const val DATA_CHANNEL: String = "data_channel"

            /**
             * range_start and range_end are both created as integer columns next to each other.
             */
            const val RANGE_START: String = "range_start"

            /**
             * Integer column, the upper counterpart of range_start.
             */
            const val RANGE_END: String = "range_end"

            /**
             * Integer column, not boolean, in the CREATE statement, so callers read it as a
             * number.
             */
            const val FULL_INDICATOR: String = "full_indicator"

            /**
             * Integer column created with no default, so a row inserted without it holds NULL.
             */
            const val RESERVED_COUNT: String = "reserved_count"

            /**
             * low_water_mark and high_water_mark are both integer columns with no default.
             */
            const val LOW_WATER_MARK: String = "low_water_mark"

            /**
             * Integer column that follows low_water_mark in both the table and the projection.
             */
            const val HIGH_WATER_MARK: String = "high_water_mark"

            /**
             * Server ip
             */
            const val SERVER_IP: String = "server_ip"

            /**
             * Stored as integer, while server_ip next to it is text.
             */
            const val ORG_ID: String = "org_id"

            /**
             * Messaging enabled for this identity
             */
            const val SMS_ENABLED: String = "sms_enabled"

            /**
             * SIP username
             */
            const val SIP_USERNAME: String = "sip_username"

            /**
             * SIP password
             */
            const val SIP_PASSWORD: String = "sip_password"

            /**
             * SIP registration interval
             */
            const val SIP_REG_INTERVAL: String = "sip_reg_interval"

            /**
             * SIP Address
             */
            const val SIP_ADDRESS: String = "sip_address"

            /**
             * My id vm access number
             */
            const val MYID_VM_ACCESS_NUMBER: String = "myid_vm_access_number"


            /**
             * Inbound Path
             */
            const val INBOUND_PATH: String = "inbound_path"

            /**
             * Text column, the outbound partner of inbound_path.
             */
            const val OUTBOUND_PATH: String = "outbound_path"

            /**
             * TUI Password for the account.
             */
            const val TUI_PASSWORD: String = "tui_password"

            /**
             * Boolean column. SQLite gives a column declared boolean NUMERIC affinity, so true and
             * false are stored as 1 and 0.
             */
            const val SMS_CAPABLE: String = "sms_capable"

            /**
             * MyID Token.
             */
            const val MYID_TOKEN: String = "myid_token"

            /**
             * VVM Session Token.
             */
            const val VVM_TOKEN: String = "vvm_token"

            /**
             * The call settings from call_waiting to vm_to_text are boolean columns, except
             * call_ringtone, which is text.
             */
            const val SETTINGS_CALL_WAITING: String = "call_waiting"

            /**
             * Boolean column.
             */
            const val SETTINGS_CALL_RECORDING: String = "call_recording"

            /**
             * Boolean column.
             */
            const val SETTINGS_CALL_CONFERENCING: String = "call_conferencing"

            /**
             * Text column, unlike the boolean settings around it.
             */
            const val SETTINGS_CALL_RINGTONE: String = "call_ringtone"

            /**
             * Boolean column.
             */
            const val SETTINGS_CALL_VIBRATION: String = "call_vibration"

            /**
             * Boolean column.
             */
            const val SETTINGS_BLOCK_CALLER_ID: String = "block_caller_id"

            /**
             * Boolean column.
             */
            const val SETTINGS_VM_TO_TEXT: String = "vm_to_text"

            /**
             * VoiceMail Ringtone
             */
            const val SETTINGS_VM_RINGTONE: String = "vm_ringtone"

            /**
             * VoiceMail Vibration
             */
            const val SETTINGS_VM_VIBRATION: String = "vm_vibration"

            /**
             * SMS Ringtone
             */
            const val SETTINGS_SMS_RINGTONE: String = "sms_ringtone"

            /**
             * SMS Vibration
             */
            const val SETTINGS_SMS_VIBRATION: String = "sms_vibration"

            /**
             * Call Transfer
             */
            const val SETTINGS_CALL_TRANSFER: String = "call_transfer"

            /**
             * Voicemail Active
             */
            const val SETTINGS_VM_ACTIVE: String = "vm_active"

            /**
             * Vm Sound
             */
            const val SETTINGS_VM_SOUND: String = "vm_sound"

            /**
             * VM Greeting
             */
            const val SETTINGS_VM_GREETING: String = "vm_greeting"

            /**
             * Wifi Calling to enabled or not.
             */
            const val SETTINGS_WIFI_CALLING: String = "wifi_calling"

            /**
             * Routing fallback.
             */
            const val SETTINGS_ROUTING_FALLBACK: String = "routing_fallback"

            /**
             * Voicemail sync when on Mobile network
             */
            const val SETTINGS_VM_SYNC_WHEN_MOBILE: String = "vm_sync_when_mobile"

            /**
             * Vm Download when Roaming.
             */
            const val SETTINGS_VM_DOWNLOAD_WHEN_ROAMING: String = "vm_download_when_roaming"

            /**
             * Vm Download when WiFi.
             */
            const val SETTINGS_VM_DOWNLOAD_WHEN_WIFI: String = "vm_download_when_wifi"

            /**
             * Vm Download when on Mobile network.
             */
            const val SETTINGS_VM_DOWNLOAD_WHEN_MOBILE: String = "vm_download_when_mobile"

            /**
             * Call Forward
             */
            const val SETTINGS_CALL_FORWARD: String = "call_forward"

            /**
             * DND
             */
            const val SETTINGS_DO_NOT_DISTURB: String = "do_not_disturb"

            /**
             * FORWARD Number
             */
            const val SETTINGS_FORWARDED_NUMBER: String = "forwarded_number"

            /**
             * Network fallback.
             */
            const val SETTINGS_NETWORK_FALLBACK: String = "network_fallback"

            /**
             * Profile photo
             */
            const val SETTINGS_PROFILE_PHOTO: String = "profile_photo"

            /**
             * If identity is active for use or not.
             */
            const val ACTIVE: String = "active"

            /**
             * Calls through WiFi only
             */
            const val WIFI_ONLY: String = "wifi_only"

            /**
             * Boolean column that follows wifi_only in both the table and the projection.
             */
            const val VOICEMAIL_ALLOWED: String = "voicemail_allowed"

            /**
             * Boolean column.
             */
            const val VVM_ENABLED: String = "vvm_enabled"

            /**
             * Native Contacts imported or not.
             */
            const val NATIVE_CONTACTS_IMPORTED: String = "native_contacts_imported"

            /**
             * Dialer Minutes allowed: Set if minutes are ON for use or not
             */
            const val DIALER_MINUTES_ON: String = "dialer_minutes_on"

            /**
             * IMAP username to access voicemail
             */
            const val IMAP_USER_NAME: String = "imap_user_name"

            /**
             * IMAP password to access voicemail
             */
            const val IMAP_PASSWORD: String = "imap_password"

            /**
             * Text column.
             */
            const val VVM_SERVER_ADDRESS: String = "vvm_server_address"

            /**
             * Stored as text, not as a number or boolean.
             */
            const val VVM_APP_STATE: String = "vvm_app_state"

            /**
             * IMAP Sync First Time
             */
            const val VVM_SYNC_FIRST_TIME: String = "vvm_sync_first_time"

            /**
             * Boolean column, the partner of vvm_sync_first_time.
             */
            const val VVM_SMS_FIRST_TIME: String = "vvm_sms_first_time"

            /**
             * Voicemail sender number.
             */
            const val VVM_SENDER_NUMBER: String = "vvm_sender_number"

            /**
             * IMAP Port Number
             */
            const val IMAP_PORT: String = "imap_port"

            /**
             * Enable Toggle Messaging Interface from TDM
             */
            const val ENABLE_TDM_SMS: String = "enable_tdm_sms"

            /**
             * Contacts to be fetched from native address book or not
             */
            const val CONTACTS_USE_NATIVE: String = "contacts_use_native"

            /**
             * Contacts sort by methods
             */
            const val CONTACTS_SORT_METHOD: String = "contacts_sort_method"

            /**
             * Contacts Display by methods
             */
            const val CONTACTS_DISPLAY_ORDER_METHOD: String = "contacts_display_order_method"

            /**
             *  Exchange Server to sync calender
             */
            const val EXCHANGE_SERVER: String = "exchange_server"

            /**
             *  Exchange Server user to sync calender
             */
            const val EXCHANGE_USER: String = "exchange_user"

            /**
             *  Exchange Server password to sync calender
             */
            const val EXCHANGE_PASSWORD: String = "exchange_password"

            /**
             *  Exchange Sync, calendar synch interval i.e. sync time
             */
            const val EXCHANGE_SYNC_INTERVAL: String = "exchange_sync_interval"

            /**
             *  Exchange Sync state.
             */
            const val EXCHANGE_SYNC_STATE: String = "exchange_sync_state"

            /**
             *  Exchange Sync Time i..e what time to sync the calendar again.
             */
            const val EXCHANGE_SYNC_TIME: String = "exchange_sync_time"

            /**
             * Boolean column placed in the CREATE statement between suspended and
             * outbound_calls_hide_tdm.
             */
            const val EXCHANGE_MODERN_AUTH: String = "exchange_modern_auth"

            /**
             *  E911 Status of the phone #
             */
            const val E911_STATUS: String = "e911_status"

            /**
             *  E911 Personal Info
             */
            const val E911_PERSONAL_INFO: String = "e911_personal_info"

            /**
             *  Calling hours Schedule
             */
            const val AVAILABILITY_SCHEDULE: String = "availability_schedule"

            /**
             * If User can receive inbound calls on Data
             */
            const val INBOUND_CALLS_ALLOW_DATA: String = "inbound_calls_allow_data"

            /**
             * If User can receive inbound calls on minutes
             */
            const val INBOUND_CALLS_ALLOW_MINUTES: String = "inbound_calls_allow_minutes"

            /**
             * If User can fallback to Minutes from data.
             */
            const val INBOUND_CALLS_ALLOW_FALLBACK: String = "inbound_calls_allow_fallback"

            /**
             * If User can make calls on Data
             */
            const val OUBOUND_CALLS_ALLOW_DATA: String = "oubound_calls_allow_data"

            /**
             * If User can make calls on Minutes
             */
            const val OUBOUND_CALLS_ALLOW_MINUTES: String = "oubound_calls_allow_minutes"

            /**
             * If User can hide pstn calls outbound
             */
            const val OUTBOUND_CALLS_HIDE_TDM: String = "outbound_calls_hide_tdm"

            /**
             * The value is used exactly as spelled, in the CREATE statement and in the projection
             * alike. Changing it would stop reads of the existing column in files already on the
             * device.
             */
            const val OUBOUND_CALLS_ALLOW_CHOOSE_ON_DIALER: String = "oubound_calls_allow_choose_on_dialer"

            /**
             * If User can select contacts from the native contacts book or myIds contacts
             */
            const val CONTACTS_ALLOW_USE_NATIVE: String = "contacts_allow_use_native"

            /**
             * If User Can import native contacts for the account.
             */
            const val CONTACTS_ALLOW_IMPORT_NATIVE: String = "contacts_allow_import_native"

            /**
             * If User Can import exchange contacts for the account.
             */
            const val CONTACTS_ALLOW_EXCHANGE: String = "contacts_allow_exchange"

            /**
             * If Line Name can be changed or not
             */
            const val ALLOW_LINE_NAME_CHANGE: String = "allow_line_name_change"

            /**
             * If Call forwarding is allowed
             */
            const val ALLOW_CALL_FORWARDING: String = "allow_call_forwarding"

            /**
             * Boolean column.
             */
            const val SUSPENDED: String = "suspended"

            /**
             * If schedule is allowed or not
             */
            const val ALLOW_TIME_OF_DAY_SCHEDULING: String = "allow_time_of_day_scheduling"

            /**
             * If Restricted Access can be allowed or not.
             */
            const val ALLOW_CLI_RESTRICTION: String = "allow_cli_restriction"

            /**
             * If phone can broadcast or not
             */
            const val ALLOW_BROADCAST_CALLING: String = "allow_broadcast_calling"

            /**
             * If vvm allows spoken name recording
             */
            const val VVM_ALLOW_SPOKEN_NAME_RECORDING: String = "vvm_allow_spoken_name_recording"

            /**
             * If custom greeting recordings are allowed
             */
            const val VVM_ALLOW_CUSTOM_GREETING_RECORDING: String = "vvm_allow_custom_greeting_recording"

            /**
             * If Voicemail to Text is enabled or not
             */
            const val V2T_ALLOW: String = "v2t_allow"

            /**
             * What would be the maximum # of recipients allowed for sending
             */
            const val NUMBER_OF_SMS_RECIPIENTS: String = "number_of_sms_recipients"

            /**
             * Text column, not numeric, even though other counts in this table are integers.
             */
            const val EXTENSION_SEQUENTIAL_NUMBERS: String = "extension_sequential_numbers"

            /**
             * Boolean column.
             */
            const val ALLOW_ZOMBIE_WIFI: String = "allow_zombie_wifi"

            /**
             * Boolean column.
             */
            const val ALLOW_BLACKLIST: String = "allow_blacklist"

            /**
             * Text column.
             */
            const val BROADCAST_EXTENSION: String = "broadcast_extension"

            /**
             * LAST SMS ST - String
             */
            const val LAST_MESSAGE_TIME: String = "last_message_time"

            /**
             * DEFAULT OUTBOUND CALLING - String
             */
            const val DEFAULT_OUTBOUND_CALLING: String = "default_outbound_calling"

            /**
             * DEFAULT INBOUND CALLING - String
             */
            const val DEFAULT_INBOUND_CALLING: String = "default_inbound_calling"

            /**
             * Time zone of the extension's business hours
             */
            const val BUSINESS_HOURS_TIME_ZONE: String = "business_hours_time_zone"

            /**
             * SMS Media
             */
            const val IS_PICTURE_MESSAGE_ENABLED: String = "is_picture_message_enabled"

            /**
             * Boolean column. Files older than version 80 get it, together with ring_on_multiline,
             * from the first block of upgradeDatabase.
             */
            const val TEAMS_CALLING_ENABLED: String = "teams_calling_enabled"

            /**
             * Rings on multi-line
             */
            const val RING_ON_MULTILINE: String = "ring_on_multiline"

            /**
             * E911 - If user wants to disable the 24hrs alert toggle button
             */
            const val E911_24HRS_ENABLE: String = "e911_24hrs_enable"

            /**
             * Text column added for files older than version 82.
             */
            const val LOOKUP_SERVICE_ADDRESS: String = "lookup_service_address"

            /**
             * Text column added in the version 82 upgrade block, right after
             * lookup_service_address.
             */
            const val ENTERPRISE_UID: String = "enterprise_uid"

            /**
             * Boolean column added in the version 82 upgrade block.
             */
            const val ENABLE_USER_LOOKUP_SERVICE: String = "enable_user_lookup_service"

            /**
             * Access Token
             */
            const val ACCESS_TOKEN: String = "access_token"

            /**
             * allow_data_satellite_mli - Satellite-specific MLI configuration flag
             */
            const val ALLOW_DATA_SATELLITE_MLI: String = "allow_data_satellite_mli"

            /**
             * allow_data_satellite_contact_sync - Satellite-specific contact sync flag
             */
            const val ALLOW_DATA_SATELLITE_CONTACT_SYNC: String = "allow_data_satellite_contact_sync"

            /**
             * allow_data_satellite_calls - Satellite-specific call permission flag
             */
            const val ALLOW_DATA_SATELLITE_CALLS: String = "allow_data_satellite_calls"

            /**
             * satellite_data - Satellite-specific data flag
             */
            const val SATELLITE_DATA: String = "satellite_data"

        }
    }

    /**
     * Declares no members.
     */
    interface IdentityReserved

    /**
     * The column names of Identity_Config, used by createIdentityConfigTable and, for two of them,
     * by the version 84 upgrade.
     */
    interface IdentityConfigColumns {
        companion object {
            /**
             * Declared integer primary key NOT NULL, so it is the rowid alias and SQLite fills it
             * in when an insert leaves it out.
             */
            const val ID: String = "_id"
            /**
             * Integer column with a foreign key to Identities._id declared ON DELETE CASCADE.
             * SQLite enforces the cascade only on connections where foreign key enforcement is
             * switched on.
             */
            const val IDENTITY_ID: String = "identity_id"
            /**
             * Boolean column.
             */
            const val ENABLE_WHATSAPP_MESSAGING: String = "enable_whatsapp_messaging"
            /**
             * Text column.
             */
            const val WHATSAPP_CONFIG: String = "whatsapp_config"
            /**
             * Boolean column.
             */
            const val WHATSAPP_ALERT: String = "whatsapp_alert"
            /**
             * Integer column. The code stores no default for it.
             */
            const val CREATED_ON: String = "created_on"
            /**
             * Boolean column that the version 84 upgrade adds to Identity_Config.
             */
            const val ENABLE_REPORT_SPAM: String = "enable_report_spam"
            /**
             * Text column, not boolean, both in the CREATE statement and in the version 84 ALTER.
             */
            const val ENABLE_UNSUBSCRIBE: String = "enable_unsubscribe"
        }
    }

    /**
     * Declares no members.
     */
    interface IdentityExtras

    /**
     * Both paths unlock the database with the same key from SchemaManager.userDatabaseKey.
     * SQLCipher cannot read a file with a key other than the one it was created with, so this key
     * must stay the same for the life of the file.
     */
    fun getDatabase(isWrite: Boolean): SQLiteDatabase {
        // Either branch goes through SQLiteOpenHelper's open logic, so the first call of either
        // kind is the one that runs onCreate or onUpgrade.
        return if (isWrite) {
            getWritableDatabase(SchemaManager.userDatabaseKey)
        } else {
            getReadableDatabase(SchemaManager.userDatabaseKey)
        }
    }

    /**
     * Deletes duplicate Identities rows so that each number keeps only its row with the smallest
     * _id. It returns true whether the delete succeeds or throws, so the result does not tell the
     * caller whether rows were removed.
     */
    fun keepDistinctIdentity2() : Boolean {
        // A worked case: with rows (_id 1, number A), (_id 4, number A) and (_id 2, number B), the
        // subquery yields 1 and 2, so only row 4 is deleted. SQLite groups NULL numbers together,
        // so among rows with no number only the lowest _id stays.
        val selectQuery = "delete from Identities where _id not in (SELECT MIN(_id) FROM Identities GROUP BY number)"
        try {
            // This uses the writable connection, so on a fresh install this call can be the one
            // that creates the schema first.
            getDatabase(true).execSQL(selectQuery)
            // Logs the same statement text that was run. This line is reached only when execSQL
            // did not throw.
            MLog.logDebug(TAG, "keepDistinctIdentity(): where: " + "delete from Identities where _id not in (SELECT MIN(_id) FROM Identities GROUP BY number)")
        } catch (exception: Exception) {
            // Every exception, including one from opening the database, is logged with its message
            // only and is not rethrown.
            MLog.logError(TAG, "keepDistinctIdentity() - Exception: " + exception.message)
        }

        // Constant result, reached on both the success path and the failure path.
        return true
    }

    /**
     * Holds a fixed projection for Identities queries, in the order a cursor built from it will
     * return the columns.
     */
    interface IdentityColumnNames {
        companion object {

            /**
             * The order here is not the table's column order. For example, e911_status comes
             * before exchange_sync_interval here but after it in the CREATE statement. A cursor
             * from this projection must therefore be indexed by this array's positions or by name.
             */
            private val columnNames = arrayOf(
                IdentityColumns.ID,
                IdentityColumns.ICON,
                IdentityColumns.COLOR,
                IdentityColumns.NAME,
                IdentityColumns.NUMBER,
                IdentityColumns.CALL_MECHANISM_IN,
                IdentityColumns.CALL_MECHANISM_OUT,
                IdentityColumns.ALGORITHM,
                IdentityColumns.DATA_CHANNEL,
                IdentityColumns.RANGE_START,
                IdentityColumns.RANGE_END,
                IdentityColumns.FULL_INDICATOR,
                IdentityColumns.RESERVED_COUNT,
                IdentityColumns.LOW_WATER_MARK,
                IdentityColumns.HIGH_WATER_MARK,
                IdentityColumns.SERVER_IP,
                IdentityColumns.ORG_ID,
                IdentityColumns.SMS_ENABLED,
                IdentityColumns.SIP_USERNAME,
                IdentityColumns.SIP_PASSWORD,
                IdentityColumns.SIP_REG_INTERVAL,
                IdentityColumns.SIP_ADDRESS,
                IdentityColumns.MYID_VM_ACCESS_NUMBER,
                IdentityColumns.INBOUND_PATH,
                IdentityColumns.OUTBOUND_PATH,
                IdentityColumns.TUI_PASSWORD,
                IdentityColumns.SMS_CAPABLE,
                IdentityColumns.MYID_TOKEN,
                IdentityColumns.VVM_TOKEN,
                IdentityColumns.SETTINGS_CALL_WAITING,
                IdentityColumns.SETTINGS_CALL_RECORDING,
                IdentityColumns.SETTINGS_CALL_CONFERENCING,
                IdentityColumns.SETTINGS_CALL_RINGTONE,
                IdentityColumns.SETTINGS_CALL_VIBRATION,
                IdentityColumns.SETTINGS_BLOCK_CALLER_ID,
                IdentityColumns.SETTINGS_VM_TO_TEXT,
                IdentityColumns.SETTINGS_VM_RINGTONE,
                IdentityColumns.SETTINGS_VM_VIBRATION,
                IdentityColumns.SETTINGS_SMS_RINGTONE,
                IdentityColumns.SETTINGS_SMS_VIBRATION,
                IdentityColumns.SETTINGS_CALL_TRANSFER,
                IdentityColumns.SETTINGS_VM_ACTIVE,
                IdentityColumns.SETTINGS_VM_SOUND,
                IdentityColumns.SETTINGS_VM_GREETING,
                IdentityColumns.SETTINGS_WIFI_CALLING,
                IdentityColumns.SETTINGS_ROUTING_FALLBACK,
                IdentityColumns.SETTINGS_VM_SYNC_WHEN_MOBILE,
                IdentityColumns.SETTINGS_VM_DOWNLOAD_WHEN_ROAMING,
                IdentityColumns.SETTINGS_VM_DOWNLOAD_WHEN_WIFI,
                IdentityColumns.SETTINGS_VM_DOWNLOAD_WHEN_MOBILE,
                IdentityColumns.SETTINGS_CALL_FORWARD,
                IdentityColumns.SETTINGS_DO_NOT_DISTURB,
                IdentityColumns.SETTINGS_FORWARDED_NUMBER,
                IdentityColumns.SETTINGS_NETWORK_FALLBACK,
                IdentityColumns.SETTINGS_PROFILE_PHOTO,
                IdentityColumns.ACTIVE,
                IdentityColumns.WIFI_ONLY,

                IdentityColumns.VOICEMAIL_ALLOWED,
                IdentityColumns.VVM_ENABLED,
                IdentityColumns.NATIVE_CONTACTS_IMPORTED,
                IdentityColumns.DIALER_MINUTES_ON,
                IdentityColumns.IMAP_USER_NAME,
                IdentityColumns.IMAP_PASSWORD,
                IdentityColumns.VVM_SERVER_ADDRESS,
                IdentityColumns.VVM_APP_STATE,
                IdentityColumns.VVM_SYNC_FIRST_TIME,
                IdentityColumns.VVM_SMS_FIRST_TIME,
                IdentityColumns.VVM_SENDER_NUMBER,
                IdentityColumns.IMAP_PORT,
                IdentityColumns.ENABLE_TDM_SMS,
                IdentityColumns.CONTACTS_USE_NATIVE,
                IdentityColumns.CONTACTS_SORT_METHOD,
                IdentityColumns.CONTACTS_DISPLAY_ORDER_METHOD,
                IdentityColumns.EXCHANGE_SERVER,
                IdentityColumns.EXCHANGE_USER,
                IdentityColumns.EXCHANGE_PASSWORD,
                IdentityColumns.E911_STATUS,
                IdentityColumns.E911_PERSONAL_INFO,
                IdentityColumns.EXCHANGE_SYNC_INTERVAL,
                IdentityColumns.AVAILABILITY_SCHEDULE,
                IdentityColumns.EXCHANGE_SYNC_STATE,
                IdentityColumns.INBOUND_CALLS_ALLOW_DATA,
                IdentityColumns.INBOUND_CALLS_ALLOW_MINUTES,
                IdentityColumns.INBOUND_CALLS_ALLOW_FALLBACK,
                IdentityColumns.OUBOUND_CALLS_ALLOW_DATA,
                IdentityColumns.OUBOUND_CALLS_ALLOW_MINUTES,
                IdentityColumns.OUBOUND_CALLS_ALLOW_CHOOSE_ON_DIALER,
                IdentityColumns.CONTACTS_ALLOW_USE_NATIVE,
                IdentityColumns.CONTACTS_ALLOW_IMPORT_NATIVE,
                IdentityColumns.CONTACTS_ALLOW_EXCHANGE,
                IdentityColumns.ALLOW_LINE_NAME_CHANGE,
                IdentityColumns.ALLOW_CALL_FORWARDING,
                IdentityColumns.ALLOW_TIME_OF_DAY_SCHEDULING,
                IdentityColumns.ALLOW_CLI_RESTRICTION,
                IdentityColumns.ALLOW_BROADCAST_CALLING,
                IdentityColumns.VVM_ALLOW_SPOKEN_NAME_RECORDING,
                IdentityColumns.VVM_ALLOW_CUSTOM_GREETING_RECORDING,
                IdentityColumns.V2T_ALLOW,
                IdentityColumns.NUMBER_OF_SMS_RECIPIENTS,
                IdentityColumns.ALLOW_ZOMBIE_WIFI,
                IdentityColumns.ALLOW_BLACKLIST,
                IdentityColumns.BROADCAST_EXTENSION,
                IdentityColumns.EXTENSION_SEQUENTIAL_NUMBERS,
                IdentityColumns.LAST_MESSAGE_TIME,
                IdentityColumns.DEFAULT_OUTBOUND_CALLING,
                IdentityColumns.DEFAULT_INBOUND_CALLING,
                IdentityColumns.BUSINESS_HOURS_TIME_ZONE,
                IdentityColumns.IS_PICTURE_MESSAGE_ENABLED,
                IdentityColumns.OUTBOUND_CALLS_HIDE_TDM,
                IdentityColumns.SUSPENDED,
                IdentityColumns.TEAMS_CALLING_ENABLED,
                IdentityColumns.RING_ON_MULTILINE,
                IdentityColumns.E911_24HRS_ENABLE,
                IdentityColumns.LOOKUP_SERVICE_ADDRESS,
                IdentityColumns.ENTERPRISE_UID,
                IdentityColumns.ENABLE_USER_LOOKUP_SERVICE,
                IdentityColumns.ACCESS_TOKEN,
                IdentityColumns.ALLOW_DATA_SATELLITE_MLI,
                IdentityColumns.ALLOW_DATA_SATELLITE_CONTACT_SYNC,
                IdentityColumns.ALLOW_DATA_SATELLITE_CALLS,
                IdentityColumns.SATELLITE_DATA)

            /**
             * Returns the same array instance on every call, not a copy. Writing into the returned
             * array would change the projection for every later caller.
             */
            fun getColumnNames(): Array<String> {
                return columnNames
            }
        }
    }

    /**
     * The companion keeps the singleton and the DDL helpers. None of these members needs an open
     * helper instance, only an SQLiteDatabase passed in by the caller.
     */
    companion object {
        /**
         * Log tag used by every log call in this class except the version 84 log line, which
         * spells the same text as a literal.
         */
        private const val TAG = "IdentitiesDbHelper"
        /**
         * Holds the single helper. It is written only inside the synchronized getInstance.
         */
        private var instance: IdentitiesDbHelper? = null

        @Synchronized
        fun getInstance(context: Context): IdentitiesDbHelper? {
            // Only the context from the first call is used. Contexts passed on later calls are
            // ignored, because the existing instance is returned.
            if (instance == null) {
                // Creating the helper does not open the file. The file is first opened, and
                // created or upgraded, on the first getDatabase call.
                instance = IdentitiesDbHelper(context)
            }
            // On the path shown this is never null, but the declared return type is nullable, so
            // callers still need a null check or !!.
            return instance
        }

        /**
         * Each block runs when the upgrade crosses its version, meaning oldVersion is below the
         * threshold and newVersion is at or above it. For example, oldVersion 81 and newVersion 86
         * skip the version 80 block and run the 82, 84 and 86 blocks in that order. No exception
         * leaves this method, because every failure is logged and dropped, so a partly applied
         * upgrade still reports success to its caller.
         */
        fun upgradeDatabase(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            try {
                // Logs both versions before any change, so the log shows which blocks should have
                // run.
                MLog.logVerbose(TAG,"upgrade() oldVersion: " + oldVersion + "....newVersion: " + newVersion)
                // SQLite's ADD COLUMN appends the column at the end of the table and fills
                // existing rows with NULL, since no default is given.
                if (oldVersion < 80 && newVersion >= 80) {
                    try {
                        MLog.logVerbose(TAG,"upgrade()" + "add column teams_calling_enabled And ring_on_multiline ")
                        // Both ALTER statements share one try block. If the first fails, for
                        // example because teams_calling_enabled already exists, ring_on_multiline
                        // is not added.
                        db.execSQL("alter table Identities add column teams_calling_enabled boolean ")
                        db.execSQL("alter table Identities add column ring_on_multiline boolean ")
                    } catch (e: Exception) {
                        // Appending an empty string turns a null message into the text "null"
                        // rather than passing null to the logger.
                        MLog.logError(TAG, e.message+"")
                    }
                }

                // The four columns added here share one try block. A failure on any ALTER skips
                // the ones after it, so a file that already has enterprise_uid would not get
                // enable_user_lookup_service or access_token from this block.
                if (oldVersion < 82 && newVersion >= 82) {
                    try {
                        MLog.logVerbose(TAG,"upgrade()" + "add column lookup_service_address")
                        // The columns are added in the same order as in createIdentitiesTable, so
                        // for these four the upgraded table's order matches a fresh table.
                        db.execSQL("alter table Identities add column lookup_service_address text ")
                        MLog.logVerbose(TAG,"upgrade()" + "add column enterprise_uid")
                        db.execSQL("alter table Identities add column enterprise_uid text ")
                        MLog.logVerbose(TAG,"upgrade()" + "add column enable_user_lookup_service")
                        db.execSQL("alter table Identities add column enable_user_lookup_service boolean ")
                        MLog.logVerbose(TAG,"upgrade()" + "add column access_token")
                        db.execSQL("alter table Identities add column access_token text ")
                    } catch (e: Exception) {
                        // Only the message is logged here. Unlike the 84 and 86 blocks, the
                        // exception object itself is not passed to the logger.
                        MLog.logError(TAG, e.message+"")
                    }
                }

                // This block changes Identity_Config, so that table must already exist in the
                // file. Otherwise the first ALTER throws, and neither column is added.
                if (oldVersion < 84 && newVersion >= 84) {
                    try {
                        // The tag is written as a literal here, but it has the same value as TAG.
                        MLog.logInfo(tag = "IdentitiesDbHelper", "upgrade: Identity_Config --> oldVersion: $oldVersion, newVersion: $newVersion")
                        // The trailing semicolon is accepted by execSQL, which runs a single
                        // statement.
                        db.execSQL(
                            "ALTER TABLE Identity_Config add column enable_report_spam boolean ;"
                        )
                        // Added as text, matching the type in createIdentityConfigTable.
                        db.execSQL(
                            "ALTER TABLE Identity_Config add column enable_unsubscribe text ;"
                        )
                    } catch (exception: java.lang.Exception) {
                        // The exception object is passed with the message, so the logger receives
                        // the full exception rather than only its text.
                        MLog.logError(
                            tag = TAG, message = "oldVersion: $oldVersion, " +
                                    "newVersion: $newVersion upgrade: Exception ", exception = exception
                        )
                    }
                }

                // Unlike the earlier blocks, each statement here runs in its own try block. One
                // existing column therefore does not stop the other three from being added.
                if (oldVersion < 86 && newVersion >= 86) {
                    // The order here puts satellite_data before allow_data_satellite_calls, while
                    // createIdentitiesTable puts it after. Upgraded and fresh tables therefore
                    // differ in column position, so cursors should be read by column name.
                    val alterQueries = listOf(
                        "ALTER TABLE Identities ADD COLUMN allow_data_satellite_mli BOOLEAN",
                        "ALTER TABLE Identities ADD COLUMN allow_data_satellite_contact_sync BOOLEAN",
                        "ALTER TABLE Identities ADD COLUMN satellite_data BOOLEAN",
                        "ALTER TABLE Identities ADD COLUMN allow_data_satellite_calls BOOLEAN"
                    )

                    // Logs once for the whole block, before any of the four statements run.
                    MLog.logInfo(tag = TAG, message = "upgrade: Identity table for satellite  --> oldVersion: $oldVersion, newVersion: $newVersion")

                    // Runs the statements in list order. There is no explicit transaction here, so
                    // any ALTER that succeeds stays even if a later one fails.
                    alterQueries.forEach { query ->
                        try {
                            // Each ALTER either adds one column or throws, for example a
                            // duplicate-column error. Either way the loop goes on to the next one.
                            db.execSQL(query)
                        } catch (exception: java.lang.Exception) {
                            // A failed statement is logged with both versions and the exception,
                            // and then the loop continues.
                            MLog.logError(
                                tag = TAG, message = "oldVersion: $oldVersion, " +
                                        "newVersion: $newVersion upgrade: Exception ", exception = exception
                            )
                        }
                    }
                }



            } catch (e: Exception) {
                // This catches anything outside the per-block try statements, such as a failure
                // while logging, so the method still returns normally.
                MLog.logError(TAG, "upgrade exception: " + e.message)
            }
        }

        /**
         * Builds and runs the CREATE statement for Identities and then creates Identity_Config.
         * The statement has no IF NOT EXISTS, so running it on a file that already has Identities
         * throws, and the method leaves before Identity_Config is created.
         */
        fun createIdentitiesTable(db: SQLiteDatabase) {
            // The 86 in this log line is a separate literal from the version passed in the
            // constructor, so the two must be changed together.
            MLog.logInfo(TAG, "create() - Identities Bootstrapping database version: " + 86)

            // Declared types map to SQLite affinities. Integer and text columns keep those
            // affinities, while boolean has no affinity of its own and gets NUMERIC. Only
            // contacts_sort_method and contacts_display_order_method have a default,
            // SortOrder.SORT_DEFAULT.code, so an insert that leaves either out stores that code.
            // Every other column left out of an insert is NULL. The satellite columns are last
            // here in the order mli, contact_sync, calls, satellite_data.
            val createIdentitiesQuery = (
                    "CREATE TABLE Identities ( "
                            + IdentityColumns.ID + " integer primary key "
                            + ", "
                            + IdentityColumns.ICON + " integer "
                            + ", "
                            + IdentityColumns.COLOR + " integer "
                            + ", "
                            + IdentityColumns.NAME + " text "
                            + ", "
                            + IdentityColumns.NUMBER + " text "
                            + ", "

                            + IdentityColumns.CALL_MECHANISM_IN + " integer "
                            + ", "
                            + IdentityColumns.CALL_MECHANISM_OUT + " integer "
                            + ", "
                            + IdentityColumns.ALGORITHM + " integer "
                            + ", "
                            + IdentityColumns.DATA_CHANNEL + " integer "
                            + ", "
                            + IdentityColumns.RANGE_START + " integer "
                            + ", "
                            + IdentityColumns.RANGE_END + " integer "
                            + ", "
                            + IdentityColumns.FULL_INDICATOR + " integer "
                            + ", "
                            + IdentityColumns.RESERVED_COUNT + " integer "
                            + ", "
                            + IdentityColumns.LOW_WATER_MARK + " integer "
                            + ", "
                            + IdentityColumns.HIGH_WATER_MARK + " integer"
                            + ", "
                            + IdentityColumns.SERVER_IP + " text "
                            + ", "
                            + IdentityColumns.ORG_ID + " integer "
                            + ", "
                            + IdentityColumns.SMS_ENABLED + " boolean "
                            + ", "
                            + IdentityColumns.SIP_USERNAME + " text "
                            + ","
                            + IdentityColumns.SIP_PASSWORD + " text "
                            + ","
                            + IdentityColumns.SIP_REG_INTERVAL + " integer "
                            + ","
                            + IdentityColumns.SIP_ADDRESS + " text "
                            + ","
                            + IdentityColumns.MYID_VM_ACCESS_NUMBER + " text "
                            + ", "
                            + IdentityColumns.INBOUND_PATH + " text "
                            + ", "
                            + IdentityColumns.OUTBOUND_PATH + " text "
                            + ", "
                            + IdentityColumns.TUI_PASSWORD + " text "
                            + ", "
                            + IdentityColumns.SMS_CAPABLE + " boolean "
                            + ", "
                            + IdentityColumns.MYID_TOKEN + " text "
                            + ", "
                            + IdentityColumns.VVM_TOKEN + " text "
                            + ", "
                            + IdentityColumns.SETTINGS_CALL_WAITING + " boolean "
                            + ", "
                            + IdentityColumns.SETTINGS_CALL_RECORDING + " boolean "
                            + ","
                            + IdentityColumns.SETTINGS_CALL_CONFERENCING + " boolean "
                            + ", "
                            + IdentityColumns.SETTINGS_CALL_RINGTONE + " text "
                            + ", "
                            + IdentityColumns.SETTINGS_CALL_VIBRATION + " boolean "
                            + ", "
                            + IdentityColumns.SETTINGS_BLOCK_CALLER_ID + " boolean "
                            + ", "
                            + IdentityColumns.SETTINGS_VM_TO_TEXT + " boolean "
                            + ", "
                            + IdentityColumns.SETTINGS_VM_RINGTONE + " text "
                            + ", "
                            + IdentityColumns.SETTINGS_VM_VIBRATION + " boolean "
                            + ", "
                            + IdentityColumns.SETTINGS_SMS_RINGTONE + " text "
                            + ","
                            + IdentityColumns.SETTINGS_SMS_VIBRATION + " boolean "
                            + ", "
                            + IdentityColumns.SETTINGS_CALL_TRANSFER + " text "
                            + ", "
                            + IdentityColumns.SETTINGS_VM_ACTIVE + " boolean "
                            + ", "
                            + IdentityColumns.SETTINGS_VM_SOUND + " text "
                            + ","
                            + IdentityColumns.SETTINGS_VM_GREETING + " text "
                            + ", "
                            + IdentityColumns.SETTINGS_WIFI_CALLING + " boolean "
                            + ", "
                            + IdentityColumns.SETTINGS_ROUTING_FALLBACK + " text "
                            + ", "
                            + IdentityColumns.SETTINGS_VM_SYNC_WHEN_MOBILE + " boolean "
                            + ", "
                            + IdentityColumns.SETTINGS_VM_DOWNLOAD_WHEN_ROAMING + " boolean "
                            + ", "
                            + IdentityColumns.SETTINGS_VM_DOWNLOAD_WHEN_WIFI + " boolean "
                            + ", "
                            + IdentityColumns.SETTINGS_VM_DOWNLOAD_WHEN_MOBILE + " boolean "
                            + ", "
                            + IdentityColumns.SETTINGS_CALL_FORWARD + " boolean "
                            + ", "
                            + IdentityColumns.SETTINGS_DO_NOT_DISTURB + " boolean "
                            + ", "
                            + IdentityColumns.SETTINGS_FORWARDED_NUMBER + " text "
                            + ", "
                            + IdentityColumns.SETTINGS_NETWORK_FALLBACK + " boolean "
                            + ", "
                            + IdentityColumns.SETTINGS_PROFILE_PHOTO + " text "
                            + ", "
                            + IdentityColumns.ACTIVE + " boolean "
                            + ", "
                            + IdentityColumns.WIFI_ONLY + " boolean "
                            + ", "

                            + IdentityColumns.VOICEMAIL_ALLOWED + " boolean "
                            + ", "
                            + IdentityColumns.VVM_ENABLED + " boolean "
                            + ", "
                            + IdentityColumns.NATIVE_CONTACTS_IMPORTED + " boolean "
                            + ", "
                            + IdentityColumns.DIALER_MINUTES_ON + " boolean "
                            + ", "
                            + IdentityColumns.IMAP_USER_NAME + " text "
                            + ", "
                            + IdentityColumns.IMAP_PASSWORD + " text "
                            + ", "
                            + IdentityColumns.VVM_SERVER_ADDRESS + " text "
                            + ", "
                            + IdentityColumns.VVM_APP_STATE + " text "
                            + ", "
                            + IdentityColumns.VVM_SYNC_FIRST_TIME + " boolean "
                            + ", "
                            + IdentityColumns.VVM_SMS_FIRST_TIME + " boolean "
                            + ", "
                            + IdentityColumns.VVM_SENDER_NUMBER + " text "
                            + ", "
                            + IdentityColumns.IMAP_PORT + " integer "
                            + ", "
                            + IdentityColumns.ENABLE_TDM_SMS + " boolean "
                            + ", "
                            + IdentityColumns.CONTACTS_USE_NATIVE + " integer"
                            + ", "
                            + IdentityColumns.CONTACTS_SORT_METHOD + " integer default " + SortOrder.SORT_DEFAULT.code
                            + ", "
                            + IdentityColumns.CONTACTS_DISPLAY_ORDER_METHOD + " integer default " + SortOrder.SORT_DEFAULT.code
                            + ", "
                            + IdentityColumns.EXCHANGE_SERVER + " text "
                            + ", "
                            + IdentityColumns.EXCHANGE_USER + " text "
                            + ", "
                            + IdentityColumns.EXCHANGE_PASSWORD + " text "
                            + ", "
                            + IdentityColumns.E911_STATUS + " integer "
                            + ", "
                            + IdentityColumns.E911_PERSONAL_INFO + " text"
                            + ", "
                            + IdentityColumns.EXCHANGE_SYNC_INTERVAL + " integer "
                            + ","
                            + IdentityColumns.AVAILABILITY_SCHEDULE + " text "
                            + ","
                            + IdentityColumns.EXCHANGE_SYNC_STATE + " text "
                            + ", "
                            + IdentityColumns.EXCHANGE_SYNC_TIME + " text "
                            + ","
                            + IdentityColumns.INBOUND_CALLS_ALLOW_DATA + " boolean "
                            + ","
                            + IdentityColumns.INBOUND_CALLS_ALLOW_MINUTES + " boolean "
                            + ","
                            + IdentityColumns.INBOUND_CALLS_ALLOW_FALLBACK + " boolean "
                            + ","
                            + IdentityColumns.OUBOUND_CALLS_ALLOW_DATA + " boolean "
                            + ","
                            + IdentityColumns.OUBOUND_CALLS_ALLOW_MINUTES + " boolean "
                            + ","
                            + IdentityColumns.OUBOUND_CALLS_ALLOW_CHOOSE_ON_DIALER + " boolean "
                            + ","
                            + IdentityColumns.CONTACTS_ALLOW_USE_NATIVE + " boolean "
                            + ","
                            + IdentityColumns.CONTACTS_ALLOW_IMPORT_NATIVE + " boolean "
                            + ","
                            + IdentityColumns.CONTACTS_ALLOW_EXCHANGE + " boolean "
                            + ","
                            + IdentityColumns.ALLOW_LINE_NAME_CHANGE + " boolean "
                            + ","
                            + IdentityColumns.ALLOW_CALL_FORWARDING + " boolean "
                            + ","
                            + IdentityColumns.ALLOW_TIME_OF_DAY_SCHEDULING + " boolean "
                            + ","
                            + IdentityColumns.ALLOW_CLI_RESTRICTION + " boolean "
                            + ","
                            + IdentityColumns.ALLOW_BROADCAST_CALLING + " boolean "
                            + ","
                            + IdentityColumns.VVM_ALLOW_SPOKEN_NAME_RECORDING + " boolean "
                            + ","
                            + IdentityColumns.VVM_ALLOW_CUSTOM_GREETING_RECORDING + " boolean "
                            + ","
                            + IdentityColumns.V2T_ALLOW + " boolean "
                            + ","
                            + IdentityColumns.NUMBER_OF_SMS_RECIPIENTS + " text "
                            + ","
                            + IdentityColumns.ALLOW_ZOMBIE_WIFI + " boolean "
                            + ","
                            + IdentityColumns.ALLOW_BLACKLIST + " boolean "
                            + ","
                            + IdentityColumns.BROADCAST_EXTENSION + " text "
                            + ","
                            + IdentityColumns.EXTENSION_SEQUENTIAL_NUMBERS + " text "
                            + ","
                            + IdentityColumns.LAST_MESSAGE_TIME + " text "
                            + ","
                            + IdentityColumns.DEFAULT_OUTBOUND_CALLING + " text "
                            + ","
                            + IdentityColumns.DEFAULT_INBOUND_CALLING + " text "
                            + ","
                            + IdentityColumns.BUSINESS_HOURS_TIME_ZONE + " text "
                            + ","
                            + IdentityColumns.IS_PICTURE_MESSAGE_ENABLED + " boolean "
                            + ","
                            + IdentityColumns.SUSPENDED + " boolean "
                            + ","
                            + IdentityColumns.EXCHANGE_MODERN_AUTH + " boolean "
                            + ","
                            + IdentityColumns.OUTBOUND_CALLS_HIDE_TDM + " boolean "
                            + ","
                            + IdentityColumns.TEAMS_CALLING_ENABLED + " boolean "
                            + ","
                            + IdentityColumns.RING_ON_MULTILINE + " boolean "
                            + ","
                            + IdentityColumns.E911_24HRS_ENABLE + " boolean "
                            + ","
                            + IdentityColumns.LOOKUP_SERVICE_ADDRESS + " text "
                            + ","
                            + IdentityColumns.ENTERPRISE_UID + " text "
                            + ","
                            + IdentityColumns.ENABLE_USER_LOOKUP_SERVICE + " boolean "
                            + ","
                            + IdentityColumns.ACCESS_TOKEN + " text "
                            + ","
                            + IdentityColumns.ALLOW_DATA_SATELLITE_MLI + " boolean "
                            + ","
                            + IdentityColumns.ALLOW_DATA_SATELLITE_CONTACT_SYNC + " boolean "
                            + ","
                            + IdentityColumns.ALLOW_DATA_SATELLITE_CALLS + " boolean "
                            + ","
                            + IdentityColumns.SATELLITE_DATA + " boolean"
                            + ");")

            // Runs as a single statement. An error such as a duplicate column name or an existing
            // table throws out of this method.
            db.execSQL(createIdentitiesQuery)

            // This is reached only if the Identities statement succeeded. Identity_Config's
            // foreign key then names a table that already exists.
            createIdentityConfigTable(db)
        }

        /**
         * The nullable parameter lets a null database pass: the let block is skipped and nothing
         * happens.
         */
        private fun createIdentityConfigTable(database: SQLiteDatabase?) {
            // Inside the block, it is the non-null database that the statement runs on.
            database?.let {

                // IF NOT EXISTS makes a repeat call a no-op. A table that already exists is left
                // as it is, even if its columns differ from this list. The foreign key ties
                // identity_id to Identities._id with ON DELETE CASCADE and ON UPDATE NO ACTION.
                val createIdentityConfigQuery = (
                        "CREATE TABLE IF NOT EXISTS "
                                + IdentityTables.IDENTITY_CONFIG
                                + " ( "
                                + IdentityConfigColumns.ID + " integer primary key " + "NOT NULL"
                                + " ,"
                                + IdentityConfigColumns.IDENTITY_ID + " integer "
                                + ","
                                + IdentityConfigColumns.ENABLE_WHATSAPP_MESSAGING + " boolean "
                                + ","
                                + IdentityConfigColumns.WHATSAPP_ALERT + " boolean "
                                + ","
                                + IdentityConfigColumns.WHATSAPP_CONFIG + " text "
                                + ","
                                + IdentityConfigColumns.CREATED_ON + " integer "
                                + ","
                                + IdentityConfigColumns.ENABLE_REPORT_SPAM + " boolean "
                                + ","
                                + IdentityConfigColumns.ENABLE_UNSUBSCRIBE + " text "
                                + ","
                                + "FOREIGN KEY (" + IdentityConfigColumns.IDENTITY_ID + ")"
                                + " REFERENCES "
                                + IdentityTables.IDENTITIES
                                + " ("
                                + IdentityColumns.ID + ")"
                                + " ON DELETE CASCADE ON UPDATE NO ACTION "
                                + ");")

                // Logs the full CREATE statement at debug level before it runs, so a failing
                // statement can be seen in the log.
                MLog.logDebug(TAG, createIdentityConfigQuery)
                // Runs on the non-null database from let. An exception here propagates to
                // createIdentitiesTable's caller.
                it.execSQL(createIdentityConfigQuery)

            }
        }
    }
}
