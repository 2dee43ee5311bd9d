package app.meta.typeuse;

import annotations.BoundKind;
import annotations.MarkerAnnotation;
import annotations.Repeatable;
import annotations.TypeKindTarget;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A marker with no elements, retained at runtime and usable only on type uses or type parameters.
 */
@MarkerAnnotation()
@TypeKindTarget({BoundKind.IMPLICIT_UPPER_BOUND, BoundKind.IMPLICIT_LOWER_BOUND, BoundKind.EXCEPTION_PARAMETER})
@Repeatable(value = LocalVariableAnnotation.class)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ImplicitBoundsAnnotation {

}
