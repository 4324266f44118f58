/*
 * Shared layout and wiring for the solution fragments. It inflates the solution layout, binds the
 * title bar, tab strip, pager and material button, and fills the pager with the adapter that the
 * subclass returns from applyThemeIfEnabled. setCallback must be called before onActivityCreated,
 * which uses the callback immediately to read the paper solution. Page changes log a forward or
 * backward slide by comparing against the last selected position.
 */
package com.vallenix.android.essay.feature.question.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.data.question.PaperSolution;
import com.vallenix.android.ui.bar.BackAndFinishBar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import unnamed.DefaultCallback2;
import unnamed.StatisticsManager;
import unnamed.QuestionPagerAdapter;
import unnamed.SolutionCallback;

public abstract class BaseSolutionFragment extends BaseQuestionFragment {

    @ViewId(R.id.title_bar)
    protected BackAndFinishBar titleBar;
    @ViewId(R.id.question_solution_tablayout)
    protected SmartTabLayout tabLayout;
    @ViewId(R.id.question_solution_viewpager)
    protected ViewPager viewPager;
    @ViewId(R.id.question_solution_goto_material)
    protected View materialSwitchView;
    /**
     * Position of the last page selected, used only to tell the direction of a slide; starts at 0.
     */
    int currentPage = 0;
    protected SolutionCallback callback;
    protected PaperSolution solution;
    /**
     * Must be called before onActivityCreated, because that method uses the callback without a
     * null check.
     */
    public final void setCallback(SolutionCallback callback) {
        this.callback = callback;
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.question_solution_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        solution = callback.getPaperSolution();
        // A missing solution leaves the title empty instead of failing here.
        titleBar.setTitleText(solution != null ? solution.getName() : "");
        // The title bar's onShow event is used to request the paper download.
        titleBar.setListener(new DefaultCallback2() {
            @Override
            public void onShow() {
                callback.downloadPaper();
            }
        });

        // The adapter must be set before the tab layout is attached, because the tabs are built
        // from the pager's adapter.
        viewPager.setAdapter(applyThemeIfEnabled());
        tabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A higher position logs slide_next and anything else logs slide_back; moving from
                // 2 to 3 is next, and from 3 to 1 is back.
                if (position > currentPage) {
                    StatisticsManager.getInstance3().logEvent("test_report_item", "slide_next", "");
                } else {
                    StatisticsManager.getInstance3().logEvent("test_report_item", "slide_back", "");
                }
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        materialSwitchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchToMaterial();
            }
        });

    }
    /**
     * Supplies the pager adapter; onActivityCreated calls it once during setup.
     */
    public abstract QuestionPagerAdapter applyThemeIfEnabled();

    /**
     * Subclasses may override this to add work, but must call super so the callback still switches
     * to the material.
     */
    public void switchToMaterial() {
        callback.showMaterial();
    }
}
