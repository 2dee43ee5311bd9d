package listener

import com.sydera.myids.contactAndRecentDetail.datalayer.data.RecentDetailListModel

/**
 * Records a thumbs-up (1) or thumbs-down feedback given on a call of the recent detail list; the
 * list's feedback taps reach it as a CallDetailListListener.
 */
interface ThumbValueListener : CallDetailListListener {
    fun updateThumbValue(callData: RecentDetailListModel, thums: Int)

    override fun onCallFeedback(callData: RecentDetailListModel, feedback: Int) =
        updateThumbValue(callData, feedback)
}
