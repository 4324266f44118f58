/*
 * A solution fragment that fills its pager from an AnalysisCallback. The callback given to
 * setCallback must implement that interface, or the casts in applyThemeIfEnabled throw
 * ClassCastException. On first use it lays a download-guide overlay over the view hierarchy, and a
 * preference flag keeps it from appearing again. The adapter is built once and cached. Folding or
 * reviewing an explanation, and switching to the material, each also log analytics events.
 */
package com.vallenix.android.essay.feature.question.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.essay.R;

import java.util.HashMap;

import unnamed.AnalysisCallback;
import unnamed.AnalysisPagerAdapter;
import unnamed.FontSizes;
import unnamed.ParagraphSection;
import unnamed.QuestionPagerAdapter;
import unnamed.StatisticsManager;
import unnamed.UserPreferences;

public class AnalysisFragment extends BaseSolutionFragment {
    /**
     * Non-null only while the guide is on screen; each removal sets it back to null, and callers
     * test that to know whether the guide is showing. Both fields are public so a host can dismiss
     * the guide.
     */
    public View downloadGuideView;
    public ViewGroup guideContainer;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The flag is written with a synchronous commit before the guide is inflated, so the guide
        // appears at most once, even if this screen is never completed.
        if (!UserPreferences.getInstance().getPreferences().getBoolean(UserPreferences.getReportGuideKey(), false)) {
            UserPreferences.getInstance().getPreferences().edit().putBoolean(UserPreferences.getReportGuideKey(), true).commit();
            // getRootView returns the topmost view of the title bar's hierarchy, so the guide is
            // placed above the whole fragment content.
            guideContainer = (ViewGroup) titleBar.getRootView();
            // Inflating with a parent attaches the guide layout directly to guideContainer.
            getActivity().getLayoutInflater().inflate(R.layout.view_download_report_guide, guideContainer);
            downloadGuideView = guideContainer.findViewById(R.id.download_guide);
            downloadGuideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideContainer.removeView(downloadGuideView);
                    downloadGuideView = null;
                }
            });
        }
    }

    public AnalysisPagerAdapter analysisAdapter;
    @Override
    public final QuestionPagerAdapter applyThemeIfEnabled() {
        // Built only on the first call; later calls return the same instance, so the pager and its
        // tabs always share one adapter.
        if (analysisAdapter == null) {
            // The question list is flattened first, so sub-questions appear in place of their
            // parent question, each carrying the parent's content.
            analysisAdapter = new AnalysisPagerAdapter(getContext(), ((AnalysisCallback) callback).getSolutionType(),
                    flattenSubQuestions(solution.getQuestions()), ((AnalysisCallback) callback).getExerciseReport().getUserAnswers(), ((AnalysisCallback) callback).getAnalysisMap(), ((AnalysisCallback) callback).getQuestionAnalyses()) {

                @Override
                public final void onFoldExplain(final long questionId, final ParagraphSection poisitiveSection) {
                    // Runs the adapter's own fold handling first, then logs the event.
                    super.onFoldExplain(questionId, poisitiveSection);
                    StatisticsManager.getInstance3().logEvent("test_item_page", "fold_explain", "");
                    HashMap<String, String> logExtra = new HashMap<String, String>();
                    logExtra.put("类型", "批改解析");
                    StatisticsManager.getInstance3().trackEventWithParams("题目解析收起解析", logExtra);
                }

                @Override
                public final void onReviewExplain(final long questionId, final ParagraphSection poisitiveSection) {
                    super.onReviewExplain(questionId, poisitiveSection);
                    StatisticsManager.getInstance3().logEvent("test_item_page", "review_explain", "");
                    HashMap<String, String> logExtra = new HashMap<String, String>();
                    logExtra.put("类型", "批改解析");
                    StatisticsManager.getInstance3().trackEventWithParams("题目解析页面查看解析", logExtra);
                }
            };
            // Applies the saved reading text size (see MaterialCallback.setTextSize).
            analysisAdapter.switchPage(FontSizes.getInstance().sizeOf(FontSizes.getInstance().getSavedIndex()));
        }
        return analysisAdapter;
    }

    @Override
    public final void switchToMaterial() {
        // Calls super first, which asks the callback to show the material, then logs the click.
        super.switchToMaterial();
        StatisticsManager.getInstance3().logEvent("test_report_item", "click_material", "");
        HashMap<String, String> logExtra = new HashMap<String, String>();
        logExtra.put("类型", "批改解析");
        StatisticsManager.getInstance3().trackEventWithParams("题目解析页面点击材料按钮", logExtra);
    }
}
