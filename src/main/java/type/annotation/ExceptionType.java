package type.annotation;

import annotations.BoundKind;
import annotations.MarkerAnnotation;
import annotations.Repeatable;
import annotations.TypeKindTarget;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An empty target list lets Java use this only as a member type of other annotations.
 */
@Repeatable(LocalBoundType.class)
@TypeKindTarget(BoundKind.EXCEPTION_PARAMETER)
@MarkerAnnotation
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface ExceptionType {}
