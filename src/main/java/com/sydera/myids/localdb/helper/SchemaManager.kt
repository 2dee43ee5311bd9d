package com.sydera.myids.localdb.helper

import android.content.Context
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.GlobalSettings
import com.sydera.myids.util.StringUtils
import com.sydera.myids.contacts.manage.data.provider.ContactsDatabaseHelper
import com.sydera.myids.contacts.manage.data.provider.blocklist.BlockCallersDbHelper
import com.sydera.myids.datacalls.calldeatils.datalayer.provider.CallsDbHelper
import com.sydera.myids.messaging.manage.datalayer.provider.MessagesDatabaseHelper
import com.sydera.myids.messaging.manage.datalayer.provider.MessagingThreadProviderSchema
import com.sydera.myids.vvm.datalayer.provider.VvmDatabaseHelper
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import net.sqlcipher.database.SQLiteDatabase
import org.apache.commons.io.FileUtils

/**
 *
 * This is a singleton for managing schema mamangement
 *
 */
object SchemaManager {
    /**
     * Tag shared by every log line in this object.
     */
    private const val logTag = "SchemaManager"

    /**
     * Every helper passes this same file name, so all module tables live in one file and one
     * schema version.
     */
    const val MULTI_IDENTITIES_DB = "multiIdentities"

    /**
     * Each helper passes this version to SQLiteOpenHelper. Raising it makes whichever helper opens
     * the file first call onUpgrade once for every module's tables.
     */
    const val DATABASE_VERSION = 86

    /**
     * Stays 0 until onUpgrade runs in this process. After that it holds the pre-upgrade version,
     * which databaseVersion returns.
     */
    private var upgradedFromVersion = 0
    private var upgradedToVersion = 0

    private external fun getValue(): String
    private external fun getThatOnDemand(): String

     /**
      * Runs only when settings exist and isAdkIdentitiesStored is false. Null settings fall
      * through to the "already encrypted" log. Without a stored key nothing changes, so a later
      * call can try again.
      */
     fun encryptDatabaseIfNeeded() {
        try {
            var cAp = MyIDsApplication
            val cnt = cAp.appContext
            val globalSetting = cAp.settingsProvider?.globalSettings
            if (globalSetting?.isAdkIdentitiesStored == false) {
                val databaseEncryptionKey = globalSetting.getStoredU()
                if (!StringUtils.isNullOrEmpty(databaseEncryptionKey)) {
                    if (cnt != null) {
                        val key = readDatabaseKey()
                        MLog.i(logTag, "databaseEncryption()")
                        // isPlainDatabase returns true when the header is not the plain SQLite
                        // header. This branch therefore handles a file already encrypted with the
                        // key from readDatabaseKey.
                        val isOldDatabaseA = isPlainDatabase(cnt, MULTI_IDENTITIES_DB)
                        if (isOldDatabaseA) {
                            MLog.i(logTag, "databaseEncryption Sqlcipher encrypt started for old DB")
                            val startTime = System.currentTimeMillis()
                            // The file is decrypted to plain first. encryptDatabase returns early
                            // unless the file now carries the plain SQLite header, so this order
                            // is required.
                            decryptDatabase(cnt, MULTI_IDENTITIES_DB, key)
                            encryptDatabase(cnt, MULTI_IDENTITIES_DB, databaseEncryptionKey)
                            MLog.i(
                                logTag, "databaseEncryption with new Key time in MillSecond :: " +
                                        (System.currentTimeMillis() - startTime)
                            )
                            // These flags are written only after re-keying completes. If
                            // decryptDatabase or encryptDatabase throws above, they stay unset.
                            globalSetting.setAdkIdentitiesEnabled(true)
                            globalSetting.saveAutoAnswer(true)
                            globalSetting.setPrefT(true)
                        } else {
                            // The file is missing or already plain. Only the flag is set and the
                            // file is left untouched.
                            globalSetting.setAdkIdentitiesEnabled(true)
                            MLog.i(logTag, "databaseEncryption fresh install")
                        }
                    }
                } else {
                    MLog.i(logTag, "databaseEncryption key not available, lets try later")
                }
            } else {
                MLog.i(logTag, "databaseEncryption is already encrypted")
            }
        } catch (e: IOException) {
            MLog.e(logTag, "Sqlcipher encrypt/migrate IOException : $e")
        } catch (e: Exception) {
            MLog.e(logTag, "Sqlcipher encrypt/migrate exception : $e")
        }
    }

    /**
     * Get the database key in runtime from the getValue() function
     */
    private fun readDatabaseKey(): String {
        return getValue()
    }

    /**
     * Decrypt the database encrypted with the old key into a plain database.
     *
     * @param context application context
     * @param databaseName user database name
     * @param key old key
     */
    private fun decryptDatabase(context: Context, databaseName: String, key: String) {
        val databasePath: File = context.getDatabasePath(databaseName)
        var database: SQLiteDatabase? = null
        try {
            // A missing file is skipped without an exception.
            if (databasePath.exists()) {
                MLog.d(logTag, "db decrypted :: " + isPlainDatabase(context, databaseName))
                // Export goes to a temp file in cacheDir, which then replaces the original. The
                // original is deleted only after the export and the version copy.
                val tmp = File.createTempFile("sqlcipherutils", "tmp", context.cacheDir)
                database = SQLiteDatabase.openDatabase(databasePath.absolutePath, key, null, SQLiteDatabase.OPEN_READWRITE)
                /**
                 * Export the entire databse to the temp file in plaintext format to convert to plain database
                 */
                val sqlQuery = java.lang.String.format("ATTACH DATABASE '%s' AS plaintext KEY '';", tmp.absolutePath)
                database.rawExecSQL(sqlQuery)
                /**
                 * exporting into plain database
                 */
                database.rawExecSQL("SELECT sqlcipher_export('plaintext')")
                /**
                 * Detach the plain database
                 */
                database.rawExecSQL("DETACH DATABASE plaintext;")
                // The version is read before close and written into the temp file, so the
                // swapped-in file reports the same schema version to SQLiteOpenHelper.
                val version: Int = database.version
                database.close()
                database = SQLiteDatabase.openDatabase(tmp.absolutePath, "", null, SQLiteDatabase.OPEN_READWRITE)
                database.version = version
                database.close()
                databasePath.delete()
                tmp.renameTo(databasePath)
            }
        } catch (e: Exception) {
            // Errors are logged and rethrown, so the caller does not go on to encryptDatabase.
            MLog.e(logTag, e.message)
            throw e
        } finally {
            database?.close()
        }
    }

    /**
     * encrypt the plain database with latest key
     *
     * @param ctxt               application context
     * @param dbName             user database name
     * @param databaseEncryptKey latest database key
     */
    @Throws(IOException::class)
    fun encryptDatabase(ctxt: Context, dbName: String, databaseEncryptKey: String?) {
        // True means the header is not plain SQLite, or the file is shorter than 15 bytes, so
        // nothing is re-encrypted.
        if (isPlainDatabase(ctxt, dbName)) {
            return
        }
        val databasePath: File = ctxt.getDatabasePath(dbName)
        if (!databasePath.exists()) {
            return
        }
        val tmp = File.createTempFile(
            "sqlcipherutils",  /* prefix */
            "tmp",  /* suffix */
            ctxt.cacheDir
        )

        // open the database with an empty password
        val database = SQLiteDatabase.openDatabase(
            databasePath.absolutePath, "",  /* password */
            null,
            SQLiteDatabase.OPEN_READWRITE
        )

        // attach a database with a real password and export the contents of
        // the current database to it; single quotes in the key are escaped for the SQL literal
        val sqlQuery = java.lang.String.format("ATTACH DATABASE '%s' AS encrypted KEY '%s';", tmp.absolutePath,
            databaseEncryptKey?.replace("'", "''"))
        // From here on, an exception propagates to the caller before the original file is deleted.
        try {
            database.rawExecSQL(sqlQuery)

            // export the exisiting database to the new safely encrypted database
            database.rawExecSQL("SELECT sqlcipher_export('encrypted')")
            database.rawExecSQL("DETACH DATABASE encrypted;")
        } catch (e: Exception) {
            database.close()
            tmp.delete()
            throw e
        }
        // Carries the schema version into the encrypted copy, as in decryptDatabase.
        val version: Int = database.version
        database.close()

        val encrypted =
            SQLiteDatabase.openDatabase(tmp.absolutePath, databaseEncryptKey, null, SQLiteDatabase.OPEN_READWRITE)
        encrypted.version = version
        encrypted.close()
        // Reached only after the encrypted copy is written and versioned. Earlier failures leave
        // the original file in place.
        databasePath.delete()
        tmp.renameTo(databasePath)
    }

    /**
     * Throws NullPointerException when settings or the stored key are absent. It is read again on
     * every getDatabase call.
     */
    val userDatabaseKey: String
        get() {
            val globalSettings: GlobalSettings? = MyIDsApplication.settingsProvider?.globalSettings
            return globalSettings?.getStoredU()!!
        }

    val onDemandKey: String?
        get() = getThatOnDemand()

    /**
     * Provides the current instance database version.
     */
    val databaseVersion: Int?
        get() = if (upgradedFromVersion > 0) upgradedFromVersion else MyIDsApplication.appContext?.let {
            ContactsDatabaseHelper.getVersion(
                it
            )
        }

    /**
     * Checks the header of the given database file
     *
     * @param ctxt         context
     * @param dbName       database name
     * @return true if the file does not start with the plain SQLite header, false if it does
     * or the file could not be read
     */
    fun isPlainDatabase(ctxt: Context, dbName: String): Boolean {
        // Example: a file starting "SQLite format 3" returns false. A 10-byte file, or any other
        // prefix, returns true. A missing file makes the open throw, which is logged, and the
        // result is false.
        val database = ctxt.getDatabasePath(dbName)
        // 15 is the length of "SQLite format 3". Bytes after that are not compared.
        val header = ByteArray(15)
        var headerMismatch = false
        var contents: FileInputStream? = null
        try {
            contents = FileUtils.openInputStream(database)
            if (contents.read(header) != 15 || "SQLite format 3" != String(header)) {
                headerMismatch = true
            }
        } catch (e: IOException) {
            MLog.e(logTag, "IOException value : " + e.message)
        } finally {
            try {
                contents?.close()
            } catch (e: IOException) {
                MLog.e(logTag, "IOException value2 : " + e.message)
            }
        }
        return headerMismatch
    }

    /**
     * Creates the tables of all helpers sharing the database
     * @param database the associated database
     */
    fun onCreate(database: SQLiteDatabase?) {
        // The database must be non-null. The !! on create throws after CallsDbHelper has already
        // run. MultilineIdentifier goes last, after the Identities table its foreign key
        // references.
        MLog.i(logTag, "onCreate")
        CallsDbHelper.createTables(database)
        ContactsDatabaseHelper.create(database!!)
        IdentitiesDbHelper.createIdentitiesTable(database)
        RelationshipsDbHelper.createSchema(database)
        SchedulesDbHelper.createSchema(database)
        ScratchDbHelper.createSchema(database)
        VvmDatabaseHelper.createTables(database)
        GeoServerDbHelper.createTables(database)
        BlockCallersDbHelper.bootstrap(database)
        MessagingThreadProviderSchema.createTable(database)
        MessagesDatabaseHelper.createTables(database)
        MultilineIdentifierDbHelper.createTables(database)
    }

    /**
     * Upgrades the tables of all helpers sharing the database
     * @param database the associated database to upgrade oldVersion the old schema
     * version newVersion the new schema version
     */
    @Throws(IOException::class)
    fun onUpgrade(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // Every helper receives the same oldVersion and newVersion and must skip steps it does not
        // need. The order is fixed, and an IOException propagates to the calling helper.
        MLog.i(logTag, "OnUpgrade oldVersion : " + oldVersion + " newVersion:" + newVersion)
        CallsDbHelper.upgradeTables(database, oldVersion, newVersion)
        IdentitiesDbHelper.upgradeDatabase(database!!, oldVersion, newVersion)
        RelationshipsDbHelper.upgradeSchema(database, oldVersion, newVersion)
        ContactsDatabaseHelper.migrate(database, oldVersion, newVersion)
        SchedulesDbHelper.upgradeSchema(database, oldVersion, newVersion)
        ScratchDbHelper.upgradeSchema(database, oldVersion, newVersion)
        VvmDatabaseHelper.logUpgrade(database, oldVersion, newVersion)
        GeoServerDbHelper.upgradeTables(database, oldVersion, newVersion)
        BlockCallersDbHelper.logUpgrade(database, oldVersion, newVersion)
        MessagingThreadProviderSchema.upgradeTable(database, oldVersion, newVersion)
        MessagesDatabaseHelper.upgrade(database, oldVersion, newVersion)
        MultilineIdentifierDbHelper.upgradeTables(database, oldVersion, newVersion)
        // Recorded so databaseVersion reports the pre-upgrade version for the rest of the process.
        upgradedFromVersion = oldVersion
        upgradedToVersion = newVersion
        MyIDsApplication.settingsProvider?.globalSettings?.saveDataCounter(upgradedFromVersion)
    }
}
