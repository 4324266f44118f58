/*
 * Hosts an essay exercise: the intent's exercise id selects an existing exercise, or a new one is
 * created, and the user moves between the material fragment (page 0) and the answer editor (page
 * 1). The submit path runs onSubmit from the fragment callback, then checkBeforeSubmit, then the
 * optional unfinished-answer dialog, then loadLeftCount, then a consume dialog. Its button
 * broadcast then reaches submitAnswerCard, which uploads pending answers and submits on a
 * background thread before opening smart check. Dialog results come back through onBroadcast
 * rather than direct listeners. A 180-second timer saves the editor's answer; edits and resume
 * restart it, and pause and idle stop it.
 */
package com.vallenix.android.essay.feature.question.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.vallenix.android.essay.R;
import com.vallenix.android.essay.data.question.Exercise;
import com.vallenix.android.essay.data.question.PaperSolution;
import com.vallenix.android.essay.data.question.UserAnswer;
import com.vallenix.android.essay.feature.question.fragment.AnswerEditFragment;
import com.vallenix.android.essay.feature.question.fragment.MaterialFragment;
import com.vallenix.android.essay.feature.smartcheck.data.LeftCount;
import com.vallenix.android.essay.feature.smartcheck.data.PaperPdf;
import com.vallenix.android.essay.feature.smartcheck.table.PaperPdfBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import unnamed.BaseRequest;
import unnamed.BroadcastDispatcher;
import unnamed.Callback;
import unnamed.CacheVersionManager;
import unnamed.DialogButtonClickedIntent;
import unnamed.EmptyIOException;
import unnamed.EssayNavigator;
import unnamed.ErrorReporter;
import unnamed.ExerciseRequest2;
import unnamed.ExerciseDetailRequest;
import unnamed.ExerciseSubmitRequest;
import unnamed.FragmentCallback;
import unnamed.HttpStatusException;
import unnamed.JsonUtil;
import unnamed.KvStore;
import unnamed.LeftCountRequest;
import unnamed.NetworkException;
import unnamed.NoSdcardException;
import unnamed.PaperPdfDownloader;
import unnamed.StatisticsManager;
import unnamed.UiUtils;
import unnamed.UserManager;
import unnamed.UserPreferences;

public class QuestionActivity
        extends BasePaperActivity {
    /**
     * Loaded by loadSolution or rebuilt from JSON in restoreFragmentState. A submit sets its
     * status to 1 on success and to 0 on failure.
     */
    protected Exercise exercise;
    /**
     * Starts as the intent extra, or -1 when absent. When it is not positive, loadSolution
     * replaces it with the id of the newly created exercise.
     */
    protected long exerciseId;
    /**
     * Built in onCreate and given to every answer editor, both new ones and restored ones, so the
     * editor can read the exercise and report edits back.
     */
    protected FragmentCallback fragmentCallback;
    /**
     * Set only by a successful loadLeftCount. The submit dialogs that lead to submitAnswerCard
     * appear only from that success path, so onPostExecute reads the count that chose the dialog.
     */
    LeftCount leftCount;
    /**
     * Holds the latest submit task. A new submit cancels the previous one before starting.
     */
    private AsyncTask<Void, Void, Boolean> submitTask;
    // Saves the unfinished answers every three minutes
    private CountDownTimer timer = new CountDownTimer(180000L, 1000L) {

        @Override
        public final void onFinish() {
            // Restarting from onFinish makes the countdown repeat every 180 s until cancelTimer
            // stops it.
            saveUnfinishedAnswers(false);
            startTimer();
        }

        @Override
        public final void onTick(long l) {
        }
    };

    public QuestionActivity() {
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Shows a loading dialog and asks the server for this paper's remaining grading counts. The
     * reply picks which confirmation, if any, comes before submitting.
     */
    private void loadLeftCount() {
        dialogManager.show(BasePaperActivity.LoadingDialog.class, null);
        (new LeftCountRequest(paperId) {
            @Override
            protected final void onFailed(NetworkException exception) {
                super.onFailed(exception);
                UiUtils.showToast(getString(R.string.load_data_fail));
            }

            @Override
            protected final void onFinish() {
                super.onFinish();
                // The loading dialog is dismissed here, in onFinish, and not in onSuccess or
                // onFailed.
                dialogManager.dismiss(BasePaperActivity.LoadingDialog.class);
            }

            @Override
            protected final void onSuccess(LeftCount obj) {
                super.onSuccess(obj);
                leftCount = obj;
                int i = leftCount.getFreeLeft();
                // Both counts at zero means no grading can be used. Checking this first keeps the
                // switch below from treating a free count of 0 as a first-time use.
                if (i == 0 && leftCount.getGlobalLeft() == 0) {
                    StatisticsManager.getInstance().logEvent("test_score_sheet_popup", "show", "");
                    HashMap<String, String> hashmap = new HashMap<>();
                    hashmap.put("\u7c7b\u578b", "\u7eed\u8d39");
                    StatisticsManager.getInstance().trackEventWithParams("\u63d0\u4ea4\u7b54\u9898\u5361\u5f39\u7a97", hashmap);
                    dialogManager.show(QuestionActivity$NoMoneyDialog.class, null);
                } else {
                    // With a free count of 0 and a global count of, say, 3, the first-time prompt
                    // is shown, and a free count of 1 shows the second-time prompt. Any other
                    // value, such as 2, takes the default branch: no dialog appears and nothing is
                    // submitted.
                    switch (i) {
                    default:
                        break;

                    case 0:
                        StatisticsManager.getInstance().logEvent("test_score_sheet_popup", "show", "");
                        HashMap<String, String> hashmap1 = new HashMap<>();
                        hashmap1.put("\u7c7b\u578b", "\u7b2c\u4e00\u6b21\u6d88\u8017\u63d0\u793a");
                        StatisticsManager.getInstance().trackEventWithParams("\u63d0\u4ea4\u7b54\u9898\u5361\u5f39\u7a97", hashmap1);
                        dialogManager.show(QuestionActivity$FirstTimeConsumeDialog.class, null);
                        return;

                    case 1:
                        StatisticsManager.getInstance().logEvent("test_score_sheet_popup", "show", "");
                        HashMap<String, String> hashmap2 = new HashMap<>();
                        hashmap2.put("\u7c7b\u578b", "\u7b2c\u4e8c\u6b21\u6d88\u8017\u63d0\u793a");
                        StatisticsManager.getInstance().trackEventWithParams("\u63d0\u4ea4\u7b54\u9898\u5361\u5f39\u7a97", hashmap2);
                        dialogManager.show(QuestionActivity$SecondTimeConsumeDialog.class, null);
                        return;
                    }
                }
            }
        }).call(this);
    }

    /**
     * Cancelling before starting resets the countdown to the full 180 s. An edit made 100 s into a
     * countdown therefore moves the next save to 180 s after that edit.
     */
    private void startTimer() {
        if (timer != null) {
            timer.cancel();
            timer.start();
        }
    }

    /**
     * The upload and the submit run on an AsyncTask worker. The result is handled on the main
     * thread, which shows dialogs, launches screens and finishes the activity.
     */
    private void submitAnswerCard() {
        if (submitTask != null) {
            submitTask.cancel(true);
        }
        dialogManager.show(QuestionActivity$SubmittingDialog.class, null);
        submitTask = new AsyncTask() {
            // Stays 0 unless the submit throws HttpStatusException. The worker thread writes it,
            // and onPostExecute reads it after the task completes.
            private int statusCode;

            private Boolean doSubmit() {
                // Pending answers go up before the submit call, so the server grades the latest
                // text. A null callback makes this thread wait for the upload.
                uploadUnuploadedAnswers(null);
                try {
                    (new ExerciseSubmitRequest(exerciseId)).syncCall(QuestionActivity.this);
                } catch (HttpStatusException httpstatusexception) {
                    // 402 shows the renewal dialog and 409 shows the already-submitted dialog,
                    // once back on the main thread. Every status, including these two, yields
                    // false.
                    statusCode = httpstatusexception.statusCode;
                    return Boolean.valueOf(false);
                } catch (NetworkException networkexception) {
                    ErrorReporter.report(networkexception);
                    return Boolean.valueOf(false);
                } catch (EmptyIOException emptyioexception) {
                    ErrorReporter.report(emptyioexception);
                    return Boolean.valueOf(false);
                }
                return Boolean.valueOf(true);
            }

            @Override
            protected final Object doInBackground(Object aobj[]) {
                return doSubmit();
            }

            @Override
            protected final void onPostExecute(Object obj) {
                // Serves twice: as the success status for the exercise, and as the count flag
                // passed to smart check.
                int i = 1;
                Boolean boolean1 = (Boolean) obj;
                dialogManager.dismiss(QuestionActivity$SubmittingDialog.class);
                // These dialogs are shown before the result is checked. Because every HTTP error
                // yields false, the code falls through to the else branch, which also shows the
                // network-error toast and resets the status.
                if (statusCode == 402) {
                    dialogManager.show(QuestionActivity$NoMoneyDialog.class, null);
                } else if (statusCode == 409) {
                    dialogManager.show(QuestionActivity$SubmittedDialog.class, null);
                }
                if (boolean1.booleanValue()) {
                    exercise.setStatus(i);
                    // The flag is 1 only when the free count was 0. For example, a free count of 1
                    // passes 0 to launchSmartCheck.
                    if (leftCount.getFreeLeft() != 0) {
                        i = 0;
                    }
                    EssayNavigator.launchSmartCheck(QuestionActivity.this, exerciseId, paperId, i, getSubmitSource());
                    UserPreferences userPreferences = UserPreferences.getInstance();
                    // Removes this exercise's stored status entry once it is submitted. commit
                    // writes synchronously before the activity finishes.
                    userPreferences.getPreferences().edit().remove(UserPreferences.getExerciseStatusKey(exerciseId)).commit();
                    finish();
                } else {
                    UiUtils.showToast(getResources().getString(R.string.network_error));
                    exercise.setStatus(0);
                }
            }

        }.execute(new Void[0]);
    }

    /**
     * Saves only while an exercise is loaded and not yet submitted, and only when the editor
     * fragment is attached. In any other case the call does nothing.
     */
    protected final void saveUnfinishedAnswers(boolean flag) {
        if (exercise != null && !exercise.isSubmit()) {
            AnswerEditFragment answereditfragment = getAnswerEditFragment();
            if (answereditfragment != null && answereditfragment.isAdded()) {
                answereditfragment.saveCurrentAnswer();
            }
        }
    }

    /**
     * Reuses the material fragment if it is already added; otherwise it is added under its
     * class-name tag. commitAllowingStateLoss lets this run even after the activity's state has
     * been saved.
     */
    @Override
    protected void showContent() {
        FragmentTransaction fragmenttransaction = getSupportFragmentManager().beginTransaction();
        MaterialFragment materialfragment = getMaterialFragment();
        if (materialfragment.isAdded()) {
            fragmenttransaction.show(materialfragment);
        } else {
            fragmenttransaction.add(R.id.container, materialfragment, MaterialFragment.class.getName());
        }
        fragmenttransaction.commitAllowingStateLoss();
        page = 0;
    }

    /**
     * For example, 3 answers to 4 questions shows the unfinished-answer dialog first, while 4 of 4
     * goes straight to loadLeftCount.
     */
    protected void checkBeforeSubmit() {
        if (exercise.getAnswerCount() < solution.getQuestions().size()) {
            StatisticsManager.getInstance().logEvent("test_score_sheet_popup", "show", "");
            HashMap<String, String> hashmap = new HashMap<>();
            hashmap.put("\u7c7b\u578b", "\u9898\u76ee\u672a\u505a\u5b8c");
            StatisticsManager.getInstance().trackEventWithParams("\u63d0\u4ea4\u7b54\u9898\u5361\u5f39\u7a97", hashmap);
            dialogManager.show(QuestionActivity$UnfinishedAnswerDialog.class, null);
        } else {
            loadLeftCount();
        }
    }

    /**
     * Wires the presenter before the fragment is added, so the editor can reach the exercise as
     * soon as it starts.
     */
    protected AnswerEditFragment createAnswerEditFragment() {
        AnswerEditFragment answereditfragment = new AnswerEditFragment();
        answereditfragment.presenter = fragmentCallback;
        return answereditfragment;
    }

    /**
     * Used by loadSolution only when no positive exercise id was given; subclasses may return a
     * different request.
     */
    protected BaseRequest createExerciseRequest() {
        return new ExerciseRequest2(paperId);
    }

    /**
     * If the paper's PDF is already downloaded, the PDF list opens. Otherwise an unfinished
     * download record is stored and the download is queued.
     */
    @Override
    protected void downloadPaper() {
        if (PaperPdfDownloader.getInstance().isDownloaded(paperId, "exercise", false)) {
            EssayNavigator.launchPaperPdfList(this);
            return;
        }
        KvStore kvstore = new KvStore(PaperPdfBean.class);
        PaperPdf paperpdf = new PaperPdf();
        paperpdf.setName(solution.getName());
        paperpdf.setId(paperId);
        paperpdf.setDownloadTime(System.currentTimeMillis());
        paperpdf.setType("exercise");
        paperpdf.setFinished(false);
        paperpdf.setVersion(CacheVersionManager.getInstance().loadVersion(2).getGlobalVersion());
        // The key is the user id, then "exerciseunfinished", then the paper id; user 42 with paper
        // 7 gives "42exerciseunfinished7". The record is written before enqueue, so a missing SD
        // card still leaves it stored.
        kvstore.putObject((new StringBuilder()).append(UserManager.getInstance().getUserIdOrZero()).append("exerciseunfinished").append(paperId).toString(), paperpdf);
        try {
            PaperPdfDownloader.getInstance().enqueue(paperId, "exercise", false);
        } catch (NoSdcardException nosdcardexception) {
            Toast.makeText(this, R.string.no_sdcard, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Finds the editor by the class-name tag that showAnalysisPage adds it under, and returns null
     * until it has been added.
     */
    public final AnswerEditFragment getAnswerEditFragment() {
        return (AnswerEditFragment) getSupportFragmentManager().findFragmentByTag(AnswerEditFragment.class.getName());
    }

    @Override
    protected int getPaperType() {
        return 1;
    }

    @Override
    protected final String getPageTitle() {
        return getString(R.string.answer);
    }

    @Override
    protected long getPaperId() {
        return exerciseId;
    }

    /**
     * Passed to launchSmartCheck as the submit source; subclasses can override it.
     */
    protected String getSubmitSource() {
        return "answer_card";
    }

    /**
     * Sends each user answer not yet marked uploaded. With a null callback the request runs
     * synchronously and its errors are reported and swallowed. With a callback it runs
     * asynchronously. When there is no editor, no exercise, no answer map, or nothing to send,
     * callback.onStart is called directly so the caller still proceeds.
     */
    public final void uploadUnuploadedAnswers(Callback callback) {
        AnswerEditFragment answereditfragment = getAnswerEditFragment();
        if (answereditfragment == null || exercise == null || exercise.getUserAnswers() == null) {
            if (callback != null) {
                callback.onStart();
            }
            return;
        }
        // For example, 3 stored answers with one not uploaded produce a single request carrying an
        // array of that one answer.
        ArrayList arraylist = new ArrayList();
        Iterator iterator = exercise.getUserAnswers().values().iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            UserAnswer useranswer = (UserAnswer) iterator.next();
            if (!useranswer.isUpload()) {
                arraylist.add(useranswer);
            }
        } while (true);
        boolean flag;
        if (arraylist.size() > 0) {
            BaseRequest request = answereditfragment.createSubmitRequest(exercise.getId(), (UserAnswer[]) arraylist.toArray(new UserAnswer[0]), callback);
            // A submit's worker thread passes no callback: it waits here until the answers are up.
            if (callback == null) {
                try {
                    request.syncCall(this);
                } catch (NetworkException e) {
                    ErrorReporter.report(e);
                } catch (EmptyIOException e) {
                    ErrorReporter.report(e);
                }
            } else {
                request.call(this);
            }
            flag = true;
        } else {
            flag = false;
        }
        if (!flag && callback != null) {
            callback.onStart();
        }
    }

    /**
     * Subscribes to dialog button broadcasts; onBroadcast handles them.
     */
    @Override
    public BroadcastDispatcher onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig().addListener("DIALOG_BUTTON_CLICKED", this);
    }

    /**
     * Each step consumes the press and stops the rest: first closing the download guide, then the
     * editor's own back handling, then returning from page 1 to the material, then asking to
     * confirm exit when answers changed. Only when none applies does the activity close normally.
     */
    @Override
    public void onBackPressed() {
        StatisticsManager.getInstance().logEvent("test_item_page", "go_back", "");
        MaterialFragment materialfragment = getMaterialFragment();
        if (materialfragment != null && materialfragment.isAdded()) {
            boolean flag = false;
            if (materialfragment.downloadGuideView != null) {
                materialfragment.guideContainer.removeView(materialfragment.downloadGuideView);
                materialfragment.downloadGuideView = null;
                flag = true;
            }
            if (flag) {
                return;
            }
        }
        AnswerEditFragment answereditfragment = getAnswerEditFragment();
        if (answereditfragment != null && answereditfragment.isAdded() && answereditfragment.onBackPressed()) {
            return;
        }
        if (1 == page) {
            showMaterialFragment();
            return;
        }
        if (answereditfragment != null && answereditfragment.isAdded() && answereditfragment.answerChanged) {
            dialogManager.show(QuestionActivity$ExitConfirmDialog.class, null);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Each dialog class matched here triggers one action and returns; broadcasts for other dialogs
     * fall through with no effect.
     */
    @Override
    public void onBroadcast(Intent intent) {
        super.onBroadcast(intent);
        if (!"DIALOG_BUTTON_CLICKED".equals(intent.getAction())) {
            return;
        }
        DialogButtonClickedIntent dialogbuttonclickedintent = new DialogButtonClickedIntent(intent);
        if (dialogbuttonclickedintent.matchesDialog(this, QuestionActivity$NoMoneyDialog.class)) {
            StatisticsManager.getInstance().logEvent("test_score_sheet_popup", "pay", "");
            EssayNavigator.launchPay(this, QuestionActivity.class.getSimpleName(), 0);
            return;
        }
        if (dialogbuttonclickedintent.matchesDialog(this, QuestionActivity$SubmittedDialog.class)) {
            // The count flag is 0 here, unlike the success path in submitAnswerCard, which can
            // pass 1.
            EssayNavigator.launchSmartCheck(this, exerciseId, paperId, 0, getSubmitSource());
            finish();
            return;
        }
        if (dialogbuttonclickedintent.matchesDialog(this, QuestionActivity$UnfinishedAnswerDialog.class)) {
            StatisticsManager.getInstance().logEvent("test_score_sheet_popup", "confirm", "");
            HashMap<String, String> hashmap = new HashMap<>();
            hashmap.put("\u7c7b\u522b", "\u9898\u76ee\u672a\u505a\u5b8c");
            StatisticsManager.getInstance().trackEventWithParams("\u63d0\u4ea4\u7b54\u9898\u5361\u5f39\u7a97", hashmap);
            loadLeftCount();
            return;
        }
        if (dialogbuttonclickedintent.matchesDialog(this, QuestionActivity$FirstTimeConsumeDialog.class)) {
            StatisticsManager.getInstance().logEvent("test_score_sheet_popup", "confirm_submit", "");
            HashMap<String, String> hashmap1 = new HashMap<>();
            hashmap1.put("\u7c7b\u522b", "\u7b2c\u4e00\u6b21\u6279\u6539");
            StatisticsManager.getInstance().trackEventWithParams("\u7b54\u9898\u5361\u786e\u8ba4\u63d0\u4ea4", hashmap1);
            submitAnswerCard();
            return;
        }
        if (dialogbuttonclickedintent.matchesDialog(this, QuestionActivity$SecondTimeConsumeDialog.class)) {
            StatisticsManager.getInstance().logEvent("test_score_sheet_popup", "confirm_submit", "");
            HashMap<String, String> hashmap2 = new HashMap<>();
            hashmap2.put("\u7c7b\u522b", "\u7b2c\u4e8c\u6b21\u6279\u6539");
            StatisticsManager.getInstance().trackEventWithParams("\u7b54\u9898\u5361\u786e\u8ba4\u63d0\u4ea4", hashmap2);
            submitAnswerCard();
            return;
        }
        if (dialogbuttonclickedintent.matchesDialog(this, QuestionActivity$ExitConfirmDialog.class)) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The editor talks to the activity through this callback. Edits restart the autosave
        // countdown, and onSubmit enters the submit flow.
        fragmentCallback = new FragmentCallback() {

            @Override
            public final Exercise getExercise() {
                return exercise;
            }

            @Override
            public final PaperSolution getSolution() {
                return solution;
            }

            @Override
            public final void onAnswerChanged() {
                startTimer();
            }

            @Override
            public final void onAnswerEdit() {
                startTimer();
            }

            @Override
            public final boolean onBackToMaterial() {
                showMaterialFragment();
                return true;
            }

            @Override
            public final void onSubmit() {
                checkBeforeSubmit();
            }

        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    protected final void onIdleTimeout() {
        super.onIdleTimeout();
        // Stops autosaving while idle; onResumeFromIdle starts it again.
        cancelTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timer stops before the save so no autosave runs while paused. The save still keeps
        // what was typed before leaving.
        cancelTimer();
        saveUnfinishedAnswers(false);
    }

    /**
     * Reads back the same keys written in saveFragmentState. The restored editor gets the callback
     * again because fragment fields are not kept.
     */
    @Override
    public void restoreFragmentState(Fragment fragment, Bundle bundle) {
        super.restoreFragmentState(fragment, bundle);
        // Restores the id and exercise that saveFragmentState wrote, before the fragment is wired
        // below.
        exerciseId = bundle.getLong("exercise.id");
        exercise = JsonUtil.getGson().fromJson(bundle.getString("exercise"), Exercise.class);
        if (fragment instanceof AnswerEditFragment) {
            ((AnswerEditFragment) fragment).presenter = fragmentCallback;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts a fresh 180-second countdown.
        startTimer();
    }

    @Override
    protected final void onResumeFromIdle() {
        super.onResumeFromIdle();
        startTimer();
    }

    /**
     * The keys must stay identical to those read in restoreFragmentState.
     */
    @Override
    public void saveFragmentState(Fragment fragment, Bundle bundle) {
        super.saveFragmentState(fragment, bundle);
        bundle.putLong("exercise.id", exerciseId);
        bundle.putString("exercise", JsonUtil.getDoubleGson().toJson(exercise));
    }

    /**
     * Hides the material fragment without animation, then shows or adds the editor with slide
     * animations and sets page to 1, which onBackPressed checks.
     */
    @Override
    protected final void showAnalysisPage() {
        FragmentTransaction fragmenttransaction = getSupportFragmentManager().beginTransaction();
        if (getMaterialFragment().isAdded()) {
            fragmenttransaction.setCustomAnimations(0, 0);
            fragmenttransaction.hide(getMaterialFragment());
        }
        fragmenttransaction.setCustomAnimations(R.anim.activity_in, R.anim.activity_out);
        AnswerEditFragment answereditfragment = getAnswerEditFragment();
        if (answereditfragment == null) {
            answereditfragment = createAnswerEditFragment();
        }
        if (answereditfragment.isAdded()) {
            fragmenttransaction.show(answereditfragment);
        } else {
            fragmenttransaction.add(R.id.container, answereditfragment, AnswerEditFragment.class.getName());
        }
        fragmenttransaction.commitAllowingStateLoss();
        page = 1;
    }

    /**
     * A positive exercise id fetches that exercise; otherwise a new one is created and its id
     * adopted. For example, an intent without the extra gives -1 and takes the create path.
     * Network and empty-response errors are reported and give false without calling the parent.
     */
    @Override
    protected boolean loadSolution() {
        try {
            if (exerciseId > 0L) {
                exercise = (Exercise) (new ExerciseDetailRequest(exerciseId)).syncCall(this);
            } else {
                exercise = (Exercise) createExerciseRequest().syncCall(this);
                exerciseId = exercise.getId();
            }
            return super.loadSolution();
        } catch (NetworkException networkexception) {
            ErrorReporter.report(networkexception);
        } catch (EmptyIOException emptyioexception) {
            ErrorReporter.report(emptyioexception);
        }
        return false;
    }

    @Override
    protected boolean readIntent() {
        // -1 marks "no exercise given", which loadSolution treats as a request to create one.
        exerciseId = getIntent().getLongExtra("exerciseId", -1L);
        return super.readIntent();
    }

    /**
     * Shows the material fragment, hides the editor with slide animations if it is attached, and
     * sets page back to 0.
     */
    protected final void showMaterialFragment() {
        FragmentTransaction fragmenttransaction = getSupportFragmentManager().beginTransaction();
        fragmenttransaction.setCustomAnimations(0, 0).show(getMaterialFragment());
        AnswerEditFragment answereditfragment = getAnswerEditFragment();
        if (answereditfragment != null && answereditfragment.isAdded()) {
            fragmenttransaction.setCustomAnimations(R.anim.activity_in, R.anim.activity_out);
            fragmenttransaction.hide(answereditfragment);
        }
        fragmenttransaction.commit();
        page = 0;
    }

}
