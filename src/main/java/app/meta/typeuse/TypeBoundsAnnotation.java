/*
 * Bottom of the LocalVariableAnnotation hierarchy, being a subtype of both ClassValueAnnotation
 * and ImplicitBoundsAnnotation. TargetLocations limits where it may be written to explicit lower
 * and upper bounds, and the checker rejects it anywhere else.
 */
package app.meta.typeuse;

import org.checkerframework.framework.qual.TypeUseLocation;
import org.checkerframework.framework.qual.TargetLocations;
import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@TargetLocations(value = {TypeUseLocation.EXPLICIT_LOWER_BOUND, TypeUseLocation.EXPLICIT_UPPER_BOUND})
@SubtypeOf(value = {ClassValueAnnotation.class, ImplicitBoundsAnnotation.class})
@Target(value = {ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Documented
@Retention(value = RetentionPolicy.RUNTIME)
public @interface TypeBoundsAnnotation {
}
