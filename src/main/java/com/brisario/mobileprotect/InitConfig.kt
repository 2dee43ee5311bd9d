/*
 * Bundles startup options; resource ids default to -1, and protection callbacks default to the
 * main thread.
 */
package com.brisario.mobileprotect

data class InitConfig @JvmOverloads constructor(
    var mobileProtectXmlConfigResId: Int = -1,
    var trustkitXmlConfigResId: Int = -1,
    var mobileProtectConfiguration: CheckRegistry? = null,
    var invokeProtectionCallbackOnMainThread: Boolean = true
)
