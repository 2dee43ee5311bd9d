package app.reflect

import java.lang.reflect.Type
import kotlin.jvm.javaObjectType
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlin.reflect.javaType as reflectJavaType

/**
 * Returns the Java [Type] of this [KType].
 */
@PublishedApi
@OptIn(ExperimentalStdlibApi::class)
internal fun KType.javaType(): Type = reflectJavaType

/**
 * Checks if the given object is an instance of the class specified by parameter [type].
 */
fun Any.isInstanceOfType(type: KClass<*>): Boolean {
    // javaObjectType maps primitives to their wrapper classes, so a boxed Int matches Int::class.
    return type.javaObjectType.isInstance(this)
}

/**
 * Returns an instance of [TypeInfo] for the type parameter [T].
 */
inline fun <reified T : Any> typeInfo(): TypeInfo {
    // The reflected type keeps generic arguments that T::class erases. No KType is stored.
    val type = typeOf<T>().javaType()
    return createTypeInfo(type, T::class, null)
}

@PublishedApi
internal fun createTypeInfo(reifiedType: Type, kClass: KClass<*>, kotlinType: KType?): TypeInfo {
    return TypeInfo(kClass, reifiedType, kotlinType)
}
