/*
 * Qualifier under LocalBoundType that can never be written in source, since its target list is
 * empty; the checker applies it to exception parameters and to any otherwise unannotated type in
 * this hierarchy.
 */
package type.annotation;

import org.checkerframework.framework.qual.TypeUseLocation;
import org.checkerframework.framework.qual.DefaultQualifierInHierarchy;
import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.DefaultFor;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SubtypeOf(LocalBoundType.class)
@DefaultFor(TypeUseLocation.EXCEPTION_PARAMETER)
@DefaultQualifierInHierarchy
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface ExceptionType {}
