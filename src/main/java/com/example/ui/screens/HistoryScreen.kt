package com.example.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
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
import com.example.ui.theme.MfsTextMuted

// All transactions, newest first, with a search over title, recipient/biller, reference and amount
@Composable
fun HistoryScreen(viewModel: MfsViewModel, onBack: () -> Unit) {
    val allTrans by viewModel.repository.transactions.collectAsState()
    var query by remember { mutableStateOf("") }

    val q = query.trim()
    val filtered = if (q.isEmpty()) allTrans else allTrans.filter {
        it.title.contains(q, ignoreCase = true) || it.recipientOrBiller.contains(q, ignoreCase = true) ||
            it.reference.contains(q, ignoreCase = true) || it.amount.toString().contains(q)
    }

    Scaffold(
        topBar = { MfsTopBar("লেনদেনের ইতিহাস", onBack) },
        containerColor = MfsBackground
    ) { innerPadding ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
            item {
                OutlinedTextField(
                    value = query,
                    onValueChange = { query = it },
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    placeholder = `ComposableSingletons$NoticeAndHistoryScreensKt`.transactionSearchPlaceholder,
                    leadingIcon = `ComposableSingletons$NoticeAndHistoryScreensKt`.searchIcon,
                    singleLine = true,
                    shape = RoundedCornerShape(12.dp),
                    colors = OutlinedTextFieldDefaults.colors(focusedContainerColor = Color.White, unfocusedContainerColor = Color.White)
                )
            }
            if (filtered.isEmpty()) {
                item {
                    Box(Modifier.fillMaxWidth().height(150.dp), contentAlignment = Alignment.Center) {
                        Text("কোনো লেনদেন পাওয়া যায়নি", color = MfsTextMuted, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                    }
                }
            }
            items(filtered, key = { it.id }) { txn -> TransactionRowItem(txn) }
            item(content = `ComposableSingletons$NoticeAndHistoryScreensKt`.bottomSpacerItem)
        }
    }
}
