/*
 * Reads and changes the greeting rows of one identity through VoicemailContainer queries and a
 * DatabaseHelper created with the handler. Custom greetings are rows of type 2 and voice greetings
 * rows of type 1. Each get method calls a query helper, which closes the cursor after a successful
 * loadWhere and returns the filled container, or null otherwise. The get method then keeps the
 * result only if its type matches. getGreetings instead walks the cursor and copies each row into
 * a list, while activation changes go straight to the DatabaseHelper.
 */
package com.sydera.myids.vvm.domainlayer.util

import android.content.Context
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.vvm.datalayer.provider.VoicemailContainer
import app.vvm.DatabaseHelper

class GreetingsServerHandler(context: Context) {
    private val tag = "GreetingsServerHandler"

    /* this is a specific handle to the greetings component database */
    private val greetingDao = DatabaseHelper(context)

    fun getActiveCustomGreeting(current_identity: Long): VoicemailContainer? {
        // The query already filters on type 2; the check below returns null for any loaded row
        // whose type field is not 2.
        var greeting = queryActiveCustomGreeting(current_identity)
        MLog.d(tag, "getActiveCustomGreeting()" + greeting)
        if (greeting != null) {
            greeting =
                if (greeting.type == 2) {
                    MLog.d("Found Active NG", "...")
                    MLog.i(tag, "current_identity is....:$current_identity")
                    greeting
                } else {
                    null
                }
        }
        return greeting
    }

    private fun queryActiveCustomGreeting(current_identity: Long): VoicemailContainer? {
        MLog.i(tag, "current_identity is....:$current_identity")
        // The selection arguments are the identity, active 1 and type 2. On success the cursor is
        // closed and the container is returned with the fields it loaded.
        val greeting: VoicemailContainer? = VoicemailContainer()
        if (greeting?.loadWhere(
                "identity=? AND active=? AND type=?",
                arrayOf(
                    "" + current_identity,
                    "1",
                    "2"
                ),
                null
            ) == true
        )
            greeting.closeCursor()
        else
            return null
        return greeting
    }

    // Loads all greetings of the identity
    fun getGreetings(current_identity: Long): ArrayList<VoicemailContainer> {
        val returnGreetings: ArrayList<VoicemailContainer> = java.util.ArrayList()
        val greeting: VoicemailContainer? = VoicemailContainer()
        try {
            // The last term of the selection keeps rows whose greeting_name is set.
            var next = greeting?.loadWhere(
                "identity=? AND greeting_name IS NOT NULL",
                arrayOf(current_identity.toString()),
                null
            )
            // next!! throws if loadWhere returned null. The catch below logs it, the list built so
            // far is returned, and finally closes the cursor.
            while (next!!) {
                // Each row is copied into a new container because greeting itself is reused for
                // the next row.
                returnGreetings.add(VoicemailContainer(greeting!!))
                next = greeting.moveToNextAndRead()
            }
        } catch (e: Exception) {
            MLog.e(tag, "Exception ${e.message}")
        } finally {
            greeting?.closeCursor()
        }
        return returnGreetings
    }

    /**
     * Like getActiveCustomGreeting but ignores the active flag, so any type 2 row of the identity
     * may be returned.
     */
    fun getCustomGreeting(current_identity: Long): VoicemailContainer? {
        var greeting = queryCustomGreeting(current_identity)
        MLog.d(tag, "getActiveCustomGreeting()" + greeting)
        if (greeting != null) {
            greeting =
                if (greeting.type == 2) {
                    MLog.d("Found Active NG", "...")
                    MLog.i(tag, "current_identity is....:$current_identity")
                    greeting
                } else {
                    null
                }
        }
        return greeting
    }

    /**
     * Same query as queryActiveCustomGreeting without the active term, so the row may be active or
     * not.
     */
    private fun queryCustomGreeting(current_identity: Long): VoicemailContainer? {
        MLog.i(tag, "current_identity is....:$current_identity")
        val greeting: VoicemailContainer? = VoicemailContainer()
        if (greeting?.loadWhere(
                "identity=? AND type=?",
                arrayOf(current_identity.toString(), "2"),
                null
            ) == true
        )
            greeting.closeCursor()
        else
            return null
        return greeting
    }

    /**
     * Voice counterpart: the query requires active 1 and type 1, and the result is kept only if
     * its type is 1.
     */
    fun getActiveVoiceGreeting(current_identity: Long): VoicemailContainer? {
        var greeting = queryActiveVoiceGreeting(current_identity)
        if (greeting != null) {
            greeting =
                if (greeting.type == 1) {
                    MLog.d("Found Active VG", "...")
                    MLog.i(tag, "current_identity is....:$current_identity")
                    greeting
                } else {
                    null
                }
        }

        return greeting
    }

    /**
     * Unlike the other query helpers, this one is public, so callers can get the row without the
     * type recheck.
     */
    fun queryActiveVoiceGreeting(current_identity: Long): VoicemailContainer? {
        MLog.i(tag, "current_identity is....:$current_identity")
        val greeting: VoicemailContainer? = VoicemailContainer()
        val selectionArgs = arrayOf<String?>(
            current_identity.toString(),
            "1",
            "1"
        )
        val selection = "identity=? AND active=? AND type=?"

        MLog.i(tag, "&& selection $selection")

        if (greeting?.loadWhere(selection, selectionArgs, null) == true)
            greeting.closeCursor()
        else
            return null
        return greeting
    }


    /**
     * Matches any type 1 row of the identity, active or not; getVoiceGreeting then keeps it only
     * if its type is 1.
     */
    private fun queryVoiceGreeting(current_identity: Long): VoicemailContainer? {
        MLog.i(tag, "current_identity is....:$current_identity")
        val greeting: VoicemailContainer? = VoicemailContainer()
        val selectionArgs =
            arrayOf<String?>(
                current_identity.toString(),
                "1"
            )
        val selection = "identity=? AND type=?"
        MLog.i(tag, "&& selection $selection")

        if (greeting?.loadWhere(selection, selectionArgs, null) == true) greeting.closeCursor()
        else return null
        return greeting
    }

    fun getVoiceGreeting(current_identity: Long): VoicemailContainer? {
        var greeting = queryVoiceGreeting(current_identity)

        if (greeting != null) {
            greeting =
                if (greeting.type == 1) {
                    MLog.d("Found Active VG", "...")
                    MLog.i(tag, "current_identity is....:$current_identity")
                    greeting
                } else {
                    null
                }
        }

        return greeting
    }

    /**
     * Passing 0 means the active custom greeting: its rowId replaces 0. For example, 0 with active
     * custom row 7 deactivates row 7. If no custom greeting is active, greetingTemp stays 0 and
     * false is returned without a database call.
     */
    fun updateGreetingActiveStatus(greeting: Int, state: Boolean?, current_identity: Long): Boolean {
        var greetingTemp = greeting
        var status = false

        // 0 falls back to the active custom greeting of the identity
        if (greetingTemp == 0 && queryActiveCustomGreeting(current_identity) != null) {
            // The query runs a second time here, so the row must still match on this call for !!
            // not to throw.
            greetingTemp = queryActiveCustomGreeting(current_identity)!!.rowId.toInt()
        }

        if (greetingTemp != 0) {
            status = greetingDao.setGreetingInactive(greetingTemp, current_identity)
            MLog.i(tag, "updateGreetingActiveStatusDeactive$status")
        }
        return status
    }

    fun setGreetingState(greeting: Int, current_identity: Long): Boolean {
        // Activates the given greeting id for the identity and returns the result of
        // setGreetingActive.
        return greetingDao.setGreetingActive(greeting, current_identity)
    }
}
