/*
 * Hosts the deleted-contact screens in Compose. The activity obtains a DeletedContactViewModel
 * through Hilt and wraps DeletedContactNavigation in a Material 3 theme that follows the system
 * dark setting. A companion helper starts it from any context.
 */
package com.sydera.myids.deletedcontact.presentation.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.deletedcontact.presentation.ui.navgation.DeletedContactNavigation
import com.sydera.myids.deletedcontact.presentation.viewmodel.DeletedContactViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DeletedContactActivity : Hilt_DeletedContactActivity() {

    /**
     * Scoped to this activity by the viewModels delegate, so it survives configuration changes and
     * is the one instance handed to the navigation graph.
     */
    private val viewModel: DeletedContactViewModel by viewModels<DeletedContactViewModel>()

    private lateinit var intentLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs the cached exchangeModernAuth flag on every creation, including recreation after a
        // configuration change.
        Log.d(TAG, "exchangeModernAuth ::  ${UserCache.getInstance().exchangeModernAuth}")
        setContent {
            // Picks the DeletedContactIcons dark or light scheme from the system dark-mode setting
            // read during composition.
            MaterialTheme(
                colorScheme = if (isSystemInDarkTheme()) DeletedContactIcons.darkColorScheme() else DeletedContactIcons.lightColorScheme()
            ) {
                Surface(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.background)
                ) {
                    // Receives a bare Modifier, because the surface above already fills the screen
                    // and paints the theme background.
                    DeletedContactNavigation(
                        modifier = Modifier,
                        viewModel = viewModel
                    )
                }
            }
        }
    }

    companion object {
        private const val TAG = "DeletedContactActivity"

        /**
         * Starts the activity with a plain explicit intent that carries no extras or flags.
         */
        fun launch(context: Context) {
            val intent = Intent(context, DeletedContactActivity::class.java)
            context.startActivity(intent)
        }
    }
}
