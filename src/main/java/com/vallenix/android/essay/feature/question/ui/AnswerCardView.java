/*
 * A RecyclerView that lays itself out as a five-column grid backed by its own AnswerCardAdapter,
 * with an item decoration and a white background, whichever constructor creates it. Callers reach
 * item clicks only through setItemClickListener, which passes the listener on to that adapter.
 */
package com.vallenix.android.essay.feature.question.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.vallenix.android.essay.R;

import unnamed.AnswerCardAdapter;
import unnamed.AnswerCardItemDecoration;
import unnamed.AnswerCardItemListener;

public class AnswerCardView extends RecyclerView {

    /**
     * Created in initView during construction, so it is set before any public method of this view
     * can run.
     */
    public AnswerCardAdapter adapter;

    public AnswerCardView(Context context) {
        super(context);
        initView();
    }

    public AnswerCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AnswerCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Assigns the listener to the adapter's field, so a later call replaces the earlier listener.
     */
    public void setItemClickListener(AnswerCardItemListener listener) {
        this.adapter.listener = listener;
    }

    private void initView() {
        // Five spans per row with no span-size lookup set here, so items fill rows left to right
        // and wrap after every fifth one.
        setLayoutManager(new GridLayoutManager(getContext(), 5));
        addItemDecoration(new AnswerCardItemDecoration(this, 1));
        adapter = new AnswerCardAdapter();
        setAdapter(adapter);
        setBackgroundResource(R.color.white_default);
    }

}
