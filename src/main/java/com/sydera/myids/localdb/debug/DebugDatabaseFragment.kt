/*
 * A debug screen that lists the app's local tables, the platform contact tables and its
 * preferences, and writes the rows of the one tapped to the log. onCreateView hides the action bar
 * and binds the names to a ListView through TableAdapter. Each tap goes through onItemClick to the
 * static dumpTable, which either queries the matching content URI and formats each row with
 * appendCursorRow, or hands off to dumpSharedPreferences. Nothing is shown on screen beyond the
 * list, so all output goes to logcat under one tag.
 */
package com.sydera.myids.localdb.debug

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.manage.data.provider.ContactsContentProvider
import com.sydera.myids.contacts.manage.data.provider.blocklist.BlockCallersContentProvider
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.calldeatils.datalayer.provider.CallsContentProvider
import com.sydera.myids.localdb.provider.GeoServerContentProvider
import com.sydera.myids.localdb.provider.IdentitiesContentProvider
import com.sydera.myids.localdb.provider.RelationshipsContentProvider
import com.sydera.myids.localdb.provider.SchedulesContentProvider
import com.sydera.myids.localdb.provider.ScratchContentProvider
import com.sydera.myids.messaging.manage.datalayer.provider.MessagesContentProvider
import com.sydera.myids.util.SecurePreferences
import com.sydera.myids.vvm.datalayer.provider.VVMContentProvider
import net.sqlcipher.database.SQLiteException

class DebugDatabaseFragment : Fragment(), AdapterView.OnItemClickListener {
    private var listView: ListView? = null

    /**
     * Names to be displayed in the list view.
     */
    private val tableNames = arrayOf(
            "Visible Contacts", "Contacts Data - Phones", "Contacts Data - Email", "Contacts Data - Addresses",
            "All Contacts", "All Contact Data", "Blocked-Contacts", "Contact Data - Names",
            "Calls", "Call Groups ", "Messages", "Identities",
            "Schedules", "Relationships", "Identity Contacts", "VVM Greetings", "VVM Messages", "GeoServers",
            "Native Contacts", "Native Raw Contacts", "Native Raw Contacts Entity",
            "Native Contact - Phones", "Native Contact - Email",
            "Native Contact - Groups",
            "Global Settings ", "Scratch Data"
        )

    /**
     * Each entry is a list of content provider URIs associated with a single table.
     * Some tables have more than one associated URI, such as the messages table which
     * is dumped via a threads URI and a messages URI.
     */
    private val tableUris = arrayOf(
            arrayOf(ContactsContentProvider.ContactsUris.ContactsUriBuilder.contactsUri),
            arrayOf(ContactsContentProvider.ContactsUris.ContactsUriBuilder.phonesUri),
            arrayOf(ContactsContentProvider.ContactsUris.ContactsUriBuilder.emailsUri),
            arrayOf(ContactsContentProvider.ContactsUris.ContactsUriBuilder.addressesUri),
            arrayOf(ContactsContentProvider.ContactsUris.ContactsUriBuilder.anyVisibilityUri),
            arrayOf(ContactsContentProvider.ContactsUris.ContactsUriBuilder.contactDataUri),
            arrayOf(BlockCallersContentProvider.BlockCallersContract.getContentUri()),
            arrayOf(ContactsContentProvider.ContactsUris.ContactsUriBuilder.namesUri),
            arrayOf<Uri>(CallsContentProvider.CallsUris.CallsUrisHolder.callsUri),
            arrayOf<Uri>(CallsContentProvider.CallsUris.CallsUrisHolder.callGroupsUri),
            arrayOf(MessagesContentProvider.ContentUris2.ContentUrisHolder.threadsUri, MessagesContentProvider.ContentUris2.ContentUrisHolder.messagesUri),
            arrayOf(IdentitiesContentProvider.IdentitiesContract.baseUri),
            arrayOf(SchedulesContentProvider.ScheduleContract.contentUri),
            arrayOf(RelationshipsContentProvider.TableContract.contentUri),
            arrayOf(ContactsContentProvider.ContactsUris.ContactsUriBuilder.identityContactUri),
            arrayOf(
                    VVMContentProvider.ContentUris2.greetingUri
            ),
            arrayOf(
                    VVMContentProvider.ContentUris2.messageUri
            ),
            arrayOf(GeoServerContentProvider.GeoServerContract.baseUri),
            arrayOf(ContactsContract.Contacts.CONTENT_URI),
            arrayOf(ContactsContract.RawContacts.CONTENT_URI),
            arrayOf(ContactsContract.RawContactsEntity.CONTENT_URI),
            arrayOf(ContactsContract.CommonDataKinds.Phone.CONTENT_URI),
            arrayOf(ContactsContract.CommonDataKinds.Email.CONTENT_URI),
            arrayOf(ContactsContract.Groups.CONTENT_URI),
            arrayOf(Uri.parse(SHARED_PREFS_URL)),
            arrayOf(ScratchContentProvider.ScratchContract.contentUri)
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_debug_database, container, false)

        // The host must be an AppCompatActivity, since the cast throws otherwise.
        val activity = this.activity as AppCompatActivity
        val actionBar = activity.supportActionBar

        actionBar?.hide()

        this.listView = view.findViewById<View>(R.id.debug_db_list_view) as ListView
        // requireActivity is passed so that the adapter's later cast of its context to Activity
        // holds.
        this.listView?.adapter = TableAdapter(requireActivity(), R.layout.debug_db_row, tableNames)
        this.listView?.onItemClickListener = this

        return view
    }

    /**
     * Position i indexes both tableNames and tableUris. The two arrays line up entry for entry, 26
     * each, so adding a table means adding to both at the same index.
     */
    override fun onItemClick(adapterView: AdapterView<*>, view: View, i: Int, l: Long) {
        val context = adapterView.context
        val name = tableNames[i]
        // An entry with several URIs, such as Messages, logs one block per URI, each under the
        // same title.
        for (uri in tableUris[i]) {
            dumpTable(context, uri, name)
        }
    }

    /**
     * A custom array adapter.
     */
    inner class TableAdapter(private val activityContext: Context, private val layoutResId: Int, private val tableList: Array<String>) :
        ArrayAdapter<String>(activityContext, layoutResId, tableList) {

        /**
         * Views are recycled by the ListView. A new row is inflated only when convertView is null,
         * and its TextView lookup is cached in the tag.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            val holder: TableHolder
            if (view == null) {
                val layoutInflater = (activityContext as Activity).layoutInflater
                view = layoutInflater.inflate(layoutResId, parent, false)
                holder = TableHolder()
                holder.textView = view!!.findViewById<View>(R.id.debug_db_row_text_view) as TextView
                // Storing the holder in the tag lets the else branch skip findViewById on reused
                // rows.
                view.tag = holder
            } else {
                holder = view.tag as TableHolder
            }

            val table = tableList[position]
            holder.textView?.text = table
            return view
        }
    }

    /**
     * ViewHolder: cache the text view showing the table name.
     */
    class TableHolder {
        var textView: TextView? = null
    }

    companion object {

        private const val TAG = "DumpDB"

        /**
         * Fragment factory method.
         */
        fun createFragment(): DebugDatabaseFragment {
            return DebugDatabaseFragment()
        }

        /**
         * Logs all rows of the content provider table specified by [uri], or the shared
         * preferences for the special shared preferences URI.
         */
        fun dumpTable(context: Context?, uri: Uri?, title: String) {
            // A null URI logs nothing at all, not even the header.
            if (uri == null) return
            Log.d(TAG, "-------------------------- $title--------------------------")
            // The preferences entry is matched by its URI string and is never sent to a content
            // resolver.
            if (SHARED_PREFS_URL == uri.toString()) {
                dumpSharedPreferences()
                return
            }
            // The query asks for every column and row, and it runs on the application context
            // rather than the context argument. If either that context or its resolver is null,
            // the cursor is null and only the header and footer lines are logged.
            val cursor = MyIDsApplication.getAppContext()?.contentResolver?.query(uri, null, null, null, null)
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        Log.d(TAG, cursorToString(cursor))
                    }
                } finally {
                    // The finally block closes the cursor even when formatting or logging a row
                    // throws.
                    cursor.close()
                }
            }
            Log.d(TAG, "------------------------------------------------------------------------------")
        }

        /**
         * Helper method to dump the current row of a cursor.
         * @param cursor Cursor to be dumped.
         * @param buffer StringBuilder to receive the report.
         */
        @SuppressLint("WrongConstant")
        private fun appendCursorRow(cursor: Cursor, buffer: StringBuilder) {

            val columnNames = cursor.columnNames
            // Each row opens with its cursor position, so the first row starts "0 {".
            buffer.append(cursor.position.toString() + " {\n")

            var i = 0
            val lim = columnNames.size
            while (i < lim) {
                // If getType throws, columnType stays -1. That key is absent from TYPE_NAMES, so
                // the lookup yields null and the line ends "(null)".
                var columnType = -1
                var columnValue: String?
                try {
                    // The type is read before the value, so a failure in getString still leaves
                    // the real type in place. An integer column holding 5 prints as "   count=5
                    // (integer)".
                    columnType = cursor.getType(i)
                    columnValue = cursor.getString(i)
                } catch (e: SQLiteException) {
                    // Only SQLiteException, from sqlcipher or the platform, is caught here. The row
                    // still prints with a placeholder value.
                    columnValue = "<unprintable>"
                } catch (e: android.database.sqlite.SQLiteException) {
                    columnValue = "<unprintable>"
                }

                buffer.append("   " + columnNames[i] + "=" + columnValue +
                        " (" + TYPE_NAMES[columnType] + ")\n")
                i += 1
            }
            buffer.append("}\n")
        }

        private fun cursorToString(cursor: Cursor): String {
            val b = StringBuilder()
            appendCursorRow(cursor, b)
            return b.toString()
        }

        /**
         * The keys 0 to 4 follow Android's Cursor.FIELD_TYPE_NULL, INTEGER, FLOAT, STRING and BLOB
         * values, which is what getType returns.
         */
        private val TYPE_NAMES = HashMap<Int, String>()

        /**
         * This block runs after the TYPE_NAMES initializer above it, since companion members
         * initialize in textual order, so the map already exists when it is filled.
         */
        init {
            DebugDatabaseFragment.TYPE_NAMES[0] = "<indeterminant>"
            DebugDatabaseFragment.TYPE_NAMES[1] = "integer"
            DebugDatabaseFragment.TYPE_NAMES[2] = "float"
            DebugDatabaseFragment.TYPE_NAMES[3] = "string"
            DebugDatabaseFragment.TYPE_NAMES[4] = "blob"
        }

        /**
         * No file is read at this path; the string serves only as a marker in tableUris and in the
         * check in dumpTable.
         */
        private const val SHARED_PREFS_URL = "file:///tmp/shared_pref.txt"

        /**
         * Logs every key and value of the app's shared preferences.
         */
        private fun dumpSharedPreferences() {
            // The encrypted preferences are created on first use. A null value prints as "null"
            // inside the quotes.
            val prefs = SecurePreferences.getSharedPreferences()!!.all
            val buffer = StringBuilder()
            buffer.append("{\n")
            // The keys are copied to an array before the loop, so the loop walks a fixed snapshot
            // of the key set.
            for (key in prefs.keys.toTypedArray()) {
                buffer.append(" { ").append(key.toString()).append("=\"")
                buffer.append(prefs[key].toString()).append("\" },\n")
            }
            buffer.append("}\n")
            // The whole map is logged as one message through MLog, unlike the table dumps, which
            // log each row through Log.
            MLog.d(TAG, buffer.toString())
        }
    }
}
