/*
 * Exposes message, thread and recipient tables and several read-only views through Android content
 * Uris under one authority, backed by a SQLCipher database from MessageSchema. Each of query,
 * insert, update and delete first resolves the Uri through the static UriMatcher and calls the
 * BaseContentProvider counterpart. It then picks a table, and for item Uris it replaces the
 * caller's selection with an id filter built from the last path segment. Writes that change rows
 * go through the AndNotify helpers, which call notifyMessagesChange2, while query registers each
 * returned cursor on a fixed Uri from MessageUris. The database helper is cached lazily in a
 * field, and the static notificationsEnabled switch governs notifications for every instance.
 */
package com.sydera.myids.messaging.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.sydera.myids.provider.BaseContentProvider;
import com.sydera.myids.provider.SortOrderUtils;
import com.sydera.myids.util.UriUtils;

import app.common.util.logging.Logger2;

import net.sqlcipher.database.DatabaseObjectNotClosedException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

public class MessagesContentProvider extends BaseContentProvider {

    private static final String TAG = "MessagesContentProvider";
    private static final String AUTHORITY = "com.sprint.multiline.Messages";
    /**
     * Process-wide switch read on every notification; while it is false, writes still reach the
     * database but notifyMessagesChange2 sends nothing.
     */
    public static boolean notificationsEnabled = true;
    /**
     * A failed match returns -1, which equals no MessageMatchCodes value, so unknown Uris reach
     * each switch's default branch.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(-1);

    /**
     * Set in onCreate and refilled by getDatabaseHelper if it is still null.
     */
    private MessageSchema databaseHelper;

    static {
        // The # patterns match only an all-digit segment, so a Uri such as MMLMessages/abc matches
        // nothing; for MMLThreadChat/# the number is a message id, not a row id.
        sUriMatcher.addURI(AUTHORITY, "MMLMessages", MessageMatchCodes.MESSAGES);
        sUriMatcher.addURI(AUTHORITY, "MMLMessages/#", MessageMatchCodes.MESSAGE_BY_ID);
        sUriMatcher.addURI(AUTHORITY, "MMLThreads", MessageMatchCodes.THREADS);
        sUriMatcher.addURI(AUTHORITY, "MMLThreads/#", MessageMatchCodes.THREAD_BY_ID);
        sUriMatcher.addURI(AUTHORITY, "MMLRecipients", MessageMatchCodes.RECIPIENTS);
        sUriMatcher.addURI(AUTHORITY, "MMLRecipients/#", MessageMatchCodes.RECIPIENT_BY_ID);
        sUriMatcher.addURI(AUTHORITY, "FindGroup", MessageMatchCodes.FIND_GROUP);
        sUriMatcher.addURI(AUTHORITY, "MMLThreadChat", MessageMatchCodes.THREAD_CHAT);
        sUriMatcher.addURI(AUTHORITY, "ThreadsWithVVM", MessageMatchCodes.THREADS_WITH_VVM);
        sUriMatcher.addURI(AUTHORITY, "SearchMessages", MessageMatchCodes.SEARCH_MESSAGES);
        sUriMatcher.addURI(AUTHORITY, "NotificationView", MessageMatchCodes.NOTIFICATION_VIEW);
        sUriMatcher.addURI(AUTHORITY, "MMLThreadChat/#", MessageMatchCodes.THREAD_CHAT_BY_MSG_ID);
    }


    /**
     * Notifies baseUri only when at least one row was removed, so deleting nothing wakes no
     * observers.
     */
    private int deleteAndNotify(Uri baseUri, String table, String where, String[] args) {
        SQLiteDatabase db = getDatabaseHelper().getDatabase(true);
        int retVal = db.delete(table, where, args);
        if (retVal > 0) {
            notifyMessagesChange2(baseUri);
        }
        return retVal;
    }

    /**
     * SQLiteDatabase.insert returns the new row id or -1 on failure, and only a positive id
     * triggers a notification.
     */
    private long insertAndNotify(Uri baseUri, String table, ContentValues cv) {
        SQLiteDatabase db = getDatabase(true);
        long retVal = db.insert(table, null, cv);
        if (retVal > 0) {
            notifyMessagesChange2(baseUri);
        }
        return retVal;
    }

    private MessageSchema getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = MessageSchema.getInstance(getContext());
        }
        return databaseHelper;
    }

    /**
     * Returns the projection unchanged; a null projection asks the query for every column.
     */
    private String[] passProjection(String[] projection) {
        return projection;
    }

    // Cuts the text at a word boundary once it reaches about 35 characters.
    private String abbreviateText(String body) {

        // Null or empty text is returned as is. Example: for words of 10, 10, 10, 10, 4 and 4
        // letters, the first three go in with spaces (length 33), the fourth brings it to 43 and
        // the loop stops with i at 4; since 4 is below the last index 5, " ..." is appended after
        // the fourth word.
        if (!TextUtils.isEmpty(body)) {

            int target = 35;
            StringBuilder rebuild = new StringBuilder();
            String[] sbreaks = body.split(" ");
            int i;
            // A word is appended whenever the length is still under 35, so the result can run past
            // 35 by up to one whole word.
            for (i = 0; i < sbreaks.length && rebuild.length() < target; i++) {
                rebuild.append(sbreaks[i]);
                if (rebuild.length() < target)
                    rebuild.append(" ");
            }
            if (i < sbreaks.length - 1)
                rebuild.append(" ...");
            body = rebuild.toString();
        }
        return body;
    }


    /**
     * A null baseUri skips the update and returns 0; the debug log shows the where clause but not
     * its arguments.
     */
    private int updateAndNotify(Uri baseUri, String table, ContentValues cv, String where, String[] args) {

        int retVal = 0;
        if (baseUri != null) {
            Logger2.debug(TAG, "update( " + baseUri.toString() + " where " + where);
            SQLiteDatabase db = getDatabaseHelper().getDatabase(true);
            retVal = db.update(table, cv, where, args);
            if (retVal > 0) {
                notifyMessagesChange2(baseUri);
            }
        }
        return retVal;
    }

    /**
     * Each null check drops the notification quietly instead of failing; notifyChange is given no
     * observer to skip, so every registered observer is told.
     */
    public void notifyMessagesChange2(Uri baseUri) {
        if (baseUri != null) {
            Logger2.debug(TAG, "notifyMessagesChange(" + baseUri.toString() + ")");
            Context context = getContext();
            if (context != null) {
                if (notificationsEnabled) {
                    ContentResolver resolver = context.getContentResolver();
                    if (resolver != null) {
                        resolver.notifyChange(baseUri, null);
                    }
                }
            }
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        // The match is taken before the base class call, whose return value is ignored here.
        int dbId = sUriMatcher.match(uri);
        super.delete(uri, selection, selectionArgs);

        switch (dbId) {
            case MessageMatchCodes.THREADS:
                // Only threads accept a caller selection; messages can be deleted only one id at a
                // time, and recipients and views not at all.
                return deleteAndNotify(uri, "MMLThreads", selection, selectionArgs);
            case MessageMatchCodes.THREAD_BY_ID:
                // The id is the raw last path segment, whereas query and update pass it through
                // UriUtils.sanitize first.
                return deleteAndNotify(uri, "MMLThreads", "_id=?", new String[]{uri.getLastPathSegment()});
            case MessageMatchCodes.MESSAGE_BY_ID:
                return deleteAndNotify(uri, "MMLMessages", "_id=?", new String[]{uri.getLastPathSegment()});
            default:
                throw new IllegalArgumentException("Invalid Uri " + uri.toString() + " passed to delete()");
        }
    }

    protected SQLiteDatabase getDatabase(boolean writable) {
        return getDatabaseHelper().getDatabase(writable);
    }

    @Override
    public String getType(Uri uri) {

        super.getType(uri);

        // FIND_GROUP counts as a list; the chat, search, ThreadsWithVVM and notification views
        // have no type and yield an empty string.
        switch (sUriMatcher.match(uri)) {
            case MessageMatchCodes.FIND_GROUP:
            case MessageMatchCodes.MESSAGES:
            case MessageMatchCodes.THREADS:
            case MessageMatchCodes.RECIPIENTS:
                return "vnd.android.cursor.dir";
            case MessageMatchCodes.MESSAGE_BY_ID:
            case MessageMatchCodes.THREAD_BY_ID:
            case MessageMatchCodes.RECIPIENT_BY_ID:
                return "vnd.android.cursor.item";
            default:
                return "";
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int dbId = sUriMatcher.match(uri);

        super.insert(uri, values);

        switch (dbId) {
            case MessageMatchCodes.THREADS:
                // The result is the table's Uri plus the row id, or ".../-1" when the insert
                // failed.
                return ContentUris.withAppendedId(MessageUris.URI_THREADS, insertAndNotify(uri, "MMLThreads", values));
            case MessageMatchCodes.MESSAGES:
                return ContentUris.withAppendedId(MessageUris.URI_MESSAGES, insertAndNotify(uri, "MMLMessages", values));
            case MessageMatchCodes.RECIPIENTS:
                return ContentUris.withAppendedId(MessageUris.URI_RECIPIENTS, insertAndNotify(uri, "MMLRecipients", values));
        }
        // Reached for item Uris and views as well as unmatched Uris, since only the three
        // collection Uris are insertable.
        throw new IllegalArgumentException("Invalid Uri " + uri.toString() + " passed to insert()");
    }

    @Override
    public boolean onCreate() {
        // Loads the helper at creation so later calls reuse the cached instance.
        databaseHelper = MessageSchema.getInstance(getContext());
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        Cursor retVal = null;

        super.query(uri, projection, selection, selectionArgs, sortOrder);

        Uri baseUri = null;
        String tableName = null;
        // These defaults keep the caller's filter; the item cases below overwrite both, so a
        // caller's selection is dropped for by-id Uris.
        String where = selection;
        String[] args = selectionArgs;
        // The caller's sort order is passed through SortOrderUtils.sanitizeSortOrder before
        // reaching the query.
        String sort = SortOrderUtils.sanitizeSortOrder(sortOrder);

        switch (sUriMatcher.match(uri)) {
            case MessageMatchCodes.FIND_GROUP:
                baseUri = MessageUris.URI_FIND_GROUP;
                tableName = "FindGroup";
                break;
            case MessageMatchCodes.MESSAGES:
                baseUri = MessageUris.URI_MESSAGES;
                tableName = "MMLMessages";
                break;
            case MessageMatchCodes.THREADS:
                baseUri = MessageUris.URI_THREADS;
                tableName = "MMLThreads";
                break;
            case MessageMatchCodes.RECIPIENTS:
                baseUri = MessageUris.URI_RECIPIENTS;
                tableName = "MMLRecipients";
                break;
            case MessageMatchCodes.THREAD_BY_ID:
                // URI_THREAD_BY_ID parses to the same path as URI_THREADS, so item cursors are
                // registered on the list Uri and refresh on any thread change notified there.
                baseUri = MessageUris.URI_THREAD_BY_ID;
                tableName = "MMLThreads";
                where = "_id=?";
                args = new String[]{UriUtils.sanitize(uri.getLastPathSegment())};
                break;
            case MessageMatchCodes.MESSAGE_BY_ID:
                baseUri = MessageUris.URI_MESSAGE_BY_ID;
                tableName = "MMLMessages";
                where = "_id=?";
                args = new String[]{UriUtils.sanitize(uri.getLastPathSegment())};
                break;
            case MessageMatchCodes.RECIPIENT_BY_ID:
                baseUri = MessageUris.URI_RECIPIENT_BY_ID;
                tableName = "MMLRecipients";
                where = "_id=?";
                args = new String[]{UriUtils.sanitize(uri.getLastPathSegment())};
                break;
            case MessageMatchCodes.THREAD_CHAT:
                baseUri = MessageUris.URI_THREAD_CHAT;
                tableName = "MMLThreadChat";
                break;
            case MessageMatchCodes.THREAD_CHAT_BY_MSG_ID:
                baseUri = MessageUris.URI_THREAD_CHAT_BY_MSG_ID;
                // This view is filtered by its msgId column rather than _id.
                tableName = "MMLThreadChat";
                where = "msgId=?";
                args = new String[]{UriUtils.sanitize(uri.getLastPathSegment())};
                break;
            case MessageMatchCodes.THREADS_WITH_VVM:
                baseUri = MessageUris.URI_THREADS_WITH_VVM;
                tableName = "ThreadsWithVVM";
                break;
            case MessageMatchCodes.SEARCH_MESSAGES:
                baseUri = MessageUris.URI_SEARCH_MESSAGES;
                tableName = "SearchMessages";
                break;
            case MessageMatchCodes.NOTIFICATION_VIEW:
                baseUri = MessageUris.URI_NOTIFICATION_VIEW;
                tableName = "NotificationView";
                break;
            default:
                Logger2.error(TAG, "Invalid Uri " + uri.toString() + " passed to query()");
                // Unknown Uris are logged and answered with null, unlike insert, update and
                // delete, which throw.
                return null;
        }

        // Default log text, kept only by the generic Exception branch; the two specific branches
        // replace it.
        String message = "SQLite threw other exception on query";

        try {
            Logger2.debug(TAG, "Query: " + where + " SORT: " + sort);
            // Grouping, having and limit are null, so every matching row is returned.
            retVal = getDatabase(false).query(tableName, passProjection(projection), where, args, null, null, sort, null);
        } catch (SQLiteException sqle) {
            message = "SQLite threw SQLiteException on query";
            Logger2.exception(TAG, message, sqle);
        } catch (IllegalArgumentException iae) {
            message = "SQLite IllegalArgumentException threw on query " + tableName + " " + where;
            Logger2.exception(TAG, message, iae);
        } catch (DatabaseObjectNotClosedException onc) {
        } catch (Exception e) {
            Logger2.exception(TAG, message, e);
        }

        // Any caught exception leaves retVal null, so null is returned and no notification Uri is
        // set; DatabaseObjectNotClosedException is swallowed without a log entry.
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
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int dbId = sUriMatcher.match(uri);

        super.update(uri, values, selection, selectionArgs);

        // Each table accepts both a caller selection and a sanitized id filter; views and
        // unmatched Uris fall through to the exception.
        switch (dbId) {
            case MessageMatchCodes.MESSAGES:
                return updateAndNotify(uri, "MMLMessages", values, selection, selectionArgs);
            case MessageMatchCodes.MESSAGE_BY_ID:
                return updateAndNotify(uri, "MMLMessages", values, "_id=?", new String[]{UriUtils.sanitize(uri.getLastPathSegment())});
            case MessageMatchCodes.RECIPIENTS:
                return updateAndNotify(uri, "MMLRecipients", values, selection, selectionArgs);
            case MessageMatchCodes.RECIPIENT_BY_ID:
                return updateAndNotify(uri, "MMLRecipients", values, "_id=?", new String[]{UriUtils.sanitize(uri.getLastPathSegment())});
            case MessageMatchCodes.THREADS:
                return updateAndNotify(uri, "MMLThreads", values, selection, selectionArgs);
            case MessageMatchCodes.THREAD_BY_ID:
                return updateAndNotify(uri, "MMLThreads", values, "_id=?", new String[]{UriUtils.sanitize(uri.getLastPathSegment())});
        }
        throw new IllegalArgumentException("Invalid Uri " + uri.toString() + " passed to update()");
    }

    /**
     * Codes returned by sUriMatcher; they only need to differ from each other and from -1, the
     * no-match value.
     */
    public interface MessageMatchCodes {
        int FIND_GROUP = 1111;
        int MESSAGES = 1112;
        int THREADS = 1113;
        int RECIPIENTS = 1114;
        int THREAD_BY_ID = 1115;
        int MESSAGE_BY_ID = 1116;
        int RECIPIENT_BY_ID = 1117;
        int RESERVED_CODE = 1118;
        int THREAD_CHAT = 1119;
        int THREAD_CHAT_BY_MSG_ID = 1120;
        int THREADS_WITH_VVM = 1121;
        int SEARCH_MESSAGES = 1122;
        int NOTIFICATION_VIEW = 1123;
    }

    /**
     * The PATH strings repeat the segments registered in the static block; each BY_ID Uri equals
     * its list Uri, with no id appended.
     */
    public interface MessageUris {
        String PATH_FIND_GROUP = "FindGroup";
        String PATH_MESSAGES = "MMLMessages";
        String PATH_THREADS = "MMLThreads";
        String PATH_RECIPIENTS = "MMLRecipients";
        String PATH_THREAD_CHAT = "MMLThreadChat";
        String PATH_THREAD_CHAT_ALT = "MMLThreadChat";
        String PATH_THREADS_WITH_VVM = "ThreadsWithVVM";
        String PATH_SEARCH_MESSAGES = "SearchMessages";
        String PATH_NOTIFICATION_VIEW = "NotificationView";

        Uri URI_FIND_GROUP = Uri.parse("content://com.sprint.multiline.Messages/FindGroup");
        Uri URI_MESSAGES = Uri.parse("content://com.sprint.multiline.Messages/MMLMessages");
        Uri URI_MESSAGE_BY_ID = Uri.parse("content://com.sprint.multiline.Messages/MMLMessages");
        Uri URI_THREADS = Uri.parse("content://com.sprint.multiline.Messages/MMLThreads");
        Uri URI_THREAD_BY_ID = Uri.parse("content://com.sprint.multiline.Messages/MMLThreads");
        Uri URI_RECIPIENTS = Uri.parse("content://com.sprint.multiline.Messages/MMLRecipients");
        Uri URI_RECIPIENT_BY_ID = Uri.parse("content://com.sprint.multiline.Messages/MMLRecipients");
        Uri URI_THREAD_CHAT = Uri.parse("content://com.sprint.multiline.Messages/MMLThreadChat");
        Uri URI_THREAD_CHAT_BY_MSG_ID = Uri.parse("content://com.sprint.multiline.Messages/MMLThreadChat");
        Uri URI_THREADS_WITH_VVM = Uri.parse("content://com.sprint.multiline.Messages/ThreadsWithVVM");
        Uri URI_SEARCH_MESSAGES = Uri.parse("content://com.sprint.multiline.Messages/SearchMessages");
        Uri URI_NOTIFICATION_VIEW = Uri.parse("content://com.sprint.multiline.Messages/NotificationView");
    }
}
