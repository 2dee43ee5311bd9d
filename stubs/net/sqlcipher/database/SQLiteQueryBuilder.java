// Stand-in for net.zetetic:android-database-sqlcipher (native library, not loadable on the
// JVM): android's SQLiteQueryBuilder, run on the android database that the SQLCipher-typed
// SQLiteDatabase of this folder hands on to.
package net.sqlcipher.database;

import android.database.Cursor;

public class SQLiteQueryBuilder extends android.database.sqlite.SQLiteQueryBuilder {
    public Cursor query(SQLiteDatabase db, String[] projectionIn, String selection,
            String[] selectionArgs, String groupBy, String having, String sortOrder) {
        try {
            return query(db.delegate, projectionIn, selection, selectionArgs, groupBy, having, sortOrder);
        } catch (android.database.sqlite.SQLiteException e) {
            throw SQLiteDatabase.translate(e);
        }
    }
}
