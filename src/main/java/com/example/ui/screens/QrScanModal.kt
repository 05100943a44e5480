/*
 * Shows a dialog with a QR code that holds the user's phone number, followed by the name, the
 * number and a close button. The code is encoded with ZXing's QRCodeWriter into a pixel array and
 * turned into a bitmap inside remember. The close button and a dismiss request both call onClose.
 */
package com.example.ui.screens

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.example.data.UserProfile
import com.example.ui.theme.MfsPrimary
import com.example.ui.theme.MfsTextPrimary
import com.example.ui.theme.MfsTextSecondary
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

// The signed-in user's QR code: the phone number encoded with ZXing, with name and number below it
@Composable
fun QrScanModal(user: UserProfile, onClose: () -> Unit) {
    // Because remember is keyed on user.phone, the encoding runs again only when the number
    // changes, not on every recomposition.
    val qr = remember(user.phone) {
        // The 512 by 512 size is a request, so the code below reads the width and height back from
        // the matrix instead of assuming them.
        val matrix = QRCodeWriter().encode(user.phone, BarcodeFormat.QR_CODE, 512, 512)
        // The fill is row-major: index i maps to x = i % width and y = i / width. With a width of
        // 512, i = 1025 gives (1, 2). Set modules become opaque black and the rest become white.
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) android.graphics.Color.BLACK else android.graphics.Color.WHITE
        }
        // asImageBitmap wraps the Android bitmap so Compose's Image can draw it.
        Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888).asImageBitmap()
    }
    Dialog(onDismissRequest = onClose) {
        Card(shape = RoundedCornerShape(20.dp), colors = CardDefaults.cardColors(containerColor = Color.White)) {
            Column(
                modifier = Modifier.padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text("আমার QR কোড", color = MfsTextPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                // The 512-pixel bitmap is scaled down into a 220dp square.
                Image(qr, contentDescription = "QR কোড ছবি", modifier = Modifier.size(220.dp))
                Text(user.name, color = MfsTextPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Text(user.phone, color = MfsTextSecondary, fontSize = 14.sp)
                Button(
                    onClick = onClose,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = MfsPrimary)
                ) { Text("বন্ধ করুন") }
            }
        }
    }
}
