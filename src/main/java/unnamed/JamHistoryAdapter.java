/*
 * List adapter for jam history that shows each JamBriefReport in a JamReportView. While binding a
 * row, it looks the report up by id among the fragment's running jams to choose the status passed
 * to the view.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.jam.data.JamBriefReport;
import com.vallenix.android.essay.feature.jam.data.RunningJam;
import com.vallenix.android.essay.feature.jam.ui.JamHistoryFragment;
import com.vallenix.android.essay.feature.jam.ui.JamReportView;

import java.util.Iterator;

public final class JamHistoryAdapter extends HeaderFooterListAdapter<JamBriefReport> {
    private JamHistoryFragment fragment;

    public JamHistoryAdapter(JamHistoryFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected final int getItemViewId() {
        return R.layout.view_item_jam_report;
    }

    @Override
    protected final View createItemView() {
        return new JamReportView(this.context);
    }

    @Override
    protected final void bindItemView(int position, View view) {
        JamBriefReport report = getItem(position);
        // 22 stays when no running jam has the report's id. The loop stops at the first match, so
        // with duplicate ids the earlier entry's status wins.
        int status = 22;
        Iterator iterator = JamHistoryFragment.getRunningJams(this.fragment).getRunning().iterator();
        while (iterator.hasNext()) {
            RunningJam runningJam = (RunningJam) iterator.next();
            if (runningJam.getId() == report.getId()) {
                status = runningJam.getStatus();
                break;
            }
        }
        ((JamReportView) view).bind(report, status);
    }
}
