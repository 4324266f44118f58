/*
 * Shows a graded exercise report: the paper solution loaded by the base class is paged together
 * with the user's answers from an exercise and the per-question diagnoses passed in the launching
 * intent. The base onCreate calls hasPaperId first, which fills diagnoseMap. Then loadSolution
 * runs on a background thread and fetches the exercise before the paper. onContentLoaded adds
 * page-change logging to both pagers, and createAdapter combines the solution, the answers and the
 * diagnoses.
 */
package com.vallenix.android.essay.feature.question;

import android.support.v4.view.ViewPager;

import com.vallenix.android.essay.data.question.Exercise;
import com.vallenix.android.essay.feature.smartcheck.data.QuestionDiagnose;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AnalysisPagerAdapter;
import unnamed.ApiException;
import unnamed.ExerciseRequest;
import unnamed.ServerException;
import unnamed.SolutionPagerAdapter;
import unnamed.StatLogger;

public class AnalysisActivity extends BaseSolutionActivity {
    private long exerciseId;
    public Exercise exercise;
    /**
     * Keyed by question id, so a later diagnose with the same id replaces an earlier one in the
     * map.
     */
    public HashMap<Long, QuestionDiagnose> diagnoseMap = new HashMap<Long, QuestionDiagnose>();
    /**
     * Index of the last selected solution page, used to tell a forward swipe from a backward one.
     */
    int currentPage = 0;

    @Override
    public boolean hasPaperId() {
        for (QuestionDiagnose diagnose : (ArrayList<QuestionDiagnose>) getIntent().getParcelableArrayListExtra("diagnose_list")) {
            diagnoseMap.put(diagnose.getQuestionId(), diagnose);
        }

        exerciseId = getIntent().getLongExtra("exerciseId", -1);
        // Both the exercise id and the paper id read by the base class must be positive, so a
        // launch missing either is rejected.
        return exerciseId > 0 && super.hasPaperId();
    }

    @Override
    public final void onContentLoaded() {
        super.onContentLoaded();
        solutionPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public final void onPageSelected(int position) {
                // Moving from page 2 to page 3 logs slide_next, while moving from page 3 to page 1
                // logs slide_back.
                if (position >  currentPage){
                    StatLogger.getInstance().logEvent("test_report_item", "slide_next", "");
                }else{
                    StatLogger.getInstance().logEvent("test_report_item", "slide_back", "");
                }
                currentPage = position;
            }

            @Override
            public final void onPageScrollStateChanged(int state) {
            }
        });
        materialPage.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public final void onPageSelected(int position) {
                StatLogger.getInstance().logEvent("test_report_item", "change_material", "");
            }

            @Override
            public final void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    public boolean loadSolution() {
        try {
            // The exercise is fetched before the paper, so a failure here skips the paper request
            // and returns false, which sends the base class to onLoadFailed.
            exercise = new ExerciseRequest(exerciseId).syncCall(this);
            return super.loadSolution();
        } catch (ServerException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    protected final SolutionPagerAdapter createAdapter() {
        // exercise is non-null here because this runs from onContentLoaded, which is reached only
        // after loadSolution returned true.
        return new AnalysisPagerAdapter(this, getBaseContext(), solution, exercise.getUserAnswers(), diagnoseMap, getSolutionTitle());
    }
}
