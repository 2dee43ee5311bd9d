/*
 * Small insertion-ordered set of Long values, also used for pointer ids, backed by a growable
 * LongArray and searched linearly. Removal shifts later elements left to keep their order, and
 * clear only resets size, so capacity is kept.
 */
package app.velocity

import androidx.compose.ui.input.pointer.PointerId
import kotlin.math.max

internal class LongArraySet {

    private var elements = LongArray(2)
    var size = 0
        private set
    val lastIndex get() = size - 1
    val isEmpty get() = size == 0

    fun addIfAbsent(value: Long): Boolean {
        return if (!contains(value)) {
            // Writing at index size appends, growing storage when needed.
            this[size] = value
            true
        } else false
    }

    fun addIfAbsent(value: PointerId): Boolean = addIfAbsent(value.value)

    fun clear() {
        size = 0
    }

    operator fun contains(value: Long): Boolean {
        for (i in 0 until size) {
            if (elements[i] == value) return true
        }
        return false
    }

    operator fun contains(value: PointerId): Boolean = contains(value.value)

    operator fun get(index: Int): PointerId = PointerId(elements[index])

    fun remove(value: Long): Boolean {
        for (i in 0 until size) {
            if (value == this[i].value) {
                this.removeAt(i)
                return true
            }
        }
        return false
    }

    fun remove(value: PointerId): Boolean = remove(value.value)

    fun removeAt(index: Int): Boolean {
        if (index < size) {
            val newSize = size - 1
            // Shifts left, e.g. removing index 1 from [5, 7, 9] leaves [5, 9] with size 2.
            for (i in index until newSize) {
                elements[i] = elements[i + 1]
            }
            size--
            return true
        }
        return false
    }

    operator fun set(index: Int, value: Long) {
        if (index >= elements.size) {
            // Grows to at least index + 1, otherwise doubles: capacity 2 and index 2 give capacity
            // 4.
            elements = elements.copyOf(max(index + 1, elements.size * 2))
        }
        elements[index] = value
        // Writing past size extends it, e.g. setting index 5 when size is 2 makes size 6, counting
        // the slots in between.
        if (index >= size) {
            size = index + 1
        }
    }

    operator fun set(index: Int, value: PointerId) {
        set(index, value.value)
    }
}
