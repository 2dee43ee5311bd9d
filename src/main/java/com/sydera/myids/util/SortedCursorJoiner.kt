/*
 * Walks two cursors sorted ascending on a long key column and stops both on each pair of rows with
 * equal keys. Each advance() first steps both cursors past the previous match, which
 * advancePending records, then moves whichever cursor has the smaller key until the keys agree or
 * a cursor runs out. Rows whose key cannot be read get -1 and are skipped.
 */
package com.sydera.myids.util

import android.database.Cursor

/**
 * A utility class for joining up two cursors sorted on a key column,
 * stepping both forward to the rows whose keys match.
 */
class SortedCursorJoiner(
    mleft: Cursor,
    mRight: Cursor,
    var leftColumnIndex: Int,
    var rightColumnIndex: Int
) {
    var leftCursor: Cursor = mleft
    var rightCursor: Cursor = mRight
    var leftKey: Long = 0
    var rightKey: Long = 0
    var valid: Boolean = false
    var advancePending: Boolean = false

    /**
     * valid is true only if both cursors have a first row; keys are read even when one is empty
     * and then fall back to -1.
     */
    init {
        valid = true
        valid = valid and mleft.moveToFirst()
        valid = valid and rightCursor.moveToFirst()
        loadKeys()
    }

    private fun readKey(cursor: Cursor, columnIndex: Int): Long {
        return try {
            cursor.getLong(columnIndex)
        } catch (e: Exception) {
            -1
        }
    }

    private fun advanceLeft() {
        valid = leftCursor.moveToNext()
        leftKey = readKey(leftCursor, this.leftColumnIndex)
    }

    private fun advanceRight() {
        valid = rightCursor.moveToNext()
        rightKey = readKey(rightCursor, this.rightColumnIndex)
    }

    private fun loadKeys() {
        leftKey = readKey(leftCursor, this.leftColumnIndex)
        rightKey = readKey(rightCursor, this.rightColumnIndex)
    }

    fun advance(): Boolean {
        if (advancePending) {
            advancePending = false
            advanceLeft()
            advanceRight()
        }

        // With left keys 1,2,2 and right keys 2,3, left steps from 1 to 2 and the pair (2,2) is
        // returned; the next call steps both to (2,3), then left runs out, so each right row
        // matches at most one left row.
        while (valid && leftKey != rightKey) {
            while (valid && leftKey == -1L) {
                advanceLeft()
            }

            while (valid && rightKey == -1L) {
                advanceRight()
            }

            if (!valid) {
                continue
            }

            if (rightKey > leftKey) {
                advanceLeft()
            } else if (leftKey > rightKey) {
                advanceRight()
            }
        }

        if (valid) {
            advancePending = true
        }

        return valid
    }
}
