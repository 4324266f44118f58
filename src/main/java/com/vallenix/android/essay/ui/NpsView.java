/*
 * Builds a column of eleven NpsItem rows of which at most one is checked: init inflates view_nps
 * and calls render, which fills container_items from an inner adapter whose click listeners keep
 * the selection single, and getScore maps the checked row's position back to a score, the first
 * row being highest.
 */
package com.vallenix.android.essay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.essay.R;

/**
 * NPS 评分视图，第一项为最高分
 */
public class NpsView extends FbRelativeLayout {

    /**
     * Number of rows, giving scores from 10 down to 0.
     */
    private static final int SCORE_COUNT = 11;

    /**
     * Returned by getScore when no row is checked.
     */
    public static final int NOT_SCORED = -1;

    public NpsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NpsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NpsView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_nps, this);
        render();
    }


    /**
     * Clears the container first so rows are never added twice, then asks the adapter for each
     * row; zero height with weight 1 gives every row an equal share of the container's height when
     * it lays out vertically.
     */
    private void render() {
        containerItems().removeAllViews();
        BaseAdapter adapter = new InnerAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, NpsView.this);
            LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    0,
                    1.0f);
            containerItems().addView(item, layoutParams);
        }
    }

    private ViewGroup containerItems() {
        return (ViewGroup)findViewById(R.id.container_items);
    }

    /**
     * Scans rows top to bottom and converts the first checked index with SCORE_COUNT - i - 1: row
     * 0 gives 10, row 10 gives 0.
     */
    public int getScore() {
        for (int i = 0; i < containerItems().getChildCount(); i++) {
            NpsItem npsItem = (NpsItem)containerItems().getChildAt(i);
            if (npsItem.isChecked()) {
                return SCORE_COUNT - i - 1;
            }
        }
        return NOT_SCORED;
    }


    /**
     * Used only by render as a row source; getView always builds a fresh NpsItem and ignores
     * convertView.
     */
    private class InnerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return SCORE_COUNT;
        }

        @Override
        public Integer getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final NpsItem itemView = new NpsItem(getContext());
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the checked row does nothing, so a selection can be moved but not
                    // cleared; otherwise every checked row is unchecked before this one is
                    // checked.
                    if (itemView.isChecked()) {
                        return;
                    }
                    for (int i = 0; i < getCount(); i++) {
                        NpsItem npsItem = (NpsItem)containerItems().getChildAt(i);
                        if (npsItem.isChecked()) {
                            npsItem.setChecked(false);
                        }
                    }
                    itemView.setChecked(true);
                }
            });
            return itemView;
        }
    }
}
