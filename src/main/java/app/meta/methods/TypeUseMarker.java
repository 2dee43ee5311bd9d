package app.meta.methods;

import annotations.DefaultMarker;
import annotations.MarkerAnnotation;
import annotations.Repeatable;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MarkerAnnotation()
@DefaultMarker()
@Repeatable(value = {})
@Target(value = {ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Documented
@Retention(value = RetentionPolicy.RUNTIME)
public @interface TypeUseMarker {
}
