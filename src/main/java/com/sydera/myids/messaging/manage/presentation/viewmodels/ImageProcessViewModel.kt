/*
 * Holds the state of one image send as plain mutable fields: recipients, the image as Uri and
 * File, original, resized and uploaded flags, file name, progress and caption. It has no logic, so
 * callers set and read the fields directly.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels

import android.net.Uri
import androidx.lifecycle.ViewModel
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject

@HiltViewModel
class ImageProcessViewModel @Inject constructor() : ViewModel(){

    var selectedRecipients:ArrayList<RecipientContact>? = null
    var imageUri: Uri? = null
    var imageFile: File? = null
    var useOriginal: Boolean = false
    var resized: Boolean = false
    var uploaded: Boolean = false
    var fileName: String? = null
    var progress: Int = 0
    var caption: String?=null


    companion object {
        private const val TAG = "ImageProcessViewModel"
    }
}
