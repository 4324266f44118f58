/*
 * Answer editor tied to an exam end time. loadArguments reads the end time, onCreate registers an
 * ExamTimeObserver for it with the shared ServerTimeSynchronizer, and onDestroy unregisters it.
 * When time is up, the autoSubmit flag is raised before submitAnswer runs. With the flag set, the
 * overrides below choose the auto-submit progress dialog, and a save error closes the editor
 * through finishEdit(false) instead of the normal error path. A forced submit calls
 * finishEdit(false) directly.
 */
package com.vallenix.android.essay.feature.mkds.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.data.question.UserAnswer;
import com.vallenix.android.essay.feature.input.activity.AnswerEditActivity;

import unnamed.AnswerSubmitRequest;
import unnamed.ExamTimeCallback;
import unnamed.ExamTimeObserver;
import unnamed.MkdsAnswerSubmitRequest;
import unnamed.ServerTimeObserver;
import unnamed.ServerTimeSynchronizer;
import unnamed.StatLogger;
import unnamed.SubmitCallback;

public class MkdsEditActivity extends AnswerEditActivity {
    /**
     * Stays 0 when the intent carries no "mkds.time.end" extra.
     */
    private long endTime = 0;
    private ServerTimeObserver timeObserver;
    /**
     * Set only by the time-up callback and never cleared, so every later submit or save error in
     * this editor is treated as automatic.
     */
    boolean autoSubmit = false;

    @Override
    protected final void loadArguments() {
        super.loadArguments();
        this.endTime = getIntent().getLongExtra("mkds.time.end", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens after super.onCreate, and onDestroy removes this observer so the
        // singleton synchronizer no longer calls back into a destroyed activity.
        this.timeObserver = new ExamTimeObserver(this.endTime, new ExamTimeCallback() {
            @Override
            public final void onRemainFifteenMinutes() {
                Toast.makeText(MkdsEditActivity.this, R.string.mkds_question_exam_remain_15min_tip, Toast.LENGTH_LONG).show();
            }

            @Override
            public final void onTimeUp() {
                // The flag is set before submitAnswer so that getSubmitDialogClass and
                // showSaveError already see true during this submit.
                MkdsEditActivity.this.autoSubmit = true;
                MkdsEditActivity.this.submitAnswer();
            }

            @Override
            public final void onForceSubmit() {
                MkdsEditActivity.this.finishEdit(false);
            }
        });
        ServerTimeSynchronizer.getInstance().addObserver(this.timeObserver);
    }

    @Override
    protected final void showSaveError() {
        if (this.autoSubmit) {
            // On an automatic submit a failed save does not wait for the user; the editor closes
            // the same way a forced submit does.
            finishEdit(false);
        } else {
            super.showSaveError();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ServerTimeSynchronizer.getInstance().removeObserver(this.timeObserver);
    }

    @Override
    protected final AnswerSubmitRequest newSubmitTask(long answerId, UserAnswer[] userAnswers, SubmitCallback listener) {
        // Uses the exam-specific request type with the same id, answers and callback the base
        // class supplies.
        return new MkdsAnswerSubmitRequest(answerId, userAnswers, listener);
    }

    @Override
    protected final Class<? extends FbProgressDialogFragment> getSubmitDialogClass() {
        if (this.autoSubmit) {
            // The popup event is logged each time the auto-submit dialog class is picked.
            StatLogger.getInstance().logEvent("mkds_report_page_popup", "show", "");
            return MkdsEditActivity$AutoSubmitDialog.class;
        }
        return super.getSubmitDialogClass();
    }
}
