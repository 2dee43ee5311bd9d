/*
 * Creates a fresh CheckRegistry, runs the block with it as receiver, and returns it.
 */
package com.brisario.mobileprotect

fun buildCheckRegistry(init: CheckRegistry.() -> Unit): CheckRegistry {
    val checkRegistry = CheckRegistry()
    checkRegistry.init()
    return checkRegistry
}
