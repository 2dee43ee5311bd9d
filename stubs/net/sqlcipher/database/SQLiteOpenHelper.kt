// Stand-in for net.zetetic:android-database-sqlcipher (native library, not loadable on the
// JVM): hands on to an android.database.sqlite.SQLiteOpenHelper for the same file, calling the
// subclass's onCreate/onUpgrade/onOpen with the wrapping SQLiteDatabase. The password of
// getWritableDatabase/getReadableDatabase is accepted and NOT used (no encryption).
package net.sqlcipher.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase as AndroidDatabase
import android.database.sqlite.SQLiteOpenHelper as AndroidOpenHelper

abstract class SQLiteOpenHelper(
    context: Context?,
    name: String?,
    factory: AndroidDatabase.CursorFactory?,
    version: Int
) {
    private val helper = object : AndroidOpenHelper(context, name, factory, version) {
        override fun onCreate(db: AndroidDatabase) = this@SQLiteOpenHelper.onCreate(SQLiteDatabase.of(db))

        override fun onUpgrade(db: AndroidDatabase, oldVersion: Int, newVersion: Int) =
            this@SQLiteOpenHelper.onUpgrade(SQLiteDatabase.of(db), oldVersion, newVersion)

        override fun onOpen(db: AndroidDatabase) = this@SQLiteOpenHelper.onOpen(SQLiteDatabase.of(db))
    }

    abstract fun onCreate(db: SQLiteDatabase)

    abstract fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int)

    open fun onOpen(db: SQLiteDatabase) {}

    @Synchronized
    fun getWritableDatabase(password: String?): SQLiteDatabase =
        SQLiteDatabase.guard { SQLiteDatabase.of(helper.writableDatabase) }

    @Synchronized
    fun getWritableDatabase(password: CharArray?): SQLiteDatabase =
        SQLiteDatabase.guard { SQLiteDatabase.of(helper.writableDatabase) }

    @Synchronized
    fun getReadableDatabase(password: String?): SQLiteDatabase =
        SQLiteDatabase.guard { SQLiteDatabase.of(helper.readableDatabase) }

    @Synchronized
    fun getReadableDatabase(password: CharArray?): SQLiteDatabase =
        SQLiteDatabase.guard { SQLiteDatabase.of(helper.readableDatabase) }

    @Synchronized
    open fun close() = helper.close()
}
