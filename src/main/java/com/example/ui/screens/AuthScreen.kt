/*
 * Builds the sign-in and registration screens with Compose, reading app settings and the session
 * from the view model's repository. LoginScreen switches between a saved-account card and a
 * phone-and-password form. The saved-password path, the fingerprint path and the phone path all
 * report through one callback. That callback clears the loading flag and then either navigates
 * home or shows an error. RegisterScreen collects the account fields and derives the starting
 * level and its activation charge from the settings, adding payment fields when that charge is
 * above zero. AuthField and SubmitButton keep inputs and the busy button alike, and prebuilt parts
 * from ComposableSingletonsAuthScreen supply icons, hints and button contents.
 */
package com.example.ui.screens

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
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
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import com.example.auth.AuthSessionManager
import com.example.ui.MfsViewModel
import com.example.ui.components.openUrlOrIntent
import com.example.ui.screens.ComposableSingletonsAuthScreen as AuthParts
import com.example.ui.theme.MfsBackground
import com.example.ui.theme.MfsGreen
import com.example.ui.theme.MfsPrimary
import com.example.ui.theme.MfsRed
import com.example.ui.theme.MfsTextPrimary
import com.example.ui.theme.MfsTextSecondary

// The parts in ComposableSingletonsAuthScreen are ComposableLambda instances: they draw when invoked
// with the current composer. The button contents go straight into the button's row.
@Composable
private fun ComposableLambda.Content() {
    // Must run inside a composable, because currentComposer is the caller's composer; each use
    // below sits in a Compose content slot, so the part draws within that slot's layout.
    invoke(currentComposer, 0)
}

/**
 * Puts the text on the system clipboard as plain text under the clip label "MFS", then shows a
 * short toast. RegisterScreen uses it for payment account numbers, and any Context that can reach
 * the clipboard service works.
 */
internal fun copyToClipboard(context: Context, text: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("MFS", text))
    // The toast repeats the copied text, so the user can see which number was taken.
    Toast.makeText(context, "কপি করা হয়েছে: $text", Toast.LENGTH_SHORT).show()
}

/**
 * Sign in: the saved account (password or fingerprint) when there is one, else phone and password.
 */
@Composable
fun LoginScreen(viewModel: MfsViewModel, onNavigateToRegister: () -> Unit, onNavigateToHome: () -> Unit) {
    // The same context serves the saved-session lookups, the repository calls, the clipboard and
    // the dialer intent below.
    val context = LocalContext.current
    // settings is a collected StateFlow value, so the title and the support links redraw whenever
    // the repository publishes new settings.
    val settings by viewModel.repository.appSettings.collectAsState()
    // Starts from the stored session and is only ever set to false here, when the saved account is
    // forgotten.
    var hasSaved by remember { mutableStateOf(AuthSessionManager.hasSavedAccount(context)) }
    // Keyed on hasSaved, so the profile is read again after the account is forgotten; otherwise it
    // is read once for the screen's lifetime.
    val saved = remember(hasSaved) { AuthSessionManager.getSavedUserProfile(context) }
    // Opens on the saved-account card when one exists; the two switch buttons flip it, and
    // forgetting the account forces it to false.
    var showSaved by remember { mutableStateOf(hasSaved) }
    // Read when Login opens, so a change made on the profile shows on the next visit
    val biometricEnabled = remember { AuthSessionManager.isBiometricEnabled(context) }
    // Only the phone form uses this, and it keeps its text while the user visits the saved card
    // and comes back.
    var phone by remember { mutableStateOf("") }
    // Both modes share this one password, which is why every mode switch and the forget action
    // clear it.
    var password by remember { mutableStateOf("") }
    // True from a submit until onResult runs; meanwhile SubmitButton is disabled and shows its
    // waiting label.
    var isLoading by remember { mutableStateOf(false) }

    // Arrives on the repository's IO thread: only state and view model calls here. The saved-account
    // and fingerprint sign-ins have already switched to Home, so onNavigateToHome changes nothing then.
    val onResult: (Boolean, String) -> Unit = { ok, msg ->
        isLoading = false
        if (ok) onNavigateToHome() else viewModel.showErrorMessage(msg)
    }

    // verticalScroll comes before padding, so the 20dp padding scrolls with the content instead of
    // framing a fixed viewport.
    Column(
        modifier = Modifier.fillMaxSize().background(MfsBackground).verticalScroll(rememberScrollState()).padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Text(settings.appName, color = MfsPrimary, fontSize = 26.sp, fontWeight = FontWeight.Bold)
        Text("আপনার অ্যাকাউন্টে লগইন করুন", color = MfsTextSecondary, fontSize = 14.sp)
        Spacer(modifier = Modifier.height(20.dp))

        // The card holds exactly one of the two modes, chosen by the if/else below.
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Both checks are needed: showSaved can be true while the stored profile comes
                // back null, and then the phone form is shown instead.
                if (showSaved && saved != null) {
                    ProfileAvatar(avatarUrl = saved.avatarUrl, name = saved.name, size = 72)
                    Text(saved.name, color = MfsTextPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                    Text(saved.phone, color = MfsTextSecondary, fontSize = 14.sp)
                    AuthField(password, { password = it }, AuthParts.enterPasswordHintText, AuthParts.lockIcon20, KeyboardType.Password)
                    SubmitButton("লগইন করুন", isLoading) {
                        // A blank or whitespace-only password is rejected before any call, and
                        // isLoading stays false so the button remains usable.
                        if (password.isBlank()) {
                            viewModel.showErrorMessage("পাসওয়ার্ড দিন")
                        } else {
                            isLoading = true
                            // No phone number is passed on this path, and the password goes
                            // untrimmed; onResult later clears isLoading whatever the outcome.
                            viewModel.loginWithSavedPinOrPassword(context, password, onResult)
                        }
                    }
                    // The fingerprint button passes the same onResult but does not set isLoading.
                    // It casts the composition's context to FragmentActivity, so Login must be
                    // hosted in one.
                    if (biometricEnabled) {
                        Button(
                            onClick = { viewModel.loginWithBiometrics(context as FragmentActivity, onResult) },
                            modifier = Modifier.fillMaxWidth().height(50.dp),
                            shape = RoundedCornerShape(12.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = MfsGreen)
                        ) { AuthParts.fingerprintLoginRowContent.Content() }
                    }
                    // Only switches to the phone form and forgets nothing; saved stays non-null,
                    // so the button that returns to the saved card still appears there.
                    TextButton(onClick = { showSaved = false; password = "" }) { AuthParts.swapHorizButtonContent.Content() }
                    // The order matters. The stored account is removed first, then hasSaved=false
                    // makes remember(hasSaved) read the profile again, and showSaved=false moves
                    // to the phone form.
                    TextButton(onClick = { viewModel.forgetSavedAccount(context); hasSaved = false; showSaved = false; password = "" }) {
                        Text("সংরক্ষিত অ্যাকাউন্ট মুছে ফেলুন", color = MfsRed, fontSize = 12.sp)
                    }
                } else {
                    AuthField(phone, { phone = it }, AuthParts.phonePlaceholderText, AuthParts.phoneIcon20, KeyboardType.Phone)
                    AuthField(password, { password = it }, AuthParts.passwordHintText, AuthParts.lockIcon20, KeyboardType.Password)
                    SubmitButton("লগইন করুন", isLoading) {
                        // Either field being blank gives one combined message. The phone is
                        // trimmed only when sent, so ' 123 ' passes this check and goes out as
                        // '123'.
                        if (phone.isBlank() || password.isBlank()) {
                            viewModel.showErrorMessage("মোবাইল নম্বর ও পাসওয়ার্ড দিন")
                        } else {
                            isLoading = true
                            // Goes straight to the repository rather than the view model; the
                            // password is not trimmed, so leading or trailing spaces count as part
                            // of it.
                            viewModel.repository.loginOnline(context, phone.trim(), password, onResult)
                        }
                    }
                    // Shown whenever a saved profile was read, including after the user left the
                    // saved card with the switch button.
                    if (saved != null) {
                        // Returns to the saved card and drops any password typed in the phone
                        // form.
                        TextButton(onClick = { showSaved = true; password = "" }) { AuthParts.fingerprintTextButtonContent.Content() }
                    }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("অ্যাকাউন্ট নেই?", color = MfsTextSecondary, fontSize = 13.sp)
                        TextButton(onClick = onNavigateToRegister) {
                            Text("নতুন অ্যাকাউন্ট খুলুন", color = MfsPrimary, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                        }
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(20.dp))
        // Support: call, WhatsApp and Telegram from the settings
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The call icon is a clipped clickable Box rather than a button; clip comes before
            // clickable, so the touch ripple follows the circle.
            Box(modifier = Modifier.clip(CircleShape).clickable {
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in. startActivity
                    // throws when no app handles it, and the catch turns that into an error
                    // message instead of a crash.
                    context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${settings.supportPhone}")))
                } catch (e: Exception) {
                    viewModel.showErrorMessage("কল করা সম্ভব হয়নি")
                }
            }) { AuthParts.callSupportIconBox.Content() }
            // openUrlOrIntent gets the raw link string from settings as it stands.
            OutlinedButton(onClick = { openUrlOrIntent(context, settings.supportWhatsappLink) }, shape = RoundedCornerShape(20.dp)) {
                AuthParts.whatsAppButtonContent.Content()
            }
            OutlinedButton(onClick = { openUrlOrIntent(context, settings.supportTelegramLink) }, shape = RoundedCornerShape(20.dp)) {
                AuthParts.telegramButtonContent.Content()
            }
        }
    }
}

/**
 * Shared text input for both screens. Placeholder and leading icon arrive as prebuilt
 * ComposableLambda parts drawn through Content(). A null label means no label slot at all, not an
 * empty one, so the login fields show only placeholder and icon. Only KeyboardType.Password masks
 * the input, with PasswordVisualTransformation; every other type shows plain text, and the field
 * is always single-line.
 */
@Composable
private fun AuthField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: ComposableLambda,
    icon: ComposableLambda,
    keyboardType: KeyboardType = KeyboardType.Text,
    label: String? = null
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = label?.let { { Text(it, fontSize = 12.sp) } },
        placeholder = { placeholder.Content() },
        leadingIcon = { icon.Content() },
        visualTransformation = if (keyboardType == KeyboardType.Password) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        singleLine = true,
        shape = RoundedCornerShape(12.dp)
    )
}

/**
 * Full-width primary button for both screens. isLoading disables it and swaps its text, so a
 * second tap cannot submit again until the caller sets the flag back to false.
 */
@Composable
private fun SubmitButton(text: String, isLoading: Boolean, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        enabled = !isLoading,
        modifier = Modifier.fillMaxWidth().height(50.dp),
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(containerColor = MfsPrimary)
    ) {
        // While loading, the caller's text is replaced by the waiting label; the caller's text
        // returns when isLoading goes false.
        Text(if (isLoading) "অপেক্ষা করুন..." else text, fontWeight = FontWeight.Bold, fontSize = 15.sp)
    }
}

/**
 * New account: the level with the lowest sort order is the one a new account gets; where it has an
 * activation charge, the payment number, sender number and TrxID are asked for.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RegisterScreen(viewModel: MfsViewModel, onNavigateBack: () -> Unit, onNavigateToLogin: () -> Unit, onNavigateToHome: () -> Unit) {
    // The context is passed to registerOnline and copyToClipboard.
    val context = LocalContext.current
    val settings by viewModel.repository.appSettings.collectAsState()
    // When false, the retry row below appears; the rest of the form still renders from the current
    // settings value.
    val settingsLoaded by viewModel.repository.settingsLoaded.collectAsState()
    // The starting level is the one with the smallest sortOrder. With sortOrder 3, 1, 2 the second
    // level is chosen; ties go to the first in the list, and an empty list gives null.
    val newLevel = settings.userLevels.minByOrNull { it.sortOrder }
    // A missing level gives 0.0, which hides the level card's payment part and drops the TrxID
    // requirement in validation.
    val charge = newLevel?.activationCharge ?: 0.0
    var name by remember { mutableStateOf("") }
    var phone by remember { mutableStateOf("") }
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var confirmPassword by remember { mutableStateOf("") }
    var referralCode by remember { mutableStateOf("") }
    // Used only when charge is above zero; otherwise it stays empty and is sent as an empty
    // string.
    var senderNumber by remember { mutableStateOf("") }
    // Required by validation only when charge is above zero; trimmed before sending.
    var trxId by remember { mutableStateOf("") }
    // Set at submit and cleared in the registerOnline callback, which also re-enables
    // SubmitButton.
    var isLoading by remember { mutableStateOf(false) }

    // The top bar's back icon calls onNavigateBack, and the bottom bar slot is filled with the
    // empty prebuilt part.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { AuthParts.registerTitleText.Content() },
                navigationIcon = { IconButton(onClick = onNavigateBack) { AuthParts.backIcon.Content() } },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MfsPrimary,
                    titleContentColor = Color.White,
                    navigationIconContentColor = Color.White
                )
            )
        },
        bottomBar = { AuthParts.emptyComposable.Content() },
        containerColor = MfsBackground
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Name, phone, email and the two passwords feed the checks below; email and referral
            // code have no check of their own.
            AuthField(name, { name = it }, AuthParts.accountNameHintText, AuthParts.personIcon18, label = "আপনার নাম")
            AuthField(phone, { phone = it }, AuthParts.phonePlaceholderLabel, AuthParts.phoneIcon18, KeyboardType.Phone, "মোবাইল নম্বর")
            AuthField(email, { email = it }, AuthParts.emailPlaceholderText, AuthParts.emailIcon18, KeyboardType.Email, "ইমেইল")
            AuthField(password, { password = it }, AuthParts.passwordRuleHintText, AuthParts.lockIcon18, KeyboardType.Password, "পাসওয়ার্ড")
            AuthField(confirmPassword, { confirmPassword = it }, AuthParts.confirmPasswordHintText, AuthParts.lockResetIcon18,
                KeyboardType.Password, "পাসওয়ার্ড নিশ্চিত করুন")
            // Optional; sent trimmed, so a blank entry goes out as an empty string.
            AuthField(referralCode, { referralCode = it }, AuthParts.referralCodeHintText, AuthParts.cardGiftcardIcon18, label = "রেফারেল কোড (ঐচ্ছিক)")

            // The retry row appears only when settingsLoaded is false, and it does not block the
            // rest of the form.
            if (!settingsLoaded) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text("সেটিংস লোড করা যায়নি", color = MfsRed, fontSize = 13.sp, modifier = Modifier.weight(1f))
                    // Asks the repository to fetch again; both flags are collected, so the screen
                    // redraws when new values are published.
                    OutlinedButton(onClick = { viewModel.repository.fetchAppSettingsOnline() }) { AuthParts.refreshButtonContent.Content() }
                }
            }

            // The level card appears only when the settings list at least one level.
            if (newLevel != null) {
                Card(
                    shape = RoundedCornerShape(14.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.White)
                ) {
                    Column(modifier = Modifier.fillMaxWidth().padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            AuthParts.badgeIcon20.Content()
                            Spacer(modifier = Modifier.width(8.dp))
                            Text("অ্যাকাউন্ট লেভেল: ${newLevel.levelName}", color = MfsTextPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                        }
                        // The payment details and the sender and TrxID fields appear only for a
                        // positive charge.
                        if (charge > 0.0) {
                            // toInt truncates, so a charge of 50.75 shows as 50.
                            Text("অ্যাক্টিভেশন চার্জ: ৳ ${charge.toInt()}", color = MfsRed, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                            // One row per configured payment method, in the settings' order; an
                            // empty list shows no rows, but the sender and TrxID fields still
                            // appear.
                            settings.paymentMethods.forEach { method ->
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    Column(modifier = Modifier.weight(1f)) {
                                        Text("${method.name} (${method.accountType})", color = MfsTextSecondary, fontSize = 12.sp)
                                        Text(method.accountNumber, color = MfsTextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                                    }
                                    // Copies the method's account number so the user can paste it
                                    // into their payment app.
                                    OutlinedButton(onClick = { copyToClipboard(context, method.accountNumber) }) {
                                        AuthParts.copyButtonContent.Content()
                                    }
                                }
                                // Instructions are drawn only when they contain more than
                                // whitespace.
                                if (method.instructions.isNotBlank()) {
                                    Text(method.instructions, color = MfsTextSecondary, fontSize = 11.sp)
                                }
                            }
                            // The sender number is not part of validation; it is trimmed and sent
                            // as typed, empty or not.
                            OutlinedTextField(
                                value = senderNumber,
                                onValueChange = { senderNumber = it },
                                modifier = Modifier.fillMaxWidth(),
                                label = { AuthParts.senderNumberLabel.Content() },
                                placeholder = { AuthParts.senderNumberHintText.Content() },
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                                singleLine = true
                            )
                            // This field has no phone keyboard, so the ID can be typed with
                            // letters and digits.
                            OutlinedTextField(
                                value = trxId,
                                onValueChange = { trxId = it },
                                modifier = Modifier.fillMaxWidth(),
                                label = { AuthParts.trxIdLabel.Content() },
                                placeholder = { AuthParts.exampleTrxIdText.Content() },
                                singleLine = true
                            )
                        }
                    }
                }
            }

            SubmitButton("নিবন্ধন করুন", isLoading) {
                // The checks run in order and the first failure wins; a blank name is reported
                // even when every other field is also wrong.
                val error = when {
                    name.isBlank() -> "আপনার নাম লিখুন"
                    // Counts characters after trimming, not digits: ' 0123456789 ' trims to 10
                    // characters and fails, while any 11 characters pass.
                    phone.trim().length < 11 -> "সঠিক মোবাইল নম্বর দিন (১১ ডিজিট)"
                    // The length is counted without trimming: 'abc' fails, while 'abcd' and ' ab '
                    // pass.
                    password.length < 4 -> "পাসওয়ার্ড কমপক্ষে ৪ অক্ষরের হতে হবে"
                    // The two must match exactly, spaces included, because neither side is
                    // trimmed.
                    password != confirmPassword -> "পাসওয়ার্ড দুটি মেলেনি"
                    // The TrxID is the only payment field required, and only when the charge is
                    // above zero.
                    charge > 0.0 && trxId.isBlank() -> "অ্যাক্টিভেশন পেমেন্টের TrxID দিন"
                    else -> null
                }
                if (error != null) {
                    viewModel.showErrorMessage(error)
                } else {
                    // Set only after every check passes, so a failed check leaves the button
                    // enabled.
                    isLoading = true
                    // Every text value is trimmed before sending except the password, which
                    // matches the untrimmed checks above.
                    viewModel.repository.registerOnline(
                        context, name.trim(), phone.trim(), email.trim(), password, referralCode.trim(),
                        senderNumber.trim(), trxId.trim()
                    ) { ok, msg ->
                        // IO thread: the repository has saved the session; only state and view model calls here
                        isLoading = false
                        // The success dialog is requested before navigating, so its message comes
                        // from the view model rather than from this screen, which is leaving.
                        if (ok) {
                            viewModel.showSuccess(message = msg, title = "নিবন্ধন সফল হয়েছে!")
                            onNavigateToHome()
                        } else {
                            viewModel.showErrorMessage(msg)
                        }
                    }
                }
            }
            // Uses onNavigateToLogin rather than onNavigateBack, so the caller decides where Login
            // sits in the back stack.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                Text("ইতিমধ্যে অ্যাকাউন্ট আছে?", color = MfsTextSecondary, fontSize = 13.sp)
                TextButton(onClick = onNavigateToLogin) {
                    Text("লগইন করুন", color = MfsPrimary, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}
