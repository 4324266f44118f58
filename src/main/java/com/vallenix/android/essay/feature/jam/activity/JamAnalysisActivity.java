/*
 * Builds the analysis report for one jam, picked by the "jam.id" extra, on top of
 * AnalysisActivity. readIntent takes the question analyses, diagnoses, report type and id from the
 * intent. loadSolution then uses the cached running-jams versions to fetch the jam, its paper
 * solution and the user's answers synchronously, filling the shared jam, runningJams, solution and
 * exercise fields. downloadPaper reads jam and runningJams, so loadSolution or
 * restoreFragmentState must set them first. Fragment save and restore carry the id, jam and
 * running jams through the bundle as JSON.
 */
package com.vallenix.android.essay.feature.jam.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.vallenix.android.essay.R;
import com.vallenix.android.essay.data.question.Exercise;
import com.vallenix.android.essay.data.question.PaperSolution;
import com.vallenix.android.essay.data.question.UserAnswer;
import com.vallenix.android.essay.feature.jam.data.Jam;
import com.vallenix.android.essay.feature.jam.data.RunningJams;
import com.vallenix.android.essay.feature.question.activity.AnalysisActivity;
import com.vallenix.android.essay.feature.smartcheck.data.PaperPdf;
import com.vallenix.android.essay.feature.smartcheck.data.QuestionAnalysis;
import com.vallenix.android.essay.feature.smartcheck.data.QuestionDiagnose;
import com.vallenix.android.essay.feature.smartcheck.table.PaperPdfBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.EmptyIOException;
import unnamed.ErrorReporter;
import unnamed.JsonUtil;
import unnamed.NetworkException;
import unnamed.NoSdcardException;
import unnamed.UserManager;
import unnamed.EssayNavigator;
import unnamed.JamFetchRequest;
import unnamed.PaperSolutionRequest;
import unnamed.UserAnswersRequest;
import unnamed.RunningJamsCache;
import unnamed.PaperPdfDownloader;
import unnamed.KvStore;

/**
 * 模考报告
 *
 */
public class JamAnalysisActivity extends AnalysisActivity {
    /**
     * Stays -1 when the intent carries no id, which readIntent rejects.
     */
    private long jamId;

    @Override
    protected final boolean readIntent() {
        // Array extras come back as Parcelable[], so Arrays.copyOf with QuestionAnalysis[].class
        // builds an array of the field's element type; when the extra is absent, the field keeps
        // its prior value.
        Parcelable[] qas = getIntent().getExtras().getParcelableArray("question_analyses_list");
        if (qas != null) {
            questionAnalyses = Arrays.copyOf(qas, qas.length, QuestionAnalysis[].class);
        }
        // Diagnoses are keyed by question id, so a later entry with the same id replaces an
        // earlier one.
        ArrayList<QuestionDiagnose> array = getIntent().getParcelableArrayListExtra("diagnose_list");
        if (array != null) {
            for (QuestionDiagnose qd : array) {
                questionDiagnoses.put(qd.getQuestionId(), qd);
            }
        }
        // Defaults to 1 when the extra is missing.
        reportType = getIntent().getIntExtra("reportType", 1);

        jamId = getIntent().getLongExtra("jam.id", -1);
        // Only a positive id counts as valid, so a missing id (-1) or 0 makes readIntent return
        // false.
        return jamId > 0;
    }
    
    @Override
    public final void saveFragmentState(Fragment fragment, Bundle outState) {
        super.saveFragmentState(fragment, outState);
        outState.putLong("jam.id", jamId);
        // Jam and running jams are stored as JSON strings under "jam" and "jams", so
        // restoreFragmentState can rebuild them without another request.
        outState.putString("jam", JsonUtil.getDoubleGson().toJson(jam));
        outState.putString("jams", JsonUtil.getDoubleGson().toJson(runningJams));
    }

    @Override
    public final void restoreFragmentState(Fragment fragment, Bundle savedInstanceState) {
        super.restoreFragmentState(fragment, savedInstanceState);
        jamId = savedInstanceState.getLong("jam.id");
        jam = JsonUtil.getGson().fromJson(savedInstanceState.getString("jam"), Jam.class);
        runningJams = JsonUtil.getGson().fromJson(savedInstanceState.getString("jams"), RunningJams.class);
    }
    
    @Override
    protected final void downloadPaper() {
        // If the finished PDF for this jam already exists, the PDF list opens and nothing is
        // downloaded again.
        if (PaperPdfDownloader.getInstance().isDownloaded(jamId, "jam", true)) {
            EssayNavigator.toPaperPdfList(this);
        } else {
            // Paper metadata is stored before enqueuing, under a key of user id (or zero),
            // "jamfinished" and jam id; user 42 and jam 7 give "42jamfinished7".
            KvStore store = new KvStore(PaperPdfBean.class);
            PaperPdf paper = new PaperPdf();
            paper.setName(jam.getSubject());
            paper.setId(jamId);
            paper.setType("jam");
            paper.setFinished(true);
            // The version comes from runningJams, so this depends on loadSolution or a restore
            // having run.
            paper.setVersion(runningJams.getLabelVersion());
            store.putObject(UserManager.getInstance().getUserIdOrZero() + "jamfinished" + jamId, paper);
            try {
                PaperPdfDownloader.getInstance().enqueue(jamId, "jam", true);
            } catch (NoSdcardException e) {
                // Download throws NoSdcardException when storage is not ready, and a toast reports
                // this.
                Toast.makeText(this, R.string.no_sdcard, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private RunningJams runningJams;
    private Jam jam;
    @Override
    protected final boolean loadSolution() {
        try {
            // Running jams supply the version numbers for the requests below, and without them
            // nothing is fetched.
            runningJams = RunningJamsCache.getInstance().getRunningJams(this);
            if (runningJams == null) {
                return false;
            }
            // The requests run in order; if one throws, the rest are skipped and false is
            // returned, though fields set by earlier requests keep their values.
            jam = new JamFetchRequest(jamId, runningJams.getJamVersion()).syncCall(this);
            solution = new PaperSolutionRequest(jamId, runningJams.getDataVersion()).syncCall(this);
            List<UserAnswer> anwsers = new UserAnswersRequest(jamId, true).syncCall(this);
            // Answers are indexed by question id, and a later duplicate overwrites an earlier one.
            Map<Long, UserAnswer> userAnswers = new HashMap<Long, UserAnswer>();
            for (UserAnswer answer : anwsers) {
                userAnswers.put(answer.getQuestionId(), answer);
            }
            // The new Exercise carries only the user answers.
            exercise = new Exercise();
            exercise.setUserAnswers(userAnswers);
            return true;
        } catch (NetworkException e) {
            ErrorReporter.report(e);
        } catch (EmptyIOException e) {
            ErrorReporter.report(e);
        }
        return false;
    }

    @Override
    protected final int getPaperType() {
        // Every instance of this activity returns the same constant paper type.
        return 3;
    }

    @Override
    protected final long getPaperId() {
        return jamId;
    }
}
