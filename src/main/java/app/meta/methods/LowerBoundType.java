package app.meta.methods;

import annotations.BoundKind;
import annotations.Repeatable;
import annotations.TypeKindTarget;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Type-use marker with no elements. Its repeat container is PrimitiveOrStringType.
 */
@Target(value = {ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Documented
@Retention(value = RetentionPolicy.RUNTIME)
@TypeKindTarget(value = BoundKind.LOWER_BOUND)
@Repeatable(value = PrimitiveOrStringType.class)
public @interface LowerBoundType {
}
