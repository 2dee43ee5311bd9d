/*
 * Has the same shape as SettingControlEvent, a SettingControlId with a mutable string value, but
 * is a distinct type.
 */
package com.sydera.myids.networkframework.service.events

import com.sydera.myids.settings.util.SettingControlId

class SettingControlUpdateEvent(
    var id: SettingControlId,
    var value: String
)
