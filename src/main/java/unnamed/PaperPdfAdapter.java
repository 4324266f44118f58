/*
 * Binds PaperPdf entries into PaperPdfItemView rows of a header/footer list. Before filling in the
 * name, download time and file size, it copies the activity's current mode onto each row. The
 * activity is read on every bind, so a mode change appears once the rows are rebound.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.essay.feature.smartcheck.activity.PaperPdfListActivity;
import com.vallenix.android.essay.feature.smartcheck.data.PaperPdf;
import com.vallenix.android.essay.feature.smartcheck.ui.PaperPdfItemView;

public final class PaperPdfAdapter extends HeaderFooterListAdapter<PaperPdf>
{
    private PaperPdfListActivity activity;

    public PaperPdfAdapter(final PaperPdfListActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final int getItemViewId() {
        return 0;
    }

    @Override
    protected final View createItemView() {
        return new PaperPdfItemView(this.context);
    }

    @Override
    protected final void bindItemView(final int n, final View view) {
        final PaperPdf paperPdf = this.getItem(n);
        final PaperPdfItemView paperPdfItemView = (PaperPdfItemView)view;
        paperPdfItemView.viewType = this.activity.mode;
        paperPdfItemView.paperPdf = paperPdf;
        if (paperPdfItemView.paperPdf != null) {
            paperPdfItemView.updateIcon();
            // Finished papers get a fixed suffix after their name.
            paperPdfItemView.episodeNameView.setText((CharSequence)(paperPdfItemView.paperPdf.getName() + (paperPdfItemView.paperPdf.isFinished() ? "报告" : "")));
            // A download time of 0 hides the time view; any other value is shown formatted by
            // TimeFormatter.
            if (paperPdfItemView.paperPdf.getDownloadTime() == 0L) {
                paperPdfItemView.downloadTimeView.setVisibility(View.GONE);
            }
            else {
                paperPdfItemView.downloadTimeView.setVisibility(View.VISIBLE);
                paperPdfItemView.downloadTimeView.setText((CharSequence)TimeFormatter.formatDateTime(paperPdfItemView.paperPdf.getDownloadTime()));
            }
            final TextView sizeView = paperPdfItemView.sizeView;
            final long size = paperPdfItemView.paperPdf.getSize();
            String s;
            // The thresholds are strict, and the M and K branches truncate by integer division.
            // For example, 1024 bytes shows "1024B", 1536 shows "1K", 5,500,000 shows "5M", and
            // 1.5 GiB shows "1.5G".
            if (size > 1073741824L) {
                s = String.format("%.1fG", size * 1.0 / 1073741824.0);
            }
            else if (size > 1048576L) {
                s = String.format("%dM", size / 1048576L);
            }
            else if (size > 1024L) {
                s = String.format("%dK", size / 1024L);
            }
            else {
                s = String.format("%dB", size);
            }
            sizeView.setText((CharSequence)s);
        }
    }
}
