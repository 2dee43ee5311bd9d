package com.sydera.myids.messaging.util.helper

import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.messaging.manage.datalayer.model.Error

/**
 * Shows an error the messaging server returned: its message, or the generic text when it has none.
 */
object ErrorHelper {
    fun showError(error: Error?, context: Context, tag: String) {
        MLog.e(tag, "showError: ${error?.errorCode} ${error?.errorMessage}")
        val text = if (!TextUtils.isEmpty(error?.errorMessage)) error?.errorMessage
        else context.getString(R.string.something_is_wrong)
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
