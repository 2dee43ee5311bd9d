/*
 * Serves one recipient-contacts table from the SQLCipher database held by MessageThreadSchema,
 * under its own authority with one list Uri and one numeric item Uri. Each entry point matches the
 * Uri, calls the BaseContentProvider counterpart and then reads or writes that table, turning the
 * last path segment of item Uris into an _id filter. Updates notify observers through
 * notifyRecipientsChange and query registers cursors for those notifications, while inserts notify
 * nothing and delete changes nothing. The helper is cached lazily in a field that onCreate fills
 * first.
 */
package com.sydera.myids.messaging.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydera.myids.provider.BaseContentProvider;
import com.sydera.myids.util.UriUtils;

import app.common.util.logging.Logger2;

import net.sqlcipher.database.DatabaseObjectNotClosedException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

public class RecipientContentProvider extends BaseContentProvider {

    private static final String TAG = "RecipientContentProvider";
    private static final String AUTHORITY = "com.sprint.multiline.Recipient";
    /**
     * A failed match returns -1, which matches neither RecipientMatchCodes value.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(-1);

    private MessageThreadSchema databaseHelper;

    static {
        sUriMatcher.addURI(AUTHORITY, "MMLRecipientContacts", RecipientMatchCodes.RECIPIENT_CONTACTS);
        sUriMatcher.addURI(AUTHORITY, "MMLRecipientContacts/#", RecipientMatchCodes.RECIPIENT_CONTACT_BY_ID);
    }

    /**
     * Returns the row id from SQLiteDatabase.insert, or -1 on failure; baseUri is not read and no
     * change is notified.
     */
    private long insertContact(Uri baseUri, String table, ContentValues cv) {
        getDatabase(true);

        SQLiteDatabase db = getDatabase(true);
        long retVal = db.insert(table, null, cv);
        return retVal;
    }

    private MessageThreadSchema getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = MessageThreadSchema.getInstance(getContext());
        }
        return databaseHelper;
    }

    private SQLiteDatabase getDatabase(boolean writable) {
        return getDatabaseHelper().getDatabase(writable);
    }

    /**
     * A null baseUri skips the write and returns 0; observers are notified only when at least one
     * row changed.
     */
    private int updateAndNotify(Uri baseUri, String table, ContentValues cv, String where, String[] args) {

        int retVal = 0;
        if (baseUri != null) {
            Logger2.debug(TAG, (new StringBuilder()).append("update( ").append(baseUri.toString()).append(" where ").append(where).toString());
            SQLiteDatabase db = getDatabaseHelper().getDatabase(true);
            retVal = db.update(table, cv, where, args);
            if (retVal > 0) {
                notifyRecipientsChange(baseUri);
            }
        }
        return retVal;
    }

    /**
     * There is no global switch here: with a context and resolver present, every call notifies all
     * observers of baseUri.
     */
    public void notifyRecipientsChange(Uri baseUri) {
        if (baseUri != null) {
            Logger2.debug(TAG, (new StringBuilder()).append("notifyMessagesChange(").append(baseUri.toString()).append(")").toString());
            Context context = getContext();
            if (context != null) {
                ContentResolver resolver = context.getContentResolver();
                if (resolver != null) {
                    resolver.notifyChange(baseUri, null);
                }
            }
        }
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String s, @Nullable String[] as) {
        // Deleting is not supported; no rows are ever removed.
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {

        super.getType(uri);
        // Any Uri other than the two registered patterns yields an empty string.
        switch (sUriMatcher.match(uri)) {
            case RecipientMatchCodes.RECIPIENT_CONTACTS:
                return "vnd.android.cursor.dir";
            case RecipientMatchCodes.RECIPIENT_CONTACT_BY_ID:
                return "vnd.android.cursor.item";
            default:
                return "";
        }
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {

        int dbId = sUriMatcher.match(uri);
        super.insert(uri, values);
        switch (dbId) {
            case RecipientMatchCodes.RECIPIENT_CONTACTS:
                // Returns the new row's item Uri, or null if the insert failed. An item Uri is not
                // accepted for insert and falls through to the exception.
                long rowId = insertContact(uri, "MMLRecipientContacts", values);
                return rowId < 0 ? null : ContentUris.withAppendedId(RecipientUris.URI_RECIPIENT_CONTACTS, rowId);
        }
        throw new IllegalArgumentException((new StringBuilder()).append("Invalid Uri ").append(uri.toString()).append(" passed to insert()").toString());
    }

    @Override
    public boolean onCreate() {
        // Loads the helper at creation so later calls reuse the cached instance.
        getDatabaseHelper();
        return false;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri,
                        @Nullable String[] strings,
                        @Nullable String s,
                        @Nullable String[] strings1,
                        @Nullable String s1) {

        int dbId;
        Cursor retVal;
        Uri baseUri;
        String where;
        String args[];
        // The match is taken before the base class call, whose return value is ignored.
        dbId = sUriMatcher.match(uri);
        retVal = null;
        super.query(uri, strings, s, strings1, s1);
        baseUri = null;
        where = s;
        args = strings1;

        // Both cases read the one MMLRecipientContacts table and differ only in filter and
        // notification Uri.
        switch (dbId) {
            case RecipientMatchCodes.RECIPIENT_CONTACTS:
                baseUri = RecipientUris.URI_RECIPIENT_CONTACTS;
                where = s;
                args = strings1;
                break;
            case RecipientMatchCodes.RECIPIENT_CONTACT_BY_ID:
                baseUri = RecipientUris.URI_RECIPIENT_CONTACT_BY_ID;
                // Item lookups replace the caller's selection with _id=? and the sanitized
                // segment; for example, .../MMLRecipientContacts/42 reads only row 42.
                args = (new String[]
                        {
                                UriUtils.sanitize(uri.getLastPathSegment())
                        });
                where = "_id=?";
                break;
            default:
                Logger2.error(TAG, (new StringBuilder()).append("Invalid Uri ").append(uri.toString()).append(" passed to query()").toString());
                // Unknown Uris are logged and answered with null instead of an exception.
                return null;

        }

        String sqliteMessage = "SQLite threw other exception on query";
        try {
            // The sort argument s1 is not applied; the log prints null for it and the query passes
            // null ordering.
            Logger2.debug(TAG, (new StringBuilder()).append("Query: ").append(where).append(" SORT: ").append(((String) (null))).toString());
            retVal = getDatabase(false).query("MMLRecipientContacts", strings, where, args, null, null, null, null);
        } catch (SQLiteException sqle) {
            sqliteMessage = "SQLite threw SQLiteException on query";
            Logger2.exception(TAG, sqliteMessage, sqle);
        } catch (IllegalArgumentException iae) {
            sqliteMessage = (new StringBuilder()).append("SQLite IllegalArgumentException threw on query ").append("MMLRecipientContacts").append(" ").append(where).toString();
            Logger2.exception(TAG, sqliteMessage, iae);
        } catch (DatabaseObjectNotClosedException onc) {
        } catch (Exception e) {
            Logger2.exception(TAG, sqliteMessage, e);
        }
        // Any caught exception leaves retVal null, so null is returned and no Uri is registered;
        // both Uri constants share one path, so item and list cursors watch the same Uri.
        Context context = getContext();
        if (context != null && retVal != null) {
            ContentResolver resolver = context.getContentResolver();
            if (resolver != null) {
                retVal.setNotificationUri(resolver, baseUri);
            }
        }
        return retVal;
    }

    @Override
    public int update(@NonNull Uri uri,
                      @Nullable ContentValues contentvalues,
                      @Nullable String s,
                      @Nullable String[] strings) {

        int i = sUriMatcher.match(uri);
        super.update(uri, contentvalues, s, strings);

        // Unmatched Uris fall through the switch and return 0 instead of throwing as insert does.
        int result = 0;
        switch (i) {
            case RecipientMatchCodes.RECIPIENT_CONTACTS:
                result = updateAndNotify(uri, "MMLRecipientContacts", contentvalues, s, strings);
                break;
            case RecipientMatchCodes.RECIPIENT_CONTACT_BY_ID:
                result = updateAndNotify(uri, "MMLRecipientContacts", contentvalues, "_id=?", new String[]
                        {
                                UriUtils.sanitize(uri.getLastPathSegment())
                        });
                break;
        }
        return result;
    }

    public interface RecipientMatchCodes {
        int RECIPIENT_CONTACTS = 2111;
        int RECIPIENT_CONTACT_BY_ID = 2112;
    }

    /**
     * URI_RECIPIENT_CONTACT_BY_ID equals the list Uri, with no id appended.
     */
    public interface RecipientUris {
        String PATH_RECIPIENT_CONTACTS = "MMLRecipientContacts";
        Uri URI_RECIPIENT_CONTACTS = Uri.parse("content://com.sprint.multiline.Recipient/MMLRecipientContacts");
        Uri URI_RECIPIENT_CONTACT_BY_ID = Uri.parse("content://com.sprint.multiline.Recipient/MMLRecipientContacts");
    }
}
