/*
 * Builds a filtered query over call groups and publishes a fresh Call_Groups container to the
 * listener. query records the selection and sort and closes the current model. It then runs
 * queryCallGroups into a new Call_Groups, swaps that in as the model, notifies the listener and
 * registers the observer on it. queryCallGroups builds the WHERE clause step by step with bound
 * arguments: identity first, then the missed-calls setting, then the search text.
 */
package com.sydera.myids.networkframework.service.proclets

import android.database.ContentObserver
import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import com.norrizo.android.common.utils.MLog
import callbacks.CursorConsumer
import com.sydera.myids.contacts.utils.SqlInjectionFilter
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.calldeatils.datalayer.model.Call_Groups
import com.sydera.myids.localdb.ContentContainer
import com.sydera.myids.model.Identity

@StabilityInferred(parameters = 0)
class CallGroupsModelLoader(
    container: ContentContainer?,
    consumer: CursorConsumer?,
    observer: ContentObserver?
) : AsyncQueryLoader(container!!, consumer, observer) {

    companion object {
        const val STABLE = 8

        private const val TAG = "CallGroupsModelLoader"
    }

    /**
     * Returns the result of callGroups.get, or false when callGroups is null or any step throws.
     * The selectionArgs parameter is not used here, because every argument comes from the
     * conditions built below.
     */
    private fun queryCallGroups(selection: String?, selectionArgs: Array<String>?, sortOrder: String, callGroups: Call_Groups?): Boolean {
        var result = false
        var userInfo: Identity? = null
        try {
            if (callGroups != null) {
                // Each condition appends its "?" placeholders and pushes the matching values onto
                // where in the same order, which keeps clause and arguments aligned.
                val whereClause = StringBuilder()
                val identityId = MyIDsApplication.getIdentityId()
                userInfo = UserCache.userInfo

                val where = SqlInjectionFilter.toList(emptyArray<String>())
                // All queries must be identity specific
                if (identityId > 0) {
                    // An identityId of 0 or less adds no identity condition. AND is added only
                    // when the clause already has text, so the clause stays valid for any mix of
                    // conditions.
                    if (whereClause.isNotEmpty()) whereClause.append(" AND ")
                    whereClause.append("call_groups.identity").append(" = ?")
                    where.add(identityId.toString())
                }

                // If only missed calls should be displayed
                val rc = MyIDsApplication.getRemoteConfig()
                // A missing remote config or missing settings simply skips the missed-calls
                // condition.
                if (rc != null) {
                    val settings = rc.globalSettings
                    if (settings != null) {
                        if (settings.isViewMissedCalls()) {
                            if (whereClause.isNotEmpty()) whereClause.append(" AND ")
                            whereClause.append("call_groups.missed").append(" = ?")
                            where.add("1") // Find call groups that have missed calls
                        }
                    }
                }

                // Take identity 5, missed calls on and selection "ann". The clause becomes
                // "call_groups.identity = ? AND call_groups.missed = ? AND ((phone_number like ?
                // or display_name like ?) and phone_number not like ?)" with arguments "5", "1",
                // "%ann%", "%ann%" and "%" plus rangeStart plus "%".
                if (!TextUtils.isEmpty(selection)) {
                    if (whereClause.isNotEmpty()) whereClause.append(" AND ")
                    whereClause.append("(")
                    whereClause.append("(")
                    whereClause.append("phone_number").append(" like ?")
                    whereClause.append(" or ").append("display_name").append(" like ?")
                    where.add("%$selection%")
                    where.add("%$selection%")
                    whereClause.append(") and ")
                    whereClause.append("phone_number").append(
                        " not like ?)"
                    )
                    where.add("%" + userInfo!!.rangeStart + "%")
                }

                MLog.v(TAG, "onCreateLoader() Calls Selection: $whereClause")
                // When no condition applied, an empty clause string is passed with an empty
                // argument array.
                result = callGroups.get(whereClause.toString(), SqlInjectionFilter.toArray2(where), sortOrder)
                MLog.v(TAG, "get result: $result for query: $whereClause")
            }
        } catch (e: Exception) {
            MLog.e(TAG, "Exception :" + e.message)
        } finally {
            // userInfo is closed on every path where it was read, including after an exception.
            userInfo?.close()
        }
        return result
    }

    /**
     * A query runs only when selection and sort are both non-null. Otherwise the new Call_Groups
     * is still installed and sent to the listener without having been queried.
     */
    override fun query(selection: String?, selectionArgs: Array<String>?, sortOrder: String?) {
        this.selection = selection
        this.selectionArgs = selectionArgs
        this.sortOrder = sortOrder
        // The old model is closed before its replacement exists, so anyone still holding it sees a
        // closed container.
        synchronized(model) {
            model.close()
        }
        val lock = Any()
        var callGroups: Call_Groups? = null
        try {
            callGroups = Call_Groups()
            callGroups.setAutoClose(false)
            var result: Boolean? = null
            if (this.selection != null && this.sortOrder != null) {
                result = queryCallGroups(this.selection, this.selectionArgs, this.sortOrder!!, callGroups)
            }
            MLog.d(TAG, "mSearch :${this.selection}")
            MLog.d(TAG, "Got get result :$result")
        } catch (e: Exception) {
            MLog.d(TAG, "Exception :" + e.message)
        }
        // callGroups is null only if constructing Call_Groups threw. In that case the closed
        // previous model stays as model.
        if (callGroups != null) {
            synchronized(lock) {
                model = callGroups
                if (listener != null) {
                    MLog.d(
                        TAG,
                        "load Complete start"
                    )
                    listener?.onRecord(callGroups)
                    MLog.d(
                        TAG,
                        "load Complete done"
                    )
                }
                MLog.d(
                    TAG,
                    "set the model value"
                )
            }
        }
        // The observer is registered on whatever model now holds, which is the new container
        // whenever one was built.
        if (observer != null) {
            MLog.d(
                TAG,
                "Registering content observer"
            )
            model.registerContentObserver(observer)
            MLog.d(
                TAG,
                "Registering content observer done"
            )
        }
    }
}
