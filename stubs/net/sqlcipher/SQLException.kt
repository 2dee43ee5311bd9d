// Stand-in for net.zetetic:android-database-sqlcipher: its native library cannot load on the
// JVM, so the databases are plain android.database.sqlite ones (which Robolectric runs) and no
// password encrypts anything. The SQL error type of the SQLCipher API.
package net.sqlcipher

open class SQLException(message: String?, cause: Throwable? = null) :
    android.database.SQLException(message, cause)
