// Stand-in for net.zetetic:android-database-sqlcipher: SQLCipher's native library cannot load
// on the JVM, so this SQLiteDatabase hands every call on to an android.database.sqlite
// database (which Robolectric runs). Passwords are accepted and NOT used: the files are plain,
// unencrypted SQLite. rawExecSQL understands the two SQLCipher statements the app's
// SchemaManager uses: `ATTACH DATABASE ... KEY '...'` (the key is dropped) and
// `SELECT sqlcipher_export('db')` (schema and rows of main are copied into the attached db).
// android.database.sqlite errors come out as net.sqlcipher.database.SQLiteException, except
// SQLiteDatabaseLockedException, which the callers catch under its android name.
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseLockedException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Hands each call to one android.database.sqlite database, turning its SQLiteException into the
 * SQLCipher SQLiteException through translate, while passwords and KEY clauses are dropped, so
 * files stay plain SQLite, unlike SQLCipher's, which are encrypted. rawExecSQL sorts the SQL by
 * pattern in a fixed order: sqlcipher_export first, then ATTACH, then row-returning statements,
 * then everything else.
 */
public final class SQLiteDatabase {
    public static final int OPEN_READWRITE = android.database.sqlite.SQLiteDatabase.OPEN_READWRITE;
    public static final int OPEN_READONLY = android.database.sqlite.SQLiteDatabase.OPEN_READONLY;
    public static final int CREATE_IF_NECESSARY = android.database.sqlite.SQLiteDatabase.CREATE_IF_NECESSARY;
    public static final int CONFLICT_REPLACE = android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE;

    private static final Pattern EXPORT = Pattern.compile(
            "^\\s*SELECT\\s+sqlcipher_export\\s*\\(\\s*'([^']+)'\\s*\\)\\s*;?\\s*$", Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTACH = Pattern.compile("^\\s*ATTACH\\b", Pattern.CASE_INSENSITIVE);
    private static final Pattern KEY = Pattern.compile("\\s+KEY\\s+'(?:[^']|'')*'", Pattern.CASE_INSENSITIVE);
    private static final Pattern RETURNS_ROWS = Pattern.compile("^\\s*(SELECT|PRAGMA)\\b", Pattern.CASE_INSENSITIVE);
    private static final Pattern CREATE = Pattern.compile(
            "^\\s*CREATE\\s+(?:UNIQUE\\s+|VIRTUAL\\s+)?(?:TABLE|INDEX|VIEW|TRIGGER)\\s+(?:IF\\s+NOT\\s+EXISTS\\s+)?",
            Pattern.CASE_INSENSITIVE);

    /**
     * Weak keys let a wrapper go once its android database is no longer referenced, and of() keeps
     * one wrapper per database while it lives.
     */
    private static final Map<android.database.sqlite.SQLiteDatabase, SQLiteDatabase> WRAPPERS = new WeakHashMap<>();

    final android.database.sqlite.SQLiteDatabase delegate;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase delegate) {
        this.delegate = delegate;
    }

    /** The one wrapper of an android database. */
    static SQLiteDatabase of(android.database.sqlite.SQLiteDatabase database) {
        synchronized (WRAPPERS) {
            SQLiteDatabase wrapper = WRAPPERS.get(database);
            if (wrapper == null) {
                wrapper = new SQLiteDatabase(database);
                WRAPPERS.put(database, wrapper);
            }
            return wrapper;
        }
    }

    /** The SQLCipher error for an android.database.sqlite one (a locked database stays as it is). */
    static RuntimeException translate(android.database.sqlite.SQLiteException e) {
        if (e instanceof SQLiteDatabaseLockedException) {
            return e;
        }
        return new SQLiteException(e.getMessage(), e);
    }

    /** SQLCipher loads its native library here; the stand-in has none to load. */
    public static void loadLibs(Context context) {
    }

    /** Opens the plain database at path; password is not used. */
    public static SQLiteDatabase openDatabase(String path, String password,
            android.database.sqlite.SQLiteDatabase.CursorFactory factory, int flags) {
        try {
            return of(android.database.sqlite.SQLiteDatabase.openDatabase(path, factory, flags));
        } catch (android.database.sqlite.SQLiteException e) {
            throw translate(e);
        }
    }

    public boolean isOpen() {
        return delegate.isOpen();
    }

    public int getVersion() {
        try {
            return delegate.getVersion();
        } catch (android.database.sqlite.SQLiteException e) {
            throw translate(e);
        }
    }

    public void setVersion(int version) {
        try {
            delegate.setVersion(version);
        } catch (android.database.sqlite.SQLiteException e) {
            throw translate(e);
        }
    }

    public void execSQL(String sql) {
        try {
            delegate.execSQL(sql);
        } catch (android.database.sqlite.SQLiteException e) {
            throw translate(e);
        }
    }

    public void execSQL(String sql, Object[] bindArgs) {
        try {
            delegate.execSQL(sql, bindArgs);
        } catch (android.database.sqlite.SQLiteException e) {
            throw translate(e);
        }
    }

    /** Runs sql as it is, for the SQLCipher statements as described at the top. */
    public void rawExecSQL(String sql) {
        try {
            Matcher export = EXPORT.matcher(sql);
            if (export.find()) {
                exportTo(export.group(1));
            } else if (ATTACH.matcher(sql).find()) {
                delegate.execSQL(KEY.matcher(sql).replaceAll(""));
            } else if (RETURNS_ROWS.matcher(sql).find()) {
                try (Cursor cursor = delegate.rawQuery(sql, null)) {
                    cursor.moveToFirst();
                }
            } else {
                delegate.execSQL(sql);
            }
        } catch (android.database.sqlite.SQLiteException e) {
            throw translate(e);
        }
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        try {
            return delegate.rawQuery(sql, selectionArgs);
        } catch (android.database.sqlite.SQLiteException e) {
            throw translate(e);
        }
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy) {
        try {
            return delegate.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        } catch (android.database.sqlite.SQLiteException e) {
            throw translate(e);
        }
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy, String limit) {
        try {
            return delegate.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        } catch (android.database.sqlite.SQLiteException e) {
            throw translate(e);
        }
    }

    public Cursor query(boolean distinct, String table, String[] columns, String selection,
            String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        try {
            return delegate.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        } catch (android.database.sqlite.SQLiteException e) {
            throw translate(e);
        }
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        try {
            return delegate.insert(table, nullColumnHack, values);
        } catch (android.database.sqlite.SQLiteException e) {
            throw translate(e);
        }
    }

    public long insertOrThrow(String table, String nullColumnHack, ContentValues values) {
        try {
            return delegate.insertOrThrow(table, nullColumnHack, values);
        } catch (android.database.sqlite.SQLiteException e) {
            throw translate(e);
        }
    }

    public long replace(String table, String nullColumnHack, ContentValues initialValues) {
        try {
            return delegate.replace(table, nullColumnHack, initialValues);
        } catch (android.database.sqlite.SQLiteException e) {
            throw translate(e);
        }
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        try {
            return delegate.update(table, values, whereClause, whereArgs);
        } catch (android.database.sqlite.SQLiteException e) {
            throw translate(e);
        }
    }

    public int updateWithOnConflict(String table, ContentValues values, String whereClause,
            String[] whereArgs, int conflictAlgorithm) {
        try {
            return delegate.updateWithOnConflict(table, values, whereClause, whereArgs, conflictAlgorithm);
        } catch (android.database.sqlite.SQLiteException e) {
            throw translate(e);
        }
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        try {
            return delegate.delete(table, whereClause, whereArgs);
        } catch (android.database.sqlite.SQLiteException e) {
            throw translate(e);
        }
    }

    public void beginTransaction() {
        try {
            delegate.beginTransaction();
        } catch (android.database.sqlite.SQLiteException e) {
            throw translate(e);
        }
    }

    public void beginTransactionNonExclusive() {
        try {
            delegate.beginTransactionNonExclusive();
        } catch (android.database.sqlite.SQLiteException e) {
            throw translate(e);
        }
    }

    public void setTransactionSuccessful() {
        try {
            delegate.setTransactionSuccessful();
        } catch (android.database.sqlite.SQLiteException e) {
            throw translate(e);
        }
    }

    public void endTransaction() {
        try {
            delegate.endTransaction();
        } catch (android.database.sqlite.SQLiteException e) {
            throw translate(e);
        }
    }

    public void close() {
        delegate.close();
    }

    /** sqlcipher_export: tables and their rows, then indexes, views and triggers, into schema. */
    private void exportTo(String schema) {
        List<String[]> tables = new ArrayList<>();
        List<String> others = new ArrayList<>();
        try (Cursor c = delegate.rawQuery(
                "SELECT type, name, sql FROM main.sqlite_master WHERE sql IS NOT NULL AND name NOT LIKE 'sqlite_%'", null)) {
            while (c.moveToNext()) {
                if ("table".equals(c.getString(0))) {
                    tables.add(new String[] {c.getString(1), c.getString(2)});
                } else {
                    others.add(c.getString(2));
                }
            }
        }
        // For schema "backup", a table's "CREATE TABLE t (...)" becomes "CREATE TABLE backup.t
        // (...)", and its rows are copied with "INSERT INTO backup."t" SELECT * FROM main."t"".
        String prefix = schema + ".";
        for (String[] table : tables) {
            delegate.execSQL(qualify(table[1], prefix));
            // Double quotes inside a table name are doubled, so a name with spaces or quotes still
            // parses.
            String quoted = "\"" + table[0].replace("\"", "\"\"") + "\"";
            delegate.execSQL("INSERT INTO " + prefix + quoted + " SELECT * FROM main." + quoted);
        }
        boolean hasSequence;
        try (Cursor c = delegate.rawQuery("SELECT 1 FROM main.sqlite_master WHERE name = 'sqlite_sequence'", null)) {
            hasSequence = c.moveToFirst();
        }
        // Copying rows into AUTOINCREMENT tables has already filled the target's sqlite_sequence,
        // so it is emptied and refilled from main to end with main's counters and no duplicate
        // entries.
        if (hasSequence) {
            delegate.execSQL("DELETE FROM " + prefix + "sqlite_sequence");
            delegate.execSQL("INSERT INTO " + prefix + "sqlite_sequence SELECT * FROM main.sqlite_sequence");
        }
        // Indexes, views and triggers are made after all tables are filled.
        for (String sql : others) {
            delegate.execSQL(qualify(sql, prefix));
        }
    }

    /**
     * Places the prefix right after the CREATE ... IF NOT EXISTS keywords, before the object's
     * name; SQL that doesn't match the pattern comes back unchanged.
     */
    private static String qualify(String createSql, String prefix) {
        Matcher m = CREATE.matcher(createSql);
        return m.find() ? createSql.substring(0, m.end()) + prefix + createSql.substring(m.end()) : createSql;
    }
}
