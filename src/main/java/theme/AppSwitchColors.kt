package theme

import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.sydera.myids.R

/**
 * The app's switch colours, the same as the ringtone screen's toggles: white thumb on the checked
 * track colour when on, the unchecked thumb and track colours when off.
 */
@Composable
fun appSwitchColors(): SwitchColors = SwitchDefaults.colors(
    checkedThumbColor = Color.White,
    checkedTrackColor = colorResource(R.color.switch_checked_track_color),
    uncheckedThumbColor = colorResource(R.color.switch_unchecked_thumb_color),
    uncheckedTrackColor = colorResource(R.color.switch_unchecked_track_color)
)
