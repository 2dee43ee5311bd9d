package com.sydera.myids.settings.settingstab.aboutus.presentation.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

// The social-link icons of the about screen, drawn in their own colours. The drawables are named
// by the numeric ids the screen has always used.

@Composable
fun TwitterIcon() {
    Icon(painterResource(2131231209), "twitterIcon", tint = Color.Unspecified)
}

@Composable
fun LinkedinIcon() {
    Icon(painterResource(2131231164), "linkedinIcon", tint = Color.Unspecified)
}

@Composable
fun FacebookIcon() {
    Icon(painterResource(2131231149), "facebookIcon", tint = Color.Unspecified)
}

@Composable
fun YouTubeIcon() {
    Icon(painterResource(2131231213), "youTubeIcon", tint = Color.Unspecified)
}
