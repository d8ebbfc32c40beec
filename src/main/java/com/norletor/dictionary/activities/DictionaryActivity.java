/*
 * Lists dictionary entries in a RecyclerView and filters them as the user types.
 * MedicalMainActivity.dictionaryName picks the source: the table behind DatabaseAccess, or the
 * diecesList or word table of the dictionary2 database. Each loading branch reads every row into
 * WordEntry objects (id, kind, word, meaning), fills wordList, then builds a FilterableWordAdapter
 * over it. After the list is set up, a banner loader and a back-arrow listener are attached, and
 * each text change runs a WordFilter over the typed text.
 */
package com.norletor.dictionary.activities;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norletor.smartmedicaldictionary.R;

import java.util.ArrayList;

import app.ads.BackClickListener;
import app.ads.BannerAdLoader;
import app.wordlist.adapter.FilterableWordAdapter;
import app.wordlist.adapter.FilterableWordAdapter.WordFilter;

import data.WordEntry;

import database.DictionaryDatabaseHelper;

import database.DatabaseAccess;

public final class DictionaryActivity extends AppCompatActivity {

    public FilterableWordAdapter adapter;
    public DatabaseAccess databaseAccess;
    public EditText searchEdt;

    public RecyclerView recyclerView;
    /**
     * Shared with the adapter through setupAdapter; each branch that reads data fills it before
     * the adapter is created.
     */
    public ArrayList<WordEntry> wordList;


    @Override
    public void onCreate(Bundle bundle) {

        String mWord;
        String mMean;

        super.onCreate(bundle);
        setContentView(R.layout.activity_dictionary);
        View searchedit = findViewById(R.id.searchEdt);
        searchEdt = (EditText) searchedit;
        recyclerView = (RecyclerView) findViewById(R.id.myrecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        this.wordList = new ArrayList<>();

        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Declares that item changes do not change the RecyclerView's own size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);

        // A switch on a null String throws NullPointerException. A name that matches no case falls
        // through to default.
        switch (MedicalMainActivity.dictionaryName) {
            case "Dictionary": {
                wordList.clear();
                this.databaseAccess = DatabaseAccess.getInstance(this);

                databaseAccess.open();

                ArrayList<WordEntry> array = new ArrayList<>();
                array.clear();
                // With null for every argument, the query returns all columns and all rows of the
                // table named by tableName.
                Cursor cursor = databaseAccess.database.query(databaseAccess.tableName, null, null, null, null, null, null, null);
                // On an empty table moveToFirst leaves the cursor after the last row, so the loop
                // below runs zero times.
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    // Columns are read by position: 0 is id, 1 is word, 2 is meaning, 3 is kind.
                    // The WordEntry constructor takes them in the order id, kind, word, meaning.
                    int id = cursor.getInt(0);
                    mWord = cursor.getString(1);
                    mMean = cursor.getString(2);
                    int kind = cursor.getInt(3);

                    array.add(new WordEntry(id, kind, mWord, mMean));
                    cursor.moveToNext();
                }

                cursor.close();
                wordList.addAll(array);

                // The connection is closed only after the cursor has been drained and closed.
                databaseAccess.close();
                setupAdapter();
                break;
            }
            case "Disease": {
                wordList.clear();
                // A new helper opens the dictionary2 database; the Drugs branch opens the same
                // database for its own table.
                DictionaryDatabaseHelper sqLiteOpenHelper = new DictionaryDatabaseHelper(this, "dictionary2");
                SQLiteDatabase readableDatabase = sqLiteOpenHelper.getReadableDatabase();

                ArrayList<WordEntry> diseaseList = new ArrayList<>();
                Cursor cursor = readableDatabase.rawQuery("select * from diecesList", null);

                // moveToFirst returns false on an empty result, which skips the do-while so no
                // missing row is read.
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            // Same column layout as the Dictionary branch: index 3 gives kind, and
                            // indices 1 and 2 give word and meaning.
                            diseaseList.add(new WordEntry(cursor.getInt(0), cursor.getInt(3), cursor.getString(1),
                                    cursor.getString(2)));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
                // Closing the helper also closes the database it opened.
                sqLiteOpenHelper.close();

                wordList.addAll(diseaseList);
                setupAdapter();
                break;
            }
            case "Drugs": {
                this.wordList.clear();
                DictionaryDatabaseHelper drugsHelper = new DictionaryDatabaseHelper(this, "dictionary2");
                SQLiteDatabase readableDatabase = drugsHelper.getReadableDatabase();

                ArrayList<WordEntry> drugsList = new ArrayList<>();
                Cursor cursor = readableDatabase.rawQuery("select * from word", null);

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // Works like the Disease do-while: add the current row, then stop once
                        // moveToNext finds no further row.
                        while(true) {
                            drugsList.add(new WordEntry(cursor.getInt(0), cursor.getInt(3), cursor.getString(1), cursor.getString(2)));
                            if (!cursor.moveToNext()) {
                                break;
                            }
                        }
                    }
                    cursor.close();
                }
                drugsHelper.close();

                wordList.addAll(drugsList);
                setupAdapter();
                break;
            }
            // Today builds neither a list nor an adapter in this method.
            case "Today":
                break;
            // Any other name gets an adapter over the still empty wordList, so the screen shows no
            // rows.
            default:
                setupAdapter();
                break;
        }

            View ggooglebanner = findViewById(R.id.bannerGoogle);
            FrameLayout googleBannerContainer = (FrameLayout)ggooglebanner;
            View fbbanner = findViewById(R.id.bannerFacebook);
            LinearLayout facebookBannerContainer = (LinearLayout) fbbanner;
            BannerAdLoader bannerAdLoader = new BannerAdLoader(DictionaryActivity.this, googleBannerContainer, facebookBannerContainer);
            // BannerAdLoader gets both the Google and the Facebook banner containers and starts
            // loading once the list is in place.
            bannerAdLoader.loadBanner();

        ((ImageView) findViewById(R.id.backArrow))
                    .setOnClickListener(new BackClickListener(DictionaryActivity.this));

        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                 FilterableWordAdapter filterableWordAdapter = adapter;
                 // WordFilter is an inner class, so each keystroke makes a new filter bound to
                 // whichever adapter the field holds at that moment.
                 WordFilter wordFilter = filterableWordAdapter.new WordFilter();

                // The whole current text is passed, not just the span described by start, before
                // and count.
                wordFilter.filter(charSequence);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public final void setupAdapter() {
        // Each call builds a new adapter over the same wordList and replaces any earlier one on
        // the RecyclerView.
        adapter = new FilterableWordAdapter(DictionaryActivity.this, wordList);
        recyclerView.setAdapter(adapter);
    }
}
