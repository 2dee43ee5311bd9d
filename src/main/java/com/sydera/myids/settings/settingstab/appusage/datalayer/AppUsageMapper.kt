package com.sydera.myids.settings.settingstab.appusage.datalayer

import app.usage.CycleUsageResponse
import com.sydera.myids.onboarding.datalayer.CustomDataModel
import com.sydera.myids.onboarding.datalayer.DisplayMode
import javax.inject.Inject

class AppUsageMapper @Inject constructor() {

    /**
     * Compares the string form of returnValValue, so numeric and text values both match: "0" shows
     * as message text, "404" as an alert, anything else gives a model with no message or data.
     */
    fun mapResponse(data: CycleUsageResponse): CustomDataModel<CycleUsageResponse> {
        return when {
            data.returnValValue.toString() == "0" -> {
                CustomDataModel(
                    showMessage = true,
                    message = data.returnValValue.toString(),
                    displayMode = DisplayMode.MESSAGE_TEXT,
                    data = data
                )
            }

            data.returnValValue.toString() == "404" -> {
                CustomDataModel(
                    showMessage = true,
                    message = data.returnValValue.toString(),
                    displayMode = DisplayMode.ALERT,
                    data = data
                )
            }

            else -> {
                CustomDataModel(showMessage = true)
            }
        }
    }

}
