/*
 * Holds the About-us screen state: an image decoded from a file path kept in global settings, the
 * app version name, and a stream of URLs to open. The init block fills both state flows once, on
 * the thread that builds the view model. Link clicks are emitted from viewModelScope, so
 * collectors get them as one-off events rather than held state.
 */
package com.sydera.myids.settings.settingstab.aboutus.presentation.viewmodel

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.util.AppVersionUtil
import com.sydera.myids.util.AppPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AboutUsViewModel @Inject constructor(
    application: Application
) : AndroidViewModel(application) {

    val fileStore = AppPreferences.getGlobalSettings()

    private val _bitmapFlow = MutableStateFlow<Bitmap?>(null)
    val bitmapFlow: StateFlow<Bitmap?> = _bitmapFlow.asStateFlow()

    private val _versionNameFlow = MutableStateFlow("")
    val versionNameFlow: StateFlow<String> = _versionNameFlow.asStateFlow()

    /**
     * With no replay, a URL emitted while nothing is collecting is lost, so the screen must be
     * collecting before clicks arrive.
     */
    private val _linkClickFlow = MutableSharedFlow<String>()
    val linkClickFlow = _linkClickFlow.asSharedFlow()

    /**
     * Read once at construction, and null when app preferences or their feature flags are absent.
     */
    val featureEnabled: Boolean? = MyIDsApplication.getAppPreferences()?.featureFlags?.isGoodFlavor

    init {
        MLog.d(TAG, "ViewModel created")
        loadCachedBitmap()
        loadVersionName(application)
    }

    private fun loadCachedBitmap() {
        MLog.d(TAG, "getting bitmap to show in to Ui ")
        val filePath = fileStore.getAboutUsImage()

        // A null or empty path leaves bitmapFlow at null.
        if (!TextUtils.isEmpty(filePath)) {
            val options = BitmapFactory.Options().apply {
                inPreferredConfig = Bitmap.Config.ARGB_8888
            }

            // decodeFile returns null for a missing or unreadable file, so the flow then keeps its
            // null value.
            BitmapFactory.decodeFile(filePath, options)?.let {

                _bitmapFlow.value = it

            }
        }
    }

    private fun loadVersionName(application: Application) {
        val version = AppVersionUtil.readAppVersion(application)
        // A missing version or version name yields an empty string, never null.
        _versionNameFlow.value = version?.versionName ?: ""
        MLog.i(TAG, "Version name" + _versionNameFlow.value)

    }

    fun openSocialLinkAfterClick(link: String) {
        MLog.d(TAG, "After button click opening social url ")
        // Links without a scheme get "http://" in front
        val url = if (link.startsWith("http")) {
            link
        } else {
            "http://$link"
        }
        val uri = Uri.parse(url)
        if (uri != null) {
            viewModelScope.launch {
                _linkClickFlow.emit(url)
            }
        }

    }

    companion object {
        private const val TAG = "AboutUsViewModel"
    }
}
