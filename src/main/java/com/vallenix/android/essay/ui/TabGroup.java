/*
 * A horizontal row of toggle buttons used as a single-choice tab bar: setAdapter builds one
 * fixed-size button per adapter entry, tagged with its index, and each button's listener keeps one
 * checked and reports new choices through onItemClick. The flagInChecked field, shared by all
 * listeners, stops nested setChecked calls from re-entering, and setCurrentItem selects a tab by
 * the button whose tag equals its index.
 */
package com.vallenix.android.essay.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.FbToggleButton;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.R;

public class TabGroup extends FbLinearLayout {

    public TabGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabGroup(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Supplies the number of tabs, each tab's label, and the callback run when a tab becomes the
     * selected one.
     */
    public static interface TabGroupAdapter {
        int getCount();

        String getLabel(int i);

        void onItemClick(int i);
    }

    public void setAdapter(final TabGroupAdapter adapter) {
        // Old buttons are always removed, so a null adapter leaves the group empty.
        removeAllViews();
        if (adapter != null) {
            int itemWidth = getResources().getDimensionPixelSize(R.dimen.tab_bar_button_width);
            int itemHeight = getResources().getDimensionPixelSize(R.dimen.tab_bar_button_height);
            for (int i = 0; i < adapter.getCount(); i++) {
                FbToggleButton button = new FbToggleButton(getContext());
                button.setTag(i);
                button.setText(adapter.getLabel(i));
                button.setTextAppearance(R.style.Text_normal_tab_bar_button);
                // The first button gets the left background, the last the right one and the rest
                // the middle one; with a single tab it gets the left one.
                if (i == 0) {
                    button.setBackgroundResource(R.drawable.selector_tab_item_left);
                } else if (i == adapter.getCount() - 1) {
                    button.setBackgroundResource(R.drawable.selector_tab_item_right);
                } else {
                    button.setBackgroundResource(R.drawable.selector_tab_item_mid);
                }
                button.setOnCheckedChangeListener(new FbToggleButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(FbToggleButton buttonView, boolean isChecked) {
                        // setChecked on the other buttons fires this same listener; the flag makes
                        // those nested calls return at once, so onItemClick runs once per
                        // selection.
                        if (flagInChecked) return;
                        flagInChecked = true;
                        if (isChecked) {
                            Integer checkedId = (Integer)buttonView.getTag();
                            for (int i = 0; i < adapter.getCount(); i++) {
                                if (i != checkedId) {
                                    FbToggleButton btn = getButton(i);
                                    btn.setChecked(false);
                                }
                            }
                            adapter.onItemClick(checkedId);
                        } else {
                            // Unchecking the selected tab is reverted, so once a tab is chosen one
                            // always stays checked.
                            buttonView.setChecked(true);
                        }
                        flagInChecked = false;
                    }
                });
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(itemWidth, itemHeight);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                addView(button, layoutParams);
            }
        }

    }

    public void setCurrentItem(int i) {
        getButton(i).setChecked(true);
    }

    /**
     * findViewWithTag boxes i to an Integer and matches it by equals against the tag set in
     * setAdapter.
     */
    private FbToggleButton getButton(int i) {
        return (FbToggleButton)findViewWithTag(i);
    }

    private boolean flagInChecked = false;

}
