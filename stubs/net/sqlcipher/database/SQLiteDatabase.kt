// Stand-in for net.zetetic:android-database-sqlcipher: SQLCipher's native library cannot load
// on the JVM, so this SQLiteDatabase hands every call on to an android.database.sqlite
// database (which Robolectric runs). Passwords are accepted and NOT used: the files are plain,
// unencrypted SQLite. rawExecSQL understands the two SQLCipher statements the app's
// SchemaManager uses: `ATTACH DATABASE ... KEY '...'` (the key is dropped) and
// `SELECT sqlcipher_export('db')` (schema and rows of main are copied into the attached db).
// android.database.sqlite errors come out as net.sqlcipher.database.SQLiteException, except
// SQLiteDatabaseLockedException, which the callers catch under its android name.
package net.sqlcipher.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabaseLockedException
import java.util.WeakHashMap
import android.database.sqlite.SQLiteDatabase as AndroidDatabase

class SQLiteDatabase private constructor(internal val delegate: AndroidDatabase) {

    val isOpen: Boolean get() = delegate.isOpen

    var version: Int
        get() = guard { delegate.version }
        set(value) = guard { delegate.version = value }

    fun execSQL(sql: String) = guard { delegate.execSQL(sql) }

    fun execSQL(sql: String, bindArgs: Array<out Any?>) = guard { delegate.execSQL(sql, bindArgs) }

    /** Runs sql as it is, for the SQLCipher statements as described at the top. */
    fun rawExecSQL(sql: String) = guard {
        val export = EXPORT.find(sql)
        when {
            export != null -> exportTo(export.groupValues[1])
            ATTACH.containsMatchIn(sql) -> delegate.execSQL(KEY.replace(sql, ""))
            RETURNS_ROWS.containsMatchIn(sql) -> delegate.rawQuery(sql, null).use { it.moveToFirst() }
            else -> delegate.execSQL(sql)
        }
        Unit
    }

    fun rawQuery(sql: String, selectionArgs: Array<out String?>?): Cursor =
        guard { delegate.rawQuery(sql, selectionArgs?.let { strings(it) }) }

    fun query(
        table: String, columns: Array<out String?>?, selection: String?, selectionArgs: Array<out String?>?,
        groupBy: String?, having: String?, orderBy: String?
    ): Cursor = guard {
        delegate.query(table, columns?.let { strings(it) }, selection, selectionArgs?.let { strings(it) }, groupBy, having, orderBy)
    }

    fun query(
        table: String, columns: Array<out String?>?, selection: String?, selectionArgs: Array<out String?>?,
        groupBy: String?, having: String?, orderBy: String?, limit: String?
    ): Cursor = guard {
        delegate.query(table, columns?.let { strings(it) }, selection, selectionArgs?.let { strings(it) }, groupBy, having, orderBy, limit)
    }

    fun query(
        distinct: Boolean, table: String, columns: Array<out String?>?, selection: String?,
        selectionArgs: Array<out String?>?, groupBy: String?, having: String?, orderBy: String?, limit: String?
    ): Cursor = guard {
        delegate.query(distinct, table, columns?.let { strings(it) }, selection, selectionArgs?.let { strings(it) }, groupBy, having, orderBy, limit)
    }

    fun insert(table: String, nullColumnHack: String?, values: ContentValues?): Long =
        guard { delegate.insert(table, nullColumnHack, values) }

    fun insertOrThrow(table: String, nullColumnHack: String?, values: ContentValues?): Long =
        guard { delegate.insertOrThrow(table, nullColumnHack, values) }

    fun replace(table: String, nullColumnHack: String?, initialValues: ContentValues?): Long =
        guard { delegate.replace(table, nullColumnHack, initialValues) }

    fun update(table: String, values: ContentValues?, whereClause: String?, whereArgs: Array<out String?>?): Int =
        guard { delegate.update(table, values, whereClause, whereArgs?.let { strings(it) }) }

    fun updateWithOnConflict(
        table: String, values: ContentValues?, whereClause: String?, whereArgs: Array<out String?>?, conflictAlgorithm: Int
    ): Int = guard {
        delegate.updateWithOnConflict(table, values, whereClause, whereArgs?.let { strings(it) }, conflictAlgorithm)
    }

    fun delete(table: String, whereClause: String?, whereArgs: Array<out String?>?): Int =
        guard { delegate.delete(table, whereClause, whereArgs?.let { strings(it) }) }

    fun beginTransaction() = guard { delegate.beginTransaction() }

    fun beginTransactionNonExclusive() = guard { delegate.beginTransactionNonExclusive() }

    fun setTransactionSuccessful() = guard { delegate.setTransactionSuccessful() }

    fun endTransaction() = guard { delegate.endTransaction() }

    fun close() = delegate.close()

    /** sqlcipher_export: tables and their rows, then indexes, views and triggers, into schema. */
    private fun exportTo(schema: String) {
        val tables = ArrayList<Pair<String, String>>()
        val others = ArrayList<String>()
        delegate.rawQuery(
            "SELECT type, name, sql FROM main.sqlite_master WHERE sql IS NOT NULL AND name NOT LIKE 'sqlite_%'", null
        ).use { c ->
            while (c.moveToNext()) {
                if (c.getString(0) == "table") tables += c.getString(1) to c.getString(2) else others += c.getString(2)
            }
        }
        val prefix = "$schema."
        for ((name, sql) in tables) {
            delegate.execSQL(CREATE.replace(sql) { it.value + prefix })
            val quoted = "\"" + name.replace("\"", "\"\"") + "\""
            delegate.execSQL("INSERT INTO $prefix$quoted SELECT * FROM main.$quoted")
        }
        val hasSequence = delegate.rawQuery(
            "SELECT 1 FROM main.sqlite_master WHERE name = 'sqlite_sequence'", null
        ).use { it.moveToFirst() }
        if (hasSequence) {
            delegate.execSQL("DELETE FROM ${prefix}sqlite_sequence")
            delegate.execSQL("INSERT INTO ${prefix}sqlite_sequence SELECT * FROM main.sqlite_sequence")
        }
        for (sql in others) delegate.execSQL(CREATE.replace(sql) { it.value + prefix })
    }

    companion object {
        const val OPEN_READWRITE = AndroidDatabase.OPEN_READWRITE
        const val OPEN_READONLY = AndroidDatabase.OPEN_READONLY
        const val CREATE_IF_NECESSARY = AndroidDatabase.CREATE_IF_NECESSARY
        const val CONFLICT_REPLACE = AndroidDatabase.CONFLICT_REPLACE

        private val EXPORT = Regex("^\\s*SELECT\\s+sqlcipher_export\\s*\\(\\s*'([^']+)'\\s*\\)\\s*;?\\s*$", RegexOption.IGNORE_CASE)
        private val ATTACH = Regex("^\\s*ATTACH\\b", RegexOption.IGNORE_CASE)
        private val KEY = Regex("\\s+KEY\\s+'(?:[^']|'')*'", RegexOption.IGNORE_CASE)
        private val RETURNS_ROWS = Regex("^\\s*(SELECT|PRAGMA)\\b", RegexOption.IGNORE_CASE)
        private val CREATE = Regex(
            "^\\s*CREATE\\s+(?:UNIQUE\\s+|VIRTUAL\\s+)?(?:TABLE|INDEX|VIEW|TRIGGER)\\s+(?:IF\\s+NOT\\s+EXISTS\\s+)?",
            RegexOption.IGNORE_CASE
        )

        private val wrappers = WeakHashMap<AndroidDatabase, SQLiteDatabase>()

        /** The one wrapper of an android database. */
        internal fun of(database: AndroidDatabase): SQLiteDatabase = synchronized(wrappers) {
            wrappers.getOrPut(database) { SQLiteDatabase(database) }
        }

        /** SQLCipher loads its native library here; the stand-in has none to load. */
        @JvmStatic
        fun loadLibs(context: Context?) {
        }

        /** Opens the plain database at path; password is not used. */
        @JvmStatic
        fun openDatabase(
            path: String, password: String?, factory: AndroidDatabase.CursorFactory?, flags: Int
        ): SQLiteDatabase = guard { of(AndroidDatabase.openDatabase(path, factory, flags)) }

        private fun strings(array: Array<out String?>): Array<String?> = arrayOf(*array)

        internal inline fun <T> guard(block: () -> T): T = try {
            block()
        } catch (e: SQLiteDatabaseLockedException) {
            throw e
        } catch (e: android.database.sqlite.SQLiteException) {
            throw SQLiteException(e.message, e)
        }
    }
}
