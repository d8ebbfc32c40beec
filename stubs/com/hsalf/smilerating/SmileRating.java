/*
 * Stand-in for the SmileRating view (com.hsalf.smilerating, not served): a row of the five
 * smileys, each a word; tapping one tells the listener which it was.
 */
package com.hsalf.smilerating;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the five ratings as coloured words, unlike the SmileRating library, which draws smiley
 * faces; a tap reports index 0 to 4 and whether it repeats the last choice.
 */
public class SmileRating extends LinearLayout {
    public static final int TERRIBLE = 0;
    public static final int BAD = 1;
    public static final int OKAY = 2;
    public static final int GOOD = 3;
    public static final int GREAT = 4;

    private static final String[] NAMES = {"Terrible", "Bad", "Okay", "Good", "Great"};
    private static final int[] COLOURS = {0xFFC62828, 0xFFEF6C00, 0xFFF9A825, 0xFF7CB342, 0xFF2E7D32};

    private OnSmileySelectionListener listener;
    private int selected = -1;

    public interface OnSmileySelectionListener {
        void onSmileySelected(int smiley, boolean reselected);
    }

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int smiley = TERRIBLE; smiley <= GREAT; smiley++) {
            TextView face = new TextView(context);
            face.setText(NAMES[smiley]);
            face.setTextColor(0xFFFFFFFF);
            face.setBackgroundColor(COLOURS[smiley]);
            face.setGravity(Gravity.CENTER);
            face.setPadding(0, 24, 0, 24);
            final int chosen = smiley;
            face.setOnClickListener(v -> select(chosen));
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(4, 4, 4, 4);
            addView(face, params);
        }
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        this.listener = listener;
    }

    private void select(int smiley) {
        boolean reselected = smiley == selected;
        selected = smiley;
        if (listener != null) {
            listener.onSmileySelected(smiley, reselected);
        }
    }
}
