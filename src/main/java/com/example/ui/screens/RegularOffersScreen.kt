/*
 * Shows the repository's offers limited to offerType REGULAR, then narrowed by a type chip row, an
 * operator chip row and a free-text search. Filtering happens during composition from three pieces
 * of state, so changing any chip or the query rebuilds the visible list on the next recomposition.
 * Setting offerToBuy shows the AlertDialog that follows the Scaffold. Its confirm button sends the
 * offer and the typed number to handleBuyRegularOffer, and confirm, cancel and dismiss all close
 * it by setting offerToBuy back to null. RegularOfferItemCard and RegularOffersItemLabel supply
 * the card for each offer and the text for each chip.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.OfferType
import com.example.data.Operator
import com.example.data.TelecomOffer
import com.example.ui.MfsViewModel
import com.example.ui.components.MfsTopBar
import com.example.ui.theme.MfsBackground
import com.example.ui.theme.MfsGreen
import com.example.ui.theme.MfsPrimary
import com.example.ui.theme.MfsTextPrimary
import com.example.ui.theme.MfsTextSecondary

/**
 * Regular (main balance) offers: type chips, operator filter and search narrow the list; a card's
 * buy button opens the dialog that asks for the number to recharge.
 */
@Composable
fun RegularOffersScreen(viewModel: MfsViewModel, onBack: () -> Unit) {
    val allOffers by viewModel.repository.offers.collectAsState()
    // ALL comes first, so the default selection is the leftmost chip.
    val types = remember { listOf(OfferType.ALL, OfferType.INTERNET, OfferType.MINUTE, OfferType.BUNDLE) }
    // The operators appear in declaration order. ALL is one of the entries, and choosing it means
    // no operator filter.
    val operators = remember { Operator.entries.toList() }
    // These are MutableState objects rather than delegated vars because they are passed to the
    // chip item content, which writes them.
    val selectedType = remember { mutableStateOf<OfferType?>(OfferType.ALL) }
    val selectedOperator = remember { mutableStateOf<Operator?>(Operator.ALL) }
    var query by remember { mutableStateOf("") }
    // A non-null offer shows the buy dialog; RegularOfferBuyClick sets it and clears the number
    val offerToBuy = remember { mutableStateOf<TelecomOffer?>(null) }
    val targetPhone = remember { mutableStateOf("") }

    // The query is trimmed once so that outer spaces do not block a match. A blank query passes
    // every offer.
    val q = query.trim()
    // All four conditions must hold. For example, with type INTERNET, operator ALL and the query
    // "5gb", a regular INTERNET offer whose dataVolume is "5GB" matches, because contains ignores
    // case.
    val offers = allOffers.filter { o ->
        o.offerType == "REGULAR" &&
            (selectedType.value == OfferType.ALL || o.type == selectedType.value) &&
            (selectedOperator.value == Operator.ALL || o.operator == selectedOperator.value) &&
            (q.isEmpty() || listOf(o.title, o.dataVolume, o.minutesVolume, o.smsVolume, o.validity).any { it.contains(q, ignoreCase = true) })
    }
    // This is built once per composition and called for each chip with the item scope and the
    // index.
    val typeChip = RegularOffersItemContent(types, selectedType)

    Scaffold(
        topBar = { MfsTopBar(title = "রেগুলার অফার", onBack = onBack) },
        containerColor = MfsBackground
    ) { padding ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(padding)) {
            item(content = instantRechargeCardItem)
            item {
                LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The type chips have no key, so they are identified by position; the list is
                    // fixed, so positions never shift.
                    items(count = types.size, contentType = RegularOffersItemContentType(OfferTypeNullContentType, types)) { typeChip(this, it) }
                }
                Spacer(modifier = Modifier.height(10.dp))
                LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Each operator is keyed by its enum name, which stays the same across
                    // recompositions.
                    items(
                        count = operators.size,
                        key = OperatorListKeyLambda({ (it as Operator).name }, operators),
                        contentType = OperatorListContentTypeLambda(OperatorListDefaultContentType, operators)
                    ) { OperatorListItemContent(this, operators, it, selectedOperator) }
                }
            }
            item {
                // The list reacts to every keystroke, because query feeds the filter above.
                OutlinedTextField(
                    value = query,
                    onValueChange = { query = it },
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    placeholder = searchPlaceholder,
                    leadingIcon = searchLeadingIcon,
                    trailingIcon = if (query.isNotEmpty()) {
                        { IconButton(onClick = { query = "" }, content = searchClearIcon) }
                    } else null,
                    singleLine = true,
                    shape = RoundedCornerShape(12.dp)
                )
            }
            // When the filter leaves nothing, one placeholder item replaces the cards.
            if (offers.isEmpty()) {
                item(content = emptyOffersItem)
            } else {
                // Called inside a lambda, as the recharge screen's operator chips are (see there)
                val offerItem = OfferItemContent(offers, offerToBuy, targetPhone)
                // Offers are given by index with no key, so a filter change recomposes the cards
                // by position.
                items(count = offers.size, contentType = OfferContentTypeAt(OfferNullContentType, offers)) { offerItem(this, it) }
            }
            item(content = bottomSpacerItem)
        }
    }

    // The dialog sits outside the Scaffold and shows while offerToBuy is non-null. Confirm first
    // calls handleBuyRegularOffer with the raw typed number and only then clears offerToBuy.
    offerToBuy.value?.let { offer ->
        AlertDialog(
            onDismissRequest = { offerToBuy.value = null },
            title = { Text(offer.title, fontWeight = FontWeight.Bold, color = MfsTextPrimary, fontSize = 16.sp) },
            text = {
                Column {
                    // toInt drops the fraction, so a price of 29.99 shows as 29.
                    Text("${offer.operator.displayName} • ${offer.validity} • মূল্য: ৳ ${offer.price.toInt()}", color = MfsTextSecondary, fontSize = 13.sp)
                    Spacer(modifier = Modifier.height(12.dp))
                    // The phone keyboard type only changes the keyboard; the text is kept exactly
                    // as typed.
                    OutlinedTextField(
                        value = targetPhone.value,
                        onValueChange = { targetPhone.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = rechargeNumberLabel,
                        placeholder = rechargeNumberPlaceholder,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                        singleLine = true
                    )
                }
            },
            confirmButton = {
                Button(
                    onClick = {
                        viewModel.handleBuyRegularOffer(offer, targetPhone.value)
                        offerToBuy.value = null
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = MfsPrimary),
                    content = rechargeButtonContent
                )
            },
            dismissButton = { TextButton(onClick = { offerToBuy.value = null }, content = cancelButtonContent) },
            shape = RoundedCornerShape(16.dp),
            containerColor = Color.White
        )
    }
}

// One regular offer: the drive offers' card, with the cashback that a regular offer pays back under it
@Composable
internal fun RegularOfferItemCard(offer: TelecomOffer, onBuy: () -> Unit) {
    // The cashback line comes after the card and only when cashback is positive. toInt truncates
    // it, so 15.75 shows as 15.
    OfferCardItem(offer, onBuy)
    if (offer.cashback > 0.0) {
        Text("ক্যাশব্যাক ৳${offer.cashback.toInt()}", color = MfsGreen, fontSize = 11.5.sp, fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(start = 32.dp, bottom = 4.dp))
    }
}

// Type chip text (the chip's Surface and click come from RegularOffersItemContent)
@Composable
internal fun RegularOffersItemLabel(type: OfferType, isSelected: Boolean) {
    // OfferTypeTabLabel returns a composable lambda, which is called at once here.
    OfferTypeTabLabel(type, isSelected)()
}
