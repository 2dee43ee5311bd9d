/*
 * Qualifier directly below LocalVariableAnnotation. Its value element holds a Class and falls back
 * to Object.class when a use omits it.
 */
package app.meta.typeuse;

import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf(value = LocalVariableAnnotation.class)
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
public @interface ClassValueAnnotation {
    Class<?> value() default Object.class;
}
