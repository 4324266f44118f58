/*
 * Runs the answer-entry panel: a length-limited text box, a switch between keyboard and voice
 * input, and buttons that hand other actions to an AnswerEditDelegate. Voice text arrives through
 * speechListener.onResult and goes through insertText into the EditText, where every edit
 * refreshes the character counter. The fields inputMode, recording, keyboardVisible and
 * silenceCount hold the mode state that onClick, the layout listener, the silence timer and the
 * speech callbacks all read and change. The static volumeLevel is written by onVolume and read by
 * SoundWave on each frame. setDelegate must come before the voice buttons, stopVoiceInput or
 * setKeyboardListener are used, because those paths call the delegate without a null check.
 */
package com.vallenix.android.essay.feature.input.ui;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.essay.R;
import com.iflytek.cloud.SpeechError;

import java.util.HashMap;
import java.util.Map;

import unnamed.AnswerEditDelegate;
import unnamed.AnswerLengthFilter;
import unnamed.AppUtils;
import unnamed.CountDownTimer2;
import unnamed.SpeechListener;
import unnamed.StatisticsManager;
import unnamed.StringUtils;
import unnamed.UiUtils;

public class AnswerEditView extends FbRelativeLayout implements View.OnClickListener {
    @ViewId(R.id.input_container)
    public ViewGroup inputContainer; // 输入区域容器

    @ViewId(R.id.question_view)
    public ImageView questionView; // 题目图标
    @ViewId(R.id.question_icon_view)
    private ImageView questionIconView; // 题型图标

    @ViewId(R.id.text_count)
    private TextView inputCountView;
    @ViewId(R.id.switch_material)
    private ImageView switchMaterial; // 切换纸张
    @ViewId(R.id.switch_question)
    private ViewGroup switchQuestion; // 切换题型
    @ViewId(R.id.input_camera)
    private ImageView inputCamera; // 输入框--拍照
    @ViewId(R.id.input_voice)
    private ImageView inputVoice; // 输入框--语音
    @ViewId(R.id.input_keyboard)
    private ImageView inputKeyBoard; // 输入框--键盘
    @ViewId(R.id.edit_text)
    private EditText editView; // 输入框

    @ViewId(R.id.voice_container)
    private ViewGroup voiceContainer; // 语音容器
    @ViewId(R.id.voice_start_container)
    private ViewGroup voiceStartContainer; // "开始语音输入" 面板容器
    @ViewId(R.id.voice_stop_container)
    private ViewGroup voiceStopContainer; // "停止语音输入" 面板容器
    @ViewId(R.id.btn_voice)
    private ImageView btnVoice;
    @ViewId(R.id.text_voice_tip)
    public TextView voiceTip;
    @ViewId(R.id.soundwave)
    public SoundWave soundWave;

    /**
     * 当前可见的输入模式：0 键盘，1 语音
     */
    public int inputMode;

    /**
     * When false, the camera, voice, keyboard and microphone buttons only show the not-started
     * toast; setEditable keeps this flag and the EditText's enabled state in step.
     */
    public boolean editable = true;

    /**
     * 音量
     */
    public static int volumeLevel;
    /**
     * Set by the height check in setKeyboardListener and cleared by hideKeyboard; the keyboard
     * button uses it to decide between hiding the keyboard and switching to it.
     */
    boolean keyboardVisible = false;

    /**
     * Counts one-second ticks with no positive volume reading; onVolume resets it whenever the
     * volume is above zero.
     */
    public int silenceCount = 0;
    public boolean recording = false;

    /**
     * Ticks every 1000 ms for up to Integer.MAX_VALUE ms, about 24.8 days, so in practice only the
     * tick matters. Five ticks with no positive volume in between stop the voice input, and
     * stopVoiceInput then puts the count back to 0.
     */
    public CountDownTimer2 silenceTimer = new CountDownTimer2(Integer.MAX_VALUE, 1000) {
        @Override
        public final void onTick(final long millisUntilFinished) {
            silenceCount++;
            if (silenceCount == 5) {
                stopVoiceInput();
            }
        }

        @Override
        public final void onFinish() {
        }
    };
    /**
     * Built in init with this view; setWordLimit keeps its maxLength equal to wordLimit.
     */
    private AnswerLengthFilter lengthFilter;
    /**
     * Integer.MAX_VALUE stands for no limit; insertText and setText use it to cut text down.
     */
    private int wordLimit = Integer.MAX_VALUE;

    public AnswerEditView(final Context context) {
        super(context);
    }

    public AnswerEditView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswerEditView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(final Context context, final LayoutInflater inflater,
                        final AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.question_edit_view, this);
        Injector.inject(this, this);

        switchMaterial.setOnClickListener(this);
        switchQuestion.setOnClickListener(this);

        inputCamera.setOnClickListener(this);
        inputVoice.setOnClickListener(this);
        inputKeyBoard.setOnClickListener(this);
        btnVoice.setOnClickListener(this);
        soundWave.setOnClickListener(this);

        lengthFilter = new AnswerLengthFilter(this);
        // Installs the length filter as the EditText's only filter, so any filters set in the
        // layout are replaced.
        editView.setFilters(new InputFilter[] {lengthFilter});
        editView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before,
                                      final int count) {
            }

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                          final int after) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                final int length = s.toString().length();
                // Runs after every change, whether typed, inserted by insertText or set by
                // setText, so the counter always shows the current length.
                updateInputCount();
            }
        });

        // Maps question indexes 0 to 9 to their selector drawables; the map is null until init has
        // run.
        questionIcons = new HashMap<Integer, Integer>();
        questionIcons.put(0, R.drawable.selector_question1);
        questionIcons.put(1, R.drawable.selector_question2);
        questionIcons.put(2, R.drawable.selector_question3);
        questionIcons.put(3, R.drawable.selector_question4);
        questionIcons.put(4, R.drawable.selector_question5);
        questionIcons.put(5, R.drawable.selector_question6);
        questionIcons.put(6, R.drawable.selector_question7);
        questionIcons.put(7, R.drawable.selector_question8);
        questionIcons.put(8, R.drawable.selector_question9);
        questionIcons.put(9, R.drawable.selector_question10);
    }

    public Map<Integer, Integer> questionIcons;
    public AnswerEditDelegate delegate;

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // 切换纸张
            case R.id.switch_material:
                StatisticsManager.getInstance3().logEvent("test_edit_page", "change_material", "");
                // Closes whichever input is active first. The delegate is then called 500 ms later
                // on the UI thread and checked for null at that moment, since it can change during
                // the delay.
                if (inputMode == 0) {
                    AppUtils.hideSoftKeyboard(getContext(), editView);
                }
                else if (inputMode == 1) {
                    stopVoiceInput();
                }
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (delegate != null) {
                            delegate.onAnswerCardClick();
                        }
                    }
                }, 500L);
                break;

            // 切换题型
            case R.id.switch_question:
                if (delegate != null) {
                    delegate.onUnfoldClick();
                }
                break;

            // 拍照
            case R.id.input_camera:
                if (!editable) {
                    showNotStartedTip();
                    break;
                }
                StatisticsManager.getInstance3().logEvent("test_edit_page", "open_photo", "");
                if (delegate != null) {
                    delegate.onCameraClick();
                }
                break;

            // 切换成语音输入
            case R.id.input_voice:
                if (!editable) {
                    showNotStartedTip();
                    break;
                }
                StatisticsManager.getInstance3().logEvent("test_edit_page", "change_voice", "");
                delegate.onRecordClick();
                break;

            // 切换成键盘输入
            case R.id.input_keyboard:
                if (!editable) {
                    showNotStartedTip();
                    break;
                }
                // The keyboard button toggles. If the keyboard is already up it only hides it and
                // reports the layout change itself, because hideKeyboard clears keyboardVisible
                // and the layout listener then sends no onLayoutChanged for this hide.
                if (keyboardVisible) {
                    hideKeyboard();
                    if (delegate != null) {
                        delegate.onLayoutChanged();
                    }
                    break;
                }
                StatisticsManager.getInstance3().logEvent("test_edit_page", "change_keyboard", "");
                // Switching to the keyboard updates the mode, stops any recording and hides the
                // voice panel before the soft input is toggled.
                inputMode = 0;
                updateModeIcons();
                if (recording) {
                    stopVoiceInput();
                }
                hideVoicePanel();
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .toggleSoftInputFromWindow(editView.getWindowToken(), 0, InputMethodManager.HIDE_NOT_ALWAYS);
                if (delegate != null) {
                    delegate.onKeyboardShown();
                }
                break;

            // 开始语音
            case R.id.btn_voice:
                if (!editable) {
                    showNotStartedTip();
                    break;
                }
                StatisticsManager.getInstance3().logEvent("test_edit_page", "open_button", "");
                delegate.onRecordClick();
                break;

            // 停止语音
            case R.id.soundwave:
                // Sets volumeLevel to 0 and turns off the minimum clamp so SoundWave draws a flat
                // line, and shows the recognizing tip while the last result is still pending.
                if (recording) {
                    voiceTip.setText(getString2(R.string.input_discerning));
                    cancelTimer(silenceTimer);
                    volumeLevel = 0;
                    silenceCount = 0;
                    soundWave.clampToMinimum = false;
                    stopVoiceInput();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 监听界面高度变化，从而知道键盘状况
     */
    public void setKeyboardListener() {
        // Treats a gap of more than 200 px between the root height and the bottom of the visible
        // frame as the keyboard being shown. For example, a root of 1920 with a visible bottom of
        // 1100 gives 820, which counts as shown, while a bottom of 1920 gives 0, which counts as
        // hidden. Global layout fires often, so keyboardVisible makes each branch act only once
        // per change. Showing the keyboard while in voice mode stops recording and switches to
        // keyboard mode, and hiding it tells the delegate.
        final View activityRoot = delegate.getWindow().getDecorView().findViewById(android.R.id.content);
        activityRoot.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        final int rootHeight = activityRoot.getRootView().getHeight();
                        final Rect visibleFrame = new Rect();
                        activityRoot.getWindowVisibleDisplayFrame(visibleFrame);
                        final int heightDiff = rootHeight - visibleFrame.bottom;
                        // 输入面板的高度
                        final int DENSITY = 200;
                        if (heightDiff > DENSITY) {
                            if (!keyboardVisible) {
                                if (inputMode != 0) {
                                    if (recording) {
                                        stopVoiceInput();
                                    }
                                    inputMode = 0;
                                    updateModeIcons();
                                    hideVoicePanel();
                                }
                                keyboardVisible = true;
                            }
                        }
                        else {
                            if (keyboardVisible) {
                                if (delegate != null) {
                                    delegate.onLayoutChanged();
                                }
                                keyboardVisible = false;
                            }
                        }
                    }
                });
    }

    /**
     * Clears the flag right away, so the next layout pass does not treat the hide as a new change.
     */
    public final void hideKeyboard() {
        AppUtils.hideSoftKeyboard(getContext(), editView);
        keyboardVisible = false;
    }

    public final void updateQuestionIcon(boolean fold) {
        // A true fold shows the unfold drawable, and false shows the fold drawable.
        if (fold) {
            questionIconView.setBackgroundResource(R.drawable.selector_question_unfold);
        }
        else {
            questionIconView.setBackgroundResource(R.drawable.selector_question_fold);
        }
    }

    /**
     * 停止语音输入
     */
    public final void stopVoiceInput() {
        // The flag is cleared before the recognizer stops, so a result arriving after this is
        // inserted by onResult without listening being restarted.
        recording = false;
        // Stops the recognizer through the delegate, then resets the silence count, cancels the
        // timer and switches the panel to its stop state.
        delegate.stopListening();
        silenceCount = 0;
        cancelTimer(silenceTimer);
        showVoiceStopState();
    }

    /**
     * Accepts null so callers need not check whether the timer exists.
     */
    private static void cancelTimer(CountDownTimer2 timer) {
        if (timer != null) {
            timer.cancel();
        }
    }

    public void setWordLimit(int wordLimit) {
        // A limit of zero or less becomes Integer.MAX_VALUE, which means no limit. The field and
        // the filter are set together so that insertText and setText cut text the same way the
        // filter does.
        if (wordLimit <= 0) {
            wordLimit = Integer.MAX_VALUE;
        }
        this.wordLimit = wordLimit;
        lengthFilter.maxLength = wordLimit;
    }

    /**
     * 在光标处插入文本
     */
    public final void insertText(String text) {
        // Checks the limit against the whole text and then cuts the insertion down to the room
        // left. For example, with a limit of 100, 95 characters present and a 10-character result,
        // a toast is shown and only the first 5 characters are inserted.
        int len = editView.getText().toString().length();
        if (text.length() + len > wordLimit) {
            UiUtils.showToast("字数超过限制");
            text = text.substring(0, wordLimit - len);
        }

        // Inserts at the start of the selection and leaves any selected text in place; the insert
        // then runs the length filter and the counter update.
        int index = editView.getSelectionStart();
        editView.getEditableText().insert(index, text);
    }

    public final String getText() {
        return editView.getEditableText().toString();
    }

    public void setText(String text) {
        // Keeps only the first wordLimit characters; with a limit of 3, "abcde" becomes "abc". The
        // cursor is then moved to the end of the stored text.
        if (text.length() > wordLimit) {
            UiUtils.showToast("字数超过限制");
            text = text.substring(0, wordLimit);
        }
        editView.setText(text);
        // 放到text末尾
        editView.setSelection(text.length());
        updateInputCount();
    }

    /**
     * 更新输入字数
     */
    public void updateInputCount() {
        // The count is the EditText length in UTF-16 code units.
        String inputCount = String.format("已录入%d字", editView.getText().length());
        inputCountView.setText(inputCount);
    }

    /**
     * 更新输入模式切换时候icon变化
     */
    public void updateModeIcons() {
        // Mode 0 highlights the keyboard icon and mode 1 the voice icon; any other value shows
        // both as normal.
        if (inputMode == 0) {
            inputKeyBoard.setImageResource(R.drawable.selector_bg_input_keyboard_pressed);
            inputVoice.setImageResource(R.drawable.selector_bg_input_voice_normal);
        }
        else if (inputMode == 1) {
            inputKeyBoard.setImageResource(R.drawable.selector_bg_input_keyboard_normal);
            inputVoice.setImageResource(R.drawable.selector_bg_input_voice_pressed);
        }
        else {
            inputKeyBoard.setImageResource(R.drawable.selector_bg_input_keyboard_normal);
            inputVoice.setImageResource(R.drawable.selector_bg_input_voice_normal);
        }
    }

    /**
     * 展示语音输入面板
     */
    public void showVoicePanel(boolean firstClick) {
        // Does nothing unless voice mode is active. firstClick shows the microphone start panel,
        // and any later call shows the waveform stop panel.
        if (inputMode == 1) {
            voiceContainer.setVisibility(View.VISIBLE);
            if (firstClick) {
                // 麦克风图标
                voiceStopContainer.setVisibility(View.GONE);
                voiceStartContainer.setVisibility(View.VISIBLE);
            }
            else {
                // 波纹
                voiceStopContainer.setVisibility(View.VISIBLE);
                voiceStartContainer.setVisibility(View.GONE);
            }
            voiceTip.setText(getString2(R.string.input_start));
        }
    }

    /**
     * 隐藏语音输入面板
     */
    final void hideVoicePanel() {
        voiceContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the waveform panel and hides the start panel; used after stopping and after a
     * recognition error.
     */
    final void showVoiceStopState() {
        voiceStopContainer.setVisibility(View.VISIBLE);
        voiceStartContainer.setVisibility(View.GONE);
    }

    /**
     * 更改意见输入区的编辑状态
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        // A disabled box shows the not-started tip as its hint, and an enabled one has its hint
        // cleared.
        if (!editable) {
            editView.setHint(getString2(R.string.input_mkds_not_started_tip));
        }
        else {
            editView.setHint("");
        }
        editView.setEnabled(editable);
    }

    /**
     * 显示对应用户操作的toast.
     */
    private void showNotStartedTip() {
        UiUtils.showToast(getString2(R.string.input_mkds_not_started_tip));
    }

    /**
     * 语音识别回调
     */
    public SpeechListener speechListener = new SpeechListener() {

        @Override
        public void onVolume(int volume) {
            // Stored in the static field that SoundWave reads on each frame; any positive reading
            // also resets the silence countdown.
            volumeLevel = volume;
            if (volume > 0) {
                silenceCount = 0;
            }
        }

        @Override
        public void onResult(String targetText, boolean isLast) {
            // A null result that arrives after recording was stopped is ignored.
            if (!recording && targetText == null) {
                return;
            }

            // A null result while recording ends the voice input.
            if (targetText == null) {
                stopVoiceInput();
                return;
            }

            // Blank results are dropped. When the final piece of an utterance arrives while still
            // recording, listening starts again with this same listener, which keeps dictation
            // going; if recording has stopped, the panel shows its wave state.
            if (!StringUtils.isBlank(targetText)) {
                insertText(targetText);
                if (isLast) {
                    if (recording) {
                        delegate.startListening(speechListener);
                    }
                    else {
                        showVoicePanel(false);
                    }
                }
            }
        }

        @Override
        public void onError(SpeechError error) {
            // Four error codes choose a toast, and any other code shows none. Every error ends
            // with the panel in its stop state.
            switch (error.getErrorCode()) {
                case 20001:
                case 20003:
                    UiUtils.showToast(getResources().getString(R.string.input_error_network));
                    break;
                case 20002:
                    UiUtils.showToast(getResources().getString(R.string.input_error_network_timeout));
                    break;
                case 20006:
                    // This code gets a long toast shown directly instead of through UiUtils.
                    Toast.makeText(
                            getContext(),
                            getResources().getString(R.string.input_error_record),
                            Toast.LENGTH_LONG).show();
                    break;
            }
            showVoiceStopState();
        }

        @Override
        public void onBegin() {
            // Puts the start tip back when the recognizer reports that it has begun.
            voiceTip.setText(getString2(R.string.input_start));
        }

    };

    public String getString2(int resId) {
        // Reads a string resource through this view's resources.
        return getResources().getString(resId);
    }

    public void setDelegate(AnswerEditDelegate delegate) {
        // Must be called before the voice buttons, stopVoiceInput or setKeyboardListener are used,
        // since those reach the delegate without checking it.
        this.delegate = delegate;
    }
}
