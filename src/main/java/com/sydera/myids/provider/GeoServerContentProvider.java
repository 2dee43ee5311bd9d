package com.sydera.myids.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.sydera.myids.util.UriUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import common.logging.core.util.Logger2;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

/**
 * <p>
 * The GeoServerContentProvider is MyIDs database content
 * provider for GeoServer entity.
 */

public class GeoServerContentProvider extends BaseContentProvider
{
   private final static String TAG = "GeoServerProvider";
   /**
    * Content URIs for this provider are built from this authority and GeoServerUris.PATH.
    */
   private final static String AUTHORITY = "com.sprint.multiline.GeoServer.providers";

   /**
    * Codes returned by uriMatcher.match. Each switch below dispatches on them.
    */
   public interface GeoServerMatchCodes
   {
      int MATCH_GEOSERVER = 10;
      int MATCH_GEOSERVER_ID = 20;
      int MATCH_GEOSERVER_LOOKUP = 30;
      int MATCH_GEOSERVER_SEARCH = 40;
   }

   public interface GeoServerUris
   {
      String PATH = "GeoServer";
      Uri GEOSERVER_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH);
      Uri GEOSERVER_LOOKUP_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH + "/lookup");
      Uri GEOSERVER_SEARCH_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH + "/search");
   }

   private static final UriMatcher uriMatcher;

   static
   {
      // "#" matches only a numeric segment and "*" matches any single segment. GeoServer/7 gives
      // MATCH_GEOSERVER_ID.
      uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

      uriMatcher.addURI(AUTHORITY, GeoServerUris.PATH,
            GeoServerMatchCodes.MATCH_GEOSERVER);

      uriMatcher.addURI(AUTHORITY, GeoServerUris.PATH + "/#",
            GeoServerMatchCodes.MATCH_GEOSERVER_ID);

      uriMatcher.addURI(AUTHORITY, GeoServerUris.PATH + "/lookup/*",
            GeoServerMatchCodes.MATCH_GEOSERVER_LOOKUP);

      uriMatcher.addURI(AUTHORITY, GeoServerUris.PATH + "/search/*",
            GeoServerMatchCodes.MATCH_GEOSERVER_SEARCH);
   }

   private GeoServerDatabaseHelper dbHelper;
   private SQLiteDatabase database;

   /**
    * Appends a string value to a string array.
    *
    * @param base   array
    * @param append value string
    * @return appended string array
    */
   private String[] appendToArray(String[] base, String append)
   {
      // A null base gives a one-element array. Otherwise the values are copied into a new array
      // and base is not changed.
      String[] result;

      if (base == null)
         result = new String[]
               {
                     append
               };
      else
      {
         ArrayList<String> tempList = new ArrayList<String>();
         tempList.addAll(Arrays.asList(base));
         tempList.add(append);
         result = tempList.toArray(new String[tempList.size()]);
      }

      return result;
   }

   /**
    * Joins two boolean SQL expressions with AND operator.
    *
    * @param selection the first select section
    * @param select    the second select section
    * @return joined string
    */
   private String andSelection(String selection, String select)
   {
      // ("a=?", "b=?") gives "a=? and b=?". A null selection gives "b=?".
      String prefix = selection == null ? "" : (selection + " and ");
      return prefix + select;
   }

   /**
    * Join a string array to a single string separated with comma.
    *
    * @param strings source array
    * @return joined string
    */
   private String joinWithComma(String[] strings)
   {
      // Every element is followed by ", ", including the last, so {"a","b"} gives "a, b, ".
      StringBuilder val = new StringBuilder();
      for (String string : strings)
         val.append(string).append(", ");
      return val.toString();
   }

   /**
    * Deletes rows of a table using a selection string and selection arguments
    *
    * @param table         to delete rows
    * @param selection     selection string
    * @param selectionArgs selection arguments
    * @return number of affected rows
    */
   private int deleteRows(String table, String selection, String[] selectionArgs)
   {
      openDatabase(true);
      return database.delete(table, selection, selectionArgs);
   }

   /**
    * Insert a new row to a given table
    *
    * @param table  name of a table
    * @param values row values
    * @return new row id
    */
   private long insertRow(String table, ContentValues values)
   {
      openDatabase(true);
      // SQLiteDatabase.insert returns -1 on failure. No change notification is sent.
      return database.insert(table, null, values);
   }

   /**
    * Opens database for write or read operation
    *
    * @param writable due to open database for write
    */
   private void openDatabase(boolean writable)
   {
      // Fetches the helper again if onCreate did not set it. If the helper is still null, database
      // keeps its previous value.
      if (dbHelper == null)
         dbHelper = GeoServerDatabaseHelper.getInstance(getContext());
      if (dbHelper != null)
         database = dbHelper.getDatabase(writable);
   }

   /**
    * Hook for adjusting the projection; currently returns it unchanged
    *
    * @param projection source projection
    * @return the projection to use
    */
   private String[] passProjection(String[] projection)
   {
      return projection;
   }

   /**
    * Update rows of a table using a selection string and selection arguments
    *
    * @param table         to updating rows
    * @param values        to be modified fields
    * @param selection     selection string
    * @param selectionArgs selection arguments
    * @return number of affected rows
    */
   private int updateRows(String table, ContentValues values, String selection, String[] selectionArgs)
   {
      openDatabase(true);
      return database.update(table, values, selection, selectionArgs);
   }

   /**
    * Deletes required rows from database
    *
    * @param uri           source uri
    * @param selection     selection string
    * @param selectionArgs selection arguments
    */
   @Override
   public int delete(Uri uri, String selection, String[] selectionArgs)
   {
      // Sends no change notification. Unknown URIs throw before any row is touched.
      int count = 0;

      super.delete(uri, selection, selectionArgs);
      openDatabase(true);

      switch (uriMatcher.match(uri))
      {
         case GeoServerMatchCodes.MATCH_GEOSERVER:
            count = deleteRows("geoserver", selection, selectionArgs);
            break;

         case GeoServerMatchCodes.MATCH_GEOSERVER_ID:
            count = deleteRows("geoserver", "_id=?",
                  new String[]
                        {
                              uri.getLastPathSegment()
                        });
            break;

         default:
            throw new IllegalArgumentException("Invalid Uri " + uri.toString() + " passed to delete()");
      }

      return count;
   }

   /**
    * Returns type of data by uri
    *
    * @param uri source uri
    */
   @Override
   public String getType(Uri uri)
   {
      super.getType(uri);
      // Lookup and search URIs also fall to the default and get "".
      String result = "";

      switch (uriMatcher.match(uri))
      {
         case GeoServerMatchCodes.MATCH_GEOSERVER:
            result = "vnd.android.cursor.dir";
            break;

         case GeoServerMatchCodes.MATCH_GEOSERVER_ID:
            result = "vnd.android.cursor.item";
            break;

         default:
            result = "";
            break;
      }

      return result;
   }

   /**
    * Inserts a new row into database
    *
    * @param uri    source uri
    * @param values a row to be inserted
    * @return uri of a new row
    */
   @Override
   public Uri insert(Uri uri, ContentValues values)
   {
      int urtMatch = uriMatcher.match(uri);
      long rowId = -1;

      super.insert(uri, values);
      Uri result;

      switch (urtMatch)
      {
         case GeoServerMatchCodes.MATCH_GEOSERVER:
            // The returned URI is built from rowId. A failed insert returns null.
            rowId = insertRow("geoserver", values);
            result = rowId == -1 ? null : Uri.parse(GeoServerUris.GEOSERVER_URI + "/" + rowId);
            break;

         default:
            throw new IllegalArgumentException("Invalid Uri " + uri.toString() + " passed to insert()");
      }

      return result;
   }

   /**
    * Initialization
    *
    * @return always false
    */
   @Override
   public boolean onCreate()
   {
      // openDatabase repeats this lookup when dbHelper is still null.
      dbHelper = GeoServerDatabaseHelper.getInstance(getContext());
      return false;
   }

   /**
    * Queries geoserver records
    *
    * @param uri           source uri
    * @param projection    source projection
    * @param selection     source selection string
    * @param selectionArgs source selection arguments
    * @param sortOrder     source sort order
    * @return cursor of records returned from query
    */
   @Override
   public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
   {
      String defaultSort = SortOrderUtils.validateSortOrder(sortOrder);
      Cursor result;
      String queryTable = "geoserver";
      String querySelection = selection;
      String[] selectionParams = selectionArgs;

      super.query(uri, projection, selection, selectionArgs, sortOrder);

      switch (uriMatcher.match(uri))
      {
         case GeoServerMatchCodes.MATCH_GEOSERVER:
            break;

         case GeoServerMatchCodes.MATCH_GEOSERVER_ID:
            // The id segment is sanitized before it is bound.
            selectionParams = new String[]{UriUtils.sanitizeId(uri.getLastPathSegment())};
            querySelection = "_id=?";
            break;
 			
	 		case GeoServerMatchCodes.MATCH_GEOSERVER_LOOKUP:
	 			List<String> segments = uri.getPathSegments();
	 			if(segments.size()>2){
		 			selectionParams = new String[] { segments.get(segments.size()-1) };
		        	projection = passProjection(projection);
		            querySelection = "name=?";
	 			}else{
	 				Logger2.error(TAG, "query() - Invalid Uri: "+uri.toString()+" passed to query()");
	 				return null;
	 			}
 				break;

         case GeoServerMatchCodes.MATCH_GEOSERVER_SEARCH:
            // The term is wrapped in % for a substring LIKE match, so "abc" is bound as "%abc%".
            selectionParams = new String[]
                  {
                        '%' + UriUtils.sanitizeSearchTerm(uri.getLastPathSegment()) + '%'
                  };
            projection = passProjection(projection);
            querySelection = "name like ?";
            break;

         default:
        	Logger2.error(TAG, "query() - Invalid Uri: "+uri.toString());
			return null;

      }

      // Only SQLiteException and IllegalArgumentException are caught and leave the result null.
      // Any other exception reaches the caller.
      result = null;
      openDatabase(false);
      
      try
      {
        result = database.query(queryTable, projection, querySelection, selectionParams, null, null, defaultSort, null);
      }
      catch (SQLiteException e)
      {
         Log.e(TAG, "query() - Exception: ",e);
      }
      catch (IllegalArgumentException e){
   	   Logger2.exception(TAG, "query() - Exception: "+queryTable +" "+querySelection, e);
    	 }

      Context context = getContext();
      if (context != null && result != null)
      {
         ContentResolver resolver = context.getContentResolver();
         if (resolver != null)
         {
            // Every cursor is registered on the base URI whatever URI was requested. A change
            // posted on GeoServer or any path below it therefore reaches all of them.
            result.setNotificationUri(resolver, GeoServerUris.GEOSERVER_URI);
         }
      }
      
      return result;
   }

   /**
    * Update records
    *
    * @param uri           source uri
    * @param values        values to be updated
    * @param selection     string selection
    * @param selectionArgs selection arguments
    * @return number of affected rows
    */
   @Override
   public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
   {
      int result = 0;

      int urtMatchCode = uriMatcher.match(uri);

      super.update(uri, values, selection, selectionArgs);

      // Both accepted paths return the affected row count without notifying observers. Unknown
      // URIs throw.
      switch (urtMatchCode)
      {
         case GeoServerMatchCodes.MATCH_GEOSERVER:
            result = updateRows("geoserver", values, selection, selectionArgs);
            return result;

         case GeoServerMatchCodes.MATCH_GEOSERVER_ID:
            result = updateRows("geoserver", values, "_id=?",
                  new String[] {uri.getLastPathSegment()});
            break;

         default:
            throw new IllegalArgumentException("Invalid Uri " + uri.toString() + " passed to update()");
      }

      return result;
   }
}
