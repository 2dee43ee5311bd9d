/*
 * A plain AppCompatEditText subclass with no added behavior. Its three constructors forward to the
 * base ones, and a null context throws at construction.
 */
package com.sydera.myids.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class NorrizoGenricEditText : AppCompatEditText {

    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context!!,
        attrs,
        defStyle
    )
}
