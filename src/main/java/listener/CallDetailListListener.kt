package listener

import com.sydera.myids.contactAndRecentDetail.datalayer.data.RecentDetailListModel

/**
 * Told when the feedback icons of a call row in the recent detail list are tapped (1 is
 * thumbs-up, 0 thumbs-down).
 */
interface CallDetailListListener {
    fun onCallFeedback(callData: RecentDetailListModel, feedback: Int)
}
