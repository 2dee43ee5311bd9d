/*
 * Top of the hierarchy that PrimitiveOrStringType and LowerBoundType sit under, since its
 * SubtypeOf list is empty. It applies wherever no other default does and is hidden from printed
 * types.
 */
package app.meta.methods;

import org.checkerframework.framework.qual.InvisibleQualifier;
import org.checkerframework.framework.qual.DefaultQualifierInHierarchy;
import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@DefaultQualifierInHierarchy()
@InvisibleQualifier()
@SubtypeOf(value = {})
@Target(value = {ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Documented
@Retention(value = RetentionPolicy.RUNTIME)
public @interface TypeUseMarker {
}
