/*
 * Orders CountryInfo items by code text length, longest first, so a code "44" precedes "1".
 */
package com.sydera.myids.util

import countries.CountryInfo

class ByLengthDescendingComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            (o2 as CountryInfo).code.toString().length,
            (o1 as CountryInfo).code.toString().length
        )
    }
}
