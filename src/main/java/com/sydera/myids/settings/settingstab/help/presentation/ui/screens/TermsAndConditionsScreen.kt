/*
 * Renders a terms-and-conditions screen whose HTML comes from TermsAndConditionViewModel and is
 * shown in an embedded WebView above a full-width Agree button. TermsAndConditionsScreen wraps
 * TermsAndConditionsMainScreen and decides where Agree navigates. The main screen checks
 * connectivity once, asks the view model to fetch, then chooses between an error page, a loading
 * indicator or the fetched HTML based on the collected LabeledCount. TermsAndConditionsWebView
 * turns whichever string is chosen into a WebView page.
 */
package com.sydera.myids.settings.settingstab.help.presentation.ui.screens

import android.annotation.SuppressLint
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.networkframework.service.events.LabeledCount
import com.sydera.myids.onboarding.presentation.viewmodels.TermsAndConditionViewModel
import com.sydera.myids.settings.settingstab.help.presentation.components.LoadingIndicator
import com.sydera.myids.settings.settingstab.help.presentation.components.getThemeColors
import com.sydera.myids.util.ComposeTestTags

private const val logTag = "TermsAndConditions"

@Composable
fun TermsAndConditionsMainScreen(
    onAgreeClick: () -> Unit
) {
    // Hilt supplies the view model from the current ViewModelStoreOwner, so the fetched state
    // outlives recompositions of this screen.
    val viewModel: TermsAndConditionViewModel = hiltViewModel()

    // A null value is read as "no response yet" and drives the loading branch below; count and
    // text carry the outcome once it arrives.
    val events: LabeledCount? by viewModel.events.collectAsState()
    val context = LocalContext.current

    // Connectivity is sampled once and kept by remember with no keys, so regaining or losing the
    // network later neither refetches nor changes the branch shown.
    val isConnected by remember { mutableStateOf(NetworkChangeCallback.isNetworkAvailable(context)) }

    // Automatically fetch terms and conditions on page load
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs this only when the screen enters composition, so the fetch is
        // requested at most once per visit.
        if (isConnected) {
            MLog.d(logTag, "Internet connected. Fetching terms and conditions.")
            viewModel.fetchTermsAndConditions()
        } else {
            MLog.d(logTag, "No internet connection.")
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // WebView Container
        Box(
            modifier = Modifier
                .fillMaxHeight(0.9f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // Branches are tested in order, so being offline wins over any response, and a null
            // response wins over the count and text checks.
            when {
                // Case 1: No Internet - Show error message
                !isConnected -> {
                    // Logging inside composition repeats on every recomposition that reaches this
                    // branch, not just once.
                    MLog.d(
                        logTag,
                        "Displaying connection error due to no internet."
                    )
                    TermsAndConditionsWebView(content = stringResource(id = R.string.terms_and_conditions_connection_error))
                }

                // Case 2: API Response is Loading or null
                events == null -> {
                    MLog.d(
                        logTag,
                        "Terms and Conditions state is null. Showing loading indicator."
                    )
                    LoadingIndicator()
                }

                // Case 3: API Response is Error (rc != 0 and msg == null)
                events?.count != 0 && events?.text == null -> {
                    // Both paths render the same connection-error string and differ only in the
                    // logged message.
                    if (events?.count == -1) {
                        MLog.d(
                            logTag,
                            "Error response rc == -1. Showing error content."
                        )
                        TermsAndConditionsWebView(content = stringResource(id = R.string.terms_and_conditions_connection_error))
                    } else {
                        MLog.d(
                            logTag,
                            "Unknown error occurred. Showing fallback error content."
                        )
                        TermsAndConditionsWebView(content = stringResource(id = R.string.terms_and_conditions_connection_error))
                    }
                }

                // Case 4: API Response is Success (rc == 0 or msg present)
                else -> {
                    MLog.d(logTag, "Terms and Conditions successfully received.")
                    events?.text?.let {
                        TermsAndConditionsWebView(content = it)
                    }
                }
            }
        }

        // Agree Button
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(id = R.dimen.margin_xlarge)),
            contentAlignment = Alignment.BottomCenter
        ) {
            // The button is enabled in every branch, so the user can agree before the terms have
            // loaded or after an error.
            Button(
                onClick = onAgreeClick,
                modifier =
                    ComposeTestTags.addTestTag(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = dimensionResource(id = R.dimen.margin_medium)),
                        "agreeButton"
                    ),
                colors =
                    ButtonDefaults.buttonColors(
                        containerColor = colorResource(id = R.color.color_disabled),
                        contentColor = MaterialTheme.colorScheme.onPrimary
                    ),
                content = {
                    Text(text = "Agree")
                }
            )
        }
    }
}

@Composable
fun TermsAndConditionsScreen(
    navController: NavController,
    onBackPressed: () -> Unit
) {
    val themeColors = getThemeColors()

    // Log when screen is loaded
    LaunchedEffect(Unit) {
        MLog.d(logTag, "TermsAndConditionsScreen loaded")
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(themeColors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TermsAndConditionsMainScreen(
            onAgreeClick = {
                MLog.d(logTag, "Agree button clicked")
                if (navController.previousBackStackEntry != null) {
                    navController.popBackStack()
                } else {
                    onBackPressed()
                }
            }
        )
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun TermsAndConditionsWebView(content: String) {
    MLog.d(logTag, "Loading WebView with content ...")

    // The factory loads the page when the WebView is first created; update repeats the load after
    // creation and on recompositions, so a new content string replaces the page in the same
    // WebView.
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                // Scripts embedded in the supplied HTML are allowed to run.
                settings.javaScriptEnabled = true
                // The string is loaded as inline HTML with null base and history URLs, so nothing
                // is fetched from a page address.
                loadDataWithBaseURL(
                    null,
                    content,
                    "text/html; charset=utf-8",
                    "utf-8",
                    null
                )
            }
        },
        modifier =
            Modifier
                .fillMaxSize()
                .semantics {
                    // Exposes the test tag as a view resource id so UI automation outside Compose
                    // can find the WebView; this is the experimental API that the opt-in
                    // annotation above enables.
                    testTagsAsResourceId = true
                    testTag = "TermsAndConditionsWebView"
                },
        update = { webView ->
            webView.loadDataWithBaseURL(
                null,
                content,
                "text/html; charset=utf-8",
                "utf-8",
                null
            )
        }
    )
}
