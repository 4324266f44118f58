/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which no package registry serves:
 * only the members this app calls. The real recognizer records from the microphone and sends the
 * sound to iFlytek's cloud for dictation; neither is reachable here. This one keeps the
 * parameters it is given, records nothing and recognises nothing: every startListening ends at
 * once with a recording error (20006) through the listener, on the main thread, as the SDK
 * reports errors. No text is ever produced.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    /** The SDK's code for "recording failed". */
    static final int ERROR_AUDIO_RECORD = 20006;

    private final Map<String, String> parameters = new HashMap<String, String>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pendingError;

    private SpeechRecognizer() {
    }

    /**
     * Reports a successful start (code 0) to the init listener on the main thread.
     */
    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    /**
     * No sound can be recorded here, so the session fails with a recording error.
     */
    public int startListening(final RecognizerListener listener) {
        cancel();
        pendingError = new Runnable() {
            @Override
            public void run() {
                pendingError = null;
                listener.onError(new SpeechError(ERROR_AUDIO_RECORD));
            }
        };
        handler.post(pendingError);
        return 0;
    }

    public void stopListening() {
    }

    public void cancel() {
        if (pendingError != null) {
            handler.removeCallbacks(pendingError);
            pendingError = null;
        }
    }

    public boolean destroy() {
        cancel();
        parameters.clear();
        return true;
    }
}
