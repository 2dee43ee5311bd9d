package com.sydera.myids.settings.settingstab.aboutus.presentation.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.settings.settingstab.aboutus.presentation.viewmodel.AboutUsViewModel
import com.sydera.myids.settings.settingstab.help.presentation.components.getThemeColors
import com.sydera.myids.util.AnalyticsEventNames
import com.sydera.myids.util.ComposeTestTags.withSemanticsTag
import com.sydera.myids.views.MText
import com.sydera.myids.views.MTextView
import analytics.AnalyticsManager
import dagger.hilt.android.AndroidEntryPoint

/**
 * Activity for displaying "About Us" information using Jetpack Compose.
 * Shows an image, version info, app logo, copyright, and social media links.
 */

@AndroidEntryPoint
class AboutUsActivity : Hilt_AboutUsActivity() {

    /**
     * Obtained lazily from the activity's ViewModelStore, so the composable content and the link
     * collector share one instance, and it is kept across configuration changes.
     */
    private val viewModel: AboutUsViewModel by viewModels()

    /**
     * onCreate runs again when the activity is recreated, for example on rotation, so the
     * analytics event is tracked once per creation and not once per user visit.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsManager.trackEvent(
            AnalyticsEventNames.instance.getInboundCallData()
        )
        // Set up Compose content
        setContent {
            // collectAsState is called here without an initial value, so bitmapFlow must be a
            // StateFlow. Its current value is shown first, and each new bitmap recomposes the
            // screen.
            val bitmap by viewModel.bitmapFlow.collectAsState()
            val context = LocalContext.current
            // Observing social link click events
            LaunchedEffect(Unit) {
                // The Unit key starts this collector once when the content enters composition and
                // cancels it when the content leaves. The collector keeps running across
                // recompositions, and null emissions are skipped by the let below.
                viewModel.linkClickFlow.collect { url ->
                    url?.let {
                        try {
                            // The context is the activity itself, so no new-task flag is needed.
                            // Uri.parse does no validation, so a malformed string only fails here,
                            // when no activity matches the intent.
                            context.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(url)
                                )
                            )
                            // Reached only if startActivity did not throw. The catch below logs
                            // and discards the failure, so a link with no handler leaves the
                            // screen open instead of crashing the app.
                            MLog.i(TAG, "social link url $url")
                        } catch (e: ActivityNotFoundException) {
                            MLog.i(TAG, "no app handles social link url $url")
                        }
                    }
                }
            }
            // Back navigation is passed in as a lambda, which keeps the composable free of any
            // direct reference to the activity's finish call.
            AboutUsScreen(
                viewModel = viewModel,
                bitmap = bitmap,
                onBackPressed = { finish() }
            )
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun AboutUsScreen(
        viewModel: AboutUsViewModel,
        bitmap: android.graphics.Bitmap?,
        onBackPressed: () -> Unit
    ) {

        val themeColors = getThemeColors()
        // Log that the screen has been loaded
        LaunchedEffect(Unit) {
            // Keyed on Unit, so this logs once each time the screen enters composition, not on
            // every recomposition.
            MLog.d(TAG, "AboutUsScreen loaded")
        }
        val isDarkMode = isSystemInDarkTheme()
        // This colour is only given to the app bar as default content colours. The title Text and
        // the back Icon set their own colours from themeColors, so those take precedence.
        val topBarFontColor =
            if (isDarkMode) Color.White else Color.Black
        // The displayed text is the resource label, a single space, then this value. If
        // versionNameText is "4.1", the line ends with " 4.1".
        val versionNameText by viewModel.versionNameFlow.collectAsState()
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {
                        Text(
                            text = stringResource(R.string.about_my_ids),
                            color = themeColors.titleText
                        )
                    },
                    navigationIcon = {
                        IconButton(
                            onClick = onBackPressed
                        ) {
                            MLog.d(TAG, "onBackPressed clicked")
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription = "Back",
                                tint = themeColors.iconTint
                            )
                        }
                    },
                    colors = androidx.compose.material3.TopAppBarDefaults.topAppBarColors(
                        containerColor = colorResource(R.color.topbar_background_color),
                        navigationIconContentColor = topBarFontColor,
                        titleContentColor = topBarFontColor,
                        actionIconContentColor = colorResource(R.color.topbar_white)
                    )
                )
            }
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
                    .background(themeColors.background)
            ) {
                // First of the two weighted spacers; see the layout note on AboutUsScreen.
                Spacer(modifier = Modifier.weight(1f))
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // About image, or the default graphic when none is loaded
                    bitmap?.let {
                        // A loaded bitmap fills the full width at 150dp high and is scaled with
                        // Fit to keep its aspect ratio. When the bitmap is null, the bundled
                        // graphic below is used instead. Both branches use the test tag
                        // "aboutUsIcon", so UI tests find the image whichever one is shown.
                        Image(
                            bitmap = it.asImageBitmap(),
                            contentDescription = "aboutUsImage",
                            modifier = Modifier
                                .height(150.dp)
                                .fillMaxWidth()
                                .withSemanticsTag("aboutUsIcon"),
                            contentScale = ContentScale.Fit
                        )
                    } ?: run {
                        // The fallback is not given fillMaxWidth, so it takes its natural width at
                        // 150dp high and is centred explicitly.
                        Image(
                            painter = painterResource(R.drawable.myids_graphic),
                            contentDescription = "aboutUsDefaultImage",
                            modifier = Modifier
                                .height(150.dp)
                                .align(Alignment.CenterHorizontally)
                                .withSemanticsTag("aboutUsIcon"),
                            contentScale = ContentScale.Fit
                        )
                    }

                    // Version Info
                    MText(
                        text = stringResource(R.string.about_my_ids_version) + " " + versionNameText,
                        style = MTextView.TextStyle.SMALL,
                        color = themeColors.titleText,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = 16.dp),
                        testTag = "versionNameText"
                    )
                }
                // App Logo
                Spacer(modifier = Modifier.weight(1f))

                // The logo has a fixed 144 by 65dp box. It is drawn whether or not the social row
                // below is visible.
                Image(
                    painter = painterResource(R.drawable.product_brand_logo),
                    contentDescription = "appDefaultIcon",
                    modifier = Modifier
                        .width(144.dp)
                        .height(65.dp)
                        .align(Alignment.CenterHorizontally)
                )

                // Social Media Icons
                if (viewModel.fileStore.isSocialLinksEnabled()) {
                    // The social row appears only when fileStore enables social links and
                    // featureEnabled is false. The !! means featureEnabled must not
                    // be null here, or composition throws.
                    if (!viewModel.featureEnabled!!) {
                        // spacedBy puts 20dp only between the buttons that are actually composed.
                        // If only the LinkedIn and YouTube links are non-empty, the row holds two
                        // buttons with a single 20dp gap.
                        Row(
                            modifier = Modifier
                                .padding(top = 22.dp)
                                .align(Alignment.CenterHorizontally),
                            horizontalArrangement = Arrangement.spacedBy(20.dp)
                        ) {
                            // Twitter/X
                            if (!viewModel.fileStore.getTwitterLink().isNullOrEmpty()) {
                                // Each button is added only when its link is neither null nor
                                // empty. The onClick lambda reads the link again at click time
                                // rather than capturing the value checked during composition.
                                IconButton(
                                    onClick = { viewModel.openSocialLinkAfterClick(viewModel.fileStore.getTwitterLink()!!) },
                                    modifier = Modifier.withSemanticsTag("twitterIcon")
                                ) { TwitterIcon() }
                            }

                            // LinkedIn
                            if (!viewModel.fileStore.linkedInLink.isNullOrEmpty()) {
                                // Only this button sets its container colour explicitly, to
                                // transparent. The other three use IconButton's default colours.
                                IconButton(
                                    onClick = { viewModel.openSocialLinkAfterClick(viewModel.fileStore.linkedInLink!!) },
                                    modifier = Modifier.withSemanticsTag("linkedinIcon"),
                                    colors = IconButtonDefaults.iconButtonColors(
                                        containerColor = Color.Transparent
                                    )
                                ) { LinkedinIcon() }
                            }

                            // Facebook
                            if (!viewModel.fileStore.getFacebookLink().isNullOrEmpty()) {
                                // Same pattern as the other buttons: the Facebook link is checked
                                // when the row is built and read again when it is clicked.
                                IconButton(
                                    onClick = { viewModel.openSocialLinkAfterClick(viewModel.fileStore.getFacebookLink()!!) },
                                    modifier = Modifier.withSemanticsTag("facebookIcon")
                                ) { FacebookIcon() }
                            }

                            // YouTube
                            if (!viewModel.fileStore.youTubeLink.isNullOrEmpty()) {
                                // The YouTube link is a property on fileStore, while Twitter and
                                // Facebook use getter methods. Both forms are checked for null or
                                // empty in the same way.
                                IconButton(
                                    onClick = { viewModel.openSocialLinkAfterClick(viewModel.fileStore.youTubeLink!!) },
                                    modifier = Modifier.withSemanticsTag("youTubeIcon")
                                ) { YouTubeIcon() }
                            }
                        }
                    }
                }

                // Copyright Info
                MText(
                    text = stringResource(R.string.about_my_ids_copyright),
                    style = MTextView.TextStyle.CAPTION,
                    color = colorResource(R.color.about_screen_copyright_text_color),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 16.dp, bottom = 16.dp),
                    testTag = "copyrightText"
                )
            }
        }
    }


    /**
     * TAG is shared by every MLog call in the activity and in AboutUsScreen, so all of this
     * screen's log lines can be filtered under one name.
     */
    companion object {
        private const val TAG = "AboutUsActivity"
    }
}
