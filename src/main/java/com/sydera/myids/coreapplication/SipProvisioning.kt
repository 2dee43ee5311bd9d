package com.sydera.myids.coreapplication

import com.sydera.myids.util.AppPreferences

/**
 * What verifyinfo tells about the SIP provisioning of this device: whether the line is
 * provisioned for SIP (internal_myid_provision), whether registration needs authentication
 * (myid_auth_req_reg), and the OTP the server sent with it.
 */
class SipProvisioning {
    var isEnabled: Boolean = false
    var isSecureEnabled: Boolean = false

    private var otpValue: String? = null

    fun setOtp(otp: String?) {
        otpValue = otp
    }

    /** The device number of this installation. */
    val number: String?
        get() = AppPreferences.getGlobalSettings().getDeviceNumber()
}
