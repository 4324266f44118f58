package com.vallenix.android.essay.feature.jam.ui;

import android.view.View;
import android.widget.AdapterView;

import com.vallenix.android.essay.feature.jam.data.JamBriefReport;
import com.vallenix.android.essay.feature.jam.data.RunningJam;

import unnamed.EssayNavigator;
import unnamed.Statistics2;

final class JamHistoryFragment$1
        implements AdapterView.OnItemClickListener {
    private JamHistoryFragment fragment;

    JamHistoryFragment$1(JamHistoryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens a report only when it has a score, or when its jam is running with status 1022.
     */
    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position,
                                  final long id) {
        JamBriefReport item = (JamBriefReport) this.fragment.adapter.getItem(position);
        // Defaults to 22 when the item matches no running jam, so an unscored report then stays
        // closed.
        int status = 22;
        for (RunningJam runningJam : JamHistoryFragment.getRunningJams(this.fragment).getRunning()) {
            // runningJams is set before SUCCESS is returned, so it is non-null whenever the list
            // has items.
            if (runningJam.getId() == item.getId()) {
                status = runningJam.getStatus();
                break;
            }
        }
        // A negative score marks a report still pending; the check also lets NaN through.
        if (!(item.getScore() < 0.0) || status == 1022) {
            Statistics2.getInstance().logEvent("mkds_report_page", "view_report", "");
            EssayNavigator.launchJamReport(this.fragment.getActivity(), item.getId(), "");
        }
    }
}
