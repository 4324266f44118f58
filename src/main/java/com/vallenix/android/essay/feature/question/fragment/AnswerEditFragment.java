/*
 * Lets a user answer a list of essay sub-questions by typing, voice dictation or photographing
 * text, and keeps each answer with the time spent on it. onCreate configures the speech
 * recognizer, and onActivityCreated reads the flattened solutions and the exercise from the
 * presenter, wires the edit view's delegate, the question pager and the answer-card page, and
 * reselects the question stored for this exercise in preferences. Text and elapsedSeconds live in
 * the exercise's user-answer map and pass through saveAnswer when the question changes, the answer
 * card opens or back is pressed. A one-second timer advances elapsedSeconds while the fragment is
 * resumed. Permission request codes 1 and 2 lead to the camera and to dictation, and a camera
 * result is uploaded in the background and its recognized text inserted.
 */
package com.vallenix.android.essay.feature.question.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.data.question.Exercise;
import com.vallenix.android.essay.data.question.PaperSolution;
import com.vallenix.android.essay.data.question.QuestionSolution;
import com.vallenix.android.essay.data.question.UserAnswer;
import com.vallenix.android.essay.feature.input.activity.CameraActivity;
import com.vallenix.android.essay.feature.input.data.UpLoadResponse;
import com.vallenix.android.essay.feature.input.ui.AnswerEditView;
import com.vallenix.android.essay.feature.question.ui.AnswerCardPage;
import com.vallenix.android.essay.feature.question.ui.AnswerCardView;
import com.vallenix.android.essay.feature.question.ui.AnswerEditQuestionView;
import com.vallenix.android.essay.feature.question.ui.TimerView;
import com.vallenix.android.essay.fragment.dialog.AnimProgressDialog;
import com.vallenix.android.essay.fragment.dialog.InnerDialogFragment;
import com.vallenix.android.ui.bar.DynamicBar;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.AnswerCardAdapter;
import unnamed.AnswerCardItem;
import unnamed.AnswerEditDelegate;
import unnamed.AppUtils;
import unnamed.BaseRequest;
import unnamed.Callback;
import unnamed.CountDownTimer2;
import unnamed.DefaultCallback2;
import unnamed.EmptyIOException;
import unnamed.ErrorReporter;
import unnamed.FragmentCallback;
import unnamed.NetworkException;
import unnamed.ProgressListener;
import unnamed.QuestionSelectListener;
import unnamed.SimpleCallback;
import unnamed.SpeechListener;
import unnamed.StatisticsManager;
import unnamed.TimeFormatter;
import unnamed.UiUtils;
import unnamed.UploadRequest;
import unnamed.UserAnswerSubmitRequest;
import unnamed.UserPreferences;

/**
 * The presenter must be assigned before onActivityCreated runs, since that method reads the
 * solution and exercise from it with no null check.
 */
public class AnswerEditFragment extends BaseQuestionFragment {
    /**
     * Non-null only while the first-visit guide overlay is attached to rootView; both the guide's
     * click handler and onBackPressed remove it and set this back to null.
     */
    View guideView;
    ViewGroup rootView;
    public FragmentCallback presenter;
    /**
     * Flattened sub-questions; positions from the description pager, the index passed to
     * saveAnswer and the index into editView.questionIcons all refer to this list.
     */
    List<QuestionSolution> solutions;
    Exercise exercise;

    @ViewId(R.id.question_answer_edit_area)
    ViewGroup editPage;
    @ViewId(R.id.question_answer_edit_answercard_area)
    protected AnswerCardPage answerCardPage;
    @ViewId(R.id.answer_edit_View)
    protected AnswerEditView editView;
    @ViewId(R.id.title_bar)
    DynamicBar titleBar;
    @ViewId(R.id.question_description_view)
    AnswerEditQuestionView questionDescriptionView;
    private TimerView timerView;
    private AsyncTask recognizeTask;
    SpeechRecognizer recognizer;
    private String engineType = "cloud";
    /**
     * Set to true after saveAnswer sends a request and not reset anywhere in this class.
     */
    public boolean answerChanged = false;
    /**
     * True while the question description panel sits in view; hideDescription clears it and
     * onUnfoldClick sets it again.
     */
    boolean descriptionShown = true;

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.question_answer_edit_frament, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        recognizer = SpeechRecognizer.createRecognizer(getContext(), initListener);

        // 设置听写参数
        recognizer.setParameter("params", null);
        recognizer.setParameter("domain", "iat");
        recognizer.setParameter("language", "zh_cn");
        recognizer.setParameter("accent", "mandarin");
        //设置听写引擎
        recognizer.setParameter("engine_type", engineType);
        //设置返回结果格式
        recognizer.setParameter("result_type", "json");
        recognizer.setParameter("speech_timeout", "60000");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        recognizer.setParameter("vad_bos", "4000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        recognizer.setParameter("vad_eos", "1800");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        recognizer.setParameter("asr_ptt", "1");

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Nested sub-questions are flattened so each editable question has one position; the code
        // below reads solutions.get(0), so the list needs at least one entry.
        solutions = flattenSubQuestions(presenter.getSolution().getQuestions());
        exercise = presenter.getExercise();
        // title bar
        rootView = (ViewGroup) titleBar.getRootView();
        // Keeps the screen on for as long as this window shows the fragment.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 进入页面时隐藏软键盘
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        timerView = new TimerView(getContext());
        titleBar.setTitleView(timerView);
        titleBar.setRightText(getString(R.string.input_answer_card));
        titleBar.setListener(new DefaultCallback2() {
            @Override
            public void onShow() {
                StatisticsManager.getInstance3().logEvent("test_item_page", "open_sheet", "");
                titleBar.setRightClickable(false);
                saveCurrentAnswer();
                PaperSolution solution = presenter.getSolution();
                answerCardPage.indexView.render(solution.getName());
                AnswerCardView answerCard = answerCardPage.answerCard;
                List<AnswerCardItem> items = AnswerCardPage.buildCardItems(solution, exercise);
                AnswerCardAdapter adapter = answerCard.adapter;
                // A null item list becomes an empty one, so the adapter never holds null.
                if (items != null) {
                    adapter.items = items;
                } else {
                    adapter.items = new ArrayList<>();
                }
                answerCard.adapter.notifyDataSetChanged();
                editPage.setVisibility(View.GONE);
                answerCardPage.setVisibility(View.VISIBLE);
            }
        });

        // View heights are only known after a layout pass, so the description height is set once
        // then and the listener removes itself so it does not run on every later layout.
        editView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updateLayoutHeights();
                if (Build.VERSION.SDK_INT > 16) {
                    editView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    editView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        // answer edit view
        UserAnswer answer = exercise.getUserAnswers().get(solutions.get(0).getId());
        String tmp = "";
        elapsedSeconds = 0;
        if (answer != null) {
            tmp = answer.getAnswer().getAnswer();
            elapsedSeconds = (int) answer.getTime();
        }

        updateTimeText(elapsedSeconds);

        // Routes the edit view's input actions to this fragment: speech sessions, permissions,
        // camera, folding the description and relayout.
        AnswerEditDelegate delegate = new AnswerEditDelegate() {
            @Override
            public void startListening(final SpeechListener listener) {
                if (recognizer != null) {
                    // Any running session is cancelled before a new one starts, so one listener at
                    // a time receives results.
                    recognizer.cancel();
                    recognizer.startListening(new RecognizerListener() {
                        @Override
                        public void onVolumeChanged(int i, byte[] bytes) {
                            listener.onVolume(i);
                        }

                        @Override
                        public void onBeginOfSpeech() {
                            listener.onBegin();
                        }

                        @Override
                        public void onEndOfSpeech() {

                        }

                        @Override
                        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                            if (recognizerResult == null) {
                                listener.onResult(null, isLast);
                            } else {
                                String result = AppUtils.parseResult(recognizerResult.getResultString());
                                listener.onResult(result, isLast);
                            }
                        }

                        @Override
                        public void onError(SpeechError speechError) {
                            listener.onError(speechError);
                        }

                        @Override
                        public void onEvent(int i, int i1, int i2, Bundle bundle) {

                        }
                    });
                }
                // The description is hidden even when there is no recognizer.
                hideDescription();
            }

            @Override
            public void stopListening() {
                if (recognizer != null) {
                    recognizer.stopListening();
                }
            }

            @Override
            public Window getWindow() {
                return getActivity().getWindow();
            }

            @Override
            public void onAnswerCardClick() {
                if (presenter != null) {
                    presenter.onAnswerCardClick();
                }
            }

            @Override
            public void onUnfoldClick() {
                StatisticsManager.getInstance3().logEvent("test_edit_page", "unflod_question", "");
                // Acts as a toggle: a shown panel slides away through hideDescription, a hidden
                // one slides back to translation 0 over 300 ms after its height is recomputed.
                if (descriptionShown) {
                    hideDescription();
                } else {
                    updateLayoutHeights();
                    descriptionShown = true;
                    questionDescriptionView.animate().translationY(0).setDuration(300);
                    editView.updateQuestionIcon(descriptionShown);
                }
            }

            @Override
            public void onCameraClick() {
                // Without a camera feature only a toast is shown; without the permission it is
                // requested with code 1, and onRequestPermissionsResult launches the camera once
                // it is granted.
                PackageManager pm = getContext().getPackageManager();
                boolean hasCamera = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
                if (!hasCamera) {
                    UiUtils.showToast(getString(R.string.input_has_no_camera_tip));
                } else {
                    boolean hasAllowed = ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED;
                    if (!hasAllowed) {
                        // 请求码 1：相机
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                    } else {
                        launchCamera();
                        hideDescription();
                    }
                }
            }

            @Override
            public void onRecordClick() {
                // Same pattern as the camera with request code 2: dictation starts here when
                // recording is already allowed, otherwise after the permission result.
                boolean hasAllowed = ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED;
                if (!hasAllowed) {
                    // 请求码 2：录音
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 2);
                } else {
                    startVoiceInput();
                    hideDescription();
                }
            }

            @Override
            public void onKeyboardShown() {
                hideDescription();
            }

            @Override
            public void onLayoutChanged() {
                updateLayoutHeights();
            }
        };

        // Only the first accessory supplies the word limit; when it is null the editor keeps its
        // current limit here, while onQuestionSelected falls back to Integer.MAX_VALUE.
        QuestionSolution.AccessoriesEntity accessoriesEntity =
                solutions.get(0).getAccessories().get(0);

        if (accessoriesEntity != null) {
            editView.setWordLimit(accessoriesEntity.getWordCount());
        }
        editView.delegate = delegate;
        // Mode 1 is the voice mode set by startVoiceInput; the editor starts in mode 2.
        editView.inputMode = 2;
        editView.updateModeIcons();
        editView.setText(tmp);
        editView.updateInputCount();
        editView.setKeyboardListener();

        // question description view
        questionDescriptionView.setDelegate(new QuestionSelectListener() {
            @Override
            public void onQuestionSelected(int previous, final int next) {
                editView.stopVoiceInput();
                final String question = editView.getText();
                saveAnswer(previous, question, elapsedSeconds, null);
                QuestionSolution.AccessoriesEntity accessoriesEntity =
                        solutions.get(next).getAccessories().get(0);
                int newWordLimit = Integer.MAX_VALUE;
                if (accessoriesEntity != null) {
                    newWordLimit = accessoriesEntity.getWordCount();
                }
                editView.setWordLimit(newWordLimit);
                UserAnswer answer = exercise.getUserAnswers().get(solutions.get(next).getId());
                String nextQuestion = "";
                if (answer != null) {
                    nextQuestion = answer.getAnswer().getAnswer();
                    elapsedSeconds = (int) answer.getAnswer().getTime();
                } else {
                    elapsedSeconds = 0;
                }
                editView.setText(nextQuestion);
                updateTimeText(elapsedSeconds);
                editView.questionView.setBackgroundResource(editView.questionIcons.get(next));
                presenter.onQuestionChanged();
                // Stores the newly selected question id so a later visit to this exercise reopens
                // on it.
                UserPreferences.getInstance().saveExerciseStatus(exercise.getId(),
                        solutions.get(next).getId());
            }
        });
        List<QuestionSolution> solutions = this.solutions;
        questionDescriptionView.pagerAdapter.solutions = solutions;
        questionDescriptionView.pagerAdapter.notifyDataSetChanged();
        // The tab strip is bound after the adapter has its solutions, so its tabs reflect the
        // filled pager.
        questionDescriptionView.tabLayout.setViewPager(questionDescriptionView.viewPager);

        answerCardPage.setDelegate(new ProgressListener() {
            @Override
            public void onFinished() {
                StatisticsManager.getInstance3().logEvent("test_score_sheet_page", "submit", "");
                presenter.submit();
            }

            // Despite its name, this returns to the edit page, selects the question with the given
            // id and stores it as the exercise's resume point.
            @Override
            public void onTimeUpdate(long answerId) {
                showEditPage();
                questionDescriptionView.selectSolutionById(answerId);
                UserPreferences.getInstance().saveExerciseStatus(exercise.getId(), answerId);
            }
        });

        //guide
        if (!UserPreferences.getInstance().getSharedPrefs().getBoolean(UserPreferences.getAnswerEditGuideKey(), false)) {
            UserPreferences.getInstance().getSharedPrefs().edit().putBoolean(UserPreferences.getAnswerEditGuideKey(), true).commit();
            getActivity().getLayoutInflater().inflate(R.layout.view_answer_edit_guide_camera, rootView);
            guideView = rootView.findViewById(R.id.answer_edit_guide);
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rootView.removeView(guideView);
                    guideView = null;
                    showCaptureTip();
                }
            });
        } else {
            showCaptureTip();
        }
        // fill with status
        UserPreferences prefs = UserPreferences.getInstance();
        long exerciseId = exercise.getId();
        // Reads the last question id stored for this exercise, with 0 as the default when none was
        // saved, and selects that question.
        long statusQuestionId = prefs.getSharedPrefs().getLong(UserPreferences.getExerciseStatusKey(exerciseId), 0);
        questionDescriptionView.selectSolutionById(statusQuestionId);
        editView.findViewById(R.id.answer_edit_View).setFitsSystemWindows(true);
    }

    /**
     * Seconds spent on the selected question; the timer increments it, question switches reload it
     * from saved answers and saveAnswer stores it.
     */
    int elapsedSeconds = 0;

    final void showCaptureTip() {
        // The dialog's confirm button writes this key when its checkbox is ticked, which stops
        // later tips.
        if (!UserPreferences.getInstance().getSharedPrefs().getBoolean("dont.show.capture.tip", false)) {
            contextDelegate.showDialog(CaptureTipDialog.class, null);
        }
    }

    private static final int ONE_SECOND = 1000;

    /**
     * Used as a count-up clock: the total of Integer.MAX_VALUE ms is about 24.8 days, and each
     * one-second tick adds to elapsedSeconds and refreshes the title.
     */
    private CountDownTimer2 timer = new CountDownTimer2(Integer.MAX_VALUE, ONE_SECOND) {
        @Override
        public void onTick(long millisUntilFinished) {
            elapsedSeconds++;
            updateTimeText(elapsedSeconds);
        }

        @Override
        public void onFinish() {

        }
    };

    private void updateTimeText(int elapsedSeconds) {
        // Skipped while timerView is null, which holds until onActivityCreated creates it.
        if (timerView != null) {
            timerView.setTimeText(TimeFormatter.formatMinutesSeconds(elapsedSeconds));
        }
    }

    /**
     * Built at construction, so it is set before onCreate passes it to the recognizer; a non-zero
     * init code is shown in a toast.
     */
    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            if (code != 0) {
                showToast("初始化失败，错误码：" + code);
            }
        }
    };

    final void startVoiceInput() {
        // The keyboard is hidden first and the voice panel setup posted 100 ms later rather than
        // run at once.
        editView.hideKeyboard();
        editView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 切换到语音输入模式
                editView.inputMode = 1;
                editView.updateModeIcons();
                editView.showVoicePanel(true);
                editView.voiceTip.setText(editView.getString2(R.string.input_launching));
                editView.soundWave.clampToMinimum = true;
                // Resets the silence count and starts the silence timer when one exists, marks
                // recording, then starts the recognizer through the delegate, whose startListening
                // also hides the description.
                editView.silenceCount = 0;
                if (editView.silenceTimer != null) {
                    editView.silenceTimer.start();
                }
                editView.recording = true;
                editView.inputMode = 1;
                editView.delegate.startListening(editView.speechListener);
                hideDescription();
            }
        }, 100);
    }

    final void launchCamera() {
        // Request code 1 is the one onActivityResult checks for a captured image.
        startActivityForResult(new Intent(getContext(), CameraActivity.class), 1);
    }

    final void showEditPage() {
        // Re-enables the answer-card button that onShow disabled.
        titleBar.setRightClickable(true);
        editPage.setVisibility(View.VISIBLE);
        answerCardPage.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The timer resumes only when the editor is editable; elapsedSeconds is kept, so counting
        // continues from the saved value.
        if (editView.editable) {
            restartTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the clock, any dictation and a pending image upload; recognizer is created
        // in onCreate, so it is present here.
        if (timer != null) {
            timer.cancel();
        }
        recognizer.stopListening();
        if (recognizeTask != null) {
            recognizeTask.cancel(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the recognizer created in onCreate.
        recognizer.destroy();
    }

    public final boolean onBackPressed() {
        StatisticsManager.getInstance3().logEvent("test_edit_page", "go_back", "");
        // Returns true when back was handled here: first the guide is removed, then an open answer
        // card returns to the edit page; only on the edit page is the answer saved and false
        // returned so the host can close it.
        boolean consumed = true;
        if (guideView != null) {
            rootView.removeView(guideView);
            guideView = null;
        } else if (answerCardPage.getVisibility() == View.VISIBLE) {
            showEditPage();
        } else {
            // editing page
            editView.hideKeyboard();
            saveCurrentAnswer();
            consumed = false;
        }
        return consumed;
    }

    protected final void restartTimer() {
        // Cancel then start makes the tick interval begin afresh; elapsedSeconds is not reset.
        if (timer != null) {
            timer.cancel();
            timer.start();
        }
    }

    final void updateLayoutHeights() {
        // The description fills what the input area leaves of the page: a page 1200 px high with a
        // 400 px input gives an 800 px description, moved to -800 when hidden so it stays out of
        // view.
        int pageHeight = editPage.getHeight();
        int inputHeight = editView.inputContainer.getHeight();
        int descriptionHeight = pageHeight - inputHeight;
        questionDescriptionView.getLayoutParams().height = descriptionHeight;
        questionDescriptionView.requestLayout();
        if (!descriptionShown) {
            questionDescriptionView.setTranslationY(-descriptionHeight);
        }
    }

    final void hideDescription() {
        // Heights are recomputed before sliding, so the slide distance equals the current
        // description height.
        updateLayoutHeights();
        descriptionShown = false;
        questionDescriptionView.animate().translationY(-questionDescriptionView.getLayoutParams().height).setDuration(300);
        editView.updateQuestionIcon(descriptionShown);
    }

    public final void saveCurrentAnswer() {
        // Saves under the pager's current position, with no callback.
        saveAnswer(questionDescriptionView.currentPosition, editView.getText(), elapsedSeconds, null);
    }

    final void saveAnswer(int position, final String answer, int elapsedTime, final Callback callback) {
        // Creates an empty answer entry when the question has none, so the map always holds an
        // entry for the id afterwards.
        final long id = solutions.get(position).getId();
        UserAnswer userAnswer = exercise.getUserAnswers().get(id);
        if (userAnswer == null) {
            userAnswer = new UserAnswer();
            userAnswer.setQuestionId(id);
            userAnswer.setAnswer(new UserAnswer.Answer());
            exercise.getUserAnswers().put(id, userAnswer);
        }
        // A request goes out when the text differs or at least 179 seconds passed since the stored
        // time: stored 100 and now 250 with the same text only updates the local times and calls
        // callback.onStart, while now 280 sends a request.
        final long diff = elapsedTime - userAnswer.getTime();
        boolean timeTriggered = diff >= 179;
        // The answer text must be non-null, because equals is called on it.
        boolean answerTriggered = !(answer.equals(userAnswer.getAnswer().getAnswer()));
        // The time fields are updated whether or not a request is sent.
        userAnswer.setTime(elapsedTime);
        userAnswer.getAnswer().setTime(elapsedTime);
        userAnswer.getAnswer().setElapsedTime(elapsedTime);
        if (answerTriggered || timeTriggered) {
            userAnswer.getAnswer().setAnswer(answer);
            BaseRequest request = createSubmitRequest(exercise.getId(), new UserAnswer[]{userAnswer}, callback);
            request.setCallback(new SimpleCallback() {
                @Override
                public void onSuccess(Object data) {
                    UiUtils.showToast(getString(R.string.input_save_success_tips));
                    // The upload flag records whether the latest request for this question
                    // succeeded.
                    exercise.getUserAnswers().get(id).setUpload(true);
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                }

                @Override
                public void onFailed(NetworkException e) {
                    UiUtils.showToast(getString(R.string.input_save_failed_tips));
                    exercise.getUserAnswers().get(id).setUpload(false);
                    if (callback != null) {
                        callback.onFailed(e);
                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                    if (callback != null) {
                        callback.onStart();
                    }
                }
            });
            // The host activity has to be an FbActivity for this cast.
            request.call((FbActivity) getActivity());
            // Marks the answer as changed and tells the presenter once the request has been
            // issued, not once it succeeds.
            answerChanged = true;
            presenter.onAnswerChanged();
        } else {
            if (callback != null) {
                callback.onStart();
            }
        }
    }

    /**
     * Builds the request used by saveAnswer; it is public and non-final, so a subclass can supply
     * a different request.
     */
    public BaseRequest createSubmitRequest(long exerciseId, UserAnswer[] userAnswers, Callback callback) {
        return new UserAnswerSubmitRequest(exerciseId, userAnswers, callback);
    }

    public static void showToast(String text) {
        UiUtils.showToast(text);
    }

    /**
     * Tip dialog shown after the guide; the checkbox toggles a local flag and the confirm button
     * persists the opt-out only when that flag is set.
     */
    public static class CaptureTipDialog extends InnerDialogFragment {

        private ViewGroup checkboxContainer;
        ImageView checkbox;
        private Button confirmButton;

        boolean checked = false;

        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Override
        protected View getInnerView() {
            View root = layoutInflater.inflate(R.layout.dialog_camera_capture_tip, null);
            checkboxContainer = (ViewGroup) root.findViewById(R.id.checkbox_container);
            checkbox = (ImageView) root.findViewById(R.id.checkbox);
            confirmButton = (Button) root.findViewById(R.id.confirm);
            checkboxContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips the flag and swaps the checkbox image to match.
                    checked = !checked;
                    if (checked) {
                        checkbox.setImageResource(R.drawable.camera_crop_checkbox_checked);
                    } else {
                        checkbox.setImageResource(R.drawable.camera_crop_checkbox_normal);
                    }
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checked) {
                        UserPreferences.getInstance().getSharedPrefs().edit().putBoolean("dont.show.capture.tip", true).commit();
                    }
                    // Dismisses while allowing state loss, so confirming after state is saved does
                    // not throw.
                    dismissAllowingStateLoss();
                }
            });
            return root;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the image returned by the camera activity launched with request code 1, and
        // needs data to be non-null with an image extra when the result is OK.
        if (requestCode == 1
                && resultCode == Activity.RESULT_OK) {
            final byte[] byteArray = data.getByteArrayExtra("image");
            // A previous upload still running is cancelled so one result at a time reaches the
            // editor.
            if (recognizeTask != null) {
                recognizeTask.cancel(true);
            }
            contextDelegate.showDialog(AnimProgressDialog.class, null);
            recognizeTask = new AsyncTask<Void, Void, Boolean>() {
                private UpLoadResponse response;

                @Override
                protected Boolean doInBackground(Void... params) {
                    UploadRequest uploadRequest = new UploadRequest();
                    InputStream body = new ByteArrayInputStream(byteArray);
                    uploadRequest.addStream("file", body, BaseRequest.MEDIA_TYPE_IMAGE_JPG);
                    try {
                        // Either exception is reported and leaves response null, so the task
                        // returns false.
                        response = uploadRequest.syncCall(null);
                    } catch (EmptyIOException e) {
                        ErrorReporter.report(e);
                    } catch (NetworkException e) {
                        ErrorReporter.report(e);
                    }
                    return response != null;
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    // The progress dialog is dismissed before any outcome is shown.
                    contextDelegate.dismissDialog(AnimProgressDialog.class);
                    if (aBoolean) {
                        // Recognized text is inserted only when both the wait time and the status
                        // are zero; any other response shows the retry toast.
                        if (response.getWaitTimeInSeconds() == 0 && response.getStatus() == 0) {
                            editView.insertText(response.getText());
                        } else {
                            UiUtils.showToast("识别失败，请重试~");
                        }
                    } else {
                        // A null response, from an exception or an empty reply, shows the
                        // server-error toast.
                        UiUtils.showToast(getString(R.string.tip_load_failed_server_error));
                    }
                }
            }.execute();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Code 1 is the camera permission and code 2 the recording permission; an empty grant
        // array, from a cancelled request, counts as denied.
        if (requestCode == 1) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
                hideDescription();
            } else {
                UiUtils.showToast(getString(R.string.input_need_camera_permission_tip));
            }
        } else if (requestCode == 2) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startVoiceInput();
                hideDescription();
            } else {
                // Denied recording uses a long toast, unlike the camera branch's UiUtils toast.
                Toast.makeText(getContext(), getResources().getString(R.string.input_error_record), Toast.LENGTH_LONG).show();
            }
        }
    }

}
