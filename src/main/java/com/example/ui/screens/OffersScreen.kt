/*
 * Shows a filterable list of telecom offers and a dialog for buying one. Offers and the current
 * user come from the view model's repository as state flows. Local remembered state holds the
 * chosen offer type, operator, sort label, the offer being bought and the number typed for it.
 * Tabs, operator chips and pills write that state, the list is filtered from it on each
 * recomposition, and a card's buy button opens the dialog, which hands the offer and number to
 * handleBuyOffer.
 */
package com.example.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.BorderStroke
import com.example.data.OfferType
import com.example.data.Operator
import com.example.data.TelecomOffer
import com.example.ui.MfsViewModel
import com.example.ui.components.MfsTopBar
import com.example.ui.components.OperatorBadge
import com.example.ui.theme.MfsBackground
import com.example.ui.theme.MfsCardBorder
import com.example.ui.theme.MfsPrimary
import com.example.ui.theme.MfsRed
import com.example.ui.theme.MfsRedLight
import com.example.ui.theme.MfsTextMuted
import com.example.ui.theme.MfsTextPrimary
import com.example.ui.theme.MfsTextSecondary

/**
 * Screen entry point; initialOfferType only picks the tab selected on first composition, and
 * onBack is handed to the top bar.
 */
@Composable
fun OffersScreen(
    viewModel: MfsViewModel,
    initialOfferType: OfferType = OfferType.MINUTE,
    onBack: () -> Unit
) {
    // collectAsState subscribes to the repository flow, so any new offers list recomposes the
    // screen and re-runs the filter below.
    val allOffers by viewModel.repository.offers.collectAsState()
    val user by viewModel.repository.currentUser.collectAsState()

    // remember has no key, so initialOfferType is read once; if a caller later passes a different
    // value while this screen stays composed, the selected tab does not follow it.
    var selectedType by remember { mutableStateOf(initialOfferType) }
    var selectedOperator by remember { mutableStateOf(Operator.ALL) }
    // Holds one of two label strings; the second pill flips between them, and the label itself is
    // what the pill shows.
    var sortBy by remember { mutableStateOf("সর্বশেষ") } // "সর্বশেষ" or "কম মূল্য"

    // A non-null value both marks which offer is being bought and keeps the purchase dialog on
    // screen; every dialog exit path sets it back to null.
    var buyingOffer by remember { mutableStateOf<TelecomOffer?>(null) }
    var targetNumber by remember { mutableStateOf("") }

    // Filter
    val filtered = allOffers.filter { o ->
        o.offerType == "DRIVE" &&
        (selectedType == OfferType.ALL || o.type == selectedType) &&
        (selectedOperator == Operator.ALL || o.operator == selectedOperator)
    }

    // The Scaffold's padding lambda value is applied to the LazyColumn so list content is not
    // drawn under the top bar or the bottom button.
    Scaffold(
        topBar = {
            MfsTopBar(
                title = "অফার সমূহ",
                onBack = onBack
            )
        },
        bottomBar = {
            Surface(
                modifier = Modifier.fillMaxWidth().navigationBarsPadding(),
                color = Color.White,
                shadowElevation = 8.dp
            ) {
                Box(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                    // Resets both the type and operator filters to ALL in one click, which widens
                    // the list to every DRIVE offer; the sort label is left as it is.
                    Button(
                        onClick = { selectedType = OfferType.ALL; selectedOperator = Operator.ALL },
                        modifier = Modifier.fillMaxWidth().height(48.dp),
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = MfsPrimary)
                    ) {
                        // The label reads selectedType at each recomposition, so after this button
                        // is clicked it shows the ALL type's banglaTitle.
                        Text("সব ${selectedType.banglaTitle} দেখুন", fontWeight = FontWeight.Bold, fontSize = 15.sp)
                    }
                }
            }
        },
        containerColor = MfsBackground
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding)
        ) {
            // 1. Tabs (Minute, Internet, Bundle, All)
            item {
                // Wraps the tab row in a white surface with a small shadow so the tabs stand apart
                // from the list beneath them.
                Surface(
                    color = Color.White,
                    shadowElevation = 2.dp
                ) {
                    // The index mapping must match the order of the Tab calls below; the when has
                    // no else branch, so it has to cover every OfferType entry for this to
                    // compile.
                    ScrollableTabRow(
                        selectedTabIndex = when (selectedType) {
                            OfferType.MINUTE -> 0
                            OfferType.INTERNET -> 1
                            OfferType.BUNDLE -> 2
                            OfferType.ALL -> 3
                        },
                        containerColor = Color.White,
                        contentColor = MfsPrimary,
                        edgePadding = 12.dp,
                        divider = {},
                        tabs = {
                            Tab(
                                selected = selectedType == OfferType.MINUTE,
                                onClick = { selectedType = OfferType.MINUTE },
                                text = { Text("মিনিট", fontWeight = FontWeight.Bold, fontSize = 13.sp) }
                            )
                            Tab(
                                selected = selectedType == OfferType.INTERNET,
                                onClick = { selectedType = OfferType.INTERNET },
                                text = { Text("ইন্টারনেট", fontWeight = FontWeight.Bold, fontSize = 13.sp) }
                            )
                            Tab(
                                selected = selectedType == OfferType.BUNDLE,
                                onClick = { selectedType = OfferType.BUNDLE },
                                text = { Text("বান্ডেল", fontWeight = FontWeight.Bold, fontSize = 13.sp) }
                            )
                            Tab(
                                selected = selectedType == OfferType.ALL,
                                onClick = { selectedType = OfferType.ALL },
                                text = { Text("সকল অফার", fontWeight = FontWeight.Bold, fontSize = 13.sp) }
                            )
                        }
                    )
                }
            }

            // 2. Filters row (operator reset & sort toggle)
            item {
                // SpaceBetween pushes the operator reset pill to the left edge and the sort pill
                // to the right edge.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Only clears the operator filter back to ALL; the selected tab is kept.
                    FilterDropdownPill(
                        text = "অল অপারেটর",
                        onClick = { selectedOperator = Operator.ALL }
                    )

                    // Toggles between the two sort labels
                    FilterDropdownPill(
                        text = sortBy,
                        onClick = { sortBy = if (sortBy == "সর্বশেষ") "কম মূল্য" else "সর্বশেষ" }
                    )
                }
            }

            // Operator quick simple horizontal chip selector
            item {
                // A horizontal LazyRow nested inside a vertical LazyColumn item; the two scroll on
                // different axes, so each handles its own scrolling.
                LazyRow(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The order here is the left-to-right order of the chips, with ALL first so
                    // the unfiltered choice is the leftmost chip.
                    val opList = listOf(
                        Operator.ALL,
                        Operator.GP,
                        Operator.ROBI,
                        Operator.AIRTEL,
                        Operator.BANGLALINK,
                        Operator.TELETALK,
                        Operator.SKITTO
                    )
                    // Each chip compares its own operator with selectedOperator, so exactly one
                    // chip is drawn as selected at a time.
                    items(opList) { operator ->
                        val isSelected = selectedOperator == operator
                        Surface(
                            shape = RoundedCornerShape(12.dp),
                            color = if (isSelected) {
                                // Fill colour of the selected chip: ROBI and AIRTEL share the
                                // light red theme colour, while the else branch covers every other
                                // operator, ALL included.
                                when (operator) {
                                    Operator.GP -> Color(0xFFE0F7FA)
                                    Operator.ROBI -> MfsRedLight
                                    Operator.AIRTEL -> MfsRedLight
                                    else -> Color(0xFFF0FDF5)
                                }
                            } else Color.White,
                            border = BorderStroke(
                                width = 1.5.dp,
                                color = if (isSelected) {
                                    // Border colour of the selected chip; unlike the fill, ROBI
                                    // and AIRTEL get different reds here, and unselected chips all
                                    // use the same grey border.
                                    when (operator) {
                                        Operator.GP -> Color(0xFF00ACC1)
                                        Operator.ROBI -> MfsRed
                                        Operator.AIRTEL -> Color(0xFFD32F2F)
                                        else -> MfsPrimary
                                    }
                                } else Color(0xFFE0E0E0)
                            ),
                            onClick = { selectedOperator = operator },
                            modifier = Modifier.height(36.dp)
                        ) {
                            Row(
                                modifier = Modifier.padding(horizontal = 12.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Shows the enum constant's name as is, so Operator.GP is labelled
                                // GP.
                                Text(
                                    text = operator.name,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Bold,
                                    color = if (isSelected) MfsTextPrimary else MfsTextSecondary
                                )
                            }
                        }
                    }
                }
                // This spacer sits in the same list item as the chip row, giving fixed space
                // between the chips and the first offer card or the empty message.
                Spacer(modifier = Modifier.height(12.dp))
            }

            // Render Offer List
            if (filtered.isEmpty()) {
                // Shown whenever the filter leaves nothing, which also happens while the
                // repository's offer list is still empty.
                item {
                    // The fixed 150 dp height keeps the centred message from collapsing the list
                    // to just the headers.
                    Box(modifier = Modifier.fillMaxWidth().height(150.dp), contentAlignment = Alignment.Center) {
                        Text(
                            text = "আপনার ফিল্টারের সাথে কোনো অফার পাওয়া যায়নি।",
                            color = MfsTextMuted,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            } else {
                // The onBuyClick lambda captures this row's offer; setting it opens the dialog,
                // and clearing targetNumber keeps a number typed for an earlier offer from
                // carrying over.
                items(filtered) { offer ->
                    OfferCardItem(
                        offer = offer,
                        onBuyClick = {
                            buyingOffer = offer
                            targetNumber = ""
                        }
                    )
                }
            }

            // Bottom padding
            item { Spacer(modifier = Modifier.height(20.dp)) }
        }
    }

    // Buy Offer Dialog
    if (buyingOffer != null) {
        // Drawn outside the Scaffold and only while buyingOffer is non-null; the outside tap, the
        // cancel button and the confirm button all set it to null to close it, and the confirm
        // handler calls handleBuyOffer with buyingOffer!! before clearing it, because clearing
        // first would make that !! throw.
        AlertDialog(
            onDismissRequest = { buyingOffer = null },
            title = { Text("অফার ক্রয় করুন", fontWeight = FontWeight.Bold, color = MfsTextPrimary, fontSize = 16.sp) },
            text = {
                Column {
                    // Reads the same buyingOffer state that gates the dialog, so the title always
                    // belongs to the offer whose buy button was pressed.
                    Text(
                        text = buyingOffer!!.title,
                        color = MfsPrimary,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // The price is shown through toInt(), so a fractional part such as the .99 in
                    // 49.99 would be dropped and 49 shown.
                    Text(
                        text = "${buyingOffer!!.validity} • মূল্য: ৳ ${buyingOffer!!.price.toInt()}",
                        color = MfsTextSecondary,
                        fontSize = 13.sp
                    )
                    // Separates the offer details from the number field below.
                    Spacer(modifier = Modifier.height(12.dp))
                    // The field writes straight into targetNumber on each keystroke, and the
                    // string is passed to handleBuyOffer unchanged, with no format check here.
                    OutlinedTextField(
                        value = targetNumber,
                        onValueChange = { targetNumber = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("মোবাইল নম্বর সিলেক্ট করুন", fontSize = 12.sp) },
                        singleLine = true
                    )
                }
            },
            confirmButton = {
                Button(
                    onClick = {
                        viewModel.handleBuyOffer(buyingOffer!!, targetNumber)
                        buyingOffer = null
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = MfsPrimary)
                ) {
                    // Uses the same toInt() formatting as the details line, so the button amount
                    // and the shown price always agree.
                    Text("কিনুন (৳ ${buyingOffer!!.price.toInt()})", fontWeight = FontWeight.Bold)
                }
            },
            dismissButton = {
                TextButton(onClick = { buyingOffer = null }) {
                    // Cancel only clears buyingOffer; targetNumber keeps its text until the next
                    // buy click resets it.
                    Text("বাতিল", color = MfsTextMuted)
                }
            },
            shape = RoundedCornerShape(16.dp),
            containerColor = Color.White
        )
    }
}

/**
 * One offer row: badge and volume details on the left, price and buy button on the right; buying
 * itself is left to the caller's onBuyClick.
 */
@Composable
fun OfferCardItem(offer: TelecomOffer, onBuyClick: () -> Unit) {
    // Horizontal padding on the card's own modifier keeps cards inset from the screen edges, and
    // the vertical padding spaces neighbouring cards apart.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.5.dp),
        border = BorderStroke(1.dp, MfsCardBorder)
    ) {
        // SpaceBetween plus weight(1f) on the left group lets the details take all remaining width
        // while the price column keeps its natural width at the right.
        Row(
            modifier = Modifier.fillMaxWidth().padding(14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Left column: Operator logo + details
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The badge size is passed as a plain number, not dp.
                OperatorBadge(operator = offer.operator, size = 44)
                // Gap between the operator badge and the text column.
                Spacer(modifier = Modifier.width(12.dp))
                // The title, volume and validity lines are stacked in this column.
                Column {
                    // Offer title
                    Text(
                        text = offer.title,
                        color = MfsTextSecondary,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Medium
                    )
                    // Minute/volume high-value
                    val volume = offer.dataVolume.ifBlank {
                        // Fallback order for the headline: dataVolume, then minutesVolume, then
                        // the title, so a card never shows a blank headline unless the title is
                        // also blank.
                        offer.minutesVolume.ifBlank { offer.title }
                    }
                    // When both volumes are present they are joined, e.g. "10GB" and "300 min"
                    // become "10GB + 300 min"; otherwise the single fallback value from above is
                    // used.
                    val composedVolume = if (offer.dataVolume.isNotBlank() && offer.minutesVolume.isNotBlank()) {
                        "${offer.dataVolume} + ${offer.minutesVolume}"
                    } else volume

                    // Black weight and the larger size make the volume the most prominent line of
                    // the card.
                    Text(
                        text = composedVolume,
                        color = MfsTextPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Black
                    )
                    // Validity
                    Text(
                        text = offer.validity,
                        color = MfsTextSecondary,
                        fontSize = 11.5.sp
                    )
                }
            }

            // Right column: Price + Buy button
            Column(horizontalAlignment = Alignment.End) {
                // A row with a single child, so the price is simply drawn at the end of the right
                // column.
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Same whole-number price formatting as in the purchase dialog.
                    Text(
                        text = "৳ ${offer.price.toInt()}",
                        color = MfsPrimary,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Black
                    )
                }
                // The struck-through old price appears only when it is strictly higher; an equal
                // or lower originalPrice shows nothing.
                if (offer.originalPrice > offer.price) {
                    // LineThrough marks this as the old price next to the current one above.
                    Text(
                        text = "৳ ${offer.originalPrice.toInt()}",
                        color = MfsTextMuted,
                        fontSize = 11.sp,
                        textDecoration = TextDecoration.LineThrough
                    )
                }
                // Small gap between the price lines and the buy button.
                Spacer(modifier = Modifier.height(4.dp))
                // The reduced height and content padding make the button smaller than the default
                // Material button so it fits the card row.
                Button(
                    onClick = onBuyClick,
                    modifier = Modifier.height(30.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = MfsPrimary),
                    contentPadding = PaddingValues(horizontal = 14.dp, vertical = 2.dp)
                ) {
                    // The label never changes; the price for this offer is shown above the button.
                    Text(text = "কিনুন", fontSize = 11.5.sp, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}

/**
 * A tappable rounded label with a down arrow; it only reports clicks and holds no state, so the
 * caller decides what a click changes.
 */
@Composable
fun FilterDropdownPill(text: String, onClick: () -> Unit) {
    // clip comes before background so the white fill takes the rounded shape, and clickable comes
    // before padding so the padded area also reacts to taps.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White)
            .border(1.dp, Color(0xFFE0E0E0), RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Shows whatever text the caller passes, so the sort pill shows the sort label that is
        // active now.
        Text(
            text = text,
            color = MfsTextPrimary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
        // Gap between the label and the arrow icon.
        Spacer(modifier = Modifier.width(4.dp))
        // contentDescription is null, so accessibility services read only the label text and not
        // the icon.
        Icon(
            imageVector = Icons.Default.KeyboardArrowDown,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = MfsTextSecondary
        )
    }
}
