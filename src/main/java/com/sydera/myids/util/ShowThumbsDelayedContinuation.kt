/*
 * After a 100 ms delay, resets thumbs and calls showThumbs with 0.
 */
package com.sydera.myids.util

import android.content.Context
import kotlinx.coroutines.delay

suspend fun showThumbsDelayed(text: String, context: Context) {
    delay(100)
    CommonUtil.resetThumbs()
    CommonUtil.showThumbs(0, text, context)
}
