package com.example.ui.screens

import android.annotation.SuppressLint
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.example.data.BalanceCategory
import com.example.ui.MfsViewModel
import com.example.ui.theme.MfsBackground
import com.example.ui.theme.MfsGreen
import com.example.ui.theme.MfsRed
import com.example.ui.theme.MfsTextPrimary
import com.example.ui.theme.MfsTextSecondary
import java.util.Locale

val BkashPink = Color(0xFFE2136E)

/**
 * The bKash checkout in a WebView. BkashPaymentWebViewClient watches for the callback URL and runs the execute call;
 * the page may also report through the JavaScript bridge. Both end in handlePaymentCompletion.
 */
@SuppressLint("SetJavaScriptEnabled")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BkashGatewayScreen(viewModel: MfsViewModel, amount: Double, balanceType: String, bkashUrl: String, paymentId: String, orderId: String, onBack: () -> Unit) {
    val parts = `ComposableSingletons$BkashGatewayScreenKt`
    val context = LocalContext.current
    val balanceLabel = BalanceCategory.entries.firstOrNull { it.name == balanceType }?.title ?: balanceType
    val webViewInstance = remember { mutableStateOf<WebView?>(null) }
    val isLoading = remember { mutableStateOf(true) }
    val progress = remember { mutableIntStateOf(0) }
    val isExecuting = remember { mutableStateOf(false) }
    val isExecutedSuccessfully = remember { mutableStateOf(false) }
    val successTrxId = remember { mutableStateOf("") }
    val completionMessage = remember { mutableStateOf("") }
    var showCancelDialog by remember { mutableStateOf(false) }
    val completed = completionMessage.value.isNotEmpty()

    // While the payment is open, back asks first; after completion MfsApp's back handling applies
    BackHandler(enabled = !completed) { showCancelDialog = true }

    DisposableEffect(Unit) { onDispose { webViewInstance.value?.destroy() } }

    // A new WebView at start and again after the client dropped one whose renderer died
    LaunchedEffect(webViewInstance.value) {
        if (webViewInstance.value == null) {
            webViewInstance.value = WebView(context).apply {
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                webViewClient = BkashPaymentWebViewClient(
                    this, viewModel, webViewInstance, isLoading, paymentId, orderId, amount, balanceType, onBack,
                    isExecutedSuccessfully, isExecuting, successTrxId, balanceLabel, completionMessage
                )
                webChromeClient = BkashProgressChromeClient(progress, isLoading)
                addJavascriptInterface(BkashJsBridge { success, message, trxId ->
                    post {
                        handlePaymentCompletion(
                            viewModel, onBack, isExecutedSuccessfully, isExecuting, successTrxId, amount, balanceLabel,
                            completionMessage, success, message, trxId
                        )
                    }
                }, "BkashBridge")
                loadUrl(bkashUrl)
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Column {
                        Text("বিকাশ পেমেন্ট", fontWeight = FontWeight.Bold, fontSize = 18.sp)
                        Text("৳" + String.format(Locale.US, "%.2f", amount) + " • " + balanceLabel, fontSize = 12.sp)
                    }
                },
                navigationIcon = {
                    IconButton(onClick = { if (completed) onBack() else showCancelDialog = true }, content = parts.backIcon)
                },
                actions = {
                    if (!completed) IconButton(onClick = { webViewInstance.value?.reload() }, content = parts.reloadIcon)
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = BkashPink, titleContentColor = Color.White)
            )
        },
        containerColor = MfsBackground
    ) { innerPadding ->
        Column(Modifier.fillMaxSize().padding(innerPadding)) {
            if (isLoading.value && !completed) {
                LinearProgressIndicator(
                    progress = { progress.intValue / 100f },
                    modifier = Modifier.fillMaxWidth(),
                    color = BkashPink
                )
            }
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                val webView = webViewInstance.value
                if (completed) {
                    PaymentResultCard(isExecutedSuccessfully.value, completionMessage.value, successTrxId.value, amount, onBack)
                } else if (webView != null) {
                    key(webView) { AndroidView(factory = { webView }, modifier = Modifier.fillMaxSize()) }
                }
                if (isExecuting.value) {
                    Card(
                        modifier = Modifier.padding(24.dp),
                        shape = RoundedCornerShape(16.dp),
                        colors = CardDefaults.cardColors(containerColor = Color.White),
                        content = parts.confirmingPaymentContent
                    )
                }
            }
        }
    }

    if (showCancelDialog) {
        AlertDialog(
            onDismissRequest = { showCancelDialog = false },
            confirmButton = {
                Button(
                    onClick = { showCancelDialog = false; onBack() },
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFE11D48)),
                    content = parts.confirmCancelButtonText
                )
            },
            dismissButton = { TextButton(onClick = { showCancelDialog = false }, content = parts.continuePaymentButtonText) },
            icon = parts.cancelDialogIcon,
            title = parts.cancelDialogTitle,
            text = parts.cancelDialogText,
            containerColor = Color.White
        )
    }
}

@Composable
private fun PaymentResultCard(success: Boolean, message: String, trxId: String, amount: Double, onBack: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(20.dp),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Icon(
                if (success) Icons.Default.CheckCircle else Icons.Default.Cancel, null,
                tint = if (success) MfsGreen else MfsRed, modifier = Modifier.size(64.dp)
            )
            Text(
                if (success) "পেমেন্ট সফল হয়েছে" else "পেমেন্ট সম্পন্ন হয়নি",
                color = MfsTextPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold
            )
            Text(message, color = MfsTextSecondary, fontSize = 14.sp, textAlign = TextAlign.Center)
            Text("৳" + String.format(Locale.US, "%.2f", amount), color = MfsTextPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            if (trxId.isNotBlank()) Text("TrxID: $trxId", color = MfsTextSecondary, fontSize = 13.sp)
            Button(
                onClick = onBack,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = BkashPink),
                content = `ComposableSingletons$BkashGatewayScreenKt`.backToHomeButtonContent
            )
        }
    }
}

// Records how the payment ended and reports it: success through the success dialog, failure or cancel as an error
internal fun handlePaymentCompletion(viewModel: MfsViewModel, onBack: () -> Unit, isExecutedSuccessfully: MutableState<Boolean>, isExecuting: MutableState<Boolean>, successTrxId: MutableState<String>, amount: Double, balanceLabel: String, completionMessage: MutableState<String>, success: Boolean, message: String, trxId: String) {
    isExecuting.value = false
    isExecutedSuccessfully.value = success
    successTrxId.value = trxId
    completionMessage.value = message.ifBlank { if (success) "পেমেন্ট সফল হয়েছে!" else "পেমেন্ট ব্যর্থ হয়েছে" }
    if (success) {
        viewModel.showSuccess(
            message = completionMessage.value,
            title = "বিকাশ অ্যাড মানি সফল হয়েছে!",
            amount = amount,
            trxId = trxId,
            accountType = balanceLabel
        )
    } else {
        viewModel.showErrorMessage(completionMessage.value)
    }
}
