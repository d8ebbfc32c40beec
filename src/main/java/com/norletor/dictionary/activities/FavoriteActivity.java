/*
 * Lists the words whose favourite column equals 1, or shows a placeholder when there are none.
 * onCreate binds the layout and configures the RecyclerView. It opens the shared DatabaseAccess
 * and queries its table directly through the exposed database and tableName fields, copying each
 * row into a WordEntry. It then closes the database and either attaches a WordAdapter or hides the
 * list and shows the placeholder layout. The open call must come before the query, and close
 * follows only once the cursor has been fully read.
 */
package com.norletor.dictionary.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.wordlist.adapter.WordAdapter;

import com.norletor.smartmedicaldictionary.R;

import database.DatabaseAccess;

import data.WordEntry;

import java.util.ArrayList;

public final class FavoriteActivity extends AppCompatActivity {

    /**
     * Obtained from DatabaseAccess.getInstance in onCreate; open and close bracket the single
     * favourites query.
     */
    public DatabaseAccess databaseAccess;

    /**
     * Placeholder layout, made visible only when the favourites query returns no rows.
     */
    public LinearLayout layoutFavourite;

    /**
     * Filled once in onCreate; the same list object is handed to WordAdapter.
     */
    public ArrayList<WordEntry> wordArr;

    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_favorite);
        View findViewById = findViewById(R.id.layout_favourite);
        // The Intrinsics check throws a NullPointerException naming this lookup if the id is
        // absent from the layout, so a layout change fails here rather than at first use.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.layout_favourite)");
        LinearLayout linearLayout = (LinearLayout) findViewById;
        this.layoutFavourite = linearLayout;
        View findViewById2 = findViewById(R.id.myrecycler);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.myrecycler)");
        RecyclerView recyclerView = (RecyclerView) findViewById2;
        this.recyclerView = recyclerView;
        // Vertical and not reversed, so rows appear top to bottom in cursor order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.wordArr = new ArrayList<>();
        RecyclerView recyclerView2 = this.recyclerView;
        // The helper throws UninitializedPropertyAccessException naming the field, so the throw
        // after it is never reached.
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        recyclerView2.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        RecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        // A fixed size lets RecyclerView skip re-measuring itself when adapter contents change.
        recyclerView3.setHasFixedSize(true);
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
        Intrinsics.checkNotNullExpressionValue(databaseAccess, "getInstance(this)");
        this.databaseAccess = databaseAccess;
        databaseAccess.open();
        ArrayList arrayList = this.wordArr;
        if (arrayList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("wordArr");
            throw null;
        }
        DatabaseAccess databaseAccess2 = this.databaseAccess;
        if (databaseAccess2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("databaseAccess");
            throw null;
        }
        // Rows are gathered into a separate list first and appended to wordArr in one addAll call.
        ArrayList arrayList2 = new ArrayList();
        arrayList2.clear();
        // All rows flagged as favourite
        Cursor query = databaseAccess2.database.query(databaseAccess2.tableName, null, "favourite=?", new String[]{"1"}, null, null, null, null);
        // On an empty result moveToFirst leaves the cursor after the last row, so isAfterLast is
        // true at once and the loop body never runs.
        query.moveToFirst();
        while (!query.isAfterLast()) {
            int i = query.getInt(0);
            String string = query.getString(1);
            String string2 = query.getString(2);
            // Columns are read by position: 0 and 3 as integers, 1 and 2 as strings, passed to
            // WordEntry in the order column 0, 3, 1, 2, so reordering the table's columns changes
            // what each field receives.
            arrayList2.add(new WordEntry(Integer.valueOf(i), Integer.valueOf(query.getInt(3)), string, string2));
            query.moveToNext();
        }
        query.close();
        arrayList.addAll(arrayList2);
        DatabaseAccess databaseAccess3 = this.databaseAccess;
        if (databaseAccess3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("databaseAccess");
            throw null;
        }
        // Closed before the adapter is built; the entries are already copied out of the cursor, so
        // the adapter does not read the database.
        databaseAccess3.close();
        // Example: three favourite rows give size 3, so the adapter is attached and the method
        // returns; zero rows fall through to the empty-state branch below.
        if (this.wordArr.size() != 0) {
            WordAdapter wordAdapter = new WordAdapter(this, this.wordArr);
            RecyclerView recyclerView4 = this.recyclerView;
            if (recyclerView4 != null) {
                recyclerView4.setAdapter(wordAdapter);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                throw null;
            }
        }
        LinearLayout linearLayout2 = this.layoutFavourite;
        if (linearLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutFavourite");
            throw null;
        }
        // Empty state: the placeholder is shown and the list is removed from layout with GONE
        // rather than merely hidden.
        linearLayout2.setVisibility(View.VISIBLE);
        RecyclerView recyclerView5 = this.recyclerView;
        if (recyclerView5 != null) {
            recyclerView5.setVisibility(View.GONE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
    }
}
