/*
 * Static guards that throw on bad indexes or ranges, plus helpers that compare and hash any two
 * collections element by element in iteration order.
 */
package counter

object CollectionChecks {

    @JvmStatic
    fun checkElementIndex(index: Int, size: Int) {
        // A valid element index lies in 0 until size, so a size of 0 rejects every index.
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
    }

    @JvmStatic
    fun checkPositionIndex(index: Int, size: Int) {
        // A position may equal size, for example index 3 for size 3, which marks the slot after
        // the last element.
        if (index < 0 || index > size) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
    }

    @JvmStatic
    fun checkRangeBounds(fromIndex: Int, toIndex: Int, size: Int) {
        if (fromIndex < 0 || toIndex > size) {
            throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
        }
        // Bounds are checked first, so fromIndex 5, toIndex 2 and size 1 throw
        // IndexOutOfBoundsException rather than this.
        if (fromIndex > toIndex) {
            throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
        }
    }

    @JvmStatic
    fun orderedEquals(c1: Collection<*>, c2: Collection<*>): Boolean {
        if (c1.size != c2.size) return false

        // The sizes already match, so next() is called once per element of c1 and stays within c2.
        val iterator = c2.iterator()
        for (e1 in c1) {
            val e2 = iterator.next()
            if (e1 != e2) {
                return false
            }
        }

        return true
    }

    @JvmStatic
    fun orderedHashCode(c: Collection<*>): Int {
        var hash = 1
        for (e in c) {
            // Nulls count as 0, an empty collection gives 1, and the scheme matches
            // java.util.List.hashCode.
            hash = 31 * hash + (e?.hashCode() ?: 0)
        }
        return hash
    }
}
