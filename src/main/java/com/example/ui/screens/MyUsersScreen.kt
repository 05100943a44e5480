/*
 * Shows and manages the signed-in user's sub-users, working directly on untyped JSON returned by
 * the repository. A single load callback fetches sub-users, allowed levels and the parent balance
 * together and writes them into remembered state. It runs once when the screen enters composition
 * and again after each successful transfer or creation. Setting transferTargetUser to a sub-user
 * opens the transfer dialog, and the item content built from the list does that for each card's
 * button. The transfer dialog and add form each send a repository request and close at once,
 * leaving the outcome to the success or error message and the reload.
 */
package com.example.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.MfsViewModel
import com.example.ui.components.MfsTopBar
import com.example.ui.theme.MfsBackground
import com.example.ui.theme.MfsCardBorder
import com.example.ui.theme.MfsPrimary
import com.example.ui.theme.MfsTextMuted
import com.example.ui.theme.MfsTextPrimary
import com.example.ui.theme.MfsTextSecondary
import org.json.JSONArray
import org.json.JSONObject

/**
 * The signed-in user's sub-users: the parent's main balance, one card per sub-user with a transfer
 * button, the transfer dialog, and a form that adds a sub-user at one of the allowed levels.
 */
@Composable
fun MyUsersScreen(viewModel: MfsViewModel, onBack: () -> Unit) {
    // Parsed objects from the last successful load; the card list, the count in the header and the
    // empty message all read this.
    var subUsers by remember { mutableStateOf<List<JSONObject>>(emptyList()) }
    // Each level object supplies an id and a level_name for the chips in the add form.
    var allowedLevels by remember { mutableStateOf<List<JSONObject>>(emptyList()) }
    // The parent's main balance from the same load; it stays 0.0 until the first successful
    // answer.
    var balance by remember { mutableStateOf(0.0) }
    // Null means no transfer dialog, and a non-null sub-user opens it. Kept as a MutableState
    // object because the item content writes to it directly.
    val transferTargetUser = remember { mutableStateOf<JSONObject?>(null) }
    // Raw text, parsed only when the transfer is sent.
    var transferAmount by remember { mutableStateOf("") }
    var showAddForm by remember { mutableStateOf(false) }

    // The repository answers on its IO thread; only state is set here
    val load: () -> Unit = {
        viewModel.repository.fetchMyUsers { ok, msg, users, levels, bal ->
            if (ok) {
                // All three values are replaced together on success; on failure the previous list
                // and balance stay on screen and only the error is shown.
                subUsers = users.objects()
                allowedLevels = levels.objects()
                balance = bal
            } else viewModel.showErrorMessage(msg)
        }
    }
    // Keyed on Unit, so the first fetch runs once each time the screen enters composition rather
    // than on every recomposition; later reloads come from the success callbacks.
    LaunchedEffect(Unit) { load() }

    // Rebuilt only when the subUsers list changes, so the list the content holds always matches
    // the count passed to items.
    val itemContent = remember(subUsers) { MyUsersItemContent(subUsers, transferTargetUser) }

    Scaffold(
        topBar = { MfsTopBar("আমার ইউজার", onBack) },
        containerColor = MfsBackground
    ) { innerPadding ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
            item {
                Card(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    shape = RoundedCornerShape(14.dp),
                    colors = CardDefaults.cardColors(containerColor = MfsPrimary)
                ) {
                    Column(Modifier.padding(16.dp)) {
                        Text("মেইন ব্যালেন্স", color = Color.White.copy(alpha = 0.8f), fontSize = 13.sp)
                        // Grouped with two decimals in the default locale, so 12345.5 shows as
                        // 12,345.50 in an English locale.
                        Text("৳ ${String.format("%,.2f", balance)}", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                    }
                }
                Row(
                    Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically
                ) {
                    Text("সাব-ইউজার (${subUsers.size})", color = MfsTextPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    TextButton(onClick = { showAddForm = true }) {
                        Icon(Icons.Default.PersonAdd, contentDescription = null, tint = MfsPrimary, modifier = Modifier.padding(end = 4.dp))
                        Text("নতুন ইউজার", color = MfsPrimary, fontWeight = FontWeight.Bold)
                    }
                }
            }
            // The empty message is an extra item, and the items call below adds nothing when the
            // list is empty.
            if (subUsers.isEmpty()) {
                item {
                    Text("কোনো সাব-ইউজার নেই", color = MfsTextMuted, fontSize = 14.sp, modifier = Modifier.padding(16.dp))
                }
            }
            // Each index is drawn by itemContent, which holds the same list and the transfer
            // target holder.
            items(
                count = subUsers.size,
                contentType = ItemContentTypeFunction(NullItemContentType, subUsers)
            ) { index -> itemContent(this, index) }
            // A trailing spacer lets the last card scroll clear of the bottom edge.
            item { Spacer(modifier = Modifier.height(40.dp)) }
        }
    }

    // Read once per composition; the dialog closes by setting the holder back to null.
    val target = transferTargetUser.value
    if (target != null) {
        // On confirm, text that does not parse, such as 12,5 or an empty field, is sent as 0.0.
        // The dialog closes and the amount clears right away, before the repository answers.
        AlertDialog(
            onDismissRequest = { transferTargetUser.value = null },
            title = { Text("ব্যালেন্স ট্রান্সফার", fontWeight = FontWeight.Bold, color = MfsTextPrimary, fontSize = 16.sp) },
            text = {
                Column {
                    // optString gives an empty string for a missing field, so a sub-user without a
                    // name shows only the phone in brackets.
                    Text("${target.optString("name")} (${target.optString("phone")})", color = MfsTextSecondary, fontSize = 13.sp)
                    Spacer(modifier = Modifier.height(10.dp))
                    OutlinedTextField(
                        value = transferAmount, onValueChange = { transferAmount = it },
                        label = { Text("পরিমাণ (৳)", fontSize = 12.sp) }, singleLine = true, modifier = Modifier.fillMaxWidth()
                    )
                }
            },
            confirmButton = {
                Button(
                    onClick = {
                        val amount = transferAmount.toDoubleOrNull() ?: 0.0
                        viewModel.repository.transferToSubUser(target.optString("phone"), amount) { ok, msg ->
                            if (ok) {
                                // On success, the message is shown together with the amount, and
                                // the reload refreshes both the parent balance and the sub-user
                                // balances.
                                viewModel.showSuccess(msg, amount = amount)
                                load()
                            } else viewModel.showErrorMessage(msg)
                        }
                        transferTargetUser.value = null
                        transferAmount = ""
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = MfsPrimary)
                ) { Text("ট্রান্সফার করুন", fontWeight = FontWeight.Bold) }
            },
            dismissButton = {
                TextButton(onClick = { transferTargetUser.value = null }) { Text("বাতিল", color = MfsTextMuted) }
            },
            shape = RoundedCornerShape(16.dp),
            containerColor = Color.White
        )
    }

    // The fields are remembered inside this branch, so they leave composition when the form closes
    // and start empty on the next open.
    if (showAddForm) {
        var name by remember { mutableStateOf("") }
        var phone by remember { mutableStateOf("") }
        var password by remember { mutableStateOf("") }
        // Defaults to the first allowed level's id at the moment the form opens; with no levels it
        // is -1, and optInt gives 0 for a level without an id.
        var levelId by remember { mutableStateOf(allowedLevels.firstOrNull()?.optInt("id") ?: -1) }
        // Name and phone are trimmed before sending, and the password is sent as typed. The form
        // closes before the repository answers, and the list reloads on success.
        AlertDialog(
            onDismissRequest = { showAddForm = false },
            title = { Text("নতুন ইউজার যোগ করুন", fontWeight = FontWeight.Bold, color = MfsTextPrimary, fontSize = 16.sp) },
            text = {
                Column {
                    OutlinedTextField(name, { name = it }, label = { Text("নাম") }, singleLine = true, modifier = Modifier.fillMaxWidth())
                    OutlinedTextField(phone, { phone = it }, label = { Text("মোবাইল নম্বর") }, singleLine = true, modifier = Modifier.fillMaxWidth())
                    OutlinedTextField(password, { password = it }, label = { Text("পাসওয়ার্ড") }, singleLine = true, modifier = Modifier.fillMaxWidth())
                    Text("লেভেল", color = MfsTextSecondary, fontSize = 12.sp, modifier = Modifier.padding(top = 8.dp))
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        // One chip per allowed level. A chip is selected when its id equals
                        // levelId, so tapping one moves the selection to it.
                        items(
                            count = allowedLevels.size,
                            contentType = ItemContentTypeAt(NullContentType, allowedLevels)
                        ) { index ->
                            val level = allowedLevels[index]
                            FilterChip(
                                selected = levelId == level.optInt("id"),
                                onClick = { levelId = level.optInt("id") },
                                label = { Text(level.optString("level_name"), fontSize = 12.sp) }
                            )
                        }
                    }
                }
            },
            confirmButton = {
                Button(
                    onClick = {
                        viewModel.repository.createSubUser(name.trim(), phone.trim(), password, levelId) { ok, msg ->
                            if (ok) {
                                viewModel.showSuccess(msg)
                                // The reload brings the new sub-user into the list and updates the
                                // count in the header.
                                load()
                            } else viewModel.showErrorMessage(msg)
                        }
                        showAddForm = false
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = MfsPrimary)
                ) { Text("যোগ করুন", fontWeight = FontWeight.Bold) }
            },
            dismissButton = {
                TextButton(onClick = { showAddForm = false }) { Text("বাতিল", color = MfsTextMuted) }
            },
            shape = RoundedCornerShape(16.dp),
            containerColor = Color.White
        )
    }
}

/**
 * Reads every element as an object in index order; a length of 0 gives an empty list, and
 * getJSONObject throws JSONException for an element that is not an object.
 */
private fun JSONArray.objects(): List<JSONObject> = (0 until length()).map { getJSONObject(it) }

/** One sub-user: name, phone, level and balance, with the transfer button. */
@Composable
internal fun SubUserCard(user: JSONObject, onTransferClick: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 5.dp),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
        border = BorderStroke(1.dp, MfsCardBorder)
    ) {
        Row(Modifier.fillMaxWidth().padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                // Missing name, phone or level fields show as empty text through optString.
                Text(user.optString("name"), color = MfsTextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                Text(user.optString("phone"), color = MfsTextSecondary, fontSize = 12.5.sp)
                Text(user.optString("level_name"), color = MfsPrimary, fontSize = 12.sp)
                // A missing or non-numeric balance falls back to 0.0 and shows as 0.00.
                Text("৳ ${String.format("%,.2f", user.optDouble("balance", 0.0))}", color = MfsTextPrimary,
                    fontSize = 14.sp, fontWeight = FontWeight.Bold)
            }
            // Calls the given callback, which the item content uses to set this sub-user as the
            // transfer target.
            Button(
                onClick = onTransferClick,
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(containerColor = MfsPrimary)
            ) { Text("ট্রান্সফার", fontSize = 13.sp) }
        }
    }
}
