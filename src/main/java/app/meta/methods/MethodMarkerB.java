/*
 * Method-only marker with no elements, kept at run time. Through InheritedAnnotation, overriding
 * methods count as carrying it when checked.
 */
package app.meta.methods;

import org.checkerframework.framework.qual.InheritedAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@InheritedAnnotation()
@Documented
@Target(value = {ElementType.METHOD})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface MethodMarkerB {
}
