package com.vallenix.android.business.common.model;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.essay.data.Quiz;

/**
 * The logged-in user as the server sends it at login and registration; both generations store it
 * as this JSON under the same preference key.
 */
public class User extends BaseData {
    private int id;
    private String nickname;
    private String phone;
    private String email;
    private Quiz quiz;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public Quiz getQuiz() {
        return quiz;
    }

    public void setQuiz(Quiz quiz) {
        this.quiz = quiz;
    }
}
