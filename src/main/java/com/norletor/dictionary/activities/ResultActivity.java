/*
 * Shows one dictionary entry passed in through the launching Intent and offers favourite, copy,
 * share and back actions on it. onCreate requests an interstitial unless
 * FacebookController.adsDisabled is set, and starts a banner load with both banner containers. It
 * then reads the EXTRA_* values, sets the favourite icon from EXTRA_FAVORITE and renders the
 * definition as HTML. Click handling is delegated to separate listener classes that each receive
 * this activity. When an interstitial is held at back press, it is shown in place of the default
 * back navigation.
 */
package com.norletor.dictionary.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import kotlin.jvm.internal.Intrinsics;

import com.norletor.smartmedicaldictionary.R;

import database.DatabaseAccess;

import app.ads.AdFullScreenCallback;
import app.ads.BackClickListener;
import app.ads.BannerAdLoader;
import app.ads.ActionClickListener;
import app.ads.ResultActionListener;
import app.ads.ResultShareListener;
import app.ads.ResultAdLoadCallback;

public final class ResultActivity extends AppCompatActivity {

    /**
     * Public and nullable; onBackPressed branches on whether it is set.
     */
    public InterstitialAd interstitialAd;

    public DatabaseAccess databaseAccess;

    public ImageView favIcon;

    /**
     * Taken from EXTRA_ID, 0 when the extra is missing, and kept on the activity so it outlives
     * onCreate.
     */
    public int wordId;

    /**
     * 1 means favourite; any other value, including the default 0, selects the outline icon.
     */
    public int favourite;

    @Override
    public void onBackPressed() {
        // With an ad held, the back press is consumed by showing it and attaching
        // AdFullScreenCallback; the dispatcher's back handling is not run in this branch.
        if (this.interstitialAd != null) {
            InterstitialAd interstitialAd = this.interstitialAd;
            Intrinsics.checkNotNull(interstitialAd);
            interstitialAd.show(this);
            InterstitialAd interstitialAd2 = this.interstitialAd;
            Intrinsics.checkNotNull(interstitialAd2);
            interstitialAd2.setFullScreenContentCallback(new AdFullScreenCallback(this));
            return;
        }
        // No ad held: default back handling runs through the dispatcher, and the log line records
        // the case.
        getOnBackPressedDispatcher().onBackPressed();
        Log.d("TAG", "The interstitial ad wasn't ready yet.");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_result);
        // The interstitial load is asynchronous; ResultAdLoadCallback receives the outcome
        // together with this activity.
        if (!FacebookController.adsDisabled) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, getResources().getString(R.string.interstitial_id), adRequest, new ResultAdLoadCallback(this));
        }
        View findViewById = findViewById(R.id.bannerGoogle);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.bannerGoogle)");
        FrameLayout frameLayout = (FrameLayout) findViewById;
        View findViewById2 = findViewById(R.id.bannerFacebook);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.bannerFacebook)");
        LinearLayout linearLayout = (LinearLayout) findViewById2;
        // Both banner containers are passed; which one is filled is left to BannerAdLoader.
        new BannerAdLoader(this, frameLayout, linearLayout).loadBanner();
        Intent intent = getIntent();
        this.wordId = intent.getIntExtra("EXTRA_ID", 0);
        String stringExtra = intent.getStringExtra("EXTRA_WORD");
        String stringExtra2 = intent.getStringExtra("EXTRA_DEFINITION");
        // EXTRA_FAVORITE defaults to 0, so a missing extra shows the outline icon.
        int intExtra = intent.getIntExtra("EXTRA_FAVORITE", 0);
        View findViewById3 = findViewById(R.id.favIcon);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.favIcon)");
        this.favIcon = (ImageView) findViewById3;
        // Plain cast without a check: a missing copy or nav_share view surfaces as a
        // NullPointerException when its listener is set below.
        ImageView imageView = (ImageView) findViewById(R.id.copy);
        this.favourite = intExtra;
        // Example: EXTRA_FAVORITE of 1 selects the filled heart; 0 or 2 selects the outline.
        if (intExtra == 1) {
            ImageView imageView2 = this.favIcon;
            if (imageView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("favIcon");
                throw null;
            }
            imageView2.setImageResource(R.drawable.ic_favorite_black_24dp);
        } else {
            ImageView imageView3 = this.favIcon;
            if (imageView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("favIcon");
                throw null;
            }
            imageView3.setImageResource(R.drawable.ic_favorite_border_black_24dp);
        }
        ImageView imageView4 = (ImageView) findViewById(R.id.nav_share);
        ImageView imageView5 = this.favIcon;
        if (imageView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("favIcon");
            throw null;
        }
        imageView5.setOnClickListener(new ActionClickListener(this));
        ((ImageView) findViewById(R.id.icBack)).setOnClickListener(new BackClickListener(this));
        TextView textView = (TextView) findViewById(R.id.word);
        TextView textView2 = (TextView) findViewById(R.id.definition);
        textView.setText(stringExtra);
        // A missing EXTRA_DEFINITION throws NullPointerException here, before any definition text
        // is rendered.
        Intrinsics.checkNotNull(stringExtra2);
        // Swap the stored accent colour in the definition markup for the app's colour
        String definitionHtml = stringExtra2.replace("#00bfff", "#0b91a0");
        Spanned spanned;
        // API 24 and above use the flag-taking fromHtml; older releases use the single-argument
        // form, whose block separation FROM_HTML_MODE_LEGACY matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(definitionHtml, Html.FROM_HTML_MODE_LEGACY);
            Intrinsics.checkNotNullExpressionValue(spanned, "fromHtml(this, Html.FROM_HTML_MODE_LEGACY)");
        } else {
            spanned = Html.fromHtml(definitionHtml);
            Intrinsics.checkNotNullExpressionValue(spanned, "fromHtml(this)");
        }
        textView2.setText(spanned);
        // Copy and share receive the raw definition, not the recoloured copy.
        imageView.setOnClickListener(new ResultActionListener(this, stringExtra, stringExtra2));
        imageView4.setOnClickListener(new ResultShareListener(stringExtra, stringExtra2, this));
    }
}
