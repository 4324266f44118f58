/*
 * Lets the user answer an exercise and submit it for grading. Loading fetches the exercise by its
 * id, or by the paper id when the intent has no exercise id, and then fetches the paper solution.
 * onContentLoaded builds a two-page pager that holds the question list and an answer card. Editing
 * a question opens an editor with request code 101, and onActivityResult stores the returned
 * answer in the exercise and re-renders both pages. Submitting goes through SubmitAnswersRequest,
 * and the outcome dialogs report back through the DIALOG_BUTTON_CLICKED broadcast.
 */
package com.vallenix.android.essay.feature.question;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.data.question.Exercise;
import com.vallenix.android.essay.data.question.UserAnswer;
import com.vallenix.android.essay.data.question.UserAnswer.Answer;
import com.vallenix.android.essay.feature.question.ui.AnswerCardPage;
import com.vallenix.android.essay.feature.question.ui.AnswerContainer;
import com.vallenix.android.essay.fragment.dialog.ProgressDialogFragment;
import com.vallenix.android.essay.ui.bar.BackBar;
import com.vallenix.android.essay.ui.dialog.DefaultAlertDialogFragment;
import com.vallenix.android.essay.ui.question.AnswerPage;

import unnamed.ActivityJumper;
import unnamed.AnswerCardDelegate;
import unnamed.ApiException;
import unnamed.BroadcastConfig;
import unnamed.DialogButtonEvent;
import unnamed.ErrorResponse;
import unnamed.ExerciseByPaperRequest;
import unnamed.ExerciseRequest;
import unnamed.JsonMapper;
import unnamed.RequestCallback;
import unnamed.ServerException;
import unnamed.StatLogger;
import unnamed.StringUtils;
import unnamed.SubmitAnswersRequest;

public class QuestionActivity extends BaseQuestionActivity {
    public AnswerCardPage answerCardPage;
    public AnswerContainer answerContainer;
    /**
     * Read from the intent, or taken from the loaded exercise when the intent had none; the submit
     * and report calls use it later.
     */
    public long exerciseId;
    public Exercise exercise;
    @ViewId(R.id.title_bar)
    protected BackBar titleBar;
    @ViewId(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Opens the editor with the stored answer for the question, or with a blank answer that
     * carries only the question id. The blank answer enters the answer map only if the editor
     * returns it.
     */
    private AnswerPage.EditClickListener editListener = new AnswerPage.EditClickListener() {
        @Override
        public final void onEditClick(long questionId) {
            UserAnswer userAnswer = null;
            if (exercise.getUserAnswers().containsKey(questionId)) {
                userAnswer = exercise.getUserAnswers().get(questionId);
            }
            if (userAnswer == null) {
                userAnswer = new UserAnswer();
                userAnswer.setAnswer(new Answer());
                userAnswer.setQuestionId(questionId);
            }

            openAnswerEditor(exerciseId, userAnswer, 101);
            // Logged after launching the editor, split by whether the answer already held
            // non-empty text.
            if(userAnswer.getAnswer() != null && !StringUtils.isEmpty(userAnswer.getAnswer().getAnswer())){
                StatLogger.getInstance().logEvent("test_item_page", "editwith_answer", "");
            }else{
                StatLogger.getInstance().logEvent("test_item_page", "editwith_no_answer", "");
            }
        }
    };

    @Override
    protected final int getLayoutId() {
        return R.layout.question_answer_activity;
    }

    @Override
    public boolean hasPaperId() {
        exerciseId = getIntent().getLongExtra("exerciseId", -1);
        // Only paperId is checked here; a missing exerciseId stays -1, which makes loadSolution
        // look the exercise up by paper instead.
        return super.hasPaperId();
    }

    @Override
    public boolean loadSolution() {
        try {
            if (exerciseId > 0) {
                exercise = new ExerciseRequest(exerciseId).syncCall(this);
            } else {
                exercise = new ExerciseByPaperRequest(paperId).syncCall(this);
                // Adopts the id of the exercise found for the paper, so submit and report target
                // that exercise.
                exerciseId = exercise.getId();
            }
            // The paper is fetched only after the exercise fetch succeeded; if either request
            // throws, the method returns false.
            return super.loadSolution();
        } catch (ServerException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void onContentLoaded() {
        titleBar.setTitle(solution.getName());
        // Both pages are created before the adapter below, which adds these same instances as its
        // pages.
        answerContainer = new AnswerContainer(getBaseContext());
        answerContainer.setParentViewPager(viewPager);
        answerContainer.renderSolution(solution, exercise, editListener);
        answerCardPage = new AnswerCardPage(getBaseContext());
        answerCardPage.render(solution, exercise);
        answerCardPage.setDelegate(new AnswerCardDelegate() {
            @Override
            public final void onSubmit() {
                StatLogger.getInstance().logEvent("test_score_sheet_page", "submit", "");
                submitAnswers();
            }

            @Override
            public final void onQuestionSelected(long questionId) {
                answerContainer.scrollToQuestion(questionId);
                // Switches to the question list page after scrolling it to the chosen question.
                viewPager.setCurrentItem(0, true);
            }
        });
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public final int getCount() {
                // Page 0 is the question list and page 1 is the answer card; scoreSheetPosition
                // below depends on this order.
                return 2;
            }

            @Override
            public final boolean isViewFromObject(View view, Object o) {
                // instantiateItem returns the page view itself, so an identity check is enough to
                // match a view to its page.
                return view == o;
            }

            @Override
            public final Object instantiateItem(ViewGroup container, int position) {
                View view;
                if (position == 0) {
                    container.addView(answerContainer);
                    view = answerContainer;
                } else if (position == 1) {
                    container.addView(answerCardPage);
                    view = answerCardPage;
                } else {
                    view = new View(container.getContext());
                }
                return view;
            }

            @Override
            public final void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Matches the answer card's index in the adapter above.
            final int scoreSheetPosition = 1;
            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public final void onPageSelected(int position) {
                if(position == scoreSheetPosition){
                    StatLogger.getInstance().logEvent("test_score_sheet_page", "show", "");
                }
            }

            @Override
            public final void onPageScrollStateChanged(int state) {
            }
        });

        // An exercise that was already submitted opens SubmitedDialog, and its button leads to the
        // report through onBroadcast.
        if (exercise.isSubmit()) {
            dialogManager.show(SubmitedDialog.class, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Applies only results from the editor request that carry non-empty answer JSON.
        if (requestCode == 101 && resultCode == RESULT_OK && !StringUtils.isEmpty(intent.getStringExtra("answer"))) {
            UserAnswer userAnswer = JsonMapper.fromJson(intent.getStringExtra("answer"), UserAnswer.class);
            if (userAnswer != null) {
                Long questionId = userAnswer.getQuestionId();
                // The map is keyed by question id, so an edited answer replaces the previous one,
                // and both views are refreshed from the updated map.
                exercise.getUserAnswers().put(questionId, userAnswer);
                answerContainer.updateUserAnswers(exercise.getUserAnswers());
                answerCardPage.render(solution, exercise);
            }
        }
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Dialog buttons report their clicks through this broadcast, which onBroadcast handles.
        return super.onCreateBroadcastConfig().register("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        super.onBroadcast(intent);
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonEvent event = new DialogButtonEvent(intent);
            // An event from NoMoneyDialog closes the screen, while one from SubmitedDialog opens
            // the report for exerciseId and then closes the screen.
            if (event.isClickedFrom(this, NoMoneyDialog.class)) {
                finish();
            } else if (event.isClickedFrom(this, SubmitedDialog.class)) {
                ActivityJumper.jumpToReport(this, exerciseId, "answer_card");
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StatLogger.getInstance().logEvent("test_item_page", "go_back", "");
    }

    public void submitAnswers() {
        // The request runs asynchronously, and SubmitingDialog stays up until onFinish dismisses
        // it.
        dialogManager.show(SubmitingDialog.class, null);
        new SubmitAnswersRequest(
                exerciseId,
                new RequestCallback() {
                    @Override
                    public final void onSuccess(Object response) {
                        super.onSuccess((Void) response);
                        ActivityJumper.jumpToReport(QuestionActivity.this, exerciseId, "answer_card");
                        finish();
                    }

                    @Override
                    public final boolean onError(ErrorResponse error) {
                        // The base handler gets the first chance, and only errors it leaves
                        // unhandled are mapped here: 402 shows NoMoneyDialog, 409 shows
                        // SubmitedDialog, and any other code returns false.
                        boolean processed = super.onError(error);
                        if (!processed) {
                            processed = true;
                            switch (error.code) {
                                case 402:
                                    dialogManager.show(NoMoneyDialog.class, null);
                                    break;
                                case 409:
                                    dialogManager.show(SubmitedDialog.class, null);
                                    break;
                                default:
                                    processed = false;
                            }
                        }
                        return processed;
                    }

                    @Override
                    public final void onFinish() {
                        super.onFinish();
                        dialogManager.dismiss(SubmitingDialog.class);
                    }
                }
        )
                .call(this);
    }

    @Override
    protected final ViewGroup getGuideContainer() {
        return (ViewGroup) titleBar.getRootView();
    }

    public void openAnswerEditor(long exerciseId, final UserAnswer userAnswer, int requestCode) {
        // Passes request code 101, which is the code onActivityResult matches.
        ActivityJumper.jumpToAnswerEditor(QuestionActivity.this, exerciseId, userAnswer, 101);
    }

    public static class SubmitingDialog extends ProgressDialogFragment {

        @Override
        protected final String getMessage() {
            return getString(R.string.submitting);
        }
    }

    /**
     * Shown when the exercise was already submitted, found either at load time or from a 409
     * response on submit.
     */
    public static class SubmitedDialog extends DefaultAlertDialogFragment {

        @Override
        protected String getPositiveButtonLabel() {
            return "确定";
        }

        @Override
        protected String getMessage() {
            return "该套试卷已在其它设备上完成批改，请在批改历史中查看报告";
        }


        @Override
        protected String getNegativeButtonLabel() {
            return null;
        }
    }

    /**
     * Shown on a 402 response to submit; its button events are handled in onBroadcast.
     */
    public static class NoMoneyDialog extends DefaultAlertDialogFragment {

        @Override
        protected String getPositiveButtonLabel() {
            return "保存并退出";
        }

        @Override
        protected String getTitle() {
            return "你的批改次数不足，请在exam-shop.example购买后再次提交";
        }

        @Override
        protected String getNegativeButtonLabel() {
            return "取消";
        }
    }
}
