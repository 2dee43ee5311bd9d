/*
 * Shows one image file full-screen and can send the message id back to the caller as a download
 * request. onCreate binds the toolbar and views, then reads the path, thread type and message id
 * from the launch intent and loads the image. Files whose BitmapFileWriter type is 3 go through
 * Glide into the shapeable view inside its constraint layout, with a spinner placeholder and a
 * listener that widens the view and starts any animation. Other files are decoded to a bitmap and
 * shown in the pinch view. The download menu item is hidden for guest thread types and needs a
 * network; it stops a running animation, returns the message id as an OK result and closes the
 * screen.
 */
package com.sydera.myids.messaging.manage.presentation.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.imageview.ShapeableImageView
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.messaging.util.BitmapFileWriter
import com.sydera.myids.messaging.util.PinchImageView
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible
import com.sydera.myids.util.showShortSnackBar
import com.sydera.myids.util.applyWindowInsets
import compat.ResourceCompat
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PreviewImageActivity : Hilt_PreviewImageActivity() {

    private var pinchImageView: PinchImageView? = null
    private var shapeImageView: ShapeableImageView? = null
    private var layout: ConstraintLayout? = null
    private var filePath: String? = null
    /**
     * Set by glideListener when the loaded drawable can animate, and cleared for still images;
     * finishWithResult stops it if it is still running.
     */
    private var animatable: Animatable? = null
    /**
     * Starts at 0, but readIntentExtras overwrites it, and it becomes null when the intent has no
     * extras; onCreateOptionsMenu then treats the user as non-guest.
     */
    private var threadType: Int? = 0
    private var messageId: Long? = 0L
    /**
     * Both callbacks return false, so Glide still sets the loaded drawable, or the error drawable
     * on failure, on the target itself; this listener only adds side effects.
     */
    private val glideListener: RequestListener<Drawable> = object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            resizeImageToScreen()
            // A GifDrawable is also Animatable, so the safe cast below yields a non-null value
            // whenever this check passes; any other drawable clears an animatable kept from an
            // earlier load.
            if (resource is GifDrawable || resource is Animatable) {
                animatable = resource as? Animatable
                animatable?.start()
            } else {
                animatable = null
            }
            return false
        }
    }

    /**
     * Gives the shapeable view the display width in pixels and a wrap-content height, and
     * center-crops inside it; it dereferences shapeImageView with !!, so it must run after
     * bindViews.
     */
    fun resizeImageToScreen() {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenWidth = displayMetrics.widthPixels
        shapeImageView!!.layoutParams.width = screenWidth
        shapeImageView!!.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        shapeImageView!!.scaleType = ImageView.ScaleType.CENTER_CROP
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // bindViews has to run before readIntentExtras, because loadImage dereferences the views
        // that bindViews assigns.
        setContentView(R.layout.activity_preview_image)
        applyWindowInsets(findViewById(R.id.app_bar_layout), true)
        MLog.d(TAG, "onCreate() called")
        bindViews()
        readIntentExtras()
    }

    private fun onDownloadClicked() {
        finishWithResult()
    }

    /**
     * The keys match the ones written by createIntent. With no extras, all three fields become
     * null, and loadImage then closes the screen through onBackPressed.
     */
    private fun readIntentExtras() {
        filePath = intent.extras?.getString("com.sydera.myids.filePath")
        threadType = intent.extras?.getInt("com.sydera.myids.threadType")
        messageId = intent.extras?.getLong("com.sydera.myids.message_id")
        loadImage(filePath)
    }

    /**
     * The lazy value is read at once, so each call builds and starts a new
     * CircularProgressDrawable; stroke 5 and radius 30 are pixel sizes.
     */
    private fun createSpinner(): Drawable {
        return lazy {
            val span = CircularProgressDrawable(this)
            span.setStrokeWidth(5f)
            span.setCenterRadius(30f)
            span.start()
            span
        }.value
    }

    private fun bindViews() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.setTitle(R.string.image)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The casts are non-null, so a layout that lacks these views fails here rather than later
        // in loadImage.
        pinchImageView = findViewById<View>(R.id.img_photo_viewer) as PinchImageView
        shapeImageView = findViewById<View>(R.id.img_shape_photo_viewer) as ShapeableImageView
        layout = findViewById<View>(R.id.img_shape_photo_viewer_layout) as ConstraintLayout
    }

    /**
     * The result has to be set before onBackPressed finishes the activity, or the caller does not
     * receive it; the message id travels under the same key that createIntent used.
     */
    private fun finishWithResult() {
        if (animatable != null && animatable!!.isRunning) {
            animatable!!.stop()
        }
        val data = Intent()
        data.putExtra("com.sydera.myids.message_id", messageId)
        setResult(Activity.RESULT_OK, data)
        onBackPressed()
    }

    private fun loadImage(filePath: String?) {
        // The uri is computed before the empty check, so uriForPath also receives null or empty
        // paths.
        val uri = BitmapFileWriter.uriForPath(filePath)
        if (!filePath.isNullOrEmpty()) {
            // type 3 is loaded with Glide, which also plays animated images
            if (BitmapFileWriter.getType(filePath) == 3) {
                if (layout != null)
                    setVisible(layout!!)
                setGone(pinchImageView!!)
                Glide.with(this)
                    .load(uri)
                    .listener(glideListener)
                    .error(R.drawable.msg_ic_photo_placeholder)
                    .placeholder(createSpinner())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(shapeImageView!!)
            } else {
                // Hides the Glide container and shows the pinch view. If the writer instance or
                // the decoded bitmap is null, the pinch view stays empty, and exceptions are only
                // logged.
                layout!!.visibility = View.GONE
                pinchImageView!!.visibility = View.VISIBLE
                try {
                    val loadedBitmap: Bitmap? = BitmapFileWriter.getInstance()?.loadBitmap(this, uri)
                    if (loadedBitmap != null) {
                        pinchImageView!!.setImageBitmap(loadedBitmap)
                    }
                } catch (ex: Exception) {
                    MLog.e(
                        TAG,
                        "getting exception to get bitmap from URI"
                                + ex.message
                    )
                }
            }
        } else {
            onBackPressed()
        }
    }

    private fun showSnackbar(value: String) {
        // Anchors the short snackbar to the root view; the action lambda does nothing.
        val rootView: View = findViewById(R.id.root_coordindate)
        showShortSnackBar(rootView, value) { }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_attchment, menu)
        val downloadAction = menu.findItem(R.id.action_attachments_download)
        // The guest check runs only when threadType and the helper instance are non-null; any null
        // result counts as not guest, so the download item stays visible with its cloud icon.
        val isGuestUser = threadType?.let {
            MessagingHelper.getInstance()?.isGuestType(it)
        }
        if (isGuestUser == true) {
            downloadAction.isVisible = false
        } else {
            downloadAction.isVisible = true
            downloadAction.icon = ResourceCompat.getDrawable(this, R.drawable.ic_cloud_download)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Home closes the screen and reports the item as handled. Download proceeds only with a
     * network and otherwise shows a snackbar, and this branch still falls through to return false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }

            R.id.action_attachments_download -> {
                if (NetworkChangeCallback.isNetworkAvailable(this)) {
                    onDownloadClicked()
                } else {
                    val string = getString(R.string.wifi_not_available_message)
                    showSnackbar(string)
                }
            }
        }
        return false
    }

    companion object {
        const val TAG = "PreviewImageActivity"
        /**
         * Builds the launch intent; the extra keys and their types (Long id, Int thread type) must
         * match what readIntentExtras reads back.
         */
        fun createIntent(context: Context, filePath: String?, id: Long, threadType: Int): Intent {
            val intent = Intent(context, PreviewImageActivity::class.java)
            intent.putExtra("com.sydera.myids.filePath", filePath)
            intent.putExtra("com.sydera.myids.message_id", id)
            intent.putExtra("com.sydera.myids.threadType", threadType)
            return intent
        }
    }

}
