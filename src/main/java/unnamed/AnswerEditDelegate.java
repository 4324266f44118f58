package unnamed;

import android.view.Window;

/**
 * The host of an AnswerEditView: it runs the recognizer and reacts to the view's buttons and to
 * the soft keyboard.
 */
public interface AnswerEditDelegate {
    void startListening(SpeechListener listener);

    void stopListening();

    Window getWindow();

    /** The "material" button: go back to the material. */
    void onAnswerCardClick();

    /** The question button: fold or unfold the question. */
    void onUnfoldClick();

    void onCameraClick();

    /** Voice input was asked for. */
    void onRecordClick();

    /** The keyboard button opened the keyboard. */
    void onKeyboardShown();

    /** The keyboard closed, so the heights change. */
    void onLayoutChanged();
}
