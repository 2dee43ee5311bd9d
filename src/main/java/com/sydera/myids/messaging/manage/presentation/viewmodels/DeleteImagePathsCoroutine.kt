/*
 * Deletes the local files named in the given path list and logs whether each one existed. Each
 * path gets its own try block, so an exception on one file is logged and the loop goes on to the
 * remaining paths.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels

import com.norrizo.android.common.utils.MLog
import java.io.File

fun MessageChatScreenBaseViewModel.deleteImagePathInAnotherCoroutine(bufferedList: java.util.ArrayList<String>) {
    for (it in bufferedList) {
        try {
            val file = File(it)
            if (file.exists()) {
                MLog.i(
                    "MessageChatViewModel",
                    "deleteImagePathInAnotherCoroutine: file deleted"
                )
                file.delete()
            } else {
                MLog.i(
                    "MessageChatViewModel",
                    "deleteImagePathInAnotherCoroutine: file not exists"
                )
            }
        } catch (e: Exception) {
            MLog.e(
                "MessageChatViewModel",
                "deleteImagePathInAnotherCoroutine: Exception ",
                e
            )
        }
    }
}
