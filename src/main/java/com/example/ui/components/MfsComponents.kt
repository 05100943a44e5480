package com.example.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.example.R
import com.example.data.Operator
import com.example.ui.theme.MfsGreen
import com.example.ui.theme.MfsPrimary
import com.example.ui.theme.MfsTextPrimary
import com.example.ui.theme.MfsTextSecondary
import java.util.Locale

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MfsTopBar(title: String, onBack: () -> Unit) {
    TopAppBar(
        title = { Text(title, fontWeight = FontWeight.Bold, fontSize = 18.sp) },
        navigationIcon = {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "ফিরে যান")
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MfsPrimary,
            titleContentColor = Color.White,
            navigationIconContentColor = Color.White
        )
    )
}

// A round badge in the operator's brand colour with its short name.
@Composable
fun OperatorBadge(operator: Operator, size: Int) {
    Box(
        modifier = Modifier.size(size.dp).background(operator.brandColor, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        Text(operator.shortName, color = Color.White, fontWeight = FontWeight.Bold, fontSize = (size / 4).sp)
    }
}

@Composable
fun LottieSuccessDialog(
    title: String,
    message: String,
    amount: Double?,
    trxId: String?,
    accountType: String?,
    onDismiss: () -> Unit
) {
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.success_check))
    Dialog(onDismissRequest = onDismiss) {
        Card(
            shape = RoundedCornerShape(20.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            Column(
                modifier = Modifier.padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                LottieAnimation(composition = composition.value, modifier = Modifier.size(96.dp))
                Text(title, color = MfsGreen, fontWeight = FontWeight.Bold, fontSize = 20.sp, textAlign = TextAlign.Center)
                if (message.isNotBlank()) {
                    Text(message, color = MfsTextPrimary, fontSize = 14.sp, textAlign = TextAlign.Center)
                }
                if (amount != null) {
                    Text("৳" + String.format(Locale.US, "%.2f", amount), color = MfsTextPrimary, fontWeight = FontWeight.Bold, fontSize = 22.sp)
                }
                if (!accountType.isNullOrBlank()) {
                    Text("অ্যাকাউন্ট: $accountType", color = MfsTextSecondary, fontSize = 13.sp)
                }
                if (!trxId.isNullOrBlank()) {
                    Text("TrxID: $trxId", color = MfsTextSecondary, fontSize = 13.sp)
                }
                Button(
                    onClick = onDismiss,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = MfsPrimary)
                ) {
                    Text("ঠিক আছে")
                }
            }
        }
    }
}
