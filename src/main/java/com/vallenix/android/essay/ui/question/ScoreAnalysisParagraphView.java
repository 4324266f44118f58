/*
 * Shows a collapsible paragraph of score analysis trees: a title, then one list per group of tree
 * elements, then a collapse label. A click on a tree item travels from that list's adapter through
 * the content view to the outer view's AnalysisDelegate. The collapse label calls a
 * CollapseDelegate, which render wires to the inherited collapse method. The content view keeps a
 * back reference to the outer view so it can read the delegate when a click happens.
 */
package com.vallenix.android.essay.ui.question;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.essay.R;

import java.util.List;

public class ScoreAnalysisParagraphView extends CollapsibleParagraphView {

    private ScoreAnalysisParagraphContentView contentView;
    AnalysisDelegate analysisDelegate;

    public ScoreAnalysisParagraphView(Context context, AttributeSet attrs,
                                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the base constructor and relies on defaultLayoutParams already being set, so
        // the content sits below the divider and title with the shared top margin.
        initView();

    }

    public ScoreAnalysisParagraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ScoreAnalysisParagraphView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        contentView = new ScoreAnalysisParagraphContentView(ScoreAnalysisParagraphView.this, getContext());
        addView(contentView, defaultLayoutParams);
    }

    public void render(String title, List<List<ScoreAnalysisView.ScoreTreeElement>> data, int totalLevel) {
        titleView.render(title);
        // Both collapse and expand requests map onto the inherited collapse method, with true to
        // collapse and false to expand.
        contentView.setCollapseDelegate(new CollapseDelegate() {
            @Override
            public void onCollapse(View view) {
                collapse(true);
            }

            @Override
            public void onExpand(View view) {
                collapse(false);
            }
        });
        contentView.render(data, totalLevel);
    }

    @Override
    protected ParagraphContentView getParagraphContentView() {
        // Hands this content view to the base class.
        return contentView;
    }

    public void setAnalysisDelegate(AnalysisDelegate analysisDelegate) {
        this.analysisDelegate = analysisDelegate;
    }

    public interface AnalysisDelegate {
        void onAnalysisTreeItemClick(String id);
    }

    public static class ScoreAnalysisParagraphContentView extends ParagraphContentView {
        CollapseDelegate collapseDelegate;
        private View collapseView;
        /**
         * Outer view, passed in explicitly because this nested class is static. Item clicks read
         * its analysisDelegate through this reference.
         */
        final ScoreAnalysisParagraphView parent;

        public ScoreAnalysisParagraphContentView(ScoreAnalysisParagraphView parent, Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            this.parent = parent;
        }

        public ScoreAnalysisParagraphContentView(ScoreAnalysisParagraphView parent, Context context, AttributeSet attrs) {
            super(context, attrs);
            this.parent = parent;
        }

        public ScoreAnalysisParagraphContentView(ScoreAnalysisParagraphView parent, Context context) {
            super(context);
            this.parent = parent;
        }

        public void render(List<List<ScoreAnalysisView.ScoreTreeElement>> data, int totalLevel) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Each inner list becomes its own vertical list, so data with two groups yields two
            // lists stacked above the collapse label. With empty data, only the collapse label is
            // added.
            for (List<ScoreAnalysisView.ScoreTreeElement> list : data) {
                ScoreAnalysisView scoreAnalysisView = (ScoreAnalysisView) inflater.inflate(R.layout.view_score_analysis_content_view, null);
                scoreAnalysisView.setLayoutManager(new LinearLayoutManager(getContext()));
                // Turning off nested scrolling keeps each list from taking scroll gestures from
                // the enclosing scroll container.
                scoreAnalysisView.setNestedScrollingEnabled(false);
                ScoreAnalysisView.ScoreAnalysisAdapter adapter = new ScoreAnalysisView.ScoreAnalysisAdapter();
                scoreAnalysisView.setAdapter(adapter);
                adapter.setDelegate(new ScoreAnalysisView.ScoreAnalysisAdapter.Delegate() {
                    @Override
                    public void onAnalysisTreeItemClick(String typeItemId) {
                        // The delegate is read at click time, so setAnalysisDelegate may be called
                        // after render.
                        if (parent.analysisDelegate != null) {
                            parent.analysisDelegate.onAnalysisTreeItemClick(typeItemId);
                        }
                    }
                });
                adapter.setData(list, totalLevel);
                adapter.notifyDataSetChanged();
                ScoreAnalysisView.DividerItemDecoration itemDecoration = new ScoreAnalysisView.DividerItemDecoration();
                // The decoration gets the same list the adapter shows, so its dividers follow the
                // same elements as the rows.
                itemDecoration.setScoreTreeElementList(list);
                scoreAnalysisView.addItemDecoration(itemDecoration);
                addView(scoreAnalysisView);
            }
            collapseView = inflater.inflate(R.layout.question_collapse_view, null);
            // Zeroes only the left padding and keeps the layout's top, right and bottom padding.
            collapseView.setPadding(0, collapseView.getPaddingTop(), collapseView.getPaddingRight(), collapseView.getPaddingBottom());
            ((TextView) collapseView).setText("收起");
            collapseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (collapseDelegate != null) {
                        // Passes the outer paragraph view to the delegate, not this content view.
                        collapseDelegate.onCollapse(parent);
                    }
                }
            });
            addView(collapseView);
        }

        public void setCollapseDelegate(CollapseDelegate delegate) {
            this.collapseDelegate = delegate;
        }

    }

}
