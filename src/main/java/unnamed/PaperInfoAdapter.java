/*
 * Lists the past papers of one label as PaperItem rows, each showing the paper's name in its title
 * text view.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.historyexam.data.PaperInfo;
import com.vallenix.android.essay.feature.historyexam.ui.PaperItem;

/**
 * The past papers of one label, one PaperItem row each showing the paper's name.
 */
public final class PaperInfoAdapter extends HeaderFooterListAdapter<PaperInfo> {

    public PaperInfoAdapter(Fragment fragment, Context context) {
        super(context);
    }

    @Override
    protected final int getItemViewId() {
        return R.layout.view_paper_item;
    }

    @Override
    protected final View createItemView() {
        return new PaperItem(context);
    }

    /**
     * Looks the title up by id inside the row, so the PaperItem view must contain a TextView with
     * the text_title id, or the cast fails.
     */
    @Override
    protected final void bindItemView(int i, View view) {
        ((TextView) view.findViewById(R.id.text_title)).setText(getItem(i).getName());
    }
}
