/*
 * Serves the Identities and Identity_Config tables of the encrypted database behind CallerSchema
 * as content URIs. Each operation matches the URI against URI_MATCHER. It then either binds the
 * row id from the last path segment as "_id=?" or passes the caller's selection through, and calls
 * a private helper that first refreshes the shared database field through openDatabase. Inserts
 * into Identities go through checkNumberAvailable, which asks AccountSettings whether the number
 * is taken. Queries build their selection per URI type and open the database read-only. Any
 * failure is logged and yields a null cursor, and the request URI is registered on the cursor for
 * change notifications.
 */
package com.sydera.myids.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.sydera.myids.util.UriUtils;

import shared.common.core.logging.Logger2;

import shared.common.data.settings.AccountSettings;

import java.util.List;

import net.sqlcipher.database.DatabaseObjectNotClosedException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

public class IdentitiesContentProvider extends BaseContentProvider {

	private static final String TAG = "IdsContentProvider";

	/**
	 * Public URIs for clients, each built from AUTHORITY and a table name. Lookup and search URIs
	 * take the term as one more path segment, e.g. .../Identities/search/ann.
	 */
	public interface IdentitiesUris {
		public static final String TABLE_NAME = "Identities";
		public static final String CONFIG_TABLE_NAME = "Identity_Config";
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/" + TABLE_NAME);
		public static final Uri LOOKUP_URI = Uri.parse("content://" + AUTHORITY
				+ "/" + TABLE_NAME + "/lookup");
		public static final Uri SEARCH_URI = Uri.parse("content://" + AUTHORITY
				+ "/" + TABLE_NAME + "/search");
		public static final Uri CONFIG_URI = Uri.parse("content://"
				+ AUTHORITY + "/" + CONFIG_TABLE_NAME);
		public static final Uri CONFIG_ALT_URI = Uri.parse("content://"
				+ AUTHORITY + "/" + CONFIG_TABLE_NAME);
	}

	/**
	 * Codes returned by URI_MATCHER.match, on which every switch in this class dispatches; a URI
	 * that matches no pattern yields UriMatcher.NO_MATCH and reaches the default branch.
	 */
	public interface IdentitiesUriCodes {
		public static final int ROWS = 10;
		public static final int ROW = 20;
		public static final int LOOKUP = 30;
		public static final int SEARCH = 40;
		public static final int CONFIG_ROWS = 50;
		public static final int CONFIG_ROW = 60;
	}

	private static final String AUTHORITY = "com.sprint.multiline.Identities.providers";
	private static final UriMatcher URI_MATCHER = new UriMatcher(
			UriMatcher.NO_MATCH);

	static {
		// In UriMatcher patterns '#' matches one all-digit segment and '*' matches any one
		// segment. So Identities/12 maps to ROW, Identities/lookup/x maps to LOOKUP, and
		// Identities/abc matches nothing.
		URI_MATCHER.addURI(AUTHORITY, IdentitiesUris.TABLE_NAME,
				IdentitiesUriCodes.ROWS);
		URI_MATCHER.addURI(AUTHORITY, IdentitiesUris.TABLE_NAME + "/#",
				IdentitiesUriCodes.ROW);
		URI_MATCHER.addURI(AUTHORITY, IdentitiesUris.TABLE_NAME + "/lookup/*",
				IdentitiesUriCodes.LOOKUP);
		URI_MATCHER.addURI(AUTHORITY, IdentitiesUris.TABLE_NAME + "/search/*",
				IdentitiesUriCodes.SEARCH);
		URI_MATCHER.addURI(AUTHORITY, IdentitiesUris.CONFIG_TABLE_NAME,
				IdentitiesUriCodes.CONFIG_ROWS);
		URI_MATCHER.addURI(AUTHORITY, IdentitiesUris.CONFIG_TABLE_NAME + "/#",
				IdentitiesUriCodes.CONFIG_ROW);
	}

	/**
	 * Helper obtained lazily; database holds whatever openDatabase last fetched from it and is
	 * shared by every operation of this provider instance.
	 */
	private CallerSchema databaseHelper;
	private SQLiteDatabase database;

	/**
	 * Returns the count the database reports. A null selection clears the whole table, since
	 * SQLiteDatabase.delete treats a null where clause as matching every row.
	 */
	private int deleteRows(String relTable, String selection,
			String[] selectionArgs) {
		openDatabase(true);
		return database.delete(relTable, selection, selectionArgs);
	}

	/**
	 * Returns the row id that database.insert reports; no nullColumnHack column is given.
	 */
	private long insertRow(String relTable, ContentValues values) {
		openDatabase(true);
		return database.insert(relTable, null, values);
	}

	/**
	 * Fetches the helper on first use, then asks it for a writable or read-only database on every
	 * call and replaces the field with it. If no helper can be obtained, the field keeps its
	 * previous value, which may still be null.
	 */
	private void openDatabase(boolean isReadWrite) {
		if (databaseHelper == null) {
			databaseHelper = CallerSchema.getInstance(getContext());
		}
		if (databaseHelper != null) {
			database = databaseHelper.getDatabase(isReadWrite);
		}
	}

	/**
	 * Returns the projection unchanged, so lookup and search use the caller's columns, or all
	 * columns when it is null.
	 */
	private String[] normalizeProjection(String[] projection) {
		return projection;
	}

	// Returns false when an identity with the given number already exists
	private boolean checkNumberAvailable(ContentValues values) {
		// A missing or empty number counts as available, so such rows are inserted without a
		// check; only a non-empty number is passed to AccountSettings.countByNumber.
		boolean isValid = true;
		if (values.containsKey("number")) {
			String number = values.getAsString("number");
			if (!TextUtils.isEmpty(number)) {
				values.put("number", number);
				if (new AccountSettings().countByNumber(number) > 0) {
					isValid = false;
				}
			}
		}
		return isValid;
	}

	/**
	 * Unlike the other helpers, a null database and any exception thrown by the update both give 0
	 * updated rows. The exception is only printed and never reaches the caller.
	 */
	private int updateRows(String relTable, ContentValues values,
			String selection, String[] selectionArgs) {
		openDatabase(true);
		int updatedRows = 0;
		try {
			if (database != null)
				updatedRows = database.update(relTable, values, selection,
						selectionArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return updatedRows;
	}

	/**
	 * The database is opened for writing before the superclass call, and each helper opens it
	 * again. ROW and CONFIG_ROW bind only the id and ignore the caller's selection. ROWS and
	 * CONFIG_ROWS use the caller's selection, so a null selection clears that table. LOOKUP and
	 * SEARCH URIs are rejected with IllegalArgumentException.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		openDatabase(true);
		super.delete(uri, selection, selectionArgs);

		String segment = null;

		int rowsDeleted = 0;
		switch (URI_MATCHER.match(uri)) {
		case IdentitiesUriCodes.CONFIG_ROW:
			// The last path segment is the row id
			segment = uri.getLastPathSegment();
			// Delete the record
			rowsDeleted = deleteRows(IdentitiesUris.CONFIG_TABLE_NAME,
					"_id=?", (new String[] { segment }));
			break;
		case IdentitiesUriCodes.CONFIG_ROWS:
			// Delete the records
			rowsDeleted = deleteRows(IdentitiesUris.CONFIG_TABLE_NAME,
					selection, selectionArgs);
			break;

		case IdentitiesUriCodes.ROW:
			segment = uri.getLastPathSegment();
			// Deletes a single row; the 'segment' variable contains the row id
			rowsDeleted = deleteRows(IdentitiesUris.TABLE_NAME,
					"_id=?", (new String[] { segment }));
			break;
		case IdentitiesUriCodes.ROWS:
			// Delete the records
			rowsDeleted = deleteRows(IdentitiesUris.TABLE_NAME, selection,
					selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Invalid Uri " + uri.toString()
					+ " passed to delete()");
		}
		return rowsDeleted;
	}

	/**
	 * Only ROW, ROWS and their config counterparts get a MIME type: single rows map to the item
	 * type and tables to the dir type. LOOKUP, SEARCH and unmatched URIs get an empty string
	 * rather than null.
	 */
	@Override
	public String getType(Uri uri) {
		// Call the superclass method
		super.getType(uri);

		String typeValue = null;

		switch (URI_MATCHER.match(uri)) {
		case IdentitiesUriCodes.CONFIG_ROW:
			typeValue = "vnd.android.cursor.item";
			break;
		case IdentitiesUriCodes.CONFIG_ROWS:
			typeValue = "vnd.android.cursor.dir";
			break;
		case IdentitiesUriCodes.ROW:
			typeValue = "vnd.android.cursor.item";
			break;
		case IdentitiesUriCodes.ROWS:
			typeValue = "vnd.android.cursor.dir";
			break;
		default:
			typeValue = "";
		}
		return typeValue;
	}

	/**
	 * The match is computed before the superclass call, and only the two table URIs accept
	 * inserts. For Identities the returned URI ends in the new row id, or in 0 when
	 * checkNumberAvailable rejects the number, so a last segment of 0 marks a rejected duplicate,
	 * e.g. .../Identities/0.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int uriType = URI_MATCHER.match(uri);
		// Always call the superclass method first
		super.insert(uri, values);

		long rowId = -1;

		Uri rowUri = null;
		switch (uriType) {
		case IdentitiesUriCodes.ROWS:
			if (checkNumberAvailable(values)) {
				rowId = insertRow(IdentitiesUris.TABLE_NAME, values);
				rowUri = Uri.parse(IdentitiesUris.CONTENT_URI.toString() + "/"
						+ rowId);
			} else {
				// Number already in use: nothing is inserted
				rowUri = Uri.parse(IdentitiesUris.CONTENT_URI.toString() + "/0");
			}
			break;
		case IdentitiesUriCodes.CONFIG_ROWS:
			// Config rows skip the number check and are inserted as given.
			rowId = insertRow(IdentitiesUris.CONFIG_TABLE_NAME, values);
			rowUri = Uri.parse(IdentitiesUris.CONFIG_URI + "/" + rowId);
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
		// Only fetches the helper; the database itself is first opened by whichever operation runs
		// first, through openDatabase.
		databaseHelper = CallerSchema.getInstance(getContext());
		return false;
	}

	/**
	 * Each case rewrites selection and selectionArgs, and the table for config URIs, before one
	 * shared query. The caller's selection survives only for ROWS and CONFIG_ROWS. orderBy is
	 * built from sortOrder by SortOrderUtils, while the superclass still receives the raw
	 * sortOrder.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		String orderBy = SortOrderUtils.buildSortOrder(sortOrder);

		// Call the superclass method
		super.query(uri, projection, selection, selectionArgs, sortOrder);

		Cursor cursor = null;

		String identityNumber = null;

		// Defaults to Identities; only the two config cases switch it.
		String tableName = IdentitiesUris.TABLE_NAME;

		switch (URI_MATCHER.match(uri)) {
		case IdentitiesUriCodes.ROW:
			// Queries a single row by its id
			identityNumber = UriUtils.decodeSegment(uri.getLastPathSegment());
			// Constructs the selection clause
			selection = "_id=?";
			selectionArgs = new String[] { identityNumber };
			break;
		case IdentitiesUriCodes.ROWS:
			// The given selection and selection args are used as they are
			break;
		case IdentitiesUriCodes.LOOKUP:
			// The number is the last path segment
			List<String> lookups = uri.getPathSegments();
			// The LOOKUP pattern already implies three segments (table, lookup, number). Two or
			// fewer are logged and answered with null instead of an exception.
			if (lookups.size() <= 2) {
				Logger2.logWarning(
						TAG,
						new StringBuilder()
								.append("query() - Invalid Uri ")
								.append(uri.toString()).toString());
				return null;
			}
			// The number is bound as given with no normalization, so it must equal the stored
			// number text exactly.
			identityNumber = lookups.get(lookups.size() - 1);
			selectionArgs = new String[] { identityNumber };
			projection = normalizeProjection(projection);
			selection = "number=?";
			break;
		case IdentitiesUriCodes.SEARCH:
			// Matches the search term against name and number
			identityNumber = UriUtils.sanitizeSearch(uri.getLastPathSegment());
			// The sanitized term is wrapped in % wildcards and bound twice, once per placeholder.
			// E.g. term 55 gives '%55%' for both, matching rows whose name or number contains 55.
			selectionArgs = new String[] { "%" + identityNumber + "%",
					"%" + identityNumber + "%" };
			projection = normalizeProjection(projection);
			selection = "name like ? or number like ?";
			break;
		case IdentitiesUriCodes.CONFIG_ROWS:
			tableName = IdentitiesUris.CONFIG_TABLE_NAME;
			break;
		case IdentitiesUriCodes.CONFIG_ROW:
			identityNumber = UriUtils.decodeSegment(uri.getLastPathSegment());
			selectionArgs = new String[] { identityNumber };
			tableName = IdentitiesUris.CONFIG_TABLE_NAME;
			selection = "_id=?";
			break;
		default:
			Logger2.logWarning(
					TAG,
					new StringBuilder().append("query() - Invalid Uri ")
							.append(uri.toString()).toString());
			return null;
		}

		// A read-only open suffices here. Every exception below is caught, so a database error
		// reaches the caller as a null cursor rather than a throw.
		openDatabase(false);
		try {
			cursor = database.query(tableName, projection,
					selection, selectionArgs, null, null, orderBy, null);
		} catch (SQLiteException sqex) {
			Logger2.logException(TAG, "query() - Exception: ", sqex);
		} catch (IllegalArgumentException ex) {
			Logger2.logException(TAG, new StringBuilder().append("query() - Exception: ")
					.append(tableName).append(" ")
					.append(selection).toString(), ex);
		} catch (DatabaseObjectNotClosedException ex) {
			// The cursor stays null
		} catch (Exception ex) {
			Logger2.logException(TAG, new StringBuilder().append("query() - Exception: ")
					.append(tableName).append(" ")
					.append(selection).toString(), ex);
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
	 * rowId holds the number of rows updated, and 0 also covers a failed update because updateRows
	 * swallows errors. ROW binds the raw last segment, while CONFIG_ROW decodes it with
	 * UriUtils.decodeSegment first.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int uriType = URI_MATCHER.match(uri);
		// Always call the superclass method first
		super.update(uri, values, selection, selectionArgs);

		int rowId = 0;
		switch (uriType) {
		case IdentitiesUriCodes.ROWS:
			// Updates the table
			rowId = updateRows(IdentitiesUris.TABLE_NAME, values, selection,
					selectionArgs);
			break;
		case IdentitiesUriCodes.ROW:
			// Updates the row with the id from the URI
			rowId = updateRows(IdentitiesUris.TABLE_NAME, values, "_id=?",
					new String[] { uri.getLastPathSegment() });
			break;
		case IdentitiesUriCodes.CONFIG_ROW:
			String segment = UriUtils.decodeSegment(uri.getLastPathSegment());
			// Updates the row with the id from the URI
			rowId = updateRows(IdentitiesUris.CONFIG_TABLE_NAME, values,
					"_id=?", new String[] { segment });
			break;
		case IdentitiesUriCodes.CONFIG_ROWS:
			// Updates the table
			rowId = updateRows(IdentitiesUris.CONFIG_TABLE_NAME, values,
					selection, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Invalid Uri " + uri.toString()
					+ " passed to update()");
		}
		return rowId;
	}
}
