/*
 * Shows a label picker with four labels per row and reports taps through the public
 * filterListener. createArguments packs the label list and current label into a Bundle, and
 * onCreate reads them back. onContentReady then builds the rows from the inflater saved in
 * createContentView. Tapping the switch area calls onStart, and tapping a label calls onProgress
 * with that label's index in the list.
 */
package com.vallenix.android.essay.feature.historyexam.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.essay.R;
import com.vallenix.android.essay.feature.historyexam.data.Label;
import com.vallenix.android.essay.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArrayUtils;
import unnamed.StateListener;
import unnamed.UiUtils;

public class LabelFilterFragment
        extends BaseFragment {

    /**
     * The keys must match the ones read in onCreate; currLabel may be null, and then the first
     * label becomes the selection.
     */
    public static Bundle createArguments(ArrayList<Label> labelList, Label currLabel) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("filter.list", labelList);
        args.putParcelable("filter.curr", currLabel);
        return args;
    }

    @ViewId(R.id.label_filter_container)
    private ViewGroup container;

    @ViewId(R.id.filter_switch_container)
    private ViewGroup filterSwitchContainer;

    @ViewId(R.id.label_filter_content_area)
    private LinearLayout contentArea;

    private List<Label> labels;

    private Label selectedLabel;

    private LayoutInflater inflater;

    /**
     * It is public and never assigned in this class, so the owner must set it; while it is null,
     * taps are ignored.
     */
    public StateListener filterListener;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        labels = getArguments().getParcelableArrayList("filter.list");
        selectedLabel = getArguments().getParcelable("filter.curr");
        // The fallback only applies when there are labels; with an empty list selectedLabel can
        // stay null, which is harmless because bindLabelItem is not reached then.
        if (selectedLabel == null && !ArrayUtils.isEmpty(labels)) {
            selectedLabel = labels.get(0);
        }
    }

    @Override protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
        // The inflater is kept because onContentReady inflates the rows and dividers with it, so
        // this must run first.
        this.inflater = inflater;
        return inflater.inflate(R.layout.fragment_category_filter, null);
    }

    @Override protected final void onContentReady() {
        super.onContentReady();

        filterSwitchContainer.setOnClickListener(new View.OnClickListener() {
            @Override public final void onClick(View view) {
                if (filterListener != null) {
                    filterListener.onStart();
                }
            }
        });

        // The empty handler makes the container take taps, so they do not fall through to views
        // beneath it.
        container.setOnClickListener(new View.OnClickListener() {
            @Override public final void onClick(View view) {
            }
        });


        if (ArrayUtils.isEmpty(labels)) {
            // 没数据
            UiUtils.showEmptyView(contentArea, "没有数据", false);
        } else {

            View.OnClickListener onLabelClickListener = new View.OnClickListener() {
                @Override public final void onClick(View view) {
                    // The tag is the label's position in labels, set in bindLabelItem, so the
                    // listener gets an index, not a Label.
                    int index = (Integer) view.getTag();
                    if (filterListener != null) {
                        filterListener.onProgress(index);
                    }
                }
            };

            // Clearing first keeps a repeated call from stacking duplicate rows.
            contentArea.removeAllViews();
            // four labels per line
            for (int i = 0; i < labels.size(); i += 4) {
                ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.label_filter_line, null);
                TextView lineText1 = (TextView) viewGroup.findViewById(R.id.label_filter_line_1);
                TextView lineText2 = (TextView) viewGroup.findViewById(R.id.label_filter_line_2);
                TextView lineText3 = (TextView) viewGroup.findViewById(R.id.label_filter_line_3);
                TextView lineText4 = (TextView) viewGroup.findViewById(R.id.label_filter_line_4);

                bindLabelItem(i, lineText1, onLabelClickListener);
                bindLabelItem(i + 1, lineText2, onLabelClickListener);
                bindLabelItem(i + 2, lineText3, onLabelClickListener);
                bindLabelItem(i + 3, lineText4, onLabelClickListener);

                contentArea.addView(viewGroup);

                // This is true only for a full row. With 10 labels, dividers follow rows 0 and 4
                // but not row 8. With 8 labels, i=4 passes (4 <= 4), so a divider also follows the
                // last row.
                if (i <= labels.size() - 4) {
                    View lineSeparator = inflater.inflate(R.layout.label_filter_line_divider, null);
                    contentArea.addView(lineSeparator);
                }
            }
        }
    }

    /**
     * Indexes past the end are hidden with INVISIBLE rather than GONE, so the empty slot keeps its
     * layout space in the row.
     */
    private void bindLabelItem(int index, TextView textView, View.OnClickListener clickListener) {
        if (index < labels.size()) {
            Label label = labels.get(index);
            textView.setTag(index);
            textView.setText(label.getName());
            textView.setOnClickListener(clickListener);
            // The highlight compares ids, so a passed-in label that is a different object with the
            // same id still shows as selected.
            textView.setSelected(labels.get(index).getId() == selectedLabel.getId());
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
    }
}
