/*
 * Turns a cycle usage response into a CustomDataModel, choosing how it is shown from the string
 * form of returnVal. Every branch marks the result as a success.
 */
package com.sydera.myids.settings.settingstab.appusage.datalayer

import app.usage.CycleUsageResponse
import com.sydera.myids.onboarding.datalayer.CustomDataModel
import com.sydera.myids.onboarding.datalayer.DisplayMode
import javax.inject.Inject

class AppUsageMapper @Inject constructor() {

    fun mapResponse(data: CycleUsageResponse): CustomDataModel<CycleUsageResponse> {
        return when {
            // Code "0" becomes message text with the code and response attached, and code "404"
            // becomes an alert carrying the same.
            data.returnVal.toString() == "0" -> {
                CustomDataModel(
                    isSuccess = true,
                    value = data.returnVal.toString(),
                    displayType = DisplayMode.MESSAGE_TEXT,
                    model = data
                )
            }

            data.returnVal.toString() == "404" -> {
                CustomDataModel(
                    isSuccess = true,
                    value = data.returnVal.toString(),
                    displayType = DisplayMode.ALERT,
                    model = data
                )
            }

            else -> {
                // Any other code gives a model with no value, display type or response.
                CustomDataModel(isSuccess = true)
            }
        }
    }

}
