/*
 * Builds SQL selection text for rows read through the threads-with-VVM URI; some results also
 * carry trailing GROUP BY, ORDER BY and LIMIT clauses. The methods only return strings.
 * getSelection and getSelectionCustom page by msgcreated_on: a nonzero cursorId keeps only rows
 * older than it. A search string adds a LIKE match over message and contact columns, with single
 * quotes doubled. getSelectionCustom also reads the shared MessagesTabFragment.filterType to
 * restrict thread_type, so its output depends on that state at call time.
 */
package com.sydera.myids.messaging.manage.datalayer.model

import android.net.Uri
import android.text.TextUtils
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.localdb.ContentContainer
import com.sydera.myids.messaging.manage.datalayer.provider.MessagesContentProvider
import com.sydera.myids.messaging.messagestab.datalayer.MessageFilter
import com.sydera.myids.messaging.messagestab.presentation.ui.MessagesTabFragment
import com.sydera.myids.util.StringUtils

class ThreadListWithVVM : ContentContainer {

    private val TAG = "ThreadListWithVVM"

    companion object {
        /**
         * Base page size; getSelection adds cursorType to it, so cursorType 2 gives LIMIT 12.
         */
        const val LIMIT_OF_CURSOR = 10
    }

    constructor(uri: Uri?) : super(uri)

    /**
     * Binds to the threads-with-VVM URI; the other constructor passes any given URI, null
     * included, to ContentContainer.
     */
    constructor() : super(MessagesContentProvider.ContentUris2.threadsWithVvmUri)

    protected override fun bindFrom(): Boolean = true

    protected override fun bindTo(): Boolean = false


    fun getSelection(
        cursorId: Long,
        cursorType: Int,
        kNPLoginId: Long,
        searchString: String
    ): String {
        // cursorType 0 gives LIMIT 10 and cursorType 5 gives LIMIT 15.
        val limit = LIMIT_OF_CURSOR + cursorType
        // Stays null with no search text, but every branch that interpolates it checks that the
        // search is non-empty first, so "null" never enters the SQL.
        var searchStringCondition: String? = null
        if (!TextUtils.isEmpty(searchString)) {
            // quotes are doubled so the search text stays inside the SQL literal
            val escapedSearch = searchString.replace("'", "''")
            searchStringCondition = """
                (msg_body like '%$escapedSearch%' 
                or  msg_sender_e164_phone_number like '%$escapedSearch%'  
                or  msg_sender_phone_number like '%$escapedSearch%' 
                or  msg_sender_display_name like '%$escapedSearch%' 
                or  e164_phone_number like '%$escapedSearch%'  
                or  phone_number like '%$escapedSearch%' 
                or  display_name like '%$escapedSearch%')
                """.trimIndent()
        }
        // A cursorId of 0 means the first page, so no msgcreated_on bound is added; identity 7,
        // cursorId 1700, cursorType 0 and no search give "identity_id = 7 AND msgcreated_on < 1700
        // AND is_active=0 LIMIT 10".
        var selection = when {
            cursorId != 0L -> {
                val limitSelection = " LIMIT $limit"
                val selectionChild = "identity_id = $kNPLoginId AND msgcreated_on < $cursorId AND is_active=0"
                // With a search, GROUP BY _id keeps one row per _id before LIMIT applies.
                if (!TextUtils.isEmpty(searchString)) {
                    "$selectionChild AND $searchStringCondition GROUP BY _id $limitSelection"
                } else {
                    "$selectionChild$limitSelection"
                }
            }

            else -> {
                val limitSelection = " LIMIT $limit"
                val selectionChild = "identity_id = $kNPLoginId AND is_active=0"
                if (!TextUtils.isEmpty(searchString)) {
                    "$selectionChild AND $searchStringCondition GROUP BY _id $limitSelection"
                } else {
                    "$selectionChild$limitSelection"
                }
            }
        }
        MLog.logInfoIfAllowed(TAG, "" + selection)
        return selection
    }

    /**
     * Unlike getSelection, cursorType here is the LIMIT itself, with 0 meaning no limit, and rows
     * come newest first with no GROUP BY.
     */
    fun getSelectionCustom(
        cursorId: Long,
        cursorType: Int,
        kNPLoginId: Long,
        searchString: String
    ): String {
        var searchStringCondition = ""
        if (!TextUtils.isEmpty(searchString)) {
            val context = MyIDsApplication.getAppContext()
            // When the search equals the localized voice_messages text while the All filter is
            // active, no text match is added and every thread is kept; context!! throws if the app
            // context is null.
            if (searchString == context!!.getString(R.string.voice_messages) && MessagesTabFragment.filterType == MessageFilter.FILTER_ALL_MESSAGE) {
                searchStringCondition = ""
            } else {
                // quotes are doubled so the search text stays inside the SQL literal
                val escapedSearch = searchString.replace("'", "''")
                searchStringCondition = """
                        (msg_body like '%$escapedSearch%' 
                        or  msg_sender_e164_phone_number like '%$escapedSearch%'  
                        or  msg_sender_phone_number like '%$escapedSearch%' 
                        or  msg_sender_display_name like '%$escapedSearch%' 
                        or  e164_phone_number like '%$escapedSearch%'  
                        or  phone_number like '%$escapedSearch%' 
                        or  display_name like '%$escapedSearch%')
                        """.trimIndent()
            }
        }
        // cursorType 0 leaves the query unlimited; 20 gives ORDER BY "msgcreated_on" DESC LIMIT
        // 20.
        var limit = "ORDER BY \"msgcreated_on\" DESC"
        if (cursorType != 0) {
            limit = "ORDER BY \"msgcreated_on\" DESC LIMIT $cursorType"
        }
        var filterType = ""
        // Voicemail maps to thread_type 1, WhatsApp to 3, LINE to 4 and WeChat to 5; any value not
        // listed leaves the clause empty, as with All.
        when (MessagesTabFragment.filterType) {
            MessageFilter.FILTER_ALL_MESSAGE -> filterType = ""
            MessageFilter.FILTER_VOICEMAIL -> filterType = " AND thread_type = 1"

            MessageFilter.FILTER_WHATSAPP -> filterType = " AND thread_type = 3"

            MessageFilter.FILTER_WECHAT -> filterType = " AND thread_type = 5"

            MessageFilter.FILTER_LINE -> filterType = " AND thread_type = 4"
        }
        var selection = when {
            cursorId != 0L -> {
                val selectionChild =
                    "identity_id = $kNPLoginId AND msgcreated_on < $cursorId AND is_active=0"
                if (!TextUtils.isEmpty(searchString)) {
                    // A non-empty filterType means the filter is not All, so searchStringCondition
                    // was built and is non-empty here.
                    if (!TextUtils.isEmpty(filterType)) {
                        "$selectionChild $filterType AND $searchStringCondition $limit"
                    } else {
                        val context = MyIDsApplication.getAppContext()
                        if (searchString == context!!.getString(R.string.voice_messages) && MessagesTabFragment.filterType == MessageFilter.FILTER_ALL_MESSAGE) {
                            // The condition is empty only in the voice_messages case, and skipping
                            // it avoids a dangling AND.
                            if (searchStringCondition.isEmpty()) {
                                "$selectionChild $limit"
                            } else {
                                "$selectionChild AND $searchStringCondition $limit"
                            }
                        } else {
                            "$selectionChild AND $searchStringCondition $limit"
                        }
                    }
                } else {
                    // Identity 7, cursorId 1700, the WhatsApp filter and cursorType 0 give
                    // "identity_id = 7 AND msgcreated_on < 1700 AND is_active=0  AND thread_type =
                    // 3 ORDER BY "msgcreated_on" DESC".
                    if (!StringUtils.isNullOrEmpty(filterType)) {
                        "$selectionChild $filterType $limit"
                    } else {
                        "$selectionChild $limit"
                    }
                }
            }

            else -> {

                // Same decision tree as the cursor branch, minus the msgcreated_on bound, for the
                // first page.
                val selectionChild = "identity_id = $kNPLoginId AND is_active=0"

                if (!TextUtils.isEmpty(searchString)) {
                    if (!TextUtils.isEmpty(filterType)) {
                        "$selectionChild $filterType AND $searchStringCondition $limit"
                    } else {
                        val context = MyIDsApplication.getAppContext()
                        if (searchString == context!!.getString(R.string.voice_messages) && MessagesTabFragment.filterType == MessageFilter.FILTER_ALL_MESSAGE) {
                            if (searchStringCondition.isEmpty()) {
                                "$selectionChild $limit"
                            } else {
                                "$selectionChild AND $searchStringCondition $limit"
                            }
                        } else {
                            "$selectionChild AND $searchStringCondition $limit"
                        }
                    }
                } else {
                    if (!StringUtils.isNullOrEmpty(filterType)) {
                        "$selectionChild $filterType $limit"
                    } else {
                        "$selectionChild $limit"
                    }
                }
            }
        }
        MLog.logInfoIfAllowed(TAG, "selection Query: $selection")
        return selection
    }


    /*Get Selection of thread_id*/
    fun getSelectionOfThreadId(kNPLoginId: Long, threadId: Long): String {
        // Matches only a thread_type 0 row, so a thread of any other type with this id and
        // identity yields no row.
        return "identity_id=$kNPLoginId AND _id=$threadId AND thread_type=0"
    }

    /*Get Selection of server_thread_id*/
    fun getSelectionOnServerThreadId(threadId: String): String? {
        var selection: String? = null
        // Empty threadId yields null instead of a clause, so callers must cope with a null
        // selection.
        if (!TextUtils.isEmpty(threadId))
            selection = "server_thread_id = '${threadId.replace("'", "''")}'"
        MLog.logInfo(TAG, "loading model selection $selection")
        return selection
    }

    fun getSelectionWithMessageId(messageId: String?, threadId: Int): String? {
        // messageId wins over threadId, and msgId is cast to text to compare with the quoted
        // string: "42" gives "CAST(msgId AS TEXT) = '42'", null with 9 gives "uid = 9", and null
        // with 0 gives null.
        return if (!TextUtils.isEmpty(messageId)) {
            "CAST(msgId AS TEXT) = '${messageId!!.replace("'", "''")}'"
        } else if (threadId > 0) {
            "uid = " + threadId
        } else null
    }

    fun getSelectionWithThreadId(threadId: Long): String? {
        // Ids of zero or below give null; 5 gives "_id = '5'", with the number quoted.
        return if (threadId > 0) {
            "_id = '$threadId'"
        } else null
    }

}
