package com.sydera.myids.util

import com.sydera.myids.networkframework.service.events.ThemeChange
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Posts a [ThemeChange] carrying the theme name to the event bus and publishes it on the [FlowBus].
 */
class SetThemeRunnable(
    private val themeName: String
) : Runnable {
    override fun run() {
        val themeChange = ThemeChange()
        themeChange.themeName = themeName
        EventBus.getDefault().post(themeChange)
        // Publishing is launched on CommonUtil.scope, so run() can return before FlowBus
        // subscribers receive this same ThemeChange.
        CommonUtil.scope.launch {
            FlowBus.publish<ThemeChange>(themeChange, "CommonUtil")
        }
    }
}
