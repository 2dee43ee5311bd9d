package app.meta.typeuse;

import annotations.BoundKind;
import annotations.LocationTarget;
import annotations.Repeatable;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention lets reflection read it; it applies only to type uses and type parameters, not
 * to declarations.
 */
@LocationTarget(value = {BoundKind.EXPLICIT_LOWER_BOUND, BoundKind.EXPLICIT_UPPER_BOUND})
@Repeatable(value = {ClassValueAnnotation.class, ImplicitBoundsAnnotation.class})
@Target(value = {ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Documented
@Retention(value = RetentionPolicy.RUNTIME)
public @interface TypeBoundsAnnotation {
}
