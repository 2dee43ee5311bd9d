/*
 * Reads recipient contacts and collects their phone numbers as a set of strings.
 * getRecipientNumberList gets a selection from getSelectionAndArgs, positions a RecipientContact
 * on the first matching row, and walks the rows with next(). It keeps each non-empty number after
 * keepDigits and trim. Exceptions are logged and swallowed, so the caller gets whatever was
 * collected before the failure.
 */
package com.sydera.myids.home

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.util.PhoneUtil
import javax.inject.Inject

class RecipientContactUseCase @Inject constructor() {
    /**
     * With the default false, only rows whose is_mml_number equals "-1" are read; true reads every
     * row.
     */
    fun getRecipientNumberList(isNonMLNAllowed: Boolean = false): HashSet<String> {
        MLog.logInfo(TAG, "getRecipientNumberList fun called")
        val lookupList: HashSet<String> = hashSetOf()
        try {
            val recipientCursor = RecipientContact()
            val selectionAndArgs = getSelectionAndArgs(isNonMLNAllowed)
            val isValid =
                recipientCursor.get(selectionAndArgs.first, selectionAndArgs.second, null)
            when {
                isValid -> {
                    do {
                        val number = PhoneUtil.keepDigits(recipientCursor.phone_number)
                        if (!number.isNullOrEmpty()) {
                            // The HashSet keeps one entry when the same number appears on several
                            // rows.
                            lookupList.add(
                                number.trim()
                            )
                            MLog.logDebug(
                                TAG, "RecipientNumber :" + number.trim()
                            )
                        }
                    } while (recipientCursor.next())
                }

                else -> MLog.logInfo(TAG, "else branch")
            }
        } catch (e: Exception) {
            // Not rethrown: numbers added before the failure are still returned.
            MLog.logInfo(TAG, "getRecipientNumberList Exception $e}")

        }
        MLog.logInfo(TAG, "getRecipientNumberList:: ${lookupList.size}")
        return lookupList
    }

    /**
     * With isNonMLNAllowed true, both selection and args stay null, so the query has no filter;
     * otherwise the "?" placeholder is bound to "-1".
     */
    fun getSelectionAndArgs(isNonMLNAllowed: Boolean): Pair<String?, Array<String>?> {
        var selectionRecipent: String? = null
        var args: Array<String>? = null
        if (!isNonMLNAllowed) {
            args = arrayOf("-1")
            selectionRecipent = "MMLRecipientContacts.is_mml_number = ?"
        }
        MLog.logInfo(
            TAG,
            "getSelectionAndArgsForRecipent: selection:$selectionRecipent, args: $args"
        )
        return Pair(selectionRecipent, args)
    }

    companion object {
        private const val TAG = "RecipientContactUseCase"
    }
}
