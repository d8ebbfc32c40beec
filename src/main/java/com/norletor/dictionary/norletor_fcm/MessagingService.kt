/*
 * Turns an incoming Firebase Cloud Messaging message into a system notification. onMessageReceived
 * logs the sender and payloads, then reads message, package_name, title, promotional_image and
 * largeIconURI from the data map. It downloads the two images through downloadBitmap and posts a
 * big-picture notification whose tap opens MedicalMainActivity with the package name as an extra.
 * The notification manager is cached in a field after the first lookup. The promotional image is
 * stored in a field that each message overwrites.
 */
package com.norletor.dictionary.norletor_fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.norletor.dictionary.activities.MedicalMainActivity
import com.norletor.smartmedicaldictionary.R
import java.net.HttpURLConnection
import java.net.URL

class MessagingService : FirebaseMessagingService() {

    var promotionalImage: Bitmap? = null
    var notificationManager: NotificationManager? = null

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.from)

        // Check if message contains a data payload.
        if (remoteMessage.data.size > 0) {
            Log.d(
                TAG, "Message data payload: " + remoteMessage.data
            )
        }

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            Log.d(
                TAG,
                "Message Notification Body: " + it.body
            )
        }
        // Each value is looked up by key and is null when the key is missing; a missing image key
        // makes downloadBitmap return null, and a missing title leaves the heading and ticker
        // null.
        val message = remoteMessage.data["message"]
        val packageName = remoteMessage.data["package_name"]
        val title = remoteMessage.data["title"]
        val promo_img = remoteMessage.data["promotional_image"]
        val largeIconURI = remoteMessage.data["largeIconURI"]
        // Both downloads run here, before any notification is built, so the notification is posted
        // only after both requests finish or fail.
        promotionalImage = downloadBitmap(promo_img)
        val largeIcon = downloadBitmap(largeIconURI)
        val noti_heading = title
        if (notificationManager == null) {
            notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        }
        // The local val shadows the field with a non-null copy, so the code below uses it without
        // !!.
        val notificationManager = notificationManager!!
        lateinit var builder: NotificationCompat.Builder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // The channel is created only once; its name is the title of the message that first
            // created it, and later titles do not rename it.
            if (notificationManager.getNotificationChannel(PAK_NOTIFICATION_CHANNEL_ID) == null) {
                val importance = NotificationManager.IMPORTANCE_HIGH
                val notificationChannel =
                    NotificationChannel(PAK_NOTIFICATION_CHANNEL_ID, noti_heading, importance)
                notificationChannel.enableVibration(true)
                notificationChannel.vibrationPattern =
                    longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
                notificationManager.createNotificationChannel(notificationChannel)
            }
            val alarmSound: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            builder = NotificationCompat.Builder(
                applicationContext, PAK_NOTIFICATION_CHANNEL_ID
            )
            val intentApp = Intent(this,
                MedicalMainActivity::class.java)
            intentApp.putExtra("SERVER_NOTIFICATION", true)
            intentApp.putExtra("packagename", packageName)
            intentApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Assigning flags replaces what addFlags set, leaving SINGLE_TOP and CLEAR_TOP, so an
            // existing MedicalMainActivity in the task is brought to the top and receives the
            // intent instead of being recreated.
            intentApp.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // Request code 0 matches a PendingIntent still pending from an earlier message;
            // FLAG_UPDATE_CURRENT gives it this message's extras. FLAG_ONE_SHOT lets it be sent
            // only once.
            val pendingIntent = PendingIntent.getActivity(
                this,
                0,
                intentApp,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            builder.setContentTitle(noti_heading)
            builder.setSmallIcon(R.mipmap.ic_launcher)
            builder.setContentText(message)
            // On API 26 and above the channel's IMPORTANCE_HIGH governs how the notification is
            // shown, so this builder priority has no effect there.
            builder.setPriority(Notification.PRIORITY_LOW)
            // The expanded view of the notification shows the downloaded promotional image.
            builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(promotionalImage))
            builder.setAutoCancel(true) //When notification is clicked, cancel it.
            builder.setContentIntent(pendingIntent)
            builder.setSound(alarmSound)
            builder.setTicker(noti_heading)
            builder.setVibrate(longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400))
        } else {
            val alarmSound: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            builder = NotificationCompat.Builder(
                applicationContext, PAK_NOTIFICATION_CHANNEL_ID
            )
            val intentApp = Intent(this,
                MedicalMainActivity::class.java)
            intentApp.putExtra("SERVER_NOTIFICATION", true)
            intentApp.putExtra("packagename", packageName)
            intentApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intentApp.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            val pendingIntent = PendingIntent.getActivity(
                this,
                0,
                intentApp,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            builder.setContentTitle(noti_heading)
            builder.setSmallIcon(R.mipmap.ic_launcher)
            builder.setContentText(message)
            builder.setPriority(Notification.PRIORITY_LOW)
            builder.setAutoCancel(true) //When notification is clicked, cancel it.
            builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(promotionalImage))
            builder.setContentIntent(pendingIntent)

            builder.setSound(alarmSound)
            builder.setVibrate(longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400))
            // Below API 26 this replaces the PRIORITY_LOW set earlier in this branch, so the
            // notification is shown with high priority.
            builder.setPriority(Notification.PRIORITY_HIGH)
        }
        val notification = builder.build()
        // Id 0 is also the id MedicalAlarmReceiver posts with, so a server message and a word
        // notification replace each other instead of both being shown.
        notificationManager.notify(0, notification)
    }

    /**
     * Fetches the URL and decodes the response body. Any exception is printed and the method
     * returns null, including the MalformedURLException that URL throws for a null or malformed
     * string. decodeStream also yields null for data it cannot decode.
     */
    fun downloadBitmap(stringurl: String?): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val url = URL(stringurl)
            val connection = url.openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            // use closes the input stream even when decoding throws, and the bitmap is assigned
            // inside the lambda, which is why it is a var.
            connection.inputStream.use { input -> bitmap = BitmapFactory.decodeStream(input) }
            connection.disconnect()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    companion object {
        private const val TAG = "FirebaseMessageService"
        private const val PAK_NOTIFICATION_CHANNEL_ID = "1414"
    }
}
