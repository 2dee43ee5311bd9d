package com.sydera.myids.datacalls.util

import com.sydera.myids.model.GlobalSettings
import com.sydera.myids.vvm.datalayer.pref.GlobalSettingsHandler

/*
 * The one-click conference entries of the global settings, as the conference dialer reads them.
 */

val GlobalSettings.prefStore: GlobalSettingsHandler?
    get() = getPrefStore()

/** The key of the flag "the dialled conference number has more parts" (isOneClickWaitAdded). */
val GlobalSettings.callbackUrl: String
    get() = getCallbackUrl()

/** The key the conference access code (extension part) is stored under. */
val GlobalSettings.appId: String
    get() = getAppId()

/** The stored conference number had more parts, which are joined after the first is dialled. */
val GlobalSettings.isOneClickConferenceEnabled: Boolean
    get() = isOneClickWaitAdded()
