/*
 * Shows an answer card as a five-column grid list. Each constructor runs setupView, which installs
 * a GridLayoutManager, a spacing decoration, a new AnswerCardAdapter and a white background.
 * Callers attach a click listener afterwards through setItemClickListener, which writes it
 * straight into the adapter.
 */
package com.vallenix.android.essay.feature.question.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.vallenix.android.essay.R;

import unnamed.AnswerCardAdapter;
import unnamed.AnswerCardClickListener;
import unnamed.GridSpacingItemDecoration;

public class AnswerCard extends RecyclerView {

    AnswerCardAdapter adapter;

    public AnswerCard(Context context) {
        super(context);
        setupView();
    }

    public AnswerCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public AnswerCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView();
    }

    /**
     * Works on any constructed instance, since every constructor creates the adapter before
     * returning. The listener is stored on the adapter, not on this view.
     */
    public void setItemClickListener(AnswerCardClickListener clickListener) {
        this.adapter.clickListener = clickListener;
    }

    private void setupView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        setLayoutManager(gridLayoutManager);
        addItemDecoration(new GridSpacingItemDecoration(this, 1));
        adapter = new AnswerCardAdapter();
        setAdapter(adapter);
        setBackgroundResource(R.color.white_default);
    }
}
