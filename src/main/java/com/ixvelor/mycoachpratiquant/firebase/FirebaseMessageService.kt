package com.ixvelor.mycoachpratiquant.firebase

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.main.AbstractPratiquantApp
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.messenger.chat.ChatActivity
import app.injection.HasInjector as HasAndroidInjector
import dagger.internal.Preconditions
import data.repository.AuthTokenStore
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import app.model.PushEventType

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
class FirebaseMessageService : FirebaseMessagingService() {

    private val scope: CoroutineScope
    init {
        val job = SupervisorJob()
        val coroutineContext = job + Dispatchers.Main

        scope = CoroutineScope(coroutineContext)
    }

    @Inject
    lateinit var pratiquantApp: AbstractPratiquantApp

    @Inject
    lateinit var settingsStore: AuthTokenStore

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // check if notification is expected in Activity
        // or if it has clickable action
        val notification = remoteMessage.notification ?: return
        val clickAction = notification.clickAction ?: return
        if (clickAction == PushEventType.MESSAGES.serializedName) {
            val activityWeakRef = pratiquantApp.currentActivity
            val activity = activityWeakRef?.get()
            if (activity != null && activity is ChatActivity) {
                val channel = remoteMessage.data["channel"]
                val channelPrefix = channel?.split('/')?.firstOrNull()
                if (channelPrefix == ChatActivity.logTag) {
                    // currently in right activity
                    return
                }
            }
        }

        // create intent of the notification
        val intent = Intent(clickAction)
        val extras = Bundle()
        for ((param, value) in remoteMessage.data) {
            extras.putString(param, value)
        }
        intent.putExtras(extras)

        val builder =
            NotificationCompat.Builder(this, getString(R.string.messenger_notification_channel_id))
        val time = System.currentTimeMillis()
        builder.setWhen(time)
        builder.setContentTitle(notification.title)
        builder.setContentText(notification.body)
        builder.setSmallIcon(R.drawable.federation_small)
        builder.setAutoCancel(true)
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
        builder.setCategory(NotificationCompat.CATEGORY_MESSAGE)
        builder.setColor(ContextCompat.getColor(this, R.color.colorPrimary))

        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        builder.setContentIntent(pendingIntent)

        val n = builder.build()
        val notificationId = System.currentTimeMillis().toInt()
        val notificationManager = NotificationManagerCompat.from(this)
        notificationManager.notify(notificationId, n)
    }

    override fun onCreate() {
        super.onCreate()
        // run injector mechanism
        val app = application
        if (app is HasAndroidInjector) {
            val dispatcher = app.androidInjector()
            Preconditions.checkNotNull(dispatcher, "%s.androidInjector() returned null", app.javaClass)
            dispatcher.inject(this)
        } else {
            throw RuntimeException(
                String.format(
                    "%s does not implement %s",
                    app.javaClass.canonicalName,
                    HasAndroidInjector::class.java.canonicalName
                )
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }
}
