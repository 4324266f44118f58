package unnamed;

import com.iflytek.cloud.SpeechError;

/**
 * What the answer editor hears from one dictation session: volume, start of speech, parsed text
 * (null when the recognizer gave no result) and errors.
 */
public interface SpeechListener {
    void onVolume(int volume);

    void onResult(String text, boolean isLast);

    void onError(SpeechError error);

    void onBegin();
}
