/*
 * Binds the report list screen's rows. Each brief report becomes a JamReportView, together with a
 * status taken from the activity's running jams.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.jam.activity.JamReportListActivity;
import com.vallenix.android.essay.feature.jam.data.JamBriefReport;
import com.vallenix.android.essay.feature.jam.data.RunningJam;
import com.vallenix.android.essay.feature.jam.ui.JamReportView;

/**
 * The report list screen's rows: like JamHistoryAdapter, each row takes its status from the
 * running jam with the same id, else 22.
 */
public final class JamReportAdapter extends HeaderFooterListAdapter<JamBriefReport> {
    private final JamReportListActivity activity;

    public JamReportAdapter(JamReportListActivity activity, Context context) {
        super(context);
        this.activity = activity;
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
        // 22 stays as the status when no running jam has the report's id. The loop stops at the
        // first match, so a later running jam with the same id is ignored.
        int status = 22;
        for (RunningJam runningJam : JamReportListActivity.getRunningJams(activity).getRunning()) {
            if (runningJam.getId() == report.getId()) {
                status = runningJam.getStatus();
                break;
            }
        }
        ((JamReportView) view).bind(report, status);
    }
}
