package com.brisario.mobileprotect.protection

import com.brisario.mobileprotect.MobileProtect

abstract class Protection {
    // Looked up once from the loaded settings, keyed by the protection's id
    private val pluginCache by lazy {
        MobileProtect.settings?.features?.get(getProtectionId())
    }

    abstract fun getProtectionId(): String

    val plugin
        get() = pluginCache

    fun isEnabled(): Boolean = plugin?.isEnabled == true
}
