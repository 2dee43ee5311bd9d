/*
 * Top qualifier of its own hierarchy, since its SubtypeOf list is empty, and the default for local
 * and try-with-resources variables. Its Class value defaults to Object.class.
 * ClassValueAnnotation, ImplicitBoundsAnnotation and TypeBoundsAnnotation all sit below it.
 */
package app.meta.typeuse;

import org.checkerframework.framework.qual.TypeUseLocation;
import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.DefaultFor;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@DefaultFor({TypeUseLocation.LOCAL_VARIABLE, TypeUseLocation.RESOURCE_VARIABLE})
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf(value = {})
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
public @interface LocalVariableAnnotation {
    Class<?> value() default Object.class;
}
