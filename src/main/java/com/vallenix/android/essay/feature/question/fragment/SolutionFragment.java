/*
 * Supplies the solution view's pager adapter with analytics added to fold, review and
 * switch-to-material actions, tagging each event with the past-paper type. The adapter is built
 * once and reused, and the saved font size is reapplied to it on every request. On activity
 * creation it may show the same one-time download guide overlay that MaterialFragment uses.
 */
package com.vallenix.android.essay.feature.question.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.essay.R;

import java.util.HashMap;

import unnamed.QuestionPagerAdapter;
import unnamed.FontSizes;
import unnamed.ParagraphSection;
import unnamed.SolutionAdapter;
import unnamed.StatisticsManager;
import unnamed.UserPreferences;

public class SolutionFragment extends BaseSolutionFragment {
    /**
     * Built lazily by applyThemeIfEnabled and kept for the fragment's lifetime.
     */
    public SolutionAdapter solutionAdapter;
    public View downloadGuideView;
    public ViewGroup guideContainer;

    @Override
    public final QuestionPagerAdapter applyThemeIfEnabled() {
        // Only the first call creates the adapter; later calls return the same instance.
        if (this.solutionAdapter == null) {
            this.solutionAdapter = new SolutionAdapter(getContext(), flattenSubQuestions(this.solution.getQuestions())) {
                @Override
                public final void onFold(long j, ParagraphSection paragraphSection) {
                    // Calling super first keeps the adapter's own fold handling before the event
                    // is logged.
                    super.onFold(j, paragraphSection);
                    StatisticsManager.getInstance().logEvent("test_item_page", "fold_explain", "");
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("类型", "历史真题");
                    StatisticsManager.getInstance().trackEventWithParams("题目解析收起解析",
                            hashMap);
                }

                @Override
                public final void onReview(long j, ParagraphSection paragraphSection) {
                    super.onReview(j, paragraphSection);
                    StatisticsManager.getInstance().logEvent("test_item_page", "review_explain", "");
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("类型", "历史真题");
                    StatisticsManager.getInstance().trackEventWithParams("题目解析页面查看解析",
                            hashMap);
                }
            };
        }
        // This runs on every call, so a font index saved elsewhere reaches the adapter the next
        // time the adapter is requested.
        this.solutionAdapter.setTextSize(FontSizes.getInstance().sizeOf(FontSizes.getInstance().getSavedIndex()));
        return this.solutionAdapter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Unlike MaterialFragment, this check has no right-action condition; it relies only on the
        // shared shown flag.
        if (!UserPreferences.getInstance().isPaperGuideShown()) {
            UserPreferences.getInstance().markPaperGuideShown();
            this.guideContainer = ((ViewGroup) this.titleBar.getRootView());
            getActivity().getLayoutInflater().inflate(R.layout.view_download_paper_guide, guideContainer);
            this.downloadGuideView = this.guideContainer.findViewById(R.id.download_guide);
            this.downloadGuideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    guideContainer.removeView(downloadGuideView);
                    downloadGuideView = null;
                }
            });
        }
    }

    @Override
    public final void switchToMaterial() {
        // The base switch runs before the analytics events are sent.
        super.switchToMaterial();
        StatisticsManager.getInstance().logEvent("test_report_item", "click_material", "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("类型", "历史真题");
        StatisticsManager.getInstance().trackEventWithParams("题目解析页面点击材料按钮",
                hashMap);
    }
}
