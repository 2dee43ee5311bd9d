// Stand-in for net.zetetic:android-database-sqlcipher (native library, not loadable on the
// JVM): what SQLiteDatabase in this folder throws for an android.database.sqlite error.
package net.sqlcipher.database

open class SQLiteException(message: String?, cause: Throwable? = null) :
    net.sqlcipher.SQLException(message, cause)
