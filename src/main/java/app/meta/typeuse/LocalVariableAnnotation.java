package app.meta.typeuse;

import annotations.BoundKind;
import annotations.Repeatable;
import annotations.TypeKindTarget;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@TypeKindTarget({BoundKind.LOCAL_VARIABLE, BoundKind.RESOURCE_VARIABLE})
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Repeatable(value = {})
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
public @interface LocalVariableAnnotation {
    // If value is omitted it reads as Object.class, the same default as ClassValueAnnotation.
    Class<?> value() default Object.class;
}
