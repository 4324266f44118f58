/*
 * Data holder that wraps the list of highlight spans for one text, so the list can be stored and
 * passed as a single BaseData object.
 */
package com.vallenix.android.common.data.UbbView;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/**
 * The highlighted spans of one UBB text.
 */
public class HighlightAreas extends BaseData {
    private List<HighlightArea> highlightAreaList;

    public List<HighlightArea> getHighlightAreaList() {
        return highlightAreaList;
    }

    /**
     * The given list reference is stored as is; no copy is made.
     */
    public void setHighlightAreaList(List<HighlightArea> highlightAreaList) {
        this.highlightAreaList = highlightAreaList;
    }
}
