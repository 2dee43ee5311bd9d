/*
 * Defines sync intervals in milliseconds and converts between them and the descriptive labels in a
 * string-array resource. The lookups pair that array with the enum's millis list by index, so the
 * array must list its labels in the same order as the enum entries.
 */
package contacts

import android.text.TextUtils
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication

/**
 * Defines the sync interval in milliseconds.
 */
enum class SyncInterval(val millis: Long) {
    Manual(0),
    Hours1(60L * 60L * 1000L),
    Hours2(60L * 60L * 1000L * 2L),
    Hours4(60L * 60L * 1000L * 4L),
    Hours8(60L * 60L * 1000L * 8L),
    Hours12(60L * 60L * 1000L * 12L),
    Hours24(60L * 60L * 1000L * 24L);

    companion object {
        /**
         * Is a getter, so each access builds a fresh array in declaration order; index i here
         * matches label i in the resource array.
         */
        private val millisToUse: LongArray
            get() = longArrayOf(
                Manual.millis, Hours1.millis, Hours2.millis,
                Hours4.millis, Hours8.millis, Hours12.millis,
                Hours24.millis
            )

        /**
         * Returns null when the application context is unavailable.
         */
        private fun loadLabels(): Array<out String>? {
            return MyIDsApplication.appContext()?.run {
                resources?.getStringArray(R.array.sync_interval_descriptions)
            }
        }

        // Return the sync millis for the selected label
        fun millisForLabel(selectedLabel: String?): Long {
            val arr = loadLabels()
            val millis = millisToUse
            // Labels match by exact string equality; with no match or an empty label, the result
            // stays 0, the Manual interval.
            var result: Long = 0

            if (!TextUtils.isEmpty(selectedLabel)) {
                for (index in arr!!.indices) {
                    if (!TextUtils.isEmpty(arr[index])
                        && TextUtils.equals(arr[index], selectedLabel)
                    ) {
                        result = millis[index]
                        break
                    }
                }
            }
            return result
        }

        // Return the label for the sync millis list
        fun labelForMillis(millis: Long): String {
            val arr = loadLabels()
            // Defaults to the manual label, or to an empty string without a context; for example,
            // 3 hours in millis matches no entry and keeps this default.
            var result: String =
                    MyIDsApplication.appContext()?.resources?.getString(R.string.sync_manual) ?: ""
            val millisList = millisToUse

            for (index in millisList.indices) {
                if (millisList[index] == millis) {
                    if (arr != null) {
                        result = arr[index] ?: result
                    }
                    break
                }
            }
            return result
        }

        // Return the index of the label
        fun indexOfLabel(label: String): Int {
            val arr = loadLabels()
            var index = 0
            arr?.forEach {
                if (label == it) {
                    return index
                }
                index++
            }
            return 0
        }
    }
}
