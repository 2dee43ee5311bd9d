/*
 * A concrete TypeToken subclass whose captured type argument is Any.
 */
package com.sydera.myids.util

import com.google.gson.reflect.TypeToken

class TypeTokenHolder : TypeToken<Any>()
