/*
 * Gives shared text styles to callers: each public composable picks a MaterialTheme typography
 * slot, and optionally a font weight or padding, then forwards them to the private TextComposeUi.
 * That function passes everything unchanged to Material3 Text. A null fontWeight leaves the weight
 * defined by the chosen style in effect.
 */
package com.sydera.myids.satelliteDescription.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun BodyMediumText(text: String){
    TextComposeUi(text = text, modifier = Modifier, style = MaterialTheme.typography.bodyMedium)
}

@Composable
fun BulletPointBodyMediumText(text: String){
    // Insets the text by 8dp on both sides; no bullet glyph is drawn here, so any marker must be
    // part of the text.
    TextComposeUi(text = text, modifier = Modifier.padding(start = 8.dp, end = 8.dp), style = MaterialTheme.typography.bodyMedium)
}

@Composable
fun BodyMediumTextWithSemiBold(text: String){
    TextComposeUi(text = text, modifier = Modifier, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.SemiBold)
}

@Composable
fun HeadLineMediumBoldText(text: String){
    TextComposeUi(text = text, modifier = Modifier, style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
}

@Composable
fun MediumTitleBoldText(text: String){
    TextComposeUi(text = text, modifier = Modifier, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
}


@Composable
private fun TextComposeUi(text: String, modifier: Modifier, style: TextStyle = LocalTextStyle.current, fontWeight: FontWeight? = null){
    Text(
        text = text,
        modifier = modifier,
        style = style,
        fontWeight = fontWeight
    )
}
