/*
 * Runs the MFS and bank transfer form: one screen with two tabs whose choices are held in local
 * remembered state and, once complete, handed to the view model. The MFS tab asks for an active
 * provider and then a service mode. Only when both are set does it show the form, whose total adds
 * the provider's charge for that mode. The bank tab asks for an active bank and then one of its
 * enabled channels, and shows the account form once both are set, adding the bank's fee for that
 * channel. Small private helpers map modes and channels onto provider and bank fields, and format
 * colours and money.
 */
package com.example.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.BankInfo
import com.example.data.BankTransferChannel
import com.example.data.MfsProvider
import com.example.data.MfsServiceMode
import com.example.data.Screen
import com.example.ui.MfsViewModel
import com.example.ui.components.MfsTopBar
import com.example.ui.theme.MfsBackground
import com.example.ui.theme.MfsCardBorder
import com.example.ui.theme.MfsPrimary
import com.example.ui.theme.MfsTextPrimary
import com.example.ui.theme.MfsTextSecondary

/**
 * MFS transfer (provider, mode, recipient) and bank transfer (bank, NPSB/BEFTN/RTGS channel,
 * account) in two tabs. Screen.SendMoney opens the MFS tab with Send Money chosen.
 */
@Composable
fun MfsBankingScreen(viewModel: MfsViewModel, onBack: () -> Unit) {
    // currentScreen decides the title and the starting mode. Providers and banks are re-read every
    // time the repository emits.
    val currentScreen by viewModel.currentScreen.collectAsState()
    val providers by viewModel.repository.mfsProviders.collectAsState()
    val banks by viewModel.repository.banks.collectAsState()
    val isSendMoney = currentScreen == Screen.SendMoney

    // All form fields live here, above both tabs, so switching tabs keeps them. amount, pin and
    // note are shared by the two forms, so a value typed in one tab appears in the other.
    var bankTab by remember { mutableStateOf(false) }
    // This is kept as a MutableState object rather than a delegated var, so the state holder
    // itself can be passed to SelectProviderAction below.
    val selectedProvider = remember { mutableStateOf<MfsProvider?>(null) }
    // remember has no key, so the starting mode is computed once. A later change of currentScreen
    // keeps whatever mode is already set.
    var mode by remember { mutableStateOf(if (isSendMoney) MfsServiceMode.SEND_MONEY else null) }
    var bank by remember { mutableStateOf<BankInfo?>(null) }
    var channel by remember { mutableStateOf<BankTransferChannel?>(null) }
    var recipient by remember { mutableStateOf("") }
    var accountName by remember { mutableStateOf("") }
    var accountNumber by remember { mutableStateOf("") }
    var branch by remember { mutableStateOf("") }
    var routing by remember { mutableStateOf("") }
    var amount by remember { mutableStateOf("") }
    var pin by remember { mutableStateOf("") }
    var note by remember { mutableStateOf("") }

    Scaffold(
        topBar = { MfsTopBar(if (isSendMoney) "সেন্ড মানি" else "MFS ও ব্যাংক ট্রান্সফার", onBack) },
        containerColor = MfsBackground
    ) { innerPadding ->
        Column(modifier = Modifier.fillMaxSize().padding(innerPadding).verticalScroll(rememberScrollState())) {
            // Tab index 0 is MFS and index 1 is bank, derived from bankTab.
            TabRow(selectedTabIndex = if (bankTab) 1 else 0, containerColor = Color.White, contentColor = MfsPrimary) {
                Tab(selected = !bankTab, onClick = { bankTab = false }, text = { Text("MFS ট্রান্সফার", fontWeight = FontWeight.Bold) })
                Tab(selected = bankTab, onClick = { bankTab = true }, text = { Text("ব্যাংক ট্রান্সফার", fontWeight = FontWeight.Bold) })
            }

            if (!bankTab) {
                SectionTitle("প্রোভাইডার নির্বাচন করুন")
                Row(
                    modifier = Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Only active providers get a card. Each card's click action is built from its
                    // provider and the shared selection state, and the selected card is found by
                    // comparing the remembered provider with == against each provider in the
                    // current list.
                    providers.filter { it.isActive }.forEach { p ->
                        val pColor = hexColor(p.brandColorHex)
                        val isSelected = selectedProvider.value == p
                        Card(
                            onClick = SelectProviderAction(p, selectedProvider),
                            modifier = Modifier.width(100.dp),
                            shape = RoundedCornerShape(14.dp),
                            colors = CardDefaults.cardColors(containerColor = Color.White),
                            border = BorderStroke(if (isSelected) 2.dp else 1.dp, if (isSelected) pColor else MfsCardBorder)
                        ) {
                            // Called inside a lambda: a class of composable function type can't be passed as the slot itself
                            ProviderCardContent(pColor, p, isSelected)(this)
                        }
                    }
                }

                SectionTitle("সেবা নির্বাচন করুন")
                // Every service mode is listed, even before a provider is picked. With no provider
                // the charge text is empty. Once a provider is picked, each row shows that
                // provider's charge for its mode; for example, a sendMoneyCharge of 5.0 shows as
                // চার্জ ৳ 5.00.
                MfsServiceMode.entries.forEach { m ->
                    val charge = selectedProvider.value?.let { "চার্জ ৳ ${money(it.charge(m))}" } ?: ""
                    ChoiceRow(mode == m, m.banglaTitle, m.subtitle, charge) { mode = m }
                }

                // These are copied into locals so the null checks can smart-cast them, which the
                // State-backed values don't allow directly.
                val p = selectedProvider.value
                val m = mode
                if (p != null && m != null) {
                    FormCard {
                        if (p.instructions.isNotBlank()) Text(p.instructions, color = MfsTextSecondary, fontSize = 12.sp)
                        PaymentField(recipient, { recipient = it }, "প্রাপকের নম্বর", KeyboardType.Phone, "01XXXXXXXXX")
                        PaymentField(amount, { amount = it }, "টাকার পরিমাণ", KeyboardType.Number)
                        PaymentField(pin, { pin = it }, "গোপন পিন", isPin = true)
                        PaymentField(note, { note = it }, "নোট (ঐচ্ছিক)")
                        // An empty or non-numeric amount becomes 0.0. The total then shows only
                        // the charge, and 0.0 is the value the confirm handler receives.
                        val value = amount.toDoubleOrNull() ?: 0.0
                        TotalLine(value, p.charge(m))
                        ConfirmButton("${m.banglaTitle} কনফার্ম করুন") {
                            // Passes the recipient, pin and note strings exactly as typed. The
                            // confirm button is always enabled, so this runs with whatever the
                            // fields currently hold.
                            viewModel.handleMfsTransfer(p, m, recipient, value, pin, note)
                        }
                    }
                }
            } else {
                SectionTitle("ব্যাংক নির্বাচন করুন")
                Row(
                    modifier = Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Only active banks appear. Selection is matched with ==, in the same way as
                    // for providers.
                    banks.filter { it.isActive }.forEach { b ->
                        val bColor = hexColor(b.brandColorHex)
                        val isSelected = bank == b
                        // Selecting a bank keeps the current channel only if the new bank enables
                        // it; otherwise the channel is cleared. For example, if RTGS is chosen and
                        // the user then picks a bank whose isRtgsEnabled is false, channel becomes
                        // null and the form stays hidden until a channel is chosen again. With no
                        // channel set, let yields null, which is not true, so channel is simply
                        // set to null again.
                        Card(
                            onClick = { bank = b; if (channel?.let { b.isEnabled(it) } != true) channel = null },
                            modifier = Modifier.width(110.dp),
                            shape = RoundedCornerShape(14.dp),
                            colors = CardDefaults.cardColors(containerColor = Color.White),
                            border = BorderStroke(if (isSelected) 2.dp else 1.dp, if (isSelected) bColor else MfsCardBorder)
                        ) {
                            Column(Modifier.fillMaxWidth().padding(8.dp, 12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                                Box(Modifier.size(44.dp).clip(CircleShape).background(bColor), contentAlignment = Alignment.Center) {
                                    // take(4) shortens longer short names to their first four
                                    // characters; shorter names are shown whole.
                                    Text(b.shortName.take(4), color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Black)
                                }
                                Spacer(Modifier.height(8.dp))
                                // maxLines = 1 keeps a long bank name to a single line under the
                                // circle.
                                Text(b.bankName, color = if (isSelected) bColor else MfsTextPrimary, fontSize = 12.sp,
                                    fontWeight = FontWeight.Bold, maxLines = 1)
                            }
                        }
                    }
                }

                val b = bank
                if (b != null) {
                    SectionTitle("ট্রান্সফার চ্যানেল")
                    // Only the channels this bank enables are offered, each with its fee. A bank
                    // with none enabled shows this title with no rows, and since its selection
                    // always clears the channel, the form never appears for it.
                    BankTransferChannel.entries.filter { b.isEnabled(it) }.forEach { c ->
                        ChoiceRow(channel == c, c.channelName, "${c.badgeTitle} • ${c.speed}", "ফি ৳ ${money(b.fee(c))}") { channel = c }
                    }
                }
                // A channel can only be set after a bank has been picked, because the channel rows
                // appear only then. The form still checks both.
                val c = channel
                if (b != null && c != null) {
                    FormCard {
                        PaymentField(accountName, { accountName = it }, "একাউন্ট হোল্ডারের নাম")
                        PaymentField(accountNumber, { accountNumber = it }, "একাউন্ট নম্বর", KeyboardType.Number)
                        PaymentField(branch, { branch = it }, "শাখার নাম")
                        PaymentField(routing, { routing = it }, "রাউটিং নম্বর", KeyboardType.Number)
                        PaymentField(amount, { amount = it }, "টাকার পরিমাণ", KeyboardType.Number)
                        PaymentField(pin, { pin = it }, "গোপন পিন", isPin = true)
                        PaymentField(note, { note = it }, "নোট (ঐচ্ছিক)")
                        // Uses the same parsing as the MFS form, but TotalLine adds the bank's fee
                        // for the chosen channel instead of a provider charge.
                        val value = amount.toDoubleOrNull() ?: 0.0
                        TotalLine(value, b.fee(c))
                        ConfirmButton("ট্রান্সফার কনফার্ম করুন") {
                            // The account fields are passed exactly as typed; nothing here trims
                            // or checks them.
                            viewModel.handleBankTransfer(b, c, accountName, accountNumber, branch, routing, value, pin, note)
                        }
                    }
                }
            }
            // Adds a bottom gap so the confirm button is not flush with the end of the scroll
            // area.
            Spacer(Modifier.height(30.dp))
        }
    }
}

// A labelled single-line field of the payment forms (bill pay, MFS and bank transfer)
@Composable
internal fun PaymentField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    keyboardType: KeyboardType = KeyboardType.Text,
    placeholder: String = "",
    isPin: Boolean = false
) {
    // isPin overrides keyboardType with NumberPassword and masks the text, so a caller's keyboard
    // choice is ignored for PIN fields. An empty placeholder passes null, so no placeholder slot
    // is drawn.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label, fontSize = 12.sp) },
        placeholder = if (placeholder.isNotEmpty()) ({ Text(placeholder, fontSize = 12.sp) }) else null,
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = if (isPin) KeyboardType.NumberPassword else keyboardType),
        visualTransformation = if (isPin) PasswordVisualTransformation() else VisualTransformation.None,
        shape = RoundedCornerShape(10.dp)
    )
}

@Composable
private fun SectionTitle(text: String) {
    // The padding is 16 dp at start and end, 12 dp above and 6 dp below, so each title sits closer
    // to the content it introduces.
    Text(text, color = MfsTextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(16.dp, 12.dp, 16.dp, 6.dp))
}

// One choice (service mode or bank channel) with its charge at the end
@Composable
private fun ChoiceRow(selected: Boolean, title: String, subtitle: String, charge: String, onClick: () -> Unit) {
    // Both the card and the RadioButton call onClick, so tapping either one selects the row. The
    // border turns MfsPrimary when the row is selected.
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 3.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        border = BorderStroke(1.dp, if (selected) MfsPrimary else MfsCardBorder)
    ) {
        Row(Modifier.fillMaxWidth().padding(end = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            RadioButton(selected = selected, onClick = onClick)
            Column(Modifier.weight(1f)) {
                Text(title, color = MfsTextPrimary, fontSize = 13.5.sp, fontWeight = FontWeight.Bold)
                Text(subtitle, color = MfsTextSecondary, fontSize = 11.sp)
            }
            // charge is shown as given, so an empty string leaves the end of the row blank.
            Text(charge, color = MfsPrimary, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        }
    }
}

@Composable
private fun FormCard(content: @Composable () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        // Children are stacked with 8 dp between them.
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) { content() }
    }
}

@Composable
private fun TotalLine(amount: Double, charge: Double) {
    // The total is amount plus charge, each formatted by money. For example, an amount of 500.0
    // and a charge of 9.25 give মোট কাটা হবে: ৳ 509.25 (চার্জ ৳ 9.25).
    Text("মোট কাটা হবে: ৳ ${money(amount + charge)} (চার্জ ৳ ${money(charge)})", color = MfsTextSecondary, fontSize = 12.sp)
}

@Composable
private fun ConfirmButton(text: String, onClick: () -> Unit) {
    // The button has a fixed 48 dp height and full width. It has no enabled flag, so it always
    // responds to taps.
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().height(48.dp),
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(containerColor = MfsPrimary)
    ) {
        Text(text, fontWeight = FontWeight.Bold, fontSize = 15.sp)
    }
}

/**
 * parseColor accepts #RRGGBB, #AARRGGBB and some colour names. Any other string throws
 * IllegalArgumentException while the card is being composed.
 */
private fun hexColor(hex: String) = Color(android.graphics.Color.parseColor(hex))

/**
 * Formats with two decimals and grouping in the default locale; for example, 1234.5 becomes
 * 1,234.50 in an English locale.
 */
private fun money(v: Double) = String.format("%,.2f", v)

/**
 * The when is exhaustive over MfsServiceMode with no else branch, so adding a new mode fails to
 * compile until it is mapped to a charge field.
 */
private fun MfsProvider.charge(mode: MfsServiceMode) = when (mode) {
    MfsServiceMode.SEND_MONEY -> sendMoneyCharge
    MfsServiceMode.CASH_IN -> cashInCharge
    MfsServiceMode.MERCHANT_PAY -> paymentCharge
}

/**
 * This is the same exhaustive mapping for channels. It decides both which channels are listed and
 * whether a chosen channel survives a bank change.
 */
private fun BankInfo.isEnabled(c: BankTransferChannel) = when (c) {
    BankTransferChannel.NPSB -> isNpsbEnabled
    BankTransferChannel.BEFTN -> isBeftnEnabled
    BankTransferChannel.RTGS -> isRtgsEnabled
}

/**
 * Gives the fee for each channel, which both the channel rows and TotalLine read.
 */
private fun BankInfo.fee(c: BankTransferChannel) = when (c) {
    BankTransferChannel.NPSB -> npsbFee
    BankTransferChannel.BEFTN -> beftnFee
    BankTransferChannel.RTGS -> rtgsFee
}
