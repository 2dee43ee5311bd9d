/*
 * Converts a plaintext database file to an SQLCipher-encrypted one, gets the key from native code,
 * and passes the open helper's create and upgrade callbacks on to each table owner's schema class.
 * onUpgrade stores the versions it receives in two static fields and in the app settings.
 * getVersion and getCurrentVersion read those fields. Before any upgrade has run in the process,
 * getVersion falls back to the version ContactSchema reports. encryptDatabase works on the file by
 * path and leaves it alone when the header check reports it as encrypted or when the file does not
 * exist.
 */
package com.sydera.myids.provider;

import android.content.Context;

import com.sydera.branding.provider.BrandingSchema;
import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.messaging.provider.MessageSchema;
import com.sydera.myids.messaging.provider.MessageThreadSchema;
import com.sydera.myids.provider.blocklist.BlockCallersDatabase;

import lib.core.util.log.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import net.sqlcipher.database.SQLiteDatabase;

public class SchemaManager {
    private static final String TAG = "SchemaManager";

    /**
     * Schema version number for callers; onUpgrade takes its versions from its own arguments, not
     * from this constant.
     */
    public static final int DATABASE_VERSION = 71;

    public static final String multiIdentitiesName = "multiIdentities";

    /**
     * Version the database had before the last onUpgrade in this process; 0 means no upgrade has
     * run yet, and getVersion then looks elsewhere.
     */
    private static int storedVersion = 0;

    /**
     * newVersion from the last onUpgrade; stays 0 when no upgrade has run in this process.
     */
    private static int currentVersion = 0;

    // Exports a plaintext database into an encrypted temp file and puts it in place of the original.
    public static void encryptDatabase(Context context, String name, String key) throws IOException {
        // A missing file also passes this check, because the header read fails and reports false,
        // so the exists test below is what stops that case.
        if (!isDatabaseEncrypted(context, name)) {
            File databasePath = context.getDatabasePath(name);
            if (databasePath.exists()) {
                // The encrypted copy is built in the cache directory first, so the original file
                // stays intact until the export has finished.
                File tempFile = File.createTempFile("sqlcipherutils", "tmp", context.getCacheDir());
                SQLiteDatabase plainDatabase = SQLiteDatabase.openDatabase(databasePath.getAbsolutePath(), "", null, 0);
                // Attaches the temp file under the schema name encrypted with the given key.
                // sqlcipher_export then copies the tables and rows of the main plain database into
                // it, and the detach drops that link before the plain handle closes.
                plainDatabase.rawExecSQL(String.format("ATTACH DATABASE '%s' AS encrypted KEY '%s';", tempFile.getAbsolutePath(),
                        key));
                plainDatabase.rawExecSQL("SELECT sqlcipher_export('encrypted')");
                plainDatabase.rawExecSQL("DETACH DATABASE encrypted;");
                // The version is read before closing and set on the encrypted file, so the version
                // check on the next open gives the same result as before the conversion.
                int version = plainDatabase.getVersion();
                plainDatabase.close();
                SQLiteDatabase encryptedDatabase = SQLiteDatabase.openDatabase(tempFile.getAbsolutePath(), key, null, 0);
                encryptedDatabase.setVersion(version);
                encryptedDatabase.close();
                // The plain file is deleted only after the encrypted copy is complete, and the
                // temp file then takes its path, so the database name refers to the encrypted copy
                // from here on.
                databasePath.delete();
                tempFile.renameTo(databasePath);
            }
        }
    }

    /**
     * The key comes from the native getValue, so the library that defines it must already be
     * loaded or the call throws UnsatisfiedLinkError.
     */
    public static String getDatabaseKey() {
        return getValue();
    }

    public static int getCurrentVersion() {
        return currentVersion;
    }

    /**
     * Prefers the old version recorded by the last onUpgrade: after an upgrade from 70 to 71 it
     * returns 70. In a process where no upgrade ran, it asks ContactSchema instead.
     */
    public static int getVersion() {
        int value = (storedVersion > 0)
               ? storedVersion
               : ContactSchema.getDatabaseVersion(MyIDsApplication.getAppContext());
        return value;
    }

    // A plaintext SQLite file starts with the 15-byte header "SQLite format 3".
    private static boolean isDatabaseEncrypted(Context context, String name) {
        FileInputStream fileInputStream = null;
        File file = context.getDatabasePath(name);
        boolean encrypted = false;

        try {
            byte[] header = new byte[15];
            fileInputStream = n.a.a.a.k_2.m0(file);
            // A read shorter than 15 bytes or a different header counts as encrypted, so a file
            // under 15 bytes is reported as encrypted; the bytes are decoded with the platform
            // default charset.
            if (fileInputStream.read(header) != 15 || !"SQLite format 3".equals(new String(header))) {
                encrypted = true;
            }
        } catch (IOException e) {
            // An IOException from opening or reading leaves encrypted false, so the file is then
            // treated as plain.
            Logger2.warn(TAG, "IOException value : " + e.getMessage());
        }
        finally {
            if(fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    Logger2.warn(TAG, "IOException value2 : " + e.getMessage());
                }
            }
        }
        return encrypted;
    }

    /**
     * Creates each table set on a new database in this order; onUpgrade uses a slightly different
     * order, running ContactSchema after RelationshipsDatabaseHelper.
     */
    public static void onCreate(SQLiteDatabase database) {
        Logger2.info(TAG, "onCreate");
        CallsDatabaseHelper.createTables(database);
        ContactSchema.createTables(database);
        CallerSchema.createTables(database);
        RelationshipsDatabaseHelper.createTables(database);
        ReportSchema.createTables(database);
        MyIdsDatabaseHelper.createTables(database);
        BrandingSchema.createTables(database);
        GeoServerDatabaseHelper.createTables(database);
        BlockCallersDatabase.createTables(database);
        MessageThreadSchema.createTables(database);
        MessageSchema.createTables(database);
    }

    /**
     * Each schema class gets the same old and new version and applies the steps it owns. An
     * IOException from any of them stops the chain, and the version fields below are then not
     * updated.
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) throws IOException {
        Logger2.info(TAG, "OnUpgrade");
        CallsDatabaseHelper.upgradeTables(database, oldVersion, newVersion);
        CallerSchema.upgradeTables(database, oldVersion, newVersion);
        RelationshipsDatabaseHelper.upgradeTables(database, oldVersion, newVersion);
        ContactSchema.upgradeTables(database, oldVersion, newVersion);
        ReportSchema.upgradeTables(database, oldVersion, newVersion);
        MyIdsDatabaseHelper.upgradeTables(database, oldVersion, newVersion);
        BrandingSchema.upgradeTables(database, oldVersion, newVersion);
        GeoServerDatabaseHelper.upgradeTables(database, oldVersion, newVersion);
        BlockCallersDatabase.upgradeTables(database, oldVersion, newVersion);
        MessageThreadSchema.upgradeTables(database, oldVersion, newVersion);
        MessageSchema.upgradeTables(database, oldVersion, newVersion);
        // Recorded only after every schema class has upgraded; the saved setting stores the old
        // version, not newVersion.
        SchemaManager.storedVersion = oldVersion;
        SchemaManager.currentVersion = newVersion;
        MyIDsApplication.getConfiguration2().getSettings().setDatabaseVersion(storedVersion);
    }

    private static native String getValue();
}
