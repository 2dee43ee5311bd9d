/*
 * Holds a global enabled flag and the callback, initially emptyCallback.
 */
package com.brisario.mobileprotect

import com.brisario.mobileprotect.protection.emptyCallback

object CallbackSettings {
    var enabled: Boolean = true
    var callback: suspend (String) -> Unit = emptyCallback
}
