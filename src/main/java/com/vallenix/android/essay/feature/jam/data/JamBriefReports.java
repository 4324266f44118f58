/*
 * Response holder pairing a user version number, stored as uv and exposed through getUserVersion,
 * with a list of JamBriefReport entries.
 */
package com.vallenix.android.essay.feature.jam.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

public class JamBriefReports extends BaseData {

    private long uv;

    private List<JamBriefReport> jamBriefReports;

    public long getUserVersion() {
        return uv;
    }

    public List<JamBriefReport> getJamBriefReports() {
        return jamBriefReports;
    }
}
