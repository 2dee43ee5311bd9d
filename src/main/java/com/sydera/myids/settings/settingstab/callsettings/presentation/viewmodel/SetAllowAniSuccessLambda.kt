/*
 * Applies a successful AllowANI set: builds the result from the payload and the requested flag,
 * then passes its enabled value to updateShowMyCallerId with forAniCall true. A null payload
 * yields null and changes nothing.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.setAllowANI.SetAllowAniResponse

internal suspend fun setAllowAniSuccessLambda(
    response: ApiResult<SetAllowAniResponse>,
    viewModel: CallSettingsNewViewModel,
    allowAni: Boolean,
) = response.payload?.let { value ->
    MLog.d("CallSettingsNewViewModel", "setAllowAniResponse: success: $value")
    viewModel.updateShowMyCallerId(
        viewModel.allowAniADKHelper.buildAllowAni(
            value,
            allowAni
        ).enabled,
        forAniCall = true,
    )
}
