/*
 * Binds one call-log row and turns its taps into listener events. bind picks selected or
 * unselected visuals from the shared RecentFragment.recentList and the model's isSelected flag,
 * and loads the avatar with Glide only when unselected. Tap handlers read the shared
 * RecentFragment.selectionMode flag to choose between opening the item and toggling its selection
 * through the adapter's listener.
 */
package com.sydera.myids.datacalls.recentstabs.presentation.adaptor

import android.content.Context
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.sydera.myids.R
import com.sydera.myids.coreapplication.cache.SatelliteHelper
import com.sydera.myids.databinding.RecentItemBinding
import com.sydera.myids.datacalls.recentstabs.datalayer.data.RecentDataModel
import com.sydera.myids.datacalls.recentstabs.presentation.ui.RecentFragment
import com.sydera.myids.util.CallUtil
import compat.ResourceCompat

@StabilityInferred(parameters = 0)
class RecentDetailViewHolder(
    viewBinding: ViewBinding,
) : BaseRecentViewHolder(viewBinding) {

    val binding: RecentItemBinding = viewBinding as RecentItemBinding
    val context: Context = binding.root.context
    private val placeholder =
        context.getDrawable(R.drawable.ic_call_log_item_avatar)
    /**
     * Avatars are decoded at 40x40, and only the transformed resource is cached on disk.
     */
    val requestOptions: RequestOptions =
        RequestOptions().override(40, 40).diskCacheStrategy(DiskCacheStrategy.RESOURCE)

    override fun bind(model: RecentDataModel) {
        binding.recentData = model
        binding.callTypeIcon.setImageDrawable(ResourceCompat.getDrawable(context, model.callImage))
        binding.callTypeIcon.contentDescription = model.callStatus

        // The shared selection list is checked first and also sets isSelected, so a row whose id
        // is selected shows as selected even when its model flag is false.
        if (RecentFragment.recentList.any { it.id == model.id }) {
            setSelectedVisuals(true)
            model.isSelected = true
        } else if (!model.isSelected) {
            setSelectedVisuals(false)
            // A bitmap on the model takes precedence over the contact photo URI; if loading fails,
            // the placeholder avatar is shown.
            Glide.with(context)
                .load(model.profileBitMap ?: model.contactPhotoUri)
                .circleCrop()
                .error(placeholder)
                .placeholder(placeholder)
                .apply(requestOptions)
                .into(binding.ivPicture)
        } else {
            setSelectedVisuals(true)
            model.isSelected = true
        }

        binding.statusIcon.setOnClickListener {
            if (!RecentFragment.selectionMode) {
                listener?.onItemRemoved(model)
            }
        }

        binding.rootLayout.setOnClickListener {
            onItemAction(model)
        }

        // Returning true consumes the long press so the plain click does not also fire.
        binding.rootLayout.setOnLongClickListener {
            onSelectAction(model)
            true
        }

        binding.ivIdentifierIcon.visibility = if (model.isMLIIconVisible) View.VISIBLE else View.GONE
    }

    private fun setSelectedVisuals(isSelected: Boolean) {
        binding.rlProfile.visibility = if (isSelected) View.VISIBLE else View.GONE
        binding.ivPicture.visibility = if (isSelected) View.GONE else View.VISIBLE
    }

    private fun setPictureAlpha(selected: Boolean) {
        binding.ivPicture.alpha = if (selected) 0.5f else 1f
    }

    private fun onSelectAction(model: RecentDataModel) {
        // A long press turns on selection mode for every row, then reports the item so the adapter
        // toggles it at this row's adapter position.
        if (!RecentFragment.selectionMode) {
            RecentFragment.selectionMode = true
        }
        listener?.onItemClicked(model, bindingAdapterPosition)
    }

    private fun onItemAction(model: RecentDataModel) {
        if (!RecentFragment.selectionMode) {
            // Read state is captured before the listener runs, so the mark-as-read step below uses
            // the value from tap time.
            val wasUnread = model.read == 0

            // Under satellite restriction a snackbar replaces opening the item, but the row is
            // still marked read.
            if (SatelliteHelper.isSatelliteRestricted) {
                SatelliteHelper
                    .showSnackbar(binding.rootLayout.context, binding.rootLayout)
            } else {
                listener?.onItemLongClicked(model, bindingAdapterPosition)
            }

            if (wasUnread) {
                model.read = 1
                CallUtil.markAsRead(model.id)
            }

        } else {
            listener?.onItemClicked(model, bindingAdapterPosition)
        }
    }

    companion object {
        private const val TAG = "RecentDetailViewHolder"
    }
}
