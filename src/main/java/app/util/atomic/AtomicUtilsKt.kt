/*
 * Helpers for integer settings read from system properties and for atomic long field updaters.
 */
package app.util.atomic

import java.util.concurrent.atomic.AtomicLongFieldUpdater
import kotlin.reflect.KProperty1

/**
 * A missing or non-numeric property, or a SecurityException, returns default.
 */
internal fun getIntProperty(name: String, default: Int): Int = try {
    System.getProperty("io.ktor.utils.io.$name")?.toIntOrNull() ?: default
} catch (ignore: SecurityException) {
    default
}

/**
 * Needs Owner to declare a volatile long field with the property's name.
 */
internal inline fun <reified Owner> newLongFieldUpdater(p: KProperty1<Owner, Long>): AtomicLongFieldUpdater<Owner> =
    AtomicLongFieldUpdater.newUpdater(Owner::class.java, p.name)
