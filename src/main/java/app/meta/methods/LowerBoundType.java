/*
 * Checker Framework qualifier given by default to lower bounds. It sits directly beneath
 * PrimitiveOrStringType, and so below TypeUseMarker, the top of that hierarchy.
 */
package app.meta.methods;

import org.checkerframework.framework.qual.TypeUseLocation;
import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.DefaultFor;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = {ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Documented
@Retention(value = RetentionPolicy.RUNTIME)
@DefaultFor(value = TypeUseLocation.LOWER_BOUND)
@SubtypeOf(value = PrimitiveOrStringType.class)
public @interface LowerBoundType {
}
