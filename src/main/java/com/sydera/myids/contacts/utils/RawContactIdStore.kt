/*
 * Persists a set of raw contact id strings in a private SharedPreferences file whose name and key
 * are both RAW_IDS_CONTACTS. Writers read the stored set, copy it, change the copy and write it
 * back with a blocking commit. Readers either test membership or render the set as text: a quoted
 * NOT IN clause on _id, or a pipe-joined list. Both renderers build into a single StringBuffer
 * that each resets first.
 */
package com.sydera.myids.contacts.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Keeps a set of raw contact ids in shared preferences.
 */
object RawContactIdStore {
    /**
     * Shared by buildNotInClause and joinIds; each clears it with setLength(0) before appending.
     */
    private val buffer = StringBuffer()
    private const val PREFS_KEY = "RAW_IDS_CONTACTS"

    /**
     * Returns the stored set itself, so callers here only read it. An empty set stands in when
     * nothing is stored.
     */
    private fun readIds(ctx: Context): HashSet<String> {
        return ctx.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE)
            .getStringSet(PREFS_KEY, HashSet<String>()) as HashSet<String>
    }

    fun addId(ctx: Context, id: String) {
        val sp = ctx.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE)
        // Work on a copy: the set returned by getStringSet must not be modified
        val ids = HashSet(sp.getStringSet(PREFS_KEY, HashSet<String>()) as HashSet<String>)
        ids.add(id)
        val editor = sp.edit()
        editor.putStringSet(PREFS_KEY, ids)
        // commit writes synchronously and blocks the calling thread until the preferences file is
        // written.
        editor.commit()
    }

    fun addIds(ctx: Context, newIds: HashSet<String>?) {
        val sp = ctx.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE)
        val ids = HashSet(sp.getStringSet(PREFS_KEY, HashSet<String>()) as HashSet<String>)
        // A null newIds throws a NullPointerException before anything is written.
        ids.addAll(newIds!!)
        val editor = sp.edit()
        editor.putStringSet(PREFS_KEY, ids)
        editor.commit()
    }

    fun buildNotInClause(ctx: Context): String {
        buffer.setLength(0)
        // Ids are written as quoted strings; with no stored ids the result is "_id NOT IN ()".
        buffer.append("_id NOT IN (")
        var first = true
        readIds(ctx).forEach {
            if (first) buffer.append("'$it'")
            buffer.append(",'$it'")
            first = false
        }
        buffer.append(")")
        return (buffer.toString())
    }

    fun clearIds(ctx: Context) {
        val sp = ctx.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE)
        // Writes an empty set instead of removing the key, so readIds afterwards returns an empty
        // set.
        val ids = HashSet(sp.getStringSet(PREFS_KEY, HashSet<String>()) as HashSet<String>)
        ids.clear()
        val editor = sp.edit()
        editor.putStringSet(PREFS_KEY, ids)
        editor.commit()
    }

    fun containsId(ctx: Context, id: String): Boolean {
        return (readIds(ctx).contains(id))
    }

    /**
     * Every id is followed by "|", so {"4", "9"} can give "4|9|" and an empty set gives "". The
     * order follows set iteration.
     */
    fun joinIds(ctx: Context): String {
        val ids = readIds(ctx)
        buffer.setLength(0)
        ids.forEach {
            buffer.append("$it|")
        }
        return (buffer.toString())
    }
}
