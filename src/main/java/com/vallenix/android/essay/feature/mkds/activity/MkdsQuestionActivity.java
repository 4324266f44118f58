/*
 * Runs the exam room for the latest exam. loadSolution fetches the exam info and paper, and
 * fetches the user's answers only after the start time has passed. onContentLoaded then shows a
 * start tip once per exam, locks answering behind a countdown if the exam has not started, and
 * registers one end-time observer. That observer is shared with onTimeUp and onDestroy, which both
 * unregister it. Submitting goes through MkdsSubmitRequest. A button click in either submit tip
 * dialog comes back as a "DIALOG_BUTTON_CLICKED" broadcast, which opens the report list and
 * finishes this activity.
 */
package com.vallenix.android.essay.feature.mkds.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;
import android.view.View;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.data.question.Exercise;
import com.vallenix.android.essay.data.question.PaperSolution;
import com.vallenix.android.essay.data.question.UserAnswer;
import com.vallenix.android.essay.feature.mkds.data.MkdsInfo;
import com.vallenix.android.essay.feature.mkds.data.MkdsLatestInfo;
import com.vallenix.android.essay.feature.question.QuestionActivity;
import com.vallenix.android.essay.feature.question.QuestionActivity$SubmitingDialog;
import com.vallenix.android.essay.ui.CountDownView;
import com.vallenix.android.essay.ui.CountDownView$CountDownWatcher;

import java.util.HashMap;
import java.util.List;

import unnamed.ApiException;
import unnamed.ActivityJumper;
import unnamed.AppContext;
import unnamed.AppState;
import unnamed.BroadcastConfig;
import unnamed.DialogButtonClickedEvent;
import unnamed.ExamTimeCallback;
import unnamed.ExamTimeObserver;
import unnamed.MkdsDataManager;
import unnamed.MkdsInfoRequest;
import unnamed.MkdsSolutionRequest;
import unnamed.MkdsSubmitRequest;
import unnamed.MkdsUserAnswersRequest;
import unnamed.ServerException;
import unnamed.ServerTimeObserver;
import unnamed.ServerTimeSynchronizer;
import unnamed.StatLogger;
import unnamed.SubmitCallback;
import unnamed.ToastUtil;

public class MkdsQuestionActivity extends QuestionActivity {
    @ViewId(R.id.countdown)
    CountDownView countDownView;
    /**
     * Created at most once in onContentLoaded; it is removed from the synchronizer on time up and
     * again in onDestroy.
     */
    ServerTimeObserver autoSubmitTask;

    private MkdsInfo mkdsInfo;
    private MkdsLatestInfo mkdsLatestInfo;
    /**
     * Holds the latest jam id cast to int; it is also copied into exerciseId and the exercise id.
     */
    private int examId;

    @Override
    protected final boolean hasPaperId() {
        // Always true: the exam comes from the latest info in loadSolution, not from an intent
        // extra.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ServerTimeSynchronizer.getInstance().removeObserver(this.autoSubmitTask);
    }

    @Override
    protected final boolean loadSolution() {
        try {
            this.mkdsLatestInfo = MkdsDataManager.getInstance().getLatestInfo(this);
            // The same latest-info snapshot supplies the id and the version for both the info
            // request and the solution request.
            this.mkdsInfo = (MkdsInfo) new MkdsInfoRequest(this.mkdsLatestInfo.getJamId(), this.mkdsLatestInfo.getJamVersion()).syncCall(this);
            this.solution = (PaperSolution) new MkdsSolutionRequest(this.mkdsLatestInfo.getJamId(), this.mkdsLatestInfo.getDataVersion()).syncCall(this);
            this.exercise = new Exercise();
            this.examId = (int) this.mkdsLatestInfo.getJamId();
            this.exerciseId = this.examId;
            this.exercise.setId(this.examId);
            // Answers only exist once the exam has started
            if (ServerTimeSynchronizer.getInstance().getServerTime() > this.mkdsInfo.getStartTime()) {
                // The comparison is strict, so at exactly the start time no answers are fetched,
                // the exercise keeps no answer map and the enter event is not recorded.
                List<UserAnswer> userAnswers = (List) new MkdsUserAnswersRequest(this.examId).syncCall(this);
                HashMap<Long, UserAnswer> map = new HashMap<>();
                for (UserAnswer userAnswer : userAnswers) {
                    map.put(userAnswer.getQuestionId(), userAnswer);
                }

                this.exercise.setUserAnswers(map);
                AppState.getInstance().recordEvent("mkds.question.enter");
            }

            return true;
        } catch (ServerException e) {
            e.printStackTrace();
        } catch (ApiException e2) {
            e2.printStackTrace();
        }
        return false;
    }

    @Override
    protected final void onContentLoaded() {
        super.onContentLoaded();
        // The last exam id shown a tip is stored app-wide, so reopening the same exam skips the
        // tip while a new exam id shows it once.
        if (AppContext.getInstance().getLastStartTipMkdsId() != this.examId) {
            this.dialogManager.showDialog(MkdsQuestionActivity$MkdsStartTipDialog.class, null);
            AppContext.getInstance().setLastStartTipMkdsId((long) this.examId);
        }
        long currentTime = ServerTimeSynchronizer.getInstance().getServerTime();
        if (currentTime < this.mkdsInfo.getStartTime()) {
            // Before the start time both answer editing and the answer card stay inactive until
            // the countdown finishes.
            setAnswersEditable(false);
            this.answerCardPage.setActive(false);
            this.countDownView.setWatcher(new CountDownView$CountDownWatcher() {
                @Override
                public final void onTick(long millis) {
                }

                @Override
                public final void onFinish() {
                    // Re-enables what was locked before the start and hides the countdown; onTick
                    // does nothing.
                    MkdsQuestionActivity.this.setAnswersEditable(true);
                    MkdsQuestionActivity.this.answerCardPage.setActive(true);
                    MkdsQuestionActivity.this.countDownView.setVisibility(View.GONE);
                }
            });
            // The countdown takes whole seconds: with the start 90,500 ms away, integer division
            // gives 90.
            this.countDownView.start((int) ((this.mkdsInfo.getStartTime() - currentTime) / 1000));
            this.countDownView.setVisibility(View.VISIBLE);
        } else {
            this.countDownView.setVisibility(View.GONE);
        }
        // The null check keeps a repeated content load from registering a second observer.
        if (this.autoSubmitTask == null) {
            this.autoSubmitTask = new ExamTimeObserver(this.mkdsInfo.getEndTime(), new ExamTimeCallback() {
                @Override
                public final void onRemainFifteenMinutes() {
                    // The toast only shows while this activity is the current one according to
                    // AppState.
                    if (AppState.getInstance().currentActivity == MkdsQuestionActivity.this) {
                        Toast.makeText(MkdsQuestionActivity.this, R.string.mkds_question_exam_remain_15min_tip, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public final void onTimeUp() {
                    StatLogger.getInstance().logEvent("mkds_report_page_popup", "show", "");
                    // The observer removes itself first so the time-up handling runs only once.
                    ServerTimeSynchronizer.getInstance().removeObserver(MkdsQuestionActivity.this.autoSubmitTask);
                    ToastUtil.show((int) R.string.mkds_question_exam_end);
                    // Time up only shows the auto-submit tip; no submit request is made here.
                    MkdsQuestionActivity.this.dialogManager.showDialog(MkdsQuestionActivity$MKdsAutoSubmitTipDialog.class, null);
                }

                @Override
                public final void onForceSubmit() {
                    // A forced submit is handled exactly like time up.
                    onTimeUp();
                }
            });
            ServerTimeSynchronizer.getInstance().addObserver(this.autoSubmitTask);
        }
    }

    @Override
    protected final void onLoadFailed() {
        finish();
    }

    final void setAnswersEditable(boolean z) {
        this.answerContainer.setEditable(z);
    }

    @Override
    protected final void submitAnswers() {
        StatLogger.getInstance().logEvent("mkds_examroom", "submit", "");
        // The submitting dialog opens before the request and is closed in onSubmitFinished,
        // whatever the outcome.
        this.dialogManager.showDialog(QuestionActivity$SubmitingDialog.class, null);
        new MkdsSubmitRequest(this.examId, new SubmitCallback() {
            @Override
            public final void onSubmitSuccess(Object data) {
                ToastUtil.show((int) R.string.tip_submit_done);
                // Only a successful submit shows the submit tip dialog, whose button leads to the
                // report list.
                MkdsQuestionActivity.this.dialogManager.showDialog(MkdsQuestionActivity$MKdsSubmitTipDialog.class, null);
                AppState.getInstance().recordEvent("mkds.question.submit");
            }

            @Override
            public final void onSubmitFailed(ServerException e) {
                // On failure only a toast shows and the user stays in the exam room.
                ToastUtil.show((int) R.string.submit_failed);
            }

            @Override
            public final void onSubmitFinished() {
                MkdsQuestionActivity.this.dialogManager.dismissDialog(QuestionActivity$SubmitingDialog.class);
            }
        }).call(this);
    }

    @Override
    protected final void openAnswerEditor(long questionId, UserAnswer userAnswer, int index) {
        // The exam end time is passed so the editor runs its own timer; 101 is the request code.
        ActivityJumper.toAnswerEdit(this, questionId, userAnswer, this.mkdsInfo.getEndTime(), 101);
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Adds the dialog button action so that onBroadcast receives clicks from this activity's
        // dialogs.
        return super.onCreateBroadcastConfig().addAction("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickedEvent buttonClickMessage = new DialogButtonClickedEvent(intent);
            // Only the two submit tip dialogs lead on; a click in the start tip dialog is ignored
            // here.
            if (buttonClickMessage.isFromDialog(this, MkdsQuestionActivity$MKdsSubmitTipDialog.class)
                    || buttonClickMessage.isFromDialog(this, MkdsQuestionActivity$MKdsAutoSubmitTipDialog.class)) {
                // The report list is launched before this activity finishes.
                ActivityJumper.launch(this, new Intent(this, MkdsReportListActivity.class), true);
                finish();
            }
        }
    }
}
