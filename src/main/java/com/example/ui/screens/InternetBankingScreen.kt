/*
 * Builds the internet banking screen as one scrolling list: a services card at the top, a header
 * with a link to the full history, up to eight recent transaction cards, and a bottom spacer.
 * InternetBankingScreen reads the transactions flow from the view model's repository and hands
 * each record to TransactionRowItem. TransactionRowItem picks an icon and colours from the
 * record's type and prints a signed, grouped amount above a status line. The services card comes
 * from servicesCardItem on `ComposableSingletons$BankingScreenKt`, which ServicesGridSection calls
 * with the list's item scope. Navigation goes two ways: onBack from the top bar, and the view
 * model's navigateTo for the history link.
 */
package com.example.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalance
import androidx.compose.material.icons.filled.AddCard
import androidx.compose.material.icons.filled.ReceiptLong
import androidx.compose.material.icons.filled.Send
import androidx.compose.material.icons.filled.ShoppingBag
import androidx.compose.material.icons.filled.Smartphone
import androidx.compose.material.icons.filled.Storefront
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.Screen
import com.example.data.TransactionRecord
import com.example.data.TransactionType
import com.example.ui.MfsViewModel
import com.example.ui.components.MfsTopBar
import com.example.ui.theme.MfsBackground
import com.example.ui.theme.MfsGreen
import com.example.ui.theme.MfsGreenLight
import com.example.ui.theme.MfsOrange
import com.example.ui.theme.MfsOrangeLight
import com.example.ui.theme.MfsPrimary
import com.example.ui.theme.MfsRed
import com.example.ui.theme.MfsSecondary
import com.example.ui.theme.MfsTextPrimary
import com.example.ui.theme.MfsTextSecondary

/**
 * Takes the view model for both data and navigation. onBack is used only by the top bar.
 */
@Composable
fun InternetBankingScreen(viewModel: MfsViewModel, onBack: () -> Unit) {
    // Each new emission from the transactions flow recomposes the screen, so the recent list
    // follows the repository without a manual refresh.
    val allTrans by viewModel.repository.transactions.collectAsState()

    // The Scaffold's innerPadding is applied to the list, so the first item starts below the top
    // bar instead of under it.
    Scaffold(
        topBar = { MfsTopBar("ইন্টারনেট ব্যাংকিং", onBack) },
        containerColor = MfsBackground
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            // ServicesGridSection is an extension on LazyItemScope, so it can only be called
            // inside an item block like this one, which supplies the receiver.
            item {
                ServicesGridSection()
            }

            // The header sits in an ordinary item rather than a pinned one, so it scrolls away
            // with the list.
            item {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
                    horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically
                ) {
                    Text("সাম্প্রতিক লেনদেন", color = MfsTextPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    // The link opens the full history through the view model instead of popping
                    // back with onBack.
                    Text(
                        "সব দেখুন", 
                        color = MfsPrimary, 
                        fontSize = 13.sp, 
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.clickable { viewModel.navigateTo(Screen.History) }
                    )
                }
                // This gap between the header and the first card belongs to the header item, so it
                // is still present when the list below is empty.
                Spacer(modifier = Modifier.height(6.dp))
            }

            // Shows at most the first 8 records in the order the repository holds them. A shorter
            // list shows all of them, and an empty one leaves only the header and the bottom
            // spacer.
            val recent = allTrans.take(8)
            // Rows are addressed by index with no key, so each row's identity is its position.
            // When the list changes, the rows at each position are recomposed with whatever record
            // now sits there.
            items(recent.size) { idx ->
                val t = recent[idx]
                TransactionRowItem(t)
            }

            // Keeps the last card clear of the bottom edge when the list is scrolled to its end.
            item { Spacer(modifier = Modifier.height(40.dp)) }
        }
    }
}

@Composable
fun TransactionRowItem(txn: TransactionRecord) {
    // Each record is a white card with a 1 dp border and 1 dp elevation. Its 16 dp horizontal
    // padding matches the header row, so titles line up with the header's left edge.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
        border = BorderStroke(1.dp, Color(0xFFF0F2F5))
    ) {
        // SpaceBetween pushes the two groups to opposite edges: the icon and text on the left, the
        // amount and status on the right.
        Row(
            modifier = Modifier.fillMaxWidth().padding(14.dp),
            verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The weight makes the icon and title group take the remaining width, so the amount
            // stays right-aligned at its full size.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // CASH_IN and ADD_MONEY share one style. Every type not listed, including any
                // added later, falls to the else branch and is drawn like a fund transfer.
                val (icon, bg, color) = when (txn.type) {
                    // Each branch yields a Triple of icon, circle background and icon tint, which
                    // is destructured into icon, bg and color. FUND_TRANSFER gives exactly the
                    // same Triple as the else branch, so removing this branch would not change how
                    // those records look.
                    TransactionType.FUND_TRANSFER -> Triple(Icons.Default.SwapHoriz, Color(0xFFEDE7F6), MfsPrimary)
                    TransactionType.MOBILE_RECHARGE -> Triple(Icons.Default.Smartphone, Color(0xFFE1F5FE), Color(0xFF0288D1))
                    TransactionType.BILL_PAYMENT -> Triple(Icons.Default.ReceiptLong, Color(0xFFE8F5E9), Color(0xFF2E7D32))
                    TransactionType.CASH_IN, TransactionType.ADD_MONEY -> Triple(Icons.Default.AddCard, MfsGreenLight, MfsGreen)
                    TransactionType.MFS_TRANSFER -> Triple(Icons.Default.Send, Color(0xFFFCE4EC), Color(0xFFD81B60))
                    // BANK_TRANSFER reuses FUND_TRANSFER's background colour but is tinted with
                    // MfsSecondary instead of MfsPrimary.
                    TransactionType.BANK_TRANSFER -> Triple(Icons.Default.AccountBalance, Color(0xFFEDE7F6), MfsSecondary)
                    TransactionType.MERCHANT_PAYMENT -> Triple(Icons.Default.Storefront, MfsOrangeLight, MfsOrange)
                    TransactionType.OFFER_PURCHASE -> Triple(Icons.Default.ShoppingBag, Color(0xFFF3E5F5), Color(0xFF8E24AA))
                    else -> Triple(Icons.Default.SwapHoriz, Color(0xFFEDE7F6), MfsPrimary)
                }

                // The clip comes before the background, so the fill takes the circle shape. The 20
                // dp icon inside the 42 dp circle leaves an 11 dp ring of background on each side.
                Box(
                    modifier = Modifier.size(42.dp).clip(CircleShape).background(bg),
                    contentAlignment = Alignment.Center
                ) {
                    // Left without a content description because the title text beside it already
                    // names the transaction.
                    Icon(icon, contentDescription = null, modifier = Modifier.size(20.dp), tint = color)
                }
                Spacer(modifier = Modifier.width(12.dp))
                Column {
                    // The title has no line limit. A long title wraps inside the weighted group
                    // rather than pushing the amount aside.
                    Text(txn.title, color = MfsTextPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    // Date and time are shown exactly as stored, joined by a comma, with no
                    // reformatting.
                    Text("${txn.date}, ${txn.time}", color = MfsTextSecondary, fontSize = 11.5.sp)
                }
            }

            // Sign and colour come only from isCredit, not from the sign of amount. The "%,.0f"
            // format rounds to whole units and adds grouping in the default locale, so 12345.6
            // shows as "12,346" in an English locale.
            val text = "${if (txn.isCredit) "+ ৳ " else "- ৳ "}${String.format("%,.0f", txn.amount)}"
            // End alignment keeps the amount and the status line right-aligned to each other when
            // their widths differ.
            Column(horizontalAlignment = Alignment.End) {
                Text(
                    text = text,
                    color = if (txn.isCredit) MfsGreen else MfsRed,
                    fontSize = 14.5.sp,
                    fontWeight = FontWeight.Bold
                )
                // The server sends SUCCESS / PENDING / CANCELLED; "সফল" is TransactionRecord's default
                TransactionStatusText(txn.status == "SUCCESS" || txn.status == "সফল", txn.status == "CANCELLED")()
            }
        }
    }
}

// One tile of the services card
data class BankingTileItem(val title: String, val icon: ImageVector, val bg: Color, val iconColor: Color)

// The services card that ComposableSingletons$BankingScreenKt holds
@Composable
fun LazyItemScope.ServicesGridSection() {
    /**
     * Forwards this function's LazyItemScope receiver as the argument to servicesCardItem, so the
     * card is drawn inside the item that called ServicesGridSection.
     */
    `ComposableSingletons$BankingScreenKt`.servicesCardItem(this)
}
