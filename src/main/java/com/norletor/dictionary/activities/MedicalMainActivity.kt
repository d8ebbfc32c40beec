/*
 * Hosts the app's home screen: it loads a native ad, wires the category rows and the navigation
 * drawer, creates the bundled dictionary databases and schedules a daily alarm. onCreate does all
 * setup in a fixed order, cancelling any earlier alarm before scheduling a new one. It passes its
 * own launch intent through onNewIntent, so a start from a notification is recorded the same way
 * as a later one. Back presses and drawer items lead to a rating dialog, sharing, the store page,
 * other screens or an ad-removal purchase flow.
 */
package com.norletor.dictionary.activities

import android.app.AlarmManager
import android.app.Dialog
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import billing.PurchaseUpdateListener
import com.android.billingclient.api.BillingClient
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.google.android.material.navigation.NavigationView
import com.hsalf.smilerating.SmileRating
import com.norletor.dictionary.norletor_alarms.MedicalAlarmReceiver
import com.norletor.smartmedicaldictionary.R
import database.DictionaryDatabaseHelper
import app.ads.ActionClickListener
import app.ads.BillingSetupListener
import app.ads.DialogDismissListener
import app.ads.MedicalCategoryClickListener
import app.ads.MedicalMenuClickListener
import app.ads.MedicalNativeAdListener
import data.AdsConfigChecker
import rating.SmileySelectionListener
import startup.AppInitializer
import java.util.Calendar

class MedicalMainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    //removeAds
    lateinit var billingClient: BillingClient
    /**
     * Set in onCreate, and replaced in onNewIntent when the intent carries the testValue extra.
     */
    lateinit var preferences: AdsConfigChecker

    var nativeAdLayout: NativeAdLayout? = null
    var nativeAd: NativeAd? = null
    /**
     * Back first closes an open drawer; otherwise it shows a rating dialog instead of leaving, so
     * whether the activity exits depends on the dialog's listeners.
     */
    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            val dialog = Dialog(this@MedicalMainActivity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // A transparent window background lets the dialog layout's own shape show without the
            // default frame.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.setContentView(R.layout.smily_rating_dialog)
            val smileRatingLayout = dialog.findViewById<SmileRating>(R.id.smile_rating)
            val yesButton = dialog.findViewById<Button>(R.id.btn_yes)
            val noButton = dialog.findViewById<Button>(R.id.btn_no)
            noButton.setOnClickListener(ActionClickListener(dialog))
            yesButton.setOnClickListener(DialogDismissListener(dialog, this))
            smileRatingLayout.setOnSmileySelectionListener(SmileySelectionListener(this))
            dialog.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        //load iniial native ad
        AudienceNetworkAds.initialize(this)
        AppInitializer.initialize(this)
        nativeAdLayout = findViewById(R.id.native_ad_container)
        nativeAd = NativeAd(this, resources.getString(R.string.facebook_native_id))
        // The load is asynchronous; MedicalNativeAdListener receives the result along with this
        // activity.
        nativeAd!!.loadAd(
            nativeAd!!.buildLoadAdConfig()
                .withAdListener(MedicalNativeAdListener(this@MedicalMainActivity))
                .build()
        )
        // Each of the two row listener classes serves two rows, told apart by the index 0 or 1
        // passed with the activity.
        findViewById<LinearLayout>(R.id.llDictionary).setOnClickListener(
            MedicalCategoryClickListener(
                this,
                0
            )
        )
        findViewById<LinearLayout>(R.id.llDrugs).setOnClickListener(MedicalMenuClickListener(this, 0))
        findViewById<LinearLayout>(R.id.llDisease).setOnClickListener(MedicalCategoryClickListener(this, 1))
        findViewById<LinearLayout>(R.id.llToday).setOnClickListener(MedicalMenuClickListener(this, 1))
        try {
            //create database2
            val helper = DictionaryDatabaseHelper(
                this,
                "dictionary2"
            )
            helper.createDatabase()
            // Both databases are created in one try block, so a RuntimeException from the first
            // skips the second; the exception is only logged and startup continues.
            DictionaryDatabaseHelper(this, "dictionary").createDatabase()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
        // The splash sets the app-open ad suppression flag to true; reaching this screen clears
        // it.
        FacebookController.setSuppressAppOpenAd(false)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // Passing the launch intent through onNewIntent makes a cold start from a notification set
        // the same flag as a relaunch; preferences is rebuilt later in this method.
        onNewIntent(intent)

        //cancel old alarms
        try {
            val alarmIntent = Intent(this@MedicalMainActivity, MedicalAlarmReceiver::class.java)
            // To be cancelled, the earlier alarm must be matched: PendingIntent matching compares
            // the target component and request code but not extras, so this intent and code 7174
            // repeat the ones used when scheduling below.
            alarmIntent.putExtra("ID", 7174.toString())

            val sender = PendingIntent.getBroadcast(
                this@MedicalMainActivity, 7174, alarmIntent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val alarmService =
                getSystemService(ALARM_SERVICE) as AlarmManager

            alarmService.cancel(sender)
            // Both the AlarmManager entry and the PendingIntent itself are cancelled, so the
            // scheduling step below starts from a fresh one.
            sender.cancel()
        } catch (npe: NullPointerException) {
            npe.printStackTrace()
        }
        try {
            val calendar = Calendar.getInstance()
            // HOUR with AM_PM set to PM gives 22:30 today; if that has passed, one day is added,
            // so a launch at 23:00 schedules the first alarm for 22:30 the next day.
            calendar[Calendar.HOUR] = 10
            calendar[Calendar.MINUTE] = 30
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            calendar[Calendar.AM_PM] = Calendar.PM
            if (System.currentTimeMillis() > calendar.timeInMillis) {
                calendar.timeInMillis = calendar.timeInMillis + AlarmManager.INTERVAL_DAY
            }
            try {
                val alarmIntent = Intent(this@MedicalMainActivity, MedicalAlarmReceiver::class.java)
                alarmIntent.putExtra("ID", 7174.toString())

                val sender = PendingIntent.getBroadcast(
                    this@MedicalMainActivity, 7174, alarmIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                val alarmService =
                    getSystemService(ALARM_SERVICE) as AlarmManager

                // RTC_WAKEUP fires on wall-clock time even while the device sleeps, then repeats
                // every INTERVAL_DAY; FLAG_UPDATE_CURRENT keeps a single pending intent for this
                // request code.
                alarmService.setRepeating(
                    AlarmManager.RTC_WAKEUP,
                    calendar.timeInMillis,
                    AlarmManager.INTERVAL_DAY,
                    sender
                )
            } catch (npe: NullPointerException) {
                npe.printStackTrace()
            }
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
        }
        // Replaces any instance onNewIntent built from the application context with one built on
        // this activity.
        preferences = AdsConfigChecker(this@MedicalMainActivity)

        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        val navigationView =
            findViewById<NavigationView>(R.id.nav_view)
        // The toggle ties the toolbar's menu icon to the drawer; syncState makes the icon match
        // the drawer's current open state.
        val toggle = ActionBarDrawerToggle(
            this, drawer, toolbar, R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        drawer.addDrawerListener(toggle)
        toggle.syncState()
        navigationView.setNavigationItemSelectedListener(this)
    }

    /**
     * Runs for later intents delivered to this activity and, through the call in onCreate, for the
     * launch intent. Only the presence of the testValue key matters, not its value.
     */
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // getting intent extras
        val bundle = intent.extras

        if (bundle != null) {
            if (bundle.containsKey("testValue")) {
                preferences = AdsConfigChecker(applicationContext)

                preferences.setLaunchFromNotification(true)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    /**
     * Each branch starts its own action; the drawer is closed afterwards for every item, and
     * returning true marks the item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        val id = item.itemId
        var intent: Intent
        when (id) {
            // Any exception from building or starting the share chooser is swallowed.
            R.id.nav_share ->
                try {
                    intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Medical Dictionary free offline")
                    intent.putExtra(Intent.EXTRA_TEXT, "\n                        \nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=com.example.medicaldictionary\n                        \n                        ".trimIndent())
                    startActivity(Intent.createChooser(intent, "choose one"))
                } catch (e: Exception) {
                }
            // The market URI needs a store app; without one, ActivityNotFoundException is caught
            // and nothing happens.
            R.id.nav_rate -> try {
                intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.example.medicaldictionary")
                )
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
            R.id.nav_about -> {
                val myIntent = Intent(this@MedicalMainActivity, AboutUs::class.java)
                startActivity(myIntent)
            }
            R.id.nav_favorite -> {
                val favIntent = Intent(this@MedicalMainActivity, FavoriteActivity::class.java)
                // SINGLE_TOP reuses the favorites screen if it is already on top instead of
                // stacking another copy.
                favIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(favIntent)
            }
            R.id.nav_remove -> {
                val purchaseKey = resources.getString(R.string.purchase_key)
                // A new billing client is built on each tap and replaces the field; the purchase
                // key goes to both the purchase listener and the setup listener, and
                // startConnection reports back asynchronously through the latter.
                billingClient = BillingClient.newBuilder(this@MedicalMainActivity)
                    .setListener(PurchaseUpdateListener(purchaseKey, this))
                    .enablePendingPurchases()
                    .build()
                billingClient
                    .startConnection(BillingSetupListener(this@MedicalMainActivity, purchaseKey))
            }
        }
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    companion object {
        /**
         * Exposed as a static field for Java callers and changeable at run time.
         */
        @JvmField
        var dictionaryName = "Dictionary"
    }
}
