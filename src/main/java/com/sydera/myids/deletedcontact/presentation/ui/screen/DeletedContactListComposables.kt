/*
 * Builds one reusable lazy-list item: a header row with an icon and the recovered-contacts title,
 * then a vertical gap below it. The content is built once as a lambda and handed out through a
 * getter, so a lazy list can use it as item content.
 */
package com.sydera.myids.deletedcontact.presentation.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.sydera.myids.R

object DeletedContactListComposables {
    /**
     * Its receiver type matches the content parameter of LazyListScope.item, so the lambda can be
     * passed there directly.
     */
    private val itemLambda : (@Composable LazyItemScope.() -> Unit) =
        {
            Row(modifier = Modifier.padding(dimensionResource(R.dimen.padding_medium)), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically){
                Box(contentAlignment = Alignment.Center, modifier = Modifier.wrapContentSize()) {
                    Icon(painter = painterResource(id = R.drawable.app_go_back), contentDescription = "")
                }
                // Puts a gap of padding_medium between the icon and the title.
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.padding_medium)))
                Text(
                    text = stringResource(id = R.string.titleRecoveredContacts),
                    style = MaterialTheme.typography.titleMedium.copy(color = Color.Black)
                )
            }
            Spacer(modifier = Modifier.padding(top = dimensionResource(R.dimen.padding_medium)))
        }

    /**
     * Every call returns the same lambda instance, built once when the object is first used.
     */
    fun getItemLambda() = itemLambda
}
