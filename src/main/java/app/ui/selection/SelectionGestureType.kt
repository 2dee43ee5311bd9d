/*
 * Wraps an Int as an inline gesture kind with two named values, longPress and textHandleMove,
 * which are read from SelectionGestureTypes.
 */
package app.ui.selection

import kotlin.jvm.JvmInline

@JvmInline
public value class SelectionGestureType internal constructor(internal val rawValue: Int) {
    public companion object {
        public val longPress: SelectionGestureType
            get() = SelectionGestureTypes.longPress

        public val textHandleMove: SelectionGestureType
            get() = SelectionGestureTypes.textHandleMove

        public fun values(): List<SelectionGestureType> = listOf(longPress, textHandleMove)
    }

    public override fun toString(): String {
        // A value class compares by rawValue, so any other Int made through the internal
        // constructor prints Invalid.
        var description = when (this) {
            longPress -> "LongPress"
            textHandleMove -> "TextHandleMove"
            else -> "Invalid"
        }
        return description
    }
}
