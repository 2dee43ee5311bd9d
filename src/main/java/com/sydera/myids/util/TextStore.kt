package com.sydera.myids.util

/**
 * Holds a shared text value.
 */
object TextStore {
    /**
     * One value for the whole process; each assignment replaces it for every reader.
     */
    var value = ""

}
