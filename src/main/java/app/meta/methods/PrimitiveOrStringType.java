package app.meta.methods;

import org.checkerframework.framework.qual.QualifierForLiterals;
import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.LiteralKind;
import org.checkerframework.framework.qual.TypeKind;
import org.checkerframework.framework.qual.DefaultFor;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * STRING appears only in QualifierForLiterals. The DefaultFor list below names the eight
 * primitive kinds and nothing else.
 */
@QualifierForLiterals({LiteralKind.PRIMITIVE, LiteralKind.STRING})
@SubtypeOf(value = TypeUseMarker.class)
@DefaultFor(typeKinds = {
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
