/*
 * Runs the given query and places one synthetic entry row ahead of the database rows by merging a
 * one-row MatrixCursor before the provider cursor. The row's label comes from a string resource,
 * and its name column follows the cached user's display order.
 */
package app.cursor

import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.database.MergeCursor
import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred
import androidx.loader.content.CursorLoader
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.cache.UserCache
import contacts.SortOrder

@StabilityInferred(parameters = 0)
class MessagesCursorLoader(context: Context?, uri: Uri?, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?) : CursorLoader(context!!, uri!!, projection, selection, selectionArgs, sortOrder) {

    override fun loadInBackground(): Cursor {
        var cursor: MergeCursor? = null
        var cursorTag: MatrixCursor? = null
        try {
            val dbCursor = super.loadInBackground()
            // Allocate the tag card
            val user = UserCache.getUser()
            // With no cached user, the plain display_name column is used.
            val nameColumn = if (user != null && user.getContactsDisplayOrderMethod() == SortOrder.SORT_BY_LAST_NAME.code)
                        "display_name_alt"
                    else
                        "display_name"
            cursorTag = MatrixCursor(arrayOf("_id",
                    "photo_thumb_uri",
                    nameColumn,
                    "has_phone_number"))
            // Values are given in the same order as the four column names above; the _id of -1 and
            // the "#" thumbnail mark this row.
            cursorTag.addRow(arrayOf("-1", "#", context.getString(R.string.photo_line_contact_contactname), "false"))
            // dbCursor!! throws if the provider returned null, which passes through the catch and
            // the cleanup below.
            val cursorMerge = arrayOf(cursorTag, dbCursor!!)
            cursor = MergeCursor(cursorMerge)
        }catch (exception:Exception){
            MLog.e(TAG, "LoadInBackground Exceptions : " + exception.message)
            // Logged and rethrown, so a failed load still reaches the caller.
            throw exception
        }finally {
            // Closes the tag cursor only when no merge was formed; once merged, it is closed along
            // with the MergeCursor.
            if (cursor == null && cursorTag != null)
                cursorTag.close()
        }
        return cursor!!
    }


    companion object {
        private const val TAG = "MessagesCursorLoader"
    }
}
