package functions

import kotlin.jvm.internal.FunctionBase

/**
 * An interface for a single (vararg) function.
 */
@SinceKotlin("1.3")
interface VarargFunction<R> : Function<R>, FunctionBase<R> {
    /**
     * Arguments are typed Any, so a null element cannot be passed.
     */
    fun call(vararg args: Any): R

    /**
     * Returns the arity of this function.
     */
    override val arity: Int
}
