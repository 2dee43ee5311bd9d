package com.sydera.myids.detectservicecontacts.presentation.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.detectservicecontacts.presentation.viewmodel.ServiceContactsViewModel

/**
 * Hosts ServiceContactsListingScreen: the device contacts found to duplicate service numbers,
 * which the user may edit or delete. Opened from the contacts tab's service-contacts entry.
 */
class ServiceContactsListingActivity : ComponentActivity() {

    private val viewModel: ServiceContactsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MLog.i(TAG, "onCreate")
        setContent {
            MaterialTheme(colorScheme = if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme()) {
                ServiceContactsListingScreen(
                    serviceContactsViewModel = viewModel,
                    onBackClick = { finish() }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every return, so contacts edited or deleted elsewhere drop out of the list.
        viewModel.getDetectedServiceContacts()
    }

    companion object {
        private const val TAG = "ServiceContactsListingActivity"

        fun launch(context: Context) {
            context.startActivity(Intent(context, ServiceContactsListingActivity::class.java))
        }
    }
}
