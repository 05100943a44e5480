package com.example

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import com.example.notification.NotificationHelper
import com.example.ui.MfsViewModel
import com.example.ui.theme.MyApplicationTheme

class MainActivity : FragmentActivity() {
    private val viewModel: MfsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Initialize notification channels
        NotificationHelper.initNotificationChannels(this)
        
        enableEdgeToEdge()
        setContent {
            MyApplicationTheme {
                MfsApp(viewModel = viewModel)
            }
        }
    }
}
