/*
 * Builds the help menu from three flows of HelpBaseViewModel: emailVisible and gdprVisible decide
 * which optional rows appear, and email is the customer-care subtitle. Each row is drawn by
 * HelpRow. Taps on FAQ, diagnostics, terms and GDPR navigate to the matching HelpDestination
 * route, while a tap on customer care is handed to the view model with the current context.
 */
package com.sydera.myids.settings.settingstab.help.presentation.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.sydera.myids.R
import com.sydera.myids.settings.settingstab.help.presentation.navigation.HelpDestination
import com.sydera.myids.settings.settingstab.help.presentation.viewmodel.HelpBaseViewModel

/**
 * Start page of the help graph: customer care (when the settings give a contact), then FAQ, run
 * diagnostics, terms and conditions, and GDPR when the settings allow it.
 */
@Composable
fun HelpScreen(navController: NavController, viewModel: HelpBaseViewModel = hiltViewModel()) {
    val context = LocalContext.current
    // Collecting as state recomposes the column whenever a flow emits, so rows appear or vanish
    // without reopening the screen.
    val emailVisible by viewModel.emailVisible.collectAsState()
    val email by viewModel.email.collectAsState()
    val gdprVisible by viewModel.gdprVisible.collectAsState()

    Column(Modifier.fillMaxWidth()) {
        if (emailVisible) {
            HelpRow(stringResource(R.string.customer_care), email) { viewModel.onEmailClick(context) }
        }
        HelpRow(stringResource(R.string.help_faq)) { navController.navigate(HelpDestination.FAQ.route) }
        HelpRow(stringResource(R.string.help_run_diagnostics)) {
            navController.navigate(HelpDestination.RunDiagnostics.route)
        }
        HelpRow(stringResource(R.string.terms_T_And_Conditons)) {
            navController.navigate(HelpDestination.TermsAndConditions.route)
        }
        if (gdprVisible) {
            HelpRow(stringResource(R.string.help_gdpr)) { navController.navigate(HelpDestination.GDPR.route) }
        }
    }
}

/**
 * Clickable comes before padding in the chain, so the touch area covers the padding too; the
 * divider sits outside the clickable column and is not tappable.
 */
@Composable
private fun HelpRow(title: String, subtitle: String? = null, onClick: () -> Unit) {
    Column(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Text(title)
        // A null or empty subtitle draws only the title, so rows called without one stay
        // single-line.
        if (!subtitle.isNullOrEmpty()) Text(subtitle)
    }
    HorizontalDivider()
}
