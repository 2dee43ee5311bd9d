package app.meta.methods;

import annotations.ValueClassAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Type-use marker whose ValueClassAnnotation points at TypeUseMarker.
 */
@ValueClassAnnotation(value = TypeUseMarker.class)
@Target(value = {ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Documented
@Retention(value = RetentionPolicy.RUNTIME)
public @interface ClassTypeAnnotation {
}
