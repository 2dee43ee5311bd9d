/*
 * Serves three tables (calls, call_groups and call_cdr) through content URIs, and translates each
 * request into a SQLCipher call on one database from CallsDatabaseHelper. A static UriMatcher
 * turns each URI into a match code, and each CRUD override switches on that code to pick a table,
 * a join and a selection. Inserts, updates and deletes report changes through notifyChange, which
 * the static notifyEnabled flag can switch off. onCreate must run first, because it sets dbHelper
 * and openDatabase uses it without a null check. The public helpers at the end trim old call
 * groups by calling back into this provider through the ContentResolver.
 */
package com.sydera.myids.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.net.Uri;

import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.util.UriUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import common.logging.core.util.Logger2;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

public class CallsContentProvider extends BaseContentProvider
{
   private final static String TAG = "CallsContentProvider";
   private final static String AUTHORITY = "com.sprint.multiline.Calls.providers";
   /**
    * This flag is static and public, so setting it to false stops change notifications from every
    * instance of this provider, for inserts, updates and deletes alike, until it is set back to
    * true.
    */
   public static boolean notifyEnabled = true;

   /**
    * These values are what uriMatcher.match returns; every switch below branches on them.
    */
   public interface CallsMatchCodes
   {
      int MATCH_CALLS = 10;
      int MATCH_CALL_ID = 20;
      int MATCH_CALLS_LOOKUP = 30;
      int MATCH_CALLS_SEARCH = 40;
      int MATCH_CALL_GROUPS = 50;
      int MATCH_CALL_GROUP_ID = 60;
      int MATCH_CALL_GROUPS_LOOKUP = 70;
      int MATCH_CALL_GROUPS_SEARCH = 80;
      int MATCH_CALL_CDR = 90;
   }

   public interface CallsUris
   {
      String CALLS_PATH = "Calls";
      Uri CALLS_URI = Uri.parse("content://" + AUTHORITY + "/" + CALLS_PATH);
      Uri CALLS_LOOKUP_URI = Uri.parse("content://" + AUTHORITY + "/" + CALLS_PATH + "/lookup");
      Uri CALLS_SEARCH_URI = Uri.parse("content://" + AUTHORITY + "/" + CALLS_PATH + "/search");

      String CALL_GROUPS_PATH = "Call_Groups";
      Uri CALL_GROUPS_URI = Uri.parse("content://" + AUTHORITY + "/" + CALL_GROUPS_PATH);
      Uri CALL_GROUPS_LOOKUP_URI = Uri.parse("content://" + AUTHORITY + "/" + CALL_GROUPS_PATH + "/lookup");
      Uri CALL_GROUPS_SEARCH_URI = Uri.parse("content://" + AUTHORITY + "/" + CALL_GROUPS_PATH + "/search");

      String CALL_CDR_PATH = "call_cdr";
      Uri CALL_CDR_URI = Uri.parse("content://" + AUTHORITY + "/" + CALL_CDR_PATH);
   }

   private static final UriMatcher uriMatcher;

   static
   {
      // NO_MATCH makes unregistered URIs return -1, which falls into each method's default branch.
      uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
      // content URIs
      uriMatcher.addURI(AUTHORITY, CallsUris.CALLS_PATH, CallsMatchCodes.MATCH_CALLS);
      // "#" accepts only a numeric segment, so "Calls/lookup" with no further segment matches
      // nothing here or below.
      uriMatcher.addURI(AUTHORITY, CallsUris.CALLS_PATH + "/#", CallsMatchCodes.MATCH_CALL_ID);
      uriMatcher.addURI(AUTHORITY, CallsUris.CALLS_PATH + "/lookup/*", CallsMatchCodes.MATCH_CALLS_LOOKUP);
      uriMatcher.addURI(AUTHORITY, CallsUris.CALLS_PATH + "/search/*", CallsMatchCodes.MATCH_CALLS_SEARCH);

      uriMatcher.addURI(AUTHORITY, CallsUris.CALL_GROUPS_PATH, CallsMatchCodes.MATCH_CALL_GROUPS);
      uriMatcher.addURI(AUTHORITY, CallsUris.CALL_GROUPS_PATH + "/#", CallsMatchCodes.MATCH_CALL_GROUP_ID);
      uriMatcher.addURI(AUTHORITY, CallsUris.CALL_GROUPS_PATH + "/lookup/*", CallsMatchCodes.MATCH_CALL_GROUPS_LOOKUP);
      uriMatcher.addURI(AUTHORITY, CallsUris.CALL_GROUPS_PATH + "/search/*", CallsMatchCodes.MATCH_CALL_GROUPS_SEARCH);

      uriMatcher.addURI(AUTHORITY, CallsUris.CALL_CDR_PATH, CallsMatchCodes.MATCH_CALL_CDR);
   }

   /**
    * dbHelper is set once in onCreate, while database is reassigned by every openDatabase call and
    * shared by all methods of this instance.
    */
   private CallsDatabaseHelper dbHelper;
   private SQLiteDatabase database;

   /**
    * A null base yields a one-element array; otherwise the elements are copied and append is added
    * at the end, e.g. {"a"} plus "b" gives {"a","b"}.
    */
   private String[] appendToArray(String[] base, String append)
   {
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
    * A null selection returns select alone; otherwise "x=?" and "y=?" become "x=? and y=?".
    */
   private String andSelection(String selection, String select)
   {
      String prefix = selection == null ? "" : (selection + " and ");
      return prefix + select;
   }

   /**
    * Every element, including the last, is followed by ", ", so {"a","b"} gives "a, b, ".
    */
   private String joinWithComma(String[] strings)
   {
      StringBuilder val = new StringBuilder();
      for (String string : strings)
         val.append(string).append(", ");
      return val.toString();
   }

   /**
    * Returns the deleted row count and sends no notification; delete() decides whether to notify.
    */
   private int deleteRows(String table, String selection, String[] selectionArgs)
   {
      openDatabase(true);
      return database.delete(table, selection, selectionArgs);
   }

   /**
    * The insert returns -1 on failure, so notification happens only for a real new row id.
    */
   private long insertRow(Uri uri, String table, ContentValues values)
   {
      openDatabase(true);
      long rowId = database.insert(table, null, values);

      if (rowId > 0)
      {
         notifyChange(uri);
      }
      
      return rowId;
   }
   
   /**
    * Sends two notifications, one on the given URI and one on CALLS_URI, so calls observers also
    * hear of call group and call_cdr changes. When uri is CALLS_URI itself, its observers are
    * notified twice.
    */
   private void notifyChange(Uri uri){
	   if(uri!=null){
		   Logger2.debug(TAG, "notifyCallsChange("+uri.toString()+")");
	   	
	   	// observers are notified on the passed URI and also on the calls URI
         Context context = getContext();
         if(context != null&&notifyEnabled){
	         ContentResolver resolver = context.getContentResolver();
	         if(resolver!=null){
				resolver.notifyChange(uri, null);
					uri = CallsUris.CALLS_URI;
					Logger2.info(TAG, "notifyCallsChange("+uri.toString()+")");
				resolver.notifyChange(uri, null);
	         }
	   	}
   	}
   }

   /**
    * Opens a writable or read-only handle from the helper and stores it in the shared database
    * field for the statement that follows.
    */
   private void openDatabase(boolean writable)
   {
      database = dbHelper.getDatabase(writable);
   }

   /**
    * Leaves values unchanged; insert calls it only for call groups.
    */
   private void prepareValues(ContentValues values)
   {
   }

   private String[] passProjection(String[] projection)
   {
      return projection;
   }

   /**
    * A SQLiteDatabaseLockedException is caught and printed, and affected stays 0, so the caller
    * sees zero rows and no notification is sent.
    */
   private int updateRows(Uri uri, String table, ContentValues values, String selection, String[] selectionArgs)
   {
      openDatabase(true);
      int affected = 0;
      
      try{
    	  affected= database.update(table, values, selection, selectionArgs);
      }catch(SQLiteDatabaseLockedException lockExp){
    	  lockExp.printStackTrace();
      }
      
      if (affected >= 1)
      {
         notifyChange(uri);
      }
      
      return affected;
   }

   @Override
   public int delete(Uri uri, String selection, String[] selectionArgs)
   {
      // The database is opened here and again inside deleteRows; only the second handle is used
      // for the delete.
      super.delete(uri, selection, selectionArgs);
      openDatabase(true);
      int affected = 0;

      switch (uriMatcher.match(uri))
      {
         case CallsMatchCodes.MATCH_CALLS:
            affected = deleteRows("calls", selection, selectionArgs);
            break;

         // The numeric id comes from the URI's last segment, and any caller selection is ignored.
         case CallsMatchCodes.MATCH_CALL_ID:
            affected = deleteRows("calls", "calls._id=?",
                  new String[]
                        {
                              uri.getLastPathSegment()
                        });
            break;

         // Call group deletes return here and skip the notifyChange at the end, so they send no
         // notification. Calls and call_cdr deletes notify even when zero rows were removed.
         case CallsMatchCodes.MATCH_CALL_GROUPS:
            affected = deleteRows("call_groups", selection, selectionArgs);
            return affected;

         case CallsMatchCodes.MATCH_CALL_GROUP_ID:
            affected = deleteRows("call_groups", "_id=?",
                  new String[]
                        {
                              uri.getLastPathSegment()
                        });
            return affected;

         case CallsMatchCodes.MATCH_CALL_CDR:
            affected = deleteRows("call_cdr", selection, selectionArgs);
            break;

         default:
            throw new IllegalArgumentException("Invalid Uri " + uri.toString() + " passed to delete()");
      }

      notifyChange(uri);
      return affected;
   }

   @Override
   public String getType(Uri uri)
   {
      super.getType(uri);
      // Lookup, search and unmatched URIs get an empty string, not null.
      String result = "";

      switch (uriMatcher.match(uri))
      {
         case CallsMatchCodes.MATCH_CALLS:
            result = "vnd.android.cursor.dir";
            break;
         case CallsMatchCodes.MATCH_CALL_ID:
            result = "vnd.android.cursor.item";
            break;
         case CallsMatchCodes.MATCH_CALL_GROUPS:
            result = "vnd.android.cursor.dir";
            break;
         case CallsMatchCodes.MATCH_CALL_GROUP_ID:
            result = "vnd.android.cursor.item";
            break;
         case CallsMatchCodes.MATCH_CALL_CDR:
            result = "vnd.android.cursor.dir";
            break;
      }

      return result;
   }

   /**
    * Only collection URIs are accepted. The returned URI is built from rowId, and is null when the
    * insert failed.
    */
   @Override
   public Uri insert(Uri uri, ContentValues values)
   {
      long rowId = -1;
      // The match is computed before super.insert so that the switch can use it.
      int urtMatch = uriMatcher.match(uri);

      super.insert(uri, values);

      Uri result;
      switch (urtMatch)
      {
         case CallsMatchCodes.MATCH_CALL_GROUPS:
            prepareValues(values);
            rowId = this.insertRow(uri, "call_groups", values);
            // For rowId 12 this gives CALL_GROUPS_URI + "/12"; a -1 id is replaced by null below.
            result = Uri.parse(CallsUris.CALL_GROUPS_URI + "/" + rowId);
            break;

         case CallsMatchCodes.MATCH_CALLS:
        	rowId = this.insertRow(uri, "calls", values);
            result = Uri.parse(CallsUris.CALLS_URI + "/" + rowId);
            break;
            
         case CallsMatchCodes.MATCH_CALL_CDR:
            rowId = this.insertRow(uri, "call_cdr", values);
            result = Uri.parse(CallsUris.CALL_CDR_URI + "/" + rowId);
            break;

         default:
            throw new IllegalArgumentException("Invalid Uri " + uri.toString() + " passed to insert()");
      }

      if (rowId == -1)
         result = null;
      return result;
   }

   @Override
   public boolean onCreate()
   {
      dbHelper = CallsDatabaseHelper.getInstance(getContext());
      // Returns false even though the helper has been obtained.
      return false;
   }

   @Override
   public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
   {
      Cursor result = null;
      // The default source is calls left-joined to call_groups and then to MMLRecipientContacts,
      // so a call without a group still appears, with null group columns. Because several joined
      // tables have an _id column, selections qualify it, as in "calls._id=?".
      String queryTable = "calls"
            + " left join call_groups on calls.call_group = call_groups._id"
            + " left join MMLRecipientContacts on call_groups.recipient_contact_id = MMLRecipientContacts._id";
      // Collection URIs pass the caller's selection through unchanged; the id, lookup and search
      // branches replace both the selection and its arguments.
      String querySelection = selection;
      String[] selectionParams = selectionArgs;

      super.query(uri, projection, selection, selectionArgs, sortOrder);
      // The validated value is used as ORDER BY for every branch.
      String defaultSort = SortOrderUtils.validateSortOrder(sortOrder);

      switch (uriMatcher.match(uri))
      {
         case CallsMatchCodes.MATCH_CALLS:
        	 break;

         case CallsMatchCodes.MATCH_CALL_ID:
            selectionParams = new String[]{UriUtils.sanitizeId(uri.getLastPathSegment())};
            querySelection = "calls._id=?";
            break;
            
         case CallsMatchCodes.MATCH_CALLS_LOOKUP:
        	List<String> lkpSegments = uri.getPathSegments();
 			// "Calls/lookup/<value>" has three path segments, and the last one is matched exactly
 			// against e164_phone_number. Shorter paths log an error and return null.
 			if(lkpSegments.size()>2){
 				selectionParams = new String[] { lkpSegments.get(lkpSegments.size()-1) };
 	            projection = passProjection(projection);
 	            querySelection = "e164_phone_number=?";
 			}else {
 				Logger2.error(TAG, "Invalid Uri "+uri.toString()+" passed to query()");
 				return null;
 			}
            break;

         case CallsMatchCodes.MATCH_CALLS_SEARCH:
            // Wrapping the term in % makes a substring LIKE match, so the term "55" becomes
            // "%55%".
            selectionParams = new String[]{
                  '%' + UriUtils.sanitizeSearchTerm(uri.getLastPathSegment()) + '%'
            };
            projection = passProjection(projection);
            querySelection = "e164_phone_number like ?";
            break;

         case CallsMatchCodes.MATCH_CALL_GROUPS:
            // Group queries drop the calls table but keep the join to MMLRecipientContacts.
            queryTable = "call_groups"
                  + " left join MMLRecipientContacts on call_groups.recipient_contact_id = MMLRecipientContacts._id";
        	 break;

         case CallsMatchCodes.MATCH_CALL_GROUP_ID:
            selectionParams = new String[]{uri.getLastPathSegment()};
            querySelection = "call_groups._id=?";
            queryTable = "call_groups"
                  + " left join MMLRecipientContacts on call_groups.recipient_contact_id = MMLRecipientContacts._id";
            break;
         case CallsMatchCodes.MATCH_CALL_CDR:
        	 // call_cdr is queried on its own, with no join.
        	 queryTable = "call_cdr";
        	 break;
         default:
        	Logger2.error(TAG, "query() - Invalid Uri " + uri.toString());
			return null;
      }
      

      openDatabase(false);

      // A SQLiteException or any other exception is logged, and the caller receives a null cursor
      // instead of an exception.
      try
      {
    	 result = database.query(queryTable, projection, querySelection, selectionParams, null, null, defaultSort, null);
      }
      catch (SQLiteException e)
      {
    	 Logger2.exception(TAG, "query() - SQLite threw on query", e);
         result = null;
      }
      catch (Exception e)
      {
    	 Logger2.exception(TAG, "query() - Exception: "+queryTable +" "+querySelection, e);
         result = null;
      }

      Context context = getContext();
      if (context != null && result != null)
      {
         ContentResolver resolver = context.getContentResolver();
         if (resolver != null)
         {
            // The cursor watches the exact request URI.
            result.setNotificationUri(resolver, uri);
         }
      }

      return result;
   }

   @Override
   public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
   {
      int result = 0;

      // The match code is computed before super.update so that the switch can use it.
      int urtMatchCode = uriMatcher.match(uri);

      super.update(uri, values, selection, selectionArgs);

      switch (urtMatchCode)
      {
         // The call group and single-call branches return right away and rely on updateRows, which
         // notifies only when rows changed. The calls and call_cdr collection branches also reach
         // the notifyChange at the end, so they notify twice when rows change and once even when
         // none do.
         case CallsMatchCodes.MATCH_CALL_GROUPS:
            result = updateRows(uri, "call_groups", values, selection, selectionArgs);
            return result;

         case CallsMatchCodes.MATCH_CALL_GROUP_ID:
            result = updateRows(uri, "call_groups", values, "_id=?",
                  new String[] {uri.getLastPathSegment()});
            return result;
            
         case CallsMatchCodes.MATCH_CALLS:
             result = updateRows(uri, "calls", values, selection, selectionArgs);
             break;
            
         case CallsMatchCodes.MATCH_CALL_ID:
             result = updateRows(uri, "calls", values, "calls._id=?",
                   new String[] {uri.getLastPathSegment()});
             return result;
             
         case CallsMatchCodes.MATCH_CALL_CDR:
             result = updateRows(uri, "call_cdr", values, selection, selectionArgs);
             break;

         default:
            throw new IllegalArgumentException("Invalid Uri " + uri.toString() + " passed to update()");
      }
      notifyChange(uri);
      return result;
   }
   
   /**
    * Deletes the oldest call-log groups of the current identity once there are
    * more than 149 of them, keeping the newest 140.
    */
   	public void deleteOldLoggedCalls(Context context){
   		// The subquery selects this identity's call groups in ascending _id order, oldest first,
   		// limited to the count passed as the second argument. It is run through the
   		// MATCH_CALL_GROUPS delete, which uses the selection as given.
   		String where = "_id IN (SELECT _id FROM call_groups WHERE identity =? ORDER BY _id LIMIT ?)";
		
   		// The count comes from a provider query for the current identity; a failed query counts as
   		// 0 and deletes nothing.
   		int totalOldCallLogedCount = getCallLogCount2(context);
   		
   		Logger2.info(TAG, "deleteOldLoggedCallsFromList() - totalOldCallLogedCount: " + totalOldCallLogedCount);
   		
   		final int oldLoggedCallsOfflimit = 149;
   		
   		if(totalOldCallLogedCount > oldLoggedCallsOfflimit){
   			
   			// With 150 groups this gives 10, so the 10 lowest ids are deleted; at 149 or fewer the
   			// branch is skipped.
   			totalOldCallLogedCount = totalOldCallLogedCount - 140;
   			
   			Logger2.debug(TAG, "deleteOldLoggedCallsFromList() - Where condition is: "+where);
   			
   			// The identity is read again here, apart from the read inside getCallLogCount2, and
   			// both reads use getCurrentIdentityId.
   			long identityID = MyIDsApplication.getCurrentIdentityId();
   			// Perform delete selected entities of the database table
   			int delRecCount = context.getContentResolver().delete(CallsUris.CALL_GROUPS_URI, where, new String[]{String.valueOf(identityID),String.valueOf(totalOldCallLogedCount)});
   			
   			if(delRecCount > 0){
   				Logger2.info(TAG, "deleteOldLoggedCallsFromList() - Record is deleted successfully");
   			}
   		}
	}

	/**
	 * Counts the current identity's call groups by querying CALL_GROUPS_URI through the resolver,
	 * which reaches query() above with its MMLRecipientContacts join. That join is why the column
	 * is qualified as "call_groups._id".
	 */
	public int getCallLogCount2(Context context){
		String currentIdentityId= Long.toString(MyIDsApplication.getCurrentIdentityId());
		String[] columns = {"call_groups._id"};
		String selection = "identity=?";
		String[] selectionArgs = new String[]{currentIdentityId};
		int callCount = 0;
		
		Cursor cursor = null;
		// A null cursor or any exception leaves the count at 0, and the finally block closes the
		// cursor on every path.
		try{
			cursor =  context.getContentResolver().query(CallsUris.CALL_GROUPS_URI, columns, selection, selectionArgs, null);
			if(cursor != null){
				callCount =  cursor.getCount();
			}
		} catch(Exception e){
			Logger2.warn(TAG, "getCallLogCount() - Exception: "+e.getMessage());
		} finally {
			if(cursor != null){
				cursor.close();
			}
		}
		
		return callCount;
	}
}
