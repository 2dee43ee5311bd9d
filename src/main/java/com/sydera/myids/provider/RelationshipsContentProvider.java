/*
 * Serves the Relationships table of the encrypted database behind RelationshipsDatabaseHelper as
 * content URIs. Each operation matches the URI with URI_MATCHER and either binds the row id from
 * the last path segment or passes the caller's selection through. It then calls a private helper
 * that refreshes the shared database field through openDatabase. Inserts first rewrite the number
 * columns with normalizeValues, so stored numbers take a fixed form. Queries build a selection per
 * URI type, turn SQL and argument errors into a null cursor, and register the request URI for
 * change notifications; insert, update and delete have no error handling here.
 */
package com.sydera.myids.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.sydera.myids.util.PhoneUtils;
import com.sydera.myids.util.UriUtils;

import shared.common.core.logging.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

public class RelationshipsContentProvider extends BaseContentProvider {
	private static final String TAG = "RelsContentProvider";

	/**
	 * Public URIs for clients. Lookup and search URIs take the term as one more path segment, e.g.
	 * .../Relationships/search/123.
	 */
	public interface RelationshipsUris {
		public static final String TABLE_NAME = "Relationships";
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/" + TABLE_NAME);
		public static final Uri LOOKUP_URI = Uri.parse("content://" + AUTHORITY
				+ "/" + TABLE_NAME + "/lookup");
		public static final Uri SEARCH_URI = Uri.parse("content://" + AUTHORITY
				+ "/" + TABLE_NAME + "/search");
	}

	/**
	 * Codes returned by URI_MATCHER.match. Unmatched URIs give UriMatcher.NO_MATCH and fall to a
	 * switch's default branch where it has one.
	 */
	public interface RelationshipsUriCodes {
		public static final int ROWS = 10;
		public static final int ROW = 20;
		public static final int LOOKUP = 30;
		public static final int SEARCH = 40;
	}

	private static final String AUTHORITY = "com.sprint.multiline.Relationships.providers";
	private static final UriMatcher URI_MATCHER = new UriMatcher(
			UriMatcher.NO_MATCH);

	static {
		// '#' matches one all-digit segment and '*' any one segment, so Relationships/5 maps to
		// ROW and Relationships/lookup/x maps to LOOKUP.
		URI_MATCHER.addURI(AUTHORITY, RelationshipsUris.TABLE_NAME,
				RelationshipsUriCodes.ROWS);
		URI_MATCHER.addURI(AUTHORITY, RelationshipsUris.TABLE_NAME + "/#",
				RelationshipsUriCodes.ROW);
		URI_MATCHER.addURI(AUTHORITY, RelationshipsUris.TABLE_NAME
				+ "/lookup/*", RelationshipsUriCodes.LOOKUP);
		URI_MATCHER.addURI(AUTHORITY, RelationshipsUris.TABLE_NAME + "/search/*",
				RelationshipsUriCodes.SEARCH);
	}

	/**
	 * Helper obtained lazily; database is whatever openDatabase last fetched and is shared by
	 * every operation of this instance.
	 */
	private RelationshipsDatabaseHelper databaseHelper;
	private SQLiteDatabase database;

	/**
	 * Returns a new array with col added at the end, e.g. {a, b} and c give {a, b, c}. A null
	 * projection yields just {col}, not all columns plus col.
	 */
	private String[] appendColumn(String[] projection, String col) {
		if (projection == null) {
			return new String[] { col };
		}

		ArrayList<String> list = new ArrayList<String>();
		list.addAll(Arrays.asList(projection));
		list.add(col);
		return list.toArray(new String[list.size()]);
	}

	/**
	 * Joins with ' and ' without parentheses, so 'x=1 or y=2' and 'z=3' give 'x=1 or y=2 and z=3',
	 * which SQL reads as x=1 or (y=2 and z=3). A null selection returns the selector alone.
	 */
	private String appendSelection(String selection, String selector) {
		String select = "";
		if (selection != null)
			select += selection + " and ";
		select += selector;
		return select;
	}

	/**
	 * Every column, the last included, is followed by ', ', e.g. {a, b} gives 'a, b, '. A null
	 * projection throws in the loop.
	 */
	private String joinColumns(String[] projection) {
		StringBuilder select = new StringBuilder();
		for (String column : projection) {
			select.append(column).append(", ");
		}
		return select.toString();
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
			databaseHelper = RelationshipsDatabaseHelper
					.getInstance(getContext());
		}
		if (databaseHelper != null) {
			database = databaseHelper.getDatabase(isReadWrite);
		}
	}

	private String[] normalizeProjection(String[] projection) {
		return projection;
	}

	/**
	 * Edits the caller's values in place, and the whole body runs only when device_num is present;
	 * without it the other number columns are stored as given. device_num and identity_number pass
	 * through PhoneUtils.normalizeNumber and then lose every non-digit, so a result of '+1-23'
	 * becomes '123'. guest_num is only normalized. relation_num gets a leading '+' unless it
	 * contains one anywhere, e.g. '12345' becomes '+12345'.
	 */
	private void normalizeValues(ContentValues values) {
		if (values.containsKey("device_num")) {
			String number = values.getAsString("device_num");
			if (!TextUtils.isEmpty(number)) {
				number = PhoneUtils.normalizeNumber(number);
				number = number.replaceAll("[^0-9]", "");
				values.put("device_num", number);
			}
			number = values.getAsString("guest_num");
			if (!TextUtils.isEmpty(number)) {
				number = PhoneUtils.normalizeNumber(number);
				values.put("guest_num", number);
			}
			number = values.getAsString("identity_number");
			if (!TextUtils.isEmpty(number)) {
				number = PhoneUtils.normalizeNumber(number);
				number = number.replaceAll("[^0-9]", "");
				values.put("identity_number", number);
			}
			number = values.getAsString("relation_num");
			if (!TextUtils.isEmpty(number)) {
				if (number.contains("+")) {
					values.put("relation_num", number);
				} else {
					values.put("relation_num", "+" + number);
				}
			}
		}
	}

	/**
	 * Exceptions from the update reach the caller of update(). Values are written as given, since
	 * normalizeValues runs only on insert.
	 */
	private int updateRows(String relTable, ContentValues values,
			String selection, String[] selectionArgs) {
		openDatabase(true);
		return database.update(relTable, values, selection, selectionArgs);
	}

	/**
	 * The superclass is called before the database is opened. ROW binds the raw id and ignores the
	 * caller's selection; ROWS passes the caller's selection, so a null one clears the table.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		super.delete(uri, selection, selectionArgs);
		openDatabase(true);
		String relId;
		int rowsDeleted = 0;
		switch (URI_MATCHER.match(uri)) {
		case RelationshipsUriCodes.ROW:
			// The last path segment is the row id
			relId = uri.getLastPathSegment();
			// Delete the record
			rowsDeleted = deleteRows(RelationshipsUris.TABLE_NAME, "_id=?",
					(new String[] { relId }));
			break;
		case RelationshipsUriCodes.ROWS:
			rowsDeleted = deleteRows(RelationshipsUris.TABLE_NAME, selection,
					selectionArgs);
			break;

		default:
			throw new IllegalArgumentException("Invalid Uri " + uri.toString()
					+ " passed to delete()");
		}
		return rowsDeleted;
	}

	/**
	 * Only ROW and ROWS get a type; LOOKUP, SEARCH and unmatched URIs keep the initial empty
	 * string, as there is no default branch.
	 */
	@Override
	public String getType(Uri uri) {
		// Call the superclass method
		super.getType(uri);

		String result = "";

		switch (URI_MATCHER.match(uri)) {
		case RelationshipsUriCodes.ROW:
			result = "vnd.android.cursor.item";
			break;
		case RelationshipsUriCodes.ROWS:
			result = "vnd.android.cursor.dir";
			break;
		}
		return result;
	}

	/**
	 * Only the table URI accepts inserts. The returned URI ends in whatever id insertRow reports.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int uriType = URI_MATCHER.match(uri);
		// Always call the superclass method first
		super.insert(uri, values);

		long rowId = -1;
		Uri rowUri = null;
		switch (uriType) {
		case RelationshipsUriCodes.ROWS:
			// Inserts the row into the table
			normalizeValues(values);
			rowId = insertRow(RelationshipsUris.TABLE_NAME, values);
			// Create a URI for the row just added
			rowUri = Uri.parse(RelationshipsUris.CONTENT_URI + "/" + rowId);
			break;
		default:
			throw new IllegalArgumentException("Invalid Uri " + uri.toString()
					+ " passed to insert()");
		}
		return rowUri;
	}

	@Override
	public boolean onCreate() {
		databaseHelper = RelationshipsDatabaseHelper.getInstance(getContext());
		return false;
	}

	/**
	 * Selection and args are replaced per URI type, then one query runs against Relationships.
	 * orderBy comes from SortOrderUtils while the superclass gets the raw sortOrder. Only
	 * SQLiteException and IllegalArgumentException are caught and give a null result; other
	 * exceptions propagate.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		String errorMessage = "query() - Exception: ";

		String orderBy = SortOrderUtils.buildSortOrder(sortOrder);

		super.query(uri, projection, selection, selectionArgs, sortOrder);
		Cursor cursor = null;
		String relId = null;

		// Query the table
		switch (URI_MATCHER.match(uri)) {
		case RelationshipsUriCodes.ROW:
			// Queries a single row by its id
			relId = UriUtils.decodeSegment(uri.getLastPathSegment());
			// Constructs the selection clause
			selection = "_id=?";
			selectionArgs = new String[] { relId };
			break;
		case RelationshipsUriCodes.ROWS:
			// The given selection and selection args are used as they are
			break;
		case RelationshipsUriCodes.LOOKUP:
			List<String> lookupList = uri.getPathSegments();
			// The LOOKUP pattern already implies three segments; two or fewer are logged as an
			// error and answered with null.
			if (lookupList.size() <= 2) {
				Logger2.logError(
						TAG,
						new StringBuilder().append("query() - Invalid Uri ")
								.append(uri.toString()).toString());
				return null;
			}

			// The number is the last path segment
			String phoneNumber = lookupList.get(lookupList.size() - 1);
			// The segment is matched exactly against relation_num. Insert stores relation_num with
			// a leading '+' when device_num is also given, so a lookup for such a row must carry
			// the '+' in its last segment.
			selectionArgs = new String[] { phoneNumber };
			projection = normalizeProjection(projection);
			selection = "relation_num=?";
			break;
		case RelationshipsUriCodes.SEARCH:
			// Matches the search term against all number columns
			relId = UriUtils.sanitizeSearch(uri.getLastPathSegment());
			// One sanitized term is bound three times, once per LIKE placeholder. E.g. 123 gives
			// '%123%', so a row matches when guest_num, relation_num or identity_number contains
			// 123.
			selectionArgs = new String[] { "%" + relId + "%", "%" + relId + "%",
					"%" + relId + "%" };
			projection = normalizeProjection(projection);
			selection = "guest_num like ? or relation_num like ? or identity_number like ?";
			break;
		default:
			Logger2.logError(
					TAG,
					new StringBuilder().append("query() - Invalid Uri ")
							.append(uri.toString()).toString());
			return null;
		}

		openDatabase(false);
		try {
			cursor = database.query(RelationshipsUris.TABLE_NAME, projection, selection,
					selectionArgs, null, null, orderBy, null);
		} catch (SQLiteException sqex) {
			Logger2.logException(TAG, errorMessage, sqex);
		} catch (IllegalArgumentException ex) {
			Logger2.logException(TAG,
					errorMessage + RelationshipsUris.TABLE_NAME + " " + selection, ex);
		}

		// Registering the request URI lets the cursor's observers hear of changes later reported
		// for that URI.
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
	 * The superclass is called before the URI is matched. rowId holds the number of rows updated.
	 * ROW binds the raw last segment, whereas query decodes it with UriUtils.decodeSegment.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		// Always call the superclass method first
		super.update(uri, values, selection, selectionArgs);
		int uriType = URI_MATCHER.match(uri);

		int rowId = 0;
		switch (uriType) {
		case RelationshipsUriCodes.ROW:
			// Updates the row with the id from the URI
			rowId = updateRows(RelationshipsUris.TABLE_NAME, values, "_id=?",
					(new String[] { uri.getLastPathSegment() }));
			break;
		case RelationshipsUriCodes.ROWS:
			rowId = updateRows(RelationshipsUris.TABLE_NAME, values, selection,
					selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Invalid Uri " + uri.toString()
					+ " passed to update()");
		}
		return rowId;
	}
}
