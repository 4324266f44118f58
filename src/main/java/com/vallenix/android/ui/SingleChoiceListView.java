/*
 * Keeps a ListView in single-choice mode and remembers the most recently checked position in
 * lastChoicePosition. The overridden check and click methods let the base class act first, then
 * read back getCheckedItemPosition, so the stored value matches what the list reports.
 */
package com.vallenix.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import unnamed.ItemLayoutInfo;

public class SingleChoiceListView extends ListView {

    public SingleChoiceListView(Context context) {
        super(context);
        // Each constructor sets single-choice mode, so getCheckedItemPosition gives one position
        // or -1.
        setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    public SingleChoiceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    public SingleChoiceListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    public void setOnChoiceChangedListener(ItemLayoutInfo l) {
        listener = l;
    }

    /**
     * When notify is false, the checked position is stored directly without going through recordChoice.
     */
    public void setItemChecked(int position, boolean value, boolean notify) {
        super.setItemChecked(position, value);
        if (notify) {
            recordChoice(getCheckedItemPosition());
        } else {
            lastChoicePosition = getCheckedItemPosition();
        }
    }

    @Override
    public void setItemChecked(int position, boolean value) {
        super.setItemChecked(position, value);
        recordChoice(getCheckedItemPosition());
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        boolean r = super.performItemClick(view, position, id);
        // The checked position is read after the base click handling, which updates the checked
        // item in single-choice mode.
        recordChoice(getCheckedItemPosition());
        return r;
    }

    private void recordChoice(int position) {
        // Without a listener set, recordChoice leaves lastChoicePosition unchanged.
        if (listener != null) {
            if (lastChoicePosition != position) {
                lastChoicePosition = position;
            }
        }
    }

    private ItemLayoutInfo listener;
    /**
     * -1 means no choice recorded yet, the same value ListView reports for no checked item.
     */
    private int lastChoicePosition = -1;
}
