/*
 * Holds a named configuration entry with an enabled flag, off by default, and a mutable list of
 * exception strings.
 */
package com.brisario.mobileprotect

import java.util.ArrayList

data class IndividualConfig @JvmOverloads constructor(
    var configName: String,
    var isEnabled: Boolean = false,
    var exceptionList: ArrayList<String> = arrayListOf()
) {
    override fun toString(): String {
        return "IndividualConfig(configName=$configName, isEnabled=$isEnabled, exceptionList=$exceptionList)"
    }
}
