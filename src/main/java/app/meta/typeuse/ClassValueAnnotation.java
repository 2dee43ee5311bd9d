package app.meta.typeuse;

import annotations.Repeatable;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Type-use annotation whose single element is a class.
 */
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Repeatable(value = LocalVariableAnnotation.class)
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
public @interface ClassValueAnnotation {
    // If value is omitted it reads as Object.class.
    Class<?> value() default Object.class;
}
