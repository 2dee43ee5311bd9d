package com.sydera.myids.coreapplication

import android.graphics.drawable.Drawable
import com.norrizo.android.common.utils.IBrandingHelper

/**
 * The branding values the app hands BrandingLibrary's readers: those of the line's settings, and as key (voicemail
 * files at rest, FileCipher) the install's own secret that GlobalSettings makes once and the database is keyed with.
 */
object SettingsBrandingHelper : IBrandingHelper {
    private val settings get() = MyIDsApplication.settingsProvider?.globalSettings

    override fun getKey(): String? = settings?.getStoredU()

    override fun getThemeColor(): String? = settings?.getThemeColor()

    override fun getDialerBackgroundColor(): String? = null   // the settings hold no dialer colour

    override fun getCustomerCarePhone(): String? = settings?.getCustomerCarePhone()

    override fun getCustomerCareEmail(): String? = settings?.getCustomerCareEmail()

    override fun getSplashScreen(): Drawable? = null   // no branded splash screen is delivered

    override fun getDeviceLevelContactName(): String? = settings?.getDeviceLevelContactName()
}
