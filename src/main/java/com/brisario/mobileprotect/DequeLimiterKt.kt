/*
 * Provides a property delegate that holds an ArrayDeque and trims it to maxSize elements on every
 * read and write, removing the oldest entries from the front.
 */
package com.brisario.mobileprotect

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun <T> dequeLimiter(maxSize: Int): ReadWriteProperty<Any?, ArrayDeque<T>> {
    return object : ReadWriteProperty<Any?, ArrayDeque<T>> {
        private var deque: ArrayDeque<T> = ArrayDeque(maxSize)

        private fun trimToLimit() {
            while (deque.size > maxSize) {
                println("dequeLimiter removed ${deque.removeFirst()}")
            }
        }

        /**
         * Trimming on read catches elements added through the returned reference, because those
         * additions bypass setValue.
         */
        override fun getValue(thisRef: Any?, property: KProperty<*>): ArrayDeque<T> {
            trimToLimit()
            return deque
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: ArrayDeque<T>) {
            deque = value
            trimToLimit()
        }
    }
}
