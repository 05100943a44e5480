/*
 * Draws one offer row of the recharge list as a rounded, bordered card that reacts to taps. The
 * class holds the offer list and the shared states. Its invoke method finds the offer by index,
 * builds a click handler that holds the amount input and popup state, and passes the user, view
 * model, mobile number and popup state to the card body.
 */
package com.example.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.example.data.TelecomOffer
import com.example.data.UserProfile
import com.example.ui.MfsViewModel

// Content of one offer row in the recharge screen's lazy list.
internal class RechargeOfferItemContent(
    val items: List<TelecomOffer>,
    val amountInput: MutableState<Int?>,
    val showOfferPopup: MutableState<Boolean?>,
    val user: State<UserProfile?>,
    val viewModel: MfsViewModel,
    val mobileNumber: MutableState<String?>
) {
    /**
     * Draws the offer at a given index as a clickable card. The states passed in are shared state
     * objects, so writes made here are seen by every reader of them.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index must fall inside this same list, or items[index] throws
        // IndexOutOfBoundsException.
        val offer = items[index]
        // clip comes before clickable, so the tap feedback stays inside the 10 dp rounded corners.
        Card(
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).clickable(
                onClick = remember(offer) {
                    // Keyed only on the offer, so the same handler is reused across recompositions
                    // until a different offer appears at this index, and it keeps the state
                    // objects it captured when it was first built.
                    RechargeOfferClickHandler(
                        offer = offer,
                        amountInput = amountInput,
                        showOfferPopup = showOfferPopup,
                    )
                }
            ),
            colors = CardDefaults.cardColors(containerColor = Color(0xFFF8FAFC)),
            border = BorderStroke(1.dp, Color(0xFFE2E8F0))
        ) {
            // The card body gets the popup state but not the amount input.
            RechargeOfferCardContent(
                user = user,
                viewModel = viewModel,
                offer = offer,
                mobileNumber = mobileNumber,
                showOfferPopup = showOfferPopup,
            )
        }
    }
}
