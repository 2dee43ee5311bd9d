/*
 * Shows a toast on any Context, short unless another duration is passed.
 */
package com.norrizo.android.common.utils

import android.content.Context
import android.widget.Toast

fun Context.showToast(message: String, duration: Int = Toast.LENGTH_SHORT){
    Toast.makeText(this, message, duration).show()
}
