/*
 * Shows the recent-call rows of a detail screen, each with an icon for the call type and, where
 * allowed, thumbs-up and thumbs-down feedback controls. onCreateViewHolder inflates a row binding,
 * and onBindViewHolder first sets the layout's data-binding variable and then calls
 * ViewHolder.bind, which wires the clicks and picks the feedback icon state. Tapping a thumb sets
 * thumbStatus on the model and swaps in a disabled "voted" icon. It then clears the global
 * show-feedback preference and reports the vote through CallDetailListListener. On bind, a
 * thumbStatusAlias of 1 or 2 shows the matching voted icon, and 3 hides the controls.
 */
package com.sydera.myids.contactAndRecentDetail.presentation.adaptor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contactAndRecentDetail.datalayer.data.RecentDetailListModel
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.databinding.ContactRecentItemBinding
import com.sydera.myids.util.AppPreferences
import listener.CallDetailListListener
import androidx.appcompat.content.res.AppCompatResources as DrawableLoader

class RecentInfoAdapter(
    private val recentInfoList: ArrayList<RecentDetailListModel>,
    private val callDetailListListener: CallDetailListListener
) : RecyclerView.Adapter<RecentInfoAdapter.ViewHolder>() {
    /**
     * Overwritten on every onCreateViewHolder call, so it holds only the most recently inflated
     * row; each ViewHolder keeps its own binding.
     */
    private lateinit var binding: ContactRecentItemBinding

    class ViewHolder(private val binding: ContactRecentItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Shows both thumbs in their selectable state; iconSecondary sends feedback 0 and
         * iconTertiary sends 1 (see bind).
         */
        private fun makeThumbUpAndsDownEnabled() {
            MLog.i(TAG, "makeThumbUpAndsDownEnabled() fun called")
            binding.iconSecondary.visibility = View.VISIBLE
            binding.iconSecondary.setImageDrawable(
                ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.ic_messages_call_thumb_dismiss
                )
            )
            binding.iconSecondary.isEnabled = true

            binding.iconTertiary.visibility = View.VISIBLE
            binding.iconTertiary.setImageDrawable(
                ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.ic_messages_call_thumb_select
                )
            )
            binding.iconTertiary.isEnabled = true
        }

        /**
         * The false branch sets GONE rather than INVISIBLE, so the hidden icons take no space in
         * the row.
         */
        private fun makeThumbVisible(visible: Boolean) {
            MLog.i(TAG, "makeThumbVisible() fun called $visible")
            if (visible) {
                makeThumbUpAndsDownEnabled()
            } else {
                binding.iconTertiary.visibility = View.GONE
                binding.iconSecondary.visibility = View.GONE
            }
        }

        /**
         * Hides the up thumb and disables the down thumb, so a second vote cannot be sent from
         * this row.
         */
        private fun makeThumbsDownVisible() {
            MLog.i(TAG, "makeThumbsDownVisible() fun called")
            binding.iconTertiary.visibility = View.GONE
            binding.iconSecondary.visibility = View.VISIBLE
            binding.iconSecondary.setImageDrawable(
                ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.ic_messages_call_downvoted
                )
            )
            binding.iconSecondary.isEnabled = false
        }

        /**
         * Hides the down thumb and disables the up thumb, which blocks a repeat vote.
         */
        private fun makeThumbsUpVisible() {
            MLog.i(TAG, "makeThumbsUpVisible() fun called")
            binding.iconSecondary.visibility = View.GONE
            binding.iconTertiary.visibility = View.VISIBLE
            binding.iconTertiary.setImageDrawable(
                ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.ic_messages_call_upvoted
                )
            )
            binding.iconTertiary.isEnabled = false
        }

        /**
         * A feedback of 1 stores thumbStatus 1, and any other value stores 2, so the secondary
         * icon's 0 becomes 2. The icons change before the listener is told.
         */
        private fun sendCallFeedBackToServer(resultModel: RecentDetailListModel, feedback: Int, callDetailListListener: CallDetailListListener) {
            MLog.i(TAG, "sendCallFeedBackToServer() fun called")
            if (feedback == 1) {
                makeThumbsUpVisible()
                resultModel.thumbStatus = 1
            } else {
                makeThumbsDownVisible()
                resultModel.thumbStatus = 2
            }
            AppPreferences.setShowCallFeedback(false)
            callDetailListListener.onCallFeedback(resultModel, feedback)
        }


        /**
         * Listeners are reassigned on every bind because holders are recycled, and each lambda
         * must capture the model now shown.
         */
        fun bind(resultModel: RecentDetailListModel, callDetailListListener: CallDetailListListener) {
            binding.iconTertiary.setOnClickListener {
                sendCallFeedBackToServer(resultModel, 1, callDetailListListener)
            }
            binding.iconSecondary.setOnClickListener {
                sendCallFeedBackToServer(resultModel, 0, callDetailListListener)
            }
            binding.iconPrimary.setImageDrawable(
                DrawableLoader.getDrawable(
                    binding.root.context,
                    resultModel.displayImageAlias
                )
            )
            binding.iconPrimary.contentDescription = resultModel.callTypeAlias
            // Only the first four adapter positions (0–3) can show feedback. A row at position 5
            // falls through to the hide call below.
            if (bindingAdapterPosition < 4) {
                val user = MyIDsApplication.userInfo
                if (user != null && user.isCallFeedbackEnabled) {
                    // Rows with status 3, with a call type of "missed", or with showFeedBackAlias
                    // false skip this block and end up hidden.
                    if (resultModel.thumbStatusAlias != 3 && resultModel.callTypeAlias != "missed" && resultModel.showFeedBackAlias) {
                        when (resultModel.thumbStatusAlias) {
                            1 -> {
                                makeThumbsUpVisible()
                            }
                            2 -> {
                                makeThumbsDownVisible()
                            }
                            else -> {
                                makeThumbVisible(true)
                            }
                        }
                        // Returns early so the hide call below does not undo the state just set.
                        return
                    }
                }
            }
            // Also resets a recycled holder that last showed thumbs for another row.
            makeThumbVisible(false)
        }
    }

    companion object {
        private const val TAG = "RecentInfoAdapter"
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Sets the layout's "contact" variable; the safe call skips it if no binding is attached
        // to the item view.
        DataBindingUtil.getBinding<ContactRecentItemBinding>(holder.itemView)?.contact = recentInfoList[position]
        holder.bind(recentInfoList[position], callDetailListListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        binding = ContactRecentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return recentInfoList.size
    }
}
