/*
 * Shows an exercise's analysis on top of the shared paper screen. It reads the exercise id,
 * analyses and diagnoses from the intent, loads the exercise and paper solution in the background,
 * then places an AnalysisFragment in the container. The fragment reaches the activity's data and
 * actions only through analysisCallback. A MaterialFragment from the base class can be swapped in
 * over it, and the page field records which one is showing (0 for material, 1 for analysis) and
 * steers back navigation. Downloading stores a finished PaperPdf record before the PDF is queued.
 */
package com.vallenix.android.essay.feature.question.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.vallenix.android.essay.R;
import com.vallenix.android.essay.data.question.Exercise;
import com.vallenix.android.essay.data.question.PaperSolution;
import com.vallenix.android.essay.feature.question.fragment.AnalysisFragment;
import com.vallenix.android.essay.feature.question.fragment.MaterialFragment;
import com.vallenix.android.essay.feature.smartcheck.data.PaperPdf;
import com.vallenix.android.essay.feature.smartcheck.data.QuestionAnalysis;
import com.vallenix.android.essay.feature.smartcheck.data.QuestionDiagnose;
import com.vallenix.android.essay.feature.smartcheck.table.PaperPdfBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import unnamed.AnalysisCallback;
import unnamed.EmptyIOException;
import unnamed.EssayNavigator;
import unnamed.ErrorReporter;
import unnamed.ExerciseDetailRequest;
import unnamed.JsonUtil;
import unnamed.KvStore;
import unnamed.NetworkException;
import unnamed.NoSdcardException;
import unnamed.PaperPdfDownloader;
import unnamed.StatisticsManager;
import unnamed.UserManager;

public class AnalysisActivity extends BasePaperActivity {
    /**
     * Used both when adding the analysis fragment and when looking it up again, so a fragment the
     * system recreated is found instead of a second one being added.
     */
    private static final String fragmentTag = AnalysisFragment.class.getName();

    protected int reportType;
    protected Exercise exercise;
    protected QuestionAnalysis[] questionAnalyses;
    /**
     * Keyed by question id. It is filled from the intent in readIntent and replaced as a whole in
     * restoreFragmentState, so readers must fetch the field on each call rather than keep the map.
     */
    protected HashMap<Long, QuestionDiagnose> questionDiagnoses = new HashMap<Long, QuestionDiagnose>();

    // intent参数
    private long exerciseId;

    // 界面控件
    private AnalysisFragment analysisFragment;
    /**
     * The only path from AnalysisFragment back to this activity. It is built in onCreate and
     * attached to the fragment both in getAnalysisFragment and after state restore.
     */
    private AnalysisCallback analysisCallback;

    @Override
    protected boolean readIntent() {
        final Parcelable[] ret = getIntent().getExtras().getParcelableArray("question_analyses_list");
        if (ret != null) {
            // getParcelableArray returns Parcelable[], which cannot be cast to QuestionAnalysis[],
            // so the elements are copied into an array of the right type.
            questionAnalyses = Arrays.copyOf(ret, ret.length, QuestionAnalysis[].class);
        }

        final ArrayList<QuestionDiagnose> diagnoseList = getIntent().getParcelableArrayListExtra("diagnose_list");
        if (diagnoseList != null) {
            for (final QuestionDiagnose item : diagnoseList) {
                // If two diagnoses share a question id, the later one in the list replaces the
                // earlier.
                questionDiagnoses.put(item.getQuestionId(), item);
            }
        }
        reportType = getIntent().getIntExtra("reportType", 1);
        exerciseId = getIntent().getLongExtra("exerciseId", -1);

        // Both ids must be positive: exerciseId here and paperId in the base check. When
        // exerciseId is not positive, the base check is skipped and false is returned, and the
        // base onCreate then finishes the activity.
        return exerciseId > 0 && super.readIntent();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate has read the intent. Each getter returns the current field,
        // so data loaded or restored later reaches the fragment without re-attaching.
        analysisCallback = new AnalysisCallback() {
            @Override
            public int getReportType() {
                return reportType;
            }

            @Override
            public void showMaterialPage() {
                AnalysisActivity.this.showMaterialPage();
            }

            @Override
            public PaperSolution getPaperSolution() {
                return solution;
            }

            @Override
            public Exercise getExercise() {
                return exercise;
            }

            @Override
            public HashMap<Long, QuestionDiagnose> getQuestionDiagnoses() {
                return questionDiagnoses;
            }

            @Override
            public QuestionAnalysis[] getQuestionAnalyses() {
                return questionAnalyses;
            }

            @Override
            public void downloadPaper() {
                AnalysisActivity.this.downloadPaper();
            }
        };
    }

    @Override
    protected boolean loadSolution() {
        try {
            // Runs on the base class's background task. The exercise is fetched before the
            // solution, and a failure in either is reported and turned into false, so onLoadFailed
            // runs instead of showContent.
            exercise = (Exercise) new ExerciseDetailRequest(exerciseId).syncCall(this);
            return super.loadSolution();
        } catch (NetworkException e) {
            ErrorReporter.report(e);
        } catch (EmptyIOException e) {
            ErrorReporter.report(e);
        }
        return false;
    }

    @Override
    protected final String getPageTitle() {
        return getString(R.string.analysis);
    }

    @Override
    protected int getPaperType() {
        // Paper type 1, together with the exercise id from getPaperId, forms the MarkStore key for
        // marks made on this screen.
        return 1;
    }

    @Override
    protected long getPaperId() {
        return exerciseId;
    }

    @Override
    public final boolean isSolutionRequired() {
        // Overrides the base default of true; the value reaches MaterialFragment through the
        // material callback.
        return false;
    }

    private AnalysisFragment getAnalysisFragment() {
        if (analysisFragment != null) {
            return analysisFragment;
        }

        // After recreation the fragment manager may already hold the fragment under fragmentTag.
        // The callback is set on every path because a recreated instance does not carry it.
        analysisFragment = (AnalysisFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (analysisFragment == null) {
            analysisFragment = new AnalysisFragment();
        }
        analysisFragment.setCallback(analysisCallback);
        return analysisFragment;
    }

    @Override
    protected final void showContent() {
        final FragmentManager fragmentManager = this.getSupportFragmentManager();
        final FragmentTransaction ft = fragmentManager.beginTransaction();
        final AnalysisFragment fragment = getAnalysisFragment();
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.container, fragment, fragmentTag);
        }
        // Called from the load task's onPostExecute, which can run after the activity state was
        // saved, when a plain commit would throw.
        ft.commitAllowingStateLoss();

        // 1 marks the analysis page as showing; onBackPressed reads it.
        page = 1;
    }

    @Override
    protected final void showAnalysisPage() {
        switchToAnalysis();
    }

    @Override
    public void saveFragmentState(final Fragment fragment, final Bundle bundle) {
        super.saveFragmentState(fragment, bundle);

        bundle.putLong("exercise.id", exerciseId);
        // The exercise and diagnoses go into the bundle as JSON strings, next to the base class's
        // id, solution and page.
        bundle.putString("exercise", JsonUtil.getDoubleGson().toJson(exercise));
        bundle.putString("diagnose", JsonUtil.getDoubleGson().toJson(questionDiagnoses));
    }

    @Override
    public void restoreFragmentState(final Fragment fragment, final Bundle bundle) {
        super.restoreFragmentState(fragment, bundle);

        exerciseId = bundle.getLong("exercise.id");
        exercise = JsonUtil.getGson().<Exercise>fromJson(bundle.getString("exercise"), Exercise.class);
        TypeToken<HashMap<Long, QuestionDiagnose>> typeToken = new TypeToken<HashMap<Long, QuestionDiagnose>>() {
        };
        questionDiagnoses = JsonUtil.getGson().<HashMap<Long, QuestionDiagnose>>fromJson(
                bundle.getString("diagnose"), typeToken.getType());

        // A recreated AnalysisFragment gets the callback back, as getAnalysisFragment does for the
        // fragments it hands out.
        if (fragment instanceof AnalysisFragment) {
            ((AnalysisFragment) fragment).setCallback(analysisCallback);
        }
    }

    protected final void showMaterialPage() {
        final AnalysisFragment fragment = getAnalysisFragment();
        final FragmentManager fragmentManager = this.getSupportFragmentManager();
        final FragmentTransaction ft = fragmentManager.beginTransaction();
        if (fragment.isAdded()) {
            // Custom animations apply to operations added after them, so the hide runs without
            // animation and the show or add below uses the in and out animations.
            ft.setCustomAnimations(0, 0);
            ft.hide(fragment);
        }
        ft.setCustomAnimations(R.anim.activity_in, R.anim.activity_out);

        final MaterialFragment materialFragment = getMaterialFragment();
        if (materialFragment.isAdded()) {
            ft.show(materialFragment);
        } else {
            final String tag = MaterialFragment.class.getName();
            // This is the same tag getMaterialFragment searches for, so the fragment is found
            // again after recreation.
            ft.add(R.id.container, materialFragment, tag);
        }
        ft.commitAllowingStateLoss();

        // 0 means the material page is on top, so back returns to the analysis page.
        page = 0;
    }

    private void switchToAnalysis() {
        final FragmentManager fragmentManager = this.getSupportFragmentManager();
        final FragmentTransaction ft = fragmentManager.beginTransaction();

        final MaterialFragment materialFragment = getMaterialFragment();
        if (materialFragment.isAdded()) {
            ft.setCustomAnimations(R.anim.activity_in, R.anim.activity_out);
            ft.hide(materialFragment);
        }
        // The analysis fragment is shown without animation while the material hide keeps its
        // animations.
        ft.setCustomAnimations(0, 0).show(getAnalysisFragment()).commit();

        page = 1;
    }

    @Override
    public void onBackPressed() {
        // Reads the field rather than calling getAnalysisFragment, so nothing is created just to
        // handle back.
        if (analysisFragment != null && analysisFragment.isAdded()) {
            // an overlay shown by the fragment is closed first
            if (analysisFragment.downloadGuideView != null && analysisFragment.guideContainer != null) {
                analysisFragment.guideContainer.removeView(analysisFragment.downloadGuideView);
                analysisFragment.downloadGuideView = null;
                return;
            }
        }
        // Page 1 leaves the screen, page 0 returns from material to analysis, and any other value
        // falls back to the default.
        if (1 == this.page) {
            super.onBackPressed();
        } else if (this.page == 0) {
            switchToAnalysis();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void downloadPaper() {
        StatisticsManager.getInstance().logEvent("test_item_page", "download", "");
        final HashMap<String, String> values = new HashMap<String, String>();
        values.put("\u7c7b\u578b",  "\u6279\u6539\u89e3\u6790");
        StatisticsManager.getInstance().trackEventWithParams("\u9898\u76ee\u89e3\u6790\u9875\u9762\u4e0b\u8f7d\u6750\u6599", values);

        final PaperPdfDownloader downloader = PaperPdfDownloader.getInstance();
        // When the PDF is already downloaded, only the PDF list opens; no record is written and
        // nothing is queued.
        if (downloader.isDownloaded(exerciseId, "exercise", true)) {
            EssayNavigator.launchPaperPdfList(this);
        } else {
            final KvStore kv = new KvStore(PaperPdfBean.class);
            final PaperPdf paperPdf = new PaperPdf();
            paperPdf.setName(solution.getName());
            paperPdf.setId(exerciseId);
            paperPdf.setType("exercise");
            paperPdf.setFinished(true);
            // The record is stored before enqueue, so it stays even when enqueue throws. The key
            // joins user id, the text exercisefinished and the exercise id; for example, user 42
            // and exercise 7 give 42exercisefinished7.
            kv.putObject(UserManager.getInstance().getUserIdOrZero() + "exercisefinished" + exerciseId, paperPdf);
            try {
                PaperPdfDownloader.getInstance().enqueue(exerciseId, "exercise", true);
            } catch (NoSdcardException e) {
                // Without an SD card the download is not queued and a short toast is shown.
                Toast.makeText(this, R.string.no_sdcard, Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    protected final void onPageSelected(int position) {
        AnalysisFragment analysisFragment = getAnalysisFragment();
        // Reached from MaterialFragment through the base material callback; the position is passed
        // on only once the fragment has an adapter.
        if (analysisFragment != null && analysisFragment.analysisAdapter != null) {
            analysisFragment.analysisAdapter.selectPage(position);
        }
    }

}
