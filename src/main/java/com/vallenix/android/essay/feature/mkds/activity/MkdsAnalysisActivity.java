/*
 * Shows the answer analysis for the exam whose id arrives in the "mkds.id" extra. hasPaperId runs
 * first: it indexes the parcelled question diagnoses by question id and accepts only a positive
 * id. loadSolution then makes three synchronous requests for the exam info, the solution paper and
 * the user's answers, and wraps the answers in a fresh Exercise. getSolutionTitle reads the
 * subject from the stored info.
 */
package com.vallenix.android.essay.feature.mkds.activity;

import com.vallenix.android.essay.data.question.Exercise;
import com.vallenix.android.essay.data.question.PaperSolution;
import com.vallenix.android.essay.data.question.UserAnswer;
import com.vallenix.android.essay.feature.mkds.data.MkdsInfo;
import com.vallenix.android.essay.feature.mkds.data.MkdsLatestInfo;
import com.vallenix.android.essay.feature.question.AnalysisActivity;
import com.vallenix.android.essay.feature.smartcheck.data.QuestionDiagnose;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiException;
import unnamed.MkdsDataManager;
import unnamed.MkdsInfoRequest;
import unnamed.MkdsSolutionRequest;
import unnamed.MkdsUserAnswersRequest;
import unnamed.ServerException;

public class MkdsAnalysisActivity extends AnalysisActivity {
    private long mkdsId;
    private MkdsInfo mkdsInfo;

    @Override
    protected final boolean hasPaperId() {
        ArrayList<QuestionDiagnose> diagnoses = getIntent().getParcelableArrayListExtra("diagnose_list");
        for (QuestionDiagnose diagnose : diagnoses) {
            // Diagnoses are keyed by question id, so a later entry with the same id replaces an
            // earlier one.
            this.diagnoseMap.put(diagnose.getQuestionId(), diagnose);
        }

        this.mkdsId = getIntent().getLongExtra("mkds.id", -1L);
        // A missing extra yields -1 and zero is also rejected, so only ids above zero let loading
        // go on.
        return this.mkdsId > 0;
    }

    @Override
    protected final boolean loadSolution() {
        try {
            MkdsLatestInfo latestInfo = MkdsDataManager.getInstance().getLatestInfo(this);
            // Both requests use version numbers from the same latest-info snapshot: the jam
            // version for the info and the data version for the solution.
            this.mkdsInfo = (MkdsInfo) new MkdsInfoRequest(this.mkdsId, latestInfo.getJamVersion()).syncCall(this);
            this.solution = (PaperSolution) new MkdsSolutionRequest(this.mkdsId, latestInfo.getDataVersion()).syncCall(this);
            List<UserAnswer> userAnswers = (List) new MkdsUserAnswersRequest(this.mkdsId, true).syncCall(this);
            // Answers are keyed by question id; if the server returns two answers for one
            // question, the last one wins.
            HashMap<Long, UserAnswer> answerMap = new HashMap<>();
            for (UserAnswer answer : userAnswers) {
                answerMap.put(answer.getQuestionId(), answer);
            }

            this.exercise = new Exercise();
            this.exercise.setUserAnswers(answerMap);
            return true;
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (ServerException e2) {
            e2.printStackTrace();
        }
        // A failure in any request lands here, so mkdsInfo or solution may already be set even
        // though loading reports failure.
        return false;
    }

    @Override
    protected final String getSolutionTitle() {
        // An empty title covers the time before info is loaded and the case where its request
        // failed.
        return this.mkdsInfo != null ? this.mkdsInfo.getSubject() : "";
    }
}
