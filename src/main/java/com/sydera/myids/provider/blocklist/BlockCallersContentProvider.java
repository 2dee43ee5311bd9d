/*
 * Serves the block_callers table of BlockCallersDatabase through a content provider, with URIs for
 * the whole table and for one row by _id. The lookup and search patterns are registered, but
 * getType returns an empty type for them and every other method throws. Writes go through
 * deleteRows, insertRow or updateRows, which open the database through the helper. Inserts and
 * updates that change at least one row notify observers of BlockCallersContract.contentUri,
 * subject to the process-wide notifyEnabled flag, while deletes never notify. Queries build their
 * SQL with SQLiteQueryBuilder on the helper set in onCreate.
 */
package com.sydera.myids.provider.blocklist;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.net.Uri;

import com.sydera.myids.provider.BaseContentProvider;

import lib.core.util.log.Logger2;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

public class BlockCallersContentProvider
extends BaseContentProvider {
    private static final String authority = "com.sprint.multiline.BlockCallers.providers";
    private static final String logTag = "BlockCallersContentProvider";
    /**
     * Static and public, so setting it to false silences change notifications from every instance
     * in the process until it is set back to true.
     */
    public static boolean notifyEnabled = true;
    /**
     * -1 is UriMatcher.NO_MATCH, the code returned for any URI not added below.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(-1);
    private SQLiteDatabase database;
    private BlockCallersDatabase helper;

    static {
        uriMatcher.addURI(authority, "BlockCallers", 10);
        uriMatcher.addURI(authority, "BlockCallers/#", 20);
        uriMatcher.addURI(authority, "BlockCallers/lookup/*", 30);
        uriMatcher.addURI(authority, "BlockCallers/search/*", 40);
    }

    private int deleteRows(String table, String whereClause, String[] whereArgs) {
        this.openDatabase(true);
        return this.database.delete(table, whereClause, whereArgs);
    }

    private long insertRow(Uri uri, String table, ContentValues contentValues) {
        this.openDatabase(true);
        long id = this.database.insert(table, null, contentValues);
        // insert returns -1 on failure, so only a row stored with a positive id triggers a
        // notification.
        if (id > 0) {
            this.notifyChange(uri);
        }
        return id;
    }

    /**
     * The uri argument only gates the call and labels the log line; the notification always goes
     * to contentUri, whatever URI was written. Nothing is sent when the context is null or
     * notifyEnabled is false.
     */
    private void notifyChange(Uri uri) {
        boolean notify = false;
        if (uri != null) {
            Logger2.info(logTag, "notifyBlockCallersChange(" + uri.toString() + ")");
            Context context = this.getContext();
            if (context != null) {
                notify = notifyEnabled;
            }
            if (notify) {
                ContentResolver contentResolver = context.getContentResolver();
                if (contentResolver != null) {
                    contentResolver.notifyChange(BlockCallersContract.contentUri, null);
                }
            }
        }
    }

    /**
     * Same lazy pattern as the other providers: fetch the helper if missing, then replace the
     * database field with a handle in the requested mode.
     */
    private void openDatabase(boolean writable) {
        if (this.helper == null) {
            this.helper = BlockCallersDatabase.getInstance(this.getContext());
        }
        if (this.helper != null) {
            this.database = this.helper.openDatabase(writable);
        }
    }

    private String[] filterProjection(String[] projection) {
        return projection;
    }

    private int updateRows(Uri uri, String table, ContentValues contentValues, String whereClause, String[] whereArgs) {
        this.openDatabase(true);
        int updated = 0;
        try {
            updated = this.database.update(table, contentValues, whereClause, whereArgs);
        }
        catch (SQLiteDatabaseLockedException lockedException) {
            lockedException.printStackTrace();
            throw lockedException;
        }
        // Notifies only when at least one row changed; an update matching nothing stays silent.
        if (updated >= 1) {
            this.notifyChange(uri);
        }
        return updated;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Opens before the URI is checked; deleteRows returns the number removed and, unlike
        // insert and update, sends no notification.
        this.openDatabase(true);
        int match = uriMatcher.match(uri);
        super.delete(uri, selection, selectionArgs);
        switch (match) {
            default: {
                throw new IllegalArgumentException("Invalid Uri " + uri.toString() + " passed to delete()");
            }
            case 10: {
                return this.deleteRows("block_callers", selection, selectionArgs);
            }
            // The item code falls out of the switch to the _id delete below; codes 30 and 40 reach
            // the default and throw.
            case 20: 
        }
        return this.deleteRows("block_callers", "_id=?", new String[]{uri.getLastPathSegment()});
    }

    @Override
    public String getType(Uri uri) {
        super.getType(uri);
        switch (uriMatcher.match(uri)) {
            default: {
                return "";
            }
            case 10: {
                return "vnd.android.cursor.dir";
            }
            case 20: 
        }
        return "vnd.android.cursor.item";
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        int match = uriMatcher.match(uri);
        super.insert(uri, contentValues);
        switch (match) {
            default: {
                throw new IllegalArgumentException("Invalid Uri " + uri.toString() + " passed to insert()");
            }
            case 10: 
        }
        // The new id is appended to contentUri: id 7 gives .../BlockCallers/7, and a failed insert
        // gives .../BlockCallers/-1.
        long id = this.insertRow(uri, "block_callers", contentValues);
        return Uri.parse(BlockCallersContract.contentUri + "/" + id);
    }

    @Override
    public boolean onCreate() {
        // query depends on this field being set, because it calls openDatabase on the helper
        // directly instead of going through the lazy openDatabase method.
        this.helper = BlockCallersDatabase.getInstance(this.getContext());
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Requests the writable database even for reads and keeps it in a local variable rather
        // than the database field.
        SQLiteDatabase readDatabase = this.helper.openDatabase(true);
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables("block_callers");
        int match = uriMatcher.match(uri);
        super.query(uri, projection, selection, selectionArgs, sortOrder);
        switch (match) {
            default: {
                throw new IllegalArgumentException("Unsupported URI: " + uri);
            }
            case 10: {
                // Projection, selection and sort order pass straight to the builder; a null
                // projection selects all columns.
                return queryBuilder.query(readDatabase, projection, selection, selectionArgs, null, null, sortOrder);
            }
            case 20: 
        }
        // Binds the raw last segment as _id, so .../BlockCallers/3 returns only rows whose _id is
        // 3.
        return queryBuilder.query(readDatabase, projection, "_id=?", new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        int match = uriMatcher.match(uri);
        super.update(uri, contentValues, selection, selectionArgs);
        switch (match) {
            default: {
                throw new IllegalArgumentException("Invalid Uri " + uri.toString() + " passed to update()");
            }
            case 10: {
                return this.updateRows(uri, "block_callers", contentValues, selection, selectionArgs);
            }
            // The item branch drops out to an _id update, which notifies on change just like the
            // table branch.
            case 20: 
        }
        return this.updateRows(uri, "block_callers", contentValues, "_id=?", new String[]{uri.getLastPathSegment()});
    }

    /**
     * Named forms of the codes registered with uriMatcher; the switches above use the literal
     * numbers.
     */
    public static interface BlockCallersUriCodes {
        public static final int codeDir = 10;
        public static final int codeItem = 20;
        public static final int codeLookup = 30;
        public static final int codeSearch = 40;
    }

    /**
     * contentUri shares this provider's authority and is the only URI notifyChange announces; the
     * SQL itself runs against block_callers.
     */
    public static interface BlockCallersContract {
        public static final Uri contentUri = Uri.parse("content://com.sprint.multiline.BlockCallers.providers/BlockCallers");
        public static final String table = "BlockCallers";
    }

}
