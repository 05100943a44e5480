/*
 * Renders one row of the sub-user JSON list as a SubUserCard. Transfer stores that row's object in
 * the shared state read by the owning screen.
 */
package com.example.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import org.json.JSONObject

// Item content for the sub-user list; the transfer action marks the item's user as transfer target.
internal class MyUsersItemContent(
    private val items: List<JSONObject>,
    private val transferTargetUser: MutableState<JSONObject?>
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val item = items[index]
        // Because remember is keyed on item, the same lambda is reused across recompositions until
        // the row's object changes.
        val onTransferClick: () -> Unit = remember(item) {
            {
                transferTargetUser.value = item
            }
        }
        SubUserCard(
            user = item,
            onTransferClick = onTransferClick
        )
    }
}
