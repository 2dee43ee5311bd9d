/*
 * Maps a GetSlsResponse to a CustomDataModel that wraps a GetSlsNumbersResponse and picks how the
 * UI reports it. Numbers and packages are copied only when ret is "0". When at least one number is
 * present, the list is cached and the first entry decides the outcome: MESSAGE_TEXT if it is
 * non-empty, TOAST with getslsnumber_failure_err if it is empty. Every other case yields ALERT.
 * isSuccess is true in all three results, so callers rely on displayType and value, which holds
 * ret.
 */
package com.sydera.myids.onboarding.datalayer

import android.text.TextUtils
import app.sls.GetSlsResponse
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.networkframework.service.events.GetSlsNumbersResponse
import javax.inject.Inject

class ResponseMapper @Inject constructor() {
    fun mapResponse(response: GetSlsResponse): CustomDataModel<GetSlsNumbersResponse> {
        val slsNumbersResponse = GetSlsNumbersResponse()
        // Basic/ system error.
        slsNumbersResponse.ret = response._return
        slsNumbersResponse.desc = response.desc

        // Payload
        if (TextUtils.equals(slsNumbersResponse.ret, "0")) {
            // A null or empty list leaves slsNumbers empty, which falls through to the ALERT
            // result.
            if (response.sl_number != null
                && response.sl_number!!.isNotEmpty()
            ) {
                slsNumbersResponse.slsNumbers.addAll(response.sl_number!!)
            }
            if (response.packages != null) {
                slsNumbersResponse.packages.add(response.packages!!)
            }

        }

        // Can't move forward without an SLS number.
        if (TextUtils.equals(slsNumbersResponse.ret, "0") && slsNumbersResponse.slsNumbers.size > "0".toInt()) {
            // The list is cached before its first entry is checked, so a list that starts with an
            // empty string is still cached.
            MyIDsApplication.obtainRealmHelper.cacheSlsNumbers(slsNumbersResponse.slsNumbers)
            // Normal happy path, we only need one.
            val slsNumber = slsNumbersResponse.slsNumbers[0]

            // Only index 0 is checked: ["", "A"] gives TOAST even though a later entry is
            // non-empty.
            if (slsNumber.isNotEmpty()) {
                return CustomDataModel(
                    isSuccess = true,
                    value = slsNumbersResponse.ret + "",
                    displayType = DisplayMode.MESSAGE_TEXT,
                    model = slsNumbersResponse
                )

            } else {
                return CustomDataModel(
                    isSuccess = true,
                    stringResId = app.norrizo.common.R.string.getslsnumber_failure_err,
                    value = slsNumbersResponse.ret + "",
                    displayType = DisplayMode.TOAST,
                    model = slsNumbersResponse
                )

            }

        } else {
            // Reached when ret is not "0", for example "1" gives ALERT with value "1". Also
            // reached when ret is "0" but no numbers were copied.
            return CustomDataModel(
                isSuccess = true,
                value = slsNumbersResponse.ret + "",
                displayType = DisplayMode.ALERT,
                model = slsNumbersResponse
            )
        }
    }
}
