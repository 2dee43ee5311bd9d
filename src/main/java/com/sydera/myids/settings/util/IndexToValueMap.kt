/*
 * Translates between row indices and the long in column 1 of each table row; -1 marks a miss.
 */
package com.sydera.myids.settings.util

class IndexToValueMap(private val mIndexValueTable: Array<LongArray>) {
    fun getIndexFromValue(aValue: Long): Int {
        for (i in mIndexValueTable.indices) {
            // The first matching row wins, so duplicate values resolve to the lowest index.
            if (mIndexValueTable[i][VALUE] == aValue) return i
        }
        return -1
    }

    fun getValueFromIndex(aIndex: Int): Long {
        return if (aIndex >= 0 && (aIndex < mIndexValueTable.size)) {
            mIndexValueTable[aIndex][VALUE]
        } else -1
    }

    companion object {
        private const val VALUE = 1
    }
}
