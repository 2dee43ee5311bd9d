package com.sydera.myids.messaging.messagestab.datalayer

import android.text.TextUtils
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.vvm.domainlayer.util.VoiceMailUtils
import app.vvm2.RegisterVVMResponse
import javax.inject.Inject

class ActivationResponseHandler @Inject constructor() {
    /**
     * Handles the activation response
     *
     * @param response    Response class for the activation request
     * @param needToStore Determines if the port number from the response needs to be stored
     */
    fun handleActivationResponse(response: RegisterVVMResponse, needToStore: Boolean) {
        // Stays empty when needToStore is false, so the stored activation id is left unchanged.
        var port = ""
        if (needToStore) {
            port = response.port
        }
        // Success is only a retValue of exactly "0". Anything else, including null, falls to the
        // else branch.
        if (TextUtils.equals(response.ret,"0")) {
            AppPreferences.getPreferences().isActivationPending = false
            VoiceMailUtils.helper.setVvmActive(true)
            if (needToStore && !TextUtils.isEmpty(port))
                // The port must be numeric here, because toInt throws on any other text.
                VoiceMailUtils.helper.setActivePort(port.toInt())
            VoiceMailUtils.helper.setAppState("ACTIVATED")
        } else {
            // On failure only the activated flag is cleared. The pending flag and status are left
            // as they were.
            VoiceMailUtils.helper.setVvmActive(false)

        }
    }

}
