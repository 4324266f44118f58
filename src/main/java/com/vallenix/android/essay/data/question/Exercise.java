package com.vallenix.android.essay.data.question;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.common.data.IExercise;

import java.util.HashMap;
import java.util.Map;

/**
 * One attempt at a paper: its id, its status (see {@link IExercise}) and the user's answers keyed
 * by question id.
 */
public class Exercise extends BaseData {
    private long id;
    private int status;
    private HashMap<Long, UserAnswer> userAnswers = new HashMap<Long, UserAnswer>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSubmit() {
        return status == IExercise.STATUS_FINISH;
    }

    /**
     * A JSON reply without answers leaves the field null, so an empty map is created on demand.
     */
    public HashMap<Long, UserAnswer> getUserAnswers() {
        if (userAnswers == null) {
            userAnswers = new HashMap<Long, UserAnswer>();
        }
        return userAnswers;
    }

    public void setUserAnswers(Map<Long, UserAnswer> userAnswers) {
        this.userAnswers = new HashMap<Long, UserAnswer>(userAnswers);
    }

    /**
     * Number of questions whose answer has some text.
     */
    public int getAnswerCount() {
        int count = 0;
        for (UserAnswer userAnswer : getUserAnswers().values()) {
            if (userAnswer.getAnswer() != null && userAnswer.getAnswer().getAnswer() != null
                    && userAnswer.getAnswer().getAnswer().length() > 0) {
                count++;
            }
        }
        return count;
    }
}
