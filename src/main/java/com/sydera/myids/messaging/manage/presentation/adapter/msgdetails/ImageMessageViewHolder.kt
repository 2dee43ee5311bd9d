/*
 * Shows an image message inside the base bubble. Purge-period messages skip loading entirely.
 * Other messages are first matched against DownloadImageJobService's current downloads and marked
 * with status 1111, which clears the image. The rest load the file at msg_local_extras through
 * Glide with a spinner placeholder, or fall back to a static placeholder. The local flag
 * isIncoming records whether a load was issued on an existing file. updateStatusVisibility then
 * uses it to choose the caption and layout. Taps and long presses are forwarded to
 * threadActionListener.
 */
package com.sydera.myids.messaging.manage.presentation.adapter.msgdetails

import android.app.Activity
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.messaging.manage.datalayer.model.ChatMessage
import com.sydera.myids.messaging.manage.datalayer.model.MMSData
import com.sydera.myids.messaging.manage.domainlayer.DownloadImageJobService
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible
import java.io.File

@StabilityInferred(parameters = 0)
class ImageMessageViewHolder(itemView: View?, activity: Activity?, isSender: Boolean, threadMessagesViewType: Int) : BaseMessageViewHolder(itemView, activity, isSender, threadMessagesViewType) {
    override fun bindMessage(message: ChatMessage) {
        super.bindMessage(message)
        // Despite its name, this becomes true only when the file exists and a Glide load was
        // started, including when that call threw. It stays false for a missing path, a missing
        // file or a failure creating the File.
        var isIncoming = false
        var image: File

        setBubbleVisible(true)

        if (message.is_in_purge_period==1) {
            setBubbleLayoutVisible(false)
            setMessageImageVisible(true)
        } else {

            setBubbleLayoutVisible(true)
            setMessageImageVisible(false)

            try {
                // The lookup runs only while downloads are pending. The probe MMSData carries only
                // messageId, so contains finds a match only if MMSData equality holds on that
                // field.
                if (message.mmsViewStatus != 1111 && DownloadImageJobService.getDownloadCount() > 0) {
                    val mmsData = MMSData()
                    mmsData.messageId = message.msgId
                    if (DownloadImageJobService.getCurrentDownloads().contains(mmsData)) message.mmsViewStatus = 1111 // download in progress
                }
            } catch (ex: java.lang.Exception) {
                MLog.e(TAG, "setMessage Exception, " + ex.message)
            }

            // A message in progress gets an empty image and skips updateStatusVisibility, so the
            // caption keeps whatever state the recycled view had.
            if (message.mmsViewStatus == 1111) {
                messageImage.setImageResource(0)
            } else {
                // A null or empty path goes straight to the placeholder with isIncoming left
                // false.
                if (message.msg_local_extras != null && message.msg_local_extras!!.length != 0) {
                    try {
                        image = File(message.msg_local_extras)
                        if (!image.exists()) {
                            showPlaceholderImage()
                            isIncoming = false
                        } else {
                            try {
                                // activityReference.get()!! throws if the activity is gone, and
                                // that lands in the catch below, which shows the placeholder.
                                // RESOURCE caches the decoded image rather than the source file.
                                com.bumptech.glide.Glide.with(activityReference.get()!!.baseContext).load(Uri.fromFile(image))
                                    .dontAnimate()
                                    .error(R.drawable.drawable_broken_image)
                                    .placeholder(createLoadingDrawable()).dontTransform()
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .into(messageImage)
                                isIncoming = true
                            } catch (ex: java.lang.Exception) {
                                MLog.e(TAG, "setMessage: else Exception: " + ex.message)
                                showPlaceholderImage()
                                isIncoming = true
                            }
                        }
                    } catch (ex: java.lang.Exception) {
                        MLog.e(TAG, "setMessage: else Exception: " + ex.message)
                        showPlaceholderImage()
                        isIncoming = false
                    }
                } else {
                    showPlaceholderImage()
                }

                updateStatusVisibility(message, isIncoming)
            }

            // Attached for both the in-progress and the loaded cases, since only purge-period
            // messages skip this block.
            messageImage.setOnClickListener { view: View -> onImageClick(this, view) }
            messageImage.setOnLongClickListener { view: View -> onImageLongClick(this, view) }

        }

    }

    /**
     * CENTER_INSIDE keeps the placeholder from being cropped or stretched.
     */
    private fun showPlaceholderImage() {
        messageImage.setImageResource(R.drawable.drawable_image_placeholder)
        messageImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
    }

    /**
     * Stroke width and radius are in pixels: a 5px ring with a 30px radius. start() is called so
     * the spinner animates while Glide shows it as the placeholder.
     */
    private fun buildLoadingSpinner(holder: ImageMessageViewHolder): CircularProgressDrawable {
        val drawable = CircularProgressDrawable(holder.activityReference.get()!!.baseContext)
        drawable.setStrokeWidth(5f)
        drawable.setCenterRadius(30f)
        drawable.start()
        return drawable
    }

    /**
     * The lazy delegate is local, so a new spinner is built on every call.
     */
    private fun createLoadingDrawable(): Drawable {
        val spinner by lazy { buildLoadingSpinner(this) }
        return spinner
    }

    private fun onImageClick(holder: ImageMessageViewHolder, v: View) {
        holder.threadActionListener?.onImageClicked(0)
    }

    /**
     * Returning true consumes the long press, so no normal click follows it.
     */
    private fun onImageLongClick(holder: ImageMessageViewHolder, v: View): Boolean {
        holder.threadActionListener?.onImageLongClicked(0, v)
        return true
    }

    private fun updateStatusVisibility(message: ChatMessage, isIncoming: Boolean) {
        // The caption shows only for data type 3 and only when a load was issued.
        if (message.msg_data_type==3L && isIncoming) setVisible(captionText) else setGone(captionText)

        if (!isIncoming) {
            if (message.is_in_purge_period==1) {
                setMessageImageVisible(true)
                hideProgressIndicator()
                setBubbleLayoutVisible(false)
            } else if (!messageSelected || message.msg_status==2L) {
                setMessageImageVisible(true)
                setBubbleLayoutVisible(false)
            }
        }
    }

    companion object {
        private const val TAG = "ImageMessViewHolderNew"
    }

}
