package com.sydera.myids.detectservicecontacts.presentation.ui

/**
 * A single shared function that ignores its argument and always returns null.
 */
object NothingLambda : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
