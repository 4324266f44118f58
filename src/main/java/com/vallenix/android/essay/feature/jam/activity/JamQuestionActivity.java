/*
 * Runs a timed exam on top of the shared question screen. It reads the jam id from the intent,
 * then loads the running-jam list, the jam details, the paper and any saved answers in the
 * background. The running jam's status then decides whether to show a pre-start countdown, an
 * answering countdown or an exit dialog. Two callbacks built in onCreate are attached to the
 * material and answer fragments and switch the countdown display and answer editing as the status
 * changes. The jam, runningJam and runningJams fields are filled on background tasks and read on
 * the UI thread. Submit, time-out submission and exit all go through dialogs whose button clicks
 * arrive as broadcasts handled in onBroadcast.
 */
package com.vallenix.android.essay.feature.jam.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.vallenix.android.dialog.DefaultAlertDialogFragment;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.data.question.Exercise;
import com.vallenix.android.essay.data.question.UserAnswer;
import com.vallenix.android.essay.feature.jam.data.Jam;
import com.vallenix.android.essay.feature.jam.data.RunningJam;
import com.vallenix.android.essay.feature.jam.data.RunningJams;
import com.vallenix.android.essay.feature.question.activity.QuestionActivity;
import com.vallenix.android.essay.feature.question.activity.QuestionActivity$ExitConfirmDialog;
import com.vallenix.android.essay.feature.question.activity.QuestionActivity$SubmittingDialog;
import com.vallenix.android.essay.feature.question.fragment.AnswerEditFragment;
import com.vallenix.android.essay.feature.question.fragment.JamMaterialFragment;
import com.vallenix.android.essay.feature.question.fragment.MaterialFragment;
import com.vallenix.android.essay.feature.smartcheck.data.PaperPdf;
import com.vallenix.android.essay.feature.smartcheck.table.PaperPdfBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AnswerEditCallback;
import unnamed.BroadcastDispatcher;
import unnamed.Callback;
import unnamed.CountDownTimer2;
import unnamed.DialogButtonClickedIntent;
import unnamed.EmptyIOException;
import unnamed.EssayNavigator;
import unnamed.ErrorReporter;
import unnamed.JamCallback;
import unnamed.JamEntryRequest;
import unnamed.JamExerciseSubmitRequest;
import unnamed.JamFetchRequest;
import unnamed.JsonUtil;
import unnamed.KvStore;
import unnamed.NetworkException;
import unnamed.NoSdcardException;
import unnamed.PaperPdfDownloader;
import unnamed.PaperSolutionRequest;
import unnamed.RunningJamsCache;
import unnamed.SimpleCallback;
import unnamed.StatisticsManager;
import unnamed.TimeFormatter;
import unnamed.UiUtils;
import unnamed.UserAnswersRequest;
import unnamed.UserManager;
import unnamed.UserPreferences;

/**
 * Adds exam timing, status checks and submission to QuestionActivity, which drives the loading and
 * calls the overridden hooks below.
 */
public class JamQuestionActivity extends QuestionActivity {
    /**
     * Id of the exam taken from the intent; it is also used as the paper id and the exercise id.
     */
    long jamId;

    /**
     * Whole running-jam list; it supplies the data and jam versions used when fetching the paper
     * and the jam.
     */
    private RunningJams runningJams;
    /**
     * Entry of runningJams whose id matches jamId; its status and delta time drive every timing
     * decision here.
     */
    RunningJam runningJam;
    Jam jam;

    /**
     * Answering countdown; it is replaced on each loadLeftCount, so the old one must be cancelled
     * first.
     */
    private CountDownTimer2 countdownTimer;

    private AsyncTask loadTask2;
    private JamCallback materialCallback2;
    private AnswerEditCallback answerCallback;
    private AsyncTask<Void, Void, Boolean> submitTask2;

    /**
     * Skips the reload in the first onResume, because the initial load already runs through
     * loadSolution and showContent.
     */
    private boolean firstResume = true;
    /**
     * Makes the exam-start toast appear at most once per activity instance, even if the countdown
     * is restarted.
     */
    private boolean tipShown = false;

    @Override
    protected final boolean readIntent() {
        // A missing extra gives -1, and an id of 0 is also rejected, so only positive ids let the
        // screen continue.
        jamId = getIntent().getLongExtra("jam.id", -1);
        return jamId > 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Callback for the material fragment, which reports exam timing events back to this
        // activity.
        materialCallback2 = new JamCallback() {
            @Override
            public final void onExamStart() {
                // Counts down the full exam length, end time minus start time, as taken from the
                // jam details.
                startExamCountdown(jam.getEndTime() - jam.getStartTime());
            }

            @Override
            public final void onExamRunning() {
                // Refreshes the pre-start display only while the running jam is still in status
                // 13; otherwise the event is ignored.
                if (runningJam.getStatus() == 13) {
                    showExamRemaining(runningJam.getDeltaTime());
                }
            }

            @Override
            public final void onExamRestart() {
                // Sends the entry request again instead of starting a local timer.
                startTimer();
            }
        };

        // Keeps answer editing in step with the status: editing is enabled only in status 20, and
        // disabled for every other status.
        answerCallback = new AnswerEditCallback() {
            @Override
            public final void onEditStateChanged() {
                boolean enabled = runningJam.getStatus() == 20;
                JamAnswerEditFragment fragment = (JamAnswerEditFragment) getAnswerEditFragment();
                if (fragment != null) {
                    fragment.setEditEnabled(enabled);
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On later resumes, time may have passed while the screen was hidden, so the status is
        // re-fetched off the main thread and the countdown is rebuilt only if that reload
        // succeeds.
        if (!firstResume) {
            loadTask2 = new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected final Boolean doInBackground(Void... params) {
                    return submitAnswerCard();
                }

                @Override
                protected final void onPostExecute(Boolean success) {
                    super.onPostExecute(success);
                    if (success) {
                        loadLeftCount();
                    }
                }
            }.execute();
        } else {
            firstResume = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the reload and both countdowns so that no timer callback touches fragments after
        // the activity is gone.
        if (loadTask2 != null) {
            loadTask2.cancel(true);
        }
        ((JamMaterialFragment) getMaterialFragment()).stopCountDown();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    public final void saveFragmentState(Fragment fragment, Bundle outState) {
        super.saveFragmentState(fragment, outState);
        // The three data objects are saved as JSON with the double Gson and read back with the
        // plain Gson in restoreFragmentState.
        outState.putString("jam", JsonUtil.getDoubleGson().toJson(jam));
        outState.putString("jam.running", JsonUtil.getDoubleGson().toJson(
                runningJam));
        outState.putString("jams.running", JsonUtil.getDoubleGson().toJson(
                runningJams));
    }

    @Override
    public final void restoreFragmentState(Fragment fragment,
            Bundle savedInstanceState) {
        super.restoreFragmentState(fragment, savedInstanceState);
        jam = JsonUtil.getGson().fromJson(
                savedInstanceState.getString("jam"), Jam.class);
        runningJam = JsonUtil.getGson().fromJson(
                savedInstanceState.getString("jam.running"), RunningJam.class);
        runningJams = JsonUtil.getGson().fromJson(
                savedInstanceState.getString("jams.running"), RunningJams.class);

        // Fragments rebuilt by the framework lose their callback fields, so the activity's current
        // callbacks are attached to them again here.
        if (fragment instanceof JamMaterialFragment) {
            ((JamMaterialFragment) fragment).jamCallback = materialCallback2;
        } else if (fragment instanceof JamAnswerEditFragment) {
            ((JamAnswerEditFragment) fragment).editHelper = answerCallback;
        }
    }

    @Override
    protected final int getPaperType() {
        return 3;
    }

    @Override
    protected final long getPaperId() {
        return jamId;
    }

    @Override
    protected final MaterialFragment createMaterialFragment() {
        JamMaterialFragment fragment = new JamMaterialFragment();
        fragment.jamCallback = materialCallback2;
        return fragment;
    }

    @Override
    protected final AnswerEditFragment createAnswerEditFragment() {
        JamAnswerEditFragment fragment = new JamAnswerEditFragment();
        fragment.presenter = fragmentCallback;
        fragment.editHelper = answerCallback;
        return fragment;
    }

    @Override
    protected final void downloadPaper() {
        // An existing download opens the PDF list directly; otherwise a not-finished record is
        // stored first and the download is queued.
        if (PaperPdfDownloader.getInstance().isDownloaded(jamId,
                "jam", false)) {
            EssayNavigator.launchPaperPdfList(this);
        } else {
            KvStore kvStore = new KvStore(PaperPdfBean.class);
            PaperPdf localPdf = new PaperPdf();
            localPdf.setName(solution.getName());
            localPdf.setId(jamId);
            localPdf.setType("jam");
            localPdf.setFinished(false);
            localPdf.setVersion(runningJams.getDataVersion());
            // Key is user id, "jamunfinished", then jam id; for example user 7 and jam 42 give
            // "7jamunfinished42", and with no user the id part is 0.
            kvStore.putObject(
                    UserManager.getInstance().getUserIdOrZero()
                            + "jamunfinished" + jamId,
                    localPdf);
            try {
                PaperPdfDownloader.getInstance().enqueue(jamId,
                        "jam", false);
            } catch (NoSdcardException e) {
                Toast.makeText(this, R.string.no_sdcard, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Shows the illegal-call toast and closes the screen; every fatal path here goes through this.
     */
    private void cancelTimer() {
        UiUtils.showToast(getString(R.string.illegal_call));
        finish();
    }

    /**
     * Sends the jam entry request with no callback, so its result is not used here.
     */
    final void startTimer() {
        new JamEntryRequest(jamId).call(null);
    }

    /**
     * Re-reads the running jams from the cache and fetches the jam once if it is not loaded yet.
     * It returns false when the list is empty or either piece is missing. Any exception is
     * reported and also gives false. Called from a background thread.
     */
    final boolean submitAnswerCard() {
        try {
            runningJams = RunningJamsCache.getInstance()
                    .getRunningJams(this);
            if (jam == null) {
                jam = new JamFetchRequest(jamId,
                        runningJams.getJamVersion()).syncCall(this);
            }

            if (runningJams == null
                    || runningJams.getRunning() == null
                    || runningJams.getRunning().size() == 0
                    || jam == null) {
                return false;
            }
            // Takes the first running entry whose id equals jamId.
            for (RunningJam runningJam : runningJams.getRunning()) {
                if (runningJam.getId() == jamId) {
                    this.runningJam = runningJam;
                    break;
                }
            }
            return runningJam != null;
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return false;
    }

    @Override
    protected final boolean loadSolution() {
        try {
            // Loads the jam and its running entry first; the paper is fetched only for status 13
            // or 20.
            if (!submitAnswerCard()) {
                return false;
            }
            // only status 13 (not started yet) and 20 (running) can be entered
            if (runningJam.getStatus() != 13
                    && runningJam.getStatus() != 20) {
                return false;
            }
            solution = new PaperSolutionRequest(jamId,
                    runningJams.getDataVersion()).syncCall(this);
            exercise = new Exercise();
            exerciseId = jamId;
            exercise.setId(jamId);
            // In status 20 the server's saved answers are loaded so the user can continue where
            // they left off.
            if (runningJam.getStatus() == 20) {

                List<UserAnswer> answers = new UserAnswersRequest(
                        jamId).syncCall(this);
                if (answers == null || answers.size() == 0) {
                    // 服务器上没有answer，之前从没答题（正常进入模考）
                    startTimer();
                }
                // Answers are keyed by question id; if two answers share a question id, the later
                // one in the list replaces the earlier.
                Map<Long, UserAnswer> userAnswers = new HashMap<Long, UserAnswer>();
                if (answers != null) {
                    for (UserAnswer answer : answers) {
                        userAnswers.put(answer.getQuestionId(), answer);
                    }
                }
                exercise.setUserAnswers(userAnswers);
            } else if (runningJam.getStatus() == 13) {
                // 模考还没开始
                startTimer();
            }
            return true;
        } catch (NetworkException e) {
            ErrorReporter.report(e);
        } catch (EmptyIOException e) {
            ErrorReporter.report(e);
        }
        return false;
    }

    /**
     * Cancels the running countdown before choosing a new one, so two timers never tick at once.
     * Status 13 shows the time until the start, status 20 starts the answering countdown, and any
     * other status leaves both untouched.
     */
    final void loadLeftCount() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        switch (runningJam.getStatus()) {
            case 13: {
                showExamRemaining(runningJam.getDeltaTime());
            }
            break;
            case 20: {
                startExamCountdown(runningJam.getDeltaTime());
            }
        }
    }

    /**
     * A negative delta closes the screen. Otherwise the material fragment shows its own countdown
     * and answer editing is turned off until the exam starts.
     */
    private void showExamRemaining(long time) {
        long seconds = time;
        if (seconds < 0) {
            cancelTimer();
        } else {
            JamMaterialFragment materialFragment = (JamMaterialFragment) getMaterialFragment();
            // The fragment may not be attached yet when this runs from a callback, so the
            // countdown is only shown once it is added.
            if (materialFragment.isAdded()) {
                materialFragment.showCountDown();
                materialFragment.startCountDown(seconds);
            }
            JamAnswerEditFragment answerEditFragment = (JamAnswerEditFragment) getAnswerEditFragment();
            if (answerEditFragment != null && answerEditFragment.isAdded()) {
                answerEditFragment.setEditEnabled(false);
            }
        }
    }

    /**
     * Makes the 15-minute warning fire at most once per activity instance.
     */
    boolean fifteenMinTipShown = false;

    /**
     * A negative delta closes the screen. Otherwise the pre-start countdown is hidden, editing is
     * enabled, and a one-second-tick countdown runs down to automatic submission.
     */
    private void startExamCountdown(long time) {
        long seconds = time;
        if (seconds < 0) {
            cancelTimer();
        } else {
            JamMaterialFragment materialFragment = (JamMaterialFragment) getMaterialFragment();
            if (materialFragment.isAdded()) {
                materialFragment.stopCountDown();
                materialFragment.hideCountDown();
            }
            JamAnswerEditFragment answerEditFragment = (JamAnswerEditFragment) getAnswerEditFragment();
            if (answerEditFragment != null && answerEditFragment.isAdded()) {
                answerEditFragment.setEditEnabled(true);
            }
            if (!tipShown) {
                UiUtils.showShortToast("考试开始, 可以答题啦");
                tipShown = true;
            }
            countdownTimer = new CountDownTimer2(seconds, 1000) {
                @Override
                public final void onTick(long millisUntilFinished) {
                    // The warning fires when between 15:00 and 14:50 remain, that is below 900000
                    // ms and above 890000 ms; this 10-second window is wide enough that a
                    // one-second tick lands in it.
                    if (!fifteenMinTipShown && millisUntilFinished < 60 * 15 * 1000 && millisUntilFinished > 60 * 15 * 1000 - 10 * 1000) {
                        fifteenMinTipShown = true;
                        Toast.makeText(JamQuestionActivity.this, R.string.jam_question_exam_remain_15min_tip, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public final void onFinish() {
                    StatisticsManager.getInstance3().logEvent("mkds_report_page_popup", "show", "");
                    uploadUnuploadedAnswers(new SimpleCallback() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            UiUtils.showToast(R.string.jam_question_exam_end);
                            dialogManager.showDialog(MKdsAutoSubmitTipDialog.class, null);
                        }
                    });
                }
            }.start();
        }
    }

    @Override
    protected final void showContent() {
        super.showContent();

        // The preference holds the id of the last jam whose start tip was shown, so the tip
        // appears once per jam and not on every entry.
        if (UserPreferences.getInstance().getJamEnterTime() != jamId) {
            Bundle args = new Bundle();
            // The dialog receives the exam length in milliseconds and converts it to seconds
            // itself.
            args.putLong("tip.exam.time", jam.getEndTime() - jam.getStartTime());
            dialogManager.showDialog(MkdsStartTipDialog.class, args);
            UserPreferences.getInstance().saveJamEnterTime(jamId);
        }

        loadLeftCount();
    }

    @Override
    protected final void onLoadFailed() {
        // Without a jam or a running entry there is nothing to explain, so the screen just closes.
        if (runningJam == null || jam == null) {
            cancelTimer();
        } else {
            switch (runningJam.getStatus()) {
                // Statuses 13 and 20 return without showing anything.
                case 13:
                case 20:
                    return;
                // Statuses 21 and 22 each show the reminder dialog with its own message; closing
                // that dialog closes the screen.
                case 21: {
                    Bundle args = new Bundle();
                    args.putString("illegal.exam.remind", getString(R.string.jam_dialog_enter_exam_expired));
                    dialogManager.showDialog(IllegalExamRemindDialog.class, args);
                    break;
                }
                case 22:
                    Bundle args = new Bundle();
                    args.putString("illegal.exam.remind", getString(R.string.jam_dialog_exam_end));
                    dialogManager.showDialog(IllegalExamRemindDialog.class, args);
                    break;
                default:
                    cancelTimer();
            }
        }
    }

    @Override
    protected final void checkBeforeSubmit() {
        // Every submit goes through a confirmation dialog; the real submit starts only when its
        // button click arrives in onBroadcast.
        dialogManager.showDialog(SubmitConfirmDialog.class, null);
    }

    @Override
    public BroadcastDispatcher onCreateBroadcastConfig() {
        // Registers for dialog button clicks so that the dialogs shown here can report back to
        // this activity.
        return super.onCreateBroadcastConfig()
                .addListener("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickedIntent button = new DialogButtonClickedIntent(intent);
            // After a manual or automatic submit, the button opens the report list and closes this
            // screen.
            if (button.matchesDialog(this, MkdsSubmitTipDialog.class) ||
                    button.matchesDialog(this, MKdsAutoSubmitTipDialog.class)) {
                EssayNavigator.startPageWithIntent(this,
                        new Intent(this, JamReportListActivity.class), true);
                finish();
            } else if (button.matchesDialog(this, QuestionActivity$ExitConfirmDialog.class)
                    || button.matchesDialog(this, IllegalExamRemindDialog.class)) {
                finish();
            } else if (button.matchesDialog(this, SubmitConfirmDialog.class)) {
                StatisticsManager.getInstance3().logEvent("mkds_examroom", "submit", "");
                // Cancels a submit still in progress so that only one submit task runs at a time.
                if (submitTask2 != null) {
                    submitTask2.cancel(true);
                }
                dialogManager.showDialog(QuestionActivity$SubmittingDialog.class, null);
                submitTask2 = new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected final Boolean doInBackground(Void... params) {
                        return submitJam();
                    }

                    @Override
                    protected final void onPostExecute(Boolean success) {
                        dialogManager.dismissDialog(QuestionActivity$SubmittingDialog.class);
                        if (success) {
                            UiUtils.showToast(R.string.tip_submit_done);
                            dialogManager.showDialog(MkdsSubmitTipDialog.class, null);
                        } else {
                            UiUtils.showToast(R.string.submit_failed);
                        }
                    }

                    // Uploads locally kept answers first, without waiting on a callback, then asks
                    // the server to submit the exam. Network and empty-IO failures give false.
                    private Boolean submitJam() {
                        uploadUnuploadedAnswers((Callback) null);
                        try {
                            new JamExerciseSubmitRequest(jamId).syncCall(JamQuestionActivity.this);
                        } catch (NetworkException e) {
                            ErrorReporter.report(e);
                            return false;
                        } catch (EmptyIOException e) {
                            ErrorReporter.report(e);
                            return false;
                        }
                        return true;
                    }
                }.execute();
            }
        }
    }

    /**
     * Start tip showing the exam length; without arguments the length stays 0.
     */
    public static class MkdsStartTipDialog extends DefaultAlertDialogFragment {
        private long examTimeMillis;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                this.examTimeMillis = getArguments().getLong("tip.exam.time");
            }
        }

        @Override
        protected final String getMessage() {
            // The stored value is in milliseconds, while the formatter is given seconds.
            return getString(R.string.jam_start_tip, TimeFormatter.formatDuration(examTimeMillis / 1000));
        }

        @Override
        protected final String getNegativeText() {
            // Returns null for the negative text.
            return null;
        }
    }

    public static class MkdsSubmitTipDialog extends DefaultAlertDialogFragment {
        @Override
        protected final String getMessage() {
            return getString(R.string.jam_submit_tip);
        }

        @Override
        protected final String getNegativeText() {
            return null;
        }

        /**
         * Cancelling this dialog also closes the exam screen.
         */
        @Override
        protected void onCancel() {
            super.onCancel();
            getActivity().finish();
        }
    }

    /**
     * Shows the message passed under "illegal.exam.remind". It needs arguments, which onLoadFailed
     * always supplies.
     */
    public static class IllegalExamRemindDialog extends DefaultAlertDialogFragment {
        private String remindMessage;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.remindMessage = getArguments().getString("illegal.exam.remind");
        }

        @Override
        protected final String getMessage() {
            return remindMessage;
        }

        @Override
        protected final String getNegativeText() {
            return null;
        }

        @Override
        protected void onCancel() {
            super.onCancel();
            getActivity().finish();
        }
    }

    /**
     * Shown when the countdown ends; its button leads to the report list through onBroadcast.
     */
    public static class MKdsAutoSubmitTipDialog extends DefaultAlertDialogFragment {
        @Override
        protected final String getMessage() {
            return getString(R.string.jam_auto_submit_tip);
        }

        @Override
        protected final String getNegativeText() {
            return null;
        }

        @Override
        protected void onCancel() {
            super.onCancel();
            getActivity().finish();
        }
    }

    /**
     * Confirmation before a manual submit; onBroadcast starts the submit task when this dialog's
     * button click arrives.
     */
    public static class SubmitConfirmDialog extends DefaultAlertDialogFragment {
        @Override
        protected final String getTitle() {
            return "确定提交答案？";
        }

        @Override
        protected final String getPositiveText() {
            return "确定";
        }

        @Override
        protected final String getNegativeText() {
            return "取消";
        }
    }
}
