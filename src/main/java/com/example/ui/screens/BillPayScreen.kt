/*
 * Lets the user pay a bill. Category chips choose a category, the fixed billerCatalog lists that
 * category's billers, and tapping one opens a form shaped by whether the biller is postpaid. The
 * chosen category lives in the view model and is collected here; the chosen biller and typed
 * values are local remembered state. Changing category clears the biller, choosing a biller clears
 * the customer ID and billing period, and the pay button hands everything to handlePayBill.
 * billIcon maps each category's icon name to a Material icon, with a generic icon as fallback.
 */
package com.example.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.HealthAndSafety
import androidx.compose.material.icons.filled.LocalFireDepartment
import androidx.compose.material.icons.filled.School
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material.icons.filled.WaterDrop
import androidx.compose.material.icons.filled.Wifi
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.BillCategoryType
import com.example.data.Biller
import com.example.ui.MfsViewModel
import com.example.ui.components.MfsTopBar
import com.example.ui.theme.MfsBackground
import com.example.ui.theme.MfsPrimary
import com.example.ui.theme.MfsTextPrimary
import com.example.ui.theme.MfsTextSecondary

// The billers offered for each category (shipped with the app)
internal val billerCatalog: List<Biller> = listOf(
    Biller("DESCO_PRE", "DESCO প্রিপেইড", BillCategoryType.ELECTRICITY, "01234567", isPostpaid = false, logoText = "DE", brandColorHex = "#0F766E"),
    Biller("DESCO_POST", "DESCO পোস্টপেইড", BillCategoryType.ELECTRICITY, "123456789", logoText = "DE", brandColorHex = "#0F766E"),
    Biller("DPDC_PRE", "DPDC প্রিপেইড", BillCategoryType.ELECTRICITY, "0123456789", isPostpaid = false, logoText = "DP", brandColorHex = "#1D4ED8"),
    Biller("DPDC_POST", "DPDC পোস্টপেইড", BillCategoryType.ELECTRICITY, "123456789", logoText = "DP", brandColorHex = "#1D4ED8"),
    Biller("BREB_PRE", "পল্লী বিদ্যুৎ প্রিপেইড", BillCategoryType.ELECTRICITY, "0123456789", isPostpaid = false, logoText = "PB", brandColorHex = "#15803D"),
    Biller("BREB_POST", "পল্লী বিদ্যুৎ পোস্টপেইড", BillCategoryType.ELECTRICITY, "123456789", logoText = "PB", brandColorHex = "#15803D"),
    Biller("TITAS", "তিতাস গ্যাস", BillCategoryType.GAS, "1234567890", accountLabel = "কাস্টমার কোড দিন", logoText = "TG",
        brandColorHex = "#EA580C", sampleInfo = "গ্যাস বিলের কাগজে লেখা কাস্টমার কোডটি দিন।"),
    Biller("KARNAPHULI", "কর্ণফুলী গ্যাস", BillCategoryType.GAS, "1234567890", accountLabel = "কাস্টমার কোড দিন", logoText = "KG",
        brandColorHex = "#C2410C", sampleInfo = "গ্যাস বিলের কাগজে লেখা কাস্টমার কোডটি দিন।"),
    Biller("DWASA", "ঢাকা ওয়াসা", BillCategoryType.WATER, "12345678", accountLabel = "বিল নাম্বার দিন", logoText = "DW", brandColorHex = "#0284C7"),
    Biller("CWASA", "চট্টগ্রাম ওয়াসা", BillCategoryType.WATER, "12345678", accountLabel = "বিল নাম্বার দিন", logoText = "CW", brandColorHex = "#0369A1"),
    Biller("LINK3", "Link3 ইন্টারনেট", BillCategoryType.INTERNET, "L3-12345", accountLabel = "ইউজার আইডি দিন", logoText = "L3",
        brandColorHex = "#7C3AED", sampleInfo = "ইন্টারনেট সংযোগের ইউজার আইডিটি দিন।"),
    Biller("CARNIVAL", "Carnival ইন্টারনেট", BillCategoryType.INTERNET, "CI-12345", accountLabel = "ইউজার আইডি দিন", logoText = "CI",
        brandColorHex = "#DB2777", sampleInfo = "ইন্টারনেট সংযোগের ইউজার আইডিটি দিন।"),
    Biller("AKASH", "আকাশ DTH", BillCategoryType.TV, "1234567890", isPostpaid = false, accountLabel = "সাবস্ক্রাইবার আইডি দিন",
        logoText = "AK", brandColorHex = "#DC2626", sampleInfo = "রিসিভারের সাবস্ক্রাইবার আইডিটি দিন।"),
    Biller("NU", "জাতীয় বিশ্ববিদ্যালয় ফি", BillCategoryType.EDUCATION, "2020123456", isPostpaid = false, accountLabel = "রেজিস্ট্রেশন নাম্বার দিন",
        logoText = "NU", brandColorHex = "#4338CA", sampleInfo = "প্রবেশপত্রে লেখা রেজিস্ট্রেশন নাম্বারটি দিন।"),
    Biller("METLIFE", "MetLife প্রিমিয়াম", BillCategoryType.INSURANCE, "PL1234567", accountLabel = "পলিসি নাম্বার দিন", logoText = "ML",
        brandColorHex = "#0EA5E9", sampleInfo = "বীমা পলিসির নাম্বারটি দিন।"),
    Biller("BTCL", "BTCL টেলিফোন", BillCategoryType.MORE, "029876543", accountLabel = "টেলিফোন নাম্বার দিন", logoText = "BT",
        brandColorHex = "#475569", sampleInfo = "এলাকা কোডসহ টেলিফোন নাম্বারটি দিন।")
)

/**
 * The screen opens on whatever category the view model already holds, since the category is not
 * local state.
 */
@Composable
fun BillPayScreen(viewModel: MfsViewModel, onBack: () -> Unit) {
    // Collected from the view model, so selectBillCategory below redraws the chips, heading and
    // biller list together.
    val category by viewModel.selectedBillCategory.collectAsState()
    // Read only for the bank balance line in the form.
    val user by viewModel.repository.currentUser.collectAsState()
    // Null until a biller card is tapped; while it is null, no form is drawn.
    var biller by remember { mutableStateOf<Biller?>(null) }
    var customerId by remember { mutableStateOf("") }
    // amount and contact are never cleared when the biller or category changes, so they carry over
    // to the next biller's form.
    var amount by remember { mutableStateOf("") }
    var period by remember { mutableStateOf("") }
    var contact by remember { mutableStateOf("") }

    Scaffold(
        topBar = { MfsTopBar("বিল পেমেন্ট", onBack) },
        containerColor = MfsBackground
    ) { innerPadding ->
        Column(modifier = Modifier.fillMaxSize().padding(innerPadding).verticalScroll(rememberScrollState())) {
            // Category chips
            Row(
                modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(16.dp, 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // entries lists every category in declaration order, including any category that
                // has no biller in the catalog.
                BillCategoryType.entries.forEach { type ->
                    val selected = type == category
                    // Selecting a chip also drops the chosen biller, so a form from the previous
                    // category never stays under the new list.
                    Surface(
                        onClick = { viewModel.selectBillCategory(type); biller = null },
                        shape = RoundedCornerShape(12.dp),
                        color = if (selected) MfsPrimary else Color.White,
                        border = BorderStroke(1.dp, if (selected) MfsPrimary else Color(0xFFE0E0E0))
                    ) {
                        Row(modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                            // billIcon falls back to a generic apps icon for any name it does not
                            // know.
                            Icon(billIcon(type.iconName), contentDescription = null, modifier = Modifier.size(16.dp),
                                tint = if (selected) Color.White else MfsPrimary)
                            Spacer(Modifier.width(6.dp))
                            Text(type.banglaName, fontSize = 13.sp, fontWeight = FontWeight.Bold, color = if (selected) Color.White else MfsTextPrimary)
                        }
                    }
                }
            }

            Text("${category.banglaName} বিলার নির্বাচন করুন", color = MfsTextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp))

            // A category with no catalog entries shows only the heading, with no cards.
            billerCatalog.filter { it.category == category }.forEach { b ->
                val color = Color(android.graphics.Color.parseColor(b.brandColorHex))
                // Tapping a card selects it and clears customerId and period, since those belong
                // to the previous biller's account. The selected card, found by comparing with ==,
                // gets a 2dp border in its own brand color.
                Card(
                    onClick = { biller = b; customerId = ""; period = "" },
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.White),
                    border = BorderStroke(if (biller == b) 2.dp else 1.dp, if (biller == b) color else Color(0xFFF0F2F5))
                ) {
                    Row(modifier = Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                        // The logo is the biller's short logoText drawn white on a circle of its
                        // brand color.
                        Box(Modifier.size(40.dp).clip(CircleShape).background(color), contentAlignment = Alignment.Center) {
                            Text(b.logoText, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Black)
                        }
                        Spacer(Modifier.width(12.dp))
                        Column {
                            Text(b.name, color = MfsTextPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                            // The subtitle depends only on isPostpaid, the same flag that decides
                            // whether the month field appears.
                            Text(if (b.isPostpaid) "পোস্টপেইড বিল" else "প্রিপেইড রিচার্জ", color = MfsTextSecondary, fontSize = 11.5.sp)
                        }
                    }
                }
            }

            // The form of the chosen biller
            biller?.let { b ->
                Card(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.White)
                ) {
                    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text(b.name, color = MfsPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                        Text(b.sampleInfo, color = MfsTextSecondary, fontSize = 12.sp)
                        // The label comes from the biller's accountLabel and the placeholder from
                        // its sampleConsumerId.
                        PaymentField(customerId, { customerId = it }, b.accountLabel, placeholder = b.sampleConsumerId)
                        PaymentField(amount, { amount = it }, "টাকার পরিমাণ", KeyboardType.Number)
                        // Only postpaid billers ask for the month. For prepaid ones, period stays
                        // empty because selecting the biller cleared it, so an empty string is
                        // sent.
                        if (b.isPostpaid) PaymentField(period, { period = it }, "বিলের মাস (যেমন 2025-05)")
                        PaymentField(contact, { contact = it }, "যোগাযোগ নম্বর", KeyboardType.Phone)
                        // %,.2f groups thousands and keeps two decimals in the default locale, so
                        // 12345.5 shows as 12,345.50 under an English locale.
                        Text("ব্যাংক ব্যালেন্স: ৳ ${String.format("%,.2f", user.balanceBank)}", color = MfsTextSecondary, fontSize = 12.sp)
                        // An amount that does not parse as a Double, including an empty field, is
                        // sent as 0.0, while '1500' becomes 1500.0. category.name is the enum
                        // constant's name, not banglaName, and the other text values are trimmed.
                        Button(
                            onClick = {
                                viewModel.handlePayBill(b.name, customerId.trim(), amount.toDoubleOrNull() ?: 0.0, category.name, period.trim(), contact.trim())
                            },
                            modifier = Modifier.fillMaxWidth().height(48.dp),
                            shape = RoundedCornerShape(10.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = MfsPrimary)
                        ) {
                            Text("বিল পরিশোধ করুন", fontWeight = FontWeight.Bold, fontSize = 15.sp)
                        }
                    }
                }
            }

            // Bottom space so the form's pay button can scroll clear of the screen edge.
            Spacer(modifier = Modifier.height(30.dp))
        }
    }
}

// BillCategoryType.iconName names a Material icon
private fun billIcon(name: String) = when (name) {
    "bolt" -> Icons.Default.Bolt
    "local_fire_department" -> Icons.Default.LocalFireDepartment
    "water_drop" -> Icons.Default.WaterDrop
    "wifi" -> Icons.Default.Wifi
    "tv" -> Icons.Default.Tv
    "school" -> Icons.Default.School
    "health_and_safety" -> Icons.Default.HealthAndSafety
    else -> Icons.Default.Apps
}
