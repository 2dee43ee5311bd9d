package type.annotation;

import annotations.BoundKind;
import annotations.Bounds;
import annotations.Repeatable;
import annotations.TypeKindTarget;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Several annotations here name this type in their repeatable declaration; it is kept at run time.
 */
@Repeatable({})
@Bounds({BoundKind.EXPLICIT_LOWER_BOUND, BoundKind.EXPLICIT_UPPER_BOUND})
@TypeKindTarget({BoundKind.LOCAL_VARIABLE, BoundKind.RESOURCE_VARIABLE})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface LocalBoundType {}
