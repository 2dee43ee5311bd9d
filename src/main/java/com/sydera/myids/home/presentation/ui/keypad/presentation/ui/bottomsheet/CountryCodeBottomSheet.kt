/*
 * Renders a full-height country picker: a search row with back and clear buttons sits above a lazy
 * list of countries. Each row shows a name and a dial code, and tapping a row calls
 * onCountrySelected. The query text is the only state the user edits. Changing it re-runs the
 * filter, which also sets a search-active flag that one effect uses to jump to the top of the
 * list. A second effect scrolls to the row whose isoCode equals preSelectedCountryCode whenever
 * the filtered list or that code changes. That same code, compared ignoring case, picks which row
 * gets the selected background.
 */
package com.sydera.myids.home.presentation.ui.keypad.presentation.ui.bottomsheet

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.sydera.myids.R
import app.contact3.Country

/**
 * The picker keeps no selection of its own. Closing or applying a choice is left to
 * onCountrySelected and onBackPressed, and isOpenedFrom is only compared against "AddEdit".
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun CountryCodeBottomSheet(
    countryList: List<Country>,
    onCountrySelected: (Country) -> Unit,
    onBackPressed: () -> Unit,
    preSelectedCountryCode: String,
    isOpenedFrom: String
) {
    // Holds the query typed into the TextField. The clear button resets it to empty, which brings
    // back the full list.
    val searchText = remember { mutableStateOf("") }
    // Only the filter block writes this, so it follows whether the query is blank rather than any
    // user action.
    val isSearchActive = remember { mutableStateOf(false) }
    // Shared by the LazyColumn and both LaunchedEffects, which move it with scrollToItem.
    val listState = rememberLazyListState()

    // filter only when search text changes
    val filteredList = remember(searchText.value) {
        // isBlank means a query of only spaces shows the whole list and counts as not searching.
        // The result is countryList itself, not a filtered copy.
        if (searchText.value.isBlank()) {
            // Setting false here means the top-scroll effect below has nothing to do when the
            // query is cleared.
            isSearchActive.value = false
            countryList
        }
        else {
            // The flag flips only on the first non-blank query. Typing more characters keeps it
            // true, so that effect does not fire again for each keystroke.
            isSearchActive.value = true
            // name and isoCode must be non-null or the filter throws. A null code
            // just doesn't match.
            countryList.filter { country ->
                country.name!!.contains(searchText.value, ignoreCase = true) ||
                        country.isoCode!!.contains(searchText.value, ignoreCase = true) ||
                        country.code?.contains(searchText.value, ignoreCase = true) == true
            }
        }
    }

    // Picks the light or dark scheme declared at the bottom of the file from the system theme. The
    // text colors below read onSurface and primary from it.
    MaterialTheme(
        colorScheme = if (isSystemInDarkTheme()) darkColors else lightColors
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(colorResource(id = R.color.bottom_sheet_bg_color))
                .let {
                    // Respect the system bar insets when opened from the add/edit screen
                    if (isOpenedFrom == "AddEdit")
                        // Status bar padding is applied first, then navigation bar padding, so
                        // both the top and bottom insets are kept clear.
                        it.statusBarsPadding()
                            .navigationBarsPadding()
                    else it
                }
        ) {
            // Search header - Fixed height
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(id = R.dimen.country_picker_header_height))
                    .background(colorResource(id = R.color.bottom_sheet_bg_color)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Calls onBackPressed directly; the icon has no content description.
                IconButton(onClick = onBackPressed) {
                    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }

                // Every edit is stored in searchText, which is the key of filteredList, so each
                // keystroke re-filters the list.
                TextField(
                    value = searchText.value,
                    onValueChange = { searchText.value = it },
                    modifier = Modifier.weight(1f),
                    placeholder = { Text(text = "Search") },
                    trailingIcon = {
                        if (searchText.value.isNotEmpty()) {
                            // Shown only while the query is non-empty. Emptying it restores the
                            // full list and clears the search-active flag.
                            IconButton(onClick = { searchText.value = "" }) {
                                Icon(imageVector = Icons.Filled.Clear, contentDescription = null)
                            }
                        }
                    },
                    singleLine = true,
                    colors = TextFieldDefaults.colors(
                        focusedTextColor = MaterialTheme.colorScheme.onSurface,
                        unfocusedTextColor = MaterialTheme.colorScheme.onSurface,
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        disabledContainerColor = Color.Transparent,
                        cursorColor = MaterialTheme.colorScheme.primary,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent
                    )
                )
            }

            // Separates the fixed header from the scrolling list.
            HorizontalDivider(
                thickness = 1.dp,
                color = colorResource(id = R.color.bg_color_grey)
            )

            // Runs again whenever filtering produces a new list. Example: with
            // preSelectedCountryCode "IN" and the third filtered row having isoCode "IN", it
            // scrolls to index 2. If no row matches, indexOfFirst gives -1 and nothing scrolls.
            // This match is case-sensitive, unlike the highlight below.
            LaunchedEffect(filteredList, preSelectedCountryCode) {
                filteredList.indexOfFirst { country ->
                    country.isoCode == preSelectedCountryCode
                }.takeIf { it >= 0 }?.let { index ->
                    listState.scrollToItem(index)
                }
            }

            // Keyed on the flag, so it runs only when the flag flips. It scrolls only on the
            // change to true and does nothing on the change back to false.
            LaunchedEffect(isSearchActive.value) {
                if (isSearchActive.value) {
                    listState.scrollToItem(0)
                }
            }

            // Rows are addressed by position in filteredList with no stable keys, so indexes shift
            // whenever the filter changes.
            LazyColumn(state = listState) {
                items(
                    count = filteredList.size
                ) { index ->
                    val country = filteredList[index]
                    // The highlight compares isoCode ignoring case, so "in" and "IN" both mark a
                    // row as selected.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                if (country.isoCode.equals(
                                        preSelectedCountryCode,
                                        ignoreCase = true
                                    )
                                )
                                    colorResource(id = R.color.selected_country_bg_color)
                                else
                                    colorResource(id = R.color.unselected_country_bg_color)
                            )
                            .clickable(
                                onClick = { onCountrySelected(country) }
                            )
                            .padding(
                                horizontal = dimensionResource(id = R.dimen.padding_or_margin_16),
                                vertical = dimensionResource(id = R.dimen.padding_or_margin_16)
                            )
                    )
                    {
                        // The label is name after its first "+", trimmed (the whole name if
                        // there is no "+"), followed by the dial code with one leading "+". For
                        // example, "+91 India" with code "91" gives "India (+91)". A null
                        // code throws here, even though the filter accepts it.
                        Text(
                            text = country.name!!.substringAfter("+")
                                .trim() + " (" + (if (country.code?.startsWith("+")!!) country.code else "+" + country.code) + ")",
                            color = MaterialTheme.colorScheme.onSurface
                        )
                    }
                }
            }
        }
    }
}

/**
 * Only background is overridden; every other color keeps the library's light default.
 */
private val lightColors = lightColorScheme(
    background = Color.White
)

/**
 * Dark counterpart of lightColors; only background is overridden.
 */
private val darkColors = darkColorScheme(
    background = Color.Black
)
