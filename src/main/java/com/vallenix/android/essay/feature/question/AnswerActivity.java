/*
 * Drives answering one exercise of a paper. loadExercise either fetches the exercise named by the
 * intent's "exerciseId" or creates a new one for paperId. initViews then builds a two-page
 * ViewPager, with the question pages at index 0 and the answer card at index 1. Tapping edit on a
 * question launches the answer editor with request code 101, and onActivityResult merges the
 * returned answer into exercise and re-renders both pages. Submitting from the card calls
 * SubmitExerciseApi asynchronously, and the outcome dialogs report back through the
 * "DIALOG_BUTTON_CLICKED" broadcast, which onBroadcast turns into finishing or opening the report.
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
import com.vallenix.android.essay.feature.question.ui.AnswerCardPage;
import com.vallenix.android.essay.feature.question.ui.AnswerContainer;
import com.vallenix.android.essay.fragment.dialog.ProgressDialogFragment;
import com.vallenix.android.essay.ui.bar.BackBar;
import com.vallenix.android.essay.ui.dialog.DefaultAlertDialogFragment;
import com.vallenix.android.essay.ui.question.AnswerPage;

import java.util.HashMap;

import unnamed.ActivityUtils;
import unnamed.AnswerAdapter;
import unnamed.AnswerCardDelegate;
import unnamed.ApiCallback;
import unnamed.ApiException;
import unnamed.BroadcastConfig;
import unnamed.CreateExerciseApi;
import unnamed.DialogButtonClickIntent;
import unnamed.FormatUtils;
import unnamed.GetExerciseApi;
import unnamed.HttpStatusException;
import unnamed.JsonUtils;
import unnamed.RequestException;
import unnamed.Statistics;
import unnamed.SubmitExerciseApi;

public class AnswerActivity extends BaseQuestionActivity {
    /**
     * Holds -1 when the intent lacks "exerciseId"; a successful loadExercise replaces it with the
     * created exercise's id, so submit, editor and report calls use a real id.
     */
    protected int exerciseId;
    /**
     * Shared by both pager pages and by edits: onActivityResult writes answers into its
     * user-answer map, which the container adapter and the card then read.
     */
    protected Exercise exercise;
    @ViewId(R.id.view_pager)
    ViewPager viewPager;
    AnswerContainer answerContainer;
    AnswerCardPage answerCardPage;
    @ViewId(R.id.title_bar)
    protected BackBar titleBar;

    @Override
    protected final int getLayoutId() {
        return R.layout.question_answer_activity;
    }

    @Override
    protected final boolean parseIntentArgs() {
        // -1 acts as "no exercise yet", because loadExercise only fetches for ids greater than
        // zero and otherwise creates one.
        exerciseId = getIntent().getIntExtra("exerciseId", -1);
        return super.parseIntentArgs();
    }

    @Override
    protected final boolean loadExercise() {
        // Both API calls use syncCall, so this blocks until the server answers; the two caught
        // exceptions turn into a false return rather than propagating.
        try {
            if (exerciseId > 0) {
                GetExerciseApi api = new GetExerciseApi(exerciseId);
                exercise = (Exercise) api.syncCall(this);
            } else {
                // No exercise yet: create one for the paper
                CreateExerciseApi api = new CreateExerciseApi(paperId);
                exercise = (Exercise) api.syncCall(this);
                // Stored so that submit, the answer editor and the report all refer to the newly
                // created exercise.
                exerciseId = exercise.getId();
            }
            return true;
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected final void initViews() {
        titleBar.setTitle(paper.getName());

        // The container is given the parent pager and editClickListener, which its question pages
        // call to open the answer editor.
        answerContainer = new AnswerContainer(getBaseContext());
        answerContainer.setParentViewPager(viewPager);
        answerContainer.render(paper, exercise, editClickListener);

        answerCardPage = new AnswerCardPage(getBaseContext());
        answerCardPage.render(paper, exercise);
        answerCardPage.setDelegate(new AnswerCardDelegate() {
            @Override
            public final void onCardSelect(int position) {
                answerContainer.selectQuestion(position);
                viewPager.setCurrentItem(0, true);
            }

            @Override
            public final void onSubmit() {
                // The progress dialog is shown before the asynchronous call and dismissed in both
                // onSuccess and onError, so it does not outlive the response.
                dialogManager.showDialog(SubmitingDialog.class, null);
                SubmitExerciseApi api = new SubmitExerciseApi(exerciseId, new ApiCallback<Void>() {
                    @Override
                    public final void onStart() {
                        super.onStart();
                    }

                    @Override
                    public final void onSuccess(Void data) {
                        super.onSuccess(data);
                        dialogManager.dismissDialog(SubmitingDialog.class);
                        ActivityUtils.toReport(AnswerActivity.this, exerciseId, "answer_card");
                        finish();
                    }

                    @Override
                    public final boolean onError(HttpStatusException e) {
                        // The base callback gets the first chance; only unhandled statuses reach
                        // the switch, and any status other than 402 or 409 is still returned as
                        // unhandled.
                        boolean isHandled = super.onError(e);
                        dialogManager.dismissDialog(SubmitingDialog.class);

                        if (!isHandled) {
                            isHandled = true;

                            // 402: not enough grading credits, 409: already graded on another device
                            switch (e.statusCode) {
                                case 402:
                                    dialogManager.showDialog(NoMoneyDialog.class, null);
                                    break;
                                case 409:
                                    dialogManager.showDialog(SubmitedDialog.class, null);
                                    break;
                                default:
                                    isHandled = false;
                                    break;
                            }
                        }
                        return isHandled;
                    }
                });
                api.call(AnswerActivity.this);
            }
        });

        // Fixed two-page adapter: position 0 adds answerContainer and position 1 adds
        // answerCardPage, reusing the same view instances, which destroyItem removes again.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public final int getCount() {
                return 2;
            }

            @Override
            public final boolean isViewFromObject(View view, Object object) {
                return view == object;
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
            // Fixed at 1, the answer card's position, so the event is logged each time the card
            // page is selected.
            private int currentPageIndex = 1;

            @Override
            public final void onPageSelected(int position) {
                if (position == currentPageIndex) {
                    Statistics.getInstance().logEvent("test_score_sheet_page", "show", "");
                }
            }

            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public final void onPageScrollStateChanged(int state) {
            }
        });

        // An already submitted exercise shows this dialog on entry; its button broadcast then
        // opens the report and closes this screen.
        if (exercise.isSubmit()) {
            dialogManager.showDialog(SubmitedDialog.class, null);
        }
    }

    /**
     * Falls back to a blank answer carrying only the question id when the map has no entry or
     * holds null, so the editor always receives a non-null UserAnswer.
     */
    private AnswerPage.EditClickListener editClickListener = new AnswerPage.EditClickListener() {
        @Override
        public final void onEditClick(int questionId) {
            UserAnswer userAnswer = null;
            if (exercise.getUserAnswers().containsKey(questionId)) {
                userAnswer = exercise.getUserAnswers().get(questionId);
            }
            if (userAnswer == null) {
                userAnswer = new UserAnswer();
                userAnswer.setAnswer(new UserAnswer.Answer());
                userAnswer.setQuestionId(questionId);
            }

            // 101 is the request code that onActivityResult checks for when the editor returns.
            ActivityUtils.toAnswerEdit(AnswerActivity.this, exerciseId, userAnswer, 101);

            // Logged after launching the editor, split by whether the answer already had non-empty
            // text.
            if (userAnswer.getAnswer() != null && !FormatUtils.isEmpty(userAnswer.getAnswer().getAnswer())) {
                Statistics.getInstance().logEvent("test_item_page", "editwith_answer", "");
            } else {
                Statistics.getInstance().logEvent("test_item_page", "editwith_no_answer", "");
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101 && resultCode == RESULT_OK) {
            // The editor returns the edited answer as JSON in the "answer" extra; it is stored
            // under its own question id, replacing any earlier answer to that question.
            UserAnswer userAnswer = JsonUtils.fromJson(data.getStringExtra("answer"), UserAnswer.class);
            Integer questionId = userAnswer.getQuestionId();
            exercise.getUserAnswers().put(questionId, userAnswer);
            HashMap<Integer, UserAnswer> userAnswers = exercise.getUserAnswers();
            AnswerAdapter adapter = answerContainer.adapter;
            if (userAnswers != null) {
                // The adapter is handed the exercise's own map and refreshed, and the card is
                // re-rendered so it reflects the new answer.
                adapter.userAnswers = userAnswers;
            }
            answerContainer.adapter.notifyDataSetChanged();
            answerCardPage.render(paper, exercise);
        }
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Subscribes to dialog button clicks so the outcome dialogs below can drive navigation.
        return super.onCreateBroadcastConfig().addAction("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        super.onBroadcast(intent);

        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent buttonClickIntent = new DialogButtonClickIntent(intent);

            // Dispatches by dialog class: the credit dialog just closes the screen, while the
            // already-graded dialog logs a submit event, opens the report and closes.
            if (buttonClickIntent.match(this, NoMoneyDialog.class)) {
                finish();
            } else if (buttonClickIntent.match(this, SubmitedDialog.class)) {
                Statistics.getInstance().logEvent("test_score_sheet_page", "submit", "");
                ActivityUtils.toReport(this, exerciseId, "answer_card");
                finish();
            }
        }
    }

    @Override
    protected final ViewGroup getRootContainer() {
        // The root view of the title bar serves as this activity's root container.
        return (ViewGroup) titleBar.getRootView();
    }

    /**
     * Progress dialog shown while the submit request is in flight.
     */
    public static class SubmitingDialog extends ProgressDialogFragment {
        @Override
        protected final String getMessage() {
            return getString(R.string.submitting);
        }
    }

    /**
     * Shown for status 402; a matching button broadcast makes onBroadcast finish the activity.
     */
    public static class NoMoneyDialog extends DefaultAlertDialogFragment {
        @Override
        protected String getTitle() {
            return "你的批改次数不足，请在store.example购买后再次提交";
        }

        @Override
        protected String getNegativeButtonLabel() {
            return "取消";
        }

        @Override
        protected String getPositiveButtonLabel() {
            return "保存并退出";
        }
    }

    /**
     * Shown for status 409 and when the loaded exercise is already submitted; it returns null as
     * its negative label, while NoMoneyDialog supplies one.
     */
    public static class SubmitedDialog extends DefaultAlertDialogFragment {
        @Override
        protected String getMessage() {
            return "该套试卷已在其它设备上完成批改，请在批改历史中查看报告";
        }

        @Override
        protected String getPositiveButtonLabel() {
            return "确定";
        }

        @Override
        protected String getNegativeButtonLabel() {
            return null;
        }
    }
}
