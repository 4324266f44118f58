package com.vallenix.android.essay.feature.jam.ui;

import com.vallenix.android.essay.feature.jam.data.JamBriefReport;

import java.util.Comparator;

/**
 * Sorts by startTime descending.
 */
final class JamHistoryFragment$3 implements Comparator {
    JamHistoryFragment$3(JamHistoryFragment jamHistoryFragment) {
    }

    @Override
    public final int compare(Object o, Object o2) {
        JamBriefReport one = (JamBriefReport) o;
        JamBriefReport two = (JamBriefReport) o2;
        // Returns 0 for equal start times, so they keep their order relative to each other.
        return one.getStartTime() < two.getStartTime() ? 1 : (one.getStartTime() > two.getStartTime() ? -1 : 0);
    }
}
