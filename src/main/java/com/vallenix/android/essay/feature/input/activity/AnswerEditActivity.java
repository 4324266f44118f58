/*
 * Edits one saved essay answer by typing or by cloud speech dictation, then saves it with a submit
 * task. The answer arrives as JSON in the launching intent. onCreate fills the editor and wires
 * the save button, a symbol filter, a character counter, a one-time guide, the recognizer and a
 * layout listener that notices the soft keyboard. A one-second timer adds to the answer's elapsed
 * time while the screen is resumed. Saving, which back press also runs, stores the trimmed text
 * and seconds and shows a progress dialog. It then returns the answer as JSON, or shows an error
 * dialog whose button closes the screen without a result.
 */
package com.vallenix.android.essay.feature.input.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.activity.BaseActivity;
import com.vallenix.android.essay.data.question.UserAnswer;
import com.vallenix.android.essay.feature.input.ui.SoundWave;
import com.vallenix.android.essay.ui.bar.BackAndTimeBar;
import com.vallenix.android.essay.ui.dialog.DefaultAlertDialogFragment;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import unnamed.ApiCallback;
import unnamed.AppContext;
import unnamed.AppUtils;
import unnamed.BroadcastConfig;
import unnamed.DialogButtonIntent;
import unnamed.JsonMapper;
import unnamed.ServerException;
import unnamed.StatLogger;
import unnamed.StringUtils;
import unnamed.SubmitTask;
import unnamed.Task;
import unnamed.TimeFormatter;
import unnamed.ToastUtil;

public class AnswerEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * True while voice is the chosen input. It starts true, so the first updateModeIcons call in
     * onCreate draws the voice icon pressed.
     */
    boolean voiceMode = true;
    @ViewId(R.id.input_voice)
    ImageView btnVoice;
    @ViewId(R.id.input_keyboard)
    ImageView btnKeyboard;
    @ViewId(R.id.btn_xunfei)
    private ImageView btnXunfei;
    @ViewId(R.id.edit_text)
    EditText answerText;
    /**
     * Parsed from the intent's "answer" extra. submitAnswer writes the text and times into it, and
     * finishEdit serializes it back as the result.
     */
    private UserAnswer userAnswer;
    private String answerContent;
    /**
     * Read from the "exerciseId" extra, -1 when absent, and passed unchanged to the submit task.
     */
    private long exerciseId;
    @ViewId(R.id.title_bar)
    BackAndTimeBar titleBar;
    @ViewId(R.id.text_text_count)
    private TextView inputCountView;
    @ViewId(R.id.soundwave)
    private SoundWave soundWave;
    @ViewId(R.id.voice_container)
    ViewGroup voiceContainer;
    @ViewId(R.id.voice_stop_container)
    ViewGroup voiceStopContainer;
    @ViewId(R.id.voice_start_container)
    ViewGroup voiceStartContainer;
    SpeechRecognizer speechRecognizer;
    /**
     * Seconds spent on this answer. It is seeded from the stored elapsed time, so time adds up
     * across edits.
     */
    int elapsedSeconds = 0;

    /**
     * Runs for Integer.MAX_VALUE milliseconds (about 24.8 days), so it serves only as a one-second
     * tick. onResume starts it and onPause cancels it, so time spent paused is not counted.
     */
    private CountDownTimer timer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            elapsedSeconds++;
            titleBar.setTimeText(TimeFormatter.formatSeconds(elapsedSeconds));
        }

        @Override
        public void onFinish() {

        }
    };

    /**
     * onCreate calls this after the first icon update. It calls getAnswer on the parsed object, so
     * the "answer" extra has to hold a parsable UserAnswer for the screen to start.
     */
    public void loadArguments() {
        exerciseId = getIntent().getLongExtra("exerciseId", -1);
        userAnswer = JsonMapper.fromJson(getIntent().getStringExtra("answer"), UserAnswer.class);
        elapsedSeconds = (int) userAnswer.getAnswer().getElapsedTime();
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Adds dialog button broadcasts to the base registrations so the save-error dialog can
        // close this screen.
        return super.onCreateBroadcastConfig().add("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {

            DialogButtonIntent dialogButtonIntent = new DialogButtonIntent(intent);
            // Any button press on SaveErrorDialog ends editing without a result. Clicks from other
            // dialogs go to the base class.
            if (dialogButtonIntent.matches(this, SaveErrorDialog.class)) {
                finishEdit(false);
            } else {
                super.onBroadcast(intent);
            }

        } else {
            super.onBroadcast(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on during dictation and opens with the keyboard hidden, which fits the
        // default voice mode.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        updateModeIcons();

        loadArguments();
        if (userAnswer != null) {
            answerContent = userAnswer.getAnswer().getAnswer();
            answerText.setText(answerContent);
        }

        titleBar.setRightText(getResources().getString(R.string.save));
        titleBar.setRightTextSize(16f);
        final View view = titleBar.rightView();
        // Gives the Save label 16 dp of right padding and keeps its other paddings.
        titleBar.rightView().setPadding(view.getPaddingLeft(), view.getPaddingTop(),
                ToastUtil.dpToPx(16), view.getPaddingBottom());
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                StatLogger.getInstance().logEvent("test_edit_page", "save", "");
                submitAnswer();
            }
        });
        // Rejects the whole inserted chunk by returning "" if any char is a surrogate or an
        // OTHER_SYMBOL; returning null keeps the input as typed. For example, pasting "ab"
        // followed by an emoji inserts nothing, because the emoji's surrogate halves fail the test
        // and the letters are dropped with them.
        answerText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    int type = Character.getType(source.charAt(i));
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                        return "";
                    }
                }
                return null;
            }
        }});
        btnVoice.setOnClickListener(this);
        btnKeyboard.setOnClickListener(this);
        btnXunfei.setOnClickListener(this);
        soundWave.setOnClickListener(this);
        // Shows the count for the preloaded text before the watcher is attached; afterTextChanged
        // keeps it current from then on.
        updateInputCount();
        answerText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateInputCount();
            }
        });
        // Created before the recognizer, because initListener may call showToast. Reusing this one
        // Toast makes a new message replace the shown text instead of queueing behind it.
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

        // The flag is set as soon as the guide is inflated, so it appears once even if the user
        // leaves without tapping it. Tapping the overlay removes it from the root view.
        if (!AppContext.getInstance().isAnswerEditGuideShown()) {
            AppContext.getInstance().markAnswerEditGuideShown();
            final ViewGroup rootView = (ViewGroup) titleBar.getRootView();
            getLayoutInflater().inflate(R.layout.view_answer_edit_guide, rootView);
            final View view2 = findViewById(R.id.answer_edit_guide);
            view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rootView.removeView(view2);
                }
            });
        }

        // Configures cloud dictation in Mandarin Chinese. Results come back as JSON, which
        // onResult hands to AppUtils.parseResult. Millisecond limits are 60000 for a session and
        // 5000 each for leading and trailing silence.
        speechRecognizer = SpeechRecognizer.createRecognizer(this, initListener);
        speechRecognizer.setParameter("params", null);
        speechRecognizer.setParameter("domain", "iat");
        speechRecognizer.setParameter("language", "zh_cn");
        speechRecognizer.setParameter("accent", "mandarin ");
        speechRecognizer.setParameter("engine_type", engineType);
        speechRecognizer.setParameter("result_type", "json");
        speechRecognizer.setParameter("speech_timeout", "60000");
        speechRecognizer.setParameter("vad_bos", "5000");
        speechRecognizer.setParameter("vad_eos", "5000");
        speechRecognizer.setParameter("asr_ptt", "1");

        final View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        // Detects the soft keyboard on every layout pass. If the visible frame ends more than 200
        // px above the root bottom, the keyboard counts as open: a 1920 px root with a visible
        // bottom of 1100 px gives 820 px.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                int rootHeight = contentView.getRootView().getHeight();
                Rect r = new Rect();
                contentView.getWindowVisibleDisplayFrame(r);
                if (rootHeight - r.bottom > 200) { // more than 200 pixels hidden is probably the soft keyboard
                    // An open keyboard forces keyboard mode: the voice panel is hidden and any
                    // dictation stops.
                    hideVoiceContainer();
                    speechRecognizer.stopListening();
                    voiceMode = false;
                    updateModeIcons();
                } else if (!voiceMode) {
                    btnKeyboard.setImageResource(R.drawable.selector_bg_input_keyboard_normal);
                    btnVoice.setImageResource(R.drawable.selector_bg_input_voice_normal);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        timer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        timer.cancel();
    }

    @Override
    protected void onDestroy() {
        // Cancels any running session before releasing the recognizer, and does both before
        // super.onDestroy.
        speechRecognizer.cancel();
        speechRecognizer.destroy();
        super.onDestroy();
    }

    public final void submitAnswer() {
        // The trimmed text is saved. The same elapsed seconds go into the answer's elapsed time,
        // its time and the outer time field.
        answerContent = answerText.getText().toString().trim();
        userAnswer.getAnswer().setAnswer(answerContent);
        userAnswer.getAnswer().setElapsedTime(elapsedSeconds);
        userAnswer.getAnswer().setTime(elapsedSeconds);
        userAnswer.setTime(elapsedSeconds);

        // Showing and dismissing both use getSubmitDialogClass, so the dismissed dialog is the one
        // shown; onFinish dismisses it after either outcome.
        dialogManager.showDialog(getSubmitDialogClass(), null);
        newSubmitTask(exerciseId, new UserAnswer[]{userAnswer}, new ApiCallback<BaseActivity, Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                super.onSuccess(aVoid);
                onSubmitSucceeded();
            }

            @Override
            public void onFailed(ServerException exception) {
                super.onFailed(exception);
                showSaveError();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dialogManager.dismissDialog(getSubmitDialogClass());
            }
        }).call(this);
    }

    /**
     * Progress dialog shown while the save request runs, with the submitting text as its message.
     */
    public static class SubmitDialog extends FbProgressDialogFragment {
        @Override
        protected final String getProgressMessage() {
            return getString(R.string.submitting);
        }
    }

    public Class<? extends FbProgressDialogFragment> getSubmitDialogClass() {
        return SubmitDialog.class;
    }


    /**
     * Shows the save-failure message. onBroadcast handles its button press by finishing without a
     * result.
     */
    public static class SaveErrorDialog extends DefaultAlertDialogFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

        }

        @Override
        protected String getTitle() {
            return super.getTitle();
        }

        @Override
        protected String getMessage() {
            return getResources().getString(R.string.input_save_fail_tips);
        }

    }

    public void showSaveError() {
        dialogManager.showDialog(SaveErrorDialog.class, null);
    }

    /**
     * Confirms the save with a short toast, then finishes with the answer as the result.
     */
    protected final void onSubmitSucceeded() {
        Toast.makeText(this, getResources().getString(R.string.input_save_ok), Toast.LENGTH_SHORT).show();
        finishEdit(true);
    }

    /**
     * Builds the save request. submitAnswer passes it the one edited answer and starts it with
     * call(this).
     */
    public Task newSubmitTask(long exerciseId, UserAnswer[] answers, ApiCallback callback) {
        return new SubmitTask(exerciseId, answers, callback);
    }

    @Override
    public void onBackPressed() {
        // Back saves instead of leaving. The screen closes only after a successful save or a
        // button press on the error dialog.
        submitAnswer();
    }

    /**
     * Only a successful save sets RESULT_OK with the answer JSON under "answer". Otherwise the
     * activity finishes with no result set here, which on Android means RESULT_CANCELED.
     */
    public final void finishEdit(boolean saved) {
        if (saved) {
            Intent intent = new Intent();
            intent.putExtra("answer", userAnswer.writeJson());
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    final void updateInputCount() {
        // Counts UTF-16 chars of the current text, so a 120-char answer shows "已录入120字".
        String textCount = String.format("已录入%d字", answerText.getText().length());
        inputCountView.setText(textCount);
    }

    /**
     * Voice mode draws the voice icon pressed and the keyboard icon normal; keyboard mode does the
     * reverse.
     */
    final void updateModeIcons() {
        if (voiceMode) {
            btnKeyboard.setImageResource(R.drawable.selector_bg_input_keyboard_normal);
            btnVoice.setImageResource(R.drawable.selector_bg_input_voice_pressed);
        } else {
            btnKeyboard.setImageResource(R.drawable.selector_bg_input_keyboard_pressed);
            btnVoice.setImageResource(R.drawable.selector_bg_input_voice_normal);
        }
    }

    final void hideVoiceContainer() {
        voiceContainer.setVisibility(View.GONE);
    }

    /**
     * After millis, posted on the decor view, shows the voice panel in its idle state: the stop
     * container visible and the start container hidden.
     */
    private void showVoiceContainerDelayed(int millis) {
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                voiceContainer.setVisibility(View.VISIBLE);
                voiceStopContainer.setVisibility(View.VISIBLE);
                voiceStartContainer.setVisibility(View.GONE);
            }
        }, millis);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_voice:
                StatLogger.getInstance().logEvent("test_edit_page", "change_voice", "");
                StringUtils.hideSoftInput(this, answerText);
                // The 100 ms delay gives the keyboard time to close. Shown sooner, the panel could
                // be hidden again by the layout listener while the keyboard still covers more than
                // 200 px.
                showVoiceContainerDelayed(100);
                voiceMode = true;
                updateModeIcons();
                break;
            case R.id.input_keyboard:
                StatLogger.getInstance().logEvent("test_edit_page", "change_keyboard", "");
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .toggleSoftInputFromWindow(answerText.getWindowToken(), 0, InputMethodManager.HIDE_NOT_ALWAYS);
                // Once the keyboard appears, the layout listener also keeps keyboard mode and
                // stops dictation.
                hideVoiceContainer();
                voiceMode = false;
                updateModeIcons();
                break;
            case R.id.btn_xunfei:
                StatLogger.getInstance().logEvent("test_edit_page", "open_button", "");
                // Starts dictation and switches the panel to its recording state.
                // recognizerListener inserts the recognized text.
                soundWave.recording = true;
                speechRecognizer.startListening(recognizerListener);
                voiceStopContainer.setVisibility(View.GONE);
                voiceStartContainer.setVisibility(View.VISIBLE);
                break;
            case R.id.soundwave:
                // Tapping the wave stops dictation, zeroes the shared volume, and puts the panel
                // back to idle after 500 ms.
                speechRecognizer.stopListening();
                volumeLevel = 0;
                soundWave.recording = false;
                showVoiceContainerDelayed(500);
                break;
            default:
                break;
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_answer_edit;
    }

    private Toast toast;

    /**
     * Reuses the single Toast made in onCreate, so it must not run before that point.
     */
    public final void showToast(String stateString) {
        toast.setText(stateString);
        toast.show();
    }

    /**
     * Latest volume the recognizer reported, reset to 0 when the user stops. Being static, it is
     * shared by every instance of this activity.
     */
    public static int volumeLevel = 0;

    // 引擎类型
    private String engineType = "cloud";
    /**
     * 初始化监听器。
     */
    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int i) {
            // Any nonzero init code is shown in a toast with the code appended.
            if (i != 0) {
                showToast("初始化失败，错误码：" + i);
            }
        }
    };
    /**
     * 听写监听器。
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {
        //开始录音后回调
        @Override
        public void onBeginOfSpeech() {
        }

        //音量有变化时回调
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            volumeLevel = i;
        }

        @Override
        public void onError(SpeechError speechError) {
            // Codes 20001 to 20003 toast the input_error_network text and 20006 the
            // input_error_record text; other codes toast nothing. Every error puts the panel back
            // to idle.
            if (speechError.getErrorCode() == 20001 ||
                    speechError.getErrorCode() == 20002 ||
                    speechError.getErrorCode() == 20003) {
                showToast(getResources().getString(R.string.input_error_network));
            } else if (speechError.getErrorCode() == 20006) {
                showToast(getResources().getString(R.string.input_error_record));
            }
            voiceStopContainer.setVisibility(View.VISIBLE);
            voiceStartContainer.setVisibility(View.GONE);
        }

        //有语音返回时候后调
        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            // A null result stops listening. Otherwise every full-width period "。" is removed from
            // the parsed text, which is inserted at the cursor, so dictation can go into the
            // middle of the answer.
            if (recognizerResult == null) {
                speechRecognizer.stopListening();
            } else {
                String text = AppUtils.parseResult(recognizerResult.getResultString());
                text = text.replace("。", "".trim());
                int pos = answerText.getSelectionStart();
                answerText.getEditableText().insert(pos, text);
            }
        }

        @Override
        public void onEndOfSpeech() {
            // When speech ends, the panel goes back to idle so the user can start again.
            voiceStopContainer.setVisibility(View.VISIBLE);
            voiceStartContainer.setVisibility(View.GONE);
        }

        //扩展用接口
        @Override
        public void onEvent(int i, int i2, int i3, Bundle bundle) {

        }
    };
}
