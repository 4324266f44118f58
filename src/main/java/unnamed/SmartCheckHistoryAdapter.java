/*
 * List adapter that shows each BriefReport as a SmartCheckHistoryItem row with paper name,
 * formatted review date and score.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.smartcheck.data.BriefReport;
import com.vallenix.android.essay.feature.smartcheck.ui.SmartCheckHistoryItem;

public final class SmartCheckHistoryAdapter extends HeaderFooterListAdapter<BriefReport> {
    public SmartCheckHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected final int getItemViewId() {
        return R.layout.view_item_smart_check_history;
    }

    @Override
    protected final View createItemView() {
        return new SmartCheckHistoryItem(context);
    }

    @Override
    protected final void bindItemView(int i, View view) {
        // The cast relies on createItemView having built the row.
        SmartCheckHistoryItem item = (SmartCheckHistoryItem) view;
        BriefReport report = getItem(i);

        item.paperTitleView.setText(report.getPaperName());
        item.checkTimeView.setText("批改时间：" + TimeFormatter.formatDate(report.getReviewTime()));
        String score = String.valueOf(report.getScore()) + "分";
        // A score equal to 0 is shown as "0分" whatever String.valueOf would produce for it.
        if (report.getScore() == 0.0) {
            score = "0分";
        }
        item.scoreView.setText(score);
    }
}
