/*
 * Obtains an image from the camera, a gallery picker, a shared content URI or a given file path,
 * shows it, and on confirm either returns its file path to the caller or opens a message thread
 * with it. onCreate builds the views, reads the extras and, only on a fresh start, dispatches the
 * ACTION extra; the camera and picker answers come back through two activity-result launchers into
 * showCurrentImage or loadImageFromUri. Still images are decoded into the pinch view, and on
 * confirm that view's bitmap is written back to the file. Content whose MIME type starts with
 * image/gif is copied and shown through Glide in the shape view instead. The steps share their
 * state through the view model: the file, its URI and path, the action, and the uploaded and
 * useOriginal flags that decide whether confirm is allowed and whether it saves.
 */
package com.sydera.myids.messaging.manage.presentation.ui

import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.imageview.ShapeableImageView
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.messaging.manage.presentation.viewmodels.ImageProcessViewModel
import com.sydera.myids.messaging.util.BitmapFileWriter
import com.sydera.myids.messaging.util.PinchImageView
import com.sydera.myids.messaging.util.helper.MessagesUtil
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.FlavorUtils
import com.sydera.myids.util.PhotoFileManager
import com.sydera.myids.util.showShortToast
import com.sydera.myids.util.applyWindowInsets
import dagger.hilt.android.AndroidEntryPoint
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * Handles the action passed in the "ACTION" extra:
 *
 * 1. action-camera - capture an image with the camera application into a temporary file.
 *
 * 2. action-gallery - pick an image from a chooser app and copy it to a file.
 *
 * 3. action-copy - use the given image file.
 *
 * 4. action-from-keyboard - use the given image file and show it.
 *
 * 5. action-shared - copy a shared image into a temporary file and show it.
 *
 */

@AndroidEntryPoint
class ImageProcessingActivity : Hilt_ImageProcessingActivity() {

    /**
     * Shows decoded bitmaps. previewBitmap reads its drawable back, and saveImage writes that
     * bitmap to the file. It is hidden while a Glide load runs in the shape view.
     */
    private var pinchImageView: PinchImageView? = null
    /**
     * Target of the Glide loads. adjustPreviewSize resizes it once a load succeeds.
     */
    private var shapeImageView: ShapeableImageView? = null
    /**
     * Progress area shown in place of the pinch view while Glide loads into the shape view.
     */
    private var loadingLayout: LinearLayout? = null
    private var confirmButton: FloatingActionButton? = null
    private lateinit var viewModel: ImageProcessViewModel

    /**
     * Set by glideListener when the loaded drawable is Animatable, and stopped by the back handler
     * before the screen closes.
     */
    private var gifAnimation: Animatable? = null

    private var resolver: ContentResolver? = null

    /**
     * The callback is enabled from the start and tied to this activity's lifecycle. The calls to
     * onBackPressed() in this class go through the androidx dispatcher, so guest rejection, size
     * rejection, decode failure, Glide failure and the toolbar up button all end here.
     */
    private fun registerBackHandler() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    gifAnimation?.takeIf { it.isRunning }?.stop()
                    try {
                        // The file is deleted only while fileName is non-empty. action-copy and
                        // the Glide failure path clear it first, so the file they point at is
                        // kept.
                        if (!TextUtils.isEmpty(viewModel.fileName)) {
                            viewModel.imageFile?.takeIf { it.exists() }?.let {
                                MLog.logDebug(TAG, "onBackPressed: File deleted")
                                it.delete()
                            }
                        }
                    } catch (e: Exception) {
                        MLog.logError(TAG, "onBackPressed: Exception: ${e.message}")
                    }
                    // No result is set on this path, so the caller receives the default
                    // RESULT_CANCELED.
                    finish()
                }
            }
        )
    }

    /**
     * viewModel.fileName holds the ACTION string read in readRestoreState, and tag is used only
     * for logging. Each branch sets imageFile, caption (the path) and imageUri together, because
     * showCurrentImage and saveImage read them as one set.
     */
    private fun handleAction(tag: String) {
        if (!TextUtils.isEmpty(viewModel.fileName)) {
            // After this removal, a later read of the ACTION extra from this intent returns null.
            intent.removeExtra("ACTION")
            when (viewModel.fileName) {
                "action-camera" -> launchCamera()
                "action-gallery" -> launchGalleryPicker()
                "action-shared" -> {
                    MLog.logInfo("ImageProcessingActivity", "doAction: from tag: $tag")
                    // Here image-path is a URI string. loadImageFromUri copies its content into a
                    // file owned by this screen.
                    val filePath = intent.extras!!.getString("image-path")
                    loadImageFromUri(Uri.parse(filePath))
                }

                "action-from-keyboard" -> {
                    // Here image-path must be a plain file path. A missing extra makes the !!
                    // throw.
                    val filePath = intent.extras!!.getString("image-path")!!
                    viewModel.imageFile = File(filePath)
                    viewModel.caption = filePath
                    MLog.logInfo(
                        "ImageProcessingActivity", "ACTION_FROM_KEYBOARD doAction: mFileTemp: ${viewModel.imageFile}, " +
                                "filePath:$filePath, viewModel.mImagePath: ${viewModel.caption} "
                    )
                    viewModel.imageUri = BitmapFileWriter.getUriFromPath(viewModel.caption)
                    showCurrentImage()
                }

                "action-copy" -> {
                    // The file is only recorded here. The showCurrentImage call that follows in
                    // onCreate displays it.
                    val filePath = intent.extras!!.getString("image-path")
                    viewModel.imageFile = File(filePath)
                    viewModel.caption = viewModel.imageFile!!.path
                    viewModel.imageUri = BitmapFileWriter.getUriFromPath(viewModel.caption)
                    // Clearing fileName keeps the back handler from deleting a file the caller
                    // supplied.
                    viewModel.fileName = null
                }

                else -> {}
            }
        }
    }

    /**
     * Get preview bitmap
     *
     * @return a nullable bitmap
     */
    private val previewBitmap: Bitmap?
        get() {
            // Returns null when the view is missing. Otherwise the drawable is expected to be the
            // BitmapDrawable that setImageBitmap in showCurrentImage installs.
            if (pinchImageView == null) {
                return null
            }
            val drawable: Drawable? = pinchImageView!!.getDrawable()
            return (drawable as BitmapDrawable).getBitmap()
        }

    /**
     * Compute image size
     *
     * @param bitmap the bitmap converted from ImageView
     * @return image size
     */
    private fun computeImageSizeMb(bitmap: Bitmap?): Float {
        // Compresses in memory with the same format and quality 100 that saveImage writes, so the
        // result matches the saved file. Example: 3,145,728 bytes / 1,048,576 = 3.0. It returns 0
        // for a null or recycled bitmap or after an exception, and 0 passes the size check in
        // saveImage.
        var mBytes = 0f
        try {
            bitmap?.let {
                if (!it.isRecycled) {
                    val outStream = ByteArrayOutputStream()
                    it.compress(COMPRESS_FORMAT, 100, outStream)
                    mBytes = outStream.size().toFloat() / BYTES_PER_MB
                    MLog.logInfo(TAG, "MMS ImageSize in MB sent: $mBytes")
                }
            }
        } catch (e: Exception) {
            MLog.logError(TAG, "Exception :" + e.message)
        }
        return mBytes
    }

    /**
     * Copy stream image into file
     */
    private fun loadImageFromUri(uri: Uri) {
        // Splits on MIME type. Unknown or non-GIF content is copied into a new file and decoded by
        // showCurrentImage. GIF content passes a guest check and a size check on one stream, then
        // is copied from a second stream into a file made with the true flag and shown by Glide.
        try {
            val mime = contentResolver.getType(uri)
            MLog.logInfoIfAllowed(TAG, "mime  : $mime")
            // The comparison ignores case. For example, IMAGE/GIF takes the Glide branch, while
            // image/png or a null type takes the copy branch.
            if (TextUtils.isEmpty(mime) || !mime!!.startsWith("image/gif", true)) {
                pinchImageView!!.visibility = View.VISIBLE
                loadingLayout!!.visibility = View.GONE
                viewModel.imageFile = BitmapFileWriter.getInstance()?.createImageFile(null, false)
                var stream: InputStream? = null
                try {
                    stream = contentResolver.openInputStream(uri)
                    FileOutputStream(viewModel.imageFile).use { output -> copyStream(stream, output) }
                    stream!!.close()
                    viewModel.caption = viewModel.imageFile?.path
                    viewModel.imageUri = BitmapFileWriter.getUriFromPath(viewModel.caption)
                    showCurrentImage()
                } catch (e: Exception) {
                    MLog.logError(TAG, "InputStream Exception: " + e.message)
                    finishWithError(resources.getString(R.string.something_wrong))
                } finally {
                    stream?.close()
                }
            } else {
                var stream: InputStream? = null
                try {
                    // viewModel.progress holds the thread type extra read in readRestoreState. A
                    // guest thread is refused and the screen closes through the back handler.
                    if (MessagingHelper.getInstance()?.isGuestType(viewModel.progress)!!) {
                        showShortToast(
                            this,
                            resources.getString(R.string.file_guest_error_msg)
                        )
                        onBackPressed()
                        return
                    }
                    stream = contentResolver.openInputStream(uri)

                    // Measuring reads the stream through, which is why a fresh stream is opened
                    // for the copy below.
                    val imageSize = BitmapFileWriter.getInstance()?.getImageSizeMb(stream)!!
                    // Example: 1.5 MB against a 1.0 MB limit is refused with a toast and the
                    // screen closes. The limit comes from the global settings.
                    if (imageSize > MyIDsApplication.getAppSettings()?.globalSettings?.getMaxMmsSize()!!) {
                        stream?.close()
                        showShortToast(
                            this,
                            resources.getString(R.string.max_upload_size_exceeded_err_msg)
                        )
                        onBackPressed()
                        return
                    }
                } catch (e: Exception) {
                    MLog.logError(TAG, "InputStream Exception: " + e.message)
                    finishWithError(resources.getString(R.string.something_wrong))
                    return
                } finally {
                    stream?.close()
                }
                // The first stream was consumed by the size check and closed in its finally, so it
                // cannot be reused.
                try {
                    stream = contentResolver.openInputStream(uri)
                    viewModel.imageFile = BitmapFileWriter.getInstance()?.createImageFile(null, true)
                    FileOutputStream(viewModel.imageFile).use { output -> copyStream(stream, output) }
                    stream!!.close()
                    pinchImageView!!.visibility = View.GONE
                    loadingLayout!!.visibility = View.VISIBLE
                    viewModel.caption = viewModel.imageFile!!.path
                    viewModel.imageUri = BitmapFileWriter.getUriFromPath(viewModel.caption)
                    Glide.with(this)
                        .load(viewModel.imageUri)
                        .dontAnimate()
                        .listener(glideListener)
                        .error(R.drawable.caption_button_active_drawable)
                        .placeholder(spinnerValue)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(shapeImageView!!)
                    // Set as soon as the load starts, before it completes. It lets onConfirm skip
                    // saveImage, because the copied bytes are already in the file and the pinch
                    // view holds no bitmap.
                    viewModel.uploaded = true
                } catch (e: Exception) {
                    // Here a failure is only logged and the screen stays open, unlike the first
                    // two steps, which finish with an error.
                    MLog.logError(TAG, "InputStream Exception : " + e.message)
                } finally {
                    stream?.close()
                }
            }
        } catch (e: Exception) {
            // Catches failures outside the inner blocks, such as getType or a null !! value, and
            // returns an error result.
            finishWithError(resources.getString(R.string.something_wrong))
            MLog.logError(TAG, "Exception" + e.message)
        }
    }

    /**
     * Show image in ImageView, the image could from putExtra in an intent
     */
    private fun showCurrentImage() {
        // Does nothing without imageUri. A decoded bitmap sets useOriginal, which enables the
        // confirm button. A null decode shows a toast and leaves through the back handler.
        if (null != viewModel.imageUri) {
            // Image type 3 is shown through Glide
            if (BitmapFileWriter.getImageType(viewModel.imageUri) == 3) {
                loadImageWithGlide()
            } else {
                try {
                    BitmapFileWriter.getInstance()?.decodeBitmap(this, viewModel.imageUri!!)?.let { bitmap ->
                        viewModel.useOriginal = true
                        pinchImageView!!.setImageBitmap(bitmap)
                    } ?: run {
                        showShortToast(
                            this,
                            resources.getString(R.string.file_guest_error_msg)
                        )
                        onBackPressed()
                        return
                    }
                } catch (e: Exception) {
                    MLog.logError(TAG, "Exception" + e.message)
                }
            }
        }
    }

    /**
     * Save changed image from ImageView
     */
    private fun saveImage(): Boolean {
        // Returns false when the image is too large, when there is no URI or file, or when writing
        // throws. onConfirm then shows an error toast and keeps the screen open.
        // MediaScannerConnection.scanFile adds the rewritten file to the media index, and its
        // callback does nothing.
        resolver = contentResolver

        val previewBitmap = this.previewBitmap
        val imageSize = computeImageSizeMb(bitmap = previewBitmap)

        if (imageSize > MyIDsApplication.getAppSettings()?.globalSettings?.getMaxMmsSize()!!) {
            AlertUtil.showPersistentAlert(
                resources.getString(R.string.image_size_exceeded_alert_msg), this
            )
            return false
        }
        if (viewModel.imageUri != null) {
            try {
                if (viewModel.imageFile!!.exists()) {
                    val os = FileOutputStream(viewModel.imageFile)
                    val ok = previewBitmap?.compress(COMPRESS_FORMAT, 100, os)
                    os.close()
                    MediaScannerConnection.scanFile(
                        this, arrayOf(viewModel.imageFile.toString()), null
                    ) { _, _ -> }
                    MLog.logInfo(TAG, "saveOutput result : $ok")
                    // The bitmap is recycled only after the write, as the screen then closes. It
                    // must not be drawn or read after this.
                    previewBitmap?.recycle()
                } else {
                    return false
                }
            } catch (we: Exception) {
                MLog.logError(TAG, "saveOutput result error Exception : " + we.message)
                return false
            }
        } else {
            MLog.logDebug(TAG, "not defined image url")
            return false
        }
        return true
    }

    /**
     * Glide-loaded images skip saving because their file already holds the copied bytes. When
     * resized is set from the shareImage extra, a thread opens only if picture messages are
     * enabled and at least one recipient exists. Otherwise the path is returned in image-path with
     * RESULT_OK. In every branch that gets past saving, the screen finishes.
     */
    private fun onConfirm() {
        if (!viewModel.uploaded) {
            if (!saveImage()) {
                showShortToast(
                    this, resources.getString(R.string.image_save_error_msg)
                )
                return
            }
        }
        if (viewModel.resized) {
            if (MyIDsApplication.getAppSettings()?.globalSettings?.isPictureMessageEnabled() == true
            ) {
                viewModel.selectedRecipients.let {
                    if (it != null && it.size > 0) {
                        MessagesUtil.openThread(
                            0L,
                            this,
                            null,
                            viewModel.selectedRecipients,
                            viewModel.caption
                        )
                    }
                }
            } else {
                MessagingHelper.getInstance()?.showToast(this)
            }
        } else {
            val intent = Intent()
            intent.putExtra("image-path", viewModel.caption)
            setResult(RESULT_OK, intent)
        }
        finish()
    }

    /**
     * RESULT_FIRST_USER, together with the error flag and an optional error_msg, lets the caller
     * tell a failure apart from RESULT_CANCELED.
     */
    private fun finishWithError(message: String?) {
        val intent = Intent()
        intent.putExtra("error", true)
        message?.let {
            intent.putExtra("error_msg", message)
        }
        setResult(RESULT_FIRST_USER, intent)
        finish()
    }

    /**
     * If it is not restore state, handle action.
     */
    private fun readRestoreState(savedInstanceState: Bundle?) {
        // A recreated activity carries restoreState, set in onSaveInstanceState, so the action is
        // not dispatched again and the camera or picker is not relaunched. The view model returned
        // by ViewModelProvider survives configuration changes and keeps the loaded state.
        if (savedInstanceState == null || !savedInstanceState.getBoolean("restoreState")) {
            viewModel.fileName = intent.getStringExtra("ACTION")
            viewModel.progress = intent.getIntExtra("com.sydera.myids.threadType", 0)
            handleAction("onCreate")
        }
    }

    /**
     * Confirm is allowed only after an image was decoded (useOriginal) or handed to Glide
     * (uploaded). Before that, it shows a toast.
     */
    private fun bindConfirmButton() {
        confirmButton?.setOnClickListener { view ->
            if (viewModel.useOriginal || viewModel.uploaded) {
                onConfirm()
            } else {
                showShortToast(this, resources.getString(R.string.file_upload_error_msg))
            }
        }
    }

    /**
     * Read intent for bundle
     */
    private fun readIntentExtras() {
        // This requires extras to be present. With shareImage true, the file arrives as a
        // Serializable under imageFile together with the recipients, and the URI derived here lets
        // showCurrentImage in onCreate display it.
        viewModel.resized = intent.extras!!.getBoolean("shareImage")
        if (viewModel.resized) {
            viewModel.selectedRecipients = intent.extras!!.getParcelableArrayList("PhoneNumber")
            viewModel.imageFile = intent.extras!!["imageFile"] as File?
            viewModel.caption = viewModel.imageFile!!.path
            viewModel.imageUri = BitmapFileWriter.getUriFromPath(viewModel.caption)
        }
    }

    /**
     * Registered in a property initializer, so registration happens before the activity starts, as
     * registerForActivityResult requires. On RESULT_OK the camera has written into imageFile
     * through EXTRA_OUTPUT, so the path and URI are taken from that file.
     */
    private var takePicturLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result: ActivityResult ->
            MLog.logDebug("ImageProcessingActivity", "takePictureLauncher result")
            pinchImageView!!.setVisibility(View.VISIBLE)
            loadingLayout!!.setVisibility(View.GONE)
            PhotoFileManager.setEnabled(true)
            when (result.resultCode) {
                RESULT_OK -> {
                    viewModel.caption = viewModel.imageFile!!.path
                    viewModel.imageUri = BitmapFileWriter.getUriFromPath(viewModel.caption)
                    showCurrentImage()
                }

                RESULT_CANCELED -> cancelAndFinish()

                else -> finishWithError(resources.getString(R.string.something_wrong))
            }
        }

    /**
     * On RESULT_OK the picked content URI is copied and shown by loadImageFromUri. A result
     * without data ends with an error.
     */
    private var pickGalleryLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result: ActivityResult ->
            MLog.logDebug("ImageProcessingActivity", "pickGalleryLauncher result")
            PhotoFileManager.setEnabled(true)
            when (result.resultCode) {
                RESULT_OK -> {
                    result.data?.data?.let {
                        loadImageFromUri(it)
                    } ?: finishWithError(resources.getString(R.string.something_wrong))
                }

                RESULT_CANCELED -> cancelAndFinish()
                else -> finishWithError(resources.getString(R.string.something_wrong))
            }
        }

    /**
     * Creates the target file first so the camera can write into it. A FileProvider URI is granted
     * only when external storage is mounted; otherwise EXTRA_OUTPUT is null. If no camera app
     * exists, a toast is shown and the screen stays open.
     */
    private fun launchCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        try {
            viewModel.imageFile = BitmapFileWriter.getInstance()?.createImageFile(null, false)
            var photoURI: Uri? = null
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                val packageName = applicationContext.packageName
                photoURI = FileProvider.getUriForFile(
                    this,
                    "$packageName.my.package.name.provider",
                    viewModel.imageFile!!
                )
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            intent.putExtra("return-data", true)
            takePicturLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            //display an error message
            val errorMessage = "Can't take picture"
            MLog.logError(TAG, "Exception :$errorMessage", e)
            showShortToast(this, resources.getString(R.string.camera_error_msg))
        }
    }

    /**
     * Choice image app when pick image from gallery
     */
    private fun launchGalleryPicker() {
        // When the Intune flag is set, a label equal to true, ignoring case, selects
        // ACTION_GET_CONTENT. Any other value, or null (which becomes false), selects ACTION_PICK.
        var intent: Intent
        if (AppPreferences.isIntuneEnabled) {
            val isGalleryAllowed = FlavorUtils.getInstance()?.getSelectionLabel(this)
                ?: "false"
            MLog.logInfo(
                "ImageProcessingActivity",
                "pickImage isPhotoLibAllowed $isGalleryAllowed"
            )
            intent = if (isGalleryAllowed.toBoolean()) {
                Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            } else {
                Intent(Intent.ACTION_PICK).setType("image/*")
            }
        } else {
            intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        try {
            pickGalleryLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            //display an error message
            showShortToast(this, resources.getString(R.string.no_gallery_message))
        }
    }

    /**
     * Order matters. The views must exist before readIntentExtras and handleAction touch them, and
     * showCurrentImage runs last to display files recorded without being shown, as with
     * action-copy and shareImage. The back handler is registered at the end.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_crop)
        applyWindowInsets(findViewById(R.id.root_layout), true)
        MLog.logDebug("ImageProcessingActivity", "onCreate() called")
        viewModel = ViewModelProvider(this).get(ImageProcessViewModel::class.java)
        initViews()
        readIntentExtras()
        readRestoreState(savedInstanceState)
        showCurrentImage()

        registerBackHandler()
    }

    /**
     * Init views: the toolbar, the image views and the confirm button.
     */
    private fun initViews() {
        // Wires the toolbar with an up button and looks up the views that every later step
        // dereferences with !!.
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.setTitle(R.string.messages_thumbnail_create)
        toolbar.setTitleTextColor(getColor(R.color.d2d_0))
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        pinchImageView = findViewById(R.id.pinch_image_view)
        shapeImageView = findViewById(R.id.shape_image_view)
        loadingLayout = findViewById(R.id.loading_layout)
        confirmButton = findViewById(R.id.btn_confirm)
        bindConfirmButton()
    }

    /**
     * Shared by both Glide loads. Returning false from both callbacks lets Glide go on to show the
     * error drawable or set the loaded image.
     */
    private val glideListener: RequestListener<Drawable> =
        object : RequestListener<Drawable> {
            // Clearing fileName before going back keeps the back handler from deleting the copied
            // file.
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                showShortToast(this@ImageProcessingActivity, resources.getString(R.string.unable_select_file))
                viewModel.fileName = null
                onBackPressed()
                return false
            }

            // GifDrawable implements Animatable, so any animated result is kept for stopping on
            // back, and a still result clears the field.
            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
            ): Boolean {
                adjustPreviewSize()
                if (resource is GifDrawable || resource is Animatable) {
                    gifAnimation = resource as? Animatable
                    gifAnimation?.start()
                } else {
                    gifAnimation = null
                }
                return false
            }
        }

    /**
     * Returns early for a null URI or an empty URI string. Unlike the GIF branch of
     * loadImageFromUri, this load does not call dontAnimate.
     */
    private fun loadImageWithGlide() {
        if (null == viewModel.imageUri || TextUtils.isEmpty(viewModel.imageUri.toString()))
            return
        pinchImageView!!.visibility = View.GONE
        loadingLayout!!.visibility = View.VISIBLE
        Glide.with(this)
            .load(viewModel.imageUri)
            .listener(glideListener)
            .error(R.drawable.caption_button_active_drawable)
            .placeholder(spinnerValue)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(shapeImageView!!)
        viewModel.uploaded = true
    }

    /**
     * Each access builds and starts a new spinner, used as the Glide placeholder.
     */
    private val spinnerValue: CircularProgressDrawable
        get() {
            val spinner = CircularProgressDrawable(this)
            spinner.setStrokeWidth(5f)
            spinner.setCenterRadius(30f)
            spinner.start()
            return spinner
        }

    /**
     * Sets the width to the screen width and lets the height wrap, cropping to the center.
     * Example: on a 1080-pixel-wide display, the view becomes 1080 px wide.
     */
    fun adjustPreviewSize() {
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        val screenWidth = dm.widthPixels
        val layoutParams: ViewGroup.LayoutParams = shapeImageView!!.layoutParams
        layoutParams.width = screenWidth
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        shapeImageView!!.setScaleType(ImageView.ScaleType.CENTER_CROP)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Cancel and finish
     */
    private fun cancelAndFinish() {
        // Used when the camera or picker is cancelled. Unlike the back handler, it does not delete
        // the file.
        setResult(RESULT_CANCELED, Intent())
        finish()
    }

    /**
     * Handles the toolbar's up button
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up button goes through the back handler, so it gets the same GIF stop and file
        // cleanup.
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * On save instance state
     *
     * @param savedInstanceState instance bundle reference
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // Sets the flag that readRestoreState checks to skip dispatching the action on recreation.
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putBoolean("restoreState", true)
    }

    companion object {
        const val TAG = "ImageProcessingActivity"
        const val REQUEST_CAMERA = 1
        const val REQUEST_GALLERY = 2
        /**
         * 1024 × 1024 bytes per megabyte.
         */
        const val BYTES_PER_MB = 1048576L

        /**
         * Chunk size for copyStream.
         */
        private const val BUFFER_SIZE = 1024

        /**
         * The same JPEG format is used for measuring and for saving, so computeImageSizeMb
         * predicts the written size.
         */
        private val COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG

        /**
         * Copy input stream to output
         *
         * @param input input stream
         * @param output output stream
         * @throws IOException exception
         */
        @Throws(IOException::class)
        fun copyStream(input: InputStream?, output: OutputStream) {
            // Reads chunks of up to BUFFER_SIZE bytes until read returns -1, writing only the
            // bytes read. Example: 2,500 bytes are copied as 1024, 1024 and 452. Neither stream is
            // closed here, and a null input throws, which the callers' catch blocks handle.
            val buffer = ByteArray(BUFFER_SIZE)
            var bytesRead: Int
            while (input!!.read(buffer).also { bytesRead = it } != -1) {
                output.write(buffer, 0, bytesRead)
            }
        }

    }
}
