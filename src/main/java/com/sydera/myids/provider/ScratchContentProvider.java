/*
 * Serves the scratch table of the MyIds database through a content provider under its own
 * authority. Its URIs cover the whole table, one row by _id, lookup by identity and substring
 * search on type. Each operation maps its URI code to a table-wide or _id-based selection and
 * opens the database through the shared MyIdsDatabaseHelper instance. Table-wide writes and
 * inserts then notify observers of ScratchContract.contentUri. Lookup and search work only in
 * query; delete, insert and update throw for them, and insert also throws for a single-row URI.
 * Each public method hands its arguments to BaseContentProvider before doing its own work.
 */
package com.sydera.myids.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.sydera.myids.util.UriUtils;

import lib.core.util.log.Logger2;

import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

public class ScratchContentProvider
extends BaseContentProvider {
    private static final String logTag = "ScratchContentProv";
    private static final String scratchAuthority = "com.sprint.multiline.scratch.providers";
    /**
     * -1 is UriMatcher.NO_MATCH, so any URI not added below matches as -1 and lands in each
     * method's default branch.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(-1);
    /**
     * Reassigned on every openDatabase call, so it holds the handle for the most recently
     * requested read or write mode.
     */
    private SQLiteDatabase database;
    private MyIdsDatabaseHelper helper;

    static {
        // Codes follow ScratchUriCodes: 10 whole table, 20 one row by numeric id, 30 lookup by
        // text, 40 search by text.
        uriMatcher.addURI(scratchAuthority, "scratch", 10);
        uriMatcher.addURI(scratchAuthority, "scratch/#", 20);
        uriMatcher.addURI(scratchAuthority, "scratch/lookup/*", 30);
        uriMatcher.addURI(scratchAuthority, "scratch/search/*", 40);
    }

    private int deleteRows(String table, String whereClause, String[] whereArgs) {
        this.openDatabase(true);
        return this.database.delete(table, whereClause, whereArgs);
    }

    private long insertRow(String table, ContentValues contentValues) {
        this.openDatabase(true);
        return this.database.insert(table, null, contentValues);
    }

    private void notifyChange2() {
        this.getContext().getContentResolver().notifyChange(ScratchContract.contentUri, null);
    }

    /**
     * Fetches the helper lazily if onCreate has not set it; if getInstance yields null, the
     * previous database handle, possibly null, is kept.
     */
    private void openDatabase(boolean writable) {
        if (this.helper == null) {
            this.helper = MyIdsDatabaseHelper.getInstance(this.getContext());
        }
        if (this.helper != null) {
            this.database = this.helper.openDatabase(writable);
        }
    }

    private void prepareValues(ContentValues contentValues) {
    }

    private String[] filterProjection(String[] projection) {
        return projection;
    }

    private int updateRows(String table, ContentValues contentValues, String whereClause, String[] whereArgs) {
        this.openDatabase(true);
        return this.database.update(table, contentValues, whereClause, whereArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count;
        // The database is opened before the URI is checked, so an unknown URI still opens it
        // before the exception is thrown.
        this.openDatabase(true);
        super.delete(uri, selection, selectionArgs);
        switch (uriMatcher.match(uri)) {
            default: {
                throw new IllegalArgumentException("Invalid Uri " + uri.toString() + " passed to delete()");
            }
            case 10: {
                int deleted = this.deleteRows("scratch", selection, selectionArgs);
                this.notifyChange2();
                count = deleted;
                return count;
            }
            // The item code has no body and drops out of the switch into the _id delete below.
            // That path does not call notifyChange2, unlike the whole-table branch.
            case 20: 
        }
        // The raw last path segment is bound as the _id argument: for .../scratch/12 only rows
        // with _id 12 are deleted, and the count removed is returned.
        return this.deleteRows("scratch", "_id=?", new String[]{uri.getLastPathSegment()});
    }

    @Override
    public String getType(Uri uri) {
        super.getType(uri);
        // Lookup and search URIs, like unmatched ones, get an empty type string.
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
            // Only the table URI is accepted; a single-row URI reaches the default branch and
            // throws.
            case 10: 
        }
        this.prepareValues(contentValues);
        // The id from insertRow is appended to contentUri, giving for example .../scratch/5.
        // SQLiteDatabase.insert returns -1 when no row was stored, which would give
        // .../scratch/-1.
        Uri resultUri = Uri.withAppendedPath(ScratchContract.contentUri, String.valueOf(this.insertRow("scratch", contentValues)));
        this.notifyChange2();
        return resultUri;
    }

    @Override
    public boolean onCreate() {
        this.helper = MyIdsDatabaseHelper.getInstance(this.getContext());
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String querySelection;
        Cursor cursor = null;
        String[] queryArgs;
        // A null projection is replaced by the helper's default column list before the base class
        // sees the call.
        if (projection == null) {
            projection = MyIdsDatabaseHelper.DatabaseColumns.defaultProjection;
        }
        super.query(uri, projection, selection, selectionArgs, sortOrder);
        // Only the normalized sort order reaches the database; the base class receives the raw
        // value.
        String normalizedSortOrder = SortOrderUtils.normalizeSortOrder(sortOrder);
        int match = uriMatcher.match(uri);
        switch (match) {
            case 10: {
                queryArgs = selectionArgs;
                querySelection = selection;
                break;
            }
            case 20: {
                // The id segment goes through UriUtils.sanitizeId here, whereas delete and update
                // bind the raw segment.
                queryArgs = new String[]{UriUtils.sanitizeId(uri.getLastPathSegment())};
                querySelection = "_id=?";
                break;
            }
            case 30: {
                List<String> list = uri.getPathSegments();
                // The key is the last segment. For .../scratch/lookup/abc the segments are
                // scratch, lookup and abc, so size 3 passes this check, and abc, after
                // decodeSegment, is matched against identity.
                if (list.size() <= 2) {
                    Logger2.error(logTag, "query() - Invalid Uri " + uri.toString());
                    return null;
                }
                queryArgs = new String[]{UriUtils.decodeSegment(list.get(list.size() - 1))};
                projection = this.filterProjection(projection);
                querySelection = "identity=?";
                break;
            }
            case 40: {
                // The decoded term is wrapped in % wildcards, so .../scratch/search/home matches
                // every row whose type contains home anywhere.
                queryArgs = new String[]{"%" + UriUtils.decodeSegment(uri.getLastPathSegment()) + "%"};
                projection = this.filterProjection(projection);
                querySelection = "type LIKE ? ";
                break;
            }
            default: {
                Logger2.error(logTag, "query() - Invalid Uri " + uri.toString());
                return null;
            }
        }
        this.openDatabase(false);
        try {
            cursor = this.database.query("scratch", projection, querySelection, queryArgs, null, null, normalizedSortOrder, null);
        }
        catch (SQLiteException sqliteException) {
            Logger2.logException(logTag, "query() - Exception: ", sqliteException);
        }
        catch (IllegalArgumentException illegalArgumentException) {
            Logger2.logException(logTag, "query() - Exception: scratch " + querySelection, illegalArgumentException);
        }
        Context context = this.getContext();
        if (context != null) {
            ContentResolver contentResolver;
            // Registers the cursor for change notifications on the exact URI that was queried.
            if (cursor != null && (contentResolver = context.getContentResolver()) != null) {
                cursor.setNotificationUri(contentResolver, uri);
            }
            return cursor;
        }
        return cursor;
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
                int updated = this.updateRows("scratch", contentValues, selection, selectionArgs);
                this.notifyChange2();
                return updated;
            }
            // As in delete, the item branch drops out into an _id update below that does not
            // notify observers; only the whole-table branch does.
            case 20: 
        }
        return this.updateRows("scratch", contentValues, "_id=?", new String[]{uri.getLastPathSegment()});
    }

    /**
     * Named forms of the codes registered with uriMatcher; the switches above use the literal
     * numbers.
     */
    public static interface ScratchUriCodes {
        public static final int codeDir = 10;
        public static final int codeItem = 20;
        public static final int codeLookup = 30;
        public static final int codeSearch = 40;
    }

    /**
     * Built on the same authority as scratchAuthority; contentUri is the URI notifyChange2
     * announces and the base of insert's result.
     */
    public static interface ScratchContract {
        public static final Uri contentUri = Uri.parse("content://com.sprint.multiline.scratch.providers/scratch");
        public static final Uri lookupUri = Uri.parse("content://com.sprint.multiline.scratch.providers/scratch/lookup");
        public static final Uri searchUri = Uri.parse("content://com.sprint.multiline.scratch.providers/scratch/search");
        public static final String table = "scratch";
    }

}
