/*
 * Renders a list of FAQ entries. FaqScreen gets a Hilt-provided FaqViewModel, collects its uiState
 * flow as Compose state and passes each value to ExpandableList. ExpandableList shows nothing
 * while loading, a lazy list of FaqItem rows on success and a short toast on error. Only one row
 * can be open at a time. The list keeps the open row's position in saveable state, and each row
 * reports taps back through a callback, so rows hold no expansion state of their own.
 */
package com.sydera.myids.settings.settingstab.help.presentation.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import faq.FaqModel
import com.sydera.myids.settings.settingstab.help.faq.presentation.viewmodel.FaqUiState
import com.sydera.myids.settings.settingstab.help.faq.presentation.viewmodel.FaqViewModel
import com.sydera.myids.settings.settingstab.help.presentation.components.getThemeColors
import com.sydera.myids.util.ComposeTestTags
import com.sydera.myids.util.showShortToast
import com.sydera.myids.views.MText
import com.sydera.myids.views.MTextView

private const val TAG = "FaqScreen"

@Composable
fun ExpandableList(uiState: FaqUiState<List<FaqModel>>) {
    val ctx = LocalContext.current
    val colors = getThemeColors()
    // Holds the position of the one open row, or null when every row is collapsed.
    // rememberSaveable keeps this value across configuration changes.
    val expandedIndex = rememberSaveable { mutableStateOf<Int?>(null) }

    when (uiState) {
        is FaqUiState.Loading -> {
            // Nothing is shown while loading
        }
        is FaqUiState.Success -> {
            MLog.d(TAG, "fetching data successfully ")
            LazyColumn(modifier = Modifier
                .fillMaxSize()
                .background(colors.background)) {
                // Each row's position comes from indexOf on the data list. Tapping the row that is
                // already open sets the state back to null. Tapping any other row moves the state
                // to that row and closes the previous one.
                items(uiState.data) { item ->
                    val itemIndex = uiState.data.indexOf(item)
                    FaqItem(
                        item = item,
                        isExpanded = expandedIndex.value == itemIndex,
                        onExpandClick = {
                            expandedIndex.value = if (expandedIndex.value == itemIndex) null else itemIndex
                        }
                    )
                }
            }
        }
        is FaqUiState.Error -> {
            MLog.d(TAG, "getting api error")
            // Keyed on uiState, so the toast shows once for each new error state instead of on
            // every recomposition.
            LaunchedEffect(uiState) {
                ctx.showShortToast(uiState.message)
            }
        }
    }
}

@Composable
fun FaqItem(
    item: FaqModel,
    isExpanded: Boolean,
    onExpandClick: () -> Unit,
) {

    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top
    ) {
        Row(modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {

            // The title is optional. When it is null, the row shows only the chevron button.
            item.titleText?.let {
                MText(
                    text = it,
                    style = MTextView.TextStyle.BODY2,
                    color = colorResource(id = R.color.text_primary),
                    modifier = Modifier.weight(1f),
                    testTag = "questionText"
                )
            }
            // This button is the only tap target for toggling. It calls the list's callback, which
            // updates expandedIndex.
            IconButton(
                onClick = onExpandClick,
                modifier = ComposeTestTags.withTestTag(Modifier, "expand/collapse")
            ) {
                // The chevron points down when the row is expanded and right when it is collapsed.
                // Color.Unspecified keeps the drawable's own colours.
                Icon(
                    painter = painterResource(if (isExpanded) R.drawable.ic_chevron_down else R.drawable.ic_chevron_right),
                    contentDescription = "Expand/Collapse",
                    tint = Color.Unspecified
                )
            }
        }

        // Animates the description in and out. When descriptionText is null, there is nothing to
        // reveal.
        AnimatedVisibility(visible = isExpanded) {
            item.descriptionText?.let {
                MText(
                    text = it,
                    style = MTextView.TextStyle.SMALL,
                    color = colorResource(id = R.color.text_secondary),
                    modifier = Modifier.padding(
                        top = 16.dp,
                        bottom = 16.dp
                    ),
                    testTag = "descriptionText"
                )
            }
        }
    }
}

@Composable
fun FaqScreen() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // hiltViewModel scopes the instance to the current ViewModelStoreOwner, so recompositions
        // reuse the same view model.
        val viewModel: FaqViewModel = hiltViewModel()
        val uiState by viewModel.uiState.collectAsState()

        ExpandableList(uiState = uiState)
    }

    // The Unit key runs this once when the screen enters composition, not on later recompositions.
    LaunchedEffect(Unit) {
        MLog.d(TAG, "FaqScreen loaded")
    }
}
