/*
 * Serves the schedules table of the database behind ReportSchema as content URIs. Each operation
 * matches the URI with URI_MATCHER and either binds the row id from the last path segment or uses
 * the caller's selection. It then calls a private helper that refreshes the shared database field
 * through openDatabase. Each insert, update and delete that returns normally reports a change on
 * CONTENT_URI through notifyUriChanged, and queries register their request URI on the cursor.
 * Queries default a null projection to ReportSchema.SchedulesProjection.COLUMNS and return null
 * when the URI or the SQL is rejected.
 */
package com.sydera.myids.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.sydera.myids.util.UriUtils;

import shared.common.core.logging.Logger2;

import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

/***
 * Here begins the SchedulesContentProvider class, which provides the ContentProvider API to Schedules data
 */
public class SchedulesContentProvider extends BaseContentProvider {

	private static final String TAG = "SchedulerContentProv";

	/**
	 * Codes returned by URI_MATCHER.match; unmatched URIs give UriMatcher.NO_MATCH and reach the
	 * default branches.
	 */
	public interface SchedulesUriCodes {
		public static final int ROWS = 10;
		public static final int ROW = 20;
		public static final int LOOKUP = 30;
		public static final int SEARCH = 40;
	}

	/**
	 * Public URIs for clients. Lookup and search URIs take the term as one more path segment, e.g.
	 * .../schedules/lookup/x.
	 */
	public interface SchedulesUris {
		public static final String TABLE_NAME = "schedules";
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/" + TABLE_NAME);
		public static final Uri LOOKUP_URI = Uri.parse("content://" + AUTHORITY
				+ "/" + TABLE_NAME + "/lookup");
		public static final Uri SEARCH_URI = Uri.parse("content://" + AUTHORITY
				+ "/" + TABLE_NAME + "/search");
	}

	private static final String AUTHORITY = "com.sprint.multiline.schedules.providers";
	private static final UriMatcher URI_MATCHER = new UriMatcher(
			UriMatcher.NO_MATCH);

	static {
		// '#' matches one all-digit segment and '*' any one segment, so schedules/3 maps to ROW
		// and schedules/search/x maps to SEARCH.
		URI_MATCHER.addURI(AUTHORITY, SchedulesUris.TABLE_NAME,
				SchedulesUriCodes.ROWS);
		URI_MATCHER.addURI(AUTHORITY, SchedulesUris.TABLE_NAME + "/#",
				SchedulesUriCodes.ROW);
		URI_MATCHER.addURI(AUTHORITY, SchedulesUris.TABLE_NAME + "/lookup/*",
				SchedulesUriCodes.LOOKUP);
		URI_MATCHER.addURI(AUTHORITY, SchedulesUris.TABLE_NAME + "/search/*",
				SchedulesUriCodes.SEARCH);
	}

	/**
	 * Helper obtained lazily; database holds whatever openDatabase last fetched and is shared by
	 * all operations.
	 */
	private ReportSchema databaseHelper;
	private SQLiteDatabase database;

	/**
	 * Always reports the table URI, never the single-row URI that was written. The null observer
	 * means no observer is excluded from the notification.
	 */
	private void notifyUriChanged() {
		getContext().getContentResolver().notifyChange(SchedulesUris.CONTENT_URI,
				null);
	}

	/**
	 * A null selection deletes every row, as SQLiteDatabase.delete treats a null where clause as
	 * matching all rows.
	 */
	private int deleteRows(String relTable, String selection,
			String[] selectionArgs) {
		openDatabase(true);
		return database.delete(relTable, selection, selectionArgs);
	}

	private long insertRow(String relTable, ContentValues values) {
		openDatabase(true);
		return database.insert(relTable, null, values);
	}

	/**
	 * Fetches the helper on first use, then replaces the database field with a writable or
	 * read-only one on every call. Without a helper the field keeps its previous value.
	 */
	private void openDatabase(boolean isReadWrite) {
		if (databaseHelper == null) {
			databaseHelper = ReportSchema.getInstance(getContext());
		}
		if (databaseHelper != null) {
			database = databaseHelper.getDatabase(isReadWrite);
		}
	}

	private void prepareValues(ContentValues values) {
	}

	private String[] normalizeProjection(String[] projection) {
		return projection;
	}

	private int updateRows(String relTable, ContentValues values,
			String selection, String[] selectionArgs) {
		openDatabase(true);
		return database.update(relTable, values, selection, selectionArgs);
	}

	/**
	 * The database is opened before the superclass call. A null selection under ROWS clears the
	 * table, and the change is reported even when no row was deleted.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		openDatabase(true);
		super.delete(uri, selection, selectionArgs);

		String segment = null;

		int rowsDeleted = 0;
		switch (URI_MATCHER.match(uri)) {
		// In delete, insert and update, both the ROW and ROWS branches call notifyUriChanged. Single-row
		// delete and update bind the raw id and ignore the caller's selection.
		case SchedulesUriCodes.ROW:
			// Handles a record delete based on the URI.
			segment = uri.getLastPathSegment();
			// Delete the record
			rowsDeleted = deleteRows(SchedulesUris.TABLE_NAME, "_id=?",
					(new String[] { segment }));
			notifyUriChanged();
			break;
		case SchedulesUriCodes.ROWS:
			// Delete the records
			rowsDeleted = deleteRows(SchedulesUris.TABLE_NAME, selection,
					selectionArgs);
			notifyUriChanged();
			break;
		default:
			throw new IllegalArgumentException("Invalid Uri " + uri.toString()
					+ " passed to delete()");
		}
		return rowsDeleted;
	}

	/**
	 * Only ROW and ROWS get a type; LOOKUP, SEARCH and unmatched URIs get an empty string.
	 */
	@Override
	public String getType(Uri uri) {
		// Call the superclass method
		super.getType(uri);

		String typeValue = null;

		switch (URI_MATCHER.match(uri)) {
		case SchedulesUriCodes.ROW:
			typeValue = "vnd.android.cursor.item";
			break;
		case SchedulesUriCodes.ROWS:
			typeValue = "vnd.android.cursor.dir";
			break;
		default:
			typeValue = "";
		}
		return typeValue;
	}

	/**
	 * Only the table URI accepts inserts. withAppendedPath adds the id as one segment, e.g. id 7
	 * gives .../schedules/7. The change is reported whatever id the insert returns.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int uriType = URI_MATCHER.match(uri);
		// Always call the superclass method first
		super.insert(uri, values);

		long rowId = -1;

		Uri rowUri = null;
		switch (uriType) {
		case SchedulesUriCodes.ROWS:
			prepareValues(values);
			rowId = insertRow(SchedulesUris.TABLE_NAME, values);
			rowUri = Uri.withAppendedPath(SchedulesUris.CONTENT_URI, String.valueOf(rowId));
			notifyUriChanged();
			break;
		default:
			throw new IllegalArgumentException("Invalid Uri " + uri.toString()
					+ " passed to insert()");
		}

		// Return the URI to the newly added row of data.
		return rowUri;
	}

	@Override
	public boolean onCreate() {
		databaseHelper = ReportSchema.getInstance(getContext());
		return false;
	}

	/**
	 * The null-projection default is applied before the superclass call, so the superclass sees
	 * the actual column list. Only SQLiteException and IllegalArgumentException are caught and
	 * turn into a null result; other exceptions propagate.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		projection = projection == null ? ReportSchema.SchedulesProjection.COLUMNS
				: projection;
		super.query(uri, projection, selection, selectionArgs, sortOrder);
		String orderBy = SortOrderUtils.buildSortOrder(sortOrder);
		Cursor cursor = null;
		String identityNumber = null;

		switch (URI_MATCHER.match(uri)) {
		case SchedulesUriCodes.ROW:
			// Queries a single row by its id
			identityNumber = UriUtils.decodeSegment(uri.getLastPathSegment());
			// Constructs the selection clause
			selection = "_id=?";
			selectionArgs = new String[] { identityNumber };
			break;
		case SchedulesUriCodes.ROWS:
			break;
		case SchedulesUriCodes.LOOKUP:
			// The identity is the last path segment
			List<String> lookups = uri.getPathSegments();
			if (lookups.size() <= 2) {
				Logger2.logError(
						TAG,
						new StringBuilder()
								.append("query() - Invalid Uri ")
								.append(uri.toString())
								.append(" passed to query()")
								.toString());
				return null;
			}
			// Here the lookup segment goes through UriUtils.sanitizeSearch before it is bound
			// exactly to identity=?, unlike the lookups in the other two providers.
			identityNumber = UriUtils.sanitizeSearch(lookups.get(lookups.size() - 1));
			selectionArgs = new String[] { identityNumber };
			projection = normalizeProjection(projection);
			selection = "identity=?";
			break;
		case SchedulesUriCodes.SEARCH:
			// Matches the search term against the name column
			identityNumber = UriUtils.sanitizeSearch(uri.getLastPathSegment());
			// One wildcard-wrapped term, e.g. 'wk' becomes '%wk%', matching rows whose name
			// contains it.
			selectionArgs = new String[] { "%" + identityNumber + "%" };
			projection = normalizeProjection(projection);
			selection = "name like ? ";
			break;
		default:
			Logger2.logError(
					TAG,
					new StringBuilder()
							.append("query() - Invalid Uri ")
							.append(uri.toString())
							.append(" passed to query()")
							.toString());
			return null;
		}

		openDatabase(false);
		try {
			cursor = database.query(SchedulesUris.TABLE_NAME, projection,
					selection, selectionArgs, null, null, orderBy, null);
		} catch (SQLiteException sqex) {
			Logger2.logException(TAG, "query() - Exception: ",
					sqex);
		} catch (IllegalArgumentException ex) {
			Logger2.logException(TAG,
					new StringBuilder().append("query() - Exception: ")
							.append(SchedulesUris.TABLE_NAME)
							.append(" ").append(selection).toString(), ex);
		}

		// Registering the request URI lets the cursor's observers hear of changes later reported
		// for that URI, such as notifyUriChanged's report on CONTENT_URI when the cursor was
		// opened on CONTENT_URI.
		Context ctx = getContext();
		if (ctx != null && cursor != null) {
			ContentResolver contentResolver = ctx.getContentResolver();
			if (contentResolver != null) {
				cursor.setNotificationUri(contentResolver, uri);
			}
		}
		return cursor;
	}

	/**
	 * rowId holds the number of rows updated. ROW binds the raw last segment, whereas query
	 * decodes it first. The change is reported even when zero rows were updated.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int uriType = URI_MATCHER.match(uri);
		// Always call the superclass method first
		super.update(uri, values, selection, selectionArgs);

		int rowId = 0;
		switch (uriType) {
		case SchedulesUriCodes.ROW:
			// Updates the table
			rowId = updateRows(SchedulesUris.TABLE_NAME, values, "_id=?",
					new String[] { uri.getLastPathSegment() });
			notifyUriChanged();
			break;
		case SchedulesUriCodes.ROWS:
			// Updates the table
			rowId = updateRows(SchedulesUris.TABLE_NAME, values, selection,
					selectionArgs);
			notifyUriChanged();
			break;
		default:
			throw new IllegalArgumentException("Invalid Uri " + uri.toString()
					+ " passed to update()");
		}
		return rowId;
	}
}
