package com.vallenix.android.common.ui.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;

import unnamed.AppUtils;
import unnamed.DefaultResIds;

/**
 * App view that displays progress when additional items will be loaded for a list.
 */
public class LoadMoreView extends FbLinearLayout {

    /**
     * Both are set only by inflate; views built through a constructor throw on setLoading or
     * isLoading.
     */
    private ProgressBar progressBar;
    private TextView messageView;

    public LoadMoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreView(Context context) {
        super(context);
    }

    /**
     * Sets whether the view will display its "loading" layout. If received true, "loading" layout
     * will be displayed, otherwise "idle" layout will be displayed.
     * @param loading whether the layout will be "loading"
     */
    public void setLoading(boolean loading) {
        if (loading) {
            progressBar.setVisibility(View.VISIBLE);
            messageView.setText(AppUtils.LOADING_TEXT);
        } else {
            progressBar.setVisibility(View.GONE);
            messageView.setText(AppUtils.IDLE_TEXT);
        }
    }

    /**
     * Loading state is read from the progress bar's visibility, so setLoading(true) is what makes
     * this return true.
     */
    public final boolean isLoading() {
        return progressBar.getVisibility() == View.VISIBLE;
    }

    public static LoadMoreView inflate(LayoutInflater inflater) {
        // The layout root must be a LoadMoreView, or the cast fails.
        LoadMoreView view = (LoadMoreView) inflater.inflate(AppUtils.LOAD_MORE_LAYOUT, null);
        view.progressBar = (ProgressBar) view.findViewById(DefaultResIds.PROGRESS_BAR);
        view.messageView = (TextView) view.findViewById(DefaultResIds.TEXT);
        return view;
    }
}
