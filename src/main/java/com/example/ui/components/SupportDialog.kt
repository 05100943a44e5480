/*
 * Shows a support dialog whose entries come from an AppBackendSettings object, each drawn as a
 * tappable SupportLinkCard. The five link cards always appear and pass their configured address to
 * openUrlOrIntent. That function opens the address in whatever app handles it, or shows a toast
 * when the address is blank or cannot be opened. The phone and email cards appear only when their
 * settings are non-blank, and they build their own dial and mail intents. The dialog keeps no
 * state of its own, so closing it depends entirely on the caller reacting to onDismiss.
 */
package com.example.ui.components

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Forum
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.PhoneInTalk
import androidx.compose.material.icons.filled.PlayCircleFilled
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.AppBackendSettings
import com.example.ui.theme.MfsBlueLight
import com.example.ui.theme.MfsPrimary
import com.example.ui.theme.MfsRed
import com.example.ui.theme.MfsRedLight
import com.example.ui.theme.MfsTextPrimary
import com.example.ui.theme.MfsTextSecondary

/**
 * Both the confirm button and onDismissRequest (back press or a tap outside) call the same
 * onDismiss. The caller must stop composing this function when onDismiss fires, because nothing
 * here hides the dialog.
 */
@Composable
fun SupportDialog(
    appSettings: AppBackendSettings,
    onDismiss: () -> Unit
) {
    // Read once during composition and captured by every card's click lambda, since startActivity
    // and Toast both need a Context at tap time.
    val context = LocalContext.current


    // The text slot uses a vertically scrolling Column, so up to seven cards stay reachable when
    // the dialog is taller than the screen allows.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(
                onClick = onDismiss,
                colors = ButtonDefaults.buttonColors(containerColor = MfsPrimary),
                shape = RoundedCornerShape(8.dp)
            ) {
                // Button label; styling only, as the click simply forwards to onDismiss.
                Text(text = "বন্ধ করুন", style = TextStyle(fontWeight = FontWeight.Bold))
            }
        },
        title = {
            Text(
                text = "মোবাইল ফাইন্যান্সিয়াল সার্ভিস সাপোর্ট",
                style = TextStyle(fontWeight = FontWeight.Bold, fontSize = 16.sp, color = MfsTextPrimary)
            )
        },
        text = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // 1. WhatsApp Support Channel
                SupportLinkCard(
                    title = "WhatsApp সরাসরি সাপোর্ট",
                    subtitle = "\u0987\u09a8\u09b8\u09cd\u099f\u09cd\u09af\u09be\u09a8\u09cd\u099f সমাধান পেতে মেসেজ দিন",
                    icon = Icons.Filled.Chat,
                    containerColor = Color(0xFFE8F8F0),
                    accentColor = Color(0xFF25D366),
                    onClick = {
                        openUrlOrIntent(context, appSettings.supportWhatsappLink)
                    }
                )

                // 2. Telegram Support Channel
                SupportLinkCard(
                    title = "Telegram সাপোর্ট",
                    subtitle = "\u0985\u09ab\u09bf\u09b8\u09bf\u09df\u09be\u09b2 টেলিগ্রাম হেল্পডেস্ক",
                    icon = Icons.Filled.Send,
                    containerColor = MfsBlueLight,
                    accentColor = Color(0xFF0088CC),
                    onClick = {
                        openUrlOrIntent(context, appSettings.supportTelegramLink)
                    }
                )

                // 3. WhatsApp Community Group
                SupportLinkCard(
                    title = "WhatsApp কমিউনিটি গ্রুপ",
                    subtitle = "গ্রুপে যুক্ত \u09b9\u09df\u09c7 সকল আপডেট ও সাহায্য পান",
                    icon = Icons.Filled.Groups,
                    containerColor = Color(0xFFF1F8E9),
                    accentColor = Color(0xFF4CAF50),
                    onClick = {
                        openUrlOrIntent(context, appSettings.supportWhatsappGroupLink)
                    }
                )

                // 4. Telegram Community Group
                SupportLinkCard(
                    title = "Telegram কমিউনিটি গ্রুপ",
                    subtitle = "মেম্বারদের সাথে আলোচনা ও নোটিশ",
                    icon = Icons.Filled.Forum,
                    containerColor = Color(0xFFEDE7F6),
                    accentColor = Color(0xFF673AB7),
                    onClick = {
                        openUrlOrIntent(context, appSettings.supportTelegramGroupLink)
                    }
                )

                // 5. YouTube Channel
                SupportLinkCard(
                    title = "YouTube চ্যানেল",
                    subtitle = "অ্যাপ ব্যবহার নির্দেশিকা ও \u099f\u09bf\u0989\u099f\u09cb\u09b0\u09bf\u09df\u09be\u09b2",
                    icon = Icons.Filled.PlayCircleFilled,
                    containerColor = MfsRedLight,
                    accentColor = MfsRed,
                    onClick = {
                        openUrlOrIntent(context, appSettings.supportYoutubeLink)
                    }
                )

                // 6. Phone Support
                if (appSettings.supportPhone.isNotBlank()) {
                    // The title embeds the raw phone number. The tap uses ACTION_DIAL, which opens
                    // the dialer with the number filled in but does not place the call.
                    SupportLinkCard(
                        title = "হেল্পলাইন কল: ${appSettings.supportPhone}",
                        subtitle = "সরাসরি কাস্টমার \u0995\u09c7\u09df\u09be\u09b0\u09c7 কথা বলুন",
                        icon = Icons.Filled.PhoneInTalk,
                        containerColor = Color(0xFFFFF8E1),
                        accentColor = Color(0xFFFF8F00),
                        onClick = {
                            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${appSettings.supportPhone}"))
                            try {
                                // startActivity throws when no installed app can handle the
                                // intent. The broad catch turns that, or any other failure, into a
                                // short toast instead of a crash.
                                context.startActivity(intent)
                            } catch (e: Exception) {
                                Toast.makeText(context, "কল করা সম্ভব \u09b9\u09df\u09a8\u09bf", Toast.LENGTH_SHORT).show()
                            }
                        }
                    )
                }

                // 7. Email Support
                if (appSettings.supportEmail.isNotBlank()) {
                    // The email address itself is the subtitle, so SupportLinkCard's one-line
                    // limit cuts off a long address. ACTION_SENDTO with a mailto: URI is answered
                    // only by apps that handle mailto links.
                    SupportLinkCard(
                        title = "ইমেইল সাপোর্ট",
                        subtitle = appSettings.supportEmail,
                        icon = Icons.Filled.Email,
                        containerColor = Color(0xFFECEFF1),
                        accentColor = Color(0xFF455A64),
                        onClick = {
                            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${appSettings.supportEmail}"))
                            try {
                                // Same guard as the phone card: a missing mail app surfaces as an
                                // exception here and is caught below.
                                context.startActivity(intent)
                            } catch (e: Exception) {
                                // Failure toast for the email card; the user stays in the dialog.
                                Toast.makeText(context, "ইমেইল অ্যাপ \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df\u09a8\u09bf", Toast.LENGTH_SHORT).show()
                            }
                        }
                    )
                }
            }
        },
        shape = RoundedCornerShape(16.dp),
        containerColor = Color.White
    )
}

/**
 * Stateless presentational row. Each caller passes its own colors, so every channel gets a
 * distinct tint, and the whole card area is the tap target.
 */
@Composable
fun SupportLinkCard(
    title: String,
    subtitle: String,
    icon: ImageVector,
    containerColor: Color,
    accentColor: Color,
    onClick: () -> Unit
) {
    // The border reuses accentColor at 0.3 alpha, roughly 77 of 255, giving a faint outline in the
    // same hue as the icon circle.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() },
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(containerColor = containerColor),
        border = BorderStroke(1.dp, accentColor.copy(alpha = 0.3f))
    ) {
        // With 10dp padding, the 36dp icon circle, the 10dp spacer and the 18dp arrow take fixed
        // width. The text column's weight(1f) then takes all remaining space, which pushes the
        // arrow to the right edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icon with color background
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clip(CircleShape)
                    .background(accentColor),
                contentAlignment = Alignment.Center
            ) {
                // The icon is drawn white on the accentColor circle. contentDescription is null,
                // so screen readers skip it and rely on the title text.
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = Color.White
                )
            }

            // Fixed gap between the icon circle and the text column.
            Spacer(Modifier.width(10.dp))

            // Title & Subtitle text
            Column(modifier = Modifier.weight(1f)) {
                // The title has no line limit, so a long title, such as one with a phone number,
                // wraps onto more lines.
                Text(
                    text = title,
                    color = MfsTextPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold
                )
                // The subtitle is capped at one line; with the default overflow, extra text is
                // clipped rather than wrapped.
                Text(
                    text = subtitle,
                    color = MfsTextSecondary,
                    fontSize = 10.sp,
                    maxLines = 1
                )
            }

            // Arrow indicator
            Icon(
                imageVector = Icons.Filled.ChevronRight,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = accentColor
            )
        }
    }
}

/**
 * Shared by the five link cards; a non-blank string always ends in an attempt to start an
 * ACTION_VIEW activity.
 */
internal fun openUrlOrIntent(context: Context, urlString: String) {
    // isBlank is true for an empty or whitespace-only setting, so an unconfigured link shows a
    // toast and returns before any Uri is built.
    if (urlString.isBlank()) {
        Toast.makeText(context, "লিঙ্ক সেট করা নেই", Toast.LENGTH_SHORT).show()
        return
    }
    // The try covers both Uri.parse and startActivity, so any failure while building or launching
    // the intent ends in the toast below.
    try {
        // Add protocol if missing
        val finalUrl = if (!urlString.startsWith("http://") && !urlString.startsWith("https://")) {
            "https://$urlString"
        } else {
            urlString
        }
        // The system picks a handler for this URI; that may be a browser or an installed app
        // registered for that address.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl))
        // This throws when no activity matches the intent; the catch below turns that into a
        // toast.
        context.startActivity(intent)
    } catch (e: Exception) {
        // The exception message is appended to the toast text; when the exception has no message,
        // Kotlin's string template inserts the text "null".
        Toast.makeText(context, "লিঙ্ক ওপেন করা সম্ভব \u09b9\u09df\u09a8\u09bf: ${e.message}", Toast.LENGTH_SHORT).show()
    }
}
