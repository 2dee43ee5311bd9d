package app.annotations;

import K6.e_2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marker for classes, functions and constructors, kept in the binary.
 */
@e_2(K6.a_2.BINARY)
@K6.f_2(allowedTargets = {K6.b_2.CONSTRUCTOR, K6.b_2.CLASS, K6.b_2.FUNCTION})
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface ApiAnnotation {
}
