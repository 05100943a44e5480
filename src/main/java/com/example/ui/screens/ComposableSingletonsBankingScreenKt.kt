/*
 * Defines the reusable composable content for a banking services section in a lazy list. It
 * provides a 30dp spacer item and a white, bordered card whose body is a grid of service tiles.
 * servicesCardItem draws the Card and passes the servicesCardContent field as the card's content,
 * so the card and its grid are linked through that shared field. The grid is built from a fixed
 * list of eight tiles, split into rows of four. Each tile shows a tinted circular icon above a
 * centered two-line caption.
 */
package com.example.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.material.icons.filled.CreditScore
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.GroupAdd
import androidx.compose.material.icons.filled.MonetizationOn
import androidx.compose.material.icons.filled.Savings
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.theme.MfsAccent
import com.example.ui.theme.MfsCardBorder
import com.example.ui.theme.MfsOrangeLight
import com.example.ui.theme.MfsSecondary
import com.example.ui.theme.MfsTextPrimary

/**
 * Each lambda is created once, when the object is initialized. Every caller that reads one of
 * these vals therefore gets the same function instance rather than a new one on each
 * recomposition.
 */
internal object `ComposableSingletons$BankingScreenKt` {
    /**
     * A lazy list item body that only emits a 30dp tall Spacer through spacerItemBody.
     */
    internal val bottomSpacerItem: @Composable LazyItemScope.() -> Unit = {
        spacerItemBody(this)
    }
    /**
     * itemCardBody reads this field at composition time, after the object has been initialized.
     * That lets the Card run this lambda in its ColumnScope, and so draw the grid inside the card.
     */
    internal val servicesCardContent: @Composable ColumnScope.() -> Unit = {
        cardContentBody(this)
    }
    /**
     * A lazy list item that draws the full-width services card through itemCardBody.
     */
    internal val servicesCardItem: @Composable LazyItemScope.() -> Unit = {
        itemCardBody(this)
    }

    /**
     * Builds the tile list and lays it out as rows of equal-width tiles inside a Column with 16dp
     * padding.
     */
    @Composable
    private fun cardContentBody(scope: ColumnScope) {
        Column(modifier = Modifier.padding(16.dp)) {
            // List order sets grid position, filling row by row from the top left. Every title has
            // an embedded line break, so each caption renders on two lines.
            val tileData: List<BankingTileItem> = listOf(BankingTileItem(
                title = "\u0985\u09cd\u09af\u09be\u0995\u09be\u0989\u09a8\u09cd\u099f\n\u09b8\u09cd\u099f\u09c7\u099f\u09ae\u09c7\u09a8\u09cd\u099f",
                icon = Icons.Default.Description,
                bg = Color(0xFFEDE7F6),
                iconColor = MfsSecondary
            ), BankingTileItem(
                title = "\u09ab\u09be\u09a8\u09cd\u09a1\n\u099f\u09cd\u09b0\u09be\u09a8\u09cd\u09b8\u09ab\u09be\u09b0",
                icon = Icons.Default.SwapHoriz,
                bg = Color(0xFFE8EAF6),
                iconColor = MfsAccent
            ), BankingTileItem(
                title = "\u09ac\u09c7\u09a8\u09bf\u09ab\u09bf\u09b6\u09bf\u09af\u09bc\u09be\u09b0\u09bf\n\u09ae\u09cd\u09af\u09be\u09a8\u09c7\u099c",
                icon = Icons.Default.GroupAdd,
                bg = Color(0xFFE1F5FE),
                iconColor = Color(0xFF0288D1)
            ), BankingTileItem(
                title = "\u09ab\u09bf\u0995\u09cd\u09b8\u09a1\n\u09a1\u09bf\u09aa\u09cb\u099c\u09bf\u099f",
                icon = Icons.Default.Savings,
                bg = Color(0xFFE0F2F1),
                iconColor = Color(0xFF00796B)
            ), BankingTileItem(
                title = "\u09b2\u09cb\u09a8\n\u09b8\u09cd\u099f\u09cd\u09af\u09be\u099f\u09be\u09b8",
                icon = Icons.Default.MonetizationOn,
                bg = MfsOrangeLight,
                iconColor = Color(0xFFF57C00)
            ), BankingTileItem(
                title = "\u0995\u09cd\u09b0\u09c7\u09a1\u09bf\u099f \u0995\u09be\u09b0\u09cd\u09a1\n\u09aa\u09c7\u09ae\u09c7\u09a8\u09cd\u099f",
                icon = Icons.Default.CreditCard,
                bg = Color(0xFFFCE4EC),
                iconColor = Color(0xFFC2185B)
            ), BankingTileItem(
                title = "\u0995\u09be\u09b0\u09cd\u09a1\n\u09ae\u09cd\u09af\u09be\u09a8\u09c7\u099c",
                icon = Icons.Default.CreditScore,
                bg = Color(0xFFE8F5E9),
                iconColor = Color(0xFF2E7D32)
            ), BankingTileItem(
                title = "\u0985\u09a8\u09cd\u09af\n\u09b8\u09c7\u09ac\u09be",
                icon = Icons.Default.Apps,
                bg = Color(0xFFECEFF1),
                iconColor = Color(0xFF455A64)
            ))
            // Tiles are laid out four per row.
            val chunkedTiles: List<List<BankingTileItem>> = tileData.chunked(4)
            // With eight tiles, chunked(4) gives two rows of four. If there were six, the second
            // row would hold two tiles, and each would take half the row width, because the
            // weights share the whole row.
            for (rowTiles in chunkedTiles) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // Each tile gets weight 1, so in a full row each tile takes a quarter of the
                    // width.
                    for (tile in rowTiles) {
                        // The clip is applied before clickable, so the press indication is drawn
                        // inside the 8dp rounded shape.
                        Column(
                            modifier = Modifier
                                .weight(1.0f)
                                .clip(RoundedCornerShape(8.dp))
                                .clickable { }
                                .padding(vertical = 4.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The background is applied after the CircleShape clip, so the tile's
                            // bg colour fills only the 46dp circle. The 22dp icon sits centred in
                            // it.
                            Box(
                                modifier = Modifier.size(46.dp).clip(CircleShape).background(tile.bg),
                                contentAlignment = Alignment.Center
                            ) {
                                // The title doubles as the content description, so accessibility
                                // services read the same text as the caption below, line break
                                // included.
                                Icon(
                                    imageVector = tile.icon,
                                    contentDescription = tile.title,
                                    modifier = Modifier.size(22.dp),
                                    tint = tile.iconColor
                                )
                            }
                            Spacer(Modifier.height(4.dp))
                            Text(
                                text = tile.title,
                                color = MfsTextPrimary,
                                fontSize = 10.5.sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center,
                                lineHeight = 13.sp
                            )
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun spacerItemBody(scope: LazyItemScope) {
        Spacer(Modifier.height(30.dp))
    }

    @Composable
    private fun itemCardBody(scope: LazyItemScope) {
        // The card is white with a 1dp MfsCardBorder outline and 16dp corners, and it is padded
        // 16dp on all sides within the full-width item.
        Card(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            border = BorderStroke(1.dp, MfsCardBorder),
            content = servicesCardContent
        )
    }
}
