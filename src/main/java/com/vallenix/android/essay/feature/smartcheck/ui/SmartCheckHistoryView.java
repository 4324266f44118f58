/*
 * Inflates the comparison-chart layout and binds the chart, point container, selected-paper name
 * and report button by view id. It also holds a fixed 0–100 scale and two record lists that start
 * empty.
 */
package com.vallenix.android.essay.feature.smartcheck.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbFrameLayout;
import com.vallenix.android.essay.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.SeriesPoint;

/**
 * 对比图
 */
public class SmartCheckHistoryView extends FbFrameLayout {

    @ViewId(R.id.smart_check_history_graph)
    private SeriesLinearView smartCheckHistoryGraphView;

    @ViewId(R.id.point_container)
    private ViewGroup pointContainer;

    @ViewId(R.id.selected_paper_name)
    private TextView selectedPaperNameView;

    @ViewId(R.id.btn_view_report)
    private TextView viewReportBtn;


    /**
     * Six ascending entries, 20 apart. If passed to SeriesLinearView.setData, the last entry would
     * make maxValue 100.
     */
    private static int[] defualtScale = new int[]{0, 20, 40, 60, 80, 100};

    /**
     * Both lists start empty rather than null.
     */
    private List<SeriesPoint> mineRecords = new ArrayList<SeriesPoint>();
    private List<SeriesPoint> avgRecords = new ArrayList<SeriesPoint>();

    public SmartCheckHistoryView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    public SmartCheckHistoryView(Context context) {
        super(context);
    }

    public SmartCheckHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_smart_check_history, this, true);
        // Injection runs after inflation, so the @ViewId fields find their views inside this
        // layout.
        Injector.inject(this, this);
    }
}
