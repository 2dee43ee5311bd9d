package app.reflect

import kotlin.reflect.KType
import kotlin.reflect.typeOf

/**
 * Creates the reflection object for the reified type parameter [T], or returns null if it
 * cannot be created.
 */
@PublishedApi
internal inline fun <reified T> reifiedKType(): KType? {
    // Any Throwable from typeOf becomes null instead of reaching the caller.
    return try {
        typeOf<T>()
    } catch (ex: Throwable) {
        null
    }
}
