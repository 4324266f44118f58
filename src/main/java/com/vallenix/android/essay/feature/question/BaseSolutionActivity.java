/*
 * Builds solution screens, which place a materials page above a pager of per-question solutions
 * inside a vertical sliding layer. onCreate builds both views after the base class has started
 * loading; that order works because the load result arrives later on the main thread.
 * onContentLoaded fills the views and asks the subclass for the pager adapter.
 */
package com.vallenix.android.essay.feature.question;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.ui.VerticalSlidingLayer;
import com.vallenix.android.essay.ui.bar.BackBar;
import com.vallenix.android.essay.ui.question.MaterialPage;

import unnamed.SolutionPagerAdapter;

public abstract class BaseSolutionActivity extends BaseQuestionActivity {
    protected MaterialPage materialPage;
    protected ViewPager solutionPager;
    private SolutionPagerAdapter adapter;

    @ViewId(R.id.title_bar)
    protected BackBar titleBar;
    @ViewId(R.id.question_slding_layer)
    private VerticalSlidingLayer slidingLayer;

    @Override
    protected final int getLayoutId() {
        return R.layout.question_solution_activity;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        materialPage = new MaterialPage(getBaseContext());
        slidingLayer.setUpView(materialPage);
        solutionPager = new ViewPager(getBaseContext());
        slidingLayer.setBottomView(solutionPager);
        // The layer stays hidden until onContentLoaded has data for both views.
        slidingLayer.setVisibility(View.INVISIBLE);
    }

    protected abstract SolutionPagerAdapter createAdapter();

    @Override
    public void onContentLoaded() {
        titleBar.setTitle(getSolutionTitle());
        materialPage.render(solution.getMaterials());
        // The adapter is created only here, after loading succeeded, so subclasses can rely on
        // solution and their own loaded data.
        adapter = createAdapter();
        solutionPager.setAdapter(adapter);
        slidingLayer.setVisibility(View.VISIBLE);
    }

    public String getSolutionTitle() {
        // Returns an empty title while solution is not yet loaded.
        return solution != null ? solution.getName() : "";
    }

    @Override
    protected final ViewGroup getGuideContainer() {
        return (ViewGroup) titleBar.getRootView();
    }
}
