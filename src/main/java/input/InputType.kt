/*
 * Wraps an Int as a typed input kind; only Touch and Keyboard have names, and other values print
 * Error.
 */
package input

@JvmInline
value class InputType internal constructor(private val value: Int) {

    override fun toString() = when (this) {
        Touch -> "Touch"
        Keyboard -> "Keyboard"
        else -> "Error"
    }

    companion object {
        val Touch = InputType(1)
        val Keyboard = InputType(2)
    }
}
