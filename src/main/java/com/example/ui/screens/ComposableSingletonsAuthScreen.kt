/*
 * Holds one shared instance of each small, fixed piece of authentication-screen UI: icons, Bengali
 * hints and labels, and icon-plus-text button contents. Other composables can pass these as slot
 * content instead of building a new lambda on every recomposition. Each field wraps a
 * parameterless composable body in composableLambdaInstance, with its own distinct integer key and
 * false as the tracking flag. None of the bodies takes parameters or captures local values.
 * Colours come from MfsPrimary, MfsTextMuted, white, two fixed ARGB literals, or the colour
 * supplied by the enclosing content.
 */
package com.example.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Badge
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Fingerprint
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.LockReset
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Send
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.MfsPrimary
import com.example.ui.theme.MfsTextMuted

@Suppress("ObjectLiteralToLambda")
object ComposableSingletonsAuthScreen {
    /**
     * Emits nothing. It fits a slot that requires a composable but should show no content, and one
     * shared instance serves every such use.
     */
    @JvmField
    val emptyComposable = composableLambdaInstance(
        -708311523,
        false,
        @Composable {
        }
    )

    /**
     * A 36dp circle with an 18dp phone icon centred in it, which leaves (36 - 18) / 2 = 9dp of
     * tinted ring on each side.
     */
    @JvmField
    val callSupportIconBox = composableLambdaInstance(
        427333715,
        false,
        @Composable {
            // clip comes before background so that the 8%-alpha primary fill is drawn inside the
            // circle. Reversed, the fill would paint the full square bounds.
            Box(
                modifier = Modifier.size(36.dp).clip(CircleShape).background(
                    MfsPrimary.copy(alpha = 0.08f)
                ),
                contentAlignment = Alignment.Center
            ) {
                // Unlike most icons here it carries a description, because no text sits beside it
                // to say what it does.
                Icon(
                    imageVector = Icons.Default.Phone,
                    contentDescription = "Call Support",
                    modifier = Modifier.size(18.dp),
                    tint = MfsPrimary
                )
            }
        }
    )

    /**
     * Lays out a 24dp icon, a 10dp gap and the label in a centred Row. Both the icon and the text
     * are white, so they only show up on a coloured surface behind them.
     */
    @JvmField
    val fingerprintLoginRowContent = composableLambdaInstance(
        535958115,
        false,
        @Composable {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                Icon(
                    imageVector = Icons.Default.Fingerprint,
                    contentDescription = "Fingerprint Login",
                    modifier = Modifier.size(24.dp),
                    tint = Color.White
                )
                // Fixed 10dp gap; the other icon-text pairs in this object use 6dp or 4dp.
                Spacer(modifier = Modifier.width(10.dp))
                // 14.5sp bold, the largest text here apart from the 18sp registration title.
                Text(
                    text = "ফিঙ্গারপ্রিন্ট দি\u09DFে ১-ট্যাপে লগইন",
                    color = Color.White,
                    fontSize = 14.5.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    )

    /**
     * A muted 13sp hint, the same style used by the registration field hints further down.
     */
    @JvmField
    val passwordHintText = composableLambdaInstance(
        2076259258,
        false,
        @Composable {
            Text(
                text = "আপনার পাসও\u09DFার্ড লিখুন",
                color = MfsTextMuted,
                fontSize = 13.sp
            )
        }
    )

    /**
     * Emits an icon, a spacer and a text without a Row of its own. Their arrangement therefore
     * depends on the layout that invokes the lambda: a row-scoped container lines them up, while a
     * Column would stack them.
     */
    @JvmField
    val swapHorizButtonContent = composableLambdaInstance(
        -960260343,
        false,
        @Composable {
            // A null description leaves the icon without an accessibility label; the text next to
            // it carries the meaning.
            Icon(
                imageVector = Icons.Default.SwapHoriz,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = MfsPrimary
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = "অন্য অ্যাকাউন্ট দি\u09DFে লগইন করুন",
                color = MfsPrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    )

    /**
     * Same placeholder as phonePlaceholderLabel, but with no fontSize, so it takes the default
     * text size of the enclosing style instead of 13sp.
     */
    @JvmField
    val phonePlaceholderText = composableLambdaInstance(
        571788227,
        false,
        @Composable {
            Text(text = "01XXXXXXXXX", color = MfsTextMuted)
        }
    )

    /**
     * The 20dp icons (phone, lock) go with the placeholders that have no fontSize. The 18dp
     * variants further down go with the 13sp hints.
     */
    @JvmField
    val phoneIcon20 = composableLambdaInstance(
        -1175229564,
        false,
        @Composable {
            Icon(
                imageVector = Icons.Default.Phone,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = MfsPrimary
            )
        }
    )

    /**
     * Like phonePlaceholderText, this sets only a colour, so the size comes from the surrounding
     * text style.
     */
    @JvmField
    val enterPasswordHintText = composableLambdaInstance(
        -902351316,
        false,
        @Composable {
            Text(
                text = "পাসও\u09AF\u09BCার্ড দিন",
                color = MfsTextMuted
            )
        }
    )

    @JvmField
    val lockIcon20 = composableLambdaInstance(
        -454235731,
        false,
        @Composable {
            Icon(
                imageVector = Icons.Default.Lock,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = MfsPrimary
            )
        }
    )

    /**
     * Same shape as swapHorizButtonContent, 18dp icon and 6dp gap, but with smaller 12.5sp bold
     * text because the label is longer.
     */
    @JvmField
    val fingerprintTextButtonContent = composableLambdaInstance(
        -133181725,
        false,
        @Composable {
            Icon(
                imageVector = Icons.Default.Fingerprint,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = MfsPrimary
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = "সংরক্ষিত একাউন্টে ফিরে যান (ফিঙ্গারপ্রিন্ট)",
                color = MfsPrimary,
                fontSize = 12.5.sp,
                fontWeight = FontWeight.Bold
            )
        }
    )

    /**
     * The icon uses a fixed ARGB colour instead of a theme colour, so it does not change with
     * MfsPrimary. The text sets no colour and inherits it from its surroundings.
     */
    @JvmField
    val whatsAppButtonContent = composableLambdaInstance(
        -2061120695,
        false,
        @Composable {
            Icon(
                imageVector = Icons.Default.Chat,
                contentDescription = "WhatsApp",
                modifier = Modifier.size(16.dp),
                tint = Color(0xFF25D366)
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = "WhatsApp",
                fontSize = 11.5.sp,
                fontWeight = FontWeight.Bold
            )
        }
    )

    /**
     * Same layout and sizes as whatsAppButtonContent, differing only in icon, fixed tint and
     * label.
     */
    @JvmField
    val telegramButtonContent = composableLambdaInstance(
        -172300942,
        false,
        @Composable {
            Icon(
                imageVector = Icons.Default.Send,
                contentDescription = "Telegram",
                modifier = Modifier.size(16.dp),
                tint = Color(0xFF0088CC)
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = "Telegram",
                fontSize = 11.5.sp,
                fontWeight = FontWeight.Bold
            )
        }
    )

    /**
     * An 18sp bold title with no colour set, so it takes the content colour of wherever it is
     * placed.
     */
    @JvmField
    val registerTitleText = composableLambdaInstance(
        156674983,
        false,
        @Composable {
            Text(
                text = "নতুন একাউন্ট নিবন্ধন",
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        }
    )

    /**
     * AutoMirrored flips the arrow in right-to-left layouts. The icon has a description because it
     * is usually the only content of its button.
     */
    @JvmField
    val backIcon = composableLambdaInstance(
        -1678445818,
        false,
        @Composable {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Back"
            )
        }
    )

    /**
     * Same 20dp size and primary tint as phoneIcon20 and lockIcon20.
     */
    @JvmField
    val badgeIcon20 = composableLambdaInstance(
        1675928722,
        false,
        @Composable {
            Icon(
                imageVector = Icons.Default.Badge,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = MfsPrimary
            )
        }
    )

    /**
     * Uses the 13sp muted hint style shared by the registration hints.
     */
    @JvmField
    val accountNameHintText = composableLambdaInstance(
        -1485432748,
        false,
        @Composable {
            Text(
                text = "আপনার নাম লিখুন",
                color = MfsTextMuted,
                fontSize = 13.sp
            )
        }
    )

    /**
     * The 18dp icons from here on all use the primary tint and a null description. They differ
     * only in image.
     */
    @JvmField
    val personIcon18 = composableLambdaInstance(
        1165585779,
        false,
        @Composable {
            Icon(
                imageVector = Icons.Default.Person,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = MfsPrimary
            )
        }
    )

    /**
     * Identical text to phonePlaceholderText, but fixed at 13sp to match the other registration
     * hints.
     */
    @JvmField
    val phonePlaceholderLabel = composableLambdaInstance(
        1050174677,
        false,
        @Composable {
            Text(text = "01XXXXXXXXX", color = MfsTextMuted, fontSize = 13.sp)
        }
    )

    @JvmField
    val phoneIcon18 = composableLambdaInstance(
        -593774092,
        false,
        @Composable {
            Icon(
                imageVector = Icons.Default.Phone,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = MfsPrimary
            )
        }
    )

    /**
     * Placeholder text only; nothing here checks the address format.
     */
    @JvmField
    val emailPlaceholderText = composableLambdaInstance(
        -709185194,
        false,
        @Composable {
            Text(text = "example@gmail.com", color = MfsTextMuted, fontSize = 13.sp)
        }
    )

    @JvmField
    val emailIcon18 = composableLambdaInstance(
        1941833333,
        false,
        @Composable {
            Icon(
                imageVector = Icons.Default.Email,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = MfsPrimary
            )
        }
    )

    /**
     * The minimum-length rule is only displayed here; this object does not enforce it.
     */
    @JvmField
    val passwordRuleHintText = composableLambdaInstance(
        1826422231,
        false,
        @Composable {
            Text(
                text = "কমপক্ষে ৪ সংখ্যা বা অক্ষর",
                color = MfsTextMuted,
                fontSize = 13.sp
            )
        }
    )

    @JvmField
    val lockIcon18 = composableLambdaInstance(
        182473462,
        false,
        @Composable {
            Icon(
                imageVector = Icons.Default.Lock,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = MfsPrimary
            )
        }
    )

    /**
     * Uses the decomposed spelling of the same letter that enterPasswordHintText also uses. Any
     * on-screen or string comparison between the two hints therefore sees matching sequences
     * there.
     */
    @JvmField
    val confirmPasswordHintText = composableLambdaInstance(
        67062360,
        false,
        @Composable {
            Text(
                text = "পুনরা\u09DF পাসও\u09AF\u09BCার্ড দিন",
                color = MfsTextMuted,
                fontSize = 13.sp
            )
        }
    )

    /**
     * LockReset sets the confirm-password field apart from the plain Lock used for the first
     * password.
     */
    @JvmField
    val lockResetIcon18 = composableLambdaInstance(
        -1576886409,
        false,
        @Composable {
            Icon(
                imageVector = Icons.Default.LockReset,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = MfsPrimary
            )
        }
    )

    /**
     * Example text only; no referral format is checked here.
     */
    @JvmField
    val referralCodeHintText = composableLambdaInstance(
        -1692297511,
        false,
        @Composable {
            Text(text = "যেমন: MFS1008", color = MfsTextMuted, fontSize = 13.sp)
        }
    )

    @JvmField
    val cardGiftcardIcon18 = composableLambdaInstance(
        958721016,
        false,
        @Composable {
            Icon(
                imageVector = Icons.Default.CardGiftcard,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = MfsPrimary
            )
        }
    )

    /**
     * Neither the icon nor the text sets a colour, so both follow the content colour of the
     * enclosing button. The 12dp icon, 4dp gap and 11sp text make this the most compact button
     * content in the object.
     */
    @JvmField
    val copyButtonContent = composableLambdaInstance(
        1594698493,
        false,
        @Composable {
            Icon(
                imageVector = Icons.Default.ContentCopy,
                contentDescription = null,
                modifier = Modifier.size(12.dp)
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(text = "কপি", fontSize = 11.sp)
        }
    )

    /**
     * The trailing asterisk only marks the field as required visually; this object performs no
     * required-field check.
     */
    @JvmField
    val senderNumberLabel = composableLambdaInstance(
        976250059,
        false,
        @Composable {
            Text(
                text = "প্রেরক নম্বর (Sender Number) *",
                fontSize = 11.5.sp
            )
        }
    )

    /**
     * An 11sp hint sized to sit under the 11.5sp label above.
     */
    @JvmField
    val senderNumberHintText = composableLambdaInstance(
        561202474,
        false,
        @Composable {
            Text(
                text = "যে নম্বর থেকে টাকা পাঠি\u09DFেছেন",
                fontSize = 11.sp
            )
        }
    )

    /**
     * Same 11.5sp label style and visual-only required marker as senderNumberLabel.
     */
    @JvmField
    val trxIdLabel = composableLambdaInstance(
        -1058794686,
        false,
        @Composable {
            Text(
                text = "ট্রানজেকশন আইডি (TrxID) *",
                fontSize = 11.5.sp
            )
        }
    )

    /**
     * The sample ID is display text only and is not used for any validation.
     */
    @JvmField
    val exampleTrxIdText = composableLambdaInstance(
        -487565343,
        false,
        @Composable {
            Text(text = "যেমন: BL834HKL9", fontSize = 11.sp)
        }
    )

    /**
     * Like copyButtonContent, it sets no colours and inherits them from the enclosing button. It
     * uses a 16dp icon with a 6dp gap before 13sp bold text.
     */
    @JvmField
    val refreshButtonContent = composableLambdaInstance(
        -1712586920,
        false,
        @Composable {
            Icon(
                imageVector = Icons.Default.Refresh,
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = "পুনরা\u09DF চেষ্টা করুন",
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
        }
    )
}
