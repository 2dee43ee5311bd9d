/*
 * Carries a SettingControlId together with its value as a string, both mutable.
 */
package com.sydera.myids.networkframework.service.events

import com.sydera.myids.settings.util.SettingControlId

class SettingControlEvent(var id: SettingControlId, var value: String)
