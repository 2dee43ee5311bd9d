/*
 * Plain holder for a list of numbers, with no Gson name annotations.
 */
package com.sydera.myids.home.repo

data class NumbersRequest(
    val numbers: List<String>
)
