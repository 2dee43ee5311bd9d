/*
 * Labels a dialled number from relationship data and hands the result to the listener stored by
 * setRequestForCall. condition formats the number and tries a local relationship lookup first. If
 * the lookup finds nothing, it asks the server and continues in the callback. Both paths end in
 * processCondition. That method applies the label, swaps in the voicemail access number when the
 * number equals the identity's own, then notifies the listener.
 */
package com.sydera.myids.datacalls.calldeatils.datalayer.algo

import android.text.TextUtils
import call.CallStateListener
import call.ModelListener
import call.ResultListener
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.model.ConditionedNumber
import com.sydera.myids.model.Identity
import com.sydera.myids.model.Relationship
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Call algorithm that labels numbers using relationships
 */
class RelationshipCallAlgorithm : CallStateListener {
    var request: ModelListener? = null
    override fun condition(number: String?, threadId: Long, roaming: Boolean) {
        val conditionedNumber = ConditionedNumber()
        conditionedNumber.setNumber(number)

        val relationship = Relationship()
        // Stays null when the number has no formatted form, and that is treated as empty below.
        val relationshipNumber = conditionedNumber.formattedNumber?.let { relationship.getRelationshipNumber2(it, threadId, roaming) }
        // If not found, get it from the server
        if (TextUtils.isEmpty(relationshipNumber) && !TextUtils.isEmpty(conditionedNumber.formattedNumber)) {
            relationship.getNumberFromServer2(conditionedNumber.formattedNumber!!, object : ResultListener {
                override fun onResult(res: String) {
                    // request is read when the server answers, not when condition was called, so a
                    // listener set in between receives the result.
                    processCondition(request, res, conditionedNumber, threadId, number)
                }
            })
            // relationship is closed right after the request is issued, before the callback can
            // run; the callback does not use it.
            relationship.close()
        } else {
            relationship.close()
            processCondition(request, relationshipNumber, conditionedNumber, threadId, number)
        }
    }

    override fun setRequestForCall(request: ModelListener) {
        this.request = request
    }

    fun processCondition(request: ModelListener?, res: String?, conditionedNumber: ConditionedNumber, threadId: Long, number: String?) {
        //res can be empty when relationship not found
        if (!TextUtils.isEmpty(res)) {
            conditionedNumber.setLabel(res)
            conditionedNumber.setLabelRaw(if (res != null) E164NumberRules.addPlusPrefix(res) else null)
        }
        val identity = Identity()
        identity.get(threadId)
        MLog.logVerbose(TAG, "condition() - Comparing number '" + number + "' to id number '" + identity.number + "'")
        // Compares the raw input number, not the formatted one, with the identity's number.
        if (TextUtils.equals(number, identity.number)) {
            conditionedNumber.setLabel(conditionedNumber.formattedLabel?.let { replaceTrailingZeros(identity, it) })
            MLog.logInfoIfAllowed(TAG, "condition() - Converted to '" + conditionedNumber.formattedLabel + "' for VM")
        }
        identity.close()

        // Return with the conditionedNumber
        if (null != request) request.onModelReceived(conditionedNumber)
    }

    // Replaces the trailing zeros of the VM access number with the last digits of number
    private fun replaceTrailingZeros(identity: Identity, number: String): String? {
        var rv: String? = number
        val accNumber = identity.myidVmAccessNumber
        if (!TextUtils.isEmpty(accNumber)) {
            rv = accNumber
            // Finds the run of zeros at the end of the access number, such as "000000" in
            // "1555000000".
            val matcher: Matcher = Pattern.compile("0+$").matcher(accNumber)
            if (matcher.find()) {
                val leadingZeros: Int = matcher.group().length
                // Runs of five zeros or fewer return the access number unchanged. An access number
                // made only of zeros returns the given number.
                if (leadingZeros > 5) {
                    if (null != accNumber && accNumber.length == leadingZeros) {
                        rv = number
                    } else {
                        // With access "1555000000" and number "5551234", six zeros are replaced:
                        // "1555" plus "551234" gives "1555551234". A number shorter than the run
                        // replaces only as many digits as it has.
                        val replaceLast = Math.min(leadingZeros, number.length)
                        rv = if (null != accNumber) accNumber.substring(0, accNumber.length - replaceLast) else null
                        rv += number.substring(number.length - replaceLast, number.length)
                    }
                }
            }
        }
        return rv
    }

    companion object {
        private const val TAG = "RelationCallAlgorithm"
    }
}
