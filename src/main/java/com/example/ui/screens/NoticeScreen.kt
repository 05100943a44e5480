/*
 * Lists the repository's notices as cards and recomposes whenever that flow emits. Each card shows
 * a coloured tag, the date, the title and the body, and the tag's colour comes from the notice's
 * own hex string. An empty list shows one centred message instead of cards, and a fixed spacer
 * item always closes the list.
 */
package com.example.ui.screens

import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ui.MfsViewModel
import com.example.ui.components.MfsTopBar
import com.example.ui.theme.MfsBackground
import com.example.ui.theme.MfsCardBorder
import com.example.ui.theme.MfsTextMuted
import com.example.ui.theme.MfsTextPrimary
import com.example.ui.theme.MfsTextSecondary

// The notice board: the notices the dashboard brought, newest first as the server sends them
@Composable
fun NoticeScreen(viewModel: MfsViewModel, onBack: () -> Unit) {
    // collectAsState keeps the list current, so the cards are rebuilt whenever a new list arrives.
    val notices by viewModel.repository.notices.collectAsState()

    Scaffold(
        topBar = { MfsTopBar("নোটিশ বোর্ড", onBack) },
        bottomBar = `ComposableSingletons$NoticeAndHistoryScreensKt`.seeAllNoticesBottomBar,
        containerColor = MfsBackground
    ) { innerPadding ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
            // Only a placeholder item is added here; the items call below then contributes
            // nothing.
            if (notices.isEmpty()) {
                item {
                    Box(Modifier.fillMaxWidth().height(150.dp), contentAlignment = Alignment.Center) {
                        Text("কোনো নোটিশ নেই", color = MfsTextMuted, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                    }
                }
            }
            // Keyed by notice id, so ids must be unique within the list or the lazy list throws.
            // tagColorHex must be in a form parseColor accepts, such as #RRGGBB or #AARRGGBB;
            // otherwise parseColor throws IllegalArgumentException during composition.
            items(notices, key = { it.id }) { notice ->
                val tagColor = Color(android.graphics.Color.parseColor(notice.tagColorHex))
                Card(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
                    shape = RoundedCornerShape(14.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.White),
                    border = BorderStroke(1.dp, MfsCardBorder)
                ) {
                    Column(Modifier.padding(14.dp)) {
                        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                            // The tag's own colour at 12% alpha fills its rounded background and
                            // the full colour draws the text, so any hex gives a matching pill.
                            Text(
                                notice.tag,
                                modifier = Modifier.clip(RoundedCornerShape(6.dp)).background(tagColor.copy(alpha = 0.12f))
                                    .padding(horizontal = 8.dp, vertical = 2.dp),
                                color = tagColor, fontSize = 11.sp, fontWeight = FontWeight.Bold
                            )
                            // The date is shown exactly as the string holds it, with no parsing or
                            // formatting.
                            Text(notice.date, color = MfsTextMuted, fontSize = 11.sp)
                        }
                        Spacer(Modifier.height(8.dp))
                        Text(notice.title, color = MfsTextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                        Spacer(Modifier.height(4.dp))
                        Text(notice.body, color = MfsTextSecondary, fontSize = 13.sp, lineHeight = 18.sp)
                    }
                }
            }
            // Always the last item, whether it follows the cards or the empty message.
            item(content = `ComposableSingletons$NoticeAndHistoryScreensKt`.tallBottomSpacerItem)
        }
    }
}
