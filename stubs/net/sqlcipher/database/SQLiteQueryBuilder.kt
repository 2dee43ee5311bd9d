// Stand-in for net.zetetic:android-database-sqlcipher (native library, not loadable on the
// JVM): android's SQLiteQueryBuilder, run on the android database that the SQLCipher-typed
// SQLiteDatabase of this folder hands on to.
package net.sqlcipher.database

import android.database.Cursor

class SQLiteQueryBuilder : android.database.sqlite.SQLiteQueryBuilder() {
    fun query(
        db: SQLiteDatabase, projectionIn: Array<out String?>?, selection: String?, selectionArgs: Array<out String?>?,
        groupBy: String?, having: String?, sortOrder: String?
    ): Cursor = SQLiteDatabase.guard {
        query(db.delegate, projectionIn?.let { arrayOf(*it) }, selection, selectionArgs?.let { arrayOf(*it) }, groupBy, having, sortOrder)
    }
}
