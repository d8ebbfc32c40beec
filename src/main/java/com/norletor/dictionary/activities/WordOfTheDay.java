/*
 * Displays one dictionary word with its definition, chosen from a stored day word id or at random,
 * alongside a Facebook native ad. onCreate sets the layout and calls loadWordOfTheDay, catching
 * any RuntimeException from it, so a failed lookup leaves the layout on screen instead of
 * crashing. loadWordOfTheDay starts the native ad request and fetches the word through
 * DatabaseAccess.getWord between open and close. It then fills the word and definition views from
 * the first entry and wires the favourite, copy, share and back icons to listener classes that
 * receive this activity with an integer selector.
 */
package com.norletor.dictionary.activities;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import com.facebook.ads.NativeAdLayout;
import com.norletor.smartmedicaldictionary.R;

import database.DatabaseAccess;

import data.AdsConfigChecker;
import data.WordEntry;

import java.util.ArrayList;
import java.util.Random;

import app.ads.WordOfTheDayActionListener;
import app.ads.WordOfTheDayAdListener;
import app.ads.WordOfTheDayClickListener;

public final class WordOfTheDay extends AppCompatActivity {

    /**
     * Held as a field so the ad object outlives loadWordOfTheDay while its asynchronous load runs.
     */
    public com.facebook.ads.NativeAd nativeAd;

    public NativeAdLayout nativeAdLayout;

    /**
     * Filled by one getWord call; only element 0 is read.
     */
    public ArrayList<WordEntry> day_word_arr;

    public DatabaseAccess databaseAccess;

    public ImageView fav;

    /**
     * Copied from the entry's favourite value; 1 shows the filled icon.
     */
    public int favourite;

    private final void loadWordOfTheDay() {
        View findViewById = findViewById(R.id.native_ad_container);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.native_ad_container)");
        this.nativeAdLayout = (NativeAdLayout) findViewById;
        // Supplies the stored day word id, which is read twice below: once for the test and once
        // for the lookup.
        AdsConfigChecker mem = new AdsConfigChecker(this);
        this.day_word_arr = new ArrayList<>();
        // Only a missing facebook_native_id resource is caught here; any other RuntimeException
        // propagates to onCreate's handler.
        try {
            com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(this, getResources().getString(R.string.facebook_native_id));
            this.nativeAd = nativeAd;
            WordOfTheDayAdListener app = new WordOfTheDayAdListener(this);
            Intrinsics.checkNotNull(nativeAd);
            // The listener is attached through the load config, so ad callbacks reach
            // WordOfTheDayAdListener with this activity.
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(app).build());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // A stored day word id of 0 means none has been picked yet
        if (mem.getDayWordId() != 0) {
            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
            Intrinsics.checkNotNullExpressionValue(databaseAccess, "getInstance(this@WordOfTheDay)");
            this.databaseAccess = databaseAccess;
            databaseAccess.open();
            ArrayList arrayList = this.day_word_arr;
            if (arrayList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("day_word_arr");
                throw null;
            }
            DatabaseAccess databaseAccess2 = this.databaseAccess;
            if (databaseAccess2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("databaseAccess");
                throw null;
            }
            // getWord's result is appended whole; if it is empty, get(0) below throws.
            arrayList.addAll(databaseAccess2.getWord(mem.getDayWordId()));
            DatabaseAccess databaseAccess3 = this.databaseAccess;
            if (databaseAccess3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("databaseAccess");
                throw null;
            }
            databaseAccess3.close();
        } else {
            DatabaseAccess databaseAccess4 = DatabaseAccess.getInstance(this);
            Intrinsics.checkNotNullExpressionValue(databaseAccess4, "getInstance(this@WordOfTheDay)");
            this.databaseAccess = databaseAccess4;
            databaseAccess4.open();
            ArrayList arrayList2 = this.day_word_arr;
            if (arrayList2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("day_word_arr");
                throw null;
            }
            DatabaseAccess databaseAccess5 = this.databaseAccess;
            if (databaseAccess5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("databaseAccess");
                throw null;
            }
            // nextInt(8499) yields 0 to 8498, so the id lies in 1..8499; a draw of 0 gives id 1
            // and 8498 gives 8499. The drawn id is not stored here, so each visit without a saved
            // id can show a different word.
            arrayList2.addAll(databaseAccess5.getWord(new Random().nextInt(8499) + 1));
            DatabaseAccess databaseAccess6 = this.databaseAccess;
            if (databaseAccess6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("databaseAccess");
                throw null;
            }
            databaseAccess6.close();
        }
        TextView textView = (TextView) findViewById(R.id.word);
        TextView textView2 = (TextView) findViewById(R.id.definition);
        ArrayList arrayList3 = this.day_word_arr;
        if (arrayList3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("day_word_arr");
            throw null;
        }
        // An empty day_word_arr makes get(0) throw IndexOutOfBoundsException, which onCreate
        // catches, leaving later views unbound.
        textView.setText(((WordEntry) arrayList3.get(0)).word);
        ArrayList arrayList4 = this.day_word_arr;
        if (arrayList4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("day_word_arr");
            throw null;
        }
        // The definition is set as plain text, without the HTML parsing ResultActivity applies.
        textView2.setText(((WordEntry) arrayList4.get(0)).definition);
        View findViewById2 = findViewById(R.id.favIcon);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.favIcon)");
        this.fav = (ImageView) findViewById2;
        ImageView imageView = (ImageView) findViewById(R.id.copy);
        ImageView imageView2 = (ImageView) findViewById(R.id.nav_share);
        ArrayList arrayList5 = this.day_word_arr;
        if (arrayList5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("day_word_arr");
            throw null;
        }
        Integer num = ((WordEntry) arrayList5.get(0)).favourite;
        // A null favourite throws NullPointerException here, also caught by onCreate, so none of
        // the icon listeners get attached.
        Intrinsics.checkNotNull(num);
        int iIntValue = num.intValue();
        ((ImageView) findViewById(R.id.icBack)).setOnClickListener(new WordOfTheDayClickListener(this, 0));
        this.favourite = iIntValue;
        // Example: favourite 1 shows the filled heart; 0 shows the outline.
        if (iIntValue == 1) {
            ImageView imageView3 = this.fav;
            if (imageView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fav");
                throw null;
            }
            imageView3.setImageResource(R.drawable.ic_favorite_black_24dp);
        } else {
            ImageView imageView4 = this.fav;
            if (imageView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fav");
                throw null;
            }
            imageView4.setImageResource(R.drawable.ic_favorite_border_black_24dp);
        }
        ImageView imageView5 = this.fav;
        if (imageView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fav");
            throw null;
        }
        // Two listener classes serve four icons: selectors 0 and 1 distinguish back from copy on
        // WordOfTheDayClickListener, and favourite from share on WordOfTheDayActionListener.
        imageView5.setOnClickListener(new WordOfTheDayActionListener(this, 0));
        imageView.setOnClickListener(new WordOfTheDayClickListener(this, 1));
        imageView2.setOnClickListener(new WordOfTheDayActionListener(this, 1));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_word_of_the_day);
        try {
            // Any RuntimeException from the ad setup, lookup or view binding is printed and
            // swallowed; views bound before the failure keep their state.
            loadWordOfTheDay();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
