/*
 * Shows a paper's material and its solution as two fragments that share one container. Hide and
 * show transactions switch between them, and the inherited page field records which one is
 * visible: 0 for material, 1 for solution. One SolutionCallback, built in onCreate, is given to
 * the solution fragment whether it is created here or restored by the system. Through it the
 * fragment reads the paper solution, asks to switch back to the material, or asks for a download.
 * The back button first closes the download guide, then returns from the solution to the material,
 * and only then leaves.
 */
package com.vallenix.android.essay.feature.question.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.vallenix.android.essay.R;
import com.vallenix.android.essay.data.question.PaperSolution;
import com.vallenix.android.essay.feature.question.fragment.BaseQuestionFragment;
import com.vallenix.android.essay.feature.question.fragment.MaterialFragment;
import com.vallenix.android.essay.feature.question.fragment.SolutionFragment;
import com.vallenix.android.essay.feature.smartcheck.data.PaperPdf;
import com.vallenix.android.essay.feature.smartcheck.table.PaperPdfBean;

import java.util.HashMap;

import unnamed.CacheVersionManager;
import unnamed.EssayNavigator;
import unnamed.KvStore;
import unnamed.NoSdcardException;
import unnamed.PaperPdfDownloader;
import unnamed.SolutionCallback;
import unnamed.StatisticsManager;
import unnamed.UserManager;

public class SolutionActivity extends BasePaperActivity {
    /**
     * Lookup key for an existing solution fragment; it matches the tag that showAnalysisPage uses
     * when it adds the fragment.
     */
    private static final String fragmentTag = SolutionFragment.class.getName();
    /**
     * Cached once getSolutionFragment runs and null before that, which is why onBackPressed and
     * onPageSelected test it before use.
     */
    private SolutionFragment solutionFragment;
    private SolutionCallback solutionCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before any fragment attaches, so restoreFragmentState can hand this same callback to
        // a SolutionFragment restored by the system.
        solutionCallback = new SolutionCallback() {
            @Override
            public void showMaterial() {
                SolutionActivity.this.showMaterial();
            }

            @Override
            public PaperSolution getPaperSolution() {
                return solution;
            }

            @Override
            public void downloadPaper() {
                SolutionActivity.this.downloadPaper();
            }
        };
    }


    /**
     * A fragment recreated by the framework never passes through getSolutionFragment, so the
     * shared callback is attached here instead; without it the fragment's callback field would
     * stay null.
     */
    @Override
    public final void restoreFragmentState(Fragment fragment, Bundle savedInstanceState) {
        super.restoreFragmentState(fragment, savedInstanceState);
        if (fragment instanceof SolutionFragment) {
            ((SolutionFragment) fragment).setCallback(solutionCallback);
        }
    }

    /**
     * Looks in three places in order: the cached field, then the fragment manager by tag, then a
     * new instance. The callback is set only on the last two paths, because a cached instance
     * already has it.
     */
    private SolutionFragment getSolutionFragment() {
        if (solutionFragment != null) {
            return solutionFragment;
        }

        solutionFragment = (SolutionFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (solutionFragment == null) {
            solutionFragment = new SolutionFragment();
        }
        solutionFragment.setCallback(solutionCallback);

        return solutionFragment;
    }

    @Override
    protected final String getPageTitle() {
        return getString(R.string.analysis);
    }

    @Override
    protected final int getPaperType() {
        return 2;
    }

    @Override
    protected final long getPaperId() {
        return paperId;
    }

    /**
     * Adds the material fragment on first display and only shows it afterwards.
     * commitAllowingStateLoss does not throw if the activity state has already been saved.
     */
    @Override
    protected final void showContent() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        MaterialFragment materialFragment = getMaterialFragment();
        if (materialFragment.isAdded()) {
            ft.show(materialFragment);
        } else {
            ft.add(R.id.container, materialFragment, MaterialFragment.class.getName());
        }
        ft.commitAllowingStateLoss();

        page = 0;
    }

    @Override
    public void onBackPressed() {
        // Back is handled in a fixed order: an open download guide, then the solution page, then
        // the default behaviour.
        if (solutionFragment != null && solutionFragment.isAdded()) {
            // A visible download guide is dismissed first
            SolutionFragment fragment = solutionFragment;
            // A non-null guide view means the guide is on screen; removing it and clearing the
            // field consumes this back press.
            if (fragment.downloadGuideView != null && fragment.guideContainer != null) {
                fragment.guideContainer.removeView(fragment.downloadGuideView);
                fragment.downloadGuideView = null;
                return;
            }
        }
        // Page 1 means the solution is showing, so back returns to the material instead of
        // finishing.
        if (1 == page) {
            showMaterial();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Hides the material and brings in the solution fragment, adding it on first use.
     */
    @Override
    protected final void showAnalysisPage() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        MaterialFragment materialFragment = getMaterialFragment();
        if (materialFragment.isAdded()) {
            // setCustomAnimations affects only the operations queued after it. The hide therefore
            // runs without animation, and the animations set next apply only to the solution
            // fragment.
            ft.setCustomAnimations(0, 0);
            ft.hide(materialFragment);
        }

        ft.setCustomAnimations(R.anim.activity_in, R.anim.activity_out);
        SolutionFragment solutionFragment = getSolutionFragment();
        if (solutionFragment.isAdded()) {
            ft.show(solutionFragment);
        } else {
            ft.add(R.id.container, solutionFragment, SolutionFragment.class.getName());
        }

        ft.commitAllowingStateLoss();

        page = 1;
    }

    /**
     * Shows the material fragment without adding it, so this relies on showContent having added it
     * earlier. Only the hiding of the solution is animated.
     */
    protected final void showMaterial() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        BaseQuestionFragment solutionFragment = getSolutionFragment();
        if (solutionFragment.isAdded()) {
            ft.setCustomAnimations(R.anim.activity_in, R.anim.activity_out);
            ft.hide(solutionFragment);
        }
        MaterialFragment materialFragment = getMaterialFragment();
        ft.setCustomAnimations(0, 0).show(materialFragment).commit();

        page = 0;
    }

    @Override
    protected final boolean isSolutionRequired() {
        return false;
    }

    /**
     * Logs the download request, then either opens the downloaded-PDF list or starts a new
     * download.
     */
    @Override
    protected final void downloadPaper() {
        StatisticsManager.getInstance3().logEvent("test_item_page", "download", "");
        HashMap<String, String> logExtra = new HashMap<String, String>();
        logExtra.put("类型", "历史真题");
        StatisticsManager.getInstance3().trackEventWithParams("题目解析页面下载材料", logExtra);
        // If the exercise PDF for this paper is already downloaded, the list screen opens and
        // nothing is queued.
        if (PaperPdfDownloader.getInstance().isDownloaded(paperId, "exercise", false)) {
            EssayNavigator.launchPaperPdfList(this);
            return;
        }
        KvStore kv = new KvStore(PaperPdfBean.class);
        PaperPdf paperPdf = new PaperPdf();
        paperPdf.setName(solution.getName());
        paperPdf.setId(paperId);
        paperPdf.setType("exercise");
        paperPdf.setFinished(false);
        paperPdf.setVersion(CacheVersionManager.getInstance().loadVersion(2).getGlobalVersion());
        // The record is stored under user id, a fixed marker, and paper id joined together. For
        // example, user 0 and paper 42 give the key "0exerciseunfinished42". It is written before
        // the download is queued.
        kv.putObject(UserManager.getInstance().getUserIdOrZero() + "exerciseunfinished" + paperId, paperPdf);
        try {
            PaperPdfDownloader.getInstance().enqueue(paperId, "exercise", false);
        } catch (NoSdcardException e) {
            Toast.makeText(SolutionActivity.this, R.string.no_sdcard, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected final void onPageSelected(int position) {
        super.onPageSelected(position);
        // Forwards the position to the solution adapter, but only once the fragment and its
        // adapter both exist.
        if (solutionFragment != null && solutionFragment.solutionAdapter != null) {
            solutionFragment.solutionAdapter.switchPage(position);
        }
    }
}
