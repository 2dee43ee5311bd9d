/*
 * Declares a private, empty build function that takes a ContactCache builder lambda.
 */
package app.util.builders

import kotlin.jvm.functions.Function1

@BuilderDsl
@kotlin.internal.b_2
@kotlin.internal.f_2
@SinceKotlin("1.3")
private fun build(builder: Function1<ContactCache?, Unit>) {
}
