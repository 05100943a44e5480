package com.example.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.onesignal.OneSignal

object NotificationHelper {
    const val CHANNEL_ID = "mfs_notifications"

    fun initNotificationChannels(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, "লেনদেন ও নোটিশ", NotificationManager.IMPORTANCE_HIGH)
            channel.description = "লেনদেন, অফার ও নোটিশের বিজ্ঞপ্তি"
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }
    }

    fun setupOneSignal(context: Context, appId: String) {
        OneSignal.initWithContext(context.applicationContext, appId)
    }
}
