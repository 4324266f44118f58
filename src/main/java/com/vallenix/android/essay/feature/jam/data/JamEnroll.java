/*
 * Enrollment payload holding a jam description and the list of per-jam enrollment entries.
 */
package com.vallenix.android.essay.feature.jam.data;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JamEnroll extends BaseData {

    private String jamDesc;

    /**
     * Gson reads this list from the JSON key metaVOs rather than from the field name.
     */
    @SerializedName("metaVOs")
    private List<JamEnrollMeta> jamEnrollMetas;

    public String getJamDesc() {
        return jamDesc;
    }

    public void setJamDesc(String jamDesc) {
        this.jamDesc = jamDesc;
    }

    public List<JamEnrollMeta> getJamEnrollMetas() {
        return jamEnrollMetas;
    }
}
