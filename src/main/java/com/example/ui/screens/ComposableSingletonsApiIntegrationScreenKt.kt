/*
 * Holds fixed Compose UI fragments for an API key screen: copy icons, icon-plus-label rows for
 * action buttons, text-only confirm and cancel labels, and the titles and bodies of the revoke and
 * regenerate confirmation dialogs. Each fragment is a lambda stored in a val, so the same instance
 * is reused on every recomposition. The members share no mutable state and need no call order. The
 * RowScope receivers let a fragment be passed to a Row-based slot such as button content.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Block
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.OpenInNew
import androidx.compose.material.icons.filled.PictureAsPdf
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.MfsPrimary

/**
 * A Kotlin object, so every val is created once, when the object is first accessed, and is then
 * shared by all callers.
 */
object `ComposableSingletons$ApiIntegrationScreenKt` {
    /**
     * This icon has a contentDescription because it stands alone with no label. The button icons
     * below pass null because a text label sits beside them.
     */
    internal val copyKeyIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.ContentCopy,
            contentDescription = "Copy Key",
            modifier = Modifier.size(18.dp),
            tint = Color.White
        )
    }
    /**
     * Lays out three children in a row: a 16dp icon, a 6dp gap and a 13sp label. The regenerate,
     * docs and PDF contents use the same layout.
     */
    internal val revokeButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Default.Block,
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        Spacer(
            Modifier.width(6.dp)
        )
        Text(
            text = "নিষ্ক্রিয় করুন",
            fontSize = 13.sp
        )
    }
    internal val regenerateButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Default.Refresh,
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        Spacer(
            Modifier.width(6.dp)
        )
        Text(
            text = "রি-জেনারেট",
            fontSize = 13.sp
        )
    }
    /**
     * This label and the PDF label are the only button labels set to bold.
     */
    internal val viewDocsButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Default.OpenInNew,
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        Spacer(
            Modifier.width(6.dp)
        )
        Text(
            text = "ডকস দেখুন",
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
    }
    /**
     * The icon tint and the text colour are both set to white explicitly, so this content draws
     * white whatever content colour the enclosing button supplies.
     */
    internal val downloadPdfButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            Icons.Default.PictureAsPdf,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = Color.White
        )
        Spacer(
            Modifier.width(6.dp)
        )
        Text(
            text = "PDF ডাউনলোড",
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
    }
    /**
     * The confirm labels set white text. The cancel labels set no colour and take the surrounding
     * content colour.
     */
    internal val confirmRevokeButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = "হ্যাঁ, নিষ্ক্রিয় করুন",
            color = Color.White
        )
    }
    /**
     * The content matches cancelRegenerateButtonText, but it is a separate lambda instance.
     */
    internal val cancelRevokeButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = "বাতিল"
        )
    }
    /**
     * Both dialog titles use 17sp bold text, and both dialog bodies use 13.5sp.
     */
    internal val revokeDialogTitle: @Composable () -> Unit = {
        Text(
            text = "API Key নিষ্ক্রিয় করবেন?",
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold
        )
    }
    /**
     * The body warns that revoking the key stops recharges from the integrated website or software
     * for a time.
     */
    internal val revokeDialogText: @Composable () -> Unit = {
        Text(
            text = "API Key নিষ্ক্রিয় করলে আপনার ইন্টিগ্রেটেড ওয়েবসাইট বা সফটওয়্যার থেকে রিচার্জ সাময়িকভাবে বন্ধ হয়ে যাবে।",
            fontSize = 13.5.sp
        )
    }
    internal val confirmRegenerateButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = "হ্যাঁ, নতুন Key বানান",
            color = Color.White
        )
    }
    internal val cancelRegenerateButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = "বাতিল"
        )
    }
    internal val regenerateDialogTitle: @Composable () -> Unit = {
        Text(
            text = "নতুন API Key তৈরি করবেন?",
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold
        )
    }
    /**
     * The body warns that the old key stops working and that the new key must be updated in the
     * user's software.
     */
    internal val regenerateDialogText: @Composable () -> Unit = {
        Text(
            text = "নতুন Key তৈরি করলে আগের Key টি অকার্যকর হয়ে যাবে। আপনার সফটওয়্যারে নতুন Key আপডেট করতে হবে।",
            fontSize = 13.5.sp
        )
    }
    /**
     * This copy icon is 16dp and uses MfsPrimary, unlike the white 18dp key-copy icon.
     */
    internal val copyUrlIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.ContentCopy,
            contentDescription = "Copy URL",
            modifier = Modifier.size(16.dp),
            tint = MfsPrimary
        )
    }
}
