package app.meta.methods;

import annotations.PrimitiveKindTarget;
import annotations.Repeatable;
import annotations.SimpleTypeKind;
import annotations.TypeKind;
import annotations.TypeKindTarget;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * STRING appears only in PrimitiveKindTarget. The TypeKindTarget list below names the eight
 * primitive kinds and nothing else.
 */
@PrimitiveKindTarget({SimpleTypeKind.PRIMITIVE, SimpleTypeKind.STRING})
@Repeatable(value = TypeUseMarker.class)
@TypeKindTarget(typeKinds = {
        TypeKind.BOOLEAN,
        TypeKind.BYTE,
        TypeKind.CHAR,
        TypeKind.DOUBLE,
        TypeKind.FLOAT,
        TypeKind.INT,
        TypeKind.LONG,
        TypeKind.SHORT,
})
@Target(value = {ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Documented
@Retention(value = RetentionPolicy.RUNTIME)
public @interface PrimitiveOrStringType {
}
