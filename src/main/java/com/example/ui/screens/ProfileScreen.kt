/*
 * Draws the profile screen from the repository's currentUser flow: an avatar with a photo-change
 * button, contact details with a copyable referral code, four balances, a biometric toggle, and
 * log-out and forget-account buttons. A photo picked through the system GetContent picker goes to
 * onProfilePhotoPicked, which reads the bytes and hands them to the view model's
 * uploadProfilePhoto. The screen then redraws whenever currentUser publishes a new value. The
 * biometric switch keeps a remembered local copy of the stored flag and writes every change back
 * through AuthSessionManager. ProfileCard and ProfileRow give the card sections one shared look.
 */
package com.example.ui.screens

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Fingerprint
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.auth.AuthSessionManager
import com.example.ui.MfsViewModel
import com.example.ui.components.MfsTopBar
import com.example.ui.theme.MfsRed
import com.example.ui.theme.MfsBackground
import com.example.ui.theme.MfsPrimary
import com.example.ui.theme.MfsTextPrimary
import com.example.ui.theme.MfsTextSecondary
import java.util.Locale

/**
 * The avatar: the local file (file: URI) or the uploaded URL, drawn over the name's first letter
 * once it has loaded.
 */
@Composable
internal fun ProfileAvatar(avatarUrl: String?, name: String, size: Int) {
    // The clip makes both the tinted background and the image inside round.
    Box(
        modifier = Modifier.size(size.dp).clip(CircleShape).background(MfsPrimary.copy(alpha = 0.12f)),
        contentAlignment = Alignment.Center
    ) {
        // The initial is composed first, so whatever UrlImage draws covers it. An empty name gives
        // an empty take(1), which leaves only the tinted circle. The font scales with the avatar:
        // a size of 96 gives 96 / 2.4 = 40sp.
        Text(name.take(1).uppercase(), color = MfsPrimary, fontSize = (size / 2.4).sp, fontWeight = FontWeight.Bold)
        // The image fills the whole Box, and the Box's clip crops it to the circle.
        UrlImage(avatarUrl, Modifier.fillMaxSize())
    }
}

// The picker's result: the image's bytes go to the view model, which keeps a local copy and uploads them
internal fun onProfilePhotoPicked(context: Context, viewModel: MfsViewModel, uri: Uri?) {
    // A null URI means the picker closed without a choice, and nothing is reported.
    if (uri == null) return
    // Two cases end as null bytes: an exception while opening or reading the stream, and a null
    // stream from openInputStream. Both then take the single error branch below. The whole image
    // is read into memory at once.
    val bytes = try {
        context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
    } catch (e: Exception) {
        null
    }
    if (bytes == null) {
        viewModel.showErrorMessage("ছবি পড়া যায়নি")
        return
    }
    // The extension is the MIME subtype: image/png gives png and image/jpeg gives jpeg. If the
    // resolver knows no type, jpg is used.
    val ext = context.contentResolver.getType(uri)?.substringAfter('/') ?: "jpg"
    viewModel.uploadProfilePhoto(context, bytes, ext)
}

@Composable
fun ProfileScreen(viewModel: MfsViewModel, onBack: () -> Unit) {
    val context = LocalContext.current
    // collectAsState recomposes the screen on each new currentUser value, so every field below
    // follows what the repository publishes.
    val user by viewModel.repository.currentUser.collectAsState()
    // The stored flag is read only when this state is first remembered. After that, the switch
    // shows the local copy that it updates itself.
    var biometricEnabled by remember { mutableStateOf(AuthSessionManager.isBiometricEnabled(context)) }
    // The launcher must be registered during composition. Its callback receives the chosen URI, or
    // null when the user cancels.
    val pickImage = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        onProfilePhotoPicked(context, viewModel, uri)
    }
    // parseColor throws IllegalArgumentException for an unknown or malformed colour string, and
    // the theme primary is then used for the badge instead.
    val badgeColor = try {
        Color(android.graphics.Color.parseColor(user.badgeColor))
    } catch (e: IllegalArgumentException) {
        MfsPrimary
    }

    // The padding that Scaffold passes to the content keeps the list below the top bar.
    Scaffold(
        topBar = { MfsTopBar("আমার প্রোফাইল", onBack) },
        containerColor = MfsBackground
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Avatar, name, phone and level
            item {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(top = 20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    ProfileAvatar(avatarUrl = user.avatarUrl, name = user.name, size = 96)
                    TextButton(onClick = { pickImage.launch("image/*") }) {
                        Icon(Icons.Default.PhotoCamera, contentDescription = null, modifier = Modifier.size(16.dp), tint = MfsPrimary)
                        Spacer(modifier = Modifier.width(6.dp))
                        Text("ছবি পরিবর্তন করুন", color = MfsPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                    }
                    Text(user.name, color = MfsTextPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                    Text(user.phone, color = MfsTextSecondary, fontSize = 14.sp)
                    Spacer(modifier = Modifier.height(6.dp))
                    // The badge pill and its text share badgeColor: the pill uses 12% alpha and
                    // the text uses the full colour.
                    Surface(shape = RoundedCornerShape(12.dp), color = badgeColor.copy(alpha = 0.12f)) {
                        Text(
                            user.levelName,
                            color = badgeColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp)
                        )
                    }
                }
            }

            // Details and balances
            item {
                ProfileCard {
                    ProfileRow("মোবাইল নম্বর", user.phone)
                    ProfileRow("ইমেইল", user.email)
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("রেফারেল কোড", color = MfsTextSecondary, fontSize = 13.sp, modifier = Modifier.weight(1f))
                        Text(user.referralCode, color = MfsTextPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                        // The click reads user.referralCode at the time of the tap, so the latest
                        // published code is copied.
                        IconButton(onClick = { copyToClipboard(context, user.referralCode) }) {
                            Icon(Icons.Default.ContentCopy, contentDescription = "রেফারেল কোড কপি", modifier = Modifier.size(18.dp), tint = MfsPrimary)
                        }
                    }
                }
            }
            item {
                ProfileCard {
                    // Locale.US fixes a dot as the decimal separator and Western digits whatever
                    // the device locale, with no grouping. For example, 1234.5 shows as ৳ 1234.50.
                    ProfileRow("মেইন ব্যালেন্স", "৳ " + String.format(Locale.US, "%.2f", user.balanceMain))
                    ProfileRow("ড্রাইভ ব্যালেন্স", "৳ " + String.format(Locale.US, "%.2f", user.balanceDrive))
                    ProfileRow("ব্যাংক ব্যালেন্স", "৳ " + String.format(Locale.US, "%.2f", user.balanceBank))
                    // The total is the user's own totalBalance field and is not summed from the
                    // three rows above.
                    ProfileRow("মোট ব্যালেন্স", "৳ " + String.format(Locale.US, "%.2f", user.totalBalance))
                }
            }

            // Fingerprint sign-in on/off (Login reads it), log out, forget the saved account
            item {
                ProfileCard {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(Icons.Default.Fingerprint, contentDescription = null, tint = MfsPrimary)
                        Spacer(modifier = Modifier.width(10.dp))
                        Text("ফিঙ্গারপ্রিন্ট লগইন", color = MfsTextPrimary, fontSize = 14.sp, modifier = Modifier.weight(1f))
                        // The local state changes first so the switch moves at once, and the
                        // stored flag is written in the same handler.
                        Switch(
                            checked = biometricEnabled,
                            onCheckedChange = {
                                biometricEnabled = it
                                AuthSessionManager.setBiometricEnabled(context, it)
                            }
                        )
                    }
                }
            }
            item {
                Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Both buttons only call into the view model with the Context; what happens
                    // next is decided there.
                    Button(
                        onClick = { viewModel.logoutUser(context) },
                        modifier = Modifier.fillMaxWidth().height(48.dp),
                        shape = RoundedCornerShape(10.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = MfsPrimary)
                    ) {
                        Text("লগ আউট", fontWeight = FontWeight.Bold)
                    }
                    OutlinedButton(
                        onClick = { viewModel.forgetSavedAccount(context) },
                        modifier = Modifier.fillMaxWidth().height(48.dp),
                        shape = RoundedCornerShape(10.dp)
                    ) {
                        Text("সংরক্ষিত অ্যাকাউন্ট মুছে ফেলুন", color = MfsRed, fontWeight = FontWeight.Bold)
                    }
                    // This keeps 20dp of space under the last button at the end of the list.
                    Spacer(modifier = Modifier.height(20.dp))
                }
            }
        }
    }
}

@Composable
private fun ProfileCard(content: @Composable () -> Unit) {
    // This is the shared card styling: a white surface, 14dp corners, a slight elevation and 16dp
    // side margins. The content is stacked with 8dp gaps.
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.5.dp)
    ) {
        Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) { content() }
    }
}

@Composable
private fun ProfileRow(label: String, value: String) {
    // SpaceBetween puts the label at the left edge and the value at the right. Neither text has a
    // weight, so they share the width as measured.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, color = MfsTextSecondary, fontSize = 13.sp)
        Text(value, color = MfsTextPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
    }
}
