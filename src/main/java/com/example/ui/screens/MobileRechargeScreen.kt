/*
 * Builds the mobile recharge screen and its offer cards. RechargeScreen keeps all form state in
 * remembered holders: operator, number, amount, recharge type, popup flag, confirm flag and PIN.
 * The repository's offers flow is filtered to the chosen operator on every recomposition and shown
 * in a popup. The popup's items are built from the same holders, so a card click or buy button
 * writes straight back into the screen's amount and popup state. The recharge button only opens
 * the confirm dialog, and the view model call is made when that dialog is confirmed, using the
 * values read when the dialog was composed.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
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
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.Operator
import com.example.data.TelecomOffer
import com.example.data.UserProfile
import com.example.ui.MfsViewModel
import com.example.ui.components.MfsTopBar
import com.example.ui.theme.MfsBackground
import com.example.ui.theme.MfsGreen
import com.example.ui.theme.MfsPrimary
import com.example.ui.theme.MfsTextPrimary
import com.example.ui.theme.MfsTextSecondary

/**
 * Mobile recharge: operator chips, number, amount, prepaid/postpaid, the operator's offers in a
 * popup and a confirm dialog that hands the recharge to the view model.
 */
@Composable
fun RechargeScreen(viewModel: MfsViewModel, onBack: () -> Unit) {
    // The placeholder, icon, label and button-text slots below are all read from this object
    // rather than built inline.
    val singletons = `ComposableSingletons$RechargeScreenKt`
    // Recomposes whenever the repository publishes a new offers list, and the operator filter
    // below reruns each time.
    val allOffers by viewModel.repository.offers.collectAsState()
    // Kept as a State rather than unwrapped with by, because it is handed to
    // RechargeOfferItemContent, which reads the current user only when a buy button is pressed.
    val user = viewModel.repository.currentUser.collectAsState()

    // ALL is dropped, so it never appears as a chip and can never become the selected operator;
    // remembered once because the enum's entries do not change.
    val operators = remember { Operator.entries.filter { it != Operator.ALL } }
    // Starts on GP. This and the next three holders are MutableState objects rather than delegates
    // because the chip and offer item content receive them and write to them directly.
    val selectedOperator = remember { mutableStateOf(Operator.GP) }
    // Nullable text; null is shown as an empty field and sent as an empty number.
    val mobileNumber = remember { mutableStateOf<String?>("") }
    // Null means no amount: the field then shows empty, and the confirm dialog shows and sends 0.
    val amountInput = remember { mutableStateOf<Int?>(null) }
    // Nullable flag; only a value of exactly true opens the popup, so null behaves as closed.
    val showOfferPopup = remember { mutableStateOf<Boolean?>(false) }
    // Holds either PREPAID or POSTPAID, and is passed to handleRecharge as it stands.
    var rechargeType by remember { mutableStateOf("PREPAID") }
    var showConfirm by remember { mutableStateOf(false) }
    // Cleared each time the recharge button opens the confirm dialog, so a PIN never carries over
    // from an earlier attempt.
    var pin by remember { mutableStateOf("") }

    // Recomputed on each recomposition from the latest offers and the current operator, so
    // switching chips updates both the offers count and the popup. Example: with three GP offers
    // and two of another operator, selecting GP gives a list of three.
    val operatorOffers = allOffers.filter { it.operator == selectedOperator.value }

    Scaffold(
        topBar = { MfsTopBar(title = "মোবাইল রিচার্জ", onBack = onBack) },
        containerColor = MfsBackground
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp)) {
            Text("অপারেটর নির্বাচন করুন", color = MfsTextPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.height(8.dp))
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Called, not passed: an instance of a class with a composable function type as its
                // supertype lacks the erased invoke bridge the lazy list calls (AbstractMethodError)
                val chip = OperatorChipItemContent(operators, selectedOperator)
                // The item count follows operators, and each index is drawn by the chip content,
                // which writes the tapped operator into selectedOperator.
                items(count = operators.size, contentType = OperatorContentTypeAt(OperatorNullContentType, operators)) { chip(this, it) }
            }
            Spacer(modifier = Modifier.height(12.dp))
            // Free text with a phone keyboard. The trailing icon replaces whatever was typed with
            // the signed-in user's own phone.
            OutlinedTextField(
                value = mobileNumber.value ?: "",
                onValueChange = { mobileNumber.value = it },
                modifier = Modifier.fillMaxWidth(),
                placeholder = singletons.phonePlaceholder,
                trailingIcon = {
                    IconButton(onClick = { mobileNumber.value = user.value.phone }, content = singletons.myNumberIcon)
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                singleLine = true,
                shape = RoundedCornerShape(10.dp)
            )
            Spacer(modifier = Modifier.height(10.dp))
            // Non-digits are dropped before parsing, so typing 1a20 stores 120. An empty result,
            // or one too large for Int such as 99999999999, gives null, and the field then clears.
            OutlinedTextField(
                value = amountInput.value?.toString() ?: "",
                onValueChange = { v -> amountInput.value = v.filter { it.isDigit() }.toIntOrNull() },
                modifier = Modifier.fillMaxWidth(),
                placeholder = singletons.amountPlaceholder,
                leadingIcon = singletons.takaSignPrefix,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                shape = RoundedCornerShape(10.dp)
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                // One radio button per recharge type; the pair's first value is stored and the
                // second is only shown.
                listOf("PREPAID" to "প্রিপেইড", "POSTPAID" to "পোস্টপেইড").forEach { (type, label) ->
                    RadioButton(selected = rechargeType == type, onClick = { rechargeType = type })
                    Text(label, color = MfsTextPrimary, fontSize = 13.sp)
                }
                Spacer(modifier = Modifier.weight(1f))
                // The label shows the filtered count, so it reads 0 when the selected operator has
                // no offers; the popup still opens then, with an empty list.
                TextButton(onClick = { showOfferPopup.value = true }) {
                    Text("অফার দেখুন (${operatorOffers.size})", color = MfsPrimary, fontWeight = FontWeight.Bold)
                }
            }
            // The weighted spacer pushes the recharge button to the bottom of the column.
            Spacer(modifier = Modifier.weight(1f))
            // Only clears the PIN and opens the confirm dialog; nothing is sent until that
            // dialog's button is pressed.
            Button(
                onClick = { pin = ""; showConfirm = true },
                modifier = Modifier.fillMaxWidth().height(50.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = MfsPrimary)
            ) {
                Text("রিচার্জ করুন", fontWeight = FontWeight.Bold, fontSize = 15.sp)
            }
        }
    }

    // The selected operator's offers; a card click fills the amount, its button buys the offer
    if (showOfferPopup.value == true) {
        // Built from the same state holders the screen owns. A card click sets amountInput, and a
        // buy button reads mobileNumber and the user; both then close the popup.
        val offerItem = RechargeOfferItemContent(operatorOffers, amountInput, showOfferPopup, user, viewModel, mobileNumber)
        AlertDialog(
            onDismissRequest = { showOfferPopup.value = false },
            title = { Text("${selectedOperator.value.displayName} অফার", fontWeight = FontWeight.Bold, fontSize = 16.sp) },
            text = {
                LazyColumn(modifier = Modifier.heightIn(max = 420.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Keys are taken from each offer's id, so ids must be distinct within one
                    // operator's list, because lazy list keys must be unique.
                    items(
                        count = operatorOffers.size,
                        key = RechargeOfferKeyLambda({ it.id }, operatorOffers),
                        contentType = RechargeOfferContentTypeLambda(RechargeOfferDefaultContentType, operatorOffers)
                    ) { index -> offerItem(this, index) }
                }
            },
            confirmButton = {
                TextButton(onClick = { showOfferPopup.value = false }, content = singletons.closeOffersButtonText)
            },
            containerColor = Color.White
        )
    }

    if (showConfirm) {
        // Snapshot for this composition: a null number is shown as empty and a null amount as 0,
        // and the confirm button sends these same values.
        val number = mobileNumber.value ?: ""
        val amount = amountInput.value ?: 0
        // Confirming closes the dialog first, then calls handleRecharge with the selected
        // operator, the snapshot number, the amount as a Double (120 becomes 120.0) and the
        // recharge type.
        AlertDialog(
            onDismissRequest = { showConfirm = false },
            icon = singletons.confirmDialogIcon,
            title = singletons.confirmDialogTitle,
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text("নম্বর: $number", color = MfsTextPrimary, fontSize = 14.sp)
                    Text("অপারেটর: ${selectedOperator.value.displayName}", color = MfsTextPrimary, fontSize = 14.sp)
                    // Always whole taka, because the amount field only ever holds an Int.
                    Text("পরিমাণ: ৳ $amount", color = MfsPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    // Keeps digits only, capped at four, so typing 12a345 keeps 1234; the entry is
                    // masked and uses the number-password keyboard.
                    OutlinedTextField(
                        value = pin,
                        onValueChange = { pin = it.filter { c -> c.isDigit() }.take(4) },
                        label = singletons.pinLabel,
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                        singleLine = true
                    )
                }
            },
            confirmButton = {
                Button(
                    onClick = {
                        showConfirm = false
                        viewModel.handleRecharge(selectedOperator.value, number, amount.toDouble(), rechargeType)
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = MfsPrimary),
                    content = singletons.confirmRechargeButtonText
                )
            },
            dismissButton = { TextButton(onClick = { showConfirm = false }, content = singletons.cancelButtonText) },
            shape = RoundedCornerShape(16.dp),
            containerColor = Color.White
        )
    }
}

// A card click takes the offer's price as the amount and closes the offers popup
internal class RechargeOfferClickHandler(
    val offer: TelecomOffer,
    val amountInput: MutableState<Int?>,
    val showOfferPopup: MutableState<Boolean?>
) : () -> Unit {
    override fun invoke() {
        // Truncates rather than rounds, so a price of 49.99 sets the amount to 49. Closing the
        // popup afterwards returns the user to the form with the amount filled in.
        amountInput.value = offer.price.toInt()
        showOfferPopup.value = false
    }
}

/**
 * One offer in the popup; its button buys the offer for the typed number (the user's own when
 * blank) through the view model call that matches the offer's type.
 */
@Composable
internal fun RechargeOfferCardContent(
    user: State<UserProfile?>,
    viewModel: MfsViewModel,
    offer: TelecomOffer,
    mobileNumber: MutableState<String?>,
    showOfferPopup: MutableState<Boolean?>
) {
    Row(modifier = Modifier.fillMaxWidth().padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            Text(offer.title, color = MfsTextPrimary, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            // Joins only the non-blank parts. For example, data 1GB, empty minutes, empty SMS and
            // validity 7 days read "1GB • 7 days"; if every part is blank the line is empty.
            Text(
                listOf(offer.dataVolume, offer.minutesVolume, offer.smsVolume, offer.validity).filter { it.isNotBlank() }.joinToString(" • "),
                color = MfsTextSecondary,
                fontSize = 11.sp
            )
            // Shown only for a positive cashback, truncated to whole taka, so 12.5 shows as 12.
            if (offer.cashback > 0.0) {
                Text("ক্যাশব্যাক ৳${offer.cashback.toInt()}", color = MfsGreen, fontSize = 11.sp, fontWeight = FontWeight.Bold)
            }
        }
        Column(horizontalAlignment = Alignment.End) {
            // The price is also truncated to whole taka for display, matching what a card click
            // puts into the amount field.
            Text("৳ ${offer.price.toInt()}", color = MfsPrimary, fontSize = 16.sp, fontWeight = FontWeight.Black)
            // The number is the typed one unless it is blank or only whitespace; then the current
            // user's phone is used, or empty text when no user is loaded. An offerType of exactly
            // REGULAR goes to handleBuyRegularOffer and anything else to handleBuyOffer; the popup
            // closes right after the call, whatever its outcome.
            Button(
                onClick = {
                    val number = (mobileNumber.value ?: "").ifBlank { user.value?.phone ?: "" }
                    if (offer.offerType == "REGULAR") viewModel.handleBuyRegularOffer(offer, number)
                    else viewModel.handleBuyOffer(offer, number)
                    showOfferPopup.value = false
                },
                modifier = Modifier.height(30.dp),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = MfsPrimary),
                contentPadding = PaddingValues(horizontal = 10.dp, vertical = 2.dp),
                content = `ComposableSingletons$RechargeScreenKt`.activateOfferButtonText
            )
        }
    }
}
