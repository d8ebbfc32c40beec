/*
 * Handles a broadcast by picking a random word id, loading that word from the dictionary database
 * and posting a notification that asks "What is <word> ?". onReceive passes the context to
 * showWordNotification. That method saves the id in preferences, reads the word through
 * DatabaseAccess between open and close, then builds a notification whose tap opens WordOfTheDay.
 * On API 26 and above the notification goes through a channel created on first use. Below that,
 * the builder's own priority and vibration settings apply.
 */
package com.norletor.dictionary.norletor_alarms

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.norletor.dictionary.activities.WordOfTheDay
import com.norletor.smartmedicaldictionary.R
import database.DatabaseAccess
import data.AdsConfigChecker
import data.WordEntry
import java.util.Random

class MedicalAlarmReceiver : BroadcastReceiver() {

    var words: ArrayList<WordEntry>? = null
    lateinit var databaseAccess: DatabaseAccess
    var notificationManager: NotificationManager? = null

    fun showWordNotification(context: Context) {
        words = ArrayList()
        val rand = Random()

        // nextInt(8499) returns 0 through 8498, so idd lies in 1..8499; a draw of 0, for example,
        // gives id 1.
        val idd = 1 + rand.nextInt(8499)
        val adsConfigChecker = AdsConfigChecker(context)
        // The id is saved under "random_id" before the lookup; the editor is dereferenced with !!,
        // so a null editor throws a NullPointerException, which onReceive catches.
        adsConfigChecker.editor!!.putInt("random_id", idd)
        adsConfigChecker.editor!!.commit()

        databaseAccess = DatabaseAccess.getInstance(context)
        databaseAccess.open()
        words!!.addAll(databaseAccess.getWord(idd))
        databaseAccess.close()

        // Only the first entry returned by getWord is used for the question text.
        val question = "What is " + words!![0].word + " ?"
        val noti_heading: String = context.getString(R.string.noti_heading)
        if (notificationManager == null) {
            notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        val mNotifyMgr = notificationManager!!
        lateinit var builder: NotificationCompat.Builder
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // The channel is created only when missing, so its name and vibration pattern come
            // from the first call and later alarms reuse it unchanged.
            if (mNotifyMgr.getNotificationChannel(Smart_NOTIFICATION_CHANNEL_ID) == null) {
                val importance = NotificationManager.IMPORTANCE_HIGH

                val mChannel = NotificationChannel(
                    Smart_NOTIFICATION_CHANNEL_ID,
                    noti_heading,
                    importance
                )

                // Configure the notification channel.
                mChannel.enableVibration(true)
                // Values alternate off and on times in milliseconds, starting with off: wait 100,
                // vibrate 200, wait 300, and so on.
                mChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
                mNotifyMgr.createNotificationChannel(mChannel)
            }
            builder =
                NotificationCompat.Builder(context!!, Smart_NOTIFICATION_CHANNEL_ID)

            val restartApp =
                Intent(context, WordOfTheDay::class.java)
            restartApp.putExtra("testValue", "yes")
            TaskStackBuilder.create(context).addNextIntentWithParentStack(restartApp)
            restartApp.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // The fixed request code with FLAG_UPDATE_CURRENT makes every alarm reuse one
            // PendingIntent and refresh its extras instead of creating a new one.
            val notifyPendingIntent = PendingIntent.getActivity(context, 7174, restartApp, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            builder.setContentTitle(question)
            builder.setSmallIcon(R.mipmap.ic_launcher)
            builder.setContentText(context.getString(R.string.noti))
            builder.setPriority(Notification.PRIORITY_LOW)
            builder.setAutoCancel(true)
            builder.setContentIntent(notifyPendingIntent)
            builder.setTicker(question)
            builder.setVibrate(longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400))
        } else {
            builder =
                NotificationCompat.Builder(context!!, Smart_NOTIFICATION_CHANNEL_ID)
            val restartApp =
                Intent(context, WordOfTheDay::class.java)
            restartApp.putExtra("testValue", "yes")
            restartApp.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            val notifyPendingIntent = PendingIntent.getActivity(context, 7174, restartApp, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            builder.setContentTitle(question)
            builder.setSmallIcon(R.mipmap.ic_launcher)
            builder.setContentText(context.getString(R.string.noti))
            builder.setPriority(Notification.PRIORITY_LOW)
            builder.setAutoCancel(true)
            builder.setContentIntent(notifyPendingIntent)
            builder.setTicker(question)
            builder.setVibrate(longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400))
            // Below API 26 there is no channel, so the builder priority decides how the
            // notification is shown; this replaces the PRIORITY_LOW set just above.
            builder.priority = Notification.PRIORITY_HIGH
        }
        val notification: Notification = builder.build()
        // The id is fixed at 0, so each new word notification replaces the one still shown.
        mNotifyMgr.notify(0, notification)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Only NullPointerException is caught and printed; any other exception from the lookup or
        // notification code propagates out of onReceive.
        try {
            showWordNotification(context)

        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    companion object {
        private const val Smart_NOTIFICATION_CHANNEL_ID = "7173"
    }
}
