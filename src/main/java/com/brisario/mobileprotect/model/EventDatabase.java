/*
 * Caches SDK events in one SQLite table, with the id, timestamp, type and JSON context all stored
 * as text. One process-wide instance is built from the application context. Writes are queued
 * through enqueueInsert and run in order on one background thread. getEvents reads rows in
 * batches, and deleteEvents removes rows by id. Every method catches its own exceptions and only
 * logs them, so a failure shows up as missing rows or a short or empty list.
 */
package com.brisario.mobileprotect.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.brisario.mobileprotect.ApiConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class EventDatabase extends SQLiteOpenHelper {

    /**
     * Raising this runs onUpgrade, which drops every cached event.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = ApiConstants.DATABASE_NAME;
    private static final String TABLE_NAME = "sdk_event";
    private static final String COLUMN_EVENT_ID = "eventId";
    private static final String COLUMN_TIMESTAMP = "event_timestamp";
    private static final String COLUMN_TYPE = "event_type";
    private static final String COLUMN_CONTEXT = "event_context";
    private static EventDatabase instance = null;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private EventDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so that concurrent first calls share one instance; keeping the application
     * context means no Activity is held.
     */
    public static synchronized EventDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new EventDatabase(context.getApplicationContext());
        }

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matters here: getEvents reads the SELECT * result by index 0 to 3.
        String CREATE_CACHED_EVENTS_TABLE = "CREATE TABLE " + TABLE_NAME + "("
                + COLUMN_EVENT_ID + " TEXT PRIMARY KEY," + COLUMN_TIMESTAMP + " TEXT,"
                + COLUMN_TYPE + " TEXT," + COLUMN_CONTEXT + " TEXT" + ")";

        db.execSQL(CREATE_CACHED_EVENTS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    private synchronized void insertEvent(SdkEvent cachedEvent) {
        try (SQLiteDatabase db = this.getWritableDatabase()) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_EVENT_ID, cachedEvent.getEventId());
            values.put(COLUMN_TIMESTAMP, cachedEvent.getTimestampSeconds());
            values.put(COLUMN_TYPE, cachedEvent.getEventType());
            values.put(COLUMN_CONTEXT, cachedEvent.getParams().toJson().toString());

            // insert does not replace rows, so a repeated event id breaks the primary key and the
            // new row is not written.
            db.insert(TABLE_NAME, null, values);
        } catch (Exception e) {
            Log.d(ApiConstants.LOG_TAG, e.getMessage());
        }
    }

    public synchronized void deleteEvents(List<SdkEvent> cachedEvents) {
        SQLiteDatabase db = null;
        try {
            // Ids are bound as arguments rather than concatenated into the SQL. The list must be
            // non-empty: with size 0, buildPlaceholders gets a negative capacity, the exception is
            // caught and logged, and nothing is deleted.
            final int size = cachedEvents.size();
            final String[] ids = new String[size];
            for (int i = 0; i < size; i++) {
                ids[i] = cachedEvents.get(i).getEventId();
            }
            db = getWritableDatabase();
            db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE " + COLUMN_EVENT_ID + " IN ("
                    + buildPlaceholders(size) + ")", ids);
        } catch (Exception e) {
            Log.d(ApiConstants.LOG_TAG, e.getMessage());
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    public synchronized List<SdkEvent> getEvents() {
        List<SdkEvent> cachedEvents = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = this.getWritableDatabase();
            // Returns at most 200 rows per call, in no specified order, so the same rows come back
            // until they are deleted.
            cursor = db.rawQuery("SELECT  * FROM " + TABLE_NAME + " LIMIT 200",
                    null);

            if (cursor.moveToFirst()) {
                do {
                    SdkEvent cachedEvent = new SdkEvent();
                    cachedEvent.setEventId(cursor.getString(0));
                    // Timestamps are stored as text and parsed back; a bad value throws, the loop
                    // stops, and only the events read before it are returned.
                    cachedEvent.setTimestampSeconds(
                            Long.parseLong(cursor.getString(1)));
                    cachedEvent.setEventType(cursor.getString(2));
                    cachedEvent
                            .setParams(EventContext.fromJson(new JSONObject(cursor.getString(3))));

                    cachedEvents.add(cachedEvent);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d(ApiConstants.LOG_TAG, e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return cachedEvents;
    }

    /**
     * Returns at once; the single-thread executor performs inserts one at a time in submission
     * order, so a getEvents right after may not yet see this event.
     */
    synchronized void enqueueInsert(final SdkEvent cachedEvent) {
        executor.execute(() -> insertEvent(cachedEvent));
    }

    String buildPlaceholders(int count) {
        // For count 3 the capacity is 5 and the result is "?,?,?"; count 1 gives "?".
        StringBuilder sb = new StringBuilder(count * 2 - 1);
        sb.append("?");
        for (int i = 1; i < count; i++) {
            sb.append(",?");
        }
        return sb.toString();
    }
}
