/*
 * Wraps the Material 3 Text composable and passes every argument through unchanged, adding app
 * defaults for color and line count; a preview renders a sample bold heading.
 */
package com.sydera.myids.composeUIComponent

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.compose.material3.LocalTextStyle
import androidx.compose.ui.tooling.preview.Preview
import com.sydera.myids.R

/**
 * Defaults that differ from plain Text: color comes from the text_black_color resource, and
 * maxLines is 1 with Clip overflow, so long text is cut at the edge unless the caller raises
 * maxLines or changes overflow.
 */
@Composable
fun TextComponent(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = colorResource(id = R.color.text_black_color),
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    fontStyle: FontStyle? = null,
    textAlign: TextAlign? = null,
    textDecoration: TextDecoration? = null,
    maxLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    lineHeight: TextUnit = TextUnit.Unspecified,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    style: TextStyle = LocalTextStyle.current
) {
    // Explicit values such as fontSize override the matching fields of style, while Unspecified or
    // null values leave the style's own values in place.
    Text(
        text = text, modifier = modifier,
        color = color, fontSize = fontSize,
        fontStyle = fontStyle, fontWeight = fontWeight,
        letterSpacing = letterSpacing, textDecoration = textDecoration,
        textAlign = textAlign, lineHeight = lineHeight,
        overflow = overflow, softWrap = softWrap,
        maxLines = maxLines, style = style
    )

}

@Preview
@Composable
fun TextComponentPreview(modifier: Modifier = Modifier) {
    TextComponent(text = "Welcome", color = Color.Black, fontSize = 20.sp, fontWeight = FontWeight.Bold)
}
