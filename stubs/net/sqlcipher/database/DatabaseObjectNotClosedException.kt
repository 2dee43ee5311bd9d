// Stand-in for net.zetetic:android-database-sqlcipher (native library, not loadable on the
// JVM): the SQLCipher error for an object left unclosed. The android.database.sqlite
// databases this stand-in hands on to never raise it; callers still catch it.
package net.sqlcipher.database

class DatabaseObjectNotClosedException : RuntimeException("Application did not close the cursor or database object that was opened here")
