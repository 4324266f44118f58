/*
 * Maps a flat list position onto a pair of section and index, where each section takes one header
 * row and then its items. Subclasses supply section-relative counts, items, ids, views and view
 * types. The final overrides of BaseAdapter walk the sections from the start on every call to
 * convert a position, then delegate to the section-relative methods. PinnedHeaderListView uses
 * getSectionForPosition, isSectionHeader and the header methods to choose and place its pinned
 * header.
 */
package com.vallenix.android.common.ui.pinnedList;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of a list made of sections, each a header row followed by its item rows. Subclasses
 * describe sections and items; the flat list positions are worked out here.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    /**
     * Position here is the item index inside the section, not counting the header row.
     */
    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    /**
     * Item types must lie in [0, getItemViewTypeCount()) so they do not collide with the header
     * types placed after them.
     */
    public int getItemViewType(int section, int position) {
        return 0;
    }

    public int getItemViewTypeCount() {
        return 1;
    }

    public int getSectionHeaderViewType(int section) {
        return 0;
    }

    public int getSectionHeaderViewTypeCount() {
        return 1;
    }

    @Override
    public final int getCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            // The +1 is the section's header row. Example: sections of 2, 0 and 3 items give 3 + 1
            // + 4 = 8 rows.
            count += getCountForSection(section) + 1;
        }
        return count;
    }

    /**
     * The section the flat position belongs to.
     */
    public final int getSectionForPosition(int position) {
        // Walks sections in order, so each call costs time in proportion to the number of
        // sections.
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int end = start + getCountForSection(section) + 1;
            // With sections of 2, 0 and 3 items: positions 0-2 are section 0, 3 is section 1, and
            // 4-7 are section 2.
            if (position < end) {
                return section;
            }
            start = end;
        }
        // A position past the end maps to the last section, or -1 when there are no sections.
        return getSectionCount() - 1;
    }

    /**
     * The item index inside its section, or -1 for the section's header row.
     */
    public final int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int end = start + getCountForSection(section) + 1;
            if (position < end) {
                // Subtracting 1 skips the header row. Example: position 6 in section 2 starting at
                // 4 gives 6 - 4 - 1 = 1, and position 4 gives -1, the header.
                return position - start - 1;
            }
            start = end;
        }
        // A position past the end also gives -1, so it is treated as a header.
        return -1;
    }

    public final boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) < 0;
    }

    @Override
    public final Object getItem(int position) {
        int index = getPositionInSectionForPosition(position);
        // Header rows carry no item, so they give null; their id below is -1.
        return index < 0 ? null : getItem(getSectionForPosition(position), index);
    }

    @Override
    public final long getItemId(int position) {
        int index = getPositionInSectionForPosition(position);
        return index < 0 ? -1 : getItemId(getSectionForPosition(position), index);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        int index = getPositionInSectionForPosition(position);
        return index < 0 ? getSectionHeaderView(section, convertView, parent)
                : getItemView(section, index, convertView, parent);
    }

    /**
     * Header types come after the item types.
     */
    @Override
    public final int getItemViewType(int position) {
        int section = getSectionForPosition(position);
        int index = getPositionInSectionForPosition(position);
        // Header types are shifted past the item types. Example: 2 item types and header type 0
        // give view type 2.
        return index < 0 ? getItemViewTypeCount() + getSectionHeaderViewType(section)
                : getItemViewType(section, index);
    }

    @Override
    public final int getViewTypeCount() {
        // The total must cover both ranges, or the list could recycle a view of the wrong kind.
        return getItemViewTypeCount() + getSectionHeaderViewTypeCount();
    }
}
