package com.vallenix.android.essay.feature.smartcheck.data;

import com.vallenix.android.common.data.BaseData;

/**
 * A paper of the smart-check list: its id and name, the user's exercise on it (null when the user
 * never started it) and its statistics across users.
 */
public class SmartCheckPaper extends BaseData {
    private long id;
    private String name;
    private PaperExercise paperExercise;
    private PaperMeta paperMeta;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public PaperExercise getPaperExercise() {
        return paperExercise;
    }

    public PaperMeta getPaperMeta() {
        return paperMeta;
    }
}
