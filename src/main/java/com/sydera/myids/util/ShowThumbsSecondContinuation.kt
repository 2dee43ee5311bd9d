/*
 * After a 100 ms delay, resets thumbs and calls showThumbs with 1.
 */
package com.sydera.myids.util

import android.content.Context
import kotlinx.coroutines.delay

suspend fun showThumbsSecond(text: String, context: Context) {
    delay(100)
    CommonUtil.resetThumbs()
    CommonUtil.showThumbs(1, text, context)
}
