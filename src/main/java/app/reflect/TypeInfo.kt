/*
 * Holds a Kotlin class together with its Java and Kotlin type descriptions.
 */
package app.reflect

import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlin.reflect.KType

data class TypeInfo @PublishedApi internal constructor(
    val type: KClass<*>,
    val reifiedType: Type,
    val kotlinType: KType? = null
)
